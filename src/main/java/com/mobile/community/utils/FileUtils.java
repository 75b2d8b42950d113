/*
 * File-system helpers for existence checks, file names, recursive deletion, listing by suffix,
 * UTF-8 string writes, whole-file reads, size labels, the picture directory and zip extraction.
 * deleteFile and deleteFilesInDir call each other so that a directory is emptied before it is
 * removed. Read and write failures are logged through LogUtils and returned as null or false,
 * while unZip passes IOException to its caller. Streams opened here are closed in finally blocks,
 * and the string helpers use closeQuietly for this.
 */
package com.mobile.community.utils;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 文件读写、删除、列目录、解压等
 */
public class FileUtils {

    private static final String TAG = "FileUtils";

    public static boolean isFileExist(String filePath) {
        return filePath != null && new File(filePath).exists();
    }

    public static boolean isFileExist(File file) {
        return file != null && file.exists();
    }

    /**
     * 取路径或 URL 最后一个 “/” 之后的文件名
     */
    public static String getFileName(String filePath) {
        if (filePath == null) {
            return null;
        }
        int index = filePath.lastIndexOf('/');
        // Without a slash the whole string is the name, and a trailing slash gives an empty
        // string.
        return index < 0 ? filePath : filePath.substring(index + 1);
    }

    /**
     * 删除文件；目录时连同其中的文件一起删除
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            // A null or missing file counts as already deleted.
            return true;
        }
        if (file.isDirectory()) {
            // The contents go first because File.delete only removes empty directories. The result
            // of this call is ignored, so anything left behind shows up as a false result from
            // delete below.
            deleteFilesInDir(file.getAbsolutePath());
        }
        return file.delete();
    }

    /**
     * 删除目录中的所有文件与子目录，目录本身保留
     */
    public static boolean deleteFilesInDir(String dirPath) {
        if (dirPath == null) {
            return false;
        }
        File dir = new File(dirPath);
        File[] files = dir.listFiles();
        if (files == null) {
            // listFiles returns null for a missing path, a plain file or an I/O error, and the
            // result is then true only if the path exists.
            return dir.exists();
        }
        boolean ok = true;
        for (File file : files) {
            // &= keeps going after a failure so every entry is tried, while any single failure
            // makes the result false.
            ok &= deleteFile(file);
        }
        return ok;
    }

    /**
     * 删除目录中除 keepFilePath 之外的文件
     */
    public static void deleteFileExceptSpcialFile(String dirPath, String keepFilePath) {
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Matched by absolute path string, so keepFilePath must be absolute and spelled the
            // same way for the file to be spared; a kept directory is left whole.
            if (!file.getAbsolutePath().equals(keepFilePath)) {
                deleteFile(file);
            }
        }
    }

    /**
     * 目录中文件名以 suffix 结尾的文件
     */
    public static List<File> listFilesInDirWithFilter(String dirPath, String suffix) {
        List<File> result = new ArrayList<>();
        if (dirPath == null) {
            return result;
        }
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return result;
        }
        for (File file : files) {
            // Only plain files match, and the suffix comparison is case-sensitive.
            if (file.isFile() && file.getName().endsWith(suffix)) {
                result.add(file);
            }
        }
        return result;
    }

    /**
     * 把字符串写入文件，必要时创建上级目录
     *
     * @param append true 时追加到文件末尾，false 时覆盖
     */
    public static boolean writeFileFromString(String filePath, String content, boolean append) {
        if (filePath == null || content == null) {
            return false;
        }
        File file = new File(filePath);
        File parent = file.getParentFile();
        // Missing parent directories are created, and if that fails the method returns false
        // before opening the file.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        OutputStream os = null;
        try {
            // With append false the file is truncated, and the content is always encoded as UTF-8
            // whatever the platform default.
            os = new BufferedOutputStream(new FileOutputStream(file, append));
            os.write(content.getBytes("UTF-8"));
            os.flush();
            return true;
        } catch (IOException e) {
            LogUtils.e(TAG, "write " + filePath + " failed: " + e.getMessage());
            return false;
        } finally {
            closeQuietly(os);
        }
    }

    /**
     * 按 charsetName 读出整个文件；读不到时为 null
     */
    public static String readFile2String(String filePath, String charsetName) {
        // A null or missing path returns null without opening anything.
        if (!isFileExist(filePath)) {
            return null;
        }
        InputStream is = null;
        try {
            is = new FileInputStream(filePath);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = is.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            // A null charset decodes with the platform default. An unknown name throws
            // UnsupportedEncodingException, which is an IOException, so it is logged and null is
            // returned.
            return charsetName == null ? bos.toString() : bos.toString(charsetName);
        } catch (IOException e) {
            LogUtils.e(TAG, "read " + filePath + " failed: " + e.getMessage());
            return null;
        } finally {
            closeQuietly(is);
        }
    }

    /**
     * 文件大小的可读形式，如 “1.50MB”
     */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Thresholds are powers of 1024; 1572864 bytes is 1.5 × 1024 × 1024 and prints "1.50MB".
        // Counts under 1024 print as whole bytes without decimals.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /**
     * 图片保存目录（外部存储的 Pictures 下应用自己的目录）；不可用时为 null
     */
    public static File picSaveDir(Context context) {
        // getExternalFilesDir gives null when external storage is unavailable, and the
        // app-specific directory is created if it is missing.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            return null;
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }

    /**
     * 把 zip 文件解压到 outDir
     */
    public static void unZip(String zipFilePath, String outDir) throws IOException {
        File out = new File(outDir);
        // The trailing separator keeps a sibling whose name only begins with outDir's name from
        // passing the prefix check below.
        String outCanonical = out.getCanonicalPath() + File.separator;
        ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFilePath));
        try {
            ZipEntry entry;
            byte[] buffer = new byte[4096];
            while ((entry = zis.getNextEntry()) != null) {
                File target = new File(out, entry.getName());
                // An entry whose resolved path leaves outDir, such as a name with ".." segments,
                // aborts extraction with an IOException, and files already written stay in place.
                if (!target.getCanonicalPath().startsWith(outCanonical)) {
                    throw new IOException("bad zip entry " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                File parent = target.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                // Existing files are overwritten, and each entry's stream is closed even if a
                // write fails.
                OutputStream os = new FileOutputStream(target);
                try {
                    int len;
                    // read returns -1 at the end of the current entry, not the whole archive, so
                    // this loop copies exactly one entry.
                    while ((len = zis.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                    }
                } finally {
                    os.close();
                }
            }
        } finally {
            zis.close();
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                // Close errors are swallowed so they never replace the calling method's own
                // result.
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
