package com.vondear.rxtool;

/**
 * Stand-in for RxTool's RxRegTool: pattern checks.
 */
public class RxRegTool {

    /** Whether the text is a phone number: digits, an optional leading "+", 3 to 20 of them. */
    public static boolean isMobile(String text) {
        return text != null && text.matches("\\+?[0-9]{3,20}");
    }
}
