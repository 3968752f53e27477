package com.velnorel.lemon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnorel.lemon.R;
import com.velnorel.lemon.bean.ContactLabelListBean;

import java.util.List;

/**
 * The contact labels: name and how many people each holds.
 */
public class LabelContactsAdapter extends BaseAdapter {
    private final Context context;
    private List<ContactLabelListBean.DataBean> labels;

    public LabelContactsAdapter(List<ContactLabelListBean.DataBean> labels, Context context) {
        this.labels = labels;
        this.context = context;
    }

    public void bindData(List<ContactLabelListBean.DataBean> labels) {
        this.labels = labels;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return labels.size();
    }

    @Override
    public ContactLabelListBean.DataBean getItem(int position) {
        return labels.get(position);
    }

    /** The row's position: the screen finds the label by it. */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.label_select_level_one_item, parent, false);
        ContactLabelListBean.DataBean label = labels.get(position);
        ((TextView) view.findViewById(R.id.tv_select_name)).setText(label.name);
        ((TextView) view.findViewById(R.id.tv_select_count)).setText(String.valueOf(label.count));
        view.findViewById(R.id.cb_select).setVisibility(View.GONE);
        return view;
    }
}
