/*
 * Measures and clears the app's internal cache directory and, when external storage is mounted,
 * the external one. Both walks skip any entry named ACache at every depth, so the size never
 * counts it and clearing leaves it in place. The cache roots themselves are never deleted.
 */
package lib.frame.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 应用缓存大小计算与清除（内部缓存目录和外部缓存目录）
 */
public class DataCleanManager {

    /** ACache 保存的登录信息不算缓存, 清除时保留 */
    private static final String KEEP = "ACache";

    public static String getTotalCacheSize(Context context) {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                // Children are emptied first, since File.delete fails on a non-empty folder.
                if (KEEP.equals(f.getName())) continue;
                deleteContents(f);
                f.delete();
            }
        }
    }

    private static long getFolderSize(File file) {
        if (file == null) {
            return 0;
        }
        File[] files = file.listFiles();
        if (files == null) {
            // A plain file or an unreadable folder makes listFiles null, so its own length counts;
            // a null directory gives 0.
            return file.length();
        }
        long size = 0;
        for (File f : files) {
            if (KEEP.equals(f.getName())) continue;
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    /**
     * 格式化大小，如 0.00KB、1.23MB
     */
    private static String getFormatSize(double size) {
        // Example: 1536 bytes gives 1.5 and "1.50KB"; 0 gives "0.00KB"; 3145728 bytes gives
        // "3.00MB".
        double kiloByte = size / 1024;
        if (kiloByte < 1024) {
            return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1024) {
            return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double gigaByte = megaByte / 1024;
        return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
