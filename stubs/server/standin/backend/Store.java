/*
 * Stand-in backend's state, in memory: the users (profile fields under their JSON names), the tokens
 * handed out at login, and each user's coin balance with the ledger of its changes.
 */
package standin.backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class Store {

    public final Map<String, Map<String, Object>> users = new ConcurrentHashMap<>();
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** The last SMS code sent to each phone (what the SMS gateway would have delivered). */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    public final List<Map<String, Object>> ledger = new ArrayList<>();
    /** Upload tokens handed out; the upload endpoint takes no other. */
    public final Set<String> uploadTokens = ConcurrentHashMap.newKeySet();
    /**
     * Who follows whom: uid -> cuid -> {ctct_type (relation type), attention (heart level),
     * attt_type}. A contact is someone the user follows; the chains between users run along these.
     */
    public final Map<String, Map<String, Map<String, Object>>> follows = new ConcurrentHashMap<>();
    /** uid -> the uids that user has blocked. */
    public final Map<String, Set<String>> blacklist = new ConcurrentHashMap<>();
    /**
     * Red packets, one map each under the names the envelope lists read (envelope_id, create_uid,
     * to_uid, face_value, is_used, ...).
     */
    public final List<Map<String, Object>> envelopes = Collections.synchronizedList(new ArrayList<>());
    /**
     * The latest app version published (getNewVersion answers it to older apps): appVersion,
     * appDownUrl, forceVal (2: forced), updataInfo. Null: none published.
     */
    public volatile Map<String, Object> latestVersion;
    private final AtomicInteger ids = new AtomicInteger(10000);

    public String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    public synchronized Map<String, Object> addUser(String tel, String pwd) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("uid", UUID.randomUUID().toString());
        u.put("tel", tel);
        u.put("pwd", pwd);
        u.put("name", "");
        u.put("invitationCode", nextId());
        u.put("balance", 0.0);
        users.put((String) u.get("uid"), u);
        return u;
    }

    public Map<String, Object> byUid(String uid) {
        return uid == null ? null : users.get(uid);
    }

    public Map<String, Object> byTel(String tel) {
        for (Map<String, Object> u : users.values()) {
            if (u.get("tel").equals(tel)) return u;
        }
        return null;
    }

    public Map<String, Object> byToken(String token) {
        return token == null ? null : byUid(tokens.get(token));
    }

    /** uid's relation to cuid, made on first use. */
    public Map<String, Object> follow(String uid, String cuid) {
        return follows.computeIfAbsent(uid, k -> new ConcurrentHashMap<>()).computeIfAbsent(cuid, k -> {
            Map<String, Object> f = new ConcurrentHashMap<>();
            f.put("ctct_type", 0);
            f.put("attention", 0);
            f.put("attt_type", 0);
            return f;
        });
    }

    public Set<String> blocked(String uid) {
        return blacklist.computeIfAbsent(uid, k -> ConcurrentHashMap.newKeySet());
    }

    public String issueToken(Map<String, Object> user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, (String) user.get("uid"));
        return token;
    }

    /** The user's public profile: every field but the password. */
    public static Map<String, Object> profile(Map<String, Object> user) {
        Map<String, Object> p = new LinkedHashMap<>(user);
        p.remove("pwd");
        return p;
    }

    public synchronized double balance(String uid) {
        return (Double) byUid(uid).get("balance");
    }

    /**
     * Adds amount (negative: takes it) to the user's coins and records it in the ledger; refuses
     * to go below zero.
     */
    public synchronized void credit(String uid, double amount, String note) {
        Map<String, Object> u = byUid(uid);
        double now = (Double) u.get("balance") + amount;
        if (now < 0) throw new Backend.Refused("余额不足");
        u.put("balance", now);
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("uid", uid);
        entry.put("amount", amount);
        entry.put("note", note);
        entry.put("create_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        ledger.add(entry);
    }

    /** Records a red packet from sender to receiver, unopened, in the lists the app reads. */
    public Map<String, Object> addEnvelope(Map<String, Object> sender, Map<String, Object> to, double value,
                                           String type, String message) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("envelope_id", nextId());
        e.put("create_uid", sender.get("uid"));
        e.put("create_username", sender.get("name"));
        e.put("create_userphoto", sender.get("portrait_photo"));
        e.put("to_uid", to.get("uid"));
        e.put("to_username", to.get("name"));
        e.put("to_userphoto", to.get("portrait_photo"));
        e.put("face_value", value);
        e.put("env_type", type);
        e.put("env_msg", message);
        e.put("create_tm", now);
        e.put("post_tm", now);
        e.put("is_used", 0);
        envelopes.add(e);
        return e;
    }

    /** The app's signing rule (SignHelper.hash): lower-case hex MD5 of the UTF-8 bytes. */
    public static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
