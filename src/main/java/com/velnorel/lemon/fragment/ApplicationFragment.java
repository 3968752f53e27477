/*
 * Shows the user's applications in a grid loaded through AppListPresenter, with the loading and
 * no-network views toggled by the load callbacks. Clicks on the data report item, or on items with
 * a phoneHome, open a screen and report the click through UploadUserHitsPresenter. The adapter
 * outlives the view: a recreated view reuses it, while retry and freshUI request the list again.
 */
package com.velnorel.lemon.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velnorel.lemon.R;
import com.velnorel.lemon.activity.AppDetailActivity;
import com.velnorel.lemon.activity.CommonWebviewActivity;
import com.velnorel.lemon.adapter.ApplicationGridAdapter;
import com.velnorel.lemon.appconstant.ApiUrls;
import com.velnorel.lemon.bean.BaseResponse;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.presenter.AppListPresenter;
import com.velnorel.lemon.presenter.UploadUserHitsPresenter;
import com.velnorel.lemon.presenter.UserRolePresenter;
import com.velnorel.lemon.utils.UserInfoManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.vondear.rxtool.view.RxToast;

import java.util.Calendar;
import java.util.List;

import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.entity.ApplicationBean;
import jiguang.chat.view.MyGridView;

/**
 * 应用列表
 */
public class ApplicationFragment extends BaseFragment implements View.OnClickListener, UploadUserHitsPresenter.ResultView {

    @ViewInject(R.id.all_list)
    private MyGridView allListview;//所有应用列表
    @ViewInject(R.id.retry_network)
    private TextView retryNetwork;//网络失败,重试按钮
    @ViewInject(R.id.ll_root)
    private View noNetWorkLayout;
    @ViewInject(R.id.fl_loading)
    private View loadingView;

    @ViewInject(R.id.header_view)
    FrameLayout headerView;

    private Boolean isEdit = false;//应用编辑状态

    private UserInfoBean userInfo;
    private ApplicationGridAdapter allAdapter;

    private AppListPresenter presenter;
    private UserRolePresenter getUserRolePresenster;
    private String TAG = getClass().getSimpleName();

    private UploadUserHitsPresenter uploadUserHitsPresenter;

    public ApplicationFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_application, container, false);
        // Injects the ViewInject fields first, because initData and initView use them.
        ViewUtils.inject(this, view);

        initData();
        initView();
        return view;
    }

    private void initData() {
        // Loads only while no adapter exists. After the first successful load, a new view gets the
        // loaded list and its clicks without a request.
        if (allAdapter == null)
            getAllListData();
        else {
            allListview.setAdapter(allAdapter);
            initClickListner();
        }
    }

    private void initView() {
        retryNetwork.setOnClickListener(this);

        isShowNoNetwork(false);
        allListview.setFocusable(false);
    }

    private void initClickListner() {
        // Set again after each load, because the listener reads allAdapter, which processData may
        // have just created.
        allListview.setOnItemClickListener((parent, view, position, id) -> {
            ApplicationBean.ApplicationResult item = allAdapter.getItem(position);
            // A sign-in click is dropped unless checkIfDoubleClick accepts it, meaning more than
            // 1.5 s have passed since the last accepted sign-in click.
            if ("签到".equals(item.clientName) && !checkIfDoubleClick()) return;
            // The data report item skips the phoneHome check and opens the web view, with the
            // current user id appended to the report URL.
            if ("数据报表".equals(item.clientName)) {
                //数据报表的id写死了
                initUploadUserHitsPresenter("aa4f79c179ab4bf5b87748f3c53e1eaa");
                Intent intent = new Intent(getActivity(), CommonWebviewActivity.class);
                String userId = UserInfoManager.getInstance().getUserInfo().getUserId();

                intent.putExtra("arguments_one", ApiUrls.dataReportUrl + userId);
                intent.putExtra("arguments_two", "数据中心");
                startActivity(intent);
                return;
            }
            // Items with an empty phoneHome do nothing on click.
            if (!TextUtils.isEmpty(item.phoneHome)) {
                Log.e(TAG, "initClickListner: ");
                initUploadUserHitsPresenter(item.id);
                AppDetailActivity.start(getActivity(), item.phoneHome, item.clientName, item.id);
            }

        });
    }

    private void processData(ApplicationBean bean) {

        // A null result keeps the current grid and its listener as they are.
        List<ApplicationBean.ApplicationResult> result = bean.result;
        if (result == null)
            return;

        UserInfoBean.generateRoleType(userInfo.getLoginUserType());
        // The first result builds the adapter; later results are bound into that same adapter.
        if (allAdapter == null) {
            allAdapter = new ApplicationGridAdapter(getActivity(), result, 1);
            allListview.setAdapter(allAdapter);
        } else {
            allAdapter.bindData(result);
        }
        initClickListner();
    }

    private void getAllListData() {
        userInfo = UserInfoBean.getInstance(getActivity());

        // The presenter and its callback are made once; each call only sets the user id again and
        // reloads.
        if (presenter == null) {
            presenter = new AppListPresenter(getActivity());
            presenter.setLoadCallback(new LoadCallback() {
                // Hides both status views before filling the grid; onSuccess casts its data to
                // ApplicationBean and ends here.
                public void showResult(ApplicationBean bean) {
                    isShowLoading(false);
                    isShowNoNetwork(false);
                    processData(bean);
                }

                // Shows the no-network layout, which holds the retry button, and toasts the
                // message.
                @Override
                public void onFailed(boolean isTokenOutDate, String msg) {
                    isShowLoading(false);
                    isShowNoNetwork(true);
                    RxToast.normal(getActivity(), msg).show();
                }

                @Override
                public void onStartLoad() {
                    isShowLoading(true);
                }

                @Override
                public void onSuccess(Object data) {
                    ApplicationBean bean = (ApplicationBean) data;
                    showResult(bean);
                }
            });
        }

        presenter.setUserId(userInfo.getUserId());
        presenter.load();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.retry_network:
                getAllListData();
                break;
        }
    }

    @Override
    protected void lazyLoad() {
    }

    public void freshUI(boolean isLogin) {
        // Loads again, so the list follows the user now logged in.
        getAllListData();
    }

    /**
     * Accepts a click only when more than 1500 ms passed since the last accepted one, and only
     * then records the time. E.g. accepted at t, a click at t+1000 is rejected without moving the
     * mark, and a click at t+1600 is accepted.
     */
    public boolean checkIfDoubleClick() {
        boolean flag = false;
        long currentClickTime = Calendar.getInstance().getTimeInMillis();
        if (currentClickTime - lastClickTime > 1500) {
            lastClickTime = currentClickTime;
            flag = true;
        }
        return flag;
    }

    public void isShowLoading(boolean isShow) {
        loadingView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void isShowNoNetwork(boolean isShow) {
        noNetWorkLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private long lastClickTime;


    //上传点击事件
    private void initUploadUserHitsPresenter(String appId) {
        // Skips the report when no activity is attached, since the presenter is built from it;
        // later calls reuse the presenter with the new app id.
        if (getActivity() == null) {
            return;
        }

        if (uploadUserHitsPresenter == null) {
            uploadUserHitsPresenter = new UploadUserHitsPresenter(getActivity());
            uploadUserHitsPresenter.setResultView(this);
        }
        uploadUserHitsPresenter.setAppId(appId);
        uploadUserHitsPresenter.load();
    }

    @Override
    public void getResult(BaseResponse response) {

    }
}
