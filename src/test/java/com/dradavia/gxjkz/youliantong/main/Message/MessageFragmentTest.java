/*
 * Tests the conversation list on the message tab. tabWithTwoConversations builds the shared
 * fixture: two texts from wang, then one from zhao, each batch awaited in local history so rows
 * and unread counts are settled before any assertion, with both peers closed afterwards. row
 * flattens a list row into "name content (unread)" so a whole row is compared as one string. The
 * first test checks order, badges, the main screen's total and the navigation to a chat and to the
 * new-message screen. The second covers filtering, swipe-to-delete and a pull-to-refresh that
 * picks up a row written straight into the database.
 */
package com.dradavia.gxjkz.youliantong.main.Message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dradavia.gxjkz.youliantong.AppApplication;
import com.dradavia.gxjkz.youliantong.IM.ChatActivity;
import com.dradavia.gxjkz.youliantong.IM.ChatAppTest;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.entity.ChatList;
import com.dradavia.gxjkz.youliantong.main.Main.MainActivity;
import com.dradavia.gxjkz.youliantong.main.Message.Activity.AddNewMessageActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.Test;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/** The message tab: the conversation list. */
public class MessageFragmentTest extends ChatAppTest {

    /**
     * Set by tabWithTwoConversations so tests can look up uids and histories after the fixture
     * returns.
     */
    private Map<String, Object> me, wang, zhao;

    /** Signs in and receives two texts from 王乙, then one from 赵丙. */
    private MessageFragment tabWithTwoConversations() throws Exception {
        me = newUser("pw-me", "张三");
        wang = newUser("pw-w", "王乙");
        zhao = newUser("pw-z", "赵丙");
        MessageFragment tab = messageTab(startAs(me));
        try (Peer w = new Peer(wang); Peer z = new Peer(zhao)) {
            w.send(me, -1, payload("你好", "王乙"));
            w.send(me, -1, payload("在吗", "王乙"));
            waitFor("two texts from 王乙", () -> history(wang).size() == 2);
            z.send(me, -1, payload("晚上见", "赵丙"));
            waitFor("a text from 赵丙", () -> history(zhao).size() == 1);
        }
        return tab;
    }

    /**
     * The unread part is added only while the badge is visible, so a row with no unread count
     * reads as just "name content", like the inserted row at the end of the second test.
     */
    private static String row(View row) {
        TextView badge = row.findViewById(R.id.message_num);
        return ((TextView) row.findViewById(R.id.name)).getText() + " " + ((TextView) row.findViewById(R.id.content)).getText()
                + (badge.getVisibility() == View.VISIBLE ? " (" + badge.getText() + ")" : "");
    }

    @Test
    public void listShowsConversationsNewestFirstWithUnreadCountsAndOpensThem() throws Exception {
        MessageFragment tab = tabWithTwoConversations();
        MainActivity main = (MainActivity) tab.getActivity();
        List<View> rows = rows(tab.getView().findViewById(R.id.recyclerView));
        assertEquals(2, rows.size());
        assertEquals("赵* 晚上见 (1)", row(rows.get(0)));
        assertEquals("王* 在吗 (2)", row(rows.get(1)));
        // The main screen's total is the sum of the row badges: 1 + 2 = 3.
        assertEquals("3", ((TextView) view(main, R.id.tv_msg_count)).getText().toString());

        rows.get(1).findViewById(R.id.layout).performClick();
        ChatActivity chat = next(main, ChatActivity.class);
        assertEquals(uid(wang), chat.getIntent().getStringExtra("to_user"));
        assertEquals("王*", ((TextView) view(chat, R.id.name)).getText().toString());

        tab.getView().findViewById(R.id.add_message).performClick();
        next(main, AddNewMessageActivity.class);
    }

    @Test
    public void swipeDeleteRemovesTheConversationShownUnderTheFilterAndRefreshReloads() throws Exception {
        MessageFragment tab = tabWithTwoConversations();
        SwipeMenuRecyclerView list = tab.getView().findViewById(R.id.recyclerView);
        EditText search = tab.getView().findViewById(R.id.search);
        // Only wang's row matches this filter, so index 0 of the filtered list is the conversation
        // the swipe below deletes.
        search.setText("王");
        List<View> rows = rows(list);
        assertEquals(1, rows.size());
        assertEquals("王* 在吗 (2)", row(rows.get(0)));

        list.smoothOpenRightMenu(0);
        // Advances the main looper one second so the open animation runs; computeScroll then
        // applies its final scroll position before the state is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        SwipeMenuLayout swiped = (SwipeMenuLayout) rows(list).get(0);
        swiped.computeScroll(); // what drawing the row does while the menu slides open
        assertTrue(swiped.isRightMenuOpen());
        clickText(swiped, "删除");
        // Deleting the conversation also clears its stored history, while zhao's history is
        // untouched.
        assertEquals(0, history(wang).size());
        assertEquals(1, history(zhao).size());
        assertEquals(0, rows(list).size());
        // With the filter cleared only zhao's row remains, which shows the delete used the row
        // shown under the filter and not the row at the same index of the full list.
        search.setText("");
        rows = rows(list);
        assertEquals(1, rows.size());
        assertEquals("赵* 晚上见 (1)", row(rows.get(0)));

        // A row written behind the list's back shows after a pull.
        ChatList chat = new ChatList();
        chat.setUid(uid(me));
        chat.setSendTo(uid(wang));
        chat.setName("王*");
        // The row's preview text is read from the timestamp field, as the later assertion on "回来了"
        // shows.
        chat.setTimestamp("回来了");
        chat.setTime(System.currentTimeMillis());
        AppApplication.getInstance().getDaoSession().getChatListDao().insert(chat);
        ((SmartRefreshLayout) tab.getView().findViewById(R.id.refresh)).autoRefresh();
        rows = rows(list);
        assertEquals(2, rows.size());
        // The inserted row's time is now, so it sorts above zhao's older row, and it shows no
        // badge because nothing set an unread count.
        assertEquals("王* 回来了", row(rows.get(0)));
    }

}
