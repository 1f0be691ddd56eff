/*
 * Drives the wallet screens against the fake store: the hub, the balance page and the screens it
 * leads to. Recharges go through a replaceable payment provider, which by default leaves the order
 * unpaid and which one test swaps so the server credits the amount. Coins are 10 per unit of
 * money, which shows in the recharge hint, the withdrawal fields and the credit. The text and type
 * helpers are package-visible and shared with the red packet tests.
 */
package com.dradavia.gxjkz.youliantong.main.Me.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dradavia.gxjkz.youliantong.AppTest;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.main.Main.MainActivity;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;
import com.dradavia.youliantong.network.PaymentApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLDecoder;
import java.util.Collections;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.alipay.PayTask;

/** The wallet: hub, balance, recharge, withdraw, bind an account, income and expense details. */
public class WalletTest extends AppTest {

    /** Signs in, opens the drawer's wallet, then its balance row. */
    static RestMoneyActivity openBalance(Map<String, Object> user) {
        // Storage access is granted before the main screen is built.
        signIn(user);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(view(main, R.id.myWallet));
        MyWalletActivity wallet = next(main, MyWalletActivity.class);
        click(view(wallet, R.id.rest_money));
        return next(wallet, RestMoneyActivity.class);
    }

    static String text(Activity a, int id) {
        return ((TextView) view(a, id)).getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) view(a, id)).setText(text);
    }

    /**
     * Binds an account through the network API directly, with an empty second argument, and blocks
     * until its callback sets the flag.
     */
    private static void bindAccount(String account) {
        boolean[] done = {false};
        PaymentApi.bindAlipayAccount(account, "", () -> done[0] = true);
        waitFor("account bound", () -> done[0]);
    }

    @Test
    public void hubOpensRedPacketsAndBalanceWhichShowsTheCoinsAndLeadsToEachWalletScreen() {
        Map<String, Object> user = newUser("pw", "钱一");
        store().credit(uid(user), 250, "签到奖励");
        signIn(user);
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        click(view(wallet, R.id.red_package));
        next(wallet, RedPackageDetailActivity.class);

        RestMoneyActivity balance = openBalance(user);
        waitFor("balance", () -> text(balance, R.id.balance).equals("250.0"));
        assertEquals("250.0", UserPrefs.getInstance().getUserMoney());
        click(view(balance, R.id.recharge));
        next(balance, YuerChongZhiActivity.class);
        click(view(balance, R.id.bind_alipay));
        next(balance, BindingAliPayActivity.class);
        click(view(balance, R.id.withdraw));
        next(balance, WalletWithdrawalsActivity.class);
        click(view(balance, R.id.income));
        // Income and expense open the same activity class and differ only in its title.
        assertEquals("收入明细", text(next(balance, MoneyUseDetailActivity.class), R.id.title));
        click(view(balance, R.id.expense));
        assertEquals("支出明细", text(next(balance, MoneyUseDetailActivity.class), R.id.title));
    }

    @Test
    public void rechargeFormatsTheAmountAndAnUnpaidOrderLeavesTheBalance() {
        Map<String, Object> user = newUser("pw", "钱二");
        RestMoneyActivity balance = openBalance(user);
        click(view(balance, R.id.recharge));
        YuerChongZhiActivity recharge = next(balance, YuerChongZhiActivity.class);
        TextView pay = view(recharge, R.id.aliPay);
        assertFalse(pay.isEnabled());
        // The amount field rewrites input: "." becomes "0.", a leading zero drops what follows it
        // ("05" becomes "0"), and decimals are cut to two places.
        type(recharge, R.id.money, ".");
        assertEquals("0.", text(recharge, R.id.money));
        type(recharge, R.id.money, "05");
        assertEquals("0", text(recharge, R.id.money));
        type(recharge, R.id.money, "1.234");
        assertEquals("1.23", text(recharge, R.id.money));
        // 1.23 × 10 = 12.3 coins.
        assertEquals("此次充值可得12.3可币", text(recharge, R.id.desc));
        type(recharge, R.id.money, "");
        assertFalse(pay.isEnabled());
        assertEquals(View.INVISIBLE, view(recharge, R.id.desc).getVisibility());

        type(recharge, R.id.money, "10");
        assertTrue(pay.isEnabled());
        // The default provider leaves the order unpaid, so the screen stays open and no coins are
        // credited.
        click(pay);
        waitForToast("支付未完成");
        assertFalse(recharge.isFinishing());
        assertEquals(0.0, store().balance(uid(user)), 0);
    }

    @Test
    public void aPaidRechargeSaysSoAndRereadsTheBalance() {
        signIn(newUser("pw", "钱三"));
        // The provider is a shared static, so it is restored in finally for later tests.
        PayTask.Provider unpaid = PayTask.provider;
        // test code standing for a payer and the provider: the order is paid, and the server credits it
        PayTask.provider = orderInfo -> {
            try {
                // Reads total_amount from the URL-decoded order and credits it × 10 coins: an
                // order of 10 credits 100, which is the "100.0" re-read below.
                Matcher m = Pattern.compile("\"total_amount\":\"([^\"]+)\"").matcher(URLDecoder.decode(orderInfo, "UTF-8"));
                m.find();
                store().credit(UserPrefs.getInstance().getUserUid(), Double.parseDouble(m.group(1)) * 10, "充值");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            // A result status that the recharge screen treats as paid.
            return Collections.singletonMap("resultStatus", "9000");
        };
        try {
            YuerChongZhiActivity recharge = Robolectric.buildActivity(YuerChongZhiActivity.class).setup().get();
            type(recharge, R.id.money, "10");
            click(view(recharge, R.id.aliPay));
            waitForToast("支付成功");
            assertTrue(recharge.isFinishing());
            waitFor("balance re-read", () -> "100.0".equals(UserPrefs.getInstance().getUserMoney()));
        } finally {
            PayTask.provider = unpaid;
        }
    }

    @Test
    public void withdrawChecksTheMinimumTheBalanceAndTheAccount() {
        signIn(newUser("pw", "钱四"));
        // An empty account id means no account is bound.
        WalletWithdrawalsActivity withdraw = Robolectric.buildActivity(WalletWithdrawalsActivity.class,
                new Intent().putExtra("sAlipayId", "")).setup().get();
        click(view(withdraw, R.id.all));
        assertEquals("0.0", text(withdraw, R.id.money));
        type(withdraw, R.id.money, "40");
        // 40 × 10 = 400 coins. The checks then run in order: minimum 50, then the balance (70
        // needs 700 > 600), then the account (55 needs 550, which fits).
        assertEquals("400.0", text(withdraw, R.id.desc));
        click(view(withdraw, R.id.aliPayWithdrawals));
        assertEquals("提现金额不得小于50元", toast());
        UserPrefs.getInstance().setUserMoney("600");
        type(withdraw, R.id.money, "70");
        click(view(withdraw, R.id.aliPayWithdrawals));
        assertEquals("可币余额不足，快去赚取更多可币吧！", toast());
        type(withdraw, R.id.money, "55");
        click(view(withdraw, R.id.aliPayWithdrawals));
        assertEquals("请绑定账号", toast());
    }

    @Test
    public void withdrawAllToTheBoundAccountDebitsTheServer() {
        Map<String, Object> user = newUser("pw", "钱五");
        store().credit(uid(user), 600, "签到奖励");
        signIn(user);
        bindAccount("qian5@example.com");
        RestMoneyActivity balance = openBalance(user);
        waitFor("balance", () -> text(balance, R.id.balance).equals("600.0"));
        // the bound account comes in its own answer, which may follow the balance's
        waitFor("the bound account", () -> "qian5@example.com".equals(ReflectionHelpers.getField(balance, "alipayId")));
        click(view(balance, R.id.withdraw));
        WalletWithdrawalsActivity withdraw = next(balance, WalletWithdrawalsActivity.class);
        assertEquals("qian5@example.com", text(withdraw, R.id.account_number));
        click(view(withdraw, R.id.all));
        // "All" converts the 600-coin balance to money: 600 / 10 = 60.0.
        assertEquals("60.0", text(withdraw, R.id.money));
        click(view(withdraw, R.id.aliPayWithdrawals));
        waitForToast("提现申请已提交");
        assertTrue(withdraw.isFinishing());
        assertEquals(0.0, store().balance(uid(user)), 0);
    }

    @Test
    public void bindSavesTheRealNameThenAddsOrChangesTheAccount() {
        Map<String, Object> user = newUser("pw", "钱六");
        RestMoneyActivity balance = openBalance(user);
        click(view(balance, R.id.bind_alipay));
        BindingAliPayActivity bind = next(balance, BindingAliPayActivity.class);
        assertEquals("钱六", text(bind, R.id.name));
        TextView button = view(bind, R.id.binding);
        assertFalse(button.isEnabled());
        type(bind, R.id.account_number, "qian6@example.com");
        // A name of only spaces is rejected.
        type(bind, R.id.name, "  ");
        click(button);
        assertEquals("请输入真实姓名", toast());
        type(bind, R.id.name, "钱小六");
        click(button);
        waitForToast("添加成功");
        assertTrue(bind.isFinishing());
        // The stored user's name is updated to the real name typed in.
        assertEquals("钱小六", user.get("name"));

        // Reopening shows the bound account, and saving it again reports a change rather than an
        // add.
        click(view(balance, R.id.bind_alipay));
        BindingAliPayActivity change = next(balance, BindingAliPayActivity.class);
        waitFor("bound account", () -> text(change, R.id.account_number).equals("qian6@example.com"));
        type(change, R.id.account_number, "new6@example.com");
        click(view(change, R.id.binding));
        waitForToast("修改成功");
        click(view(balance, R.id.bind_alipay));
        BindingAliPayActivity again = next(balance, BindingAliPayActivity.class);
        waitFor("changed account", () -> text(again, R.id.account_number).equals("new6@example.com"));
    }

    @Test
    public void detailsListThisYearsIncomeOrExpenses() {
        Map<String, Object> user = newUser("pw", "钱七");
        store().credit(uid(user), 30, "签到奖励");
        // A negative credit is listed as an expense.
        store().credit(uid(user), -20, "提问悬赏");
        RestMoneyActivity balance = openBalance(user);
        click(view(balance, R.id.income));
        MoneyUseDetailActivity income = next(balance, MoneyUseDetailActivity.class);
        String year = String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR));
        // Rows start with the system source, the reason and this year's date.
        waitFor("income rows", () -> texts(view(income, R.id.recyclerView)).startsWith("系统 | 签到奖励 | " + year));
        assertTrue(texts(view(income, R.id.recyclerView)).endsWith(" | +30 | "));
        click(view(balance, R.id.expense));
        MoneyUseDetailActivity expense = next(balance, MoneyUseDetailActivity.class);
        waitFor("expense rows", () -> texts(view(expense, R.id.recyclerView)).startsWith("系统 | 提问悬赏 | "));
        assertTrue(texts(view(expense, R.id.recyclerView)).endsWith(" | -20 | "));
    }
}
