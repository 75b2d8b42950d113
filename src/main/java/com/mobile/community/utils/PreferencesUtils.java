/*
 * Wraps one private SharedPreferences file holding typed settings, Gson-serialized objects and two
 * JSON string lists. Every write goes through apply, so it reaches memory at once and disk in the
 * background. Objects are stored with their class name so getBean can rebuild them without the
 * caller naming a type; the search and weex lists are read whole, changed in memory and written
 * back as a JSON array.
 */
package com.mobile.community.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 本地设置 (SharedPreferences 文件 "Community")
 */
public class PreferencesUtils {

    public static final String PREFERENCE_NAME = "Community";
    /**
     * Cap on saved search keywords, enforced by setSearchHistory.
     */
    private static final int MAX_HISTORY = 10;
    /**
     * One shared Gson instance serves both beans and lists.
     */
    private static final Gson GSON = new Gson();

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        // Defaults differ by type: getInt and getLong give -1 for an absent key, getBoolean gives
        // false.
        return getInt(context, key, -1);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key) {
        return prefs(context).getLong(key, -1);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    public static void clearAllData(Context context) {
        prefs(context).edit().clear().apply();
    }

    /**
     * 对象以 "类名\nJSON" 保存
     */
    public static void putBean(Context context, String key, Object bean) {
        if (bean == null) {
            remove(context, key);
            return;
        }
        // Example: a bean of class a.b.Foo is stored as "a.b.Foo\n{...json...}"; a null bean
        // clears the key instead.
        putString(context, key, bean.getClass().getName() + "\n" + GSON.toJson(bean));
    }

    public static Object getBean(Context context, String key) {
        String value = getString(context, key);
        if (TextUtils.isEmpty(value) || value.indexOf('\n') < 0) {
            return null;
        }
        // The first newline separates the two parts; class names contain none, and Gson's default
        // compact output escapes newlines inside strings.
        int lineEnd = value.indexOf('\n');
        try {
            return GSON.fromJson(value.substring(lineEnd + 1), Class.forName(value.substring(0, lineEnd)));
        } catch (ClassNotFoundException | RuntimeException e) {
            LogUtils.e("PreferencesUtils", "getBean " + key + " " + e);
            return null;
        }
    }

    /**
     * 1 表示已打开过新版本引导
     */
    public static int getIsFirstOpenApp(Context context) {
        // Default 0, so a fresh install reads as not yet opened.
        return getInt(context, "isFirstNewVersion", 0);
    }

    public static void setIsFirstOpenApp(Context context, int value) {
        putInt(context, "isFirstNewVersion", value);
    }

    /**
     * 0 表示未设置支付密码
     */
    public static int getIsSetPass(Context context) {
        return getInt(context, "isSetPass", 0);
    }

    public static void setIsSetPass(Context context, int value) {
        putInt(context, "isSetPass", value);
    }

    public static Object getRelationTypes(Context context) {
        return getBean(context, "relationTypes");
    }

    public static void setRelationTypes(Context context, Object relationTypes) {
        putBean(context, "relationTypes", relationTypes);
    }

    private static ArrayList<String> getList(Context context, String key) {
        String json = getString(context, key);
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        ArrayList<String> list = GSON.fromJson(json, new TypeToken<ArrayList<String>>() {
        }.getType());
        // A stored "null" parses to null, so callers always get a list they can modify.
        return list == null ? new ArrayList<String>() : list;
    }

    /**
     * 搜索记录，最近的在前，不重复，最多 10 条
     */
    public static ArrayList<String> getSearchHistory(Context context) {
        return getList(context, "searchHistory");
    }

    public static void setSearchHistory(Context context, String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        ArrayList<String> history = getSearchHistory(context);
        // Removing first keeps entries unique: ["a","b"] plus "b" becomes ["b","a"].
        history.remove(keyword);
        history.add(0, keyword);
        // Drops the oldest entries from the end until at most MAX_HISTORY remain.
        while (history.size() > MAX_HISTORY) {
            history.remove(history.size() - 1);
        }
        putString(context, "searchHistory", GSON.toJson(history));
    }

    public static void clearSearchHistory(Context context) {
        remove(context, "searchHistory");
    }

    /**
     * 已下载的 weex 模块，每项为 "模块_版本"，每个模块只留最新一项
     */
    public static ArrayList<String> getWeexHistory(Context context) {
        return getList(context, "weexHistory");
    }

    public static void setWeexHistory(Context context, String moduleVersion) {
        ArrayList<String> history = getWeexHistory(context);
        // lastIndexOf takes the last underscore, so "my_mod_3" belongs to module "my_mod"; an item
        // with no underscore is its own module name.
        int split = moduleVersion.lastIndexOf('_');
        String module = split < 0 ? moduleVersion : moduleVersion.substring(0, split);
        // Walking backwards lets items be removed by index without skipping the one after.
        for (int i = history.size() - 1; i >= 0; i--) {
            String item = history.get(i);
            int itemSplit = item.lastIndexOf('_');
            if ((itemSplit < 0 ? item : item.substring(0, itemSplit)).equals(module)) {
                history.remove(i);
            }
        }
        // The new version is appended, so the list runs in the order modules were last updated.
        history.add(moduleVersion);
        putString(context, "weexHistory", GSON.toJson(history));
    }
}
