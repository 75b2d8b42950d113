/*
 * A singleton keeps objects by key in a HashMap and mirrors each one into its own file under the
 * app cache dir. Reads try memory first, then parse the file and keep the result in memory. Both
 * public methods are synchronized, so map and file updates from this class never interleave;
 * before CommunityApplication has a context, no file is made and the cache works from memory only.
 */
package com.mobile.community.cache;

import android.content.Context;

import com.google.gson.Gson;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.utils.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * 请求结果的磁盘缓存：每个 key 一个文件，首行为类名，其后为 JSON；读取时先给出缓存数据。
 */
public class DataCache {

    private static final String DIR_NAME = "yjl_data_cache";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static DataCache sInstance;
    private final Gson mGson = new Gson();
    private final Map<String, Object> mMemoryCache = new HashMap<>();

    private DataCache() {
    }

    public static synchronized DataCache getInstance() {
        if (sInstance == null) {
            sInstance = new DataCache();
        }
        return sInstance;
    }

    private File cacheFile(String key) {
        Context context = CommunityApplication.getContext();
        if (context == null || key == null) {
            return null;
        }
        File dir = new File(context.getCacheDir(), DIR_NAME);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // Hex hash plus sanitized key keeps names filesystem-safe: a key like "a/b?c=1" becomes
        // "<hex hash>_a_b_c_1", and the hash usually separates keys that sanitize to the same
        // text.
        return new File(dir, Integer.toHexString(key.hashCode()) + "_" + key.replaceAll("[^A-Za-z0-9._-]", "_"));
    }

    public synchronized void putDataToDiskCache(String key, Object data) {
        if (data == null) {
            return;
        }
        // Memory is updated before the file is resolved, so the value stays readable in this
        // process even when no file can be made.
        mMemoryCache.put(key, data);
        File file = cacheFile(key);
        if (file == null) {
            return;
        }
        // Only the raw runtime class name is recorded; generic type arguments are lost, so a List
        // comes back with Gson's default element types.
        String content = data.getClass().getName() + "\n" + mGson.toJson(data);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(UTF8));
        } catch (IOException e) {
            LogUtils.e("DataCache", "write " + key + " " + e);
        }
    }

    public synchronized Object getDataFromDiskCache(String key) {
        Object data = mMemoryCache.get(key);
        if (data != null) {
            return data;
        }
        File file = cacheFile(key);
        if (file == null || !file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            // read may return fewer bytes than requested, so loop until the buffer fills or the
            // stream ends early.
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            String content = new String(bytes, 0, read, UTF8);
            int lineEnd = content.indexOf('\n');
            if (lineEnd < 0) {
                return null;
            }
            Class<?> clazz = Class.forName(content.substring(0, lineEnd));
            data = mGson.fromJson(content.substring(lineEnd + 1), clazz);
            mMemoryCache.put(key, data);
            return data;
        } catch (IOException | ClassNotFoundException | RuntimeException e) {
            LogUtils.e("DataCache", "read " + key + " " + e);
            return null;
        }
    }
}
