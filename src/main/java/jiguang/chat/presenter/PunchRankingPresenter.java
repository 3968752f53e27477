/*
 * Requests a class's punch ranking by class id and class name, which must be set before load. The
 * request goes through the "normal" ApiClient rather than the base presenter's service, and its
 * answer is handled by BasePresenter.
 */
package jiguang.chat.presenter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.entity.PunchRankingBean;
import jiguang.chat.network.ApiClient;

/**
 * Loads how the members of a class rank in its punch tasks.
 */
public class PunchRankingPresenter extends BasePresenter<PunchRankingBean> {
    private String classId;
    private String className;

    public PunchRankingPresenter(Context context) {
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    @SuppressWarnings("unchecked")
    public void load() {
        Map<String, Object> params = new HashMap<>();
        params.put("classId", classId);
        params.put("className", className);
        // Both keys are sent even when unset, as null values.
        subscribe(ApiClient.getInstance("normal").getPunchRanking(params));
    }
}
