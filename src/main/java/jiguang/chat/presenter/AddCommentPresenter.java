/*
 * Collects the fields of one comment through setters; submit then builds the form and hands the
 * request to BasePresenter, which reports start, success or failure to the view given to
 * attachView.
 */
package jiguang.chat.presenter;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.model.AddCommentSuccessBean;
import jiguang.chat.network.ApiClient;

/**
 * Sends a comment (or a reply, with parentId) on a punch record, with the ids of its uploaded
 * files joined by commas.
 */
public class AddCommentPresenter extends BasePresenter<AddCommentSuccessBean> {
    private String content;
    private String sourceId;
    private String parentId;
    private String fileIds;

    public void attachView(LoadCallback<AddCommentSuccessBean> view) {
        setCallback(view);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setFileIds(String fileIds) {
        this.fileIds = fileIds;
    }

    /**
     * Fields keep their values after a submit, so a second comment reuses any field not set again;
     * attachView must come first or nothing hears the answer.
     */
    public void submit() {
        Map<String, Object> params = new HashMap<>();
        putIfPresent(params, "content", content);
        putIfPresent(params, "sourceId", sourceId);
        putIfPresent(params, "parentId", parentId);
        putIfPresent(params, "fileIds", fileIds);
        subscribe(ApiClient.getInstance("normal").addPunchComment(params));
    }

    /**
     * Leaves a null field out of the form; an empty string is still sent.
     */
    private static void putIfPresent(Map<String, Object> params, String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }
}
