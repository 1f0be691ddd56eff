/*
 * Drives the one-to-one chat screen end to end: each test registers two users, signs the app in as
 * the first through the login screen, and has a Peer socket speak for the second over the IM
 * protocol. The peer's hello creates a row in the message tab, and tapping that row yields the
 * ChatActivity controller the test works on. Assertions then check what reaches the peer's socket,
 * what the chat's list shows, which screens the chat starts and what the local history stores.
 * signIn must run first because it fills me, wang and startedMain.
 */
package com.dradavia.gxjkz.youliantong.IM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.entity.ChatHistory;
import com.dradavia.gxjkz.youliantong.main.FriendCircle.Acticity.LookBigPictureActivity;
import com.dradavia.gxjkz.youliantong.main.Main.MainActivity;
import com.dradavia.gxjkz.youliantong.main.Me.Activity.MyQrCodeActivity;
import com.dradavia.gxjkz.youliantong.main.Search.Activity.FindUserMessageActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

/** One-to-one chat, opened from the message tab. */
public class ChatActivityTest extends ChatAppTest {

    /**
     * Set by signIn at the start of each test; me is the account the app runs as and wang the
     * account the Peer logs in as.
     */
    private Map<String, Object> me, wang;

    /** 王乙 (a peer) says hello; the chat opens from the message tab's row. */
    private ActivityController<ChatActivity> chatWithWang(Peer w) throws Exception {
        // The hello goes out with typeu -1, the same typeu the app's own text reply carries when
        // the test later reads it at the peer with awaitData(-1, 1).
        w.send(me, -1, payload("你好", "王乙"));
        // Waiting for one stored history entry means the message tab already has the
        // conversation's row before row 0 is tapped.
        waitFor("the hello", () -> history(wang).size() == 1);
        return openConversation(startedMain, 0);
    }

    /**
     * Kept so the test can watch this main screen's unread badge after the chat pauses.
     */
    private MainActivity startedMain;

    private void signIn() {
        me = newUser("pw-me", "张三");
        wang = newUser("pw-w", "王乙");
        startedMain = startAs(me);
    }

    /**
     * Takes the next intent the chat started and fails unless it targets the given screen; the
     * screen itself is not built, so only its extras are checked.
     */
    private static Intent started(ChatActivity chat, Class<?> screen) {
        Intent intent = shadowOf(chat).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void chatSendsTextCopiesOpensThePeerAndMarksReadOnLeaving() throws Exception {
        signIn();
        try (Peer w = new Peer(wang)) {
            ActivityController<ChatActivity> controller = chatWithWang(w);
            ChatActivity chat = controller.get();
            // The header does not show the peer's full name: here 王乙 is shown as 王*.
            assertEquals("王*", ((TextView) view(chat, R.id.name)).getText().toString());
            EditText input = view(chat, R.id.bar_edit_text);
            View send = view(chat, R.id.emotion_send);
            // With nothing typed yet, send is refused with a toast.
            send.performClick();
            assertEquals("请输入内容", toast());
            input.setText("收到");
            send.performClick();
            assertEquals("收到", Peer.content(w.awaitData(-1, 1).get(0)).get("content").getAsString());
            // A sent message clears the input.
            assertEquals("", input.getText().toString());

            // rows lays the list out at 1080 by 5000 so both messages get views: the peer's hello
            // on the left, the app's reply on the right.
            List<View> rows = rows(view(chat, R.id.recyclerView));
            assertEquals(2, rows.size());
            assertEquals("你好", ((TextView) rows.get(0).findViewById(R.id.left_content)).getText().toString());
            assertEquals("收到", ((TextView) rows.get(1).findViewById(R.id.right_content)).getText().toString());
            // A long press on a received bubble copies its text to the clipboard and confirms with
            // a toast.
            rows.get(0).findViewById(R.id.left_content).performLongClick();
            assertEquals("复制成功", toast());
            ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals("你好", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            // Tapping the peer's avatar opens the user profile screen with the peer's uid in the
            // cid extra.
            rows.get(0).findViewById(R.id.left_head).performClick();
            assertEquals(uid(wang), started(chat, FindUserMessageActivity.class).getStringExtra("cid"));

            // The hello is still "0" while the chat is in front; pausing the activity turns it to
            // "1", after which the main screen's badge hides.
            assertEquals("0", history(wang).get(0).getIsRead());
            controller.pause();
            assertEquals("1", history(wang).get(0).getIsRead());
            waitFor("the tab's badge to go", () -> view(startedMain, R.id.tv_msg_count).getVisibility() == View.GONE);
        }
    }

    @Test
    public void chatSendsPicturesAndTheQrCodeThenShowsThemLarge() throws Exception {
        signIn();
        try (Peer w = new Peer(wang)) {
            ChatActivity chat = chatWithWang(w).get();
            // The add button opens the extra panel, whose image entry starts the picker that
            // pickPicture then answers.
            view(chat, R.id.emotion_add).performClick();
            view(chat, R.id.more_image).performClick();
            pickPicture(chat);

            // The picture goes out as a typeu 2 packet whose content text is [图片] and whose
            // pictureURL lies under the backend's files/ path.
            JsonObject sent = Peer.content(w.awaitData(2, 1).get(0));
            assertEquals("[图片]", sent.get("content").getAsString());
            String url = sent.get("pictureURL").getAsString();
            assertTrue(url, url.startsWith(backend.url() + "files/"));
            List<ChatHistory> history = history(wang);
            // The second history row is the sent picture: its timestamp field holds "1" and its
            // text is a local path whose bytes must equal the uploaded file.
            assertEquals("1", history.get(1).getTimestamp());
            assertSameFile(url, history.get(1).getText());

            View picture = rows(view(chat, R.id.recyclerView)).get(1).findViewById(R.id.right_image);
            assertEquals(View.VISIBLE, picture.getVisibility());
            // Tapping the picture opens the large viewer with the local path as the first URL and
            // position "0".
            picture.performClick();
            Intent large = started(chat, LookBigPictureActivity.class);
            assertEquals(history.get(1).getText(), large.getStringArrayListExtra("urlList").get(0));
            assertEquals("0", large.getStringExtra("position"));

            // The QR entry opens the user's QR screen with come_type ChatActivity; sending from
            // there posts the code to this peer as a second typeu 2 packet.
            view(chat, R.id.more_qrcode).performClick();
            Intent qr = started(chat, MyQrCodeActivity.class);
            assertEquals("ChatActivity", qr.getStringExtra("come_type"));
            MyQrCodeActivity code = Robolectric.buildActivity(MyQrCodeActivity.class, qr).setup().get();
            view(code, R.id.send).performClick();
            String qrUrl = Peer.content(w.awaitData(2, 2).get(1)).get("pictureURL").getAsString();
            // The test waits for the third history row instead of reading it at once, then
            // compares its file with the sent URL.
            waitFor("the QR code's row", () -> history(wang).size() == 3);
            assertSameFile(qrUrl, history(wang).get(2).getText());
            // Sending also finishes the QR screen; waitFor runs the looper until it is finishing.
            waitFor("the QR screen to close", code::isFinishing);
        }
    }
}
