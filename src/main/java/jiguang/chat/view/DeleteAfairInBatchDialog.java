/*
 * Asks whether to delete the chosen affairs: the no button closes the dialog, and the yes button
 * only calls the listener.
 */
package jiguang.chat.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import jiguang.chat.R;

/**
 * Asks before the chosen affairs are deleted; confirming tells the listener, which closes it.
 */
public class DeleteAfairInBatchDialog extends Dialog {
    private OnComfirBtnClikedListner listener;

    public interface OnComfirBtnClikedListner {
        void onComfirBtnClikedListner();
    }

    public DeleteAfairInBatchDialog(Context context) {
        super(context);
    }

    /**
     * The listener may be set after show, because each click reads the field when it is pressed.
     */
    public void setListner(OnComfirBtnClikedListner listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_delete_affairs);
        findViewById(R.id.tv_no).setOnClickListener(v -> dismiss());
        // Yes leaves the dialog open, so the listener must dismiss it; with no listener set, yes
        // does nothing.
        findViewById(R.id.tv_yes).setOnClickListener(v -> {
            if (listener != null) {
                listener.onComfirBtnClikedListner();
            }
        });
    }
}
