package com.dradavia.gxjkz.youliantong.IM;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.main.Main.MainActivity;
import com.dradavia.gxjkz.youliantong.main.Search.Activity.FindUserMessageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

/** One-to-one chat, opened from the message tab. */
public class ChatActivityTest extends ChatAppTest {

    private Map<String, Object> me, wang;

    /** 王乙 (a peer) says hello; the chat opens from the message tab's row. */
    private ActivityController<ChatActivity> chatWithWang(Peer w) throws Exception {
        w.send(me, -1, payload("你好", "王乙").toString());
        waitFor("the hello", () -> history(wang).size() == 1);
        return openConversation(startedMain, 0);
    }

    private MainActivity startedMain;

    private void signIn() {
        me = newUser("pw-me", "张三");
        wang = newUser("pw-w", "王乙");
        startedMain = startAs(me);
    }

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
            assertEquals("王*", ((TextView) view(chat, R.id.name)).getText().toString());
            EditText input = view(chat, R.id.bar_edit_text);
            View send = view(chat, R.id.emotion_send);
            send.performClick();
            assertEquals("请输入内容", toast());
            input.setText("收到");
            send.performClick();
            assertEquals("收到", Peer.content(w.awaitData(-1, 1).get(0)).get("content").getAsString());
            assertEquals("", input.getText().toString());

            List<View> rows = rows(view(chat, R.id.recyclerView));
            assertEquals(2, rows.size());
            assertEquals("你好", ((TextView) rows.get(0).findViewById(R.id.left_content)).getText().toString());
            assertEquals("收到", ((TextView) rows.get(1).findViewById(R.id.right_content)).getText().toString());
            rows.get(0).findViewById(R.id.left_content).performLongClick();
            assertEquals("复制成功", toast());
            ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals("你好", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            rows.get(0).findViewById(R.id.left_head).performClick();
            assertEquals(uid(wang), started(chat, FindUserMessageActivity.class).getStringExtra("cid"));

            assertEquals("0", history(wang).get(0).getIsRead());
            controller.pause();
            assertEquals("1", history(wang).get(0).getIsRead());
            waitFor("the tab's badge to go", () -> view(startedMain, R.id.tv_msg_count).getVisibility() == View.GONE);
        }
    }
}
