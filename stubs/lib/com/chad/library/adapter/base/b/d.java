package com.chad.library.adapter.base.b;

/**
 * Stand-in for a class of BaseRecyclerViewAdapterHelper (decompiled name kept) whose only member
 * the app reads is a log tag.
 */
public class d {
    public static String a = "BaseQuickAdapter";
}
