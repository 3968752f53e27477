/*
 * Shows the user's contact labels and opens the label editor for one of them or for a new label.
 * On create it injects the layout and views, binds an adapter to an empty list, requests the label
 * list from the server and wires the row clicks. The request callback replaces labelList with the
 * server data and sends message 0, so the handler passes the new list to the adapter through
 * refreshList. Row clicks and the header's add button both open LabelEditManageActivity, and the
 * label_id extra tells it which label.
 */
package com.velnorel.lemon.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velnorel.lemon.R;
import com.velnorel.lemon.adapter.LabelContactsAdapter;
import com.velnorel.lemon.appconstant.ApiUrls;
import com.velnorel.lemon.bean.ContactLabelListBean;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.utils.LogUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galtalin.baselib.views.HeaderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jiguang.chat.network.http.HttpUtils;

@ContentView(R.layout.label_selected_contact_confirm)
public class LabelSelectedContactsConfirmActivity extends BaseActivity implements View.OnClickListener {


    @ViewInject(R.id.header_view)
    HeaderView headerView;
    @ViewInject(R.id.first_divider_line)
    View firstDividerLine;
    @ViewInject(R.id.contacts_search_listview)
    ListView contactsListView;

    private LabelContactsAdapter adapter;

    /**
     * Replaced as a whole by each successful load, and row clicks index into whichever list is
     * current.
     */
    List<ContactLabelListBean.DataBean> labelList;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            try {
                if (msg.what == 0) {
                    refreshList();
                }
                if (msg.what == 100) {
                    LogUtils.log("ContactLabel>>>>>", "save data error");
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    };

    /**
     * Sends the current user's id to phone/getLabelList and parses the reply into
     * ContactLabelListBean. A null bean or a null data list changes nothing, while an empty list
     * is still sent on to the handler.
     */
    private void loadLabelList(boolean hasLoading) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("userId", UserInfoBean.getInstance(this).getUserId());
        String url = ApiUrls
                .buildUrl("phone/getLabelList", null);
        HttpUtils.request(url, param,
                new HttpUtils.RequestCallback<ContactLabelListBean>(
                        activity, ContactLabelListBean.class) {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        super.onSuccess(responseInfo);
                        ContactLabelListBean bean = getBean();
                        if (bean == null) {
                            return;
                        }
                        labelList = bean.getData();
                        if (labelList != null) {
                            handler.sendEmptyMessage(0);
                        }

                    }
                });

    }

    private void setListeners() {
        contactsListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        Intent intent = new Intent(
                                LabelSelectedContactsConfirmActivity.this,
                                LabelEditManageActivity.class);
                        // The row id, cast to int, is used as an index into labelList, so this
                        // relies on the adapter's item ids matching list positions.
                        intent.putExtra("label_id", labelList.get((int) id).getId());
                        startActivity(intent);
                    }
                });
    }


    public void refreshList() {
        adapter.bindData(labelList);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //点击返回
            case R.id.header_left_btn:
                finish();
                break;
            //点击添加
            case R.id.header_right_txt_btn:
                Intent intent = new Intent(this, LabelEditManageActivity.class);
                // The add button passes an empty label_id, where row clicks pass a real label's
                // id.
                intent.putExtra("label_id", "");
                startActivity(intent);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity is the context field handed to the request callback, so it must be set before
        // loadLabelList runs.
        activity = this;
        // Applies the @ContentView layout and fills the @ViewInject fields. Those views are null
        // until this call.
        ViewUtils.inject(activity);

        // The adapter starts on this empty list, and the loaded data reaches it later through
        // refreshList.
        labelList = new ArrayList<ContactLabelListBean.DataBean>();

        if (adapter == null) {
            adapter = new LabelContactsAdapter(labelList, this);
        }
        contactsListView.setAdapter(adapter);

        headerView.setVisible(R.id.header_right_txt_btn, View.VISIBLE).setText(R.id.header_right_txt_btn, "新建").setText(R.id.header_title, R.string.label_management).
                setOnClickListener(R.id.header_left_btn, this).
                setOnClickListener(R.id.header_right_txt_btn, this);
        firstDividerLine.setVisibility(View.VISIBLE);
        // The window pans instead of resizing when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        this.loadLabelList(true);
        setListeners();

    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
