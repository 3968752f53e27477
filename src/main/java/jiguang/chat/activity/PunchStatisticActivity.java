/*
 * Reads the class id, punch id and date from the intent, then places two PunchStatisticFragments
 * in their containers, one for members who punched and one for those who did not. It fetches both
 * lists in one request and hands each fragment its own. Both fragments get the same ids and date
 * as arguments. loadPunchData finds the fragments by container id, so they must already be
 * attached when it runs.
 */
package jiguang.chat.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.galtalin.baselib.views.HeaderView;
import com.velnorel.lemon.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.R;
import jiguang.chat.activity.fragment.PunchStatisticFragment;
import jiguang.chat.adapter.PunchStateAdapter;
import jiguang.chat.entity.PunchResultBean;
import jiguang.chat.presenter.BasePresenter;
import jiguang.chat.presenter.LoadCallback;

/**
 * Who punched a class's punch task on one day and who did not (extras "arguments_one" the class
 * id, "arguments_two" the punch id, "arguments_three" the date), one PunchStatisticFragment each.
 */
public class PunchStatisticActivity extends BaseActivity {
    private String classId;
    private String punchId;
    private String date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_punch_statistic);
        ((HeaderView) findViewById(R.id.header_view)).setText(R.id.header_title, R.string.punch_statistic)
                .setOnClickListener(R.id.header_left_btn, v -> finish());
        // Kept in fields so stateFragment and loadPunchData share the same values.
        classId = getIntent().getStringExtra("arguments_one");
        punchId = getIntent().getStringExtra("arguments_two");
        date = getIntent().getStringExtra("arguments_three");
        // Skipped on recreation, when the fragment manager restores both fragments itself.
        if (savedInstanceState == null) {
            // commitNow, not commit, so both fragments can be found by container id when
            // loadPunchData runs just after.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_punched, stateFragment(PunchStateAdapter.STATE_PUNCHED))
                    .add(R.id.fl_not_punched, stateFragment(PunchStateAdapter.STATE_NOT_PUNCHED))
                    .commitNow();
        }
        // Runs on every creation, including after recreation, so restored fragments get fresh data
        // too.
        loadPunchData();
    }

    private Fragment stateFragment(int stateType) {
        Bundle bundle = new Bundle();
        // stateType goes under arguments_one. The other keys repeat this activity's extras in a
        // different order: class id under two, date under three, punch id under four.
        bundle.putInt("arguments_one", stateType);
        bundle.putString("arguments_two", classId);
        bundle.putString("arguments_three", date);
        bundle.putString("arguments_four", punchId);
        PunchStatisticFragment fragment = new PunchStatisticFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /** Fetches the members by state and hands each list to its fragment. */
    public void loadPunchData() {
        Map<String, Object> params = new HashMap<>();
        params.put("classId", classId);
        params.put("punchId", punchId);
        params.put("date", date);
        BasePresenter<PunchResultBean> presenter = new BasePresenter<>();
        presenter.setCallback(new LoadCallback<PunchResultBean>() {
            @Override
            public void onStartLoad() {
            }

            @Override
            public void onSuccess(PunchResultBean data) {
                // Each fragment gets its own list, a true success flag and the date.
                state(R.id.fl_punched).onPunchDataLoaded(true, data.result.punched, date);
                state(R.id.fl_not_punched).onPunchDataLoaded(true, data.result.notPunched, date);
            }

            @Override
            public void onFailed(boolean showMessage, String msg) {
                // On failure both fragments get false and a null list, so they must cope with
                // null.
                state(R.id.fl_punched).onPunchDataLoaded(false, null, date);
                state(R.id.fl_not_punched).onPunchDataLoaded(false, null, date);
            }
        });
        presenter.subscribe(BasePresenter.service().getPunchUserList(params));
    }

    private PunchStatisticFragment state(int containerId) {
        // Returns null if that container holds no fragment. The cast relies on only
        // PunchStatisticFragments being placed there.
        return (PunchStatisticFragment) getSupportFragmentManager().findFragmentById(containerId);
    }
}
