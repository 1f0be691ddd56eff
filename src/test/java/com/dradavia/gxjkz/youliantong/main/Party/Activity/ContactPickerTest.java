/*
 * Checks the two contact screens used around appointments. LianXiRenListActivity builds a
 * semicolon-separated selection from followed users and returns it with a phone number.
 * LianxirenActivity lists the phone book saved through ChatDataUtils.saveContacts and filters it
 * as the search box changes. Users and follows come from the AppTest store, so the list counts
 * waited for are exact.
 */
package com.dradavia.gxjkz.youliantong.main.Party.Activity;

import static com.dradavia.gxjkz.youliantong.main.More.Activity.SignTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dradavia.gxjkz.youliantong.AppTest;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.bean.ContactEntity;
import com.dradavia.gxjkz.youliantong.main.Contacts.Activity.PartyActivity;
import com.dradavia.gxjkz.youliantong.utils.ChatDataUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Map;

/** Picking the appointment's contacts, and the phone-contact browser with its search. */
public class ContactPickerTest extends AppTest {

    @Test
    public void thePickerTogglesContactsAndReturnsOnlyAPick() {
        Map<String, Object> me = newUser("123456", "挑人者");
        Map<String, Object> a = newUser("123456", "安安");
        Map<String, Object> b = newUser("123456", "贝贝");
        store().follow(uid(me), uid(a));
        store().follow(uid(me), uid(b));
        signIn(me);
        // The "uname" extra seeds the selection text shown at the top.
        LianXiRenListActivity picker = Robolectric.buildActivity(LianXiRenListActivity.class,
                new Intent().putExtra("uname", "旧人;")).setup().get();
        assertEquals("旧人;", text(picker, R.id.yuyuliebiao));
        ListView contacts = view(picker, R.id.lv_contacts);
        waitFor("the contacts", () -> contacts.getAdapter() != null && contacts.getAdapter().getCount() == 2);
        // Confirming while only the seeded name is shown does not finish the picker.
        click(view(picker, R.id.queding));
        assertFalse(picker.isFinishing());

        // Names are added in click order and the seeded one is dropped: row 1 then row 0 gives
        // "贝贝;安安;", and a second click on row 1 removes 贝贝 again.
        shadowOf(contacts).performItemClick(1);
        shadowOf(contacts).performItemClick(0);
        assertEquals("贝贝;安安;", text(picker, R.id.yuyuliebiao));
        shadowOf(contacts).performItemClick(1);
        assertEquals("安安;", text(picker, R.id.yuyuliebiao));
        click(view(picker, R.id.queding));
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("安安;", shadowOf(picker).getResultIntent().getStringExtra("name"));
        // The result carries the picked contact's phone number under mEtPhone.
        assertEquals(a.get("tel"), shadowOf(picker).getResultIntent().getStringExtra("mEtPhone"));
    }

    @Test
    public void thePhoneContactBrowserListsTheSyncedPhoneBookAndSearchesIt() {
        signIn(newUser("123456", "翻看者"));
        ArrayList<ContactEntity> book = new ArrayList<>();
        for (String[] c : new String[][]{{"张三", "13911110001"}, {"李四", "13911110002"}, {"Bob", "13911110003"}}) {
            ContactEntity e = new ContactEntity();
            e.setName(c[0]);
            e.setTel(c[1]);
            book.add(e);
        }
        // The phone book is saved before the browser is built, and the row count below is checked
        // at once, without a wait.
        ChatDataUtils.saveContacts(book);
        // Nothing in the app opens the browser; it is opened here over one of the app's screens.
        Robolectric.buildActivity(PartyActivity.class).setup();
        LianxirenActivity browser = Robolectric.buildActivity(LianxirenActivity.class).setup().get();
        ListView list = view(browser, R.id.lv_contacts);
        assertEquals(3, list.getAdapter().getCount());
        ((EditText) view(browser, R.id.et_contacts_search)).setText("li");
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        assertEquals("李四", toast());
    }
}
