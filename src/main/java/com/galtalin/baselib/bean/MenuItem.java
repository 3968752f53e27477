package com.galtalin.baselib.bean;

/**
 * A titled entry with a hint and an icon: a menu row, or the reason shown before asking a permission.
 */
public class MenuItem {
    public String title;
    public String hint;
    public int iconRes;
    public boolean showDot;

    public MenuItem() {
    }

    public MenuItem(String title, String hint, int iconRes) {
        this.title = title;
        this.hint = hint;
        this.iconRes = iconRes;
    }
}
