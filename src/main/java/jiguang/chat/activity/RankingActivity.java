/*
 * Hosts a PunchRankingFragment in a bare container. It passes the class from "arguments_one" and
 * the task id from "arguments_two" through the same argument builder PunchDetailsActivity uses.
 */
package jiguang.chat.activity;

import android.os.Bundle;

import com.velnorel.lemon.activity.BaseActivity;

import jiguang.chat.R;
import jiguang.chat.activity.fragment.PunchRankingFragment;
import jiguang.chat.entity.ClassInfoBean;

/**
 * The whole punch ranking of a class (extras "arguments_one" the class, "arguments_two" the task id).
 */
public class RankingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_register);
        // Only on first creation, so a restored fragment is not duplicated. The class extra must
        // be present, because rankingArguments reads its fields.
        if (savedInstanceState == null) {
            ClassInfoBean.ClassInfoDetails.ClassInfo classInfo = getIntent().getParcelableExtra("arguments_one");
            PunchRankingFragment ranking = new PunchRankingFragment();
            ranking.setArguments(PunchDetailsActivity.rankingArguments(classInfo, getIntent().getStringExtra("arguments_two")));
            getSupportFragmentManager().beginTransaction().add(R.id.container, ranking).commit();
        }
    }
}
