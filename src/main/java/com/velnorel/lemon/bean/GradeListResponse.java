/*
 * Server answer listing a school's grades, each with its id, name and section id.
 */
package com.velnorel.lemon.bean;

import java.util.List;

/**
 * The grades of a school.
 */
public class GradeListResponse extends BaseResponse {
    public List<DataBean> data;

    public static class DataBean {
        public String gradeId;
        public String gradeName;
        public String sectionId;
    }
}
