package jiguang.chat.utils;

/**
 * Chat user names are "areaCode_userId".
 */
public class ImUserNameUtils {

    /** The user id of a chat user name ("0571_u1" gives "u1"). */
    public static String getUserId(String imUserName) {
        int at = imUserName.indexOf('_');
        return at < 0 ? imUserName : imUserName.substring(at + 1);
    }
}
