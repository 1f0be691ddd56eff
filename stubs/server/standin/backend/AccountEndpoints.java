/*
 * Stand-in backend: accounts. Registration by SMS code (the "SMS" is printed to this log, standing in
 * for the SMS gateway), login checked against the stored password through the app's loginCode rule,
 * password reset, profiles, upload tokens, the version check (the latest version published in
 * Store.latestVersion), follow counts and the IM offline queue.
 */
package standin.backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

class AccountEndpoints {

    private static final String[] PROFILE_KEYS = {"addr", "age", "birthday", "company", "email", "hobbies",
            "industry", "label", "name", "position", "product", "pwd"};

    private final Map<String, String> smsCodes;
    private final Random random = new Random();

    AccountEndpoints(Backend b) {
        Store store = b.store;
        smsCodes = store.smsCodes;
        b.on("getRegCode", c -> sendCode(c.str("tel"), "注册"));
        b.on("getForgetCode", c -> sendCode(c.str("tel"), "找回密码"));
        b.on("register", c -> {
            String tel = c.str("tel");
            if (!checkCode(tel, c.str("code"))) return fail("验证码错误");
            if (store.byTel(tel) != null) return fail("该手机号已注册");
            String invitedBy = c.str("beinvited");
            if (store.users.values().stream().noneMatch(u -> u.get("invitationCode").equals(invitedBy))) {
                return fail("邀请码错误");
            }
            Map<String, Object> u = store.addUser(tel, c.str("pwd"));
            u.put("name", c.str("name") == null ? "" : c.str("name"));
            if (c.str("label") != null) u.put("label", c.str("label"));
            u.put("beinvited", c.str("beinvited"));
            return Backend.ok(Backend.message("注册成功"));
        });
        b.on("login", c -> {
            Map<String, Object> u = store.byTel(c.str("tel"));
            String expected = u == null ? null
                    : Store.md5("tel=" + u.get("tel") + "callseq=" + c.str("callseq") + "password=" + u.get("pwd"));
            if (expected == null || !expected.equals(c.str("loginCode"))) return fail("账号或密码错误");
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("uid", u.get("uid"));
            info.put("token", store.issueToken(u));
            return Backend.ok(info);
        });
        b.on("getBackPassword", c -> {
            Map<String, Object> u = store.byTel(c.str("tel"));
            if (u == null || !checkCode(c.str("tel"), c.str("code"))) return fail("验证码错误");
            u.put("pwd", c.str("pwd"));
            return Backend.ok(Backend.message("修改成功"));
        });
        b.on("editUser", c -> {
            Map<String, Object> u = c.user();
            for (String key : PROFILE_KEYS) {
                if (c.str(key) != null) u.put(key, c.str(key));
            }
            if (c.str("photo") != null) u.put("portrait_photo", c.str("photo"));
            if (c.str("bgPhoto") != null) u.put("bg_photo", c.str("bgPhoto"));
            return Backend.ok(Backend.message("修改成功"));
        });
        b.on("getUserByToken", c -> Backend.ok(list(Store.profile(c.user()))));
        b.on("getUserByUid", c -> {
            Map<String, Object> me = c.user();
            Map<String, Object> u = store.byUid(c.str("uid"));
            if (u == null) return fail("用户不存在");
            Map<String, Object> p = Store.profile(u);
            // The caller's relation to this user, when the caller follows them.
            Map<String, Object> f = store.follows.getOrDefault(me.get("uid"), new LinkedHashMap<>()).get(u.get("uid"));
            if (f != null) {
                for (String key : new String[]{"ctct_type", "attention", "attt_type"}) {
                    Object v = f.get(key);
                    p.put(key, v instanceof Number ? String.valueOf(((Number) v).intValue()) : String.valueOf(v));
                }
            }
            return Backend.ok(list(p));
        });
        Backend.Endpoint uploadToken = c -> {
            c.user();
            // Qiniu's shape, access key : signature : url-safe base64 of the put policy
            String policy = "{\"scope\":\"app\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
            // Qiniu's middle part is the url-safe base64 of an HMAC-SHA1 of the encoded policy
            // under the secret key; here it is only the hex MD5 of the raw policy, so Qiniu itself
            // would not accept this token.
            String token = "standin:" + Store.md5(policy) + ":"
                    + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
            store.uploadTokens.add(token);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("uptoken", token);
            return m;
        };
        b.on("getQiniuToken", uploadToken);
        b.on("getUploadToken", uploadToken);
        b.on("getInvitationCode", c -> {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("invitation", c.user().get("invitationCode"));
            return Backend.ok(info);
        });
        b.on("deleteRegisteredUser", c -> {
            c.user();
            Map<String, Object> u = store.byTel(c.str("tel"));
            if (u == null) return fail("用户不存在");
            store.users.remove(u.get("uid"));
            store.tokens.values().remove(u.get("uid"));
            return Backend.ok(Backend.message("删除成功"));
        });
        b.on("getNewVersion", c -> {
            Map<String, Object> latest = store.latestVersion;
            if (latest == null || compareVersions((String) latest.get("appVersion"), c.str("appversion")) <= 0) {
                return fail("已是最新版本");
            }
            return Backend.ok(latest);
        });
        b.on("getAttentionCount", c -> {
            String uid = c.uid();
            int fans = 0;
            for (Map<String, Map<String, Object>> followed : store.follows.values()) {
                if (followed.containsKey(uid)) fans++;
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("follow", store.follows.containsKey(uid) ? store.follows.get(uid).size() : 0);
            info.put("fans", fans);
            return Backend.ok(info);
        });
        b.on("getOfflineMessages", c -> Backend.ok(b.im.takeOffline(c.uid())));
    }

    private Object sendCode(String tel, String what) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(tel, code);
        System.out.println("[SMS stand-in] to " + tel + ": " + what + "验证码 " + code);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 0);
        m.put("info_cn", "短信已发送");
        return m;
    }

    private boolean checkCode(String tel, String code) {
        return code != null && code.equals(smsCodes.get(tel));
    }

    /** Compares dotted version numbers ("1.10" > "1.9"); a missing part counts as 0. */
    private static int compareVersions(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\."), y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    static Map<String, Object> fail(String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 1);
        m.put("info", Backend.message(message));
        return m;
    }

    static List<Object> list(Object one) {
        List<Object> l = new ArrayList<>();
        l.add(one);
        return l;
    }
}
