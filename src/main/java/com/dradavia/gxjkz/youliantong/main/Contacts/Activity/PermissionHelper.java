/*
 * Gates phone dialing on the CALL_PHONE permission for EditAttentionActivity. requestCallPhone
 * dials at once when the permission is held, and otherwise asks for it with request code 0.
 * onCallPhonePermissionResult handles the answer to that code by dialing once the grant has gone
 * through.
 */
package com.dradavia.gxjkz.youliantong.main.Contacts.Activity;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class PermissionHelper {

    private static final String[] callPhonePermissions = {
            Manifest.permission.CALL_PHONE
    };

    static void requestCallPhone(EditAttentionActivity editAttentionActivity) {
        if (PermissionUtils.hasSelfPermissions(editAttentionActivity, callPhonePermissions)) {
            // Already have permission, do the thing
            editAttentionActivity.dial();
        } else {
            // Do not have permissions, request them now
            ActivityCompat.requestPermissions(editAttentionActivity, callPhonePermissions, 0);
        }
    }

    static void onCallPhonePermissionResult(EditAttentionActivity editAttentionActivity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            // Request code 0 is the code requestCallPhone passes, and any other code is ignored.
            case 0:
                // Below target SDK 23 the result only counts if the permission is actually held
                if (PermissionUtils.getTargetSdkVersion(editAttentionActivity) >= 23
                        || PermissionUtils.hasSelfPermissions(editAttentionActivity, callPhonePermissions)){
                    // If any entry in grantResults is denied, the dial is skipped.
                    if (PermissionUtils.verifyPermissions(grantResults)) {
                        editAttentionActivity.dial();
                    }
                }
                break;
        }
    }


}
