/*
 * Helpers for chat tests that run the app as one signed-in user while other users are played from
 * the test over UDP. startAs goes through the login screen and waits until the IM server reports
 * that user online; messageTab and openConversation then reach a ChatActivity, and rows, history,
 * pickPicture, upload and assertSameFile feed or inspect what the screens show and store. Peer is
 * a small IM client on its own socket and daemon thread: it logs in, sends data packets,
 * acknowledges each incoming data packet and keeps one copy per fingerprint in received, which
 * awaitData filters by typeu. Closing a Peer logs it out and closes its socket.
 */
package com.dradavia.gxjkz.youliantong.IM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dradavia.gxjkz.youliantong.AppTest;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.entity.ChatHistory;
import com.dradavia.gxjkz.youliantong.main.Main.LoginActivity;
import com.dradavia.gxjkz.youliantong.main.Main.MainActivity;
import com.dradavia.gxjkz.youliantong.main.Message.MessageFragment;
import com.dradavia.gxjkz.youliantong.utils.ChatDataUtils;
import com.dradavia.youliantong.network.ApiClient;
import com.dradavia.youliantong.network.YouLianTongApi;
import com.dradavia.gxjkz.youliantong.utils.hash.SignHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/** Chat tests: the app signs in as one user; others speak the IM wire protocol from the test (Peer). */
public abstract class ChatAppTest extends AppTest {

    /**
     * Runs before each test so the app holds the storage permission; pickPicture writes its
     * picture into the external cache directory.
     */
    @Before
    public void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Signs in on the login screen as a person would, and waits for the IM login. */
    protected static MainActivity startAs(Map<String, Object> user) {
        // The login screen's own click handler performs the real login against the test backend,
        // so the phone and password must be those newUser stored.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) view(login, R.id.phone)).setText((String) user.get("tel"));
        ((EditText) view(login, R.id.password)).setText((String) user.get("pwd"));
        view(login, R.id.login).performClick();
        // next waits for the login screen to start MainActivity and builds it; the IM wait follows
        // so packets a Peer sends afterwards find the user online.
        MainActivity main = next(login, MainActivity.class);
        waitFor("IM login", () -> im.isOnline(uid(user)));
        return main;
    }

    /** Puts the app's process in front (IMPORTANCE_FOREGROUND) or behind other apps. */
    protected static void appImportance(int importance) {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
        process.importance = importance;
        // Robolectric's ActivityManager then reports just this one process, so code asking whether
        // the app is in front sees the given importance.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
    }

