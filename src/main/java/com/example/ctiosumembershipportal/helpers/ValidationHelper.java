package com.example.ctiosumembershipportal.helpers;

import android.util.Patterns;

/**
 * Input rules shared by the registration forms; empty or null input is never valid.
 */
public class ValidationHelper {

    /**
     * A name of only spaces is rejected.
     */
    public static boolean isValidFullName(String fullName) {
        return fullName != null && !fullName.trim().isEmpty();
    }

    // Digits with an optional leading +, e.g. 0241234567 or +233241234567.
    public static boolean isValidPhone(String phone) {
        // matches() needs the whole string to fit: 10 to 15 digits, with no spaces or dashes.
        return phone != null && phone.matches("\\+?[0-9]{10,15}");
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidUsername(String username) {
        // Length counts the untrimmed characters.
        return username != null && username.length() >= 4;
    }

    public static boolean isValidPassword(String password) {
        return password != null && password.length() >= 6;
    }

    public static boolean passwordsMatch(String password, String confirmPassword) {
        // A null password never matches, even when both are null.
        return password != null && password.equals(confirmPassword);
    }
}
