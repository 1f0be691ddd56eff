package com.dradavia.gxjkz.youliantong.main.Message;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dradavia.gxjkz.youliantong.IM.ChatActivity;
import com.dradavia.gxjkz.youliantong.IM.ChatAppTest;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.main.Main.LoginActivity;
import com.dradavia.gxjkz.youliantong.main.Main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** Offline messages: what was sent while a user was logged out reaches it at its next login. */
public class OfflineMessagesTest extends ChatAppTest {

    @Test
    public void whatWasSentWhileThePeerWasLoggedOutArrivesAtItsNextLogin() throws Exception {
        Map<String, Object> zhang = newUser("pw-z", "张三"), wang = newUser("pw-w", "王乙");
        MainActivity main = startAs(zhang);
        try (Peer w = new Peer(wang)) {
            w.send(zhang, -1, payload("我先下线了", "王乙").toString());
            waitFor("the goodbye", () -> history(wang).size() == 1);
        }
        ChatActivity chat = openConversation(main, 0).get();
        ((EditText) view(chat, R.id.bar_edit_text)).setText("好的，回头见");
        view(chat, R.id.emotion_send).performClick();
        waitFor("the reply sent", () -> history(wang).size() == 2);

        // 张三 signs out from the drawer; 王乙 signs in on the same phone.
        view(main, R.id.logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.right).performClick();
        next(main, LoginActivity.class);
        MainActivity mainOfWang = startAs(wang);
        waitFor("the offline messages", () -> history(zhang).size() == 1);
        assertEquals("好的，回头见", history(zhang).get(0).getText());

        List<View> rows = rows(messageTab(mainOfWang).getView().findViewById(R.id.recyclerView));
        assertEquals(1, rows.size());
        assertEquals("张*", ((TextView) rows.get(0).findViewById(R.id.name)).getText().toString());
        assertEquals("1", ((TextView) rows.get(0).findViewById(R.id.message_num)).getText().toString());
        assertEquals("1", ((TextView) view(mainOfWang, R.id.tv_msg_count)).getText().toString());
    }
}
