/*
 * Covers the flow onward from a found user: the profile screen, the chart of connection chains to
 * that user, saved chains, and red packets sent along a chain. Users, follow relations, balances
 * and envelopes live in the AppTest store, and IM messages in im, so each test sets them up,
 * drives the screens, then reads them back. chainOfThree builds the shared fixture, and
 * chainsFromSearch reaches CustomInterpersonalActivity through the search screen. started, row and
 * drawAndTap wait for or simulate what a user sees or taps. Keywords are made unique per run, so a
 * search finds only this test's users.
 */
package com.dradavia.gxjkz.youliantong.main.Search.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dradavia.gxjkz.youliantong.AppTest;
import com.dradavia.gxjkz.youliantong.IM.ChatActivity;
import com.dradavia.gxjkz.youliantong.IM.socket.IMLogin;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.bean.FindContacts;
import com.dradavia.gxjkz.youliantong.customView.CustomInterpersonalView;
import com.dradavia.gxjkz.youliantong.main.FriendCircle.Acticity.LookBigPictureActivity;
import com.dradavia.gxjkz.youliantong.main.Me.Activity.YuerChongZhiActivity;
import com.dradavia.gxjkz.youliantong.utils.AppContextUtils;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;
import com.dradavia.youliantong.network.EnvelopeApi;
import com.google.gson.Gson;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/** A found user's profile, the connection chains to them, saved chains and their red packets. */
public class ConnectionChainTest extends AppTest {

    /** Three users a - b - c who follow each other; a knows b as a colleague, b knows c as a friend. */
    private static List<Map<String, Object>> chainOfThree(String keyword) {
        // Only 丙三 gets the keyword as company, so searching it finds one user. The loop makes each
        // later user follow the one before (乙二 follows 甲一, 丙三 follows 乙二). The lines after add the
        // forward follows and put ctct_type and attention on them, the values the chain path
        // reports back.
        List<Map<String, Object>> users = new ArrayList<>();
        for (String name : new String[]{"甲一", "乙二", "丙三"}) users.add(newUser("pw", name));
        users.get(2).put("company", keyword);
        for (int i = 0; i < 2; i++) {
            store().follow(uid(users.get(i + 1)), uid(users.get(i)));
        }
        store().follow(uid(users.get(0)), uid(users.get(1))).put("ctct_type", 4);
        store().follow(uid(users.get(0)), uid(users.get(1))).put("attention", 3);
        store().follow(uid(users.get(1)), uid(users.get(2))).put("ctct_type", 2);
        store().follow(uid(users.get(1)), uid(users.get(2))).put("attention", 5);
        return users;
    }

