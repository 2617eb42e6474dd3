/*
 * Deletes folder trees depth first and checks whether a path exists.
 */
package lib.frame.utils;

import java.io.File;

public class FileUtils {

    /**
     * 删除目录及其下所有文件
     */
    public static boolean deleteDirectory(String path) {
        return deleteFile(new File(path));
    }

    private static boolean deleteFile(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteFile(f);
            }
        }
        // Only the top entry's delete is returned; it is false for a missing path or when a child
        // stayed behind.
        return file.delete();
    }

    public static boolean isFileExists(String path) {
        return new File(path).exists();
    }
}
