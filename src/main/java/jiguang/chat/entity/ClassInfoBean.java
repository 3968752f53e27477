/*
 * The envelope's result holds classList. Each ClassInfo is Parcelable so it can travel in an
 * Intent or a Bundle between screens. It is written and read field by field, in one fixed order.
 */
package jiguang.chat.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The class groups of a user.
 */
public class ClassInfoBean extends CommonRespones {
    public ClassInfoDetails result;

    public static class ClassInfoDetails {
        public List<ClassInfo> classList;

        /** One class group, handed between screens. */
        public static class ClassInfo implements Parcelable {
            public String groupId;
            public String groupName;
            /** 1 teacher, 2 guardian, 3 student, 0 any other role. */
            public int userType;
            public String type;

            public ClassInfo() {
            }

            /**
             * Reads in exactly the order writeToParcel writes: groupId, groupName, userType, type.
             * Changing one order without the other shifts every field after the change.
             */
            protected ClassInfo(Parcel in) {
                groupId = in.readString();
                groupName = in.readString();
                userType = in.readInt();
                type = in.readString();
            }

            /** The userType of a login type. */
            public int getUserType(String loginUserType) {
                // The method reads and sets no field; it only maps the given text. The match is
                // case-sensitive, so "teacher" or null gives 0.
                if ("Teacher".equals(loginUserType)) {
                    return 1;
                } else if ("Guardian".equals(loginUserType)) {
                    return 2;
                } else if ("Student".equals(loginUserType)) {
                    return 3;
                }
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(groupId);
                dest.writeString(groupName);
                dest.writeInt(userType);
                dest.writeString(type);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Android looks up this static CREATOR field to rebuild a ClassInfo, or an array of
             * them, from a Parcel.
             */
            public static final Creator<ClassInfo> CREATOR = new Creator<ClassInfo>() {
                @Override
                public ClassInfo createFromParcel(Parcel in) {
                    return new ClassInfo(in);
                }

                @Override
                public ClassInfo[] newArray(int size) {
                    return new ClassInfo[size];
                }
            };
        }
    }
}
