/*
 * A non-cancelable prompt that sends the user to CompletePhoneInfoActivity. It can also show a
 * second action that opens PersonalLoginActivity. bindData takes either a String, kept as a school
 * id, or an Integer type. Type 1 shows the back-to-login view, and any other value hides it,
 * including the default 0 left when a String was bound. type is read when setViewBehavior runs, so
 * only a value bound before that point changes the visibility.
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
import com.velnorel.lemon.activity.CompletePhoneInfoActivity;
import com.velnorel.lemon.activity.PersonalLoginActivity;
import com.velnorel.lemon.utils.ScreenUtils;

public class CompletePhoneDialog extends BaseDialog {

    private String schoolId;
    private int type;       //type=1时显示返回登录按钮
    public CompletePhoneDialog(Context context) {
        super(context);
    }

    @Override
    public BaseDialog bindData(Object info) {
        // Anything that is not a String is unboxed as an Integer. Another type throws
        // ClassCastException, and null goes to this branch and throws NullPointerException when it
        // is unboxed.
        if(info instanceof String){
            schoolId= (String) info;
        }else{
            type= (int) info;
        }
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
        // Four fifths of the screen width: 1080 * 4 / 5 = 864 px on a 1080 px screen.
        params.width=ScreenUtils.getScreenWidth()*4/5;
        params.height= ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        setCancelable(false);
        return contentView;
    }

    @Override
    public void setViewBehavior(View view) {
        TextView backLogin= view.findViewById(R.id.back_to_login);
        // GONE rather than INVISIBLE, so the hidden view takes no space in the layout.
        backLogin.setVisibility(type==1?View.VISIBLE:View.GONE);
        view.findViewById(R.id.go_to).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), CompletePhoneInfoActivity.class);
                getContext().startActivity(intent);
                dismiss();

            }
        });
        backLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike go_to, this action does not call dismiss, so the dialog stays showing
                // after the login screen is started.
                Intent intent = new Intent(getContext(), PersonalLoginActivity.class);
                getContext().startActivity(intent);

            }
        });
    }
}
