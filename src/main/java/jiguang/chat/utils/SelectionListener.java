/*
 * Logs the picker's chosen uris and paths at info level and does nothing else with them.
 */
package jiguang.chat.utils;

import android.net.Uri;
import android.util.Log;

import com.zhihu.matisse.listener.OnSelectedListener;

import java.util.List;

/**
 * Logs what the media picker chose.
 */
public class SelectionListener implements OnSelectedListener {

    @Override
    public void onSelected(List<Uri> uriList, List<String> pathList) {
        Log.i("SelectionListener", "selected " + uriList + " " + pathList);
    }
}
