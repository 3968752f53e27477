/*
 * Shows a centered, themed dialog with a caption and three buttons for changing a face picture:
 * pick an existing picture, take a new one, or cancel. The caption comes from the constructor. The
 * two action callbacks arrive later through setClickListener, which must be called before either
 * action button is pressed. The dialog dismisses itself after any of the three buttons runs, and a
 * tap outside also closes it.
 */
package com.velnorel.lemon.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.velnorel.lemon.R;

public class ChangeFaceDialog extends Dialog implements View.OnClickListener {

    private TextView txt;
    private Button selectPicBtn,takePicBtn,cancelBtn;

    private FaceClickListener selectListener;
    private FaceClickListener takeListener;

    public ChangeFaceDialog(Context context,String face) {
        super(context, R.style.Theme_dialog);
        setContentView(R.layout.change_face);
        // Views are looked up only after setContentView above, because findViewById on the dialog
        // finds nothing until the layout is set.
        initDialog();
        txt.setText(face);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        this.setCanceledOnTouchOutside(true);
    }

    private void initDialog() {
        txt=findViewById(R.id.face_select_txt);
        selectPicBtn=findViewById(R.id.face_select_pic);
        takePicBtn=findViewById(R.id.face_take_pic);
        cancelBtn=findViewById(R.id.face_cancel);

        selectPicBtn.setOnClickListener(this);
        takePicBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Select and take each run their listener and then fall through to dismiss. Cancel only
        // dismisses. Any other id returns early, so the dialog stays open.
        switch (v.getId()){
            case R.id.face_select_pic:
                selectListener.click();
                break;
            case R.id.face_take_pic:
                takeListener.click();
                break;
            case R.id.face_cancel:
                break;
            default:
                return;
        }
        this.dismiss();
    }

    public void setClickListener(FaceClickListener selected,FaceClickListener take){
        selectListener=selected;
        takeListener=take;
    }

    public interface FaceClickListener{
        void click();
    }
}
