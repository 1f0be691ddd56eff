/*
 * Requests write-external-storage permission for WelcomeActivity with request code 2. If the
 * permission is already held, it goes straight to onStoragePermissionGranted. Otherwise the system
 * dialog is shown, and handlePermissionResult maps its answer to the granted or denied callback.
 */
package com.dradavia.gxjkz.youliantong.main.Main;

import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class WelcomePermissionHelper {
    private static final String[] storagePermissions = {
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE       //写文件的权限
    };

    static void requestStoragePermission(WelcomeActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, storagePermissions)) {     //判断是否有写文件的权限
            activity.onStoragePermissionGranted();
        } else {
            ActivityCompat.requestPermissions(activity, storagePermissions, 2);     //请求权限
        }
    }

    static void handlePermissionResult(WelcomeActivity activity, int requestCode, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Only request code 2 is handled, so it must match the code used in
            // requestStoragePermission or the answer is dropped. Below target SDK 23 the
            // permission is checked again directly instead of being taken from grantResults.
            case 2: {
                //目标api  23以前检测是否有这个权限，没有权限就提示
                if (PermissionUtils.getTargetSdkVersion(activity) < 23 &&
                        !PermissionUtils.hasSelfPermissions(activity, storagePermissions)) {
                    activity.onStoragePermissionDenied();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {     //判断权限是否获得
                    activity.onStoragePermissionGranted();
                } else {
                    activity.onStoragePermissionDenied();
                }
                break;
            }
        }

    }
}
