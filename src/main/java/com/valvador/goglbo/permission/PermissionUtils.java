/*
 * Handles a runtime permission request for callers that only pass a listener. If every permission
 * is already granted, the listener is called synchronously; otherwise a headless fragment is added
 * to the activity, asks for the permissions, turns the result into one granted or denied callback,
 * and removes itself. The fragment's listener and permissions live only in memory, so they are
 * lost if the system recreates it.
 */
package com.valvador.goglbo.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：已全部授予时直接回调 permissionGranted，
 * 否则由一个无界面的 Fragment 发起申请并接收结果，调用方无需重写 onRequestPermissionsResult
 */
public class PermissionUtils {

    private static final String TAG = "PermissionUtils";

    public static void dealPermission(Context context, PermissionListener listener, String... permissions) {
        // With no permissions at all, hasPermission returns true and the listener gets
        // permissionGranted with an empty array.
        if (hasPermission(context, permissions)) {
            listener.permissionGranted(permissions);
            return;
        }
        // commitNowAllowingStateLoss attaches the fragment synchronously, so its onCreate and the
        // permission request follow. The context must be a FragmentActivity or the cast throws.
        PermissionFragment fragment = new PermissionFragment();
        fragment.listener = listener;
        fragment.permissions = permissions;
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(fragment, TAG).commitNowAllowingStateLoss();
    }

    /**
     * True only if every listed permission is granted; it stops at the first one that is not.
     */
    public static boolean hasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static class PermissionFragment extends Fragment {

        /**
         * The fragment filters on this code, so results from other requests pass through
         * untouched.
         */
        private static final int REQUEST_CODE = 64;

        private PermissionListener listener;
        private String[] permissions;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // After a recreation the fields set by dealPermission are null, so nothing is
            // requested and no callback can be made.
            if (permissions == null) {
                // 重建后已无回调，直接移除
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            List<String> denied = new ArrayList<>();
            // Collects every permission whose result is not granted; for example CAMERA and
            // RECORD_AUDIO with CAMERA refused gives denied = [CAMERA].
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                }
            }
            // An empty result array counts as a denial, even though nothing was collected as
            // denied.
            if (permissions.length > 0 && denied.isEmpty()) {
                listener.permissionGranted(permissions);
            } else {
                // In that empty case the listener receives the full list that was requested, not
                // an empty array.
                listener.permissionDenied(denied.isEmpty() ? this.permissions : denied.toArray(new String[denied.size()]));
            }
            // Removes itself after each result, so every request uses a new fragment.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
