/*
 * Shows a centered, non-cancelable notice, reusing the student_info layout, that tells the user
 * the agreement was not accepted. No data is bound. setViewBehavior hides the first content line,
 * sets the title and message, and makes both buttons simply dismiss.
 */
package com.velnorel.lemon.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.velnorel.lemon.R;
import com.velnorel.lemon.utils.ScreenUtils;

public class UncheckedRegistionProtocolDialog extends BaseDialog {


    public UncheckedRegistionProtocolDialog(Context context) {
        super(context);
    }

    @Override
    public BaseDialog bindData(Object bean) {
        // The bound object is ignored, because the dialog's text is fixed.
        return this;
    }

    @Override
    public int generateContentViewId() {
        return R.layout.student_info;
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
        // The width is four fifths of the screen, for example 720*4/5 = 576 pixels.
        params.width = ScreenUtils.getScreenWidth() * 4 / 5;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        setCancelable(false);
        return view;
    }


    @Override
    public void setViewBehavior(View view) {
        // Here number holds the tip view, which gets the title, and name holds content2, which
        // gets the message.
        TextView number = view.findViewById(R.id.tip);
        TextView name = view.findViewById(R.id.content2);

        view.findViewById(R.id.confirm).setOnClickListener(v -> {
                dismiss();
        });
        view.findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        // This is looked up on the dialog rather than on the inflated view. It still finds the
        // view because setContentView has already placed that view in the window.
        findViewById(R.id.content1).setVisibility(View.GONE);
        name.setText("您未同意徐州智慧教育协议！");
        number.setText("提示");
    }


}
