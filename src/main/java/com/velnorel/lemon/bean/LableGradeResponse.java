package com.velnorel.lemon.bean;

import java.util.List;

/**
 * The grades a course is taught in.
 */
public class LableGradeResponse extends BaseResponse {
    public List<DataBean> data;

    public static class DataBean {
        public String gradeId;
        public String gradeName;
        /** How many of its contacts are chosen. */
        public int selectedNum;

        public void countSeletedNum(boolean selected) {
            selectedNum += selected ? 1 : -1;
        }
    }
}
