/*
 * Shows courses as contact-picker rows through SelectGradeAdapter.bind, so course rows and grade
 * rows are bound the same way.
 */
package com.velnorel.lemon.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnorel.lemon.R;
import com.velnorel.lemon.bean.CourseInfoListBean;

import java.util.List;

/**
 * Courses, with how many of their contacts are chosen.
 */
public class SelectCourseAdapter extends BaseQuickAdapter<CourseInfoListBean.CourseListBean, BaseViewHolder> {

    public SelectCourseAdapter(int layoutResId, List<CourseInfoListBean.CourseListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseInfoListBean.CourseListBean item) {
        // With checkable false the check box is hidden; selectedNum appears as a count, or blank
        // when it is 0 or below.
        SelectGradeAdapter.bind(helper, item.getCourseName(), item.selectedNum, false);
    }
}
