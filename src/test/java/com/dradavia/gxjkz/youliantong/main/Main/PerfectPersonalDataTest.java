/*
 * Follows a new user from a MainActivity opened with come_type RegisterActivity, through both
 * profile pages, and back to main. On the first page, save stays disabled until location is
 * filled. On the second page the birthday comes from the date picker's callback. After the last
 * save the test checks that each field reached the user's record under its own key.
 */
package com.dradavia.gxjkz.youliantong.main.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dradavia.gxjkz.youliantong.AppTest;
import com.dradavia.gxjkz.youliantong.R;
import com.fourmob.datetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** After registering, the main screen has the new user complete the profile in two pages. */
public class PerfectPersonalDataTest extends AppTest {

    @Test
    public void aNewUserCompletesTheProfileThenReturnsToMain() {
        Map<String, Object> user = newUser("123456", "");
        signIn(user);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The come_type extra makes main open the first profile page and finish itself, as the
        // next two lines assert.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("come_type", "RegisterActivity")).setup().get();
        PerfectPersonalDataActivity first = next(main, PerfectPersonalDataActivity.class);
        assertTrue(main.isFinishing());
        TextView save = view(first, R.id.save);
        // No location fix here: the city is typed.
        ((EditText) view(first, R.id.industry)).setText("互联网");
        ((EditText) view(first, R.id.hobby)).setText("跑步");
        // Industry and hobby are filled but location is still empty, so save stays disabled.
        assertFalse(save.isEnabled());
        ((EditText) view(first, R.id.location)).setText("杭州");
        assertTrue(save.isEnabled());
        click(save);

        PerfectPersonalDataNextActivity second = next(first, PerfectPersonalDataNextActivity.class);
        ((EditText) view(second, R.id.unit)).setText("某公司");
        ((EditText) view(second, R.id.mainProduct)).setText("软件");
        ((EditText) view(second, R.id.job)).setText("工程师");
        click(view(second, R.id.birthday));
        DatePickerDialog picker = (DatePickerDialog) second.getSupportFragmentManager().findFragmentByTag("datepicker");
        assertNotNull(picker);
        // The picker's callback is called directly instead of tapping a date. Its month argument
        // counts from zero, so 4 is shown as month 5.
        second.onDateSet(picker, 1990, 4, 20);
        assertEquals("1990年5月20日", ((TextView) view(second, R.id.birthday)).getText().toString());
        click(view(second, R.id.save));

        next(second, MainActivity.class);
        // Going back to main closes both profile pages.
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
        // Record keys differ from the form fields: location is saved as addr, hobby as hobbies,
        // unit as company, mainProduct as product, and job as position.
        assertEquals("杭州", user.get("addr"));
        assertEquals("互联网", user.get("industry"));
        assertEquals("跑步", user.get("hobbies"));
        assertEquals("某公司", user.get("company"));
        assertEquals("软件", user.get("product"));
        assertEquals("工程师", user.get("position"));
        assertEquals("1990年5月20日", user.get("birthday"));
    }
}
