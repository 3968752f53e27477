/*
 * Carries the new comment's text, ids and attached files back in an Intent. The Parcel constructor
 * reads the fields in the same order writeToParcel writes them. The file list is parcelled through
 * FileInfo's own CREATOR.
 */
package jiguang.chat.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A comment just written, handed back to the screen that asked for it.
 */
public class CommentResultData implements Parcelable {
    public String commentContent;
    public String commentId;
    public String userName;
    public String userId;
    public List<FileInfo> commfileList;

    public CommentResultData() {
    }

    protected CommentResultData(Parcel in) {
        commentContent = in.readString();
        commentId = in.readString();
        userName = in.readString();
        userId = in.readString();
        // Must stay the last read, matching writeTypedList's place in writeToParcel. A null list
        // is written as a marker and comes back as null, not as an empty list.
        commfileList = in.createTypedArrayList(FileInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(commentContent);
        dest.writeString(commentId);
        dest.writeString(userName);
        dest.writeString(userId);
        dest.writeTypedList(commfileList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CommentResultData> CREATOR = new Creator<CommentResultData>() {
        @Override
        public CommentResultData createFromParcel(Parcel in) {
            return new CommentResultData(in);
        }

        @Override
        public CommentResultData[] newArray(int size) {
            return new CommentResultData[size];
        }
    };
}
