package jiguang.chat.pickerimage.utils;

import jiguang.chat.api.AppConfig;

/**
 * Server paths to full URLs.
 */
public class PathUtils {

    /** A path below the base URL made absolute; a full http(s) URL or an empty one comes back as it is. */
    public static String formatUrl(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return AppConfig.getBaseUrl() + (path.startsWith("/") ? path.substring(1) : path);
    }
}
