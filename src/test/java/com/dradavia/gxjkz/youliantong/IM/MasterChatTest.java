/*
 * Drives a paid consultation through the app's screens while a ChatAppTest.Peer plays the other
 * side over IM, then checks balances in the backend store. Small static helpers build a chat
 * message in the wire format, wait for the peer to receive a packet of a given typeu, find the
 * "咨询" button on a master's card, and type and send a line. Each test registers a master with
 * applyAs, credits the client and runs one conversation in a fixed order: question (typeu 16),
 * answer, window end (typeu 20), and after six simulated minutes a rating or a refund. A later
 * step depends on the earlier ones, because the countdown and the charge only appear after an
 * answer.
 */
package com.dradavia.gxjkz.youliantong.IM;

import static com.dradavia.gxjkz.youliantong.main.More.Activity.MasterTest.applyAs;
import static com.dradavia.gxjkz.youliantong.main.More.Activity.MasterTest.openMasters;
import static com.dradavia.gxjkz.youliantong.main.More.Activity.MasterTest.pickMenu;
import static com.dradavia.gxjkz.youliantong.main.More.Activity.MasterTest.popup;
import static com.dradavia.gxjkz.youliantong.main.More.Activity.MasterTest.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dradavia.gxjkz.youliantong.AppTest;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.main.Main.MainActivity;
import com.dradavia.gxjkz.youliantong.main.Me.Activity.MyWalletActivity;
import com.dradavia.gxjkz.youliantong.main.Me.Activity.RestMoneyActivity;
import com.dradavia.gxjkz.youliantong.main.Me.Activity.YuerChongZhiActivity;
import com.dradavia.gxjkz.youliantong.bean.SimpleBean;
import com.dradavia.gxjkz.youliantong.main.More.Activity.MasterActivity;
import com.dradavia.gxjkz.youliantong.main.More.Activity.MasterChatListActivity;
import com.dradavia.youliantong.network.ApiClient;
import com.dradavia.youliantong.network.YouLianTongApi;
import com.dradavia.gxjkz.youliantong.utils.ChatDataUtils;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** The paid consultation chat; the other party is a test-side IM client speaking the wire format (ChatAppTest.Peer). */
public class MasterChatTest extends AppTest {

    /** The dataContent of the first data packet of this typeu that reached the peer. */
    static String await(ChatAppTest.Peer peer, int typeu) {
        // Asks the peer for exactly one packet of this typeu and returns its dataContent as a
        // string. For typeu 16 and 18 that string is itself the message JSON, so callers parse it
        // again with JsonParser.
        return peer.awaitData(typeu, 1).get(0).get("dataContent").getAsString();
    }

    /** A chat message as the app encodes it. */
    static String message(String text, String name, boolean fromMaster) {
        // reachFlag tells who wrote the message: 1 for the master and 0 for the client. The tests
        // assert on this flag in the packets the peer receives. photoURL is always left empty.
        JsonObject o = new JsonObject();
        o.addProperty("content", text);
        o.addProperty("name", name);
        o.addProperty("photoURL", "");
        o.addProperty("reachFlag", fromMaster ? 1 : 0);
        return o.toString();
    }

