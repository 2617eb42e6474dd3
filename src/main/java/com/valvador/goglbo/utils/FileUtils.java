/*
 * Adds path-name helpers and JPEG saving to the inherited file utilities.
 */
package com.valvador.goglbo.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * 文件工具：在 lib.frame 的 FileUtils 之上加文件名、扩展名与保存图片
 */
public class FileUtils extends lib.frame.utils.FileUtils {

    /**
     * 路径的最后一段
     */
    public static String getFileName(String path) {
        // Only '/' counts as a separator; "a/b/c.MP4" gives "c.MP4", and a path with no slash
        // comes back unchanged.
        int index = path.lastIndexOf('/');
        return index >= 0 ? path.substring(index + 1) : path;
    }

    /**
     * 扩展名，不带点，小写；没有时为 ""
     */
    public static String getExtensionName(String path) {
        // Takes the file name first, so a dot in a folder name is ignored: "dir.v2/file" gives "".
        // "c.MP4" gives "mp4".
        String name = getFileName(path);
        int index = name.lastIndexOf('.');
        // Locale.US keeps the lowercasing independent of the device language.
        return index >= 0 ? name.substring(index + 1).toLowerCase(Locale.US) : "";
    }

    /**
     * 把图片以 JPEG 写到 path
     */
    public static boolean saveBitmap(String path, Bitmap bitmap) {
        File file = new File(path);
        // Creates missing parent folders first; a bare file name has no parent and skips this
        // step.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 keeps the most detail. The return value is whatever compress reports,
            // and an IOException from opening or closing the file gives false.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
