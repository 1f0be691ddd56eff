/*
 * Tests the contacts screen reached through the main screen's contacts entry, and the QR scan
 * checks on both MainActivity and ContactsActivity. openFromDrawer clicks R.id.contacts and
 * returns the screen it started. Each test signs in and calls setShowPop(false) before opening the
 * main screen, then works the list or scans pictures.
 */
package com.dradavia.gxjkz.youliantong.main.Contacts.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.main.Contacts.ContactsTestBase;
import com.dradavia.gxjkz.youliantong.main.Main.MainActivity;
import com.dradavia.gxjkz.youliantong.main.Search.Activity.FindUserMessageActivity;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.Test;

import java.util.Arrays;
import java.util.Map;

/** The contacts screen the drawer opens, and the QR code checks of both contacts screens. */
public class ContactsActivityTest extends ContactsTestBase {

    private static ContactsActivity openFromDrawer(MainActivity main) {
        view(main, R.id.contacts).performClick();
        return next(main, ContactsActivity.class);
    }

    @Test
    public void theDrawersContactsScreenListsTheContactsAndSearchesNumbersToo() {
        Map<String, Object> me = newUser("pw", "我");
        Map<String, Object> wang = newUser("pw", "王五");
        Map<String, Object> li = newUser("pw", "李四");
        follow(me, wang);
        follow(me, li);
        signIn(me);
        UserPrefs.getInstance().setShowPop(false);
        ContactsActivity screen = openFromDrawer(openMain());
        SwipeMenuRecyclerView list = view(screen, R.id.recyclerView);
        waitForRows(list, Arrays.asList("李四", "王五"));
        String tel = (String) wang.get("tel");
        ((EditText) view(screen, R.id.search)).setText(tel.substring(5));
        waitForRows(list, Arrays.asList("王五"));
    }

    @Test
    public void qrCodesOfOneselfOrOfNoUserAreRefusedAndEachScanIsReadOnce() throws Exception {
        Map<String, Object> me = newUser("pw", "我");
        Map<String, Object> wang = newUser("pw", "王五");
        signIn(me);
        UserPrefs.getInstance().setShowPop(false);
        MainActivity main = openMain();
        // Scanning the "YLT-UID" prefix with one's own uid is refused. Text without the prefix
        // fails as "添加失败".
        scanPicture(main, qrPicture("YLT-UID" + uid(me)));
        assertEquals("不能添加自己为好友", toast());
        scanPicture(main, qrPicture("http://example.org/"));
        assertEquals("添加失败", toast());

        ContactsActivity screen = openFromDrawer(main);
        scanPicture(screen, qrPicture("YLT-UID" + uid(me)));
        assertEquals("不能添加自己为好友", toast());
        // The prefix with no uid after it also fails.
        scanPicture(screen, qrPicture("YLT-UID"));
        assertEquals("添加失败", toast());
        scanPicture(screen, qrPicture("YLT-UID" + uid(wang)));
        next(screen, FindUserMessageActivity.class);
        waitFor("the follow", () -> store().follows.get(uid(me)).containsKey(uid(wang)));
        // Empties every intent the main screen started and checks that none is
        // FindUserMessageActivity, so only the contacts screen handled the scan. A missing
        // component is compared as null.
        for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertNotEquals(FindUserMessageActivity.class.getName(), started.getComponent() == null ? null : started.getComponent().getClassName());
        }
    }
}
