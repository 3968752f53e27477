package com.velnorel.lemon.utils;

/**
 * Text checks.
 */
public class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static boolean isEmail(String text) {
        return text != null && text.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    }

    /** Whether every character is a Chinese one. */
    public static boolean isChinese(String text) {
        return text != null && !text.isEmpty() && text.matches("^[\\u4e00-\\u9fa5]+$");
    }

    /** The text between the first open and the next close after it, or null when one is missing. */
    public static String substringBetween(String text, String open, String close) {
        if (text == null || open == null || close == null) {
            return null;
        }
        int start = text.indexOf(open);
        if (start < 0) {
            return null;
        }
        int end = text.indexOf(close, start + open.length());
        return end < 0 ? null : text.substring(start + open.length(), end);
    }
}
