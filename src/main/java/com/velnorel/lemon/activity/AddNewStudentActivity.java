/*
 * Collects a student's name and number and posts them, with the logged-in user's id, to
 * userInfo/addStudent. On success it hands the server's student list back to the caller and
 * closes. Any failure keeps the screen open and shows a toast.
 */
package com.velnorel.lemon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.galtalin.baselib.views.HeaderView;
import com.velnorel.lemon.R;
import com.velnorel.lemon.bean.StudentInfoBean;
import com.velnorel.lemon.utils.UserInfoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jiguang.chat.network.http.HttpUtils;

/**
 * Binds a student to the parent by the student's name and number; returns the newly bound
 * students as extra "arguments_one".
 */
public class AddNewStudentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_student);
        ((HeaderView) findViewById(R.id.header_view)).setText(R.id.header_title, R.string.add_student)
                .setOnClickListener(R.id.header_left_btn, v -> finish());
        EditText name = findViewById(R.id.et_student_name);
        EditText number = findViewById(R.id.et_student_no);
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            // Both fields are trimmed, so input of only spaces counts as empty and nothing is
            // sent.
            if (TextUtils.isEmpty(name.getText().toString().trim()) || TextUtils.isEmpty(number.getText().toString().trim())) {
                showToast("请输入学生姓名和学号");
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("userId", UserInfoManager.getInstance().getUserInfo().getUserId());
            params.put("studentRealName", name.getText().toString().trim());
            params.put("studentNo", number.getText().toString().trim());
            HttpUtils.post(this, "userInfo/addStudent", params, StudentInfoBean.class, bean -> {
                // A null bean means no parsed answer; a false sign means the server refused, and
                // its msg is shown instead of the fixed text.
                if (bean == null || !bean.sign) {
                    showToast(bean == null ? "添加学生失败" : bean.msg);
                    return;
                }
                // bean.data is copied into an ArrayList so that the Serializable putExtra overload
                // carries it as arguments_one.
                setResult(RESULT_OK, new Intent().putExtra("arguments_one", new ArrayList<>(bean.data)));
                finish();
            });
        });
    }
}
