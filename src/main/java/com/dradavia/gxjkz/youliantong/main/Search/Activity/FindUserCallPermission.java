/*
 * Gates a phone call on FindUserMessageActivity behind CALL_PHONE. requestCallPhonePermission
 * calls callPhone at once when the permission is held, and otherwise asks the system with request
 * code 4. The activity must forward its result to onRequestPermissionsResult, which calls
 * callPhone only when the grant succeeds.
 */
package com.dradavia.gxjkz.youliantong.main.Search.Activity;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class FindUserCallPermission {

    private static final String[] CALL_PHONE_PERMISSIONS = new String[]{
        Manifest.permission.CALL_PHONE,
    };

    static void requestCallPhonePermission(FindUserMessageActivity target) {
        if(PermissionUtils.hasSelfPermissions(target, CALL_PHONE_PERMISSIONS)) {
            target.callPhone();
        } else {
            ActivityCompat.requestPermissions(target, CALL_PHONE_PERMISSIONS, 4);
        }
    }

    static void onRequestPermissionsResult(FindUserMessageActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 4:
                // For apps targeting below API 23, the permission is rechecked directly, and the
                // call stops if it is still not held before grantResults is read.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, CALL_PHONE_PERMISSIONS)){
                    return;
                }
                if(PermissionUtils.verifyPermissions(grantResults)) {
                    target.callPhone();
                }
                break;
        }
    }
}
