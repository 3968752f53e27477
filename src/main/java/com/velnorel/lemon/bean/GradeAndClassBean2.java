package com.velnorel.lemon.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the managed-classes editor: a grade and the classes it offers.
 */
public class GradeAndClassBean2 {
    public GradeListResponse.DataBean gradeData;
    public List<ClassResponse.DataBean> classesData = new ArrayList<>();
}
