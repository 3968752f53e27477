/*
 * Keeps the user id set by setUserId; load sends it through the BasePresenter request path, which
 * tells the screen of start, success or failure.
 */
package jiguang.chat.presenter;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.entity.PersonInfoBean;
import jiguang.chat.network.ApiClient;

/**
 * Loads a person's card.
 */
public class FriendInfoPresenter extends BasePresenter<PersonInfoBean> {
    private String userId;

    public FriendInfoPresenter(Activity activity) {
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @SuppressWarnings("unchecked")
    public void load() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        subscribe(ApiClient.getInstance("normal").getUserInfo(params));
    }
}
