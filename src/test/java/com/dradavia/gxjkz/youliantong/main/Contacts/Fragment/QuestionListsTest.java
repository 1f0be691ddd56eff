/*
 * Covers the question lists under the ask tab against the test backend: received (blocked authors
 * hidden, masked names, search and paging), mine (confirmed delete), answered by me and visible to
 * me. Questions and answers are made through the server's API, then each test opens the ask tab,
 * switches pages with their buttons and polls rows until the expected titles appear or vanish.
 */
package com.dradavia.gxjkz.youliantong.main.Contacts.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;

import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.main.Ask.Fragment.AskSomeQuestionFragment;
import com.dradavia.gxjkz.youliantong.main.Contacts.Activity.MyQuestionDetailsActivity;
import com.dradavia.gxjkz.youliantong.main.Contacts.Activity.ReceivedQuestionDetailsActivity;
import com.dradavia.gxjkz.youliantong.main.Contacts.QuestionTestSupport;
import com.dradavia.gxjkz.youliantong.main.Main.MainActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

/** The question lists of the "ask" tab: received (browse, search), mine, answered, visible to me. */
public class QuestionListsTest extends QuestionTestSupport {

    @Test
    public void receivedListHidesBlockedAuthorsAndOpensTheRightDetails() throws Exception {
        Map<String, Object> me = newUser("pw", "赵六");
        Map<String, Object> asker = newUser("pw", "钱七");
        Map<String, Object> blocked = newUser("pw", "孙八");
        String theirs = ask(asker, "周末去哪里爬山", "0", "-1");
        ask(blocked, "被屏蔽的人的问题", "0", "-1");
        String mine = ask(me, "我自己的问题", "0", "-1");
        // Blocking is set after the questions exist, so the list itself must leave out the blocked
        // author's question when it loads.
        store().blocked(uid(me)).add(uid(blocked));

        MainActivity main = openAskTab(me);
        RecyclerView list = page(main, ReceivedQuestionFragment.class).recyclerView;
        waitFor("the received list", () -> row(list, "周末去哪里爬山") != null);
        // The two-character name 钱七 is shown masked as 钱*.
        assertTrue(texts(row(list, "周末去哪里爬山")).contains("钱*"));
        assertNull(row(list, "被屏蔽的人的问题"));

        row(list, "周末去哪里爬山").findViewById(R.id.layout).performClick();
        assertEquals(theirs, next(main, ReceivedQuestionDetailsActivity.class).getIntent().getStringExtra("obj_id"));
        // The author's own question in the received list opens the author's details screen instead
        // of the received one.
        row(list, "我自己的问题").findViewById(R.id.layout).performClick();
        assertEquals(mine, next(main, MyQuestionDetailsActivity.class).getIntent().getStringExtra("obj_id"));
    }

    @Test
    public void searchThenPullToRefreshShowsAllAgainAndAnEmptyPageEmptiesTheList() throws Exception {
        Map<String, Object> me = newUser("pw", "周九");
        Map<String, Object> asker = newUser("pw", "吴十");
        // Twenty titles match the search and one does not; the first page holds 20 items, so one
        // question is left for the next page.
        for (int i = 0; i < 20; i++) ask(asker, "搜索词甲" + i, "0", "-1");
        ask(asker, "不相干的问题", "0", "-1");

        MainActivity main = openAskTab(me);
        AskSomeQuestionFragment tab = askTab(main);
        ReceivedQuestionFragment received = page(main, ReceivedQuestionFragment.class);
        SmartRefreshLayout refresh = received.refreshLayout;
        waitFor("the received list", () -> received.questions.size() == 20);

        tab.mEtSearch.setText("搜索词甲");
        tab.mEtSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search has taken effect once the unrelated title is gone; every one of the 20 items
        // must then start with the search word.
        waitFor("the search", () -> row(received.recyclerView, "不相干的问题") == null);
        for (int i = 0; i < 20; i++) assertTrue(received.questions.get(i).getTitle().startsWith("搜索词甲"));

        // Pulling down clears the search field and reloads all questions.
        pull(refresh, true);
        waitFor("the refresh", () -> row(received.recyclerView, "不相干的问题") != null);
        assertEquals("", tab.mEtSearch.getText().toString());
        // the next page is of all questions, not of the former search
        pull(refresh, false);
        waitFor("the next page", () -> received.questions.size() > 20);
        // Newest first, the first page is 不相干的问题 and 搜索词甲19 down to 搜索词甲1, so item 20, the first
        // of the next page, is 搜索词甲0.
        assertEquals("搜索词甲0", received.questions.get(20).getTitle());

        // Blocking every user, me included, leaves no question, and the refresh must empty both
        // the data list and the adapter.
        store().blocked(uid(me)).addAll(store().users.keySet());
        pull(refresh, true);
        waitFor("an empty list", () -> received.questions.isEmpty() && received.adapter.getItemCount() == 0);
    }

