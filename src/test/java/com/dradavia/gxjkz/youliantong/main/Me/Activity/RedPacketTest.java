/*
 * Drives red packets end to end through the activities, a fake store and a fake IM server. In the
 * main test, A sends to two chosen contacts and is debited for both. B gets the envelope id as IM
 * data, sees a prompt, opens the packet and is credited. Both users' lists then show the packets.
 * Other tests cover the checks that run before publishing and paging of the lists. Helpers sign in
 * through the real login screen, lay lists out at phone size so their rows exist, find fragment
 * tabs and fake pull gestures on the refresh views.
 */
package com.dradavia.gxjkz.youliantong.main.Me.Activity;

import static com.dradavia.gxjkz.youliantong.main.Me.Activity.WalletTest.text;
import static com.dradavia.gxjkz.youliantong.main.Me.Activity.WalletTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dradavia.gxjkz.youliantong.AppTest;
import com.dradavia.gxjkz.youliantong.IM.ChatAppTest;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.main.Main.LoginActivity;
import com.dradavia.gxjkz.youliantong.main.Main.MainActivity;
import com.dradavia.gxjkz.youliantong.main.Me.Fragment.RedPackSendFragment;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Red packets between users: records, send to chosen contacts, the IM arrival prompt, open, the lists. */
public class RedPacketTest extends AppTest {

