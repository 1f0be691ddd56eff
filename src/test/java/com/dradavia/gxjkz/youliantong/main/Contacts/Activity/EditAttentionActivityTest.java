/*
 * Tests the contact screen opened by clicking a row of the main screen's contact list. openContact
 * follows the contact, signs in and opens MainActivity only on its first call, and keeps the
 * activity and its list in fields. Later calls reuse them, so a test can reopen the same contact
 * and see what was saved. The tests cover saving the relation type and heart level, dialing once
 * CALL_PHONE is granted, and opening the chat.
 */
package com.dradavia.gxjkz.youliantong.main.Contacts.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradavia.gxjkz.youliantong.IM.ChatActivity;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.main.Contacts.ContactsTestBase;
import com.dradavia.gxjkz.youliantong.main.Main.MainActivity;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Map;

/** A contact's screen, opened from a row of the contacts tab. */
public class EditAttentionActivityTest extends ContactsTestBase {

    private MainActivity main;
    private SwipeMenuRecyclerView list;

    private EditAttentionActivity openContact(Map<String, Object> me, Map<String, Object> contact) {
        // main is null only on the first call. Later calls skip following and signing in, so no
        // second MainActivity is started.
        if (main == null) {
            follow(me, contact);
            signIn(me);
            UserPrefs.getInstance().setShowPop(false);
            main = openMain();
            list = view(main, R.id.recyclerView);
        }
        waitForRows(list, Arrays.asList((String) contact.get("name")));
        clickRow(list, (String) contact.get("name"));
        return next(main, EditAttentionActivity.class);
    }

    private static void click(EditAttentionActivity screen, int id) {
        screen.findViewById(id).performClick();
    }

    @Test
    public void savesTheRelationAndHeartLevelWhichTheListRowAndTheScreenShowAgain() {
        Map<String, Object> me = newUser("pw", "我");
        Map<String, Object> wang = newUser("pw", "王五");
        EditAttentionActivity edit = openContact(me, wang);
        // Save checks in order: first the heart level, then the relation type. Each missing choice
        // gets its own toast.
        click(edit, R.id.save);
        assertEquals("请编辑关注度", toast());
        click(edit, R.id.hongxin4);
        // Two taps on hongxin4 leave a level of 3, as the stored attention and hongxintext both
        // show.
        click(edit, R.id.hongxin4);
        click(edit, R.id.save);
        assertEquals("请编辑关系类型", toast());
        // Choosing tongxue saves ctct_type 3.
        click(edit, R.id.tongxue);
        click(edit, R.id.save);
        // The screen finishes at once while the relation is saved in the background, so the
        // backend is polled with waitFor.
        assertTrue(edit.isFinishing());
        Map<String, Object> relation = store().follows.get(uid(me)).get(uid(wang));
        waitFor("the saved relation", () -> relation.get("ctct_type").equals(3) && relation.get("attention").equals(3));
        // The list row's heart image is rebuilt from mipmap hongxin3, matching the saved level.
        waitFor("the row's hearts", () -> shadowOf(((ImageView) list.getChildAt(0).findViewById(R.id.findhongxin))
                .getBackground()).getCreatedFromResId() == R.mipmap.hongxin3);

        EditAttentionActivity again = openContact(me, wang);
        // Reopened, the screen shows tongxue in orange and the level "3".
        assertEquals(ContextCompat.getColor(again, R.color.orange), ((TextView) view(again, R.id.tongxue)).getCurrentTextColor());
        assertEquals("3", ((TextView) view(again, R.id.hongxintext)).getText().toString());
    }

    @Test
    public void dialsTheContactOncePermittedAndOpensTheChat() {
        Map<String, Object> me = newUser("pw", "我");
        Map<String, Object> wang = newUser("pw", "王五");
        EditAttentionActivity edit = openContact(me, wang);
        // The first tap only requests CALL_PHONE. No dial intent starts until the result below
        // says the permission is granted.
        click(edit, R.id.phone);
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(edit).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The grant result is handed in directly with request code 0. The screen then starts
        // ACTION_DIAL with a "tel:" URI for the contact's number.
        edit.onRequestPermissionsResult(0, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent dial = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + wang.get("tel"), dial.getDataString());

        click(edit, R.id.duihua);
        // duihua opens ChatActivity with to_user set to the contact's uid.
        ChatActivity chat = next(edit, ChatActivity.class);
        assertEquals(uid(wang), chat.getIntent().getStringExtra("to_user"));
    }
}
