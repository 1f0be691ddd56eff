/*
 * Stand-in backend: people search and the connection chains between users, saved chains.
 */
package standin.backend;

import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class SearchEndpoints {

    /** The profile fields a search keyword is matched against. */
    private static final String[] SEARCHED = {"name", "company", "industry", "position", "product", "hobbies",
            "label", "addr"};
    /** Longest chain looked for, in links. */
    private static final int MAX_LINKS = 3;

    /** uid -> the chains that user saved, newest first: {pathname, update_at, path}. */
    private final Map<String, List<Map<String, Object>>> saved = new ConcurrentHashMap<>();

    SearchEndpoints(Backend b) {
        Store store = b.store;
        // Users other than me whose profile holds any of the ';'-separated keywords and, when both
        // birth years are given (as birthday1/birthday2 or leading the keywords), who were born within them.
        b.on("findPersons", c -> {
            Map<String, Object> me = store.byToken(c.str("token"));
            if (me == null) {
                // the search's own answer shape: a failed search still carries a list
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("code", 1);
                m.put("info_cn", "登录已失效，请重新登录");
                m.put("info", new ArrayList<>());
                return m;
            }
            String self = (String) me.get("uid");
            List<String> keywords = new ArrayList<>();
            for (String k : (c.str("match") == null ? "" : c.str("match")).split(";")) {
                if (!k.trim().isEmpty()) keywords.add(k.trim());
            }
            String from = c.str("birthday1"), to = c.str("birthday2");
            // The search filter's typed age range comes as the first two keywords, birth years
            // "from;to".
            if (keywords.size() >= 2 && keywords.get(0).matches("\\d{4}") && keywords.get(1).matches("\\d{4}")) {
                from = keywords.remove(0);
                to = keywords.remove(0);
            }
            boolean byAge = from != null && !from.isEmpty() && to != null && !to.isEmpty();
            List<Object> found = new ArrayList<>();
            if (keywords.isEmpty() && !byAge) return Backend.ok(found);
            for (Map<String, Object> u : store.users.values()) {
                if (u.get("uid").equals(self)) continue;
                if (byAge && !bornWithin(u.get("birthday"), Integer.parseInt(from), Integer.parseInt(to))) continue;
                if (!keywords.isEmpty() && !holdsAny(u, keywords)) continue;
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("uid", u.get("uid"));
                for (String key : new String[]{"name", "label", "company", "product", "hobbies", "position", "industry"}) {
                    p.put(key, u.get(key) == null ? "" : u.get(key));
                }
                p.put("photo", u.get("portrait_photo") == null ? "" : u.get("portrait_photo"));
                p.put("portrait_photo", p.get("photo"));
                found.add(p);
            }
            return Backend.ok(found);
        });
        // Up to three shortest chains from me to the other user along who follows whom, each as
        // person, link, person, ... with at most MAX_LINKS links.
        b.on("findContacts", c -> {
            String self = c.uid(), other = c.str("other");
            List<List<String>> chains = new ArrayList<>();
            List<String> walk = new ArrayList<>();
            walk.add(self);
            if (store.byUid(other) != null && !other.equals(self)) collect(store, walk, other, chains);
            chains.sort((x, y) -> x.size() - y.size());
            List<Object> info = new ArrayList<>();
            for (List<String> chain : chains.subList(0, Math.min(3, chains.size()))) {
                List<Object> path = new ArrayList<>();
                for (int i = 0; i < chain.size(); i++) {
                    if (i > 0) path.add(link(store, chain.get(i - 1), chain.get(i)));
                    path.add(person(store.byUid(chain.get(i))));
                }
                Map<String, Object> one = new LinkedHashMap<>();
                one.put("path", path);
                info.add(one);
            }
            return Backend.ok(info);
        });
        b.on("saveRedPackContent", c -> {
            String uid = c.uid();
            Map<String, Object> chain = Backend.GSON.fromJson(c.body.get("contpath"),
                    new TypeToken<Map<String, Object>>() { }.getType());
            if (chain == null || chain.get("pathname") == null) return AccountEndpoints.fail("保存失败");
            chain.put("update_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            List<Map<String, Object>> mine = saved.computeIfAbsent(uid, k -> new ArrayList<>());
            synchronized (mine) {
                mine.removeIf(s -> s.get("pathname").equals(chain.get("pathname")));
                mine.add(0, chain);
            }
            return Backend.ok(Backend.message("保存成功"));
        });
        b.on("loadSaveRedPackContent", c -> {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("contpath", saved.getOrDefault(c.uid(), new ArrayList<>()));
            return Backend.ok(info);
        });
        b.on("removeRedPackContent", c -> {
            List<Map<String, Object>> mine = saved.getOrDefault(c.uid(), new ArrayList<>());
            synchronized (mine) {
                if (!mine.removeIf(s -> s.get("pathname").equals(c.str("pathname")))) {
                    return AccountEndpoints.fail("没有这条人脉链");
                }
            }
            return Backend.ok(Backend.message("删除成功"));
        });
        // The amount is taken from the sender and split among the chain's other people, one
        // envelope each, the last taking what the cents leave over.
        b.on("sendPathEnvelope", c -> {
            Map<String, Object> sender = c.user();
            String uid = (String) sender.get("uid");
            Map<String, Object> chain = null;
            for (Map<String, Object> s : saved.getOrDefault(uid, new ArrayList<>())) {
                if (s.get("pathname").equals(c.str("pathname"))) chain = s;
            }
            if (chain == null) return AccountEndpoints.fail("没有这条人脉链");
            List<String> receivers = new ArrayList<>();
            for (Object entry : (List<?>) chain.get("path")) {
                Object to = ((Map<?, ?>) entry).get("uid");
                if (to != null && !to.equals(uid) && !receivers.contains(to) && store.byUid((String) to) != null) {
                    receivers.add((String) to);
                }
            }
            long cents = Math.round(c.num("face_value") * 100);
            if (receivers.isEmpty() || cents <= 0) return AccountEndpoints.fail("红包金额不正确");
            store.credit(uid, -cents / 100.0, "人脉链红包");
            List<Object> sent = new ArrayList<>();
            for (int i = 0; i < receivers.size(); i++) {
                long share = i < receivers.size() - 1 ? cents / receivers.size()
                        : cents - cents / receivers.size() * (receivers.size() - 1);
                Map<String, Object> to = store.byUid(receivers.get(i));
                Map<String, Object> e = store.addEnvelope(sender, to, share / 100.0, "", c.str("pathname"));
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("to_uid", e.get("to_uid"));
                r.put("envelope_id", e.get("envelope_id"));
                sent.add(r);
            }
            return Backend.ok(sent);
        });
    }

    /** Every chain without repeats from the walk's end to target, at most MAX_LINKS links long. */
    private static void collect(Store store, List<String> walk, String target, List<List<String>> chains) {
        String last = walk.get(walk.size() - 1);
        if (last.equals(target)) {
            chains.add(new ArrayList<>(walk));
            return;
        }
        if (walk.size() > MAX_LINKS) return;
        for (String next : store.follows.getOrDefault(last, new ConcurrentHashMap<>()).keySet()) {
            if (walk.contains(next) || store.byUid(next) == null) continue;
            walk.add(next);
            collect(store, walk, target, chains);
            walk.remove(walk.size() - 1);
        }
    }

    private static Map<String, Object> person(Map<String, Object> u) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("uid", u.get("uid"));
        p.put("name", u.get("name"));
        p.put("photo", u.get("portrait_photo") == null ? "" : u.get("portrait_photo"));
        p.put("portrait_photo", p.get("photo"));
        return p;
    }

    /** The link from one to the next: its relation type, and its heart level (at least 1). */
    private static Map<String, Object> link(Store store, String from, String to) {
        Map<String, Object> f = store.follow(from, to);
        Map<String, Object> l = new LinkedHashMap<>();
        l.put("rid", from + "-" + to);
        l.put("ctcttype", (int) number(f.get("ctct_type")));
        l.put("strength", String.valueOf(Math.max(1, Math.min(5, (int) number(f.get("attention"))))));
        return l;
    }

    private static double number(Object o) {
        if (o == null || o.toString().isEmpty()) return 0;
        return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(o.toString());
    }

    private static boolean holdsAny(Map<String, Object> u, List<String> keywords) {
        for (String field : SEARCHED) {
            Object v = u.get(field);
            if (v == null) continue;
            for (String k : keywords) {
                if (v.toString().contains(k)) return true;
            }
        }
        return false;
    }

    /** birthday is "y-M-d" as the profile screens save it. */
    private static boolean bornWithin(Object birthday, int from, int to) {
        if (birthday == null || !birthday.toString().matches("\\d{4}.*")) return false;
        int year = Integer.parseInt(birthday.toString().substring(0, 4));
        return from <= year && year <= to;
    }
}
