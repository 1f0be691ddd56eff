/*
 * Gives a user an industry, a birthday, and an age, one mutual follow, and one extra follower. It
 * then checks the drawer's profile and follow counts on MainActivity. The editor is opened from
 * the drawer, name and hobby are changed and saved, and the store record and the UserPrefs
 * nickname are checked. Pausing and resuming main then brings the new name into the drawer.
 */
package com.dradavia.gxjkz.youliantong.main.Me.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v4.widget.DrawerLayout;
import android.widget.EditText;
import android.widget.TextView;

import com.dradavia.gxjkz.youliantong.AppTest;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.main.Main.MainActivity;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

/** The drawer's profile, and its editor opened from the drawer. */
public class EditPersonalDataTest extends AppTest {

    @Test
    public void theDrawerOpensTheEditorWhichSavesTheChangedFields() {
        Map<String, Object> user = newUser("123456", "钱七");
        user.put("industry", "金融");
        user.put("birthday", "1985-3-2");
        user.put("age", "40");
        Map<String, Object> other = newUser("123456", "其他");
        store().follow(uid(user), uid(other));
        store().follow(uid(other), uid(user));
        // The user follows one account and is followed by two, which gives 粉丝 2 and 关注 1.
        store().follow(uid(newUser("123456", "粉丝")), uid(user));
        signIn(user);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The controller is kept so main can be paused and resumed after the edit.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // the drawer's own name (the contacts tab's rows have names too)
        TextView drawerName = ((DrawerLayout) view(main, R.id.drawer_layout)).getChildAt(1).findViewById(R.id.name);
        waitFor("the drawer's profile", () -> "钱七".equals(drawerName.getText().toString()));
        assertEquals("行业：金融", ((TextView) view(main, R.id.industry)).getText().toString());
        waitFor("the follow counts", () -> "粉丝 2".equals(((TextView) view(main, R.id.fans)).getText().toString()));
        assertEquals("关注 1", ((TextView) view(main, R.id.follow)).getText().toString());

        click(view(main, R.id.editMessage));
        EditPersonalDataActivity edit = next(main, EditPersonalDataActivity.class);
        EditText name = view(edit, R.id.name);
        waitFor("the loaded profile", () -> "钱七".equals(name.getText().toString()));
        assertEquals("金融", ((EditText) view(edit, R.id.industry)).getText().toString());
        // The editor shows the birthday and the age together, separated by two spaces, with 岁
        // after the age.
        assertEquals("1985-3-2  40岁", ((TextView) view(edit, R.id.birthday)).getText().toString());
        name.setText("钱八");
        ((EditText) view(edit, R.id.hobby)).setText("读书");
        click(view(edit, R.id.save));
        // The editor finishes once the save completes, and the wait uses that as its signal.
        waitFor("the save", edit::isFinishing);
        assertEquals("钱八", user.get("name"));
        assertEquals("读书", user.get("hobbies"));
        assertEquals("金融", user.get("industry"));
        // No date was picked: the birthday stays.
        assertEquals("1985-3-2", user.get("birthday"));
        assertEquals("40", user.get("age"));
        assertEquals("钱八", UserPrefs.getInstance().getNickname());

        // After pause and resume, main's drawer shows the new name saved by the editor.
        controller.pause().resume();
        waitFor("the drawer's new name", () -> "钱八".equals(drawerName.getText().toString()));
    }
}
