/*
 * Caches Serializable objects on disk with Java serialization, one file per key in an ACache
 * folder under the app cache directory. get hands out one shared instance per folder path. put
 * writes a file, getAsObject reads it back and clear empties the folder. Every I/O failure is
 * printed and swallowed, and reads report it as null.
 */
package lib.frame.store;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 磁盘缓存，文件放在应用缓存目录下的 ACache 目录，每个 key 一个文件
 */
public class ACache {

    private static final Map<String, ACache> mInstanceMap = new HashMap<>();

    private final File cacheDir;

    public static synchronized ACache get(Context ctx) {
        File cacheDir = new File(ctx.getCacheDir(), "ACache");
        ACache cache = mInstanceMap.get(cacheDir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(cacheDir);
            mInstanceMap.put(cacheDir.getAbsolutePath(), cache);
        }
        return cache;
    }

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
        cacheDir.mkdirs();
    }

    private File newFile(String key) {
        // The file name is the key's hashCode in decimal, so key "a" is stored as file "97".
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    /**
     * 保存 Serializable 对象
     */
    public void put(String key, Serializable value) {
        // Re-created here in case the folder was deleted after construction.
        cacheDir.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(newFile(key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取 Serializable 对象，没有时返回 null
     */
    public Object getAsObject(String key) {
        File file = newFile(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 清除所有缓存
     */
    public void clear() {
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File f : files) {
                // Only direct children are deleted; put never creates subfolders.
                f.delete();
            }
        }
    }
}
