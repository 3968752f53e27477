/*
 * BaseDialog's show calls setContentView and then setViewBehavior: the first inflates the layout
 * and sizes the window, and the second wires the cancel and confirm buttons. The trimmed name goes
 * to an InputMobileDialog.ConfirmClicked listener, and bindData ignores its argument.
 */
package com.velnorel.lemon.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import com.velnorel.lemon.R;
import com.velnorel.lemon.utils.ScreenUtils;

import jiguang.chat.utils.ToastUtils;

/**
 * Asks for a new group's name; confirming hands it to the listener.
 */
public class InputGroupNameDialog extends BaseDialog {
    private InputMobileDialog.ConfirmClicked confirmClicked;

    public InputGroupNameDialog(Context context) {
        super(context);
    }

    public void setConfirmClicked(InputMobileDialog.ConfirmClicked confirmClicked) {
        this.confirmClicked = confirmClicked;
    }

    @Override
    public BaseDialog bindData(Object bean) {
        return this;
    }

    @Override
    public int generateContentViewId() {
        return R.layout.dialog_input_group_name;
    }

    @Override
    public View setContentView() {
        View view = LayoutInflater.from(getContext()).inflate(generateContentViewId(), null);
        getWindow().setContentView(view);
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Four fifths of the screen width, for example 864 pixels on a 1080-pixel screen;
        // multiplying before dividing avoids an early integer truncation.
        params.width = ScreenUtils.getScreenWidth() * 4 / 5;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        return view;
    }

    @Override
    public void setViewBehavior(View view) {
        EditText name = view.findViewById(R.id.et_group_name);
        view.findViewById(R.id.tv_no).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_yes).setOnClickListener(v -> {
            String text = name.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                ToastUtils.show(getContext(), "请输入群组名称");
            } else if (confirmClicked != null) {
                // Confirm does not dismiss the dialog, so the listener must close it; an empty or
                // blank name shows a toast and leaves the dialog open.
                confirmClicked.onConfirmClicked(text);
            }
        });
    }
}
