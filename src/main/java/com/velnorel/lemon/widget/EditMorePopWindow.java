/*
 * A popup with edit and delete actions for one group notice. The caller supplies the notice
 * through setExtraData and its list position through setPosition. Edit opens EditNoticeActivity
 * with the position, the notice and the group-origin flag as extras. Delete builds a
 * RemoveGroupNoticePresenter on first use, with this popup as its callback, and asks it to remove
 * the notice by id. getResult then gives the OnRemoveClickListener the position on success or -1
 * otherwise. Either tap dismisses the popup.
 */
package com.velnorel.lemon.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.Gravity;
import android.view.View;

import com.velnorel.lemon.R;
import com.velnorel.lemon.activity.EditNoticeActivity;
import com.velnorel.lemon.bean.BaseResponse;
import com.velnorel.lemon.bean.GroupNoticeBean;
import com.velnorel.lemon.presenter.RemoveGroupNoticePresenter;

public class EditMorePopWindow extends BasePopupWindow implements View.OnClickListener, RemoveGroupNoticePresenter.RemoveGroupNoticeCallback {

    private OnRemoveClickListener onRemoveClickListener;
    private GroupNoticeBean.DataBean dataBean;
    private RemoveGroupNoticePresenter removeGroupNoticePresenter;
    private int position;
    /**
     * Stays false unless the four-argument constructor sets it. It is passed both to the presenter
     * and to the edit screen.
     */
    private boolean isFromImGroup;

    public EditMorePopWindow(int width, int height, Context context, boolean isFromChat) {
        super(width, height, context);
        isFromImGroup = isFromChat;
    }

    public EditMorePopWindow(int width, int height, Context context) {
        super(width, height, context);
    }

    @Override
    public int generateContentViewId() {
        return R.layout.dialog_edit_more;
    }

    @Override
    public void getResult(BaseResponse baseResponse) {
        // A null response and a response with sign false are both reported as -1, so -1 means
        // nothing was removed. With position 3 and sign true, the listener gets 3.
        if(baseResponse==null){
            onRemoveClickListener.onRemoveNoticeClicked(-1);
            return;
        }
        if(baseResponse!=null&&onRemoveClickListener!=null){
            onRemoveClickListener.onRemoveNoticeClicked(baseResponse.sign?position:-1);
            return;
        }


    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tv_delete){
            // The presenter is created on the first delete and reused for later ones.
            if(removeGroupNoticePresenter==null){
                removeGroupNoticePresenter=new RemoveGroupNoticePresenter(context, isFromImGroup);
                removeGroupNoticePresenter.setCallback(this);
            }
            // The id is handed over before requestRemove, and dataBean must already be set through
            // setExtraData.
            removeGroupNoticePresenter.deleteNotice(dataBean.id);
            removeGroupNoticePresenter.requestRemove();
        }else if(v.getId() == R.id.tv_edit){
            Intent intent = new Intent(context, EditNoticeActivity.class);
            intent.putExtra("arguments_four",position);
            intent.putExtra("arguments_two",dataBean);
            intent.putExtra("arguments_three", isFromImGroup);
            context.startActivity(intent);
        }
        // The popup closes on either tap without waiting for getResult.
        dismiss();
    }

    @Override
    public void setExtraData(Object info) {
        dataBean= (GroupNoticeBean.DataBean) info;
    }

    public void setOnRemoveClickListener(OnRemoveClickListener onRemoveClickListener) {
        this.onRemoveClickListener = onRemoveClickListener;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void setViewBehavior(View contentView) {
        contentView.findViewById(R.id.tv_edit).setOnClickListener(this);
        contentView.findViewById(R.id.tv_delete).setOnClickListener(this);
    }
    public void showPop(View anchor){
        setOutsideTouchable(true);
        // The showAsDropDown overload that takes a gravity exists from API 19 (KITKAT). Older
        // versions use the offset-only form, which keeps the default left alignment to the anchor.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            showAsDropDown(anchor,0,0,Gravity.RIGHT);
        }else{
            showAsDropDown(anchor,0,0);
        }
    }

    public interface OnRemoveClickListener{
        void onRemoveNoticeClicked(int position);
    }
}