    /** Opens the message tab. */
    protected static MessageFragment messageTab(MainActivity main) {
        view(main, R.id.layout_message).performClick();
        waitFor("idle", () -> true); // ButterKnife takes the next click once the looper has run
        // The fragment is found by type among those attached, so the tab must already have been
        // added; otherwise the AssertionError below is thrown.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageFragment) return (MessageFragment) f;
        }
        throw new AssertionError("no message tab");
    }

    /** Taps a row of the message tab; the conversation opens. */
    protected static ActivityController<ChatActivity> openConversation(MainActivity main, int row) {
        // Each row's R.id.layout takes the tap; the intent it started is checked to target
        // ChatActivity and the activity is built from it, returning the controller so callers can
        // pause it.
        rows(messageTab(main).getView().findViewById(R.id.recyclerView)).get(row).findViewById(R.id.layout).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(ChatActivity.class, open).setup();
    }

    /** The rows a list shows, laid out on a phone-sized screen. */
    protected static List<View> rows(RecyclerView list) {
        // waitFor with an always-true condition runs the main looper once, so pending list updates
        // land before layout.
        waitFor("idle", () -> true);
        // The list is measured and laid out at 1080 by 5000, so its children are the rows that fit
        // in that area.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    /** The signed-in user's messages with peer, oldest first. */
    protected static List<ChatHistory> history(Map<String, Object> peer) {
        // Reads the app's local history keyed by the peer's uid, so it shows what the app saved
        // rather than what the server holds.
        return ChatDataUtils.getChatHistory(uid(peer));
    }

    /**
     * Body of a chat message as the tests send it from a peer: text, the sender's display name, an
     * empty photo URL and reachFlag 0.
     */
    protected static JsonObject payload(String content, String name) {
        JsonObject json = new JsonObject();
        json.addProperty("content", content);
        json.addProperty("name", name);
        json.addProperty("photoURL", "");
        json.addProperty("reachFlag", 0);
        return json;
    }

    /** Uploads bytes as user's phone would (Qiniu's form upload to the stand-in); returns the picture's URL. */
    protected static String upload(Map<String, Object> user, byte[] data) throws Exception {
        // A fresh token for the user is exchanged for an upload token through the app's own API
        // client, signed with SignHelper over "token=" plus the token.
        String token = store().issueToken(user);
        String upToken = ApiClient.getInstance().createService(YouLianTongApi.class)
                .getQiniuToken(token, SignHelper.hash("token=" + token)).execute().body().getUptoken();
        // The key the upload answers with is appended to ylt.image.url, the same base the app uses
        // for image links.
        return System.getProperty("ylt.image.url") + ApiClient.newUploadManager().syncPut(data, null, upToken, null).response.getString("key");
    }

    /**
     * Reads the whole stream into memory; try-with-resources closes it even if reading fails.
     */
    private static byte[] read(InputStream in) throws Exception {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = input.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    /** Answers the picture picker the screen has just opened with one new picture, as the picker does. */
    protected static void pickPicture(Activity screen) throws Exception {
        // The screen must just have started the picker for a result; that request is taken and
        // checked to target ImageGridActivity.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), pick.intent.getComponent().getClassName());
        ImageItem item = new ImageItem();
        // The content includes the file's random name, so two picked pictures differ in bytes and
        // assertSameFile cannot match the wrong one.
        File file = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), UUID.randomUUID() + ".png");
        Files.write(file.toPath(), ("picture " + file.getName()).getBytes(StandardCharsets.UTF_8));
        item.path = file.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // The result goes back on the picker's own request intent with result code 1004 and the
        // picked list under extra_result_items.
        shadowOf(screen).receiveResult(pick.intent, 1004, new Intent().putExtra("extra_result_items", items));
    }

    protected static void assertSameFile(String url, String localPath) throws Exception {
        // The local path must name a non-empty file whose bytes equal those downloaded from the
        // URL, so the upload carried the picture unchanged.
        assertTrue(localPath, new File(localPath).length() > 0);
        assertTrue(Arrays.equals(read(new URL(url).openStream()), Files.readAllBytes(new File(localPath).toPath())));
    }

    /** Another user's IM client, speaking the wire format from the test: logs in, sends, acks and keeps what arrives. */
    public static class Peer implements AutoCloseable {
        final String uid;
        /**
         * Copy-on-write because the receiver thread appends while the test thread iterates it in
         * awaitData.
         */
        public final List<JsonObject> received = new CopyOnWriteArrayList<>();
        private final DatagramSocket socket;
        /**
         * Volatile so the test thread's waitFor sees the receiver thread's write.
         */
        private volatile boolean loggedIn;

        public Peer(Map<String, Object> user) throws Exception {
            uid = uid(user);
            // connect fixes the remote address, so the DatagramPacket built in send needs no
            // destination.
            socket = new DatagramSocket();
            socket.connect(new InetSocketAddress("127.0.0.1", im.getPort()));
            // The receiver starts before the login goes out so the reply is not missed; as a
            // daemon it does not keep the JVM alive.
            Thread receiver = new Thread(this::receive, "peer-" + uid);
            receiver.setDaemon(true);
            receiver.start();
            JsonObject login = new JsonObject();
            login.addProperty("loginUserId", uid);
            // The stored password serves as the login token.
            login.addProperty("loginToken", (String) user.get("pwd"));
            // A type 0 packet to "0" without fingerprint logs in; waitFor then runs until the
            // receiver sets loggedIn, failing after 10 s.
            send(0, login.toString(), "0", null, -1);
            waitFor("peer login", () -> loggedIn);
        }

        /** Sends data to a user as the app's client does (QoS, a new fingerprint). */
        public void send(Map<String, Object> to, int typeu, Object data) throws Exception {
            // Data packets are type 2 with QoS and a random fingerprint, so each call is a
            // distinct message.
            send(2, data.toString(), uid(to), UUID.randomUUID().toString(), typeu);
        }

        /** The data packets that arrived with this typeu, waiting for count of them. */
        public List<JsonObject> awaitData(int typeu, int count) {
            List<JsonObject> found = new ArrayList<>();
            // found is rebuilt on each poll because received keeps growing; it returns once at
            // least count match, so it may hold more than count.
            waitFor(count + " packets of typeu " + typeu + " at the peer", () -> {
                found.clear();
                for (JsonObject p : received) if (p.get("typeu").getAsInt() == typeu) found.add(p);
                return found.size() >= count;
            });
            return found;
        }

        public static JsonObject content(JsonObject packet) {
            // dataContent is a JSON string inside the packet, parsed here into its own object.
            return new JsonParser().parse(packet.get("dataContent").getAsString()).getAsJsonObject();
        }

        private void send(int type, String data, String to, String fp, int typeu) throws Exception {
            JsonObject p = new JsonObject();
            p.addProperty("type", type);
            p.addProperty("dataContent", data);
            p.addProperty("from", uid);
            p.addProperty("to", to);
            p.addProperty("fp", fp);
            // Only type 2 data packets ask for QoS; login, ack and logout packets do not.
            p.addProperty("QoS", type == 2);
            p.addProperty("typeu", typeu);
            byte[] bytes = p.toString().getBytes(StandardCharsets.UTF_8);
            socket.send(new DatagramPacket(bytes, bytes.length));
        }

        private void receive() {
            // One 16 KiB buffer is reused; each packet is decoded only up to its own length.
            byte[] buffer = new byte[16384];
            while (!socket.isClosed()) {
                try {
                    DatagramPacket d = new DatagramPacket(buffer, buffer.length);
                    socket.receive(d);
                    JsonObject p = new JsonParser().parse(new String(d.getData(), 0, d.getLength(), StandardCharsets.UTF_8)).getAsJsonObject();
                    int type = p.get("type").getAsInt();
                    // Type 50 is the reply that ends the constructor's login wait.
                    if (type == 50) loggedIn = true;
                    if (type == 2) {
                        String fp = p.get("fp").getAsString();
                        // Each data packet is acknowledged with type 4 carrying its fingerprint,
                        // even a repeat, but only the first copy of a fingerprint is kept.
                        send(4, fp, p.get("from").getAsString(), null, -1);
                        if (received.stream().noneMatch(r -> r.get("fp").getAsString().equals(fp))) received.add(p);
                    }
                } catch (Exception e) {
                    // A packet that fails to parse or acknowledge is dropped and the loop goes on;
                    // an error after close ends the thread.
                    if (socket.isClosed()) return;
                }
            }
        }

        /** Logs out, so what is sent to this user waits in the offline queue. */
        @Override
        public void close() throws Exception {
            // The socket is closed only after the server shows the user offline, so the receiver
            // thread then leaves its loop.
            send(3, "{}", "0", null, -1);
            waitFor("peer logout", () -> !im.isOnline(uid));
            socket.close();
        }
    }
}
