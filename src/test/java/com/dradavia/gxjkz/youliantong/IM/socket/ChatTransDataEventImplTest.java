/*
 * Sends each message kind from Peer connections and reads back what the app stored through
 * ChatDataUtils. stored() flattens one conversation into "timestamp:text" pairs, where the
 * timestamp field holds a kind code: 0 for text, 1 for a picture, and the typeu itself for notices
 * 3, 21, 22 and 23. listed() renders the conversation list as name, the list entry's timestamp
 * field and the unread count, sorted. question() builds a notice payload that has a questionID
 * instead of content.
 */
package com.dradavia.gxjkz.youliantong.IM.socket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;

import com.dradavia.gxjkz.youliantong.IM.ChatAppTest;
import com.dradavia.gxjkz.youliantong.bean.ChatListBean;
import com.dradavia.gxjkz.youliantong.entity.ChatHistory;
import com.dradavia.gxjkz.youliantong.main.Me.Activity.IsGetEnvelopeActivity;
import com.dradavia.gxjkz.youliantong.utils.ChatDataUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Receiving: what other users send over IM lands in the local store and the conversation list
 * (listed here as "name preview (unread)", sorted).
 */
public class ChatTransDataEventImplTest extends ChatAppTest {

    private static String stored(List<ChatHistory> history) {
        List<String> rows = new ArrayList<>();
        for (ChatHistory h : history) rows.add(h.getTimestamp() + ":" + h.getText());
        return String.join(" ", rows);
    }

    private static String listed() {
        List<String> rows = new ArrayList<>();
        for (ChatListBean b : ChatDataUtils.loadChatList()) {
            rows.add(b.getChatList().getName() + " " + b.getChatList().getTimestamp() + " (" + b.getUnRead() + ")");
        }
        // Sorting makes the comparison independent of the order in which loadChatList returns
        // conversations.
        Collections.sort(rows);
        return String.join(", ", rows);
    }

    private static JsonObject question(String id) {
        JsonObject json = payload(null, "王乙");
        json.remove("content");
        // The stored text of a notice is this id, as "3:q3" in the assertion below shows.
        json.addProperty("questionID", id);
        return json;
    }

    @Test
    public void everyKindOfMessageLandsInTheStoreAndTheList() throws Exception {
        Map<String, Object> me = newUser("pw-me", "张三"), wang = newUser("pw-w", "王乙");
        startAs(me);
        String url = upload(wang, "王乙的照片".getBytes(StandardCharsets.UTF_8));
        try (Peer w = new Peer(wang)) {
            w.send(me, -1, payload("早上好", "王乙"));
            waitFor("the text", () -> history(wang).size() == 1);
            JsonObject picture = payload("[图片]", "王乙");
            picture.addProperty("pictureURL", url);
            w.send(me, 2, picture);
            waitFor("the picture", () -> history(wang).size() == 2);
            // count tracks the expected history size. expected is a fresh copy on each pass,
            // because the lambda may only capture an effectively final value.
            int count = 2;
            for (int typeu : new int[]{3, 21, 22, 23}) {
                w.send(me, typeu, question("q" + typeu));
                int expected = ++count;
                waitFor("notice " + typeu, () -> history(wang).size() == expected);
            }
        }
        List<ChatHistory> history = history(wang);
        // The picture's stored text is a local path. assertSameFile compares that file with the
        // uploaded bytes.
        String path = history.get(1).getText();
        assertEquals("0:早上好 1:" + path + " 3:q3 21:q21 22:q22 23:q23", stored(history));
        assertSameFile(url, path);
        // All six entries count as unread. For the latest notice, the list entry's field shows
        // "[有用户回复了您的问题]" rather than the question id.
        assertEquals("王* [有用户回复了您的问题] (6)", listed());
    }

    @Test
    public void aRedPacketWhileInTheForegroundOpensTheArrivalPrompt() throws Exception {
        Map<String, Object> me = newUser("pw-me", "张三"), wang = newUser("pw-w", "王乙");
        startAs(me);
        appImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        Application app = RuntimeEnvironment.getApplication();
        try (Peer w = new Peer(wang)) {
            // A typeu 8 packet with the content "10086", arriving while the app is in front,
            // starts IsGetEnvelopeActivity.
            w.send(me, 8, "10086");
            Intent[] started = new Intent[1];
            // The assignment inside the lambda records the started intent for the assertion that
            // follows.
            waitFor("the prompt", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
            assertEquals(IsGetEnvelopeActivity.class.getName(), started[0].getComponent().getClassName());
        }
    }

    @Test
    public void eachConversationKeepsItsOwnSendersNameAndText() throws Exception {
        Map<String, Object> me = newUser("pw-me", "张三"), wang = newUser("pw-w", "王乙"), zhao = newUser("pw-z", "赵丙");
        startAs(me);
        String url = upload(wang, "另一张照片".getBytes(StandardCharsets.UTF_8));
        try (Peer w = new Peer(wang); Peer z = new Peer(zhao)) {
            // A picture is fetched while the next message arrives.
            JsonObject picture = payload("[图片]", "王乙");
            picture.addProperty("pictureURL", url);
            // The picture from 王乙 is still being fetched when 赵丙's text arrives. Each list row
            // must still show its own sender and preview.
            w.send(me, 2, picture);
            z.send(me, -1, payload("晚上见", "赵丙"));
            waitFor("both", () -> history(wang).size() == 1 && history(zhao).size() == 1);
            assertEquals("王* [图片] (1), 赵* 晚上见 (1)", listed());
            // A payload that doesn't parse, or an empty one, takes nothing from the message before it.
            Map<String, Object> li = newUser("pw-l", "李丁");
            try (Peer l = new Peer(li)) {
                l.send(me, 8, "");
                // The empty typeu 8 payload leaves no entry. "hello" is not JSON, so it is stored
                // as a text with empty content and listed under "匿名用户" with an empty preview.
                l.send(me, -1, "hello");
                waitFor("the bare text", () -> history(li).size() == 1);
            }
            assertEquals("0:", stored(history(li)));
            assertEquals("匿名用户  (1), 王* [图片] (1), 赵* 晚上见 (1)", listed());
        }
    }
}
