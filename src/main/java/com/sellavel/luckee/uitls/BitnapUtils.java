/*
 * Shrinks an image for upload by decoding it with a power-of-two sample size until its longer side
 * is at most 1280 px, then writes it as JPEG at the given quality. getSmallBitmap first reads only
 * the dimensions, then decodes the reduced bitmap. compressImage returns the source path instead
 * when decoding or writing fails, so callers always get a usable path.
 */
package com.sellavel.luckee.uitls;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传前压缩图片。
 */
public class BitnapUtils {

    /**
     * 压缩后的最长边(px)。
     */
    private static final int MAX_SIZE = 1280;

    /**
     * 把图片缩到最长边不超过 1280px, 按 quality 压成 JPEG 存到 targetPath。
     *
     * @param filePath   原图路径
     * @param targetPath 压缩后的保存路径
     * @param quality    JPEG 质量 0-100
     * @return 压缩后的图片路径; 原图读不出或写文件失败时为原图路径
     */
    public static String compressImage(String filePath, String targetPath, int quality) {
        Bitmap bitmap = getSmallBitmap(filePath);
        if (bitmap == null) {
            return filePath;
        }
        File outputFile = new File(targetPath);
        File parent = outputFile.getParentFile();
        if (parent != null && !parent.exists()) {
            // Missing parent folders are created; if that fails, the error appears when the
            // FileOutputStream below is opened.
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(outputFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            return outputFile.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return filePath;
        } finally {
            // The bitmap is recycled after the attempt on both the success and failure paths, so
            // it cannot be used afterwards.
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 按采样率读入缩小的图片。
     */
    private static Bitmap getSmallBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int inSampleSize = 1;
        // The sample size doubles until the longer side fits. For example, a 4000 px side gives
        // 4000, 2000, then 1000, so 4 is used. For an unreadable file, the second decode returns
        // null, which compressImage treats as failure.
        while (Math.max(options.outWidth, options.outHeight) / inSampleSize > MAX_SIZE) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }
}
