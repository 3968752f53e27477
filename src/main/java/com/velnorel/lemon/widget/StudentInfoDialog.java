/*
 * Shows a centered, non-cancelable dialog that gives the child's name from a bound FriendsBean and
 * offers cancel and confirm buttons. bindData stores the bean, setContentView inflates the
 * student_info layout into the window and sizes it, and setViewBehavior fills in the text and
 * wires both buttons. A listener set through setOnItemClickListener hears about either click
 * before the dialog dismisses itself.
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

import jiguang.chat.entity.FriendsBean;

public class StudentInfoDialog extends BaseDialog {
    private FriendsBean response;
    private OnItemClickListener onItemClickListener;

    public StudentInfoDialog(Context context) {
        super(context);
    }
    @Override
    public BaseDialog bindData(Object response) {
        // The cast throws ClassCastException for anything other than a FriendsBean. The bean must
        // be bound before setViewBehavior runs, because that method reads its userName.
        this.response = (FriendsBean) response;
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
        // Multiplying before dividing keeps integer precision. On a 1080-pixel-wide screen this
        // gives 1080*4/5 = 864 pixels. ScreenUtils is initialised on the line above, before its
        // width is read.
        params.width = ScreenUtils.getScreenWidth() * 4 / 5;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        // The dialog is not cancelable, so the back key does not close it and only the two buttons
        // do.
        setCancelable(false);
        return view;
    }

     public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
     }
    @Override
    public void setViewBehavior(View view) {
        TextView name = view.findViewById(R.id.content1);
        TextView number = view.findViewById(R.id.content2);
        name.setText("您孩子的姓名为："+response.userName);
        // Only the name is shown, so the second text line in the shared layout is hidden.
        number.setVisibility(View.GONE);
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, either button only dismisses the dialog.
                if (onItemClickListener != null) {
                    onItemClickListener.cancel(v);
                }
                dismiss();
            }
        });
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.confirm(v);
                }
                dismiss();
            }
        });

    }

    public interface OnItemClickListener {
        void cancel(View v);
        void confirm(View v);
    }

}