    /**
     * Grants storage access and registers this process as the only running process, with
     * foreground importance. Any check of running processes therefore finds the app in front,
     * which the IM arrival prompt test depends on.
     */
    @Before
    public void storageAndForeground() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
    }

    /** Logs in on the login screen, which signs in to the IM server too. */
    private static MainActivity startAs(Map<String, Object> user) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phone, (String) user.get("tel"));
        type(login, R.id.password, (String) user.get("pwd"));
        click(view(login, R.id.login));
        MainActivity main = next(login, MainActivity.class);
        // Waits until the IM server sees the user online; otherwise data sent to them would still
        // be queued offline.
        waitFor("IM login", () -> im.isOnline(uid(user)));
        return main;
    }

    /** The drawer's wallet, then its red-packet records. */
    private static RedPackageDetailActivity records(MainActivity main) {
        click(view(main, R.id.myWallet));
        MyWalletActivity wallet = next(main, MyWalletActivity.class);
        click(view(wallet, R.id.red_package));
        return next(wallet, RedPackageDetailActivity.class);
    }

    /** The rows a list shows on a phone-sized screen, each as its texts. */
    private static List<String> rows(ViewGroup list) {
        // A wait on a condition that is true at once, labelled idle, is run before laying the list
        // out.
        waitFor("idle", () -> true);
        // Lists in tests have no children until they are measured and laid out. 1080 by 5000 px
        // exactly is tall enough for the 12 rows the paging test expects; rows below 5000 px would
        // not be children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<String> rows = new ArrayList<>();
        // Each child becomes one string from texts(), whose pieces the assertions show joined as
        // "a | b | ".
        for (int i = 0; i < list.getChildCount(); i++) rows.add(texts(list.getChildAt(i)));
        return rows;
    }

    private static String shown(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Returns the view of the first fragment of the given type in the records screen, and fails
     * the test if there is none.
     */
    private static View tab(RedPackageDetailActivity records, Class<? extends Fragment> type) {
        for (Fragment f : records.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** A finger pulling the list down (dy > 0: refresh) or up (dy < 0: load more) and letting go. */
    private static void pull(View refresh, float dy) {
        // Down at (500, 2000), five moves each adding dy/5, then up at 2000+dy after 120 ms, all
        // with the same down time. For example, dy = 600 moves to 2120, 2240, 2360, 2480 and 2600.
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 2000, 0));
        for (int i = 1; i <= 5; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 500, 2000 + dy * i / 5, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 500, 2000 + dy, 0));
    }

    /** What the IM server keeps for uid while that user is offline, once something has arrived. */
    private static List<Map<String, Object>> offline(Map<String, Object> user) {
        // Keeps asking the server for the user's offline items and returns once at least one has
        // come back.
        List<Map<String, Object>> queued = new ArrayList<>();
        waitFor("offline IM data", () -> {
            queued.addAll(im.takeOffline(uid(user)));
            return !queued.isEmpty();
        });
        return queued;
    }

    @Test
    public void aSendsToChosenContactsThenBIsPromptedOpensItAndBothListsAndBalancesShowIt() throws Exception {
        Map<String, Object> a = newUser("pwA", "红甲");
        Map<String, Object> b = newUser("pwB", "白乙");
        Map<String, Object> c = newUser("pwC", "蓝丙");
        // A starts with 100 coins and follows B and C, which become the two rows of the contact
        // picker.
        store().credit(uid(a), 100, "签到奖励");
        store().follow(uid(a), uid(b));
        store().follow(uid(a), uid(c));

        MainActivity mainA = startAs(a);
        RedPackageDetailActivity recordsA = records(mainA);
        waitFor("balance cached", () -> "100.0".equals(UserPrefs.getInstance().getUserMoney()));
        assertTrue(texts(view(recordsA, R.id.tabs)).contains("收到的红包 | 发出的红包"));
        click(view(recordsA, R.id.send));
        AddNewRedPackActivity send = next(recordsA, AddNewRedPackActivity.class);
        // The wedding layout sets the packet type, which is stored as env_type "婚礼".
        click(view(send, R.id.layout_wedding));
        click(view(send, R.id.add_receiver));
        ContactsListForRedPackActivity pick = next(send, ContactsListForRedPackActivity.class);
        ListView list = view(pick, R.id.listView);
        waitFor("contacts", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Lays the list out so that getChildAt(0) and getChildAt(1) exist.
        rows(list);
        click(list.getChildAt(0).findViewById(R.id.item_layout));
        click(list.getChildAt(1).findViewById(R.id.item_layout));
        assertEquals("白乙;蓝丙;", text(pick, R.id.show_receiver));
        click(view(pick, R.id.submit));
        // Robolectric does not deliver the picker's result by itself, so it is handed back to the
        // send screen.
        shadowOf(send).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals("白乙;蓝丙;", text(send, R.id.receiver));
        type(send, R.id.money, "30");
        type(send, R.id.desc, "新婚快乐");
        click(view(send, R.id.publish));
        waitFor("both sent", () -> send.isFinishing());

        // 30 to each of two receivers: 100 - 2 × 30 = 40, on the server first and then in the
        // cached balance.
        assertEquals(40.0, store().balance(uid(a)), 0);
        waitFor("balance re-read", () -> "40.0".equals(UserPrefs.getInstance().getUserMoney()));
        Map<String, Object> toB = store().envelopes.stream().filter(e -> uid(b).equals(e.get("to_uid"))).findFirst().get();
        assertEquals(30.0, toB.get("face_value"));
        assertEquals("婚礼", toB.get("env_type"));
        // B is offline, so the server queues the packet for B with type 8, A as sender and the
        // envelope id as content.
        List<Map<String, Object>> arrived = offline(b);
        assertEquals(8, arrived.get(0).get("typeu"));
        assertEquals(uid(a), arrived.get(0).get("fromUserId"));
        assertEquals(toB.get("envelope_id"), arrived.get(0).get("dataContent"));
        // Pulling down by 600 px refreshes the sent tab, which then shows one row per receiver.
        pull(tab(recordsA, RedPackSendFragment.class).findViewById(R.id.refresh), 600);
        RecyclerView sent = tab(recordsA, RedPackSendFragment.class).findViewById(R.id.recycler);
        waitFor("sent rows", () -> rows(sent).size() == 2);
        for (String row : rows(sent)) {
            assertTrue(row, row.matches("婚礼 \\| (白乙|蓝丙) \\| \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d \\| -30\\.0 \\| "));
        }

        // B signs in; A's data arrives while the app is in front
        MainActivity mainB = startAs(b);
        // A peer client signed in as A sends B the same type 8 data while B is online.
        // Try-with-resources closes the client.
        try (ChatAppTest.Peer aClient = new ChatAppTest.Peer(a)) {
            aClient.send(b, 8, arrived.get(0).get("dataContent"));
        }
        IsGetEnvelopeActivity prompt = next(mainB, IsGetEnvelopeActivity.class);
        // Runs main-looper work due within 100 ms before polling for the prompt dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitFor("prompt", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.get).performClick();
        RedPackageDetailActivity recordsB = next(prompt, RedPackageDetailActivity.class);
        assertEquals("YES", recordsB.showType);
        // The unopened packet appears in a popup window over B's records, showing A's message and
        // name.
        waitFor("the unopened packet shown", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        View packet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("新婚快乐", shown(packet, R.id.get_content));
        assertEquals("红甲", shown(packet, R.id.get_name));
        packet.findViewById(R.id.get_envelope).performClick();
        waitFor("opened", () -> packet.findViewById(R.id.already_layout).getVisibility() == View.VISIBLE);
        assertEquals("30.0", shown(packet, R.id.already_money));
        // B's server balance is 30. toB is the map held in store().envelopes, so is_used is read
        // as the store holds it now.
        assertEquals(30.0, store().balance(uid(b)), 0);
        assertEquals(1, toB.get("is_used"));
        RecyclerView received = recordsB.receivedFragment.getView().findViewById(R.id.recycler);
        // In B's received list the sender shows as the first character of the name followed by
        // "*".
        assertTrue(rows(received).get(0).matches("婚礼 \\| 红\\* \\| [-\\d: ]+ \\| \\+30\\.0 \\| "));
    }

    @Test
    public void publishAsksForAmountAndReceiversOffersARechargeOverTheBalanceAndKeepsAnEarlierPick() {
        Map<String, Object> a = newUser("pw", "红丁");
        Map<String, Object> b = newUser("pw", "白戊");
        store().follow(uid(a), uid(b));
        signIn(a);
        // The cached balance is set to 50 directly, so the check at 60 below runs against the
        // cache.
        UserPrefs.getInstance().setUserMoney("50");
        AddNewRedPackActivity send = Robolectric.buildActivity(AddNewRedPackActivity.class).setup().get();
        // Checks run in order: the amount first, then the receivers. Each failure only toasts.
        click(view(send, R.id.publish));
        assertEquals("输入可币", toast());
        type(send, R.id.money, "20");
        click(view(send, R.id.publish));
        assertEquals("输入发送接受人", toast());

        click(view(send, R.id.add_receiver));
        ContactsListForRedPackActivity pick = next(send, ContactsListForRedPackActivity.class);
        click(view(pick, R.id.submit));
        assertEquals("请选择联系人", toast());
        ListView list = view(pick, R.id.listView);
        waitFor("contacts", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        rows(list);
        // Here the checkbox is tapped instead of the row layout.
        click(list.getChildAt(0).findViewById(R.id.checkbox));
        click(view(pick, R.id.submit));
        shadowOf(send).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());

        // the earlier pick, submitted again untouched, still names its user
        click(view(send, R.id.add_receiver));
        ContactsListForRedPackActivity again = next(send, ContactsListForRedPackActivity.class);
        assertEquals("白戊;", text(again, R.id.show_receiver));
        ListView listAgain = view(again, R.id.listView);
        waitFor("contacts", () -> listAgain.getAdapter() != null && listAgain.getAdapter().getCount() == 1);
        click(view(again, R.id.submit));
        // The earlier pick comes back untouched as "uid," with a trailing comma.
        assertEquals(uid(b) + ",", shadowOf(again).getResultIntent().getStringExtra("cuid"));

        type(send, R.id.money, "60");
        // 60 exceeds the cached 50, so a recharge prompt appears. Accepting it opens recharge, and
        // no envelope from A is created.
        click(view(send, R.id.publish));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您的可币不足，是否去充值？", shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        next(send, YuerChongZhiActivity.class);
        assertTrue(store().envelopes.stream().noneMatch(e -> uid(a).equals(e.get("create_uid"))));
    }

    @Test
    public void listsPageOnAndRefreshAndNameWhatTheyShow() {
        Map<String, Object> a = newUser("pw", "红己");
        Map<String, Object> b = newUser("pw", "白庚");
        // Eleven used birthday packets from A to B: for i = 1..11 the face value is i and the date
        // is 2026-01-(10+i). So i = 11 gives 11.0 on 2026-01-21.
        for (int i = 1; i <= 11; i++) {
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("envelope_id", store().nextId());
            e.put("create_uid", uid(a));
            e.put("create_username", "红己");
            e.put("to_uid", uid(b));
            e.put("to_username", "白庚");
            e.put("face_value", (double) i);
            e.put("env_type", "生日");
            e.put("create_tm", "2026-01-" + (10 + i) + " 08:00:00");
            e.put("is_used", 1);
            store().envelopes.add(e);
        }
        // A packet for B with no sender and no time, left unopened. It is listed as system, with
        // the no-time text and "领取" in place of an amount.
        Map<String, Object> reward = new LinkedHashMap<>();
        reward.put("envelope_id", store().nextId());
        reward.put("to_uid", uid(b));
        reward.put("face_value", 5.0);
        reward.put("is_used", 0);
        store().envelopes.add(reward);

        signIn(b);
        RedPackageDetailActivity records = Robolectric.buildActivity(RedPackageDetailActivity.class).setup().get();
        View tab = records.receivedFragment.getView();
        RecyclerView received = tab.findViewById(R.id.recycler);
        // The first page holds 10 rows: the reward, then the newest nine, from 2026-01-21 (+11.0)
        // down.
        waitFor("first page", () -> rows(received).size() == 10);
        assertEquals("奖励 | 系统 | 暂无时间记录 | 领取 | ", rows(received).get(0));
        assertEquals("生日 | 红* | 2026-01-21 08:00:00 | +11.0 | ", rows(received).get(1));
        // Pulling up loads the next page, giving 12 rows in all, which ends with the oldest
        // packet. Pulling down resets the list to the first page.
        pull(tab.findViewById(R.id.refresh), -600);
        waitFor("next page", () -> rows(received).size() == 12);
        assertEquals("生日 | 红* | 2026-01-11 08:00:00 | +1.0 | ", rows(received).get(11));
        pull(tab.findViewById(R.id.refresh), 600);
        waitFor("first page again", () -> rows(received).size() == 10);

        signIn(a);
        RedPackageDetailActivity mine = Robolectric.buildActivity(RedPackageDetailActivity.class).setup().get();
        RecyclerView sent = tab(mine, RedPackSendFragment.class).findViewById(R.id.recycler);
        waitFor("sent page", () -> rows(sent).size() == 10);
        // A's sent tab masks the receiver the same way and signs amounts with minus.
        assertEquals("生日 | 白* | 2026-01-21 08:00:00 | -11.0 | ", rows(sent).get(0));
    }
}
