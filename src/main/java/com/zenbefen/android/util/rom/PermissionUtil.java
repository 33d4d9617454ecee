/*
 * Supplies arrays of runtime permission names for camera use, alone or with the microphone, plus a
 * two-way callback for the outcome of a request.
 */
package com.zenbefen.android.util.rom;

import android.Manifest;

/** The runtime permission sets the screens ask for. */
public class PermissionUtil {

    public interface IPermissionCallBack {
        void permissionsGranted();

        void permissionsDenied();
    }

    public static String[] getCameraPermission() {
        // A new array is built on each call, so a caller may change it.
        return new String[]{Manifest.permission.CAMERA};
    }

    public static String[] getCameraAudioPermission() {
        return new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    }
}
