/*
 * Validates a Wi-Fi password against the rule for one authentication mode fixed at construction:
 * check turns null into an empty string and dispatches to the open, WEP or WPA length and
 * hex-digit test.
 */
package com.norvivik.base;

public class WiFiPasswordValidity {
    public enum AuthMode {
        NONE,
        WEP,
        WPA,
    }

    private AuthMode _mode = AuthMode.NONE;

    public WiFiPasswordValidity(AuthMode mode) {
        _mode = mode;
    }

    private boolean checkOpen(String password) {
        // An open network accepts only an empty password, and so also a null one passed through
        // check.
        return password.isEmpty();
    }

    private boolean isHex(char c) {
        if (c >= '0' && c <= '9') {
            return true;
        } else if (c >= 'a' && c <= 'f') {
            return true;
        } else if (c >= 'A' && c <= 'F') {
            return true;
        }
        return false;
    }

    private boolean isHexString(String s) {
        for (int i = 0; i < s.length(); i++) {
            if (!isHex(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private boolean checkWEP(String password) {
        int len = password.length();
        // Passwords of 5 or 13 characters pass as they are, while 10 or 26 pass only if every
        // character is a hex digit: abcde passes, abcdefghij fails on g.
        if (len == 5 || len == 13) {
            return true;
        }
        if (len == 10 || len == 26) {
            return isHexString(password);
        }
        return false;
    }

    private boolean checkWPA(String password) {
        // A passphrase has 8 to 63 characters; 64 characters must all be hex digits.
        int len = password.length();
        if (len == 64) {
            return isHexString(password);
        }
        return len >= 8 && len <= 63;
    }

    public boolean check(String password) {
        // Because null becomes empty, it passes NONE and fails both WEP and WPA.
        if (password == null) password = "";

        boolean ret = false;
        switch (_mode) {
            case WEP:
                ret = checkWEP(password);
                break;
            case NONE:
                ret = checkOpen(password);
                break;
            case WPA:
                ret = checkWPA(password);
                break;
        }
        return ret;
    }
}
