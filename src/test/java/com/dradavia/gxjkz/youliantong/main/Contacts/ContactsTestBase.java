package com.dradavia.gxjkz.youliantong.main.Contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.dradavia.gxjkz.youliantong.AppTest;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.main.Contacts.Activity.CustomScannerActivity;
import com.dradavia.gxjkz.youliantong.main.Main.MainActivity;
import com.dradavia.gxjkz.youliantong.utils.QrCodeUtils;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.device.PhoneBook;

/** Helpers for the contacts screens: the device's phone book, the follow relation, list rows, popups. */
public abstract class ContactsTestBase extends AppTest {

    /** The device's phone book holds these entries (name, number, ...), readable by the app. */
    protected static void phoneBook(String... nameNumberPairs) {
        PhoneBook.install(nameNumberPairs);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    /** The app's start for a signed-in user (storage granted, as the splash screen asks). */
    protected static MainActivity openMain() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    protected static Map<String, Object> follow(Map<String, Object> user, Map<String, Object> contact) {
        return store().follow(uid(user), uid(contact));
    }

    /** The names the list shows, once it has drawn. */
    protected static List<String> rows(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    protected static void waitForRows(RecyclerView list, List<String> expected) {
        waitFor("rows " + expected, () -> rows(list).equals(expected));
    }

    /** Taps the row showing this name. */
    protected static void clickRow(RecyclerView list, String name) {
        int i = rows(list).indexOf(name);
        if (i < 0) fail("no row " + name + " in " + rows(list));
        list.getChildAt(i).findViewById(R.id.layout).performClick();
    }

    /** Clicks the text in a popup window once one shows it (a menu, a consent question). */
    protected static void clickInPopup(String text) {
        View[] found = new View[1];
        waitFor("a popup showing " + text, () -> {
            List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
            for (int w = windows.size() - 1; w >= 0 && found[0] == null; w--) found[0] = find(windows.get(w), text);
            return found[0] != null;
        });
        View v = found[0];
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Swipes the row open and taps its "删除". */
    protected static void deleteRow(SwipeMenuRecyclerView list, String name) {
        int i = rows(list).indexOf(name);
        if (i < 0) fail("no row " + name + " in " + rows(list));
        list.smoothOpenRightMenu(i, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.getChildAt(i).computeScroll();
        View item = find(list.getChildAt(i), "删除");
        while (!item.hasOnClickListeners()) item = (View) item.getParent();
        item.performClick();
    }

    /** A picture file of the QR code holding text, made as the app makes its codes. */
    protected static String qrPicture(String text) throws Exception {
        File file = File.createTempFile("qrcode", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            QrCodeUtils.createQrCode(text).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /**
     * Starts the scanner from the screen's "扫一扫", taps its album button and hands back the
     * picture as the picker's result; the scanner then closes.
     */
    protected static void scanPicture(Activity screen, String picture) {
        view(screen, R.id.showPop).performClick();
        clickInPopup("扫一扫");
        CustomScannerActivity scanner = next(screen, CustomScannerActivity.class);
        shadowOf(scanner).setCallingActivity(screen.getComponentName());
        scanner.findViewById(R.id.picture).performClick();
        Intent pick = shadowOf(scanner).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
        ImageItem item = new ImageItem();
        item.path = picture;
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        shadowOf(scanner).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        assertTrue(scanner.isFinishing());
    }

}
