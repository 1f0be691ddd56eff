/*
 * Stand-in backend: appointment SMS reminders (the SMS gateway is this log). newSubscribeBySms
 * records the reminder in the user's map ("smsReminders": tel, smsinfo, time, sent) and prints each
 * SMS when its time ("yyyyMMddHHmm", or "yyyyMMdd" for the day's start, local time) comes; a time
 * already past is sent at once.
 */
package standin.backend;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

class PartyEndpoints {

    private final ScheduledExecutorService gateway = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "sms-gateway");
        t.setDaemon(true);
        return t;
    });

    PartyEndpoints(Backend b) {
        b.on("newSubscribeBySms", c -> {
            Map<String, Object> u = c.user();
            List<String> phones = new ArrayList<>();
            for (String tel : String.valueOf(c.str("tel")).split(",")) {
                if (!tel.trim().isEmpty() && !tel.trim().equals("null")) phones.add(tel.trim());
            }
            if (phones.isEmpty()) return AccountEndpoints.fail("请选择接收短信的联系人");
            String time = String.valueOf(c.str("time"));
            Date at = parse(time);
            if (at == null) return AccountEndpoints.fail("提醒时间格式不正确");
            Map<String, Object> reminder = new LinkedHashMap<>();
            reminder.put("tel", phones);
            reminder.put("smsinfo", c.str("smsinfo"));
            reminder.put("time", time);
            reminder.put("sent", false);
            reminders(u).add(reminder);
            String when = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(at);
            System.out.println("[SMS gateway] reminder for " + phones + " scheduled at " + when);
            gateway.schedule(() -> {
                for (String tel : phones) System.out.println("[SMS gateway] to " + tel + " at " + when + ": " + c.str("smsinfo"));
                reminder.put("sent", true);
            }, Math.max(0, at.getTime() - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
            return Backend.ok(Backend.message("预约成功"));
        });
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> reminders(Map<String, Object> u) {
        return (List<Map<String, Object>>) u.computeIfAbsent("smsReminders",
                k -> Collections.synchronizedList(new ArrayList<Map<String, Object>>()));
    }

    private static Date parse(String time) {
        String pattern = time.length() == 12 ? "yyyyMMddHHmm" : time.length() == 8 ? "yyyyMMdd" : null;
        if (pattern == null) return null;
        ParsePosition pos = new ParsePosition(0);
        Date d = new SimpleDateFormat(pattern).parse(time, pos);
        return pos.getIndex() == time.length() ? d : null;
    }
}
