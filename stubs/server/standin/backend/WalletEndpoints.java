/*
 * Stand-in backend: the coin wallet: balance, recharge orders, withdrawals, payment accounts, the ledger.
 * 1 yuan = 10 coins. A recharge order stays unpaid: only the payment provider's confirmation would
 * credit it, and the stand-in provider never confirms. A withdrawal debits the coins; the transfer
 * the provider would make is printed to the log.
 */
package standin.backend;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class WalletEndpoints {

    /** uid -> the bound Alipay account. */
    private final Map<String, String> accounts = new ConcurrentHashMap<>();
    /** out_trade_no -> {uid, amount (yuan), coins, status}. */
    private final Map<String, Map<String, Object>> orders = new ConcurrentHashMap<>();

    WalletEndpoints(Backend b) {
        Store store = b.store;
        b.on("checkBalances", c -> {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("balance", store.balance(c.uid()));
            return Backend.ok(info);
        });
        b.on("getAlipayOrderInfo", c -> {
            String uid = c.uid();
            double yuan = c.num("amount");
            if (yuan <= 0) return AccountEndpoints.fail("充值金额必须大于0");
            String no = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + store.nextId();
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("uid", uid);
            order.put("amount", yuan);
            order.put("coins", yuan * 10);
            order.put("status", "WAIT_BUYER_PAY");
            orders.put(no, order);
            String biz = "{\"out_trade_no\":\"" + no + "\",\"total_amount\":\"" + c.str("amount")
                    + "\",\"subject\":\"" + c.str("subject") + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
            // Unlike a real Alipay app-payment order string, which carries `sign` and `timestamp`
            // parameters, this one has neither. Its `app_id` is also a fixed value.
            String orderInfo = "app_id=standin&biz_content=" + URLEncoder.encode(biz, "UTF-8")
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&version=1.0";
            System.out.println("[Alipay stand-in] order " + no + " for " + yuan + " yuan: unpaid (no payment is confirmed here)");
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("orderInfo", orderInfo);
            return Backend.ok(info);
        });
        b.on("transferToAlipay", c -> {
            String uid = c.uid();
            double yuan = c.num("amount");
            String account = c.str("pay_account");
            if (yuan < 50) return AccountEndpoints.fail("提现金额不得小于50元");
            if (account == null || account.isEmpty()) return AccountEndpoints.fail("请绑定账号");
            store.credit(uid, -yuan * 10, "提现到支付宝" + account);
            System.out.println("[Alipay stand-in] transfer " + yuan + " yuan to " + account + " (not sent)");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("code", 0);
            m.put("info_cn", "提现申请已提交");
            return m;
        });
        b.on("getPaymentAccount", c -> {
            String account = accounts.get(c.uid());
            if (account == null) return AccountEndpoints.fail("未绑定账号");
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("sAlipayId", account);
            return Backend.ok(info);
        });
        b.on("addPaymentAccount", c -> bind(c, false));
        b.on("updatePaymentAccount", c -> bind(c, true));
        b.on("getMoneyDetail", c -> {
            String uid = c.uid();
            boolean expense = "-1".equals(c.str("inout"));
            String year = c.str("timeseg");
            List<Map<String, Object>> detail = new ArrayList<>();
            synchronized (store) {
                for (Map<String, Object> e : store.ledger) {
                    double amount = (Double) e.get("amount");
                    if (!uid.equals(e.get("uid")) || (expense ? amount >= 0 : amount <= 0)
                            || year == null || !((String) e.get("create_at")).startsWith(year)) continue;
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("message", e.get("note"));
                    row.put("time", e.get("create_at"));
                    row.put("value", (amount > 0 ? "+" : "") + BigDecimal.valueOf(amount).stripTrailingZeros().toPlainString());
                    Map<String, Object> other = store.byUid((String) e.get("cuid"));
                    row.put("cuid", other == null ? "" : other.get("uid"));
                    row.put("cuname", other == null ? "" : other.get("name"));
                    detail.add(0, row);
                }
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("detail", detail);
            return Backend.ok(info);
        });
    }

    private Object bind(Backend.Call c, boolean update) {
        String uid = c.uid();
        String account = c.str("alipayId");
        if (account == null || account.isEmpty()) return AccountEndpoints.fail("请输入账号");
        if (update != accounts.containsKey(uid)) return AccountEndpoints.fail(update ? "未绑定账号" : "已绑定账号");
        accounts.put(uid, account);
        return Backend.ok(Backend.message(update ? "修改成功" : "添加成功"));
    }
}
