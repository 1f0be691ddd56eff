/*
 * Stand-in backend: contacts: the phone book's upload, the follow relations (type and heart level), QR-code friends.
 */
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class ContactEndpoints {

    private static final String[] PROFILE_KEYS = {"name", "tel", "addr", "age", "birthday", "company", "email",
            "hobbies", "industry", "label", "position", "product", "sex", "createdAt"};

    /** Each user's uploaded phone book: uid -> tel -> name. */
    private final Map<String, Map<String, String>> phoneBooks = new ConcurrentHashMap<>();

    ContactEndpoints(Backend b) {
        Store store = b.store;
        b.on("postContact", c -> {
            String uid = c.uid();
            Map<String, String> book = phoneBook(uid);
            int matched = 0;
            for (JsonElement e : c.body.getAsJsonArray("users")) {
                JsonObject entry = e.getAsJsonObject();
                String tel = entry.get("tel").getAsString();
                book.put(tel, entry.get("name").getAsString());
                Map<String, Object> u = store.byTel(tel);
                if (u != null && !u.get("uid").equals(uid)) {
                    store.follow(uid, (String) u.get("uid"));
                    matched++;
                }
            }
            System.out.println("[contacts] " + uid + " uploaded " + book.size() + " numbers, " + matched + " registered");
            return Backend.ok(Backend.message("上传成功"));
        });
        // Registered users followed (active 1), then uploaded numbers nobody has registered (active 0, the
        // number standing for the user id, no relation kept).
        b.on("getContacts", c -> {
            String uid = c.uid();
            List<Object> list = new ArrayList<>();
            Map<String, String> book = phoneBook(uid);
            for (Map.Entry<String, Map<String, Object>> f : store.follows.getOrDefault(uid, new ConcurrentHashMap<>()).entrySet()) {
                Map<String, Object> u = store.byUid(f.getKey());
                if (u == null) continue;
                Map<String, Object> entry = entry(f.getKey(), u, f.getValue(), 1);
                if ("".equals(entry.get("name"))) entry.put("name", book.get(u.get("tel")));
                list.add(entry);
            }
            for (Map.Entry<String, String> tel : book.entrySet()) {
                if (store.byTel(tel.getKey()) != null) continue;
                Map<String, Object> profile = new LinkedHashMap<>();
                profile.put("tel", tel.getKey());
                profile.put("name", tel.getValue());
                Map<String, Object> none = new LinkedHashMap<>();
                none.put("ctct_type", 0);
                none.put("attention", 0);
                list.add(entry(tel.getKey(), profile, none, 0));
            }
            if (list.isEmpty()) {
                Map<String, Object> empty = new LinkedHashMap<>();
                empty.put("code", 6);
                empty.put("info", list);
                return empty;
            }
            return Backend.ok(list);
        });
        b.on("removeContact", c -> {
            String uid = c.uid();
            for (JsonElement e : c.body.getAsJsonArray("users")) {
                String cuid = e.getAsJsonObject().get("cuid").getAsString();
                store.follows.getOrDefault(uid, new ConcurrentHashMap<>()).remove(cuid);
                phoneBook(uid).remove(cuid);
            }
            return Backend.ok(Backend.message("删除成功"));
        });
        b.on("followContact", c -> {
            String uid = c.uid();
            String cuid = c.str("cuid");
            if (store.byUid(cuid) == null) return AccountEndpoints.fail("用户不存在");
            Map<String, Object> f = store.follow(uid, cuid);
            f.put("ctct_type", (int) c.num("ctct_type"));
            f.put("attention", (int) c.num("attention"));
            f.put("attt_type", (int) c.num("attt_type"));
            return Backend.ok(Backend.message("修改成功"));
        });
        b.on("followByQrCode", c -> {
            String uid = c.uid();
            String cuid = c.str("cuid");
            if (store.byUid(cuid) == null) return AccountEndpoints.fail("用户不存在");
            if (cuid.equals(uid)) return AccountEndpoints.fail("不能添加自己为好友");
            store.follow(uid, cuid);
            return Backend.ok(Backend.message("关注成功"));
        });
    }

    private Map<String, String> phoneBook(String uid) {
        return phoneBooks.computeIfAbsent(uid, k -> new ConcurrentHashMap<>());
    }

    /** One row of the contact list: the profile fields, the photo key and the follow relation. */
    private static Map<String, Object> entry(String cuid, Map<String, Object> profile, Map<String, Object> follow, int active) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("cuid", cuid);
        for (String key : PROFILE_KEYS) {
            if (profile.get(key) != null) entry.put(key, String.valueOf(profile.get(key)));
        }
        entry.put("photo", profile.get("portrait_photo"));
        entry.put("active", active);
        entry.put("follow", follow);
        return entry;
    }
}
