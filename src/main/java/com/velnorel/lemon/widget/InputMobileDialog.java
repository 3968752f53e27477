/*
 * A dialog that collects a mobile number and passes it to a ConfirmClicked callback once
 * PhoneUtils.isMobileNumber accepts it. Invalid input shows a toast and keeps the dialog open.
 * Valid input only calls the callback, so closing the dialog after that is up to the callback. The
 * mobile field with setMobile and getMobile is separate storage, and the input box never fills it.
 */
package com.velnorel.lemon.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.velnorel.lemon.R;
import com.velnorel.lemon.utils.PhoneUtils;
import com.velnorel.lemon.utils.ScreenUtils;
import jiguang.chat.utils.ToastUtils;

public class InputMobileDialog extends BaseDialog {
    private EditText etMobile;
    private TextView tvYes,tvNo;
    private String mobile;
    public InputMobileDialog(Context context) {
        super(context);
    }


    @Override
    public BaseDialog bindData(Object info) {
        return null;
    }

    @Override
    public int generateContentViewId() {
        return R.layout.input_mobile_dialog;

    }

    public String getMobile() {
        return mobile;
    }

    public void setConfirmClicked(ConfirmClicked confirmClicked) {
        this.confirmClicked = confirmClicked;
    }

    /**
     * Null until setConfirmClicked is called. A valid number entered with no callback set does
     * nothing.
     */
    private ConfirmClicked confirmClicked;
    public interface ConfirmClicked{
        void onConfirmClicked(String mobile);
    }

    @Override
    public View setContentView() {
        View contentView= LayoutInflater.from(getContext()).inflate(generateContentViewId(),null);
        getWindow().setContentView(contentView);
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params= getWindow().getAttributes();
        ScreenUtils.init(getContext());
        params.width=ScreenUtils.getScreenWidth()*4/5;
        params.height= ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        // setCancelable is not called here, unlike the sibling dialogs, so back and outside
        // touches keep the platform's default cancel behaviour.
        return contentView;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public void setViewBehavior(View view) {
        etMobile = view.findViewById(R.id.et_mobile);
        tvYes = view.findViewById(R.id.tv_yes);
        tvNo = view.findViewById(R.id.tv_no);


        // The no button only closes the dialog and sends nothing to the callback.
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The text is trimmed both for the check and when it is passed on, so input with
                // surrounding spaces is checked and sent without them.
                if(!PhoneUtils.isMobileNumber(etMobile.getText().toString().trim())){
                    ToastUtils.show(getContext(),"请输入正确的手机号");
                    return;
                }
                if(confirmClicked!=null){
                    // The dialog is not dismissed here, so it stays open after the callback unless
                    // the callback closes it.
                    confirmClicked.onConfirmClicked(etMobile.getText().toString().trim());

                }
            }
        });
    }
}
