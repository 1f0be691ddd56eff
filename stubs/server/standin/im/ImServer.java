// Stand-in for the app's IM server (MobileIMSDK's server side), plain JDK + Gson. It runs inside the
// tests' JVM or alone (main). UDP, one JSON object per datagram (the client side is
// stubs/lib/net/openmob/mobileimsdk/android/core/LocalUDPDataReciever, which describes the format):
// login with any token, keep-alive, relay of data between logged-in users, duplicates dropped by
// fingerprint, and a queue for users who are offline that the backend stand-in hands out (takeOffline).
package standin.im;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ImServer {
    static final int TYPE_LOGIN = 0, TYPE_KEEP_ALIVE = 1, TYPE_COMMON_DATA = 2, TYPE_LOGOUT = 3, TYPE_RECEIVED = 4,
            TYPE_LOGIN_RESPONSE = 50, TYPE_KEEP_ALIVE_RESPONSE = 51, TYPE_ERROR = 52;
    /** Largest datagram taken and sent; the client's buffer is the same. */
    static final int BUFFER = 16384;
    /** A relayed message unacknowledged after SENDS sends, RESEND_MS apart, goes to the offline queue. */
    private static final long RESEND_MS = 2000;
    private static final int SENDS = 3;
    /** A user silent this long (the client sends a keep-alive every 10 s) is logged out. */
    private static final long SESSION_MS = 40000;

    private static class Session {
        final SocketAddress address;
        long lastSeen = System.currentTimeMillis();

        Session(SocketAddress address) {
            this.address = address;
        }
    }

    private static class Delivery {
        final String to, json;
        final JsonObject packet;
        long sentAt;
        int sends;

        Delivery(String to, JsonObject packet) {
            this.to = to;
            this.packet = packet;
            this.json = packet.toString();
        }
    }

    private final DatagramSocket socket;
    private final ScheduledExecutorService timer;
    private final Map<String, Session> online = new HashMap<>();
    private final Map<String, Delivery> deliveries = new LinkedHashMap<>();
    private final Map<String, List<Map<String, Object>>> offline = new HashMap<>();
    private final Set<String> seen = new LinkedHashSet<>();

    /** Listens on the UDP port (0 = any free one, see getPort()) of every local address. */
    public ImServer(int port) throws SocketException {
        socket = new DatagramSocket(port);
        Thread receiver = new Thread(this::receiveLoop, "ImServer-" + getPort());
        receiver.setDaemon(true);
        receiver.start();
        timer = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "ImServer-timer");
            t.setDaemon(true);
            return t;
        });
        timer.scheduleWithFixedDelay(this::tick, 500, 500, TimeUnit.MILLISECONDS);
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    public void stop() {
        timer.shutdownNow();
        socket.close();
    }

    public synchronized boolean isOnline(String uid) {
        return online.containsKey(uid);
    }

    /** Hands out and forgets the messages queued for uid: maps {fromUserId, dataContent, fingerPrint, typeu (Integer)}. */
    public synchronized List<Map<String, Object>> takeOffline(String uid) {
        List<Map<String, Object>> messages = offline.remove(uid);
        return messages == null ? new ArrayList<>() : messages;
    }

    private void receiveLoop() {
        byte[] buffer = new byte[BUFFER];
        while (!socket.isClosed()) {
            DatagramPacket datagram = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(datagram);
                JsonObject packet = new JsonParser().parse(new String(datagram.getData(), 0, datagram.getLength(), StandardCharsets.UTF_8)).getAsJsonObject();
                handle(packet, datagram.getSocketAddress());
            } catch (IOException e) {
                if (socket.isClosed()) return;
            } catch (RuntimeException e) {
                System.out.println("[im] bad packet: " + e);
            }
        }
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    private synchronized void handle(JsonObject p, SocketAddress address) {
        int type = p.get("type").getAsInt();
        String from = text(p, "from");
        if (type == TYPE_LOGIN) {
            String uid = text(new JsonParser().parse(text(p, "dataContent")).getAsJsonObject(), "loginUserId");
            if (uid == null || uid.isEmpty()) {
                send(address, packet(TYPE_LOGIN_RESPONSE, "{\"code\":4}", "0", uid, null, false));
                return;
            }
            // A client logs in as one user at a time: a former user on the same address is logged out.
            online.values().removeIf(s -> s.address.equals(address));
            online.put(uid, new Session(address));
            System.out.println("[im] login " + uid + " from " + address);
            send(address, packet(TYPE_LOGIN_RESPONSE, "{\"code\":0}", "0", uid, null, false));
            return;
        }
        Session session = from == null ? null : online.get(from);
        if (session == null || !session.address.equals(address)) {
            if (type == TYPE_KEEP_ALIVE || type == TYPE_COMMON_DATA) {
                JsonObject error = new JsonObject();
                error.addProperty("errorCode", 301);
                error.addProperty("errorMsg", "未登录或会话已过期");
                send(address, packet(TYPE_ERROR, error.toString(), "0", from, null, false));
            }
            return;
        }
        session.lastSeen = System.currentTimeMillis();
        switch (type) {
            case TYPE_KEEP_ALIVE:
                send(address, packet(TYPE_KEEP_ALIVE_RESPONSE, "{}", "0", from, null, false));
                break;
            case TYPE_LOGOUT:
                online.remove(from);
                System.out.println("[im] logout " + from);
                break;
            case TYPE_COMMON_DATA:
                relay(p, from, address);
                break;
            case TYPE_RECEIVED:
                deliveries.remove(text(p, "dataContent"));
                break;
            default:
                break;
        }
    }

    /** Acks the sender at once; the server then delivers (and resends) itself or queues the data. */
    private void relay(JsonObject p, String from, SocketAddress address) {
        String fp = text(p, "fp");
        if (fp == null) {
            fp = UUID.randomUUID().toString();
            p.addProperty("fp", fp);
        }
        if (p.has("QoS") && p.get("QoS").getAsBoolean()) {
            send(address, packet(TYPE_RECEIVED, fp, "0", from, null, false));
        }
        if (!seen.add(fp)) return; // a resend of data already taken
        if (seen.size() > 10000) {
            Iterator<String> it = seen.iterator();
            it.next();
            it.remove();
        }
        String to = text(p, "to");
        p.addProperty("QoS", true);
        Delivery delivery = new Delivery(to, p);
        if (online.containsKey(to)) {
            deliveries.put(fp, delivery);
            deliver(delivery);
        } else {
            queue(delivery);
        }
    }

    private void deliver(Delivery d) {
        send(online.get(d.to).address, d.json);
        d.sentAt = System.currentTimeMillis();
        d.sends++;
    }

    private void queue(Delivery d) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("fromUserId", text(d.packet, "from"));
        message.put("dataContent", text(d.packet, "dataContent"));
        message.put("fingerPrint", text(d.packet, "fp"));
        message.put("typeu", d.packet.has("typeu") ? d.packet.get("typeu").getAsInt() : -1);
        offline.computeIfAbsent(d.to, k -> new ArrayList<>()).add(message);
        System.out.println("[im] queued for offline " + d.to + " from " + message.get("fromUserId"));
    }

    /** Every 500 ms: resends unacknowledged deliveries (or queues them), ends silent sessions. */
    private synchronized void tick() {
        long now = System.currentTimeMillis();
        online.entrySet().removeIf(e -> {
            boolean expired = now - e.getValue().lastSeen > SESSION_MS;
            if (expired) System.out.println("[im] session expired " + e.getKey());
            return expired;
        });
        for (Iterator<Delivery> it = deliveries.values().iterator(); it.hasNext(); ) {
            Delivery d = it.next();
            if (now - d.sentAt < RESEND_MS) continue;
            if (d.sends >= SENDS || !online.containsKey(d.to)) {
                it.remove();
                queue(d);
            } else {
                deliver(d);
            }
        }
    }

    private static String packet(int type, String dataContent, String from, String to, String fp, boolean qos) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("dataContent", dataContent);
        o.addProperty("from", from);
        o.addProperty("to", to);
        o.addProperty("fp", fp);
        o.addProperty("QoS", qos);
        o.addProperty("typeu", -1);
        return o.toString();
    }

    private void send(SocketAddress address, String json) {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        try {
            socket.send(new DatagramPacket(bytes, bytes.length, address));
        } catch (IOException e) {
            System.out.println("[im] send to " + address + " failed: " + e);
        }
    }

    /** Standalone: java standin.im.ImServer [port] (default: the setting ylt.im.port, else 9527). */
    public static void main(String[] args) throws Exception {
        ImServer server = new ImServer(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("ylt.im.port", 9527));
        System.out.println("[im] IM server on UDP port " + server.getPort());
        Thread.currentThread().join();
    }
}
