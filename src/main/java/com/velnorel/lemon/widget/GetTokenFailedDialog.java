/*
 * A non-cancelable notice saying the account's login failed and the user must log in again. Its
 * one button opens PersonalLoginActivity and closes the dialog. It reuses the phone-info layout,
 * hides the line1 view and rewrites the title, message and go_to label in code. bindData ignores
 * its argument and returns this so calls can be chained.
 */
package com.velnorel.lemon.widget;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.velnorel.lemon.R;
import com.velnorel.lemon.activity.PersonalLoginActivity;
import com.velnorel.lemon.utils.ScreenUtils;

public class GetTokenFailedDialog extends BaseDialog {

    private int type;
    public GetTokenFailedDialog(Context context) {
        super(context);
    }

    @Override
    public BaseDialog bindData(Object info) {
        return this;
    }

    @Override
    public int generateContentViewId() {
        return R.layout.dialog_complete_phone_info;
    }

    @Override
    public View setContentView() {
        View contentView= LayoutInflater.from(getContext()).inflate(generateContentViewId(),null);
        getWindow().setContentView(contentView);
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params= getWindow().getAttributes();
        ScreenUtils.init(getContext());
        // Four fifths of the screen width: 720 px becomes 576 px.
        params.width=ScreenUtils.getScreenWidth()*4/5;
        params.height= ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        // Back and outside touches cannot close the dialog, and go_to is the only view given a
        // click listener, so re-login is the only exit.
        setCancelable(false);
        return contentView;
    }

    @Override
    public void setViewBehavior(View view) {
        TextView tip= view.findViewById(R.id.tip);
        TextView content= view.findViewById(R.id.content);
        TextView goTo= view.findViewById(R.id.go_to);
        View line1=view.findViewById(R.id.line1);

        // Apart from the new text, this is the only change made to the shared layout.
        // back_to_login keeps whatever visibility that layout gives it.
        line1.setVisibility(View.GONE);

        tip.setText("提示");
        content.setText("您的账号登录有异常,请重新登录！");
        goTo.setText("重新登录");
        goTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PersonalLoginActivity.class);
                getContext().startActivity(intent);
                dismiss();
            }
        });
    }
}
