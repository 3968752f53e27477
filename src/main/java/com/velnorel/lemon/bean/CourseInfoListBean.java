/*
 * Server answer with a teacher's courses; each course also carries a count of chosen contacts,
 * kept on the device and adjusted one step at a time by countSeletedNum.
 */
package com.velnorel.lemon.bean;

import java.util.List;

/**
 * The courses a teacher teaches.
 */
public class CourseInfoListBean extends BaseResponse {
    private List<CourseListBean> courseList;

    public List<CourseListBean> getCourseList() {
        return courseList;
    }

    public static class CourseListBean {
        private String courseId;
        private String courseName;
        /** How many of its contacts are chosen. */
        public int selectedNum;

        public String getCourseId() {
            return courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        /**
         * Adds one when a contact is chosen and takes one away when it is unchosen; the value is
         * not held at zero, so calls must pair.
         */
        public void countSeletedNum(boolean selected) {
            selectedNum += selected ? 1 : -1;
        }
    }
}
