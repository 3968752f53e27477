/*
 * Shows, as a plain text list, the user names returned by the notice-statistics call for one
 * notice and one type. newInstance puts the notice id and type into the fragment's arguments, and
 * loadDatas reads them back, so the fragment must be built through newInstance before loadDatas
 * runs. The names list is shared: the adapter made in onCreateView displays it, and each
 * successful load refills it in place.
 */
package com.velnorel.lemon.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jiguang.chat.entity.FriendsBean;
import jiguang.chat.entity.ReadNoticeBean;
import jiguang.chat.presenter.BasePresenter;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.utils.ToastUtils;

/**
 * The members who confirmed a notice (type 1) or did not yet (type 0).
 */
public class StateFeedbackFragment extends Fragment {
    /**
     * Owned by this fragment and handed to the adapter as its backing list, so filling it changes
     * what the list shows without a new adapter.
     */
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static StateFeedbackFragment newInstance(String id, int type, boolean flag) {
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putInt("type", type);
        args.putBoolean("flag", flag);
        StateFeedbackFragment fragment = new StateFeedbackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        // Wraps names itself; a load that finished before this view existed is shown now, because
        // names already holds its result.
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, names);
        list.setAdapter(adapter);
        return list;
    }

    /** Loads the members again; the list shows them once it is on screen. */
    public void loadDatas() {
        Map<String, Object> params = new HashMap<>();
        // Read back from the arguments set in newInstance; without them getArguments returns null
        // and this line throws.
        params.put("noticeId", getArguments().getString("id"));
        params.put("type", getArguments().getInt("type"));
        BasePresenter<ReadNoticeBean> presenter = new BasePresenter<>();
        presenter.setCallback(new LoadCallback<ReadNoticeBean>() {
            @Override
            public void onStartLoad() {
            }

            @Override
            public void onSuccess(ReadNoticeBean data) {
                // Cleared first so a reload replaces the names rather than appending to them; an
                // empty result leaves the list empty.
                names.clear();
                for (FriendsBean member : data.result) {
                    names.add(member.userName);
                }
                // Null until onCreateView has run; the names are still kept for when it does.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(boolean showMessage, String msg) {
                ToastUtils.show(getActivity(), msg);
            }
        });
        presenter.subscribe(BasePresenter.service().getNoticeStatistics(params));
    }
}
