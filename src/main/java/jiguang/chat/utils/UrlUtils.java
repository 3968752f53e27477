/*
 * Sorts links into documents or images by a fixed list of extensions.
 */
package jiguang.chat.utils;

import android.net.Uri;

import java.util.Locale;

/**
 * Tells what a link points at, by the extension of its fileName parameter, else of its path.
 */
public class UrlUtils {
    private static final String[] DOCUMENTS = {".doc", ".docx", ".xls", ".xlsx", ".ppt", ".pptx", ".pdf", ".txt"};
    private static final String[] IMAGES = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};

    public static boolean isDocumentUrl(String url) {
        return endsWithAny(url, DOCUMENTS);
    }

    public static boolean isImageUrl(String url) {
        return endsWithAny(url, IMAGES);
    }

    private static boolean endsWithAny(String url, String[] extensions) {
        Uri uri = url == null ? null : Uri.parse(url);
        // Opaque uris such as mailto: are ruled out first, because query parameters can be read
        // only from hierarchical ones.
        String path = uri == null || !uri.isHierarchical() ? null
                : uri.getQueryParameter("fileName") != null ? uri.getQueryParameter("fileName") : uri.getPath();
        if (path == null) {
            return false;
        }
        path = path.toLowerCase(Locale.ROOT);
        for (String extension : extensions) {
            if (path.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }
}