    @Test
    public void myQuestionsDeletesAnUnansweredQuestionOnceConfirmed() throws Exception {
        Map<String, Object> me = newUser("pw", "郑一");
        Map<String, Object> other = newUser("pw", "冯二");
        store().credit(uid(me), 10, "test");
        String answered = ask(me, "已有回答的问题", "0", "-1");
        answer(other, answered, null, "回答");
        ask(me, "没人回答的问题", "6", "-1");

        MainActivity main = openAskTab(me);
        view(main, R.id.my_question).performClick();
        MyQuestionFragment mine = page(main, MyQuestionFragment.class);
        waitFor("my questions", () -> row(mine.recyclerView, "没人回答的问题") != null);
        // An answered question's share button is disabled; on an unanswered one it asks whether to
        // delete the question.
        assertFalse(row(mine.recyclerView, "已有回答的问题").findViewById(R.id.share).isEnabled());

        row(mine.recyclerView, "没人回答的问题").findViewById(R.id.share).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String shown = texts(dialog.getWindow().getDecorView());
        assertTrue(shown, shown.contains("确定删除该问题吗？") && shown.contains("确定 | ") && shown.contains("取消"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the row removed", () -> row(mine.recyclerView, "没人回答的问题") == null);
        // After the deletion the balance equals the 10 that was credited.
        assertEquals(10.0, store().balance(uid(me)), 0);
        // Reloading shows that the deletion reached the server and not only the adapter.
        pull(mine.refreshLayout, true);
        settle();
        waitFor("the reload", () -> row(mine.recyclerView, "已有回答的问题") != null);
        assertNull(row(mine.recyclerView, "没人回答的问题"));
    }

    @Test
    public void answeredAndVisibleTabsListTheirQuestions() throws Exception {
        Map<String, Object> me = newUser("pw", "陈三");
        Map<String, Object> friend = newUser("pw", "褚四");
        Map<String, Object> stranger = newUser("pw", "卫五");
        // The friend follows me, so the friend's can_cee 0 question is visible to me, while the
        // stranger's can_cee 0 question is not.
        store().follow(uid(friend), uid(me));
        ask(friend, "只给好友看的问题", "0", "0");
        ask(stranger, "陌生人只给好友看", "0", "0");
        String open = ask(stranger, "大家都能看的问题", "0", "-1");
        answer(me, open, null, "我来回答");

        MainActivity main = openAskTab(me);
        view(main, R.id.my_answer_question).performClick();
        RecyclerView answered = page(main, MyAnswerQuestionFragment.class).getView().findViewById(R.id.recyclerView);
        waitFor("my answers", () -> row(answered, "大家都能看的问题") != null);
        assertNull(row(answered, "只给好友看的问题"));
        row(answered, "大家都能看的问题").findViewById(R.id.layout).performClick();
        assertEquals(open, next(main, ReceivedQuestionDetailsActivity.class).getIntent().getStringExtra("obj_id"));

        view(main, R.id.my_can_see_question).performClick();
        RecyclerView visible = page(main, MyCanSeeQuestionFragment.class).getView().findViewById(R.id.recyclerView);
        waitFor("questions visible to me", () -> row(visible, "只给好友看的问题") != null);
        assertNull(row(visible, "陌生人只给好友看"));
        assertNull(row(visible, "大家都能看的问题"));
    }
}
