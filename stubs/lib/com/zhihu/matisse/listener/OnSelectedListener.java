package com.zhihu.matisse.listener;

import android.net.Uri;

import java.util.List;

/**
 * Stand-in for Matisse's OnSelectedListener: told the chosen items.
 */
public interface OnSelectedListener {
    void onSelected(List<Uri> uriList, List<String> pathList);
}
