/*
 * Gates the search screen's location lookup behind both fine and coarse location permissions.
 * requestLocationPermission calls startLocation at once when both are held, and otherwise asks the
 * system with request code 5. SearchActivity must forward its result to
 * onRequestPermissionsResult, which calls startLocation only when every result is a grant.
 */
package com.dradavia.gxjkz.youliantong.main.Search.Activity;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class SearchLocationPermission {

    private static final String[] LOCATION_PERMISSIONS = new String[]{
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    };

    static void requestLocationPermission(SearchActivity target) {
        if(PermissionUtils.hasSelfPermissions(target, LOCATION_PERMISSIONS)) {
            target.startLocation();
        } else {
            ActivityCompat.requestPermissions(target, LOCATION_PERMISSIONS, 5);
        }
    }

    static void onRequestPermissionsResult(SearchActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 5:
                // For apps targeting below API 23, the permissions are rechecked directly, and the
                // call stops if they are still not held before grantResults is consulted.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, LOCATION_PERMISSIONS)){
                    return;
                }
                if(PermissionUtils.verifyPermissions(grantResults)) {
                    target.startLocation();
                }
                break;
        }
    }
}
