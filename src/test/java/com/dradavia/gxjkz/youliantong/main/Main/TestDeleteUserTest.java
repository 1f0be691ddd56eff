/*
 * Drives TestDeleteUserActivity while signed in: once to delete a user by phone, and once to
 * manage the signed-in user's blacklist. Results are checked in the store: the deleted uid no
 * longer resolves, and the blocked set is empty after a row's delete button is clicked.
 */
package com.dradavia.gxjkz.youliantong.main.Main;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.dradavia.gxjkz.youliantong.AppTest;
import com.dradavia.gxjkz.youliantong.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

/** The maintenance screen (nothing in the app opens it): deletes a registered user, lists the blacklist. */
public class TestDeleteUserTest extends AppTest {

    @Test
    public void deletesTheRegisteredUserWithThatPhone() {
        signIn(newUser("123456", "管理员"));
        Map<String, Object> doomed = newUser("123456", "待删");
        TestDeleteUserActivity screen = Robolectric.buildActivity(TestDeleteUserActivity.class).setup().get();
        ((EditText) view(screen, R.id.tel)).setText((String) doomed.get("tel"));
        ((EditText) view(screen, R.id.type)).setText("1");
        click(view(screen, R.id.delete));
        // The screen finishes once the deletion completes, so finishing is the signal to check the
        // store.
        waitFor("the deletion", screen::isFinishing);
        assertNull(store().byUid(uid(doomed)));
    }

    @Test
    public void listsTheBlacklistAndTakesAnEntryOff() {
        Map<String, Object> me = newUser("123456", "管理员");
        String blocked = uid(newUser("123456", "被拉黑"));
        // The block entry is added to the store before the screen opens, so the list loads exactly
        // one row.
        store().blocked(uid(me)).add(blocked);
        signIn(me);
        TestDeleteUserActivity screen = Robolectric.buildActivity(TestDeleteUserActivity.class).setup().get();
        RecyclerView list = view(screen, R.id.recyclerView);
        waitFor("the blacklist row", () -> list.getChildCount() == 1);
        click(list.getChildAt(0).findViewById(R.id.delete));
        // The row disappears after the removal, and only then is the store's set checked to be
        // empty.
        waitFor("the row to go", () -> list.getChildCount() == 0);
        assertTrue(store().blocked(uid(me)).isEmpty());
    }
}
