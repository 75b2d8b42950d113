/*
 * Static string helpers: emptiness checks, URL parameter append and removal, version comparison,
 * phone and ID number checks, hex output and lenient number parsing. The parse helpers return 0 on
 * any failure, and compareVersion uses paserStr2Int that way so non-numeric version parts count as
 * 0.
 */
package com.mobile.community.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mobile.community.common.CommunityApplication;

import java.util.Map;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * Local part of word characters, dots, plus and minus; the domain must have at least one
     * dot-separated label after the first.
     */
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * Eleven digits starting with 1.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern NUMERIC = Pattern.compile("^\\d+$");
    /**
     * Used with find(), so one listed character anywhere in the string is enough.
     */
    private static final Pattern SPECIAL = Pattern.compile("[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?！￥…（）—【】‘；：”“’。，、？\\\\\"]");
    /**
     * Weight for each of the first 17 ID digits; the weighted sum mod 11 indexes ID_CHECK.
     */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * 全部不为空
     */
    public static boolean areNotEmpty(String... values) {
        if (values == null || values.length == 0) {
            return false;
        }
        for (String value : values) {
            if (isEmpty(value)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isStringNULL(String str) {
        // Unlike isEmpty, a string of only whitespace also counts as empty here.
        return str == null || str.trim().length() == 0;
    }

    /**
     * null 转为空串
     */
    public static String toStringNull(Object obj) {
        return obj == null ? "" : obj.toString();
    }

    /**
     * 向url追加参数 key=value；链接里已有该 key 时不再追加
     */
    public static String appendUrlParams(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)
                || Pattern.compile("[?&]" + Pattern.quote(key) + "=").matcher(url).find()) {
            return url;
        }
        // Examples: "a" gives "a?k=v", "a?" gives "a?k=v", "a?b=1" gives "a?b=1&k=v".
        String separator = url.contains("?") ? (url.endsWith("?") || url.endsWith("&") ? "" : "&") : "?";
        return url + separator + key + "=" + (value == null ? "" : value);
    }

    /**
     * 去掉地址中的 accessToken 参数 (用于日志、复制链接)
     */
    public static String tokenFilter(String url) {
        if (url == null) {
            return null;
        }
        // Example: "x?a=1&accessToken=t" becomes "x?a=1&", then the trailing & is stripped to give
        // "x?a=1"; "x?accessToken=t" becomes "x".
        return url.replaceAll("([?&])accessToken=[^&#]*&?", "$1").replaceAll("[?&]$", "");
    }

    /**
     * H5 页面地址前缀，不带末尾的 /
     */
    public static String getH5UrlHead(Context context) {
        String h5Url = CommunityApplication.H5_URL;
        if (h5Url == null) {
            return "";
        }
        // Only one trailing slash is removed.
        return h5Url.endsWith("/") ? h5Url.substring(0, h5Url.length() - 1) : h5Url;
    }

    /**
     * 比较版本号 "5.1.2"，v1 小于 v2 为负数，相等为 0
     */
    public static int compareVersion(String v1, String v2) {
        // Two nulls count as equal here.
        if (TextUtils.equals(v1, v2)) {
            return 0;
        }
        if (v1 == null) {
            return -1;
        }
        if (v2 == null) {
            return 1;
        }
        String[] parts1 = v1.split("\\.");
        String[] parts2 = v2.split("\\.");
        // Missing parts count as 0, so "5.1" equals "5.1.0".
        int length = Math.max(parts1.length, parts2.length);
        for (int i = 0; i < length; i++) {
            // Non-digits are stripped before parsing, so "1a" reads as 1 and an empty part as 0;
            // "5.10" is greater than "5.9" because parts compare as numbers.
            int a = i < parts1.length ? paserStr2Int(parts1[i].replaceAll("\\D", "")) : 0;
            int b = i < parts2.length ? paserStr2Int(parts2[i].replaceAll("\\D", "")) : 0;
            if (a != b) {
                // The result is only ever -1, 0 or 1.
                return a < b ? -1 : 1;
            }
        }
        return 0;
    }

    public static Map<String, Object> convertJSONToMap(String json) {
        if (isEmpty(json)) {
            return null;
        }
        // With Object values Gson returns JSON numbers as Double; malformed JSON is not caught
        // here and propagates as Gson's exception.
        return new Gson().fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
    }

    /**
     * 去掉空格、横线和 +86/86 前缀
     */
    public static String formatMobileNO(String mobile) {
        if (mobile == null) {
            return null;
        }
        String number = mobile.replaceAll("[\\s-]", "");
        // Example: "+86 138-1234-5678" becomes "13812345678".
        if (number.startsWith("+86")) {
            number = number.substring(3);
        } else if (number.startsWith("86") && number.length() == 13) {
            number = number.substring(2);
        }
        return number;
    }

    public static String bytesToHexString(byte[] data) {
        if (data == null || data.length == 0) {
            // Empty input gives null, not "".
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            // Masking with 0xFF keeps a negative byte from printing as eight hex digits; a single
            // digit such as "a" is padded to "0a".
            String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() < 2) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    public static boolean isEmail(String str) {
        return str != null && EMAIL.matcher(str).matches();
    }

    public static boolean isPhoneNum(String str) {
        return str != null && PHONE.matcher(str).matches();
    }

    public static boolean isNumeric(String str) {
        return str != null && NUMERIC.matcher(str).matches();
    }

    public static boolean isSpecialChar(String str) {
        return str != null && SPECIAL.matcher(str).find();
    }

    /**
     * 18 位身份证号，校验末位
     */
    public static boolean isIDCard(String id) {
        // The last character may be a digit or X in either case.
        if (id == null || !id.matches("^\\d{17}[\\dXx]$")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // Example: a weighted sum of 22 gives 22 % 11 = 0, so the last character must be '1'.
        return Character.toUpperCase(id.charAt(17)) == ID_CHECK[sum % 11];
    }

    public static int paserStr2Int(String str) {
        try {
            // A null string throws from trim() and is caught as a RuntimeException, so it returns
            // 0, as do overflow and non-numeric text.
            return Integer.parseInt(str.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static int paserStr2Int(Object value) {
        // Goes through toString, so a Double 3.5 becomes "3.5", fails integer parsing and yields
        // 0.
        return value == null ? 0 : paserStr2Int(String.valueOf(value));
    }

    public static long paserStr2Long(long value) {
        return value;
    }

    public static long paserStr2Long(String str) {
        try {
            return Long.parseLong(str.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * Null or unparsable text yields 0.
     */
    public static double paserStr2Double(String str) {
        try {
            return Double.parseDouble(str.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
