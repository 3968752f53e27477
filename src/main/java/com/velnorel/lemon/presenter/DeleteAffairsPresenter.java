/*
 * Posts the comma-joined ids with status 2 to the messages-status call, reusing that status update
 * to delete.
 */
package com.velnorel.lemon.presenter;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.entity.CommonRespones;
import jiguang.chat.presenter.BasePresenter;

/**
 * Deletes received affairs (their ids joined by commas): their status becomes 2, deleted.
 */
public class DeleteAffairsPresenter extends BasePresenter<CommonRespones> {
    public static final int STATUS_DELETED = 2;
    private String ids;

    public void setIds(String ids) {
        this.ids = ids;
    }

    public void load() {
        Map<String, Object> params = new HashMap<>();
        // All ids go in one call, so they are updated together.
        params.put("ids", ids);
        params.put("status", STATUS_DELETED);
        subscribe(service().updateMessagesStatus(params));
    }
}
