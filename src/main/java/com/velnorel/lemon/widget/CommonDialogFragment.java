/*
 * A two-button confirmation DialogFragment. Its title, button labels and optional tip text arrive
 * as fragment arguments built by newInstance. onCreateView reads them back, removes the window
 * title and background, sizes the window and wires the buttons. The right-hand button reports
 * confirm(true) to the listener set through setOnConfirmListener and then closes. The left-hand
 * button only closes. No code here ever calls confirm(false).
 */
package com.velnorel.lemon.widget;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velnorel.lemon.R;
import com.velnorel.lemon.utils.ScreenUtils;

public class CommonDialogFragment extends DialogFragment {

    private TextView tvCurrent;
    private TextView tvNeed;
    private TextView tvTips;
    private TextView btn_ok;
    private TextView btn_cancel;
    private String title;
    private String left;
    private String right;
    private String tips;

    /**
     * Kept only in this field and not in the arguments Bundle, so it must be set on each instance
     * before the confirm button is tapped.
     */
    public ConifirmListener mListener;


    public interface ConifirmListener{
        void confirm(boolean confirm);
    }

    /**
     * The four values go into the arguments Bundle, and onCreateView reads them back under the
     * same four keys.
     */
    public static CommonDialogFragment newInstance(String title, String left, String right, String tips) {
        CommonDialogFragment fragment = new CommonDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("left", left);
        args.putString("right", right);
        args.putString("tips", tips);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //隐藏标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置窗体背景颜色透明 消除边框
        Window window = getDialog().getWindow();
        // A transparent colour replaces the default window background, so only the inflated
        // layout's own background and shape show.
        window.setBackgroundDrawable(new ColorDrawable(0x0));
        //调整窗体大小
        WindowManager.LayoutParams params = window.getAttributes();
        View view = inflater.inflate(R.layout.common_dialog_fragment,container,false);
        // 70 % of the screen width, truncated to int: a 1080 px screen gives 756 px.
        params.width = (int)(ScreenUtils.getScreenWidth()*0.7);

        title = getArguments().getString("title");
        left = getArguments().getString("left");
        right = getArguments().getString("right");
        tips = getArguments().getString("tips");

        btn_ok = view.findViewById(R.id.tv_confirm);
        btn_cancel = view.findViewById(R.id.tv_cancel);
        tvNeed = view.findViewById(R.id.need_coins_tv);
        tvTips = view.findViewById(R.id.charge_tips);

        // The tip view is shown only for a non-null, non-empty tips value. Otherwise it keeps the
        // visibility the layout gives it.
        if(!TextUtils.isEmpty(tips)){
            tvTips.setVisibility(View.VISIBLE);
            tvTips.setText(tips);
        }

        // left labels the cancel button and right labels the confirm button. title goes into the
        // need_coins_tv view.
        btn_cancel.setText(left);
        btn_ok.setText(right);
        tvNeed.setText(title);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirmation is reported before the dialog is dismissed, and mListener must
                // already be set.
                mListener.confirm(true);
                getDialog().dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        return view;
    }
    public void setOnConfirmListener(ConifirmListener listener){
        this.mListener = listener;
    }
}
