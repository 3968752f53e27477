/*
 * Holds the group and page between calls; load sends them with the fixed page size through the
 * BasePresenter request path.
 */
package jiguang.chat.presenter;

import android.support.v4.app.FragmentActivity;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.entity.ClassFileBean;
import jiguang.chat.network.ApiClient;

/**
 * Loads one page (1-based, PAGE_SIZE files) of a class group's files.
 */
public class ClassFilePresenter extends BasePresenter<ClassFileBean> {
    public static final int PAGE_SIZE = 20;
    /**
     * Sent as it is, null included, so setGroupId belongs before load.
     */
    private String groupId;
    private int pageNo = 1;

    public ClassFilePresenter(FragmentActivity activity) {
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    @SuppressWarnings("unchecked")
    public void load() {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        // Page numbers start at 1, so with PAGE_SIZE 20, page 3 asks for files 41 to 60.
        params.put("pageNo", pageNo);
        params.put("pageSize", PAGE_SIZE);
        subscribe(ApiClient.getInstance("normal").getClassGroupFiles(params));
    }
}
