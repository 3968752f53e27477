/*
 * The envelope's result lists each member's id, name, roles, head picture and remark1.
 */
package jiguang.chat.entity;

import java.util.List;

/**
 * The members of a class group.
 */
public class ClassMemberBean extends CommonRespones {
    public List<ClassMember> result;

    public static class ClassMember {
        public String userid;
        public String uname;
        public String roles;
        public String head;
        public String remark1;
    }
}
