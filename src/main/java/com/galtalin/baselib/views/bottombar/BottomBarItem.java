package com.galtalin.baselib.views.bottombar;

/**
 * One tab of the bottom bar: its title, its icons when normal and selected, and its badge count.
 */
public class BottomBarItem {
    private String title;
    private int normalIcon;
    private int selectedIcon;
    private int count;

    public BottomBarItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public BottomBarItem setNormalIcon(int normalIcon) {
        this.normalIcon = normalIcon;
        return this;
    }

    public BottomBarItem setSelectedIcon(int selectedIcon) {
        this.selectedIcon = selectedIcon;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return normalIcon;
    }

    public int getSelectedIconRes() {
        return selectedIcon;
    }

    public int getCount() {
        return count;
    }
}