    /** The activity this one started (waited for), not yet built. */
    private static Intent started(Activity from, Class<?> expected) {
        // A one-element array lets the lambda hand the matched intent out.
        Intent[] found = new Intent[1];
        waitFor(expected.getSimpleName() + " to start", () -> {
            // Drains the started-activity queue on each poll and drops intents for other classes.
            // A dropped intent is gone, so a later started call cannot find it.
            for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(expected.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * Measures to exactly width and at most height, then lays the view out at its measured height,
     * so it can end up shorter than height.
     */
    private static void layOut(View v, int width, int height) {
        v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, width, v.getMeasuredHeight());
    }

    private static View row(RecyclerView list, int position) {
        waitFor("row " + position, () -> {
            // The list is laid out again on every poll, so rows for data that arrived since the
            // last poll get bound.
            layOut(list, 1000, 3000);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Draws the chart at 1000 x 1500, then taps it at x and this many of its row units down. */
    private static void drawAndTap(CustomInterpersonalView chart, float x, int units) {
        layOut(chart, 1000, 1500);
        // layOut may leave the chart shorter than 1500, so it is laid out again at full size, then
        // drawn once into an offscreen bitmap before the touch.
        chart.layout(0, 0, 1000, 1500);
        chart.draw(new Canvas(Bitmap.createBitmap(1000, 1500, Bitmap.Config.ARGB_8888)));
        // Integer division: (1500 - 100) / 7 is 200, so units 7 puts the tap at y = 1400 and units
        // 4 at y = 800.
        float unit = (1500 - 100) / 7;
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is dispatched, and the tests read the selection right after it.
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, unit * units, 0));
    }

    /** Searches the keyword from the drawer's search and taps the one person found. */
    private static CustomInterpersonalActivity chainsFromSearch(Map<String, Object> me, String keyword) {
        UserPrefs.getInstance().setModifyInfo(true);
        SearchActivity search = SearchActivityTest.openSearch(me);
        SearchActivityTest.typeAndSearch(search, keyword);
        ListView list = SearchActivityTest.results(search);
        waitFor("results", () -> list.getAdapter().getCount() == 1);
        // performItemClick is given the adapter's own view for row 0 along with position 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        return next(search, CustomInterpersonalActivity.class);
    }

    @Test
    public void profileShowsTheUserAndOpensChatDialerAndPortrait() {
        Map<String, Object> other = newUser("pw", "卫四");
        other.put("industry", "法律咨询");
        other.put("company", "卫氏律所");
        other.put("email", "wei@example.com");
        other.put("label", "靠谱");
        other.put("portrait_photo", backend.fileUrl("wei.png"));
        Map<String, Object> me = newUser("pw", "蒋五");
        signIn(me);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FindUserMessageActivity.class).putExtra("cid", uid(other));
        FindUserMessageActivity profile = Robolectric.buildActivity(FindUserMessageActivity.class, open).setup().get();
        // The test waits for the layout to become visible, so the text check below does not run
        // against an empty screen.
        waitFor("profile", () -> view(profile, R.id.layout).getVisibility() == View.VISIBLE);
        // texts gathers the screen's text. The name is expected to be masked to its first
        // character plus "*", so 卫四 shows as 卫*.
        String shown = texts(profile.getWindow().getDecorView());
        for (String s : new String[]{"卫*", "法律咨询", "卫氏律所", "wei@example.com", "靠谱", (String) other.get("tel")}) {
            assertTrue(shown, shown.contains(s));
        }

        click(view(profile, R.id.chat));
        Intent chat = started(profile, ChatActivity.class);
        assertEquals(uid(other), chat.getStringExtra("to_user"));
        assertEquals("卫*", chat.getStringExtra("name"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(view(profile, R.id.phone));
        // started has already consumed the chat intent, so the next started activity here is the
        // dial intent.
        Intent dial = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + other.get("tel"), dial.getDataString());

        click(view(profile, R.id.user_icon));
        Intent big = started(profile, LookBigPictureActivity.class);
        assertEquals(backend.fileUrl("wei.png"), big.getStringArrayListExtra("urlList").get(0));

        // one's own profile offers no chat and no relation to edit
        Intent mine = new Intent(RuntimeEnvironment.getApplication(), FindUserMessageActivity.class).putExtra("cid", uid(me));
        FindUserMessageActivity own = Robolectric.buildActivity(FindUserMessageActivity.class, mine).setup().get();
        assertEquals(View.GONE, view(own, R.id.chat).getVisibility());
        assertEquals(View.GONE, view(own, R.id.attention).getVisibility());
    }

    @Test
    public void chainToAFoundUserIsDrawnTappedSelectedAndSaved() {
        // A base-36 nanoTime suffix makes the keyword unique, so the search cannot match users
        // left by other tests.
        String keyword = "链" + Long.toString(System.nanoTime(), 36);
        List<Map<String, Object>> abc = chainOfThree(keyword);
        CustomInterpersonalActivity chains = chainsFromSearch(abc.get(0), keyword);
        CustomInterpersonalView chart = view(chains, R.id.customView);
        waitFor("chains", () -> chart.infoList.size() == 1);
        List<FindContacts.InfoBean.PathBean> path = chart.infoList.get(0).getPath();
        // A path alternates users and relations. Uids sit at indexes 0, 2 and 4, and relation
        // fields at 1 and 3, carrying the ctct_type and attention values chainOfThree set.
        assertEquals(5, path.size());
        assertEquals(uid(abc.get(0)), path.get(0).getUid());
        assertEquals(uid(abc.get(1)), path.get(2).getUid());
        assertEquals(uid(abc.get(2)), path.get(4).getUid());
        assertEquals(4, path.get(1).getCtcttype());
        assertEquals("3", path.get(1).getStrength());
        assertEquals("5", path.get(3).getStrength());

        // Saving before any chain is selected is refused with a toast.
        click(view(chains, R.id.save));
        assertEquals("请选择一条关系链之后再保存", toast());

        // draw, then tap the found user's avatar (bottom of the centre chain)
        drawAndTap(chart, 500, 7);
        assertTrue(chart.infoList.get(0).isSelected());
        TextView name = ShadowDialog.getLatestDialog().findViewById(R.id.name);
        // The popup shows the tapped user, 丙三, under the masked name.
        waitFor("popup", () -> name.getText().toString().equals("丙*"));
        TextView shownKeyword = ShadowDialog.getLatestDialog().findViewById(R.id.keyword);
        assertEquals(keyword, shownKeyword.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.info).performClick();
        // The popup's info button opens that user's profile.
        assertEquals(uid(abc.get(2)), started(chains, FindUserMessageActivity.class).getStringExtra("cid"));

        // With a chain selected, save opens the saved-chains list, which holds just this chain.
        click(view(chains, R.id.save));
        HistoryContactsChainActivity saved = next(chains, HistoryContactsChainActivity.class);
        RecyclerView list = view(saved, R.id.recyclerView);
        waitFor("saved chain", () -> list.getAdapter().getItemCount() == 1);
        String shown = texts(row(list, 0));
        // 乙二 is 甲一's contact (the contacts tab has loaded them), 丙三 isn't
        assertTrue(shown, shown.contains("甲一") && shown.contains("乙二") && shown.contains("丙*") && shown.contains(keyword));
    }

    @Test
    public void withTwoChainsTheRightChainsMiddleAvatarSitsOnItsLines() {
        String keyword = "链" + Long.toString(System.nanoTime(), 36);
        List<Map<String, Object>> abc = chainOfThree(keyword);
        Map<String, Object> d = newUser("pw", "丁四");
        // 丁四 gives a second route from 甲一 to 丙三, so the chart has two chains.
        store().follow(uid(abc.get(0)), uid(d));
        store().follow(uid(d), uid(abc.get(2)));
        CustomInterpersonalActivity chains = chainsFromSearch(abc.get(0), keyword);
        CustomInterpersonalView chart = view(chains, R.id.customView);
        waitFor("two chains", () -> chart.infoList.size() == 2);
        // the right-hand chain's lines bend just left of x = 750, half-way down
        drawAndTap(chart, 749, 4);
        // The tap selects only the right-hand chain, which is index 1 in infoList.
        assertTrue(chart.infoList.get(1).isSelected());
        assertFalse(chart.infoList.get(0).isSelected());
    }

    /** Saves a chain of these users for the signed-in user, as the chain screen does. */
    private static void saveChain(String pathname, List<Map<String, Object>> users) {
        // Builds a JSON path that alternates user and relation objects. Two users give
        // [{uid,name},{rid:"r1",ctcttype:2,strength:"1"},{uid,name}], and three users add r2 and a
        // third user.
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < users.size(); i++) {
            if (i > 0) json.append("{\"rid\":\"r").append(i).append("\",\"ctcttype\":2,\"strength\":\"1\"},");
            json.append("{\"uid\":\"").append(uid(users.get(i))).append("\",\"name\":\"").append(users.get(i).get("name")).append("\"}");
            json.append(i < users.size() - 1 ? "," : "]");
        }
        // The anonymous TypeToken subclass keeps the generic list type for Gson.
        List<FindContacts.InfoBean.PathBean> path = new Gson().fromJson(json.toString(),
                new TypeToken<List<FindContacts.InfoBean.PathBean>>() { }.getType());
        AtomicBoolean done = new AtomicBoolean();
        // saveContactPath runs the callback when the save is done, and the test waits for that.
        EnvelopeApi.saveContactPath(pathname, path, () -> done.set(true));
        waitFor("chain saved", done::get);
    }

    @Test
    public void savedChainsListDeleteAndSendARedPacketAlongTheChain() {
        List<Map<String, Object>> abc = chainOfThree("无关");
        Map<String, Object> a = abc.get(0);
        signIn(a);
        // The sender logs into IM and is waited for online before any red packet is sent.
        IMLogin.doLoginImpl(RuntimeEnvironment.getApplication());
        waitFor("IM login", () -> im.isOnline(uid(a)));
        // The chains are saved in this order, and the list later shows the 2@律师 chain as row 0,
        // with 律师 and the masked 丙* in its text.
        saveChain("1@旧链", abc.subList(0, 2));
        saveChain("2@律师", abc);
        // The store balance and the locally stored money are both set to 10.
        store().credit(uid(a), 10, "测试充值");
        UserPrefs.getInstance().setUserMoney("10");

        Intent open = new Intent(RuntimeEnvironment.getApplication(), CustomInterpersonalActivity.class)
                .putExtra("uid", uid(abc.get(2))).putExtra("keyword", "律师");
        CustomInterpersonalActivity chains = Robolectric.buildActivity(CustomInterpersonalActivity.class, open).setup().get();
        click(view(chains, R.id.history));
        HistoryContactsChainActivity history = next(chains, HistoryContactsChainActivity.class);
        RecyclerView list = view(history, R.id.recyclerView);
        waitFor("saved chains", () -> list.getAdapter().getItemCount() == 2);
        String newest = texts(row(list, 0));
        assertTrue(newest, newest.contains("律师") && newest.contains("丙*"));

        // swipe the older one's menu open: 删除
        View older = row(list, 1);
        ((SwipeMenuRecyclerView) list).smoothOpenRightMenu(1, 0);
        older.computeScroll();
        clickText(older, "删除");
        waitFor("deleted", () -> list.getAdapter().getItemCount() == 1);
        // The remaining row is the three-user chain, and its name2 field opens 乙二's profile.
        row(list, 0).findViewById(R.id.name2).performClick();
        assertEquals(uid(abc.get(1)), started(history, FindUserMessageActivity.class).getStringExtra("cid"));

        row(list, 0).findViewById(R.id.send).performClick();
        EditText money = ShadowDialog.getLatestDialog().findViewById(R.id.money);
        TextView submit = ShadowDialog.getLatestDialog().findViewById(R.id.submit);
        money.setText("20");
        // 20 is more than the balance of 10, so an alert offers a recharge, and its positive
        // button starts YuerChongZhiActivity.
        submit.performClick();
        assertEquals("您的可币不足，是否去充值？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        started(history, YuerChongZhiActivity.class);

        // 6 is split evenly over the two users after the sender: 3.0 each, leaving 10 - 6 = 4.0.
        money.setText("6");
        submit.performClick();
        waitForToast("发送成功");
        assertTrue(history.isFinishing());
        assertEquals(4.0, store().balance(uid(a)), 0.001);
        for (Map<String, Object> to : abc.subList(1, 3)) {
            Map<String, Object> envelope = null;
            // Iterates over a copy of the store's envelopes and keeps the last one sent by a to
            // this recipient.
            for (Map<String, Object> e : new ArrayList<>(store().envelopes)) {
                if (uid(to).equals(e.get("to_uid")) && uid(a).equals(e.get("create_uid"))) envelope = e;
            }
            assertEquals(3.0, (Double) envelope.get("face_value"), 0.001);
            String id = (String) envelope.get("envelope_id");
            // Waits for an offline IM message to the recipient with typeu 8 whose dataContent is
            // that envelope's id.
            waitFor("IM red packet", () -> {
                for (Map<String, Object> m : im.takeOffline(uid(to))) {
                    if (Integer.valueOf(8).equals(m.get("typeu")) && id.equals(m.get("dataContent"))) return true;
                }
                return false;
            });
        }
        // the list on the server is what the screen showed: a new one shows the chain still there
        HistoryContactsChainActivity again = Robolectric.buildActivity(HistoryContactsChainActivity.class).setup().get();
        RecyclerView rows = view(again, R.id.recyclerView);
        waitFor("reload", () -> rows.getAdapter().getItemCount() == 1);
    }

    @Test
    public void profileOpensTheRelationEditorShowingTypeAndHearts() {
        Map<String, Object> me = newUser("pw", "沈六");
        Map<String, Object> other = newUser("pw", "韩七");
        // The relation values put here are what the editor below shows: 3 hearts and the tongshi
        // label in orange.
        store().follow(uid(me), uid(other)).put("ctct_type", 4);
        store().follow(uid(me), uid(other)).put("attention", 3);
        signIn(me);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FindUserMessageActivity.class).putExtra("cid", uid(other));
        FindUserMessageActivity profile = Robolectric.buildActivity(FindUserMessageActivity.class, open).setup().get();
        click(view(profile, R.id.attention));
        EditAttentionBySearchActivity edit = next(profile, EditAttentionBySearchActivity.class);
        TextView hearts = view(edit, R.id.hongxintext);
        waitFor("relation", () -> "3".equals(hearts.getText().toString()));
        int orange = AppContextUtils.getColor(R.color.orange);
        assertEquals(orange, ((TextView) view(edit, R.id.tongshi)).getCurrentTextColor());
        assertEquals("韩七", ((TextView) view(edit, R.id.name)).getText().toString());

        // After kehu and hongxin5 are clicked the heart text reads 5, and saving writes attention
        // 5 and ctct_type 16 to the relation.
        click(view(edit, R.id.kehu));
        click(view(edit, R.id.hongxin5));
        assertEquals("5", hearts.getText().toString());
        click(view(edit, R.id.save));
        assertTrue(edit.isFinishing());
        waitFor("the new heart level on the server", () -> Integer.valueOf(5).equals(store().follow(uid(me), uid(other)).get("attention")));
        assertEquals(16, store().follow(uid(me), uid(other)).get("ctct_type"));
    }
}
