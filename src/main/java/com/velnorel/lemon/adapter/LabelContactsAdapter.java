package com.velnorel.lemon.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnorel.lemon.R;
import com.velnorel.lemon.bean.ContactLabelListBean;

import java.util.List;

import jiguang.chat.adapter.AppBaseAdapter;

/**
 * The contact labels: name and how many people each holds. An item's id is its position: the
 * screen finds the label by it.
 */
public class LabelContactsAdapter extends AppBaseAdapter<ContactLabelListBean.DataBean> {

    public LabelContactsAdapter(List<ContactLabelListBean.DataBean> labels, Context context) {
        super(context, labels);
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : inflater.inflate(R.layout.label_select_level_one_item, parent, false);
        ContactLabelListBean.DataBean label = list.get(position);
        ((TextView) view.findViewById(R.id.tv_select_name)).setText(label.name);
        ((TextView) view.findViewById(R.id.tv_select_count)).setText(String.valueOf(label.count));
        view.findViewById(R.id.cb_select).setVisibility(View.GONE);
        return view;
    }
}
