/*
 * Stand-in backend: questions with coin rewards, answers and replies, the prize quiz.
 * A question is open 24 hours. Its reward is taken from the asker's coins when it is asked, paid to
 * the answerer whose answer is adopted, and given back when the unanswered question is deleted.
 * Visibility (can_cee): "-1" everyone, "0" the asker's friends (the users the asker follows), "2" the
 * asker's circle (friends and their friends). Authors the viewer has blocked are left out of lists.
 */
package standin.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

class QuestionEndpoints {

    private static final long OPEN_MS = 24 * 3600 * 1000L;
    private final Store store;
    private final Backend backend;
    /** Newest first. Answers and replies are kept inside their question. */
    private final List<Map<String, Object>> questions = new ArrayList<>();

    QuestionEndpoints(Backend b) {
        store = b.store;
        backend = b;
        b.on("askQuestion", c -> {
            String uid = c.uid();
            Map<String, Object> q = new LinkedHashMap<>();
            q.put("_id", store.nextId());
            q.put("title", c.str("title"));
            q.put("reward", c.str("reward") == null || c.str("reward").isEmpty() ? "0" : c.str("reward"));
            q.put("can_cee", c.str("can_cee") == null ? "-1" : c.str("can_cee"));
            q.put("author_id", uid);
            q.put("create_at", time(System.currentTimeMillis()));
            q.put("close_at", time(System.currentTimeMillis() + OPEN_MS));
            q.put("adoption", 0);
            List<String> photos = new ArrayList<>();
            if (c.body.has("photos")) c.body.getAsJsonArray("photos").forEach(p -> photos.add(p.getAsString()));
            q.put("photos", photos);
            q.put("answer", new ArrayList<Map<String, Object>>());
            synchronized (this) {
                double reward = Double.parseDouble((String) q.get("reward"));
                if (reward < 0) throw new Backend.Refused("悬赏可币不能为负");
                if (reward > 0) store.credit(uid, -reward, "悬赏问题 " + q.get("_id"));
                questions.add(0, q);
                return Backend.ok(view(q));
            }
        });
        b.on("loadSystemQuestions", c -> page(c, q -> true));
        b.on("loadSystemQuestionsByMatch", c -> {
            String match = c.str("match") == null ? "" : c.str("match");
            return page(c, q -> String.valueOf(q.get("title")).contains(match));
        });
        b.on("loadPrivateQuestions", c -> {
            String uid = c.uid();
            String type = c.str("gettype") == null ? "" : c.str("gettype");
            switch (type) {
                case "answer": // questions the user answered or replied in
                    return page(c, q -> answers(q).stream().anyMatch(a -> uid.equals(a.get("author_id"))
                            || replies(a).stream().anyMatch(r -> uid.equals(r.get("author_id")))));
                case "cansee": // others' questions shown to the user by a friends or circle visibility
                    return page(c, q -> !"-1".equals(q.get("can_cee")) && !uid.equals(q.get("author_id")));
                default: // the user's own questions
                    return page(c, q -> uid.equals(q.get("author_id")));
            }
        });
        b.on("getQuestion", c -> {
            String uid = c.uid();
            synchronized (this) {
                Map<String, Object> q = find(c.str("obj_id"));
                if (!visible(q, uid)) throw new Backend.Refused("问题不存在");
                return Backend.ok(view(q));
            }
        });
        b.on("answerQuestion", c -> {
            String uid = c.uid();
            String content = c.str("content");
            if (content == null || content.trim().isEmpty()) throw new Backend.Refused("请输入回答内容");
            synchronized (this) {
                Map<String, Object> q = find(c.str("obj_id"));
                if (!visible(q, uid)) throw new Backend.Refused("问题不存在");
                if (!open(q)) throw new Backend.Refused("问题已结束");
                Map<String, Object> a = new LinkedHashMap<>();
                a.put("author_id", uid);
                a.put("content", content);
                String answerId = c.str("answer_id");
                if (answerId == null || answerId.isEmpty()) {
                    a.put("obj_id", store.nextId());
                    a.put("create_at", time(System.currentTimeMillis()));
                    a.put("be_adoption", 0);
                    a.put("answer", new ArrayList<Map<String, Object>>());
                    answers(q).add(a);
                } else {
                    replies(answer(q, answerId)).add(a);
                }
                return Backend.ok(Backend.message("回答成功"));
            }
        });
        b.on("adoptAnswer", c -> {
            String uid = c.uid();
            synchronized (this) {
                Map<String, Object> q = mine(c.str("obj_id"), uid);
                if (!open(q)) throw new Backend.Refused("问题已结束");
                Map<String, Object> a = answer(q, c.str("answer_id"));
                if (uid.equals(a.get("author_id"))) throw new Backend.Refused("不能采纳自己的回答");
                a.put("be_adoption", 1);
                q.put("adoption", 1);
                double reward = Double.parseDouble((String) q.get("reward"));
                if (reward > 0) store.credit((String) a.get("author_id"), reward, "回答被采纳 " + q.get("_id"));
                return Backend.ok(Backend.message("采纳成功"));
            }
        });
        b.on("changeTimeLimit", c -> {
            String uid = c.uid();
            synchronized (this) {
                Map<String, Object> q = mine(c.str("obj_id"), uid);
                long now = System.currentTimeMillis();
                // "close" ends it now; any other value extends it by another period
                q.put("close_at", time("close".equals(c.str("oper_type")) ? now : Math.max(now, closeAt(q)) + OPEN_MS));
                Map<String, Object> info = Backend.message("修改成功");
                info.put("close_at", q.get("close_at"));
                return Backend.ok(info);
            }
        });
        b.on("deleteQuestion", c -> {
            String uid = c.uid();
            synchronized (this) {
                Map<String, Object> q = mine(c.str("obj_id"), uid);
                if (!answers(q).isEmpty()) throw new Backend.Refused("问题已有回答，不能删除");
                questions.remove(q);
                double reward = Double.parseDouble((String) q.get("reward"));
                if (reward > 0 && q.get("adoption").equals(0)) store.credit(uid, reward, "删除问题 " + q.get("_id"));
                return Backend.ok(Backend.message("删除成功"));
            }
        });
    }

