package com.velnorel.lemon.common;

/**
 * The password rule: 6 to 16 characters, letters and digits only, with at least one of each.
 */
public class PasswordChecker {

    public static boolean isValid(String password) {
        return password != null && password.matches("^(?=.*\\d)(?=.*[A-Za-z])[A-Za-z0-9]{6,16}$");
    }
}
