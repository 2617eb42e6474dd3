/*
 * Reads and writes simple values in one private SharedPreferences file named "SpHelper", through a
 * shared instance tied to the application context.
 */
package lib.frame.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写
 */
public class SpHelper {

    private static SpHelper instance;

    private final Context appContext;
    private final SharedPreferences sp;

    private SpHelper(Context appContext) {
        this.appContext = appContext;
        sp = appContext.getSharedPreferences("SpHelper", Context.MODE_PRIVATE);
    }

    public static synchronized SpHelper getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // Rebuilt only when the application context differs, so calls made with any Activity reuse
        // the same instance.
        if (instance == null || instance.appContext != appContext) {
            instance = new SpHelper(appContext);
        }
        return instance;
    }

    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    public void setString(String key, String value) {
        // apply updates memory at once and writes to disk in the background without reporting
        // failure.
        sp.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public void setBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int def) {
        return sp.getInt(key, def);
    }

    public void setInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }
}