    /** One page (1-based "page" of "pagesize") of the questions the user may see that pass the filter. */
    private Object page(Backend.Call c, Predicate<Map<String, Object>> filter) {
        String uid = c.uid();
        int page = Math.max(1, (int) c.num("page"));
        int size = c.num("pagesize") > 0 ? (int) c.num("pagesize") : 10;
        Set<String> blocked = store.blocked(uid);
        List<Object> out = new ArrayList<>();
        synchronized (this) {
            int skip = (page - 1) * size;
            for (Map<String, Object> q : questions) {
                if (!visible(q, uid) || blocked.contains(q.get("author_id")) || !filter.test(q)) continue;
                if (skip-- > 0) continue;
                if (out.size() == size) break;
                out.add(view(q));
            }
        }
        return Backend.ok(out);
    }

    private boolean visible(Map<String, Object> q, String uid) {
        if (q == null) return false;
        String author = (String) q.get("author_id");
        if (author.equals(uid) || "-1".equals(q.get("can_cee"))) return true;
        Set<String> friends = friends(author);
        if (friends.contains(uid)) return true;
        if (!"2".equals(q.get("can_cee"))) return false;
        for (String f : friends) {
            if (friends(f).contains(uid)) return true;
        }
        return false;
    }

    private Set<String> friends(String uid) {
        Map<String, ?> f = store.follows.get(uid);
        return f == null ? new HashSet<>() : new HashSet<>(f.keySet());
    }

    private Map<String, Object> find(String id) {
        for (Map<String, Object> q : questions) {
            if (q.get("_id").equals(id)) return q;
        }
        return null;
    }

    /** The user's own question, or a refusal. */
    private Map<String, Object> mine(String id, String uid) {
        Map<String, Object> q = find(id);
        if (q == null || !uid.equals(q.get("author_id"))) throw new Backend.Refused("问题不存在");
        return q;
    }

    private Map<String, Object> answer(Map<String, Object> q, String id) {
        for (Map<String, Object> a : answers(q)) {
            if (a.get("obj_id").equals(id)) return a;
        }
        throw new Backend.Refused("回答不存在");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> answers(Map<String, Object> q) {
        return (List<Map<String, Object>>) q.get("answer");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> replies(Map<String, Object> a) {
        return (List<Map<String, Object>>) a.get("answer");
    }

    private boolean open(Map<String, Object> q) {
        return q.get("adoption").equals(0) && closeAt(q) > System.currentTimeMillis();
    }

    private static long closeAt(Map<String, Object> q) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse((String) q.get("close_at")).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** A copy of the question as the app reads it: authors' names and avatars filled in. */
    private Map<String, Object> view(Map<String, Object> q) {
        Map<String, Object> v = withAuthor(q);
        List<Object> answers = new ArrayList<>();
        for (Map<String, Object> a : answers(q)) {
            Map<String, Object> av = withAuthor(a);
            List<Object> replies = new ArrayList<>();
            for (Map<String, Object> r : replies(a)) replies.add(withAuthor(r));
            av.put("answer", replies);
            answers.add(av);
        }
        v.put("answer", answers);
        return v;
    }

    private Map<String, Object> withAuthor(Map<String, Object> item) {
        Map<String, Object> v = new LinkedHashMap<>(item);
        Map<String, Object> u = store.byUid((String) item.get("author_id"));
        Object photo = u == null ? null : u.get("portrait_photo");
        v.put("author_name", u == null ? "" : u.get("name"));
        v.put("portrait_photo", photo == null || photo.toString().isEmpty() ? "" : backend.fileUrl(photo.toString()));
        return v;
    }
}
