/*
 * Reuses the single-field form to name a label. A missing or empty label_id titles the screen as
 * new and any other id titles it as an edit. Both cases save through phone/label/save with the
 * current user's id. Success closes the screen; failure shows a toast and keeps it open.
 */
package com.velnorel.lemon.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.galtalin.baselib.views.HeaderView;
import com.velnorel.lemon.R;
import com.velnorel.lemon.bean.BaseResponse;
import com.velnorel.lemon.bean.UserInfoBean;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.network.http.HttpUtils;

/**
 * Names a contact label: a new one (extra "label_id" empty) or an existing one.
 */
public class LabelEditManageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_text_form);
        String labelId = getIntent().getStringExtra("label_id");
        EditText name = findViewById(R.id.et_form_text);
        name.setHint(R.string.label_name);
        ((HeaderView) findViewById(R.id.header_view))
                .setText(R.id.header_title, TextUtils.isEmpty(labelId) ? "新建标签" : "编辑标签")
                .setOnClickListener(R.id.header_left_btn, v -> finish());
        findViewById(R.id.btn_form_save).setOnClickListener(v -> {
            // Spaces alone count as empty, so the name is never posted blank.
            if (TextUtils.isEmpty(name.getText().toString().trim())) {
                showToast("请输入标签名称");
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("userId", UserInfoBean.init(this).getUserId());
            // A missing id is sent as an empty string, the same value an empty label_id has, so
            // both reach the server the same way.
            params.put("labelId", labelId == null ? "" : labelId);
            params.put("name", name.getText().toString().trim());
            HttpUtils.post(this, "phone/label/save", params, BaseResponse.class, bean -> {
                // The failure toast shows the server's msg when a bean arrived, and the fixed text
                // otherwise.
                if (bean != null && bean.sign) {
                    finish();
                } else {
                    showToast(bean == null ? "保存失败" : bean.msg);
                }
            });
        });
    }
}
