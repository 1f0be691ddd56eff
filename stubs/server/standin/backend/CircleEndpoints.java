/*
 * Stand-in backend: the friend circle: posts, likes, comments, reports, the blacklist.
 * Posts live here, newest first; a user never gets the posts of someone he blocked (Store.blacklist).
 */
package standin.backend;

import com.google.gson.JsonElement;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

class CircleEndpoints {

    private final List<Map<String, Object>> shares = new ArrayList<>();
    /** Reports waiting for the admins: {shareid, uid}. */
    private final List<Map<String, Object>> reports = new ArrayList<>();
    /** "uid/cuid" -> the blacklist entry's number. */
    private final Map<String, Integer> blackIds = new ConcurrentHashMap<>();
    private final AtomicInteger nextBlackId = new AtomicInteger();

    CircleEndpoints(Backend b) {
        Store store = b.store;
        b.on("newShare", c -> {
            Map<String, Object> u = c.user();
            Map<String, Object> s = new LinkedHashMap<>();
            s.put("_id", store.nextId());
            s.put("author_id", u.get("uid"));
            s.put("author_name", c.str("name") == null ? u.get("name") : c.str("name"));
            String portrait = c.str("portrait") == null ? "" : c.str("portrait").trim();
            Object own = u.get("portrait_photo");
            s.put("portrait_photo", !portrait.isEmpty() ? b.fileUrl(portrait) : own == null ? "" : b.fileUrl(own.toString()));
            if (c.str("content") != null) s.put("content", c.str("content"));
            s.put("create_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            List<Map<String, Object>> photos = new ArrayList<>();
            JsonElement sent = c.body.get("photos");
            if (sent != null && sent.isJsonArray()) {
                for (JsonElement p : sent.getAsJsonArray()) {
                    Map<String, Object> photo = new LinkedHashMap<>();
                    photo.put("url", b.fileUrl(p.getAsJsonObject().get("key").getAsString()));
                    photos.add(photo);
                }
            }
            s.put("photos", photos);
            s.put("likes", new ArrayList<>());
            s.put("comments", new ArrayList<>());
            synchronized (shares) {
                shares.add(0, s);
            }
            return Backend.ok(Backend.message("发布成功"));
        });
        b.on("getShare", c -> {
            String uid = c.uid();
            int size = (int) c.num("pagesize");
            int from = ((int) c.num("page") - 1) * size;
            List<Map<String, Object>> page = new ArrayList<>();
            synchronized (shares) {
                int seen = 0;
                for (Map<String, Object> s : shares) {
                    if (store.blocked(uid).contains(s.get("author_id"))) continue;
                    if (seen++ >= from && page.size() < size) page.add(s);
                }
                return Backend.ok(Backend.GSON.toJsonTree(page));
            }
        });
        b.on("deleteShare", c -> {
            String uid = c.uid();
            synchronized (shares) {
                Map<String, Object> s = share(c.str("id"));
                if (!uid.equals(s.get("author_id"))) throw new Backend.Refused("只能删除自己的动态");
                shares.remove(s);
            }
            return Backend.ok(Backend.message("删除成功"));
        });
        b.on("likeShare", c -> {
            String uid = c.uid();
            synchronized (shares) {
                List<Map<String, Object>> likes = list(share(c.str("id")), "likes");
                for (Map<String, Object> like : likes) {
                    if (uid.equals(like.get("cuid"))) return Backend.ok(Backend.message("已点赞"));
                }
                Map<String, Object> like = new LinkedHashMap<>();
                like.put("cuid", uid);
                like.put("like_name", c.str("name"));
                like.put("topics_id", c.str("id"));
                likes.add(like);
            }
            return Backend.ok(Backend.message("点赞成功"));
        });
        b.on("commentShare", c -> {
            String uid = c.uid();
            synchronized (shares) {
                Map<String, Object> comment = new LinkedHashMap<>();
                comment.put("cuid", uid);
                comment.put("comment_name", c.str("name"));
                comment.put("comment", c.str("comment"));
                comment.put("topics_id", c.str("id"));
                list(share(c.str("id")), "comments").add(comment);
            }
            return Backend.ok(Backend.message("评论成功"));
        });
        b.on("complainShare", c -> {
            String uid = c.uid();
            synchronized (shares) {
                share(c.str("shareid"));
                Map<String, Object> report = new LinkedHashMap<>();
                report.put("shareid", c.str("shareid"));
                report.put("uid", uid);
                reports.add(report);
                System.out.println("[circle] share " + c.str("shareid") + " reported by " + uid + ", waiting for the admins");
            }
            Map<String, Object> m = Backend.ok(Backend.message("举报成功"));
            m.put("info_cn", "举报成功");
            return m;
        });
        b.on("getBlackList", c -> {
            String uid = c.uid();
            List<Map<String, Object>> entries = new ArrayList<>();
            for (String cuid : store.blocked(uid)) {
                Map<String, Object> e = new LinkedHashMap<>();
                e.put("id", blackIds.computeIfAbsent(uid + "/" + cuid, k -> nextBlackId.incrementAndGet()));
                e.put("cuid", cuid);
                entries.add(e);
            }
            return Backend.ok(entries);
        });
        b.on("addBlackList", c -> {
            String uid = c.uid();
            String cuid = c.str("cuid");
            if (store.byUid(cuid) == null) throw new Backend.Refused("用户不存在");
            store.blocked(uid).add(cuid);
            blackIds.computeIfAbsent(uid + "/" + cuid, k -> nextBlackId.incrementAndGet());
            return Backend.ok(Backend.message("已加入黑名单"));
        });
        b.on("deleteBlackList", c -> {
            String uid = c.uid();
            String id = c.str("id");
            for (String cuid : store.blocked(uid)) {
                if (String.valueOf(blackIds.get(uid + "/" + cuid)).equals(id)) {
                    store.blocked(uid).remove(cuid);
                    blackIds.remove(uid + "/" + cuid);
                    return Backend.ok(Backend.message("已移出黑名单"));
                }
            }
            throw new Backend.Refused("黑名单中没有该用户");
        });
    }

    private Map<String, Object> share(String id) {
        for (Map<String, Object> s : shares) {
            if (s.get("_id").equals(id)) return s;
        }
        throw new Backend.Refused("动态不存在");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Map<String, Object> share, String key) {
        return (List<Map<String, Object>>) share.computeIfAbsent(key, k -> new ArrayList<>());
    }
}
