/*
 * A centered, themed dialog offering three gender choices. The listener passed to the constructor
 * gets a code string for the pressed button, and the dialog then closes. A tap outside closes it
 * without calling the listener.
 */
package com.velnorel.lemon.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.velnorel.lemon.R;

public class GenderSelectedDialog extends Dialog implements View.OnClickListener {

    private Button manBtn, womanBtn, otherBtn;
    private GenderClickListener listener;

    public GenderSelectedDialog(Context context, GenderClickListener listener) {
        super(context, R.style.Theme_dialog);
        setContentView(R.layout.dialog_gender_selected);
        this.listener = listener;
        initDialog();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        this.setCanceledOnTouchOutside(true);
    }

    private void initDialog() {
        manBtn = findViewById(R.id.selected_man_btn);
        womanBtn = findViewById(R.id.selected_woman_btn);
        otherBtn = findViewById(R.id.selected_secrecy_btn);
        manBtn.setOnClickListener(this);
        womanBtn.setOnClickListener(this);
        otherBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.selected_man_btn:
                // The codes sent are "1" from selected_man_btn, "0" from selected_woman_btn and
                // "2" from selected_secrecy_btn. Code that reads them must use the same table.
                listener.click("1");
                break;
            case R.id.selected_woman_btn:
                listener.click("0");
                break;
            case R.id.selected_secrecy_btn:
                listener.click("2");
                break;
            // A click from any other view returns here, and the dialog does not close.
            default:
                return;
        }
        this.dismiss();
    }

    public interface GenderClickListener {
        void click(String gender);
    }
}
