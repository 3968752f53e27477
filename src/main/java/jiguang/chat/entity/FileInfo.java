/*
 * Carries one server file between screens as a Parcel. Its five fields are written and read in one
 * fixed order. duration applies to voice clips.
 */
package jiguang.chat.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A file on the server: its id, URL, name, type and, for a voice clip, its length.
 */
public class FileInfo implements Parcelable {
    public String id;
    public String fileUrl;
    public String fileName;
    public int type;
    public int duration;

    public FileInfo() {
    }

    /**
     * Must read in writeToParcel's order: id, fileUrl, fileName, type, duration. A field added to
     * one side only shifts all the fields read after it.
     */
    protected FileInfo(Parcel in) {
        id = in.readString();
        fileUrl = in.readString();
        fileName = in.readString();
        type = in.readInt();
        duration = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(fileUrl);
        dest.writeString(fileName);
        dest.writeInt(type);
        dest.writeInt(duration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FileInfo> CREATOR = new Creator<FileInfo>() {
        @Override
        public FileInfo createFromParcel(Parcel in) {
            return new FileInfo(in);
        }

        @Override
        public FileInfo[] newArray(int size) {
            return new FileInfo[size];
        }
    };
}
