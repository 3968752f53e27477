package jiguang.chat.entity;

import java.util.List;

/**
 * The answer to a file upload: the stored files, or the reason it failed.
 */
public class FileUploadSuccessBean {
    public boolean sign;
    public String errorMessage;
    public List<FileDetials> result;

    public boolean isSuccess() {
        return sign && result != null && !result.isEmpty();
    }

    /** A stored file. */
    public static class FileDetials implements java.io.Serializable {
        public String id;
        public String fileUrl;
        public String fileName;
    }
}
