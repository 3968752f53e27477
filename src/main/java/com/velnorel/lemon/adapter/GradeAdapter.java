/*
 * Supplies grade rows for a popup list, showing each grade's name in a one-text-view row layout.
 * Each row view is inflated once and then reused, with its text view cached in a holder kept in
 * the view's tag.
 */
package com.velnorel.lemon.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnorel.lemon.R;
import com.velnorel.lemon.bean.GradeListResponse;

import java.util.List;

import jiguang.chat.adapter.AppBaseAdapter;

public class GradeAdapter extends AppBaseAdapter<GradeListResponse.DataBean> {
    private TextView nameView;
    /**
     * class的textview
     */
    private TextView classView;
    private String logTag = getClass().getSimpleName();

    public GradeAdapter(Context context, List<GradeListResponse.DataBean> list) {
        super(context, list);
    }


    public void setNameView(TextView nameView) {
        this.nameView = nameView;
    }

    public void setClassView(TextView classView) {
        this.classView = classView;
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        GradeViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new GradeViewHolder();
            convertView = inflater.inflate(R.layout.pop_textview, parent, false);
            viewHolder.nameText = convertView.findViewById(R.id.text1);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GradeViewHolder) convertView.getTag();
        }
        viewHolder.nameText.setText(list.get(position).gradeName);
        return convertView;
    }

    class GradeViewHolder {
        TextView nameText;
    }
}
