/*
 * Shows a centered, non-cancelable dialog that covers four fifths of the screen in each direction.
 * It holds a WebView that loads a bound URL, plus reject and accept buttons. bindData stores the
 * URL, setContentView sizes the window, and setViewBehavior loads the page and wires the buttons
 * to a listener given through setListener. The buttons do not dismiss the dialog themselves; the
 * listener receives the dialog and decides what happens.
 */
package com.velnorel.lemon.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.velnorel.lemon.R;
import com.velnorel.lemon.utils.ScreenUtils;
import com.vondear.rxtool.RxWebViewTool;

import jiguang.chat.view.PermissonAskDialog;

public class WebViewDialog extends BaseDialog {
    private String content;


    public WebViewDialog(@NonNull Context context) {
        // The one-argument constructor applies the BoDialog style.
        this(context, R.style.BoDialog);
    }

    public WebViewDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public BaseDialog bindData(Object bean) {
        // The cast requires a String, which setViewBehavior loads as a URL, such as one of the
        // CONTENT constants.
        this.content = (String) bean;
        return this;
    }

    /**
     * Page addresses that callers can bind as the dialog's content.
     */
    public interface CONTENT {
        String REGISTER_PROTOCL = "http://app.example:16125/registerAgreementXZ.html";
        String REGISTER_PRIVACY = "http://app.example:16125/registerAgreementXZys.html";
    }
    @Override
    public int generateContentViewId() {
        return R.layout.dialog_webview;
    }

    @Override
    public View setContentView() {
        //设置布局
        View view = LayoutInflater.from(getContext()).inflate(generateContentViewId(), null);
        getWindow().setContentView(view);
        //设置弹窗显示的位置
        getWindow().setGravity(Gravity.CENTER);
        //设置Dialog的宽和高
        WindowManager.LayoutParams params = getWindow().getAttributes();
        ScreenUtils.init(getContext());
        params.width = ScreenUtils.getScreenWidth() * 4 / 5;
        ScreenUtils.init(getContext());
        // The height is scaled like the width, for example 1920*4/5 = 1536 pixels.
        params.height = ScreenUtils.getScreenHeight() * 4 / 5;
        getWindow().setAttributes(params);
        setCancelable(false);
        return view;
    }

    private PermissonAskDialog.OnViewClickListener listener;

    /**
     * Returns the dialog so this call can be chained with bindData.
     */
    public BaseDialog setListener(PermissonAskDialog.OnViewClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void setViewBehavior(View view) {
        WebView webview = view.findViewById(R.id.webview);
        // The WebView is configured before the load so its settings apply to the page.
        RxWebViewTool.initWebView(getContext(), webview);
        webview.loadUrl(content);
        TextView reject = view.findViewById(R.id.reject);
        TextView accept = view.findViewById(R.id.accept);
        // With no listener, neither button does anything. Because the dialog is not cancelable, it
        // can then only be closed from code.
        reject.setOnClickListener(v -> {
            if (listener != null)
                listener.onRejectClicked(WebViewDialog.this, v);
        });
        accept.setOnClickListener(v -> {
            if (listener != null)
                listener.onAcceptClicked(WebViewDialog.this, v);
        });
    }
}
