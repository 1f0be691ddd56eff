// Stand-in for MobileIMSDK's Android client (net.openmob.mobileimsdk.android.core): the UDP link to the
// IM server. It owns the socket, a receive thread, and a worker thread that sends, keeps the link
// alive, resends unacknowledged data (QoS) and logs in again after a lost link or a 301 answer.
// Wire format (UTF-8 JSON, one per datagram, at most BUFFER bytes):
//   {"type":int,"dataContent":String,"from":String,"to":String,"fp":String,"QoS":bool,"typeu":int}
// types: 0 login (dataContent {"loginUserId","loginToken"}), 1 keep-alive, 2 data, 3 logout,
// 4 received (dataContent = the acknowledged fp), 50 login answer ({"code"}), 51 keep-alive answer,
// 52 error ({"errorCode","errorMsg"}). standin.im.ImServer is the server side.
package net.openmob.mobileimsdk.android.core;

import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.openmob.mobileimsdk.android.ClientCoreSDK;
import net.openmob.mobileimsdk.android.conf.ConfigEntity;
import net.openmob.mobileimsdk.android.event.ChatBaseEvent;
import net.openmob.mobileimsdk.android.event.ChatTransDataEvent;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class LocalUDPDataReciever {
    private static final String TAG = "LocalUDPDataReciever";
    static final int TYPE_LOGIN = 0, TYPE_KEEP_ALIVE = 1, TYPE_COMMON_DATA = 2, TYPE_LOGOUT = 3, TYPE_RECEIVED = 4,
            TYPE_LOGIN_RESPONSE = 50, TYPE_KEEP_ALIVE_RESPONSE = 51, TYPE_ERROR = 52;
    /** Datagram size limit, both ways. */
    public static final int BUFFER = 16384;
    private static final long TICK_MS = 2000, KEEP_ALIVE_MS = 10000, LINK_LOST_MS = 25000, QOS_RESEND_MS = 3000;
    private static final int QOS_SENDS = 3;
    private static LocalUDPDataReciever instance;

    final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "IM-worker");
        t.setDaemon(true);
        return t;
    });
    private volatile DatagramSocket socket;
    private InetSocketAddress server;
    private ScheduledFuture<?> ticker;
    private volatile String loginUserId, loginToken;
    private volatile boolean connected;
    private volatile long lastHeard;
    private long lastSent;
    /** Sent data waiting for its ack, by fp (worker thread only). */
    private final Map<String, Pending> pending = new LinkedHashMap<>();
    /** Recently received fps, to drop resent duplicates (receive thread only). */
    private final Map<String, Boolean> received = new LinkedHashMap<String, Boolean>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Boolean> eldest) {
            return size() > 1000;
        }
    };

    private static class Pending {
        final String json;
        long sentAt;
        int sends;

        Pending(String json) {
            this.json = json;
        }
    }

    public static synchronized LocalUDPDataReciever getInstance() {
        if (instance == null) instance = new LocalUDPDataReciever();
        return instance;
    }

    static String packet(int type, String dataContent, String from, String to, String fp, boolean qos, int typeu) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("dataContent", dataContent);
        o.addProperty("from", from);
        o.addProperty("to", to);
        o.addProperty("fp", fp);
        o.addProperty("QoS", qos);
        o.addProperty("typeu", typeu);
        return o.toString();
    }

    /** Worker thread: (re)opens the socket to ConfigEntity's server and sends the login. */
    int login(String userId, String token) {
        if (ConfigEntity.serverIP == null || ConfigEntity.serverIP.isEmpty() || ConfigEntity.serverUDPPort <= 0) return 205;
        if (userId == null || userId.isEmpty()) return 4;
        try {
            InetSocketAddress target = new InetSocketAddress(InetAddress.getByName(ConfigEntity.serverIP), ConfigEntity.serverUDPPort);
            if (socket == null || !target.equals(server)) {
                closeSocket();
                DatagramSocket s = new DatagramSocket();
                s.connect(target);
                server = target;
                socket = s;
                Thread receiver = new Thread(() -> receiveLoop(s), "IM-receiver");
                receiver.setDaemon(true);
                receiver.start();
            }
        } catch (IOException e) {
            Log.e(TAG, "cannot reach " + ConfigEntity.serverIP + ":" + ConfigEntity.serverUDPPort, e);
            return 3;
        }
        loginUserId = userId;
        loginToken = token;
        connected = false;
        if (ticker == null) ticker = worker.scheduleWithFixedDelay(this::tick, TICK_MS, TICK_MS, TimeUnit.MILLISECONDS);
        return sendLogin();
    }

    private int sendLogin() {
        JsonObject login = new JsonObject();
        login.addProperty("loginUserId", loginUserId);
        login.addProperty("loginToken", loginToken);
        return send(packet(TYPE_LOGIN, login.toString(), loginUserId, "0", null, false, -1));
    }

    /** Any thread: queues data for the worker, which sends it once logged in and until acked. */
    int sendCommonData(String dataContent, String toUserId, int typeu) {
        if (socket == null || loginUserId == null) return 3;
        String fp = UUID.randomUUID().toString();
        String json = packet(TYPE_COMMON_DATA, dataContent, loginUserId, toUserId, fp, true, typeu);
        if (toUserId == null || json.getBytes(StandardCharsets.UTF_8).length > BUFFER) return 4;
        worker.execute(() -> {
            pending.put(fp, new Pending(json));
            resendPending();
        });
        return 0;
    }

    /** Any thread: the worker sends the logout, then stops keeping the link, resending and logging in. */
    int logout() {
        if (socket == null || loginUserId == null) return 3;
        worker.execute(() -> {
            if (loginUserId != null) send(packet(TYPE_LOGOUT, "{}", loginUserId, "0", null, false, -1));
            loginUserId = null;
            connected = false;
            pending.clear();
        });
        return 0;
    }

    private int send(String json) {
        DatagramSocket s = socket;
        if (s == null) return 3;
        try {
            byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
            s.send(new DatagramPacket(bytes, bytes.length));
            lastSent = System.currentTimeMillis();
            return 0;
        } catch (IOException e) {
            Log.w(TAG, "send failed: " + e);
            return 3;
        }
    }

    /** Worker thread, every TICK_MS: relogin, keep-alive, lost-link check, QoS resends. */
    private void tick() {
        long now = System.currentTimeMillis();
        if (loginUserId == null || socket == null) return;
        if (!connected) {
            sendLogin();
            return;
        }
        if (now - lastHeard > LINK_LOST_MS) {
            connected = false;
            Log.w(TAG, "link lost, logging in again");
            ClientCoreSDK.post(() -> {
                ChatBaseEvent event = ClientCoreSDK.getInstance().getChatBaseEvent();
                if (event != null) event.onLinkCloseMessage(-1);
            });
            sendLogin();
            return;
        }
        if (now - lastSent >= KEEP_ALIVE_MS) send(packet(TYPE_KEEP_ALIVE, "{}", loginUserId, "0", null, false, -1));
        resendPending();
    }

    /** Worker thread: sends what is due while logged in; data unacked after QOS_SENDS sends is dropped. */
    private void resendPending() {
        if (!connected) return;
        long now = System.currentTimeMillis();
        for (Iterator<Map.Entry<String, Pending>> it = pending.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Pending> entry = it.next();
            Pending p = entry.getValue();
            if (now - p.sentAt < QOS_RESEND_MS) continue;
            if (p.sends >= QOS_SENDS) {
                // The library reports data that stays unacknowledged through
                // MessageQoSEvent.messagesLost; here it is only logged and dropped, so the app is
                // never told of the loss.
                Log.w(TAG, "message lost (no ack): " + entry.getKey());
                it.remove();
            } else {
                send(p.json);
                p.sentAt = now;
                p.sends++;
            }
        }
    }

    private void receiveLoop(DatagramSocket s) {
        byte[] buffer = new byte[BUFFER];
        while (!s.isClosed()) {
            DatagramPacket datagram = new DatagramPacket(buffer, buffer.length);
            try {
                s.receive(datagram);
                handle(new String(datagram.getData(), 0, datagram.getLength(), StandardCharsets.UTF_8));
            } catch (IOException e) {
                if (s.isClosed()) return;
                try {
                    Thread.sleep(200); // e.g. port unreachable while the server is down
                } catch (InterruptedException ie) {
                    return;
                }
            } catch (RuntimeException e) {
                Log.w(TAG, "bad packet: " + e);
            }
        }
    }

    /** Receive thread. */
    private void handle(String json) {
        JsonObject p = new JsonParser().parse(json).getAsJsonObject();
        lastHeard = System.currentTimeMillis();
        String data = p.has("dataContent") && !p.get("dataContent").isJsonNull() ? p.get("dataContent").getAsString() : null;
        switch (p.get("type").getAsInt()) {
            case TYPE_LOGIN_RESPONSE: {
                int code = new JsonParser().parse(data).getAsJsonObject().get("code").getAsInt();
                connected = code == 0;
                if (code == 0) {
                    worker.execute(this::resendPending);
                } else {
                    loginUserId = null;
                }
                ClientCoreSDK.post(() -> {
                    ChatBaseEvent event = ClientCoreSDK.getInstance().getChatBaseEvent();
                    if (event != null) event.onLoginMessage(code);
                });
                break;
            }
            case TYPE_COMMON_DATA: {
                String fp = p.has("fp") && !p.get("fp").isJsonNull() ? p.get("fp").getAsString() : null;
                String from = p.get("from").getAsString();
                int typeu = p.get("typeu").getAsInt();
                if (fp != null && p.has("QoS") && p.get("QoS").getAsBoolean()) {
                    worker.execute(() -> send(packet(TYPE_RECEIVED, fp, loginUserId, from, null, false, -1)));
                }
                if (fp != null && received.put(fp, Boolean.TRUE) != null) break;
                ClientCoreSDK.post(() -> {
                    ChatTransDataEvent event = ClientCoreSDK.getInstance().getChatTransDataEvent();
                    if (event != null) event.onTransBuffer(fp, from, data, typeu);
                });
                break;
            }
            case TYPE_RECEIVED:
                // The library calls MessageQoSEvent.messagesBeReceived when an ack arrives; here
                // the ack only removes that fp from pending, which ends its resends, and the app
                // is not told.
                worker.execute(() -> pending.remove(data));
                break;
            case TYPE_ERROR: {
                JsonObject error = new JsonParser().parse(data).getAsJsonObject();
                int code = error.get("errorCode").getAsInt();
                String message = error.has("errorMsg") ? error.get("errorMsg").getAsString() : "";
                if (code == 301) connected = false; // the next tick logs in again
                ClientCoreSDK.post(() -> {
                    ChatTransDataEvent event = ClientCoreSDK.getInstance().getChatTransDataEvent();
                    if (event != null) event.onErrorResponse(code, message);
                });
                break;
            }
            default: // TYPE_KEEP_ALIVE_RESPONSE: lastHeard is enough
                break;
        }
    }

    private void closeSocket() {
        if (socket != null) socket.close();
        socket = null;
        server = null;
    }

    /** Closes the link and forgets the login (ClientCoreSDK.release). */
    public void stop() {
        worker.execute(() -> {
            loginUserId = null;
            connected = false;
            pending.clear();
            if (ticker != null) ticker.cancel(false);
            ticker = null;
            closeSocket();
        });
    }
}
