package com.velnorel.lemon.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnorel.lemon.R;
import com.velnorel.lemon.bean.ClassResponse;

import java.util.List;

import jiguang.chat.adapter.AppBaseAdapter;

/**
 * The class names of a grade, in the managed-classes editor's popup.
 */
public class ClassAdapter extends AppBaseAdapter<ClassResponse.DataBean> {
    private TextView classView;

    public ClassAdapter(Context context, List<ClassResponse.DataBean> list) {
        super(context, list);
    }

    /** The row's class box the choice is shown in. */
    public void setClassView(TextView classView) {
        this.classView = classView;
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.pop_textview, parent, false);
        ((TextView) view.findViewById(R.id.text1)).setText(list.get(position).className);
        return view;
    }
}
