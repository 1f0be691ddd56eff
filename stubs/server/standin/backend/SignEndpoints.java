/*
 * Stand-in backend: daily sign-in and points, and the prize quiz. A sign-in earns 10 points, once a
 * calendar day; the streak (dayIndex) counts the consecutive days ending at the last sign-in. Points
 * turn into coins at 10 points a coin, above 100 points. The user's points and signed dates are kept
 * in the user map ("integral", "signDates"). The quiz questions ship beside this file (quiz.json);
 * 3 or more right answers earn a coin each, once a day, and a user rewarded today gets no new quiz.
 */
package standin.backend;

import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class SignEndpoints {

    static final int POINTS_PER_SIGN = 10;
    static final int POINTS_PER_COIN = 10;

    SignEndpoints(Backend b) {
        Store store = b.store;
        List<Map<String, Object>> quiz = loadQuiz();
        b.on("getUserIntegral", c -> {
            Map<String, Object> u = c.user();
            List<String> dates = dates(u);
            if (dates.isEmpty()) return Backend.ok(null);
            // The sign-ins of the last 31 days (the app marks those of this calendar month).
            String since = LocalDate.now().minusDays(31).toString();
            List<String> month = new ArrayList<>();
            for (String d : dates) {
                if (d.compareTo(since) >= 0) month.add(d);
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("dayIndex", streak(dates));
            info.put("signInDate", dates.get(dates.size() - 1));
            info.put("integral", points(u));
            info.put("monthTotalValue", month);
            return Backend.ok(info);
        });
        b.on("postUserIntegral", c -> {
            Map<String, Object> u = c.user();
            synchronized (u) {
                List<String> dates = dates(u);
                String today = LocalDate.now().toString();
                if (dates.contains(today)) return AccountEndpoints.fail("今天已经签到过了，明天再来吧");
                dates.add(today);
                u.put("integral", points(u) + POINTS_PER_SIGN);
            }
            return Backend.ok(Backend.message("签到成功"));
        });
        b.on("saveUserIntegralCoin", c -> {
            Map<String, Object> u = c.user();
            synchronized (u) {
                int integral = (int) c.num("integral");
                if (integral <= 100) return AccountEndpoints.fail("兑换标准必须超过100积分");
                if (integral > points(u)) return AccountEndpoints.fail("积分不足");
                u.put("integral", points(u) - integral);
                store.credit(c.uid(), integral / (double) POINTS_PER_COIN, "积分兑换" + integral);
            }
            return Backend.ok(Backend.message("兑换成功"));
        });
        b.on("getInterlocutions", c -> {
            Map<String, Object> u = c.user();
            if (LocalDate.now().toString().equals(u.get("quizRewarded"))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("code", 1);
                m.put("info", AccountEndpoints.list(Backend.message("今天已参加过有奖答题，明天再来吧")));
                return m;
            }
            return Backend.ok(quiz);
        });
        b.on("saveInterlocutionCoin", c -> {
            Map<String, Object> u = c.user();
            synchronized (u) {
                int correct = (int) c.num("correctVal");
                String today = LocalDate.now().toString();
                if (today.equals(u.get("quizRewarded"))) return AccountEndpoints.fail("今天已领取过答题奖励");
                if (correct < 3 || correct > quiz.size()) return AccountEndpoints.fail("答对题数不符合奖励条件");
                u.put("quizRewarded", today);
                store.credit(c.uid(), correct, "有奖答题答对" + correct + "题");
            }
            return Backend.ok(Backend.message("奖励已发放"));
        });
    }

    @SuppressWarnings("unchecked")
    private static List<String> dates(Map<String, Object> u) {
        return (List<String>) u.computeIfAbsent("signDates", k -> new ArrayList<String>());
    }

    private static int points(Map<String, Object> u) {
        Object p = u.get("integral");
        return p == null ? 0 : ((Number) p).intValue();
    }

    /** Consecutive days ending at the last sign-in (dates are kept in order). */
    private static int streak(List<String> dates) {
        int n = 1;
        for (int i = dates.size() - 1; i > 0; i--) {
            if (!LocalDate.parse(dates.get(i - 1)).plusDays(1).toString().equals(dates.get(i))) break;
            n++;
        }
        return n;
    }

    /** quiz.json from the class path, else from the source folder (the stand-ins start in the project folder). */
    private static List<Map<String, Object>> loadQuiz() {
        try {
            InputStream in = SignEndpoints.class.getResourceAsStream("quiz.json");
            if (in == null) in = Files.newInputStream(Paths.get("stubs/server/standin/backend/quiz.json"));
            try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return Backend.GSON.fromJson(r, new TypeToken<List<Map<String, Object>>>() { }.getType());
            }
        } catch (Exception e) {
            throw new IllegalStateException("quiz.json not found", e);
        }
    }
}
