/*
 * Static shortcuts that fetch the context and activity held by BaseActivity, and resolve color
 * resource ids through that context's resources.
 */
package com.dradavia.gxjkz.youliantong.utils;

import android.app.Activity;
import android.content.Context;

import com.dradavia.gxjkz.youliantong.main.Base.BaseActivity;

public class AppContextUtils {
    public static Context getAppContext() {
        return BaseActivity.getContext();
    }

    public static Activity getCurrentActivity() {
        return BaseActivity.getActivity();
    }

    /**
     * Returns 0 instead of throwing when the lookup fails for any reason, such as an unknown id or
     * a null context.
     */
    public static int getColorSafe(int id) {
        int color = 0;
        try {
            color = getAppContext().getResources().getColor(id);
        } catch (Exception e) {
        }
        return color;
    }

    public static int getColor(int id) {
        return getAppContext().getResources().getColor(id);
    }
}
