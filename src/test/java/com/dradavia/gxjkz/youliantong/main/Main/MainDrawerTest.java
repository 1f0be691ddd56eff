package com.dradavia.gxjkz.youliantong.main.Main;

import static com.dradavia.gxjkz.youliantong.main.Main.RegisterTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dradavia.gxjkz.youliantong.AppTest;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

/** The drawer's own jobs: the update check, logout. */
public class MainDrawerTest extends AppTest {

    private static MainActivity openMain(Map<String, Object> user) {
        signIn(user);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Map<String, Object> version(String appVersion, int forceVal) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("appVersion", appVersion);
        v.put("appDownUrl", "http://download.example/app-" + appVersion + ".apk");
        v.put("forceVal", forceVal);
        v.put("updataInfo", "修复了一些问题");
        return v;
    }

    private static Dialog waitForDialogAfter(Dialog previous) {
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aNewerPublishedVersionIsOfferedAndAForcedOneCannotBeDeclined() {
        try {
            store().latestVersion = version("9.9", 1);
            MainActivity main = openMain(newUser("123456", "吴一"));
            Dialog offer = waitForDialogAfter(null);
            assertEquals("9.9", ((TextView) offer.findViewById(R.id.version_code)).getText().toString());
            assertEquals("修复了一些问题", ((TextView) offer.findViewById(R.id.updata_content)).getText().toString());
            assertEquals(View.VISIBLE, offer.findViewById(R.id.close).getVisibility());
            click(offer.findViewById(R.id.left));
            Intent download = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            assertEquals("http://download.example/app-9.9.apk", download.getDataString());
            assertFalse(offer.isShowing());

            store().latestVersion = version("10.0", 2);
            MainActivity forced = openMain(newUser("123456", "吴二"));
            Dialog must = waitForDialogAfter(offer);
            assertEquals(View.GONE, must.findViewById(R.id.close).getVisibility());
            click(must.findViewById(R.id.right));
            assertTrue(forced.isFinishing());
        } finally {
            store().latestVersion = null;
        }
    }

    @Test
    public void logoutReturnsToLoginAndTheSplashNoLongerSignsIn() {
        Map<String, Object> user = newUser("pw1234", "郑一");
        MainActivity main = openMain(user);
        click(view(main, R.id.logout));
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm.findViewById(R.id.right));
        next(main, LoginActivity.class);
        assertTrue(main.isFinishing());
        UserPrefs prefs = UserPrefs.getInstance();
        assertTrue(prefs.isLogout());
        assertEquals("", prefs.getToken());
        assertEquals(user.get("tel"), prefs.getUserPhone());
        assertEquals("pw1234", prefs.getUserPass());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        next(welcome, LoginActivity.class);
        assertEquals("", prefs.getUserUid());
    }
}
