/*
 * Edits a single text value, and the integer extra "Edit_Type" chooses which one. onCreate sets
 * the title, hint, length filter and starting text for that type, then initListeners wires the
 * header buttons and a live character count. Tapping save runs onClick, which checks the text by
 * the same type and either returns it to the caller with setResult or sends it through
 * saveProfileField. saveProfileField posts one field to the server and, on success, updates the
 * cached UserInfoBean and closes the screen. editType is set once in onCreate, and every later
 * step branches on it.
 */
package com.velnorel.lemon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velnorel.lemon.R;
import com.velnorel.lemon.appconstant.ApiUrls;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.utils.ContextUtils;
import com.velnorel.lemon.utils.StringUtils;
import com.velnorel.lemon.utils.UserInfoManager;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.ResponseInfo;
import com.galtalin.baselib.views.WhiteHeaderView;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import jiguang.chat.entity.BasicInfoBean;
import jiguang.chat.network.http.HttpUtils;
import jiguang.chat.utils.ToastUtils;

public class EditTextActivity extends BaseActivity implements View.OnClickListener {

    private EditText editText;
    private DbUtils dbUtils;
    /**
     * Read from "Edit_Type" with -1 as the default. onCreate configures types 0 to 6; for -1 no
     * branch matches, so the screen keeps its layout defaults and only the listeners are attached.
     */
    private int editType;//0:群组名;1:好友备注
    private String groupName;
    private WhiteHeaderView headerView;
    private String targetUid;
    private TextView promptText;
    private TextView wordsCount;
    private UserInfoBean userInfo;
    /**
     * True only for type 5 when the intent extras contain the key "flag", whatever its value.
     * onClick then checks a character pattern and calls addSchool instead of saving "SchoolName".
     */
    private boolean hasFlag;


