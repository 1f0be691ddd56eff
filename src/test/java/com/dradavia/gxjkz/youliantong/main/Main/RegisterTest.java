/*
 * Covers three ways into registration: the code form opened by the login screen's register button,
 * the user protocol page linked from that form, and the full form behind register_full. Both
 * registration tests take a free phone from freePhone and an invitation code from a newly made
 * user. They read the code the store recorded when the form sent the SMS, and finish by finding
 * the new account through the store's byTel. The full form also fills the name from the phone book
 * and the code from a broadcast built by sms.
 */
package com.dradavia.gxjkz.youliantong.main.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dradavia.gxjkz.youliantong.AppTest;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import standin.device.PhoneBook;

/** Registration: by SMS code (the one the login screen offers), the user protocol, the full one. */
public class RegisterTest extends AppTest {

    /**
     * Makes a user only to take its phone number, then removes that user from the store so the
     * number is free to register.
     */
    private static String freePhone() {
        Map<String, Object> probe = newUser("x", "");
        store().users.remove(uid(probe));
        return (String) probe.get("tel");
    }

    @Test
    public void registerBySmsCodeLogsInAndOpensTheProfileCompletion() {
        String inviteCode = (String) newUser("secret", "邀请人").get("invitationCode");
        String tel = freePhone();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(view(login, R.id.register));
        RegisterActivity2 reg = next(login, RegisterActivity2.class);
        EditText phone = view(reg, R.id.tel);
        EditText code = view(reg, R.id.verifyCode);
        EditText invite = view(reg, R.id.inviteCode);
        TextView getCode = view(reg, R.id.get_verifyCode);
        TextView register = view(reg, R.id.register);

        // Four digits fail the phone check right away, so the toast is read without waiting.
        phone.setText("1234");
        click(getCode);
        assertEquals("请输入正确的手机号", toast());
        phone.setText(tel);
        click(getCode);
        waitForToast("短信已发送");
        // After the send, the button shows a countdown ending in S后重新获取.
        assertTrue(getCode.getText().toString().endsWith("S后重新获取"));

        // Blanks enable the button, but count as empty.
        code.setText("  ");
        invite.setText(inviteCode);
        // The agreement checkbox is ticked once here and stays ticked for every later attempt.
        click(view(reg, R.id.checkBox));
        assertTrue(register.isEnabled());
        click(register);
        assertEquals("请完善上面的资料", toast());

        code.setText(store().smsCodes.get(tel));
        // The invitation code 0 is refused with 邀请码错误 after a wait. The right code is then retried
        // without asking for another SMS.
        invite.setText("0");
        click(register);
        waitForToast("邀请码错误");
        invite.setText(inviteCode);
        click(register);
        // Success opens main with come_type RegisterActivity, and main then hands over to the
        // profile completion page.
        MainActivity main = next(reg, MainActivity.class);
        assertEquals("RegisterActivity", main.getIntent().getStringExtra("come_type"));
        next(main, PerfectPersonalDataActivity.class);
        Map<String, Object> user = store().byTel(tel);
        assertEquals(uid(user), UserPrefs.getInstance().getUserUid());
        // The new record's beinvited field holds the inviter's invitationCode.
        assertEquals(inviteCode, user.get("beinvited"));
        waitFor("IM login as the new uid", () -> im.isOnline(uid(user)));
    }

    @Test
    public void theUserProtocolOpensFromRegistration() {
        RegisterActivity2 reg = Robolectric.buildActivity(RegisterActivity2.class).setup().get();
        click(view(reg, R.id.look));
        UserProtocolActivity protocol = next(reg, UserProtocolActivity.class);
        // The protocol page's window text must contain 用户协议.
        assertTrue(texts(protocol.getWindow().getDecorView()).contains("用户协议"));
        click(view(protocol, R.id.back));
        assertTrue(protocol.isFinishing());
    }

    /** An incoming SMS as the radio delivers it: a GSM SMS-DELIVER PDU with a UCS-2 text. */
    private static Intent sms(String text) {
        // The PDU is the fixed header from the table below, whose last entry is the body length,
        // followed by the text as UTF-16BE bytes.
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        // The last entry is body.length written as a single byte, so the encoded text must stay
        // within 255 bytes.
        for (int b : new int[]{0x00, 0x04, 0x08, 0x81, 0x01, 0x96, 0x00, 0x00, 0x00, 0x08,
                0x62, 0x21, 0x61, 0x21, 0x43, 0x00, 0x00, body.length}) {
            pdu.write(b);
        }
        pdu.write(body, 0, body.length);
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        // The PDU array goes in the pdus extra with format 3gpp, which are the extras an
        // SMS_RECEIVED broadcast carries.
        intent.putExtra("pdus", new Object[]{pdu.toByteArray()});
        intent.putExtra("format", "3gpp");
        return intent;
    }

    @Test
    public void fullRegistrationFillsTheNameFromThePhoneBookAndTheCodeFromTheSms() {
        String inviteCode = (String) newUser("secret", "邀请人").get("invitationCode");
        String tel = freePhone();
        // The contact's number is saved as +86, the first three digits, a dash, and the rest.
        // realName filling from the plain number therefore shows that the lookup ignores that
        // formatting.
        PhoneBook.install("赵六", "+86 " + tel.substring(0, 3) + "-" + tel.substring(3));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(view(login, R.id.register_full));
        RegisterActivity reg = next(login, RegisterActivity.class);
        // Idling the main looper lets the screen's startup work finish before any field is read.
        shadowOf(Looper.getMainLooper()).idle();
        EditText phone = view(reg, R.id.phone);
        EditText code = view(reg, R.id.verifyCode);
        TextView register = view(reg, R.id.register);
        phone.setText(tel);
        // realName fills as soon as phone is set, without any button being pressed.
        assertEquals("赵六", ((EditText) view(reg, R.id.realName)).getText().toString());

        click(view(reg, R.id.getVerify));
        waitForToast("短信已发送");
        String sent = store().smsCodes.get(tel);
        // The code is embedded in other text, and the wait below requires verifyCode to hold
        // exactly the sent code.
        RuntimeEnvironment.getApplication().sendBroadcast(sms("您的注册验证码是" + sent + "，请勿泄露"));
        waitFor("the code from the SMS", () -> sent.equals(code.getText().toString()));

        // a stray space after the password is dropped for registering and the login after it
        ((EditText) view(reg, R.id.password)).setText("pass123 ");
        ((EditText) view(reg, R.id.contactsLabel)).setText("同事");
        ((EditText) view(reg, R.id.inviteCode)).setText(inviteCode);
        // Every field is filled, yet register stays disabled until the agreement checkbox is
        // ticked.
        assertFalse(register.isEnabled());
        click(view(reg, R.id.checkbox));
        click(register);
        next(reg, MainActivity.class);
        Map<String, Object> user = store().byTel(tel);
        assertNotNull(user);
        assertEquals("赵六", user.get("name"));
        assertEquals("同事", user.get("label"));
        assertEquals("pass123", user.get("pwd"));
        assertEquals("pass123", UserPrefs.getInstance().getUserPass());

        // On a fresh full form, the login_by_password link simply finishes the screen.
        RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(view(again, R.id.login_by_password));
        assertTrue(again.isFinishing());
    }
}
