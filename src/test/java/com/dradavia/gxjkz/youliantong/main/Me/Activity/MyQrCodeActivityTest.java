/*
 * Checks the "my QR code" screen reached from two places, the drawer and a chat's more-menu. Both
 * tests read the code that the screen's image yields when long-pressed, which is "YLT-UID" plus
 * the signed-in uid. From the drawer, tapping the image opens a dialog menu whose first item saves
 * a picture to Pictures/YouLianTong. From a chat, the screen also shows a send button that posts
 * the code into that chat and closes the screen.
 */
package com.dradavia.gxjkz.youliantong.main.Me.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.dradavia.gxjkz.youliantong.IM.ChatActivity;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.main.Contacts.ContactsTestBase;
import com.dradavia.gxjkz.youliantong.main.Main.MainActivity;
import com.dradavia.gxjkz.youliantong.utils.LongPressUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Map;

/** My QR code, from the drawer and from a chat. */
public class MyQrCodeActivityTest extends ContactsTestBase {

    /**
     * Passes the image view and a callback to the long-press utility and returns what the callback
     * stored. The one-slot array lets the lambda write a result. If the callback has not run by
     * the time show returns, the result is null.
     */
    private static String shownCode(MyQrCodeActivity screen) {
        String[] text = new String[1];
        LongPressUtil.show(view(screen, R.id.hongbaogif), qrText -> text[0] = qrText);
        return text[0];
    }

    @Test
    public void showsMyCodeAndSavesItToThePictures() {
        Map<String, Object> me = newUser("pw", "我");
        signIn(me);
        MainActivity main = openMain();
        view(main, R.id.myQrCode).performClick();
        MyQrCodeActivity screen = next(main, MyQrCodeActivity.class);
        assertEquals("YLT-UID" + uid(me), shownCode(screen));

        view(screen, R.id.hongbaogif).performClick();
        // The menu is not reachable by id, so it is found by searching the latest dialog's view
        // tree.
        ListView menu = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals("保存至相册", menu.getItemAtPosition(0));
        File pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "YouLianTong");
        // The count is taken before the save so that the check is relative to files already there;
        // a missing directory counts as 0.
        int before = pictures.isDirectory() ? pictures.list().length : 0;
        menu.performItemClick(null, 0, 0);
        assertEquals("保存成功", toast());
        // Polls until exactly one file more than before is present.
        waitFor("the saved picture", () -> pictures.isDirectory() && pictures.list().length == before + 1);
    }

    @Test
    public void sendsMyCodeIntoTheChatItWasOpenedFrom() {
        Map<String, Object> me = newUser("pw", "我");
        Map<String, Object> wang = newUser("pw", "王五");
        signIn(me);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("to_user", uid(wang)).putExtra("name", "王五")).setup().get();
        RecyclerView messages = view(chat, R.id.recyclerView);
        int before = messages.getAdapter().getItemCount();
        view(chat, R.id.more_qrcode).performClick();
        MyQrCodeActivity screen = next(chat, MyQrCodeActivity.class);
        // The send button is visible only in the chat case checked here; the drawer test never
        // looks at it.
        assertEquals(View.VISIBLE, view(screen, R.id.send).getVisibility());
        assertEquals("YLT-UID" + uid(me), shownCode(screen));

        // The chat's adapter must grow by one row, and the QR screen must close itself.
        view(screen, R.id.send).performClick();
        waitFor("the code in the chat", () -> messages.getAdapter().getItemCount() == before + 1);
        assertTrue(screen.isFinishing());
    }

    /**
     * Depth-first search of a view tree that returns the first ListView found, or null when a
     * branch has none, so the loop goes on to the next child.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
