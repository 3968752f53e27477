package com.velnorel.lemon.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.velnorel.lemon.bean.DomainShortBean;
import com.velnorel.lemon.bean.UserInfoBean;

import java.util.List;

import jiguang.chat.utils.SessionManager;

/**
 * The device's store of the logged-in user, the saved accounts and a few login flags, kept as
 * JSON in SharedPreferences.
 */
public class UserInfoManager {
    private static final String PREFS = "user_info";
    private static final String KEY_USER = "userInfo";
    private static final UserInfoManager INSTANCE = new UserInfoManager();
    private final Gson gson = new Gson();

    public static UserInfoManager getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private SharedPreferences prefs() {
        return prefs(ContextUtils.getContext());
    }

    /** Forgets everything this store keeps: the user, the saved accounts and the flags. */
    public static void clear(Context context) {
        prefs(context).edit().clear().apply();
    }

    /** The logged-in user, or null. */
    public UserInfoBean getUserInfo() {
        String json = prefs().getString(KEY_USER, null);
        try {
            return json == null ? null : gson.fromJson(json, UserInfoBean.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /** Stores the logged-in user; null forgets it. */
    public void saveUserInfo(UserInfoBean user) {
        if (user == null) {
            prefs().edit().remove(KEY_USER).apply();
        } else {
            prefs().edit().putString(KEY_USER, gson.toJson(user)).apply();
        }
    }

    public String getString(String key) {
        return prefs().getString(key, "");
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /** A stored list, or null when there is none. */
    public <T> List<T> getList(String key, Class<T> type) {
        String json = prefs().getString(key, null);
        try {
            return json == null ? null : gson.fromJson(json, TypeToken.getParameterized(List.class, type).getType());
        } catch (JsonParseException e) {
            return null;
        }
    }

    public void saveList(String key, List<UserInfoBean> list) {
        prefs().edit().putString(key, gson.toJson(list)).apply();
    }

    /** Marks whether the user logged out ("logoutState" "1") or is logged in ("0"). */
    public void setLogout(boolean loggedOut) {
        putString("logoutState", loggedOut ? "1" : "0");
    }

    /** The session of the login; the network layer sends it with every request. */
    public void setSessionId(String sessionId) {
        SessionManager.getInstance().setSessionId(sessionId);
    }

    /** Keeps the addresses of a user's school. */
    public void saveDomain(String userId, DomainShortBean domain) {
        putString("domain_" + userId, gson.toJson(domain));
    }

    public void setToken(String token) {
        UserInfoBean user = getUserInfo();
        if (user != null) {
            user.setToken(token);
            saveUserInfo(user);
        }
    }
}
