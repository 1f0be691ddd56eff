/*
 * Drives the people search under Robolectric as a user reaches it from MainActivity's drawer. It
 * checks keyword results with the match in red, the search history kept per account, the filter
 * popup's checks, and the gate that holds searching back until the profile is saved. Each test
 * makes its own users with newUser, opens the screen with openSearch and submits keywords with
 * typeAndSearch. Keywords built by unique end in a nanosecond-clock suffix, so users made by other
 * tests do not match them. The history helpers read the history RecyclerView, and historyRow lays
 * it out so rows exist before they are tapped.
 */
package com.dradavia.gxjkz.youliantong.main.Search.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dradavia.gxjkz.youliantong.AppTest;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.main.Main.MainActivity;
import com.dradavia.gxjkz.youliantong.main.Search.Adapter.SearchHistoryAdapter;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/** People search from the drawer: keywords, history, the filter popup and the profile gate. */
public class SearchActivityTest extends AppTest {

    /** Signs the user in and opens the search from the drawer's 人脉曲线 item. */
    static SearchActivity openSearch(Map<String, Object> me) {
        signIn(me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(view(main, R.id.renMaiQuXian));
        SearchActivity search = next(main, SearchActivity.class);
        // the screen asks for the location; the person declines, so no fix will come
        for (Intent asked = shadowOf(search).peekNextStartedActivity(); asked != null && asked.getComponent() == null;
             asked = shadowOf(search).peekNextStartedActivity()) {
            // Each queued start without a component is handled as a permission request: it is
            // taken off the queue and answered with request code 5 and two denials, whatever
            // number of names it carried. The first start that names a component ends the loop and
            // stays queued.
            shadowOf(search).getNextStartedActivity();
            search.onRequestPermissionsResult(5, asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES),
                    new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        }
        return search;
    }

    static void typeAndSearch(SearchActivity search, String text) {
        EditText field = view(search, R.id.search);
        field.setText(text);
        // The text is set before the keyboard's search action fires, so the action sees the new
        // keyword; setting the text alone does not submit it.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    static ListView results(SearchActivity search) {
        return view(search, R.id.findUserList);
    }

    private static List<String> history(SearchActivity search) {
        RecyclerView list = view(search, R.id.recyclerView);
        List<String> words = new ArrayList<>();
        // Reads the adapter's own list, so no layout is needed; the tests compare its order as
        // newest keyword first.
        for (Object item : ((SearchHistoryAdapter) list.getAdapter()).historyItems) {
            words.add(((com.dradavia.gxjkz.youliantong.entity.HistoryItem) item).getKeyword());
        }
        return words;
    }

    private static View historyRow(SearchActivity search, int position) {
        RecyclerView list = view(search, R.id.recyclerView);
        waitFor("history row", () -> {
            // RecyclerView makes view holders only once it is measured and laid out, so each check
            // lays the list out 1000 pixels wide and at most 3000 high; a position beyond the rows
            // that fit stays null.
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1000, list.getMeasuredHeight());
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String unique(String prefix) {
        // Long.toString(n, 36) writes n with digits 0-9 then a-z, so 36 gives "10".
        return prefix + Long.toString(System.nanoTime(), 36);
    }

    @Test
    public void drawerOpensSearchAndAKeywordListsPeopleWithItInRed() {
        String company = unique("星河");
        Map<String, Object> found = newUser("pw", "赵六");
        found.put("company", company + "科技");
        found.put("industry", "互联网");
        Map<String, Object> me = newUser("pw", "钱七");
        me.put("company", company + "科技");
        // Set before opening, as in all tests but the last, so the profile gate shown in that test
        // does not hold this search back.
        UserPrefs.getInstance().setModifyInfo(true);
        SearchActivity search = openSearch(me);

        typeAndSearch(search, "  ");
        assertEquals("请输入关键字", toast());

        typeAndSearch(search, company);
        ListView list = results(search);
        // Both accounts have the same company, yet exactly one row is expected and it shows 赵*, so
        // the searching account is left out of its own results.
        waitFor("results", () -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        String shown = texts(row);
        assertTrue(shown, shown.contains("赵*") && shown.contains(company + "科技"));
        Spanned unit = (Spanned) ((TextView) row.findViewById(R.id.zhaoren_profession)).getText();
        // The unit shown is the keyword plus 科技; exactly one red span must cover the keyword part
        // and not 科技.
        ForegroundColorSpan[] red = unit.getSpans(0, unit.length(), ForegroundColorSpan.class);
        assertEquals(1, red.length);
        assertEquals(Color.RED, red[0].getForegroundColor());
        assertEquals(company, unit.subSequence(unit.getSpanStart(red[0]), unit.getSpanEnd(red[0])).toString());

        // Tapping the row opens CustomInterpersonalActivity with the found uid and the keyword;
        // the row's zhaoren_userimage view alone opens FindUserMessageActivity, passing the uid as
        // cid.
        list.performItemClick(row, 0, 0);
        CustomInterpersonalActivity chains = next(search, CustomInterpersonalActivity.class);
        assertEquals(uid(found), chains.getIntent().getStringExtra("uid"));
        assertEquals(company, chains.getIntent().getStringExtra("keyword"));
        row.findViewById(R.id.zhaoren_userimage).performClick();
        FindUserMessageActivity profile = next(search, FindUserMessageActivity.class);
        assertEquals(uid(found), profile.getIntent().getStringExtra("cid"));

        // A keyword no one has shows 暂无数据 and also empties the list that still held the earlier
        // row.
        typeAndSearch(search, unique("无此人"));
        waitForToast("暂无数据");
        assertEquals(0, list.getAdapter().getCount());

        // A bad token makes the request fail, which shows 查询失败 rather than 暂无数据.
        UserPrefs.getInstance().setToken("expired");
        typeAndSearch(search, company);
        waitForToast("查询失败");
    }

    @Test
    public void historyListsNewestFirstMovesARepeatUpDeletesOneAndClears() {
        // another account used this phone before
        Map<String, Object> other = newUser("pw", "郑一");
        UserPrefs.getInstance().setModifyInfo(true);
        // The other account's search for 会计 comes first, so the empty history below shows that
        // rows are kept per account.
        SearchActivity earlier = openSearch(other);
        typeAndSearch(earlier, "会计");
        earlier.finish();
        Map<String, Object> me = newUser("pw", "孙八");
        UserPrefs.getInstance().setModifyInfo(true);
        SearchActivity search = openSearch(me);
        assertTrue(history(search).isEmpty());

        typeAndSearch(search, "律师");
        typeAndSearch(search, "医生");
        typeAndSearch(search, "律师");
        // After 律师 and 医生 the list reads 医生, 律师; searching 律师 again moves it up to 律师, 医生 with no
        // second copy.
        assertEquals(java.util.Arrays.asList("律师", "医生"), history(search));

        historyRow(search, 0).findViewById(R.id.delete).performClick();
        assertEquals(java.util.Arrays.asList("医生"), history(search));

        typeAndSearch(search, "教师");
        // After 教师 the list is 教师, 医生, so position 2 is the row after both keywords, the one
        // holding the clear control.
        historyRow(search, 2).findViewById(R.id.clearSearchHistory).performClick();
        assertEquals("删除历史记录", toast());
        assertTrue(history(search).isEmpty());
        // the rows are stored, not only shown: a new screen finds none
        search.finish();
        assertTrue(history(openSearch(me)).isEmpty());
        // the other account keeps its own
        UserPrefs.getInstance().setModifyInfo(true);
        assertEquals(java.util.Arrays.asList("会计"), history(openSearch(other)));
    }

    @Test
    public void historyRowSearchesItsKeywordAgain() {
        String product = unique("茶叶");
        Map<String, Object> found = newUser("pw", "周九");
        found.put("product", product);
        UserPrefs.getInstance().setModifyInfo(true);
        SearchActivity search = openSearch(newUser("pw", "吴十"));
        typeAndSearch(search, product);
        waitFor("results", () -> results(search).getAdapter().getCount() == 1);
        ((EditText) view(search, R.id.search)).setText("别的");
        assertEquals(0, results(search).getAdapter().getCount());
        ((EditText) view(search, R.id.search)).setText("");

        // The field was emptied just before, so the keyword read from it next can only come from
        // the tapped history row.
        historyRow(search, 0).findViewById(R.id.name).performClick();
        assertEquals(product, ((EditText) view(search, R.id.search)).getText().toString());
        waitFor("results again", () -> results(search).getAdapter().getCount() == 1);
    }

    @Test
    public void filterChecksTheAgesAndSearchesByUnitAndBirthYear() {
        String unit = unique("华山医院");
        // With Y the current year, the users are born in Y-22 and Y-48, so only the first falls
        // inside the 20~25 chip's birth years Y-25 to Y-20.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        Map<String, Object> young = newUser("pw", "郑一");
        young.put("company", unit);
        young.put("birthday", (year - 22) + "-3-1");
        Map<String, Object> old = newUser("pw", "王二");
        old.put("company", unit);
        old.put("birthday", (year - 48) + "-3-1");
        UserPrefs.getInstance().setModifyInfo(true);
        SearchActivity search = openSearch(newUser("pw", "冯三"));

        click(view(search, R.id.search_shaixuan));
        // The filter popup is taken as the application's latest PopupWindow.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TextView done = pop.findViewById(R.id.wanchen);
        done.performClick();
        assertEquals("请选择筛选条件", toast());
        ((EditText) pop.findViewById(R.id.start_age)).setText("20");
        // A start age with no end age is refused.
        done.performClick();
        assertEquals("请输入正确的年龄段", toast());
        ((EditText) pop.findViewById(R.id.end_age)).setText("18");
        // An end age below the start, 18 after 20, is refused with the same message.
        done.performClick();
        assertEquals("请输入正确的年龄段", toast());

        ((EditText) pop.findViewById(R.id.start_age)).setText("");
        ((EditText) pop.findViewById(R.id.end_age)).setText("");
        ((EditText) pop.findViewById(R.id.unit)).setText(unit);
        // the 20~25 age chip: born between year-25 and year-20
        RecyclerView ages = pop.findViewById(R.id.zhuyingchanpin);
        waitFor("age chips", () -> {
            // Chip holders exist only after a measure and layout, so the chip list is laid out
            // 1000 by up to 2000 pixels until position 1 has one.
            ages.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
            ages.layout(0, 0, 1000, ages.getMeasuredHeight());
            return ages.findViewHolderForAdapterPosition(1) != null;
        });
        ages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.content).performClick();
        done.performClick();
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertFalse(window.isShowing());
        ListView list = results(search);
        waitFor("filtered results", () -> list.getAdapter().getCount() == 1);
        assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("郑*"));
        // The unit typed in the filter becomes the newest history keyword.
        assertEquals(unit, history(search).get(0));
    }

    @Test
    public void anIncompleteProfileGatesSearchUntilTheProfileIsSaved() {
        String hobby = unique("围棋");
        Map<String, Object> found = newUser("pw", "陈四");
        found.put("hobbies", hobby);
        Map<String, Object> me = newUser("pw", "");
        me.put("product", "茶叶");
        me.put("birthday", "1990-5-7");
        // Unlike the other tests, this account has no name and the modify flag is not set, so the
        // search below meets the gate.
        SearchActivity search = openSearch(me);
        View gate = view(search, R.id.bg_to_modify_info_layout);

        typeAndSearch(search, hobby);
        assertEquals(View.VISIBLE, gate.getVisibility());
        assertEquals(0, results(search).getAdapter().getCount());
        click(view(search, R.id.bg_to_modify_info));
        // The gate's button only brings up a prompt; its right view then opens the edit screen.
        assertEquals(View.VISIBLE, view(search, R.id.rl_show_pop).getVisibility());
        click(view(search, R.id.right));
        EditPersonalDataBySearchActivity edit = next(search, EditPersonalDataBySearchActivity.class);
        // the profile arrives first, or it would overwrite what is typed below
        waitFor("my profile", () -> "茶叶".equals(((EditText) view(edit, R.id.mainProduct)).getText().toString()));

        click(view(edit, R.id.save));
        assertEquals("请输入真实姓名", toast());
        ((EditText) view(edit, R.id.name)).setText("褚五");
        ((EditText) view(edit, R.id.unit)).setText("褚氏商行");
        ((EditText) view(edit, R.id.industry)).setText("餐饮服务");
        ((EditText) view(edit, R.id.job)).setText("店长");
        // no location fix here: the place is typed
        ((EditText) view(edit, R.id.address)).setText("杭州");
        click(view(edit, R.id.save));
        waitFor("saved", edit::isFinishing);
        // The saved values, including the typed address and unit, reach the user map made by
        // newUser.
        assertEquals("褚五", me.get("name"));
        assertEquals("杭州", me.get("addr"));
        assertEquals("褚氏商行", me.get("company"));
        // the birthday shown was not picked again, and stays
        assertEquals("1990-5-7", me.get("birthday"));
        // Saving sets the modify flag that the other tests set by hand.
        assertTrue(UserPrefs.getInstance().isModifyInfo());
        // the search reruns with no keyword yet
        waitForToast("暂无数据");

        typeAndSearch(search, hobby);
        waitFor("results", () -> results(search).getAdapter().getCount() == 1);
        // With the profile saved, the gate stays hidden.
        assertNotEquals(View.VISIBLE, gate.getVisibility());
    }
}
