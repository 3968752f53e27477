/*
 * Shows a user's card from three intent extras: name and avatar are set at once, while the QR
 * image waits for a server request. The user id goes to getQrCodeParam; on success encode draws
 * the returned string as a QR bitmap into the card, and on failure a toast shows the message.
 */
package com.velnorel.lemon.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galtalin.baselib.utils.GlideUtils;
import com.galtalin.baselib.views.HeaderView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.velnorel.lemon.R;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.entity.CommonStringRespones;
import jiguang.chat.pickerimage.utils.PathUtils;
import jiguang.chat.presenter.BasePresenter;
import jiguang.chat.presenter.LoadCallback;

/**
 * The user's card (extras "QRCode_id", "QRCode_head", "QRCode_name"): avatar, name, and a QR code
 * of the text the server gives for the user.
 */
public class QRCodeCardActivity extends BaseActivity {
    /**
     * Side length in pixels of the square QR bitmap; encode asks for a 480 by 480 matrix and fills
     * 230400 pixels.
     */
    private static final int QR_SIZE = 480;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code_card);
        ((HeaderView) findViewById(R.id.header_view)).setText(R.id.header_title, R.string.qr_card)
                .setOnClickListener(R.id.header_left_btn, v -> finish());
        ((TextView) findViewById(R.id.tv_card_name)).setText(getIntent().getStringExtra("QRCode_name"));
        // Glide.with(this) ties the avatar load to this activity's lifecycle.
        Glide.with(this).load(PathUtils.formatUrl(getIntent().getStringExtra("QRCode_head")))
                .apply(GlideUtils.placeholderOptions(R.drawable.default_head, R.drawable.default_head))
                .into((ImageView) findViewById(R.id.iv_card_head));
        Map<String, Object> params = new HashMap<>();
        params.put("userId", getIntent().getStringExtra("QRCode_id"));
        BasePresenter<CommonStringRespones> presenter = new BasePresenter<>();
        presenter.setCallback(new LoadCallback<CommonStringRespones>() {
            @Override
            public void onStartLoad() {
            }

            @Override
            public void onSuccess(CommonStringRespones data) {
                ((ImageView) findViewById(R.id.iv_qr_code)).setImageBitmap(encode(data.result));
            }

            @Override
            public void onFailed(boolean showMessage, String msg) {
                showToast(msg);
            }
        });
        presenter.subscribe(BasePresenter.service().getQrCodeParam(params));
    }

    private static Bitmap encode(String text) {
        try {
            // The matrix is requested at QR_SIZE on both sides; a true cell is a dark module of
            // the code.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
            int[] pixels = new int[QR_SIZE * QR_SIZE];
            for (int y = 0; y < QR_SIZE; y++) {
                for (int x = 0; x < QR_SIZE; x++) {
                    // Pixels are laid out row by row, so cell (x, y) lands at y * 480 + x; for
                    // example, x = 3 and y = 2 fill index 963, with set cells black and clear ones
                    // white.
                    pixels[y * QR_SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, QR_SIZE, QR_SIZE, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            // WriterException is checked, so it is rethrown unchecked, and encode never returns
            // null.
            throw new IllegalArgumentException(e);
        }
    }
}
