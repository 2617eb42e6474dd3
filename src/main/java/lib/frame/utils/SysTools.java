/*
 * Looks up the app's own version name and returns an empty string if the package lookup fails.
 */
package lib.frame.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class SysTools {

    /**
     * 应用版本名
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
