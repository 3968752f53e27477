package jiguang.chat.utils;

import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.utils.UserInfoManager;

/**
 * The one store of the server session: set at login, read by the network layer on every request,
 * cleared at logout.
 */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();
    private volatile String sessionId;

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void logout() {
        sessionId = null;
    }

    /** The logged-in user, or null. */
    public UserInfoBean getUserInfo() {
        return UserInfoManager.getInstance().getUserInfo();
    }
}
