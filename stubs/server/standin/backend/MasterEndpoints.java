/*
 * Stand-in backend: masters (达人): applications, lists, paid consultations, ratings.
 * A user's master profile is kept in the user's map under "master" (verify 1 = approved). The
 * review that a real server's staff would do is this stand-in's: it approves each application at
 * once and prints so. A consultation charge moves the master's price from the client to the master
 * and opens a window of the master's minutes (close_at); the master may cancel it, which refunds it.
 */
package standin.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MasterEndpoints {

    private static final String[] FIELDS = {"industry", "label", "price", "permins", "company"};

    private final Store store;

    MasterEndpoints(Backend b) {
        store = b.store;
        b.on("applyMaster", c -> {
            Map<String, Object> u = c.user();
            if (u.get("master") != null) throw new Backend.Refused("您已提交过达人申请");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", c.str("name"));
            m.put("IDcard", c.str("IDcard"));
            for (String key : FIELDS) m.put(key, c.str(key));
            m.put("price", c.num("price"));
            List<String> photos = new ArrayList<>();
            if (c.body.has("photos")) c.body.getAsJsonArray("photos").forEach(p -> photos.add(p.getAsString()));
            m.put("photos", photos);
            m.put("access", 0);
            m.put("praise", 0);
            m.put("critique", 0);
            m.put("comments", new ArrayList<Map<String, Object>>());
            m.put("charges", new LinkedHashMap<String, Map<String, Object>>());
            m.put("verify", 1);
            u.put("master", m);
            System.out.println("[review stand-in] master application of " + u.get("uid") + " approved");
            return Backend.ok(Backend.message("申请成功"));
        });
        b.on("modifyMasterInfo", c -> {
            Map<String, Object> m = master(c.user());
            for (String key : FIELDS) {
                if (c.str(key) != null) m.put(key, key.equals("price") ? (Object) c.num(key) : c.str(key));
            }
            return Backend.ok(Backend.message("修改成功"));
        });
        b.on("revokeMasterApply", c -> {
            master(c.user());
            c.user().remove("master");
            return Backend.ok(Backend.message("撤销成功"));
        });
        b.on("getMasterSelfInfo", c -> {
            Map<String, Object> u = c.user();
            return Backend.ok(u.get("master") == null ? null : info(u));
        });
        b.on("getOtherMasterInfo", c -> {
            Map<String, Object> u = store.byUid(c.str("cuid"));
            Map<String, Object> m = master(u);
            if (!c.uid().equals(c.str("cuid"))) m.put("access", (Integer) m.get("access") + 1);
            return Backend.ok(info(u));
        });
        b.on("getRecommendList", c -> {
            c.user();
            List<Map<String, Object>> list = approved(null);
            list.sort((x, y) -> (Integer) y.get("praise") - (Integer) x.get("praise"));
            return Backend.ok(list.size() > 10 ? list.subList(0, 10) : list);
        });
        b.on("getMasterList", c -> {
            c.user();
            List<Map<String, Object>> list = approved(c.str("industry"));
            String label = c.str("label");
            if (label != null && !label.isEmpty()) list.removeIf(m -> !String.valueOf(m.get("label")).contains(label));
            return Backend.ok(list);
        });
        b.on("chargeMaster", c -> {
            String client = c.uid();
            Map<String, Object> m = master(store.byUid(c.str("tal_uid")));
            if (!Integer.valueOf(1).equals(m.get("verify"))) throw new Backend.Refused("该达人尚未通过审核");
            Map<String, Map<String, Object>> charges = charges(m);
            Map<String, Object> open = charges.get(client);
            long now = System.currentTimeMillis();
            if (open == null || (Long) open.get("end") <= now) {
                double price = (Double) m.get("price");
                store.credit(client, -price, "咨询达人");
                store.credit(c.str("tal_uid"), price, "达人咨询收入");
                long end = now + Long.parseLong(String.valueOf(m.get("permins"))) * 60000;
                open = new LinkedHashMap<>();
                open.put("amount", price);
                open.put("end", end);
                open.put("close_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(end)));
                charges.put(client, open);
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("close_at", open.get("close_at"));
            return Backend.ok(info);
        });
        b.on("cancelCharge", c -> {
            Map<String, Object> open = charges(master(c.user())).remove(c.str("cuid"));
            if (open == null) throw new Backend.Refused("没有可取消的收费");
            double amount = (Double) open.get("amount");
            store.credit(c.uid(), -amount, "取消达人收费");
            store.credit(c.str("cuid"), amount, "达人取消收费退款");
            return Backend.ok(Backend.message("取消成功"));
        });
        b.on("praiseMaster", c -> {
            c.user();
            Map<String, Object> m = master(store.byUid(c.str("tal_uid")));
            String key = "1".equals(c.str("praise")) ? "praise" : "critique";
            m.put(key, (Integer) m.get(key) + 1);
            return Backend.ok(Backend.message("评价成功"));
        });
        b.on("commentMaster", c -> {
            Map<String, Object> comment = new LinkedHashMap<>();
            comment.put("uid", c.uid());
            for (String key : new String[]{"title", "content"}) comment.put(key, c.str(key));
            comment.put("photos", c.body.get("photos") == null ? null : c.body.get("photos").toString());
            comments(master(store.byUid(c.str("tal_uid")))).add(comment);
            return Backend.ok(Backend.message("评论成功"));
        });
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> master(Map<String, Object> user) {
        Map<String, Object> m = user == null ? null : (Map<String, Object>) user.get("master");
        if (m == null) throw new Backend.Refused("达人不存在");
        return m;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Map<String, Object>> charges(Map<String, Object> master) {
        return (Map<String, Map<String, Object>>) master.get("charges");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> comments(Map<String, Object> master) {
        return (List<Map<String, Object>>) master.get("comments");
    }

    /** The profile as the app reads it: the master's fields, uid and the account's avatar. */
    private static Map<String, Object> info(Map<String, Object> user) {
        Map<String, Object> info = new LinkedHashMap<>(master(user));
        info.remove("charges");
        info.remove("comments");
        info.remove("IDcard");
        info.put("uid", user.get("uid"));
        info.put("photo", user.get("portrait_photo"));
        return info;
    }

    /** Approved masters, of one industry when it is given. */
    private List<Map<String, Object>> approved(String industry) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> u : store.users.values()) {
            Object m = u.get("master");
            if (m == null || !Integer.valueOf(1).equals(((Map<?, ?>) m).get("verify"))) continue;
            if (industry != null && !industry.equals(((Map<?, ?>) m).get("industry"))) continue;
            list.add(info(u));
        }
        return list;
    }
}
