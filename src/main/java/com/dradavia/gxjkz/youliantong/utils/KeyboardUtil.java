/*
 * Static, stateless helpers: hide or show the soft keyboard, put plain text on the clipboard,
 * check whether the app's process is in the foreground or a network is connected, open the app's
 * settings page, and save a bitmap as a JPEG. Each method gets what it needs from the context it
 * is passed, so the methods can be called in any order.
 */
package com.dradavia.gxjkz.youliantong.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Keyboard, clipboard, app-state and picture-saving helpers.
 */
public class KeyboardUtil {

    public static void hideKeyboard(Context context, View view) {
        // A null context or view makes the call a no-op.
        if (context == null || view == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The view's window token selects the window, and flag 0 hides the keyboard however it
            // was shown.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Context context, View view) {
        if (context == null || view == null) return;
        // The view is made focusable and focused first, because the input method attaches only to
        // a focused view.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void copyText(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // This replaces the current primary clip. "text" is only the clip's label.
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /**
     * True unless this app's process is the one in the foreground.
     */
    public static boolean isAppInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        // If the process list can't be read, the app is treated as in the background.
        if (processes == null) return true;
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Only the process named after the package is checked, so other processes of the app
            // are ignored.
            if (context.getPackageName().equals(info.processName)) {
                return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        // If no process with the package name is listed, the app also counts as in the background.
        return true;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // The result reports only the connected state of the active network, not whether a server
        // can be reached.
        return info != null && info.isConnected();
    }

    /**
     * Opens this app's page in the system settings, where permissions are granted.
     */
    public static void openPermissionSettings(Activity activity) {
        // The "package:<name>" URI selects this app's own details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * Writes the bitmap as a JPEG into the pictures folder (the app's own one when the shared one
     * can't be written) and returns the file's absolute path, or null on failure.
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) return null;
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "YouLianTong");
        // && binds tighter than ||, so the fallback is taken when the folder is missing and can't
        // be created, or when it exists but isn't writable.
        if (!dir.isDirectory() && !dir.mkdirs() || !dir.canWrite()) {
            dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            // getExternalFilesDir returns null when external storage is unavailable, and then
            // internal storage is used.
            if (dir == null) dir = context.getFilesDir();
        }
        // The file is named by the current time in milliseconds, for example "1700000000000.jpg".
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG keeps no alpha channel, so transparent pixels are flattened. Quality 100 is the
            // least lossy setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            Log.e("KeyboardUtil", "保存图片失败", e);
            return null;
        }
        // The scanner is notified only after a successful write, so the picture is indexed for
        // gallery apps.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file.getAbsolutePath();
    }
}
