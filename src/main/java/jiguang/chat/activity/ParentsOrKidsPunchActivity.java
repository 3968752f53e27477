/*
 * Fills the title and content of a punch task through PunchDetailsActivity.showPunch, then makes
 * the answer box and submit button in the shared layout visible. Submitting sends the trimmed text
 * along with the task id, the class group id and the current user's id through submitAndFinish.
 */
package jiguang.chat.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.galtalin.baselib.views.HeaderView;
import com.velnorel.lemon.activity.BaseActivity;
import com.velnorel.lemon.bean.UserInfoBean;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.R;
import jiguang.chat.entity.ClassInfoBean;
import jiguang.chat.entity.PunchBean;
import jiguang.chat.presenter.BasePresenter;

/**
 * A punch task for a parent or a student to answer (extras "arguments_one" the task,
 * "arguments_two" the class).
 */
public class ParentsOrKidsPunchActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_punch_detail);
        ((HeaderView) findViewById(R.id.header_view)).setText(R.id.header_title, R.string.punch_details)
                .setOnClickListener(R.id.header_left_btn, v -> finish());
        // This extra is required: punch.id is read two lines below.
        PunchBean.PunchDetails punch = (PunchBean.PunchDetails) getIntent().getSerializableExtra("arguments_one");
        // Read only on submit, where its groupId is used, so a missing class shows up only at that
        // point.
        ClassInfoBean.ClassInfoDetails.ClassInfo classInfo = getIntent().getParcelableExtra("arguments_two");
        PunchDetailsActivity.showPunch(this, punch.id);
        EditText content = findViewById(R.id.et_punch_content);
        View submit = findViewById(R.id.btn_punch);
        content.setVisibility(View.VISIBLE);
        submit.setVisibility(View.VISIBLE);
        submit.setOnClickListener(v -> {
            // Trimmed, so input made only of whitespace counts as empty and brings up the prompt
            // toast.
            String text = content.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                showToast("请输入打卡内容");
                return;
            }
            Map<String, Object> params = new HashMap<>();
            params.put("punchId", punch.id);
            params.put("groupId", classInfo.groupId);
            params.put("userId", UserInfoBean.init(this).getUserId());
            params.put("content", text);
            submitAndFinish(BasePresenter.service().addPunchResult(params), "打卡成功");
        });
    }
}
