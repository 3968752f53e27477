package jiguang.chat.utils;

/**
 * Group member ids carry their role: "userId-role".
 */
public class ChatUtils {

    /** The role of a member id ("u1-2" gives 2), or 0 when it has none. */
    public static int getRoleId(String userid) {
        int at = userid == null ? -1 : userid.lastIndexOf('-');
        try {
            return at < 0 ? 0 : Integer.parseInt(userid.substring(at + 1));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
