package com.velnorel.lemon.utils;

/**
 * Phone number checks.
 */
public class PhoneUtils {

    /** An 11-digit mainland mobile number. */
    public static boolean isMobileNumber(String phone) {
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }
}
