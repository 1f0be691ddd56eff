/*
 * Tests the daily sign-in reached from the drawer. openFromDrawer and text are shared with the
 * other drawer tests, and openSign waits until the screen has loaded the sign-in state. userWith
 * seeds the server record with points and earlier sign-in dates, and markedDays reads the calendar
 * adapter's checked map back as days of the month. The tests cover points gained by signing in,
 * the calendar marks, a second sign-in on the same day refused even from another screen, and
 * exchanging points for coins.
 */
package com.dradavia.gxjkz.youliantong.main.More.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dradavia.gxjkz.youliantong.AppTest;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.main.Main.MainActivity;
import com.dradavia.gxjkz.youliantong.main.More.Adapter.SignDayAdapter;
import com.dradavia.gxjkz.youliantong.utils.TimeUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;


/** Daily sign-in from the drawer: points once a day, the streak, the calendar, points to coins. */
public class SignTest extends AppTest {

    /** Signs in, opens the main screen and taps the drawer item that opens the screen. */
    static <T extends Activity> T openFromDrawer(Map<String, Object> user, int item, Class<T> screen) {
        // Signing in and the storage grant come before MainActivity is built, so the screen starts
        // signed in with the permission already held.
        signIn(user);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(view(main, item));
        return next(main, screen);
    }

    public static String text(Activity a, int id) {
        return ((TextView) view(a, id)).getText().toString();
    }

    private static SignActivity openSign(Map<String, Object> user) {
        SignActivity sign = openFromDrawer(user, R.id.menu_sign, SignActivity.class);
        waitFor("the sign-in state", () -> view(sign, R.id.layout).getVisibility() == View.VISIBLE);
        return sign;
    }

    /**
     * The dates go into a mutable ArrayList because a sign-in appends today's date to it, as the
     * first test checks.
     */
    private static Map<String, Object> userWith(int points, String... signDates) {
        Map<String, Object> user = newUser("123456", "签到人");
        user.put("integral", points);
        user.put("signDates", new ArrayList<>(Arrays.asList(signDates)));
        return user;
    }

    private static List<Integer> markedDays(SignActivity sign) {
        SignDayAdapter days = (SignDayAdapter) ((RecyclerView) view(sign, R.id.recyclerView)).getAdapter();
        List<Integer> marked = new ArrayList<>();
        for (Map.Entry<Integer, Boolean> e : days.checkedMap.entrySet()) {
            // Keys are shifted by getFirstDayOfWeek, so key minus that value plus 1 is the day of
            // the month; with a value of 3, key 5 is day 3.
            if (e.getValue()) marked.add(e.getKey() - TimeUtils.getFirstDayOfWeek() + 1);
        }
        return marked;
    }

    @Test
    public void signingInAddsPointsOnceADayAndMarksTheMonthsSignedDays() {
        LocalDate today = LocalDate.now();
        // The last day of the previous month: a sign-in on it must not be marked on this month's
        // calendar.
        LocalDate lastMonth = today.withDayOfMonth(1).minusDays(1);
        Map<String, Object> user = userWith(10, lastMonth.toString());
        SignActivity sign = openSign(user);
        assertEquals("10", text(sign, R.id.integral));
        assertTrue(view(sign, R.id.sign).isEnabled());
        assertTrue(markedDays(sign).isEmpty());

        click(view(sign, R.id.sign));
        // One sign-in adds 10 points, so 10 becomes 20.
        waitFor("the new points", () -> text(sign, R.id.integral).equals("20"));
        // The streak is 2 only on the first of the month, when the seeded date is yesterday; on
        // any other day the gap breaks the streak and it starts at 1.
        int streak = today.getDayOfMonth() == 1 ? 2 : 1;
        assertEquals("已连续签到 " + streak + " 天", text(sign, R.id.sign_day));
        assertFalse(view(sign, R.id.sign).isEnabled());
        assertEquals(Arrays.asList(today.getDayOfMonth()), markedDays(sign));
        assertEquals(Arrays.asList(lastMonth.toString(), today.toString()), user.get("signDates"));
        assertEquals(20, user.get("integral"));
    }

    @Test
    public void aSecondSignInTheSameDayAndAnExchangeOf100PointsOrLessAreRefused() {
        Map<String, Object> user = userWith(100);
        SignActivity first = openSign(user);
        // Both screens load before either signs in, so the second still offers the button and only
        // the server can refuse it.
        SignActivity second = openSign(user);
        assertEquals("暂无签到信息", text(second, R.id.sign_day));
        click(view(first, R.id.sign));
        waitFor("the first sign-in", () -> text(first, R.id.integral).equals("110"));
        click(view(second, R.id.sign));
        waitForToast("今天已经签到过了，明天再来吧");
        assertEquals(110, user.get("integral"));

        // Exactly 100 points is refused because more than 100 is required; the toast is read
        // without waiting, and neither the balance nor the points change.
        Map<String, Object> poor = userWith(100, LocalDate.now().toString());
        SignActivity sign = openSign(poor);
        click(view(sign, R.id.exchange));
        assertEquals("兑换标准必须超过100积分", toast());
        assertEquals(0.0, store().balance(uid(poor)), 0);
        assertEquals(100, poor.get("integral"));
    }

    @Test
    public void exchangeTurnsAllPointsIntoCoins() {
        Map<String, Object> user = userWith(150, LocalDate.now().toString());
        SignActivity sign = openSign(user);
        assertEquals("150", text(sign, R.id.integral));
        click(view(sign, R.id.exchange));
        // 150 points become 15 coins, ten points to a coin, and the points drop to 0.
        waitFor("the coins", () -> store().balance(uid(user)) == 15.0);
        assertEquals(0, user.get("integral"));
    }
}
