// Stand-in for Weex's WXFileUtils: reads a page bundle from a file, else from the app's assets.
package com.taobao.weex.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class WXFileUtils {
    public static String loadFileOrAsset(String path, Context context) {
        if (path == null || path.isEmpty()) {
            return "";
        }
        try {
            File file = new File(path);
            InputStream in = file.exists() ? new FileInputStream(file) : context.getAssets().open(path);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return "";
        }
    }
}
