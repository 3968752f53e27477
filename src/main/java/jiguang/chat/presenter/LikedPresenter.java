/*
 * Holds the target and page between calls; load sends both with the fixed page size through the
 * BasePresenter request path.
 */
package jiguang.chat.presenter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.entity.LikedBean;
import jiguang.chat.network.ApiClient;

/**
 * Loads one page (1-based, PAGE_SIZE users) of who liked a post.
 */
public class LikedPresenter extends BasePresenter<LikedBean> {
    public static final int PAGE_SIZE = 20;
    private int pageIndex = 1;
    private String targetId;

    public LikedPresenter(Context context) {
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void load() {
        Map<String, Object> params = new HashMap<>();
        params.put("targetId", targetId);
        // Pages are 1-based, so with PAGE_SIZE 20, page 2 covers the 21st to 40th user; a screen
        // loading more raises the page before calling load again.
        params.put("pageIndex", pageIndex);
        params.put("pageSize", PAGE_SIZE);
        subscribe(ApiClient.getInstance("normal").getPraiseList(params));
    }
}
