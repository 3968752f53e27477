/*
 * Shows a notice's text for editing under its title, then posts the trimmed text with the notice
 * id. The arguments_three flag picks the chat-group endpoint over the plain notice endpoint. A
 * successful save closes the screen with no result; a failed one stays open and shows a toast.
 */
package com.velnorel.lemon.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.galtalin.baselib.views.HeaderView;
import com.velnorel.lemon.R;
import com.velnorel.lemon.bean.BaseResponse;
import com.velnorel.lemon.bean.GroupNoticeBean;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.network.http.HttpUtils;

/**
 * Edits the text of a group notice (extra "arguments_two"; "arguments_three" true for a chat
 * group's notice).
 */
public class EditNoticeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_text_form);
        // The notice extra is required, since its content and title are read at once.
        GroupNoticeBean.DataBean notice = (GroupNoticeBean.DataBean) getIntent().getSerializableExtra("arguments_two");
        boolean fromImGroup = getIntent().getBooleanExtra("arguments_three", false);
        EditText content = findViewById(R.id.et_form_text);
        content.setText(notice.content);
        ((HeaderView) findViewById(R.id.header_view)).setText(R.id.header_title, notice.title)
                .setOnClickListener(R.id.header_left_btn, v -> finish());
        findViewById(R.id.btn_form_save).setOnClickListener(v -> {
            // Blank text is refused on the device and never posted.
            if (TextUtils.isEmpty(content.getText().toString().trim())) {
                showToast("请输入通知内容");
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("noticeId", notice.id);
            params.put("content", content.getText().toString().trim());
            HttpUtils.post(this, fromImGroup ? "phone/imgroup/updateNotice" : "notice/updateNotice", params,
                    BaseResponse.class, bean -> {
                        // A null bean means no parsed answer and shows the fixed failure text; a
                        // false sign shows the server's msg.
                        if (bean != null && bean.sign) {
                            finish();
                        } else {
                            showToast(bean == null ? "保存失败" : bean.msg);
                        }
                    });
        });
    }
}
