/*
 * A non-cancelable, centered prompt with one action, go_to, which opens CompleteInfoActivity and
 * closes the dialog. bindData expects a String school id and returns this so calls can be chained.
 */
package com.velnorel.lemon.widget;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.velnorel.lemon.R;
import com.velnorel.lemon.activity.CompleteInfoActivity;
import com.velnorel.lemon.utils.ScreenUtils;

public class CompleteInfoDialog extends BaseDialog {

    private String schoolId;
    public CompleteInfoDialog(Context context) {
        super(context);
    }

    @Override
    public BaseDialog bindData(Object info) {
        // A non-String argument makes this cast throw ClassCastException. A null argument passes
        // and is stored as null.
        schoolId= (String) info;
        return this;
    }

    @Override
    public int generateContentViewId() {
        return R.layout.dialog_complete_info;
    }

    @Override
    public View setContentView() {
        View contentView= LayoutInflater.from(getContext()).inflate(generateContentViewId(),null);
        getWindow().setContentView(contentView);
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params= getWindow().getAttributes();
        ScreenUtils.init(getContext());
        // Four fifths of the screen width: a 720 px screen gives 720 * 4 / 5 = 576 px.
        params.width=ScreenUtils.getScreenWidth()*4/5;
        params.height= ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        // Back and outside touches cannot close the dialog, so go_to is the only way out.
        setCancelable(false);
        return contentView;
    }

    @Override
    public void setViewBehavior(View view) {
        view.findViewById(R.id.go_to).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), CompleteInfoActivity.class);
                // The activity starts from the dialog's context, and the prompt is dismissed right
                // after.
                getContext().startActivity(intent);
                dismiss();

            }
        });
    }
}
