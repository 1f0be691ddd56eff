/*
 * Checks that a plain text message (typeu -1) arriving while the process is reported as cached
 * produces exactly one notification, and that tapping it opens the conversation. A Peer logged in
 * as 王乙 sends the message. The test then checks the notification's title, text and channel, and
 * builds ChatActivity from the notification's saved intent.
 */
package com.dradavia.gxjkz.youliantong.IM.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.dradavia.gxjkz.youliantong.IM.ChatActivity;
import com.dradavia.gxjkz.youliantong.IM.ChatAppTest;
import com.dradavia.gxjkz.youliantong.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** The new-message notification, posted while the app is in the background (no screen in front). */
public class NewMsgReceiverTest extends ChatAppTest {

    @Test
    public void aMessageInTheBackgroundIsNotifiedAndTheNotificationOpensTheChat() throws Exception {
        Map<String, Object> me = newUser("pw-me", "张三"), wang = newUser("pw-w", "王乙");
        startAs(me);
        // IMPORTANCE_CACHED means no screen of the app is in front, which is the case where a
        // notification is posted.
        appImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        try (Peer w = new Peer(wang)) {
            w.send(me, -1, payload("在吗", "王乙"));
            waitFor("the notification", () -> shadowOf(manager).size() == 1);
        }
        // The single notification is looked up by id 1.
        Notification notification = shadowOf(manager).getNotification(1);
        // The sender's name is masked to its first character plus "*", both here and in the chat
        // header below.
        assertEquals("王*", shadowOf(notification).getContentTitle().toString());
        assertEquals("在吗", shadowOf(notification).getContentText().toString());
        assertEquals(NewMsgReceiver.CHANNEL, notification.getChannelId());
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, manager.getNotificationChannel(NewMsgReceiver.CHANNEL).getImportance());

        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        assertEquals("王*", ((TextView) view(chat, R.id.name)).getText().toString());
        // The message shows as the first row, on the left side because it was received.
        assertEquals("在吗", ((TextView) rows(view(chat, R.id.recyclerView)).get(0).findViewById(R.id.left_content)).getText().toString());
    }
}
