/*
 * Shows one member's punch records for a task in the shared detail layout. The title joins the
 * class name and the member's name. The body lists each record's date and content, fetched by task
 * id and member id.
 */
package jiguang.chat.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.galtalin.baselib.views.HeaderView;
import com.velnorel.lemon.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.R;
import jiguang.chat.entity.PunchData;
import jiguang.chat.entity.PunchRankingBean;
import jiguang.chat.presenter.BasePresenter;
import jiguang.chat.presenter.LoadCallback;

/**
 * One member's answers to a punch task (extras "arguments_two" the class name, "arguments_three"
 * the member, "arguments_four" the task id).
 */
public class StudentClockInRecordActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_punch_detail);
        ((HeaderView) findViewById(R.id.header_view)).setText(R.id.header_title, R.string.punch_records)
                .setOnClickListener(R.id.header_left_btn, v -> finish());
        // This extra is required; the member's name and id are both read at once.
        PunchRankingBean.PunchUserDetails member =
                (PunchRankingBean.PunchUserDetails) getIntent().getSerializableExtra("arguments_three");
        ((TextView) findViewById(R.id.tv_detail_title)).setText(
                getIntent().getStringExtra("arguments_two") + " · " + member.userName);
        Map<String, Object> params = new HashMap<>();
        params.put("punchId", getIntent().getStringExtra("arguments_four"));
        params.put("userId", member.userId);
        BasePresenter<PunchData> presenter = new BasePresenter<>();
        presenter.setCallback(new LoadCallback<PunchData>() {
            @Override
            public void onStartLoad() {
            }

            @Override
            public void onSuccess(PunchData data) {
                // Each record adds its date, a newline, its content and a blank line. Two records
                // give "d1\nc1\n\nd2\nc2\n\n", and trim drops the trailing blank lines. An empty
                // result leaves the builder empty, and then the no-records text is shown instead.
                StringBuilder records = new StringBuilder();
                for (PunchData.PunchRecord record : data.result) {
                    records.append(record.date).append('\n').append(record.content).append("\n\n");
                }
                ((TextView) findViewById(R.id.tv_detail_content)).setText(
                        records.length() == 0 ? "还没有打卡记录" : records.toString().trim());
            }

            @Override
            public void onFailed(boolean showMessage, String msg) {
                showToast(msg);
            }
        });
        presenter.subscribe(BasePresenter.service().getPunchResult(params));
    }
}
