/*
 * Lists the students bound to a parent and reports two taps to one StudentItemListener by
 * position: a tap on the row (choose) and a tap on its delete button. The adapter never changes
 * isChecked or the list itself, so the listener owns those updates.
 */
package com.velnorel.lemon.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnorel.lemon.R;
import com.velnorel.lemon.bean.StudentInfoBean;

import java.util.List;

import jiguang.chat.adapter.AppBaseAdapter;

/**
 * The students bound to a parent: name and number, a check mark on the chosen one, and a delete
 * button.
 */
public class StudentListAdapter extends AppBaseAdapter<StudentInfoBean.DataBean> {
    /**
     * Null until setStudentItemListener is called, and taps are ignored while it is null.
     */
    private StudentItemListener listener;

    public interface StudentItemListener {
        void onStudentChecked(int position);

        void onStudentDeleteRequested(int position);
    }

    public StudentListAdapter(Context context, List<StudentInfoBean.DataBean> list) {
        super(context, list);
    }

    public void setStudentItemListener(StudentItemListener listener) {
        this.listener = listener;
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : inflater.inflate(R.layout.item_student, parent, false);
        StudentInfoBean.DataBean student = list.get(position);
        ((TextView) view.findViewById(R.id.tv_student_name)).setText(student.studentRealName);
        ((TextView) view.findViewById(R.id.tv_student_no)).setText(student.studentNo);
        // INVISIBLE keeps the mark's space, so names line up whether or not a row is chosen.
        view.findViewById(R.id.iv_student_checked).setVisibility(student.isChecked ? View.VISIBLE : View.INVISIBLE);
        // Both listeners are set again on each bind, replacing those of a recycled view, so the
        // captured position is always the row now shown.
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onStudentChecked(position);
            }
        });
        view.findViewById(R.id.tv_student_delete).setOnClickListener(v -> {
            if (listener != null) {
                listener.onStudentDeleteRequested(position);
            }
        });
        return view;
    }
}
