package jiguang.chat.entity;

import java.util.List;

/**
 * One page of a class group's files.
 */
public class ClassFileBean extends CommonRespones {
    public List<ClassFileBeanItem> result;

    public static class ClassFileBeanItem {
        public String id;
        /** "image", "audio", "video" or another kind. */
        public String fileType;
        public String fileUrl;
        public String fileName;
        public String createTime;
    }
}
