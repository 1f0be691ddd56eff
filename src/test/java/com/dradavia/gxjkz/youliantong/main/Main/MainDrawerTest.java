/*
 * Tests the drawer of a signed-in MainActivity built by openMain. pickAndCrop drives the image
 * uploads by answering both the gallery chooser and the uCrop request. Each upload is then
 * compared with the bytes the picture host serves at the URL saved in UserPrefs. The update check
 * is driven by setting the store's latestVersion before the screen opens and reading the dialogs
 * that ShadowDialog records. Logout is checked through UserPrefs and through a splash screen
 * started afterwards.
 */
package com.dradavia.gxjkz.youliantong.main.Main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.dradavia.gxjkz.youliantong.AppTest;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/** The drawer's own jobs: avatar and background upload, the update check, logout. */
public class MainDrawerTest extends AppTest {

    /**
     * The permission is granted on the application shadow before setup, so the screen starts with
     * both a signed-in user and storage access.
     */
    private static MainActivity openMain(Map<String, Object> user) {
        signIn(user);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Picks an image from the gallery and crops it, as the chooser and uCrop would answer. */
    private static byte[] pickAndCrop(MainActivity main, View control, String content) throws Exception {
        // The click must start an activity for result. Its intent is answered with the URI of an
        // empty temp file, which stands in as the picked image.
        click(control);
        ShadowActivity screen = shadowOf(main);
        ShadowActivity.IntentForResult chooser = screen.getNextStartedActivityForResult();
        File picked = File.createTempFile("picked", ".jpg");
        screen.receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Answering the chooser makes the screen start the crop request next, and the assert below
        // checks its request code.
        ShadowActivity.IntentForResult crop = screen.getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        // The crop never really runs. The test writes the bytes to the output URI the screen asked
        // for, creating parent directories first, and then answers with that same URI.
        Uri output = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        byte[] cropped = content.getBytes(StandardCharsets.UTF_8);
        File file = new File(output.getPath());
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), cropped);
        screen.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        // Returns the written bytes so callers can compare them with what the host serves.
        return cropped;
    }

    /** What the picture host serves at the URL the drawer shows. */
    private static byte[] served(String url) throws Exception {
        // Copies the whole response one byte at a time until read returns -1. A failed connection
        // throws out of the test.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new URL(url).openStream()) {
            for (int b; (b = in.read()) >= 0; ) out.write(b);
        }
        return out.toByteArray();
    }

    @Test
    public void avatarAndBackgroundAreUploadedAndKeptApart() throws Exception {
        // Each uploaded URL is expected to be this property's value followed by the path stored in
        // the user's record.
        String host = System.getProperty("ylt.image.url");
        Map<String, Object> user = newUser("123456", "周一");
        MainActivity main = openMain(user);

        // The content includes the uid and differs between avatar and background, so a swapped
        // upload fails the byte comparison.
        byte[] avatar = pickAndCrop(main, view(main, R.id.myImage), "avatar " + uid(user));
        UserPrefs prefs = UserPrefs.getInstance();
        // The upload completes asynchronously, and the URL in UserPrefs stays empty until it does.
        waitFor("the avatar upload", () -> !prefs.getImageUrl().isEmpty());
        String avatarUrl = prefs.getImageUrl();
        assertEquals(host + user.get("portrait_photo"), avatarUrl);
        assertArrayEquals(avatar, served(avatarUrl));

        byte[] background = pickAndCrop(main, view(main, R.id.image_bg), "background " + uid(user));
        waitFor("the background upload", () -> !prefs.getBgImageUrl().isEmpty());
        assertEquals(host + user.get("bg_photo"), prefs.getBgImageUrl());
        assertArrayEquals(background, served(prefs.getBgImageUrl()));
        // After the background upload, the avatar path in the record and the avatar URL in
        // UserPrefs are both unchanged, which shows the two images are kept apart.
        assertEquals(avatarUrl, host + user.get("portrait_photo"));
        assertEquals(avatarUrl, prefs.getImageUrl());
    }

    /**
     * Builds the version record the store serves. In the test below, forceVal 1 gives an offer
     * with a visible close button and 2 gives one without.
     */
    private static Map<String, Object> version(String appVersion, int forceVal) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("appVersion", appVersion);
        v.put("appDownUrl", "http://download.example/app-" + appVersion + ".apk");
        v.put("forceVal", forceVal);
        v.put("updataInfo", "修复了一些问题");
        return v;
    }

    /**
     * Requires a showing dialog other than previous, because getLatestDialog keeps returning the
     * earlier dialog until a new one appears.
     */
    private static Dialog waitForDialogAfter(Dialog previous) {
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aNewerPublishedVersionIsOfferedAndAForcedOneCannotBeDeclined() {
        try {
            // Set before openMain, because the offer appears after the screen opens with no
            // further action.
            store().latestVersion = version("9.9", 1);
            MainActivity main = openMain(newUser("123456", "吴一"));
            Dialog offer = waitForDialogAfter(null);
            assertEquals("9.9", ((TextView) offer.findViewById(R.id.version_code)).getText().toString());
            assertEquals("修复了一些问题", ((TextView) offer.findViewById(R.id.updata_content)).getText().toString());
            assertEquals(View.VISIBLE, offer.findViewById(R.id.close).getVisibility());
            // The left button starts an ACTION_VIEW intent for the record's appDownUrl and
            // dismisses the offer.
            click(offer.findViewById(R.id.left));
            Intent download = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            assertEquals("http://download.example/app-9.9.apk", download.getDataString());
            assertFalse(offer.isShowing());

            store().latestVersion = version("10.0", 2);
            MainActivity forced = openMain(newUser("123456", "吴二"));
            // offer is passed so the wait skips the first dialog, which stays the latest until the
            // forced one shows.
            Dialog must = waitForDialogAfter(offer);
            assertEquals(View.GONE, must.findViewById(R.id.close).getVisibility());
            // With close hidden, the right button finishes the main screen.
            click(must.findViewById(R.id.right));
            assertTrue(forced.isFinishing());
        } finally {
            // Cleared in finally so a failed assert cannot leave a pending update offer in the
            // store for later tests.
            store().latestVersion = null;
        }
    }

    @Test
    public void logoutReturnsToLoginAndTheSplashNoLongerSignsIn() {
        Map<String, Object> user = newUser("pw1234", "郑一");
        MainActivity main = openMain(user);
        click(view(main, R.id.logout));
        // The confirmation is read straight after the click, with no wait.
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm.findViewById(R.id.right));
        next(main, LoginActivity.class);
        assertTrue(main.isFinishing());
        UserPrefs prefs = UserPrefs.getInstance();
        // Logout sets the logout flag and empties the token, but it keeps the phone and the
        // password.
        assertTrue(prefs.isLogout());
        assertEquals("", prefs.getToken());
        assertEquals(user.get("tel"), prefs.getUserPhone());
        assertEquals("pw1234", prefs.getUserPass());

        // A splash started after logout goes to login and leaves the uid empty, so the kept
        // credentials are not used to sign in.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        next(welcome, LoginActivity.class);
        assertEquals("", prefs.getUserUid());
    }
}
