/*
 * Shows the punch ranking of one class as a list inside the base class's LoadSir frame. The first
 * visible call to loadData reads class and task data from the arguments and starts a
 * PunchRankingPresenter. Its callbacks show loading, the ranking, an empty message or an error,
 * and a successful result marks the fragment loaded. Tapping a row opens
 * StudentClockInRecordActivity for that student.
 */
package jiguang.chat.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vondear.rxtool.RxDeviceTool;
import com.vondear.rxtool.view.RxToast;

import java.util.List;

import jiguang.chat.R;
import jiguang.chat.activity.PunchDetailsActivity;
import jiguang.chat.activity.RankingActivity;
import jiguang.chat.activity.StudentClockInRecordActivity;
import jiguang.chat.adapter.PunchRankingAdapter;
import jiguang.chat.entity.ClassInfoBean;
import jiguang.chat.entity.PunchRankingBean;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.presenter.PunchRankingPresenter;

public class PunchRankingFragment extends FragmentBaseV4Loading<PunchRankingPresenter> implements LoadCallback, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.rcy_punch_user)
    RecyclerView rcyPunchUser;
    private String tag = getClass().getSimpleName();


    private String className;
    private String classId;

    /**
     * Read from "arguments_three" and passed on to the student record screen.
     */
    private ClassInfoBean.ClassInfoDetails.ClassInfo classInfo;

    private PunchRankingAdapter adapter;

    private String taskId;

    @Override
    protected int generateContentViewID() {
        return R.layout.fragment_punch_ranking;
    }



    @Override
    public void getBundle() {
        super.getBundle();
    }

    @Override
    protected void init() {
        super.init();
        // Forcing the hint makes the base class call loadData during init, before the list is set
        // up below.
        setUserVisibleHint(true);
        rcyPunchUser.setHasFixedSize(true);
        rcyPunchUser.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new PunchRankingAdapter(R.layout.punch_ranking_item);
        adapter.setOnItemClickListener(this);
        rcyPunchUser.setAdapter(adapter);

    }

    private void updateHeight() {

        // The fixed height is used only when the host is PunchDetailsActivity. It is the value
        // from RxDeviceTool.getScreenHeight divided by 2.5, e.g. 1000 gives 400.
        isSetHeight(getActivity() instanceof PunchDetailsActivity,(int)(RxDeviceTool.getScreenHeight(getActivity()) / 2.5));
    }

    @Override
    protected void loadData() {
        // After a successful load, later visibility changes do nothing. A failure leaves the flag
        // false, so the next visible call creates a new presenter and loads again.
        if (isLoaded()) {
            return;
        }

        Bundle bundle = getArguments();
        // The keys hold the class name, class id, task id and class info. The presenter receives
        // only the id and the name.
        className = bundle.getString("arguments_one");
        classId = bundle.getString("arguments_two");
        taskId = bundle.getString("arguments_seven");
        classInfo = bundle.getParcelable("arguments_three");

        presenter = new PunchRankingPresenter(getActivity());
        presenter.setCallback(this);
        presenter.setClassId(classId);
        presenter.setClassName(className);
        presenter.load();

    }

    @Override
    public void onStartLoad() {
        // The height must be set before showLoading, because the base class applies it when
        // LoadSir switches to the loading screen.
        updateHeight();
        showLoading();
    }

    @Override
    public void onSuccess(Object o) {
        showRanking((PunchRankingBean) o);
    }

    @Override
    public void onFailed(boolean isToast, String msg) {
        // On failure the fixed height is used for any host, not only PunchDetailsActivity.
        isSetHeight(true,(int)(RxDeviceTool.getScreenHeight(getActivity()) / 2.5));
        if (isToast) {
            RxToast.normal(msg);
        }
        showError();


    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The record screen receives the class info, class name, the tapped user's details and the
        // task id.
        PunchRankingBean.PunchUserDetails userDetails= (PunchRankingBean.PunchUserDetails) adapter.getItem(position);

        Intent intent = new Intent(getActivity(), StudentClockInRecordActivity.class);
        intent.putExtra("arguments_one",classInfo);
        intent.putExtra("arguments_two", className);
        intent.putExtra("arguments_three",userDetails);
        intent.putExtra("arguments_four",taskId);
        startActivity(intent);
    }

    @Override
    protected void reLoad() {
        // A retry from the error screen reuses the presenter made in loadData.
        presenter.load();
    }

    public void showRanking(PunchRankingBean rankingBean) {
        setLoaded(true);
        updateHeight();
        List<PunchRankingBean.PunchUserDetails> punchUserDetailsList = rankingBean.result;
        // A null or empty result shows the empty screen; otherwise the list replaces the adapter's
        // data. The text is set before showEmpty because it is applied when the empty screen
        // appears.
        if(punchUserDetailsList!=null && !punchUserDetailsList.isEmpty()){
            showSuccess();
            adapter.setNewData(punchUserDetailsList);
        }else {
            setEmptyContent("当前打卡任务还没有排名！");
            showEmpty();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // When the host is a RankingActivity, destroying this fragment also finishes that
        // activity.
        if(getActivity()!=null && getActivity() instanceof RankingActivity){
            getActivity().finish();
        }

    }
}
