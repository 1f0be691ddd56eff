/*
 * Drives the password screen along two routes and checks where each one ends. Both tests type the
 * phone, ask for a code, and wait for 发送成功. They then call reset with the code the store recorded
 * for that phone. The login route also checks the phone check, a refused code, the credentials
 * kept in UserPrefs, and that the screen finishes. The profile route checks that the app lands on
 * the login screen with the editor and the main screen closed behind it.
 */
package com.dradavia.gxjkz.youliantong.main.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.EditText;

import com.dradavia.gxjkz.youliantong.AppTest;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.main.Me.Activity.EditPersonalDataActivity;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** A forgotten password reset from the login screen, and a change from the profile editor. */
public class ForgetOrModifyPassTest extends AppTest {

    /** Asks for the code, then submits it with the new password. */
    private static void reset(Activity screen, String tel, String code, String password) {
        ((EditText) view(screen, R.id.phone)).setText(tel);
        ((EditText) view(screen, R.id.verifyCode)).setText(code);
        ((EditText) view(screen, R.id.password)).setText(password);
        // Submit is clicked only after all three fields are set, so one call is one attempt. Its
        // outcome comes back as a toast that the callers wait for.
        click(view(screen, R.id.submit));
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCode() {
        Map<String, Object> user = newUser("old123", "孙一");
        String tel = (String) user.get("tel");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(view(login, R.id.forget));
        ForgetOrModifyPassActivity forget = next(login, ForgetOrModifyPassActivity.class);
        // The screen knows its route from the come_from extra, which the login screen's forget
        // button sets to login.
        assertEquals("login", forget.getIntent().getStringExtra("come_from"));

        ((EditText) view(forget, R.id.phone)).setText("1380000");
        // A seven-digit number is refused right away, before any request is made, so toast() is
        // read without waiting.
        click(view(forget, R.id.getVerify));
        assertEquals("请输入正确的手机号", toast());
        ((EditText) view(forget, R.id.phone)).setText(tel);
        click(view(forget, R.id.getVerify));
        waitForToast("发送成功");

        // This attempt is refused with 修改失败, and the next assert shows that pwd in the user's
        // record still holds the old value.
        reset(forget, tel, "000000", "new456");
        waitForToast("修改失败");
        assertEquals("old123", user.get("pwd"));
        // The code is read from the store's smsCodes under this phone, which is the entry the
        // getVerify click produced.
        reset(forget, tel, store().smsCodes.get(tel), "new456");
        waitForToast("修改成功");
        assertEquals("new456", user.get("pwd"));
        assertTrue(forget.isFinishing());
        // The login screen and the splash's auto-login now use the new password.
        assertEquals(tel, UserPrefs.getInstance().getUserPhone());
        assertEquals("new456", UserPrefs.getInstance().getUserPass());
    }

    @Test
    public void aPasswordChangedFromTheProfileEditorReturnsToLogin() {
        Map<String, Object> user = newUser("old123", "孙二");
        String tel = (String) user.get("tel");
        signIn(user);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(view(main, R.id.editMessage));
        EditPersonalDataActivity edit = next(main, EditPersonalDataActivity.class);
        click(view(edit, R.id.editPassword));
        ForgetOrModifyPassActivity modify = next(edit, ForgetOrModifyPassActivity.class);

        ((EditText) view(modify, R.id.phone)).setText(tel);
        click(view(modify, R.id.getVerify));
        waitForToast("发送成功");
        reset(modify, tel, store().smsCodes.get(tel), "new789");
        // Success on this route opens LoginActivity. The toast is read only after next sees that
        // screen, so no wait is needed for it.
        next(modify, LoginActivity.class);
        assertEquals("修改成功", toast());
        assertEquals("new789", user.get("pwd"));
        // The editor and the main screen are finishing as well, so after the change the user
        // starts again from login.
        assertTrue(edit.isFinishing());
        assertTrue(main.isFinishing());
    }
}
