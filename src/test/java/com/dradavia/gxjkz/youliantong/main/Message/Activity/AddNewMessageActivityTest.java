/*
 * Checks composing one message to several contacts from the message tab. The compose helper
 * asserts the contact-picker request and answers it with a hand-built result for two users. The
 * test then sends text and a picture and checks that each picked contact's peer client receives
 * them, that each user's history holds both entries and that the tab lists both masked names.
 * Sending closes the compose screen each time.
 */
package com.dradavia.gxjkz.youliantong.main.Message.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dradavia.gxjkz.youliantong.IM.ChatAppTest;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.main.Main.MainActivity;
import com.dradavia.gxjkz.youliantong.main.Me.Activity.ContactsListForRedPackActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

/** A new message to several contacts, from the message tab's "新消息". */
public class AddNewMessageActivityTest extends ChatAppTest {

    /**
     * Set by the test before the helper, which reads wang and zhao.
     */
    private Map<String, Object> me, wang, zhao;

    /** Opens the compose screen and picks 王乙 and 赵丙, answered as the contact picker answers for two. */
    private AddNewMessageActivity composeToWangAndZhao(MainActivity main, boolean tryEmptyFirst) {
        messageTab(main).getView().findViewById(R.id.add_message).performClick();
        AddNewMessageActivity compose = next(main, AddNewMessageActivity.class);
        // Checks the content before the receivers, and leaves "周末聚餐" in the input for the later
        // send.
        if (tryEmptyFirst) {
            view(compose, R.id.emotion_send).performClick();
            assertEquals("请输入内容", toast());
            ((EditText) view(compose, R.id.bar_edit_text)).setText("周末聚餐");
            view(compose, R.id.emotion_send).performClick();
            assertEquals("请选择发消息的人", toast());
        }
        view(compose, R.id.add_receiver).performClick();
        // The picker is not run. Its request is captured and asserted, and the result is built by
        // hand: names joined with ";", tels with ",", and each uid followed by ",".
        ShadowActivity.IntentForResult pick = shadowOf(compose).getNextStartedActivityForResult();
        assertEquals(ContactsListForRedPackActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals("AddNewMessageActivity", pick.intent.getStringExtra("type"));
        shadowOf(compose).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("name", "王乙;赵丙;")
                .putExtra("tel", wang.get("tel") + "," + zhao.get("tel")).putExtra("cuid", uid(wang) + "," + uid(zhao) + ","));
        assertEquals("王乙;赵丙;", ((TextView) view(compose, R.id.all_name)).getText().toString());
        return compose;
    }

    @Test
    public void textAndPicturesGoToEachPickedContact() throws Exception {
        me = newUser("pw-me", "张三");
        wang = newUser("pw-w", "王乙");
        zhao = newUser("pw-z", "赵丙");
        MainActivity main = startAs(me);
        try (Peer w = new Peer(wang); Peer z = new Peer(zhao)) {
            AddNewMessageActivity compose = composeToWangAndZhao(main, true);
            view(compose, R.id.emotion_send).performClick();
            // Each peer gets the same text as its own message.
            for (Peer p : new Peer[]{w, z}) {
                assertEquals("周末聚餐", Peer.content(p.awaitData(-1, 1).get(0)).get("content").getAsString());
            }
            assertTrue(compose.isFinishing());

            compose = composeToWangAndZhao(main, false);
            view(compose, R.id.more_image).performClick();
            pickPicture(compose);
            String url = Peer.content(w.awaitData(2, 1).get(0)).get("pictureURL").getAsString();
            // Both contacts receive the same picture URL.
            assertEquals(url, Peer.content(z.awaitData(2, 1).get(0)).get("pictureURL").getAsString());
            AddNewMessageActivity sent = compose;
            waitFor("the screen to close", sent::isFinishing);
            for (Map<String, Object> peer : new Map[]{wang, zhao}) {
                assertEquals("周末聚餐", history(peer).get(0).getText());
                assertEquals("1", history(peer).get(1).getTimestamp());
                assertSameFile(url, history(peer).get(1).getText());
            }
            String shown = texts(messageTab(main).getView().findViewById(R.id.recyclerView));
            // The tab lists masked names and "[图片]" for the picture message.
            assertTrue(shown, shown.contains("王* | ") && shown.contains("赵* | ") && shown.contains("[图片]"));
        }
    }
}
