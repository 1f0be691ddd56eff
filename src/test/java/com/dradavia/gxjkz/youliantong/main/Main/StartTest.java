/*
 * Checks the app's first screens in the order a user meets them. The splash opens login when no
 * account is stored. With a stored phone and password it signs in and opens main. It explains a
 * refused storage permission in a dialog. The login screen checks its fields in order before
 * signing in, and the main screen shows its four tabs and opens its drawer when the drawer event
 * is posted on the event bus.
 */
package com.dradavia.gxjkz.youliantong.main.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.EditText;
import android.widget.TextView;

import com.dradavia.gxjkz.youliantong.AppTest;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.event.EventBusUtil;
import com.dradavia.gxjkz.youliantong.event.EventMessage;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** The app's start: splash, login, and the main shell. */
public class StartTest extends AppTest {

    /**
     * The grant is made on the application, so every activity built later in the same test sees
     * it.
     */
    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void splashWithoutStoredAccountOpensLogin() {
        grantStorage();
        // Nothing is stored in UserPrefs here, so the splash has no account to sign in with.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        next(welcome, LoginActivity.class);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void splashLogsInAStoredAccountAndOpensMain() {
        Map<String, Object> user = newUser("secret1", "张三");
        UserPrefs.getInstance().setUserPhone((String) user.get("tel"));
        UserPrefs.getInstance().setUserPass("secret1");
        grantStorage();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The splash signs in before it moves on. The uid appears in UserPrefs first, then main
        // opens, and the saved token maps to that uid in the store.
        waitFor("login", () -> uid(user).equals(UserPrefs.getInstance().getUserUid()));
        next(welcome, MainActivity.class);
        assertEquals(uid(user), store().tokens.get(UserPrefs.getInstance().getToken()));
    }

    @Test
    public void refusedStoragePermissionExplainsWhy() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // A denied result is delivered straight to the callback, and the dialog's message must be
        // the read_or_write_permission string.
        welcome.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(welcome.getString(R.string.read_or_write_permission), message.getText().toString());
    }

    @Test
    public void loginChecksItsFieldsThenSignsInToTheServerAndIm() {
        Map<String, Object> user = newUser("secret2", "李四");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = view(login, R.id.phone);
        EditText password = view(login, R.id.password);
        TextView button = view(login, R.id.login);

        // Fields are checked in order, account then password, and each is refused at once with a
        // toast. Only the wrong password needs a reply from the server, so only that toast is
        // waited for.
        button.performClick();
        assertEquals("请输入账号", toast());
        phone.setText((String) user.get("tel"));
        button.performClick();
        assertEquals("请输入密码", toast());
        password.setText("wrong");
        button.performClick();
        waitForToast("账号或密码错误");

        password.setText("secret2");
        button.performClick();
        MainActivity main = next(login, MainActivity.class);
        assertEquals(uid(user), UserPrefs.getInstance().getUserUid());
        assertEquals(uid(user), store().tokens.get(UserPrefs.getInstance().getToken()));
        waitFor("IM login", () -> im.isOnline(uid(user)));
        TextView name = view(main, R.id.name);
        // The drawer's name fills in only after the profile loads, so the test waits for it.
        waitFor("the drawer's profile", () -> name.getText().toString().equals("李四"));
    }

    @Test
    public void mainShowsItsFourTabsAndOpensTheDrawerOnRequest() {
        signIn(newUser("secret3", "王五"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Gathers all shown text under the root view and requires each of the four tab labels to
        // appear in it.
        String shown = texts(main.findViewById(R.id.layout_wenke).getRootView());
        for (int id : new int[]{R.id.tv_wenke, R.id.tv_message, R.id.tv_ask, R.id.tv_xiuxiu}) {
            assertTrue(shown.contains(((TextView) view(main, id)).getText()));
        }
        DrawerLayout drawer = view(main, R.id.drawer_layout);
        // Posting this code on the event bus opens the drawer at the start edge. The drawer opens
        // asynchronously, so the test waits for it.
        EventBusUtil.postMessage(18030700, new EventMessage());
        waitFor("drawer", () -> drawer.isDrawerOpen(GravityCompat.START));
    }
}
