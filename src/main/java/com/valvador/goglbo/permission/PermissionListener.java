/*
 * Callback that reports the granted or denied permissions of one request.
 */
package com.valvador.goglbo.permission;

import io.reactivex.annotations.NonNull;

public interface PermissionListener {

    void permissionGranted(@NonNull String[] permission);

    void permissionDenied(@NonNull String[] permission);
}