    /** "咨询" on the master's card in the recommended list. */
    static MasterChatActivity consult(MasterActivity masters, String name) {
        // Each recommended master is a child of layout_add whose texts begin with the name and
        // then " |". Matching on name + " |" stops a name from also matching a longer name that
        // starts with it.
        ViewGroup rows = masters.findViewById(R.id.layout_add);
        // A one-element array lets the lambda given to waitFor keep the button it found, because a
        // lambda cannot assign a local variable.
        View[] consult = new View[1];
        waitFor(name + " among the recommended", () -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                // The loop does not stop at a match, so if several cards start with the same name,
                // the last one's button is clicked.
                if (texts(rows.getChildAt(i)).startsWith(name + " |")) consult[0] = rows.getChildAt(i).findViewById(R.id.consult);
            }
            return consult[0] != null;
        });
        click(consult[0]);
        return next(masters, MasterChatActivity.class);
    }

    static void say(MasterChatActivity chat, String text) {
        ((EditText) view(chat, R.id.et_message)).setText(text);
        click(view(chat, R.id.tv_send));
    }

    @Test
    public void theClientIsChargedForAWindowWhenTheMasterAnswersThenRatesHim() throws Exception {
        Map<String, Object> lawyer = newUser("pw", "冯律师");
        // Here 3 is the cost of one window. After the master's answer the client's 10 drops to 7
        // and the master's balance rises from 0 to 3.
        applyAs(lawyer, "法律咨询", "3", "5");
        Map<String, Object> client = newUser("pw", "陈客户");
        store().credit(uid(client), 10, "充值");
        // The peer is logged in as the lawyer, so what the client's app sends to the lawyer
        // arrives at this peer.
        ChatAppTest.Peer master = new ChatAppTest.Peer(lawyer);
        MasterActivity masters = openMasters(startApp(client));
        MasterChatActivity chat = consult(masters, "冯律师");

        say(chat, "合同怎么签？");
        JsonObject question = new JsonParser().parse(await(master, 16)).getAsJsonObject();
        assertEquals("合同怎么签？", question.get("content").getAsString());
        // reachFlag 0 shows that the client, not the master, wrote the question.
        assertEquals(0, question.get("reachFlag").getAsInt());

        master.send(client, 16, message("先看条款", "冯律师", true));
        // The master's answer makes the client's app charge the client and send typeu 20 to the
        // master. Its content is the window's close time as "yyyy-MM-dd HH:mm:ss", which the regex
        // below checks.
        String closeAt = await(master, 20);
        assertEquals(7.0, store().balance(uid(client)), 0);
        assertEquals(3.0, store().balance(uid(lawyer)), 0);
        TextView time = view(chat, R.id.time);
        // A countdown starting with "04:" shows the window has just opened and has under five
        // minutes left.
        waitFor("the window's countdown", () -> time.getVisibility() == View.VISIBLE && time.getText().toString().startsWith("04:"));
        assertTrue(texts(view(chat, R.id.recyclerView)).contains("先看条款"));
        assertTrue(closeAt.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        // A picture within the paid window: picker, upload, then an image message (typeu 18).
        java.io.File picture = new java.io.File(chat.getCacheDir(), "contract.png");
        // The file holds the 13 bytes of "contract page" in UTF-8. The history check below finds
        // the stored picture by that length.
        java.nio.file.Files.write(picture.toPath(), "contract page".getBytes(StandardCharsets.UTF_8));
        click(view(chat, R.id.image));
        android.content.Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        com.lzy.imagepicker.bean.ImageItem item = new com.lzy.imagepicker.bean.ImageItem();
        item.path = picture.getPath();
        java.util.ArrayList<com.lzy.imagepicker.bean.ImageItem> items = new java.util.ArrayList<>(Collections.singletonList(item));
        // This answers the picker the image button started, as the picker would: request code
        // 1004, plus an "extra_result_items" list holding one ImageItem that points at the file.
        shadowOf(chat).receiveResult(pick, 1004, new android.content.Intent().putExtra("extra_result_items", items));
        JsonObject image = new JsonParser().parse(await(master, 18)).getAsJsonObject();
        // The picture is uploaded before it is sent, so the typeu 18 message carries a URL under
        // the backend's files/ path, not a local path.
        assertTrue(image.get("pictureURL").getAsString().startsWith(backend.url() + "files/"));
        // In the stored history, timestamp "1" marks a picture entry, and its text is the path of
        // a local file.
        waitFor("the picture in the chat", () -> ChatDataUtils.getMasterChatHistory(uid(lawyer)).stream()
                .anyMatch(h -> "1".equals(h.getTimestamp()) && new java.io.File(h.getText()).length() == 13));

        // Advancing the main looper by six minutes takes the window past its end. The client is
        // then shown the rating popup with a good button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        waitFor("the rating", () -> popup() != null && popup().isShowing() && popup().getContentView().findViewById(R.id.good) != null);
        click(popup().getContentView().findViewById(R.id.good));
        waitForToast("评价成功");
        // The single "good" click raises the master's praise count to 1.
        assertEquals(1, ((Map<?, ?>) lawyer.get("master")).get("praise"));

        pickMenu(masters, "咨询记录");
        RecyclerView history = view(next(masters, MasterChatListActivity.class), R.id.recyclerView);
        waitFor("the consultation in the history", () -> find(history, "冯律师") != null);
    }

    @Test
    public void overTheBalanceTheChargeIsRefusedAndSendingOffersARecharge() throws Exception {
        Map<String, Object> lawyer = newUser("pw", "褚律师");
        applyAs(lawyer, "法律咨询", "3", "5");
        Map<String, Object> client = newUser("pw", "卫客户");
        // The client gets 5, which covers one window at a price of 3.
        store().credit(uid(client), 5, "充值");
        ChatAppTest.Peer master = new ChatAppTest.Peer(lawyer);
        MainActivity main = startApp(client);
        // Waits until the app has cached 5.0 in UserPrefs, so that the next line makes the cached
        // figure out of date.
        waitFor("the balance cached", () -> "5.0".equals(UserPrefs.getInstance().getUserMoney()));
        // On the server the balance is now 1, but the app still holds 5.0. The app's own check
        // lets the first question through, and only the server refuses the charge of 3.
        store().credit(uid(client), -4, "另一台手机上的消费"); // the cached balance is now stale
        MasterChatActivity chat = consult(openMasters(main), "褚律师");
        say(chat, "在吗？");
        await(master, 16);
        master.send(client, 16, message("在", "褚律师", true));
        waitFor("the answer", () -> texts(view(chat, R.id.recyclerView)).contains("在"));
        // A full second gives the refused charge time to come back. Three checks then show no
        // window opened: the balance stays 1.0, the charge time stays 0, and no typeu 20 reached
        // the peer.
        long until = System.currentTimeMillis() + 1000; // the charge request's answer ("余额不足") comes meanwhile
        waitFor("a second", () -> System.currentTimeMillis() > until);
        assertEquals(1.0, store().balance(uid(client)), 0);
        assertEquals(0L, ChatDataUtils.getChargeTime(uid(lawyer)));
        assertTrue(master.received.stream().noneMatch(o -> o.get("typeu").getAsInt() == 20));

        // The wallet shows (and keeps) the balance; sending again now asks for a recharge.
        click(view(main, R.id.myWallet));
        MyWalletActivity wallet = next(main, MyWalletActivity.class);
        click(view(wallet, R.id.rest_money));
        RestMoneyActivity balance = next(wallet, RestMoneyActivity.class);
        // Opening the balance screen refreshes the cached balance to 1.0. With that figure the
        // next send is stopped locally, before anything goes out.
        waitFor("the balance", () -> "1.0".equals(UserPrefs.getInstance().getUserMoney()));
        say(chat, "再问一个");
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("您的可币不足，是否去充值？", message.getText().toString());
        // The dialog's positive button leads to the recharge screen, YuerChongZhiActivity.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        next(chat, YuerChongZhiActivity.class);
        // Only one history entry of messageType 0 exists, so "再问一个" was never stored.
        assertEquals(1, ChatDataUtils.getMasterChatHistory(uid(lawyer)).stream().filter(h -> h.getMessageType() == 0).count());
    }

    /** Puts the app behind other apps, or in front again. */
    static void inBackground(boolean background) {
        // Makes Robolectric's ActivityManager report only this process, with BACKGROUND or
        // FOREGROUND importance. Any check of whether the app is in front sees that value.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                RuntimeEnvironment.getApplication().getPackageName(), android.os.Process.myPid(), null);
        process.importance = background ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
    }

    @Test
    public void theMasterOpensTheConsultationFromTheNotificationSeesTheWindowAndCancelsTheCharge() throws Exception {
        Map<String, Object> lawyer = newUser("pw", "蒋律师");
        // The price here is 4: the client goes from 10 to 6, and the master ends at 4 until the
        // refund.
        applyAs(lawyer, "法律咨询", "4", "5");
        Map<String, Object> client = newUser("pw", "沈客户");
        store().credit(uid(client), 10, "充值");
        MainActivity main = startApp(lawyer);
        MasterActivity masters = openMasters(main);
        // The app must know this user is a master before the question arrives.
        waitFor("my state as a master", () -> UserPrefs.getInstance().isMySelfIsMaster());
        ChatAppTest.Peer asker = new ChatAppTest.Peer(client);

        // With the app in the background, the incoming question is posted as a notification
        // instead of being shown.
        inBackground(true);
        asker.send(lawyer, 16, message("请问离婚怎么办", "沈客户", false));
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor("the notification", () -> !shadowOf(notifications).getAllNotifications().isEmpty());
        inBackground(false);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        // The notification's saved intent opens MasterChatListActivity directly, and the test
        // builds that activity from it.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        MasterChatListActivity history = Robolectric.buildActivity(MasterChatListActivity.class, tap).setup().get();
        RecyclerView rows = view(history, R.id.recyclerView);
        waitFor("the consultation", () -> find(rows, "沈客户") != null);
        // The row shows the question text followed by an unread count of 1.
        assertTrue(texts(rows).contains("请问离婚怎么办 | 1 |"));

        clickText(rows, "沈客户");
        MasterChatActivity chat = next(history, MasterChatActivity.class);
        // "master->common" marks a chat opened from the master's side, which sends its messages
        // with reachFlag 1.
        assertEquals("master->common", chat.getIntent().getStringExtra("master"));
        say(chat, "先协商");
        JsonObject answer = new JsonParser().parse(await(asker, 16)).getAsJsonObject();
        assertEquals(1, answer.get("reachFlag").getAsInt());

        // The client's app is charged on this answer and tells the window's end (typeu 20).
        String token = store().issueToken(client);
        // The test does what the client's app did in the first test: it charges through
        // chargeMaster with a fresh token and the lawyer as tal_uid. It then forwards the returned
        // close_at to the master as typeu 20.
        String body = "{\"uid\":\"" + uid(client) + "\",\"token\":\"" + token + "\",\"tal_uid\":\"" + uid(lawyer) + "\"}";
        SimpleBean charged = ApiClient.getInstance().createService(YouLianTongApi.class)
                .chargeMaster(RequestBody.create(MediaType.parse("application/json"), body)).execute().body();
        asker.send(lawyer, 20, charged.getInfo().getClose_at());
        TextView time = view(chat, R.id.time);
        waitFor("the window's countdown", () -> time.getVisibility() == View.VISIBLE && time.getText().toString().startsWith("04:"));
        assertEquals(6.0, store().balance(uid(client)), 0);
        assertEquals(4.0, store().balance(uid(lawyer)), 0);
        // After a reload, the consultation with the charged client is the first row.
        history.reloadChats();
        assertTrue(texts(rows).startsWith("沈客户 |"));

        // Six minutes later the master sees a cancel button. Cancelling returns the 4 to the
        // client (back to 10), takes it from the master (down to 0) and hides the button again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        View cancel = view(chat, R.id.cancel);
        waitFor("the cancel button", () -> cancel.getVisibility() == View.VISIBLE);
        click(cancel);
        waitFor("the refund", () -> store().balance(uid(client)) == 10.0);
        assertEquals(0.0, store().balance(uid(lawyer)), 0);
        waitFor("the cancel button gone", () -> cancel.getVisibility() != View.VISIBLE);
    }
}
