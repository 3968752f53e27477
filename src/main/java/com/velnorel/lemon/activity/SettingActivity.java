/*
 * Runs the settings screen: the header's left button closes it, the switch-account row opens
 * SwitchAccountActivity, and the exit-account row asks for confirmation through a
 * CommonDialogFragment. After confirmation, confirm drops the local user and old-contact tables,
 * sets the stored user info to null and starts the personal login screen, in that order.
 */
package com.velnorel.lemon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.velnorel.lemon.R;
import com.velnorel.lemon.bean.ContactOldBean;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.utils.ContextUtils;
import com.velnorel.lemon.utils.UserInfoManager;
import com.velnorel.lemon.widget.CommonDialogFragment;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galtalin.baselib.views.HeaderView;

/**
 * 设置
 */
@ContentView(R.layout.activity_setting)
public class SettingActivity extends BaseActivity  implements View.OnClickListener,CommonDialogFragment.ConifirmListener{

    @ViewInject(R.id.header_view)
    private HeaderView headerView;
    @ViewInject(R.id.switch_account)
    private LinearLayout switchAccount;
    @ViewInject(R.id.exit_account)
    private LinearLayout exitAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Fills the @ViewInject fields and, in xUtils, sets the layout named by @ContentView. It
        // must run before headerView and the two rows are used, or they are still null.
        ViewUtils.inject(this);
        headerView.setText(R.id.header_title,"设置").setOnClickListener(R.id.header_left_btn,v->finish());

        switchAccount.setOnClickListener(this);
        exitAccount.setOnClickListener(this);

    }

    private void showExitDialog()
    {
        CommonDialogFragment mExitDialog = CommonDialogFragment.newInstance("你确定退出该账号？", "否", "是", "");
        // The dialog reports back to this activity, so its confirmation arrives in confirm below.
        mExitDialog.setOnConfirmListener(this);
        mExitDialog.show(getFragmentManager(), "");
    }

    private void clearUserData()
    {
        DbUtils dbUtils = ContextUtils.getDbUtils();
        try {
            // Both tables are dropped in one try block. If the first drop throws, the contact
            // table is left in place and the error is only printed.
            dbUtils.dropTable(UserInfoBean.class);
            dbUtils.dropTable(ContactOldBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void confirm(boolean confirm) {

        // Local tables are cleared before the saved user info is nulled and the login screen is
        // opened. This activity does not finish itself here.
        clearUserData();
        UserInfoManager.getInstance().saveUserInfo((UserInfoBean) null);//注销后登陆信息为null
        startActivity(new Intent(this,PersonalLoginActivity.class));

    }

    @Override
    public void onClick(View v) {

        switch (v.getId())
        {
            case R.id.switch_account:
                Intent intent = new Intent(this,SwitchAccountActivity.class);
                intent.putExtra("isShow",0);
                startActivity(intent);
                break;
            case R.id.exit_account:
                showExitDialog();
                break;
        }

    }
}
