/*
 * Starts an activity by class, optionally adding each map entry as a String extra.
 */
package com.dradavia.gxjkz.youliantong.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

/**
 * Starts a screen; each map entry becomes a String extra.
 */
public class ToActivityUtil {

    public static void toActivity(Context context, Class<?> cls) {
        // A null map means no extras are added.
        toActivity(context, cls, null);
    }

    public static void toActivity(Context context, Class<?> cls, Map<String, String> params) {
        Intent intent = new Intent(context, cls);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting from a context that isn't an
        // Activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
