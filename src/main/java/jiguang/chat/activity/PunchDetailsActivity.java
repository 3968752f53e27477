/*
 * Shows a punch task's title and content in the shared detail layout and adds a
 * PunchRankingFragment for the task's class below them. Two static helpers serve sibling screens
 * as well. showPunch fills any activity whose layout has the same title and content views.
 * rankingArguments builds the ranking fragment's bundle and is used here and by RankingActivity.
 */
package jiguang.chat.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.galtalin.baselib.views.HeaderView;
import com.velnorel.lemon.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.R;
import jiguang.chat.activity.fragment.PunchRankingFragment;
import jiguang.chat.entity.ClassInfoBean;
import jiguang.chat.entity.PunchBean;
import jiguang.chat.entity.PunchDetailsBean;
import jiguang.chat.presenter.BasePresenter;
import jiguang.chat.presenter.LoadCallback;

/**
 * A punch task of a class (extras "arguments_one" the task, "arguments_two" the class): its text,
 * and below it how the class ranks.
 */
public class PunchDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_punch_detail);
        ((HeaderView) findViewById(R.id.header_view)).setText(R.id.header_title, R.string.punch_details)
                .setOnClickListener(R.id.header_left_btn, v -> finish());
        // This extra is required, since its id is read on the next line.
        PunchBean.PunchDetails punch = (PunchBean.PunchDetails) getIntent().getSerializableExtra("arguments_one");
        ClassInfoBean.ClassInfoDetails.ClassInfo classInfo = getIntent().getParcelableExtra("arguments_two");
        showPunch(this, punch.id);
        // Only on first creation. After recreation the fragment manager restores the ranking
        // fragment, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            PunchRankingFragment ranking = new PunchRankingFragment();
            ranking.setArguments(rankingArguments(classInfo, punch.id));
            getSupportFragmentManager().beginTransaction().add(R.id.fl_detail_extra, ranking).commit();
        }
    }

    /** The arguments PunchRankingFragment reads. */
    static Bundle rankingArguments(ClassInfoBean.ClassInfoDetails.ClassInfo classInfo, String taskId) {
        // Keys as the ranking fragment reads them: group name, group id, the task id under
        // arguments_seven, and the class itself. classInfo must not be null.
        Bundle bundle = new Bundle();
        bundle.putString("arguments_one", classInfo.groupName);
        bundle.putString("arguments_two", classInfo.groupId);
        bundle.putString("arguments_seven", taskId);
        bundle.putParcelable("arguments_three", classInfo);
        return bundle;
    }

    /** Loads the punch task into the screen's title and content. */
    static void showPunch(BaseActivity activity, String punchId) {
        // Each call builds its own presenter and callback, so repeated calls start separate
        // requests.
        Map<String, Object> params = new HashMap<>();
        params.put("punchId", punchId);
        BasePresenter<PunchDetailsBean> presenter = new BasePresenter<>();
        presenter.setCallback(new LoadCallback<PunchDetailsBean>() {
            @Override
            public void onStartLoad() {
            }

            // Looks the views up on the given activity when the response arrives, so that
            // activity's layout must contain tv_detail_title and tv_detail_content.
            @Override
            public void onSuccess(PunchDetailsBean data) {
                ((TextView) activity.findViewById(R.id.tv_detail_title)).setText(data.result.title);
                ((TextView) activity.findViewById(R.id.tv_detail_content)).setText(data.result.content);
            }

            @Override
            public void onFailed(boolean showMessage, String msg) {
                activity.showToast(msg);
            }
        });
        presenter.subscribe(BasePresenter.service().getPunchDetails(params));
    }
}
