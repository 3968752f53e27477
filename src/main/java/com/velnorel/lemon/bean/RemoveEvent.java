package com.velnorel.lemon.bean;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.entity.AffiarListBean;

/**
 * Posted when affairs were deleted: their rows go, keyed by msgReceiveId.
 */
public class RemoveEvent {
    public Map<String, AffiarListBean.ResultBean> map = new HashMap<>();
}
