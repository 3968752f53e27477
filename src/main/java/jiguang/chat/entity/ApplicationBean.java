/*
 * The list of applications, each with its id, name, home address and icon.
 */
package jiguang.chat.entity;

import java.util.List;

/**
 * The applications the user may open.
 */
public class ApplicationBean extends CommonRespones {
    public List<ApplicationResult> result;

    public static class ApplicationResult {
        public String id;
        public String clientName;
        public String phoneHome;
        public String icon;
    }
}
