/*
 * Checks the write-external-storage permission for MainActivity and reports the outcome back to
 * it. requestStoragePermission calls onPermissionGranted at once when the permission is already
 * held, and otherwise asks the system with request code 1. handlePermissionResult is fed from the
 * activity's result callback and turns that answer into onPermissionGranted or
 * showPermissionRationale.
 */
package com.dradavia.gxjkz.youliantong.main.Main;

import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class MainPermissionHelper {
    private static final String[] storagePermissions = {
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    static void requestStoragePermission(MainActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, storagePermissions)) {
            activity.onPermissionGranted();
        } else {
            ActivityCompat.requestPermissions(activity, storagePermissions, 1);
        }
    }

    static void handlePermissionResult(MainActivity activity, int requestCode, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // Below target SDK 23 the permission is read back directly instead of being taken
                // from grantResults. Results for any request code other than 1 are ignored.
                if (PermissionUtils.getTargetSdkVersion(activity) < 23 &&
                        !PermissionUtils.hasSelfPermissions(activity, storagePermissions)) {
                    activity.showPermissionRationale();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onPermissionGranted();
                } else {
                    activity.showPermissionRationale();
                }
                break;
            }
        }
    }
}
