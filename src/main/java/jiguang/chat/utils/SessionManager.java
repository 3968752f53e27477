package jiguang.chat.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.utils.ContextUtils;
import com.velnorel.lemon.utils.UserInfoManager;

/**
 * The one store of the server session: set at login, read by the network layer on every request,
 * cleared at logout. It is kept in the device's preferences, so a restart goes on in the same
 * session.
 */
public class SessionManager {
    private static final String PREFS = "session";
    private static final SessionManager INSTANCE = new SessionManager();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs() {
        return ContextUtils.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getSessionId() {
        return prefs().getString("sessionId", null);
    }

    public void setSessionId(String sessionId) {
        prefs().edit().putString("sessionId", sessionId).apply();
    }

    public void logout() {
        setSessionId(null);
    }

    /** The logged-in user, or null. */
    public UserInfoBean getUserInfo() {
        return UserInfoManager.getInstance().getUserInfo();
    }
}
