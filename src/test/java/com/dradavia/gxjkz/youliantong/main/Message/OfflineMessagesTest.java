/*
 * Checks offline delivery across a sign-out on one device. The signed-in user first receives a
 * greeting from wang so a conversation exists, opens it, sends a text and then a picture, and
 * waits until local history holds three rows. The user then signs out through the drawer and its
 * confirm dialog, the test waits until the IM server reports that user offline, and wang signs in.
 * Both messages must then reach wang's history in sending order, the picture byte for byte, and
 * the conversation row and the main badge must count them as two unread.
 */
package com.dradavia.gxjkz.youliantong.main.Message;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dradavia.gxjkz.youliantong.IM.ChatActivity;
import com.dradavia.gxjkz.youliantong.IM.ChatAppTest;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.entity.ChatHistory;
import com.dradavia.gxjkz.youliantong.main.Main.LoginActivity;
import com.dradavia.gxjkz.youliantong.main.Main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

/** Offline messages: what was sent while a user was logged out reaches it at its next login. */
public class OfflineMessagesTest extends ChatAppTest {

    @Test
    public void textAndPictureSentWhileThePeerWasLoggedOutArriveAtItsNextLogin() throws Exception {
        Map<String, Object> zhang = newUser("pw-z", "张三"), wang = newUser("pw-w", "王乙");
        MainActivity main = startAs(zhang);
        try (Peer w = new Peer(wang)) {
            w.send(zhang, -1, payload("我先下线了", "王乙"));
            waitFor("the goodbye", () -> history(wang).size() == 1);
        }
        ChatActivity chat = openConversation(main, 0).get();
        ((EditText) view(chat, R.id.bar_edit_text)).setText("好的，回头见");
        view(chat, R.id.emotion_send).performClick();
        view(chat, R.id.more_image).performClick();
        pickPicture(chat);
        waitFor("the picture sent", () -> history(wang).size() == 3);
        // The third history row is the sent picture; its text is a local path, so its bytes are
        // read here for comparison with the file the receiver stores.
        byte[] picture = Files.readAllBytes(new File(history(wang).get(2).getText()).toPath());

        // 张三 signs out from the drawer; 王乙 signs in on the same phone.
        view(main, R.id.logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.right).performClick();
        next(main, LoginActivity.class);
        // Waiting until the server reports the sender offline means the two users are never online
        // together, so what wang receives arrives at its login.
        waitFor("张三's IM session ended", () -> !im.isOnline(uid(zhang)));
        MainActivity mainOfWang = startAs(wang);
        waitFor("the offline messages", () -> history(zhang).size() == 2);
        List<ChatHistory> history = history(zhang);
        assertEquals("好的，回头见", history.get(0).getText());
        // Rows follow sending order: the text first, then the picture, marked by the timestamp
        // "1".
        assertEquals("1", history.get(1).getTimestamp());
        assertTrue(picture.length > 0);
        assertArrayEquals(picture, Files.readAllBytes(new File(history.get(1).getText()).toPath()));

        List<View> rows = rows(messageTab(mainOfWang).getView().findViewById(R.id.recyclerView));
        assertEquals(1, rows.size());
        assertEquals("张*", ((TextView) rows.get(0).findViewById(R.id.name)).getText().toString());
        assertEquals("2", ((TextView) rows.get(0).findViewById(R.id.message_num)).getText().toString());
        assertEquals("2", ((TextView) view(mainOfWang, R.id.tv_msg_count)).getText().toString());
    }
}