    private void initListeners() {
        // The right text button is shown with the save label, and both it and the back button
        // report to onClick, which tells them apart by view id.
        headerView.setVisible(R.id.header_right_txt_btn, View.VISIBLE).setText(R.id.header_right_txt_btn, R.string.save)
                .setOnClickListener(R.id.header_right_txt_btn, this)
                .setOnClickListener(R.id.header_left_btn, this);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length in characters. The watcher is added only after onCreate
                // fills the field, so the first count for prefilled text has to be set by hand, as
                // the type 4 branch does.
                wordsCount.setText(s.length() + "");
            }
        });

    }


    /**
     * 更改群组名
     */
    private void updateGroupName(String groupName) {

    }


    private void addSchool(String name, String flag) {

    }

    /**
     * 保存个人资料字段
     */
    private void saveProfileField(final String field, final String value) {
        // The field name is the parameter key, so one request carries only userId plus that field,
        // for example userId and "description" set to "hi". Every field goes to the same endpoint.
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserInfoBean.getInstance(this).getUserId());
        params.put(field, value);
        HttpUtils.request(ApiUrls.buildUrl("phone/phoneSavePersonalSignature", null), params, new HttpUtils.RequestCallback<BasicInfoBean>(activity, BasicInfoBean.class) {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                // With no parsed bean the callback returns silently and the screen stays open.
                BasicInfoBean basicInfoBean = getBean();
                if (basicInfoBean == null) {
                    return;
                }
                // A true sign means the server accepted the value. Only "description" and
                // "TrueName" are copied into the cached user info, so "Email" and "SchoolName"
                // saves store the cached info unchanged before closing.
                if (basicInfoBean.isSign()) {
                    if (field.equals("description")) {
                        userInfo.setDescription(value);
                    } else if (field.equals("TrueName")) {
                        userInfo.setUserName(value);
                    }
                    UserInfoManager.getInstance().saveUserInfo(userInfo);

                    finish();
                } else {
                    // On refusal the server's message is shown and the screen stays open for
                    // another try.
                    showToast(basicInfoBean.getMsg());
                }
            }
        });
    }

    /**
     * 更新好友备注
     */
    public void updateRemark(String targetUid, String remarkName) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_left_btn:
                finish();
                break;
            case R.id.header_right_txt_btn:
                final String text = editText.getText().toString();
                // Type 4 skips the empty check, so a blank description can be saved; every other
                // type stops here on empty text.
                if (editType != 4) {
                    if (StringUtils.isEmpty(text)) {
                        showToast("输入不能为空");
                        return;
                    }
                }
                // The checks below are separate ifs, but editType holds one value, so at most one
                // of them runs. For type 0, an unchanged group name closes the screen without a
                // request.
                if (editType == 0) {
                    if (groupName.equals(text)) {
                        finish();
                        return;
                    }
                    updateGroupName(text);
                }
                if (editType == 6) {
                    if (StringUtils.isEmail(text)) {
                        // The "save" extra, default false, decides the route. True saves "Email"
                        // on the server; false hands the address back to the caller under the
                        // "Email" extra with RESULT_OK and closes.
                        boolean save = getIntent().getBooleanExtra("save", false);
                        if (save) {
                            saveProfileField("Email", text);
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("Email", text);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    } else {
                        showToast("请输入一个正确的邮箱");
                    }
                }
                if (editType == 3) {
                    // The real name is rejected with a toast unless StringUtils.isChinese accepts
                    // the whole text; otherwise it is saved as "TrueName".
                    if (!StringUtils.isChinese(text)) {
                        showToast("输入必须全部是中文");
                    } else
                        saveProfileField("TrueName", text);
                }
                if (editType == 5) {
                    if (hasFlag) {
                        // Accepts one or more characters from ASCII letters, digits, underscore
                        // and the CJK range U+4E00 to U+9FA5, so "北京_1" passes and "a b" fails on
                        // the space. Without the flag the school name is saved with no pattern
                        // check.
                        Pattern pattern = Pattern.compile("^[a-zA-Z0-9_\\u4e00-\\u9fa5]+$");
                        if (!pattern.matcher(text).matches()) {
                            showToast("输入必须是中文,字母，数字，下划线");
                            return;
                        }
                        addSchool(text, "0");
                    } else {
                        saveProfileField("SchoolName", text);
                    }
                }
                if (editType == 4) {
                    // A second limit that matches the 100-character filter set in onCreate.
                    if (text.length() > 100) {
                        ToastUtils.show(this, "简介不能超过100字");
                        return;
                    }
                    saveProfileField("description", text);
                }
                if (editType == 1) {
                    // The text is read again from the field here rather than reusing text.
                    updateRemark(targetUid, editText.getText().toString());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        setContentView(R.layout.activity_edit_text);
        headerView = findViewById(R.id.header_view);
        editText = findViewById(R.id.edit_activity_edt);
        promptText = findViewById(R.id.prompt_text);
        wordsCount = findViewById(R.id.words_count);
        dbUtils = ContextUtils.getDbUtils();
        userInfo = UserInfoBean.getInstance(this);
        editType = getIntent().getIntExtra("Edit_Type", -1);
        String myremarks;

        if (editType == 0) {
            // Group name, friend remark and real name are each capped at 8 characters, the
            // description at 100, and school and email at 50.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
            headerView.getTitleView().setText(getString(R.string.set_group_name));
            editText.setHint(getString(R.string.set_group_name));
            groupName = getIntent().getStringExtra("group_name");
            editText.setText(groupName);
        } else if (editType == 1) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
            targetUid = getIntent().getStringExtra("targetUid");
            myremarks = getIntent().getStringExtra("myremarks");
            headerView.getTitleView().setText(getString(R.string.addremark));
            editText.setHint(getString(R.string.addremark));
            editText.setText(myremarks);
        } else if (editType == 2) {
            // Type 2 only sets a title. onClick has no branch for it, so saving non-empty text
            // does nothing.
            headerView.getTitleView().setText(getString(R.string.add_special_focus));
        } else if (editType == 3) {
            promptText.setVisibility(View.VISIBLE);
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
            headerView.getTitleView().setText(getString(R.string.update_name));
            editText.setHint(getString(R.string.update_name));
            myremarks = getIntent().getStringExtra("TrueName");
            editText.setText(myremarks);
        } else if (editType == 4) {//简介
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
            headerView.getTitleView().setText(getString(R.string.description));
            editText.setHint(getString(R.string.description));
            String orgDescription = getIntent().getStringExtra("description");
            editText.setText(orgDescription);
            // Needed because the character-count watcher is not attached yet when setText runs.
            wordsCount.setText(orgDescription.length() + "");
        } else if (editType == 5) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
            headerView.getTitleView().setText("添加一个学校");
            editText.setHint("请输入学校名称");
            // Only the presence of "flag" matters; its value is never read.
            if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("flag")) {
                hasFlag = true;
            }
        } else if (editType == 6) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
            headerView.getTitleView().setText("请填写邮箱");
            editText.setHint("请输入一个邮箱");
            String email = getIntent().getStringExtra("Email");
            editText.setText(email);
        }

        // Puts the cursor after any prefilled text so typing appends to it.
        editText.setSelection(editText.getText().length());
        // Called last so the watcher does not fire for the text prefilled above.
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
