/*
 * Static settings for compressed images: a directory on external storage and a timestamp format
 * for their file names.
 */
package com.sellavel.luckee.view;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 评价图片压缩的配置: 压缩后图片的保存目录和文件名格式。
 */
public class Confirg {

    /**
     * 压缩图片的保存目录
     */
    public static String FilesPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WorksComing/Compress/";

    /**
     * Only a File handle for that directory; nothing here creates the directory.
     */
    public static File compressFile = new File(FilesPath);

    /**
     * 压缩图片的文件名(精确到毫秒, 同一秒里压缩的多张图不会重名)
     */
    public static SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA);
}
