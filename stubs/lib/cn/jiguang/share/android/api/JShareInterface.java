// Stand-in for JShare (cn.jiguang.share.android.api): no sharing platform (WeChat, QQ) is installed
// here, so share() answers the listener with an error on the main thread.
package cn.jiguang.share.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class JShareInterface {
    private static boolean debug;

    public static void setDebugMode(boolean enable) {
        debug = enable;
    }

    public static void init(Context context) {
        if (debug) Log.d("JShareInterface", "init " + context.getPackageName());
    }

    public static void share(String platformName, ShareParams params, PlatActionListener listener) {
        final Platform platform = new Platform(platformName);
        if (debug) Log.d("JShareInterface", "share to " + platformName + " (type " + params.shareType + "): " + params.title + " " + params.text + " " + params.url);
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onError(platform, Platform.ACTION_SHARE,
                    Platform.ERROR_NOT_INSTALLED, new IllegalStateException(platformName + " is not installed")));
        }
    }
}
