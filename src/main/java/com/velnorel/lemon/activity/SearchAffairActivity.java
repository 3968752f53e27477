/*
 * Runs a keyword search over the user's affairs when the keyboard's search action fires and shows
 * the result in a list. search builds a query from the saved user id, the msgType read from the
 * intent and the keyword, then replaces the adapter's data with the answer.
 */
package com.velnorel.lemon.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.velnorel.lemon.R;
import com.velnorel.lemon.adapter.AffairsListAdapter;
import com.velnorel.lemon.bean.UserInfoBean;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.entity.AffiarListBean;
import jiguang.chat.presenter.BasePresenter;
import jiguang.chat.presenter.LoadCallback;

/**
 * Finds the user's affairs whose title or text holds a word (extra "arguments_one": the kind of
 * affair); a found affair with a page opens it.
 */
public class SearchAffairActivity extends BaseActivity {
    private AffairsListAdapter adapter;
    private int msgType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_affair);
        // Falls back to 1 when the extra is absent.
        msgType = getIntent().getIntExtra("arguments_one", 1);
        findViewById(R.id.tv_search_cancel).setOnClickListener(v -> finish());
        RecyclerView list = findViewById(R.id.rcy_search_result);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AffairsListAdapter(R.layout.affairs_item);
        list.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            AffiarListBean.ResultBean item = adapter.getItem(position);
            // A tap opens AppDetailActivity only for items whose appHome starts with "http"; taps
            // on other rows do nothing.
            if (item != null && item.appHome != null && item.appHome.startsWith("http")) {
                AppDetailActivity.start(this, item.appHome, item.clientName, item.clientId);
            }
        });
        EditText keyword = findViewById(R.id.et_search);
        keyword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(keyword.getText().toString().trim());
                // Returning true consumes the search action; other actions return false and keep
                // their default handling.
                return true;
            }
            return false;
        });
    }

    private void search(String keyword) {
        // The keyword is already trimmed, so a blank or whitespace-only query sends no request and
        // leaves the list as it was.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userId", UserInfoBean.init(this).getUserId());
        params.put("msgType", msgType);
        params.put("type", -1);
        // Only the first page, of size 50, is ever requested.
        params.put("page", 1);
        params.put("size", 50);
        params.put("keyword", keyword);
        BasePresenter<AffiarListBean> presenter = new BasePresenter<>();
        presenter.setCallback(new LoadCallback<AffiarListBean>() {
            @Override
            public void onStartLoad() {
            }

            @Override
            public void onSuccess(AffiarListBean data) {
                // The list is replaced even when the answer is empty, so an empty search clears
                // earlier results before the toast appears.
                adapter.setNewData(data.result);
                if (data.result == null || data.result.isEmpty()) {
                    showToast("没有找到相关事务");
                }
            }

            @Override
            public void onFailed(boolean showMessage, String msg) {
                showToast(msg);
            }
        });
        presenter.subscribe(BasePresenter.service().getMessageList(params));
    }
}
