package com.velnorel.lemon.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The classes a teacher manages, as they are saved.
 */
public class SaveMangerClassesBean {
    public List<MangerListBean> mangerList = new ArrayList<>();

    public static class MangerListBean {
        public String mangerGradeId;
        public String sectionId;
        public String mangerClassId;
        public String intoSchoolYear;
    }
}
