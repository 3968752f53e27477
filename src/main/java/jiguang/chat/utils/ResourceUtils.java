package jiguang.chat.utils;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * Reads resources the app lists in arrays.
 */
public class ResourceUtils {

    /** The drawable ids of a typed array. */
    public static int[] getIconIds(Context context, int arrayRes) {
        TypedArray array = context.getResources().obtainTypedArray(arrayRes);
        int[] ids = new int[array.length()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = array.getResourceId(i, 0);
        }
        array.recycle();
        return ids;
    }
}
