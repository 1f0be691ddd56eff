/*
 * Stand-in backend: red packets: send, open, the received and sent lists. The packets live in
 * Store.envelopes (the chain red packets of SearchEndpoints land there too); face values are coins.
 */
package standin.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

class EnvelopeEndpoints {

    EnvelopeEndpoints(Backend b) {
        Store store = b.store;
        // Checks the sender's coins and takes them in one step, so parallel sends can't overdraw.
        b.on("sendEnvelope", c -> {
            Map<String, Object> sender = c.user();
            String uid = (String) sender.get("uid");
            Map<String, Object> to = store.byUid(c.str("to_uid"));
            double value = c.num("face_value");
            if (value <= 0) return AccountEndpoints.fail("红包金额必须大于0");
            if (to == null) return AccountEndpoints.fail("接收人不存在");
            Map<String, Object> e;
            synchronized (store) {
                store.credit(uid, -value, "发红包");
                store.ledger.get(store.ledger.size() - 1).put("cuid", to.get("uid"));
                e = store.addEnvelope(sender, to, value, c.str("env_type"), c.str("env_msg"));
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("envelope_id", e.get("envelope_id"));
            return Backend.ok(info);
        });
        // Only the receiver opens a packet, once; its face value goes to the receiver's coins.
        b.on("openEnvelope", c -> {
            String uid = c.uid();
            synchronized (store) {
                synchronized (store.envelopes) {
                    Map<String, Object> e = null;
                    for (Map<String, Object> x : store.envelopes) {
                        if (x.get("envelope_id").equals(c.str("envelope_id"))) e = x;
                    }
                    if (e == null || !uid.equals(e.get("to_uid"))) return AccountEndpoints.fail("红包不存在");
                    if (!Integer.valueOf(0).equals(e.get("is_used"))) return AccountEndpoints.fail("红包已领取");
                    e.put("is_used", 1);
                    e.put("used_tm", now());
                    e.put("used_uid", uid);
                    store.credit(uid, (Double) e.get("face_value"), "领取红包");
                    store.ledger.get(store.ledger.size() - 1).put("cuid", e.get("create_uid"));
                    Map<String, Object> info = new LinkedHashMap<>();
                    info.put("face_value", e.get("face_value"));
                    return Backend.ok(info);
                }
            }
        });
        b.on("getReceivedEnvelopes", c -> {
            String uid = c.uid();
            return Backend.ok(page(store, x -> uid.equals(x.get("to_uid")), c));
        });
        b.on("getSentEnvelopes", c -> {
            String uid = c.uid();
            return Backend.ok(page(store, x -> uid.equals(x.get("create_uid")), c));
        });
        b.on("getReceivedEnvelopesByUsed", c -> {
            String uid = c.uid();
            String used = c.str("is_used");
            return Backend.ok(page(store, x -> uid.equals(x.get("to_uid")) && String.valueOf(x.get("is_used")).equals(used), c));
        });
    }

    /** The matching packets, newest first; one page of them when the call names page and pagesize. */
    private static List<Map<String, Object>> page(Store store, Predicate<Map<String, Object>> match, Backend.Call c) {
        List<Map<String, Object>> all = new ArrayList<>();
        synchronized (store.envelopes) {
            for (Map<String, Object> e : store.envelopes) {
                if (match.test(e)) all.add(0, new LinkedHashMap<>(e));
            }
        }
        if (c.str("page") == null) return all;
        int size = (int) c.num("pagesize");
        int from = Math.max(0, ((int) c.num("page") - 1) * size);
        return all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
