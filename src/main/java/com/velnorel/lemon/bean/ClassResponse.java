/*
 * Server answer listing a grade's classes, each with its id, name and entry-school year.
 */
package com.velnorel.lemon.bean;

import java.util.List;

/**
 * The classes of a grade.
 */
public class ClassResponse extends BaseResponse {
    public List<DataBean> data;

    public static class DataBean {
        public String classId;
        public String className;
        public String intoSchoolYear;
    }
}
