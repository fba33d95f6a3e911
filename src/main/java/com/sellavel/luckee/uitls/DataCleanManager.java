/*
 * Measures and empties the app's internal cache directory, and also the external cache directory
 * when external storage is mounted. getTotalCacheSize adds up file lengths recursively through
 * getFolderSize and turns the byte count into a short label with getFormatSize. clearAllCache
 * walks the same two directories with deleteContents, which removes everything inside them but
 * leaves the directories themselves in place.
 */
package com.sellavel.luckee.uitls;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 应用缓存: 统计大小和清除(内部缓存目录和外部缓存目录)。
 */
public class DataCleanManager {

    /**
     * 缓存总大小, 如 "0K"、"12.35KB"、"3.20MB"。
     */
    public static String getTotalCacheSize(Context context) {
        long cacheSize = getFolderSize(context.getCacheDir());
        // The external cache counts only while storage is mounted; a null directory adds nothing,
        // because getFolderSize treats it as size zero.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /**
     * 删除缓存目录里的所有文件。
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    /**
     * Works depth-first: each subdirectory is emptied by recursion before its own delete call,
     * because File.delete does not remove a non-empty directory. The dir passed in is never
     * deleted itself.
     */
    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        // listFiles returns null on an I/O error or when the path is not a directory, so the
        // method returns early instead of iterating.
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        // A null or missing path adds nothing, a plain file adds its length, and a directory adds
        // the sum over its children.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 字节数格式化: 不到 1K 显示 "0K", 其它保留两位小数。
     */
    private static String getFormatSize(double size) {
        // Each unit divides by 1024, and a unit is chosen once the next one would fall below 1.
        // For example, 5,000,000 bytes is 4882.81 KB, then 4.77 MB, which gives "4.77MB".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Going through Double.toString makes BigDecimal round the printed decimal, so 1.005
            // rounds half-up to 1.01.
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        return new BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }
}
