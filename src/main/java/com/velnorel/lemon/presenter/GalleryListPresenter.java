/*
 * Posts course id, page index, page size and the editable flag, all as text, to the gallery-list
 * path and hands the parsed answer to the callback.
 */
package com.velnorel.lemon.presenter;

import android.app.Activity;

import com.velnorel.lemon.bean.GalleryBean;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.network.http.HttpUtils;

/**
 * Loads one page (0-based, 8 pictures) of a course's picture library; the callback gets null
 * when the server cannot be reached.
 */
public class GalleryListPresenter {
    public static final int PAGE_SIZE = 8;
    private final Activity activity;
    /**
     * Fixed at construction and sent as "true" or "false" with every page.
     */
    private final boolean editable;
    private String courseId;
    /**
     * Starts at 0, the first page; with 8 per page, pageIndex 2 asks for the 17th to 24th
     * pictures.
     */
    private int pageIndex;
    private ListCallback callback;

    public interface ListCallback {
        void onGalleryLoaded(GalleryBean galleryBean);
    }

    public GalleryListPresenter(Activity activity, boolean editable) {
        this.activity = activity;
        this.editable = editable;
    }

    public void setCallback(ListCallback callback) {
        this.callback = callback;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void load() {
        Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        params.put("editable", String.valueOf(editable));
        // callback is called without a null check, so setCallback must come before load.
        HttpUtils.post(activity, "phone/gallery/list", params, GalleryBean.class, bean -> callback.onGalleryLoaded(bean));
    }
}
