package jiguang.chat.entity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A picture or voice clip shown or being sent: its path ("pick_photo" marks the add-tile), its
 * type (2 picture, 4 voice), the local file, and its upload's state.
 */
public class PhotoBean implements Serializable {
    private String path;
    public int type;
    private File file;
    public int duration;
    public boolean isUploadError;
    public boolean isShowProgress;
    public long currentSize;
    public long totalSize;
    public FileUploadSuccessBean.FileDetials fileDetials;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    /** The uploaded ones, as the files of a comment. */
    public static List<FileInfo> convertIntoFileInfo(List<PhotoBean> photos) {
        List<FileInfo> files = new ArrayList<>();
        for (PhotoBean photo : photos) {
            if (photo.fileDetials != null) {
                FileInfo info = new FileInfo();
                info.id = photo.fileDetials.id;
                info.fileUrl = photo.fileDetials.fileUrl;
                info.fileName = photo.fileDetials.fileName;
                info.type = photo.type;
                info.duration = photo.duration;
                files.add(info);
            }
        }
        return files;
    }
}
