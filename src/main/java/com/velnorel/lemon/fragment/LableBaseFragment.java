package com.velnorel.lemon.fragment;

import java.util.ArrayList;
import java.util.List;

import jiguang.chat.activity.fragment.FragmentBaseV4Loading;

/**
 * A contact-picking page that goes down levels (page index 0, 1, 2...) with a breadcrumb of
 * labels; goBack climbs one level.
 */
public abstract class LableBaseFragment extends FragmentBaseV4Loading {
    private final List<String> topLableList = new ArrayList<>();
    private int pageIndex;

    public abstract void onDoBackBtnclicked();

    public List<String> getTopLableList() {
        return topLableList;
    }

    public void addPageIndex() {
        pageIndex++;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /** Climbs one level; false when already at the top. */
    public boolean goBack() {
        if (pageIndex == 0) {
            return false;
        }
        pageIndex--;
        topLableList.remove(topLableList.size() - 1);
        onDoBackBtnclicked();
        return true;
    }
}
