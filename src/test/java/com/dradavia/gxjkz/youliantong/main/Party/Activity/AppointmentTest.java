/*
 * Drives the appointment screens under Robolectric and reads the outcome back from the user map.
 * openParty walks from MainActivity's contacts-tab menu into PartyActivity. pickDateTime drives
 * the date dialog and then the time dialog it opens, and list and row read the coming
 * (AppointingFragment) or finished (FinishedFragment) list. Each test fills NewYuyueActivity,
 * submits it, and checks the reminder entries kept under the user's "smsReminders" key along with
 * what the screens then show. Expected times are computed from LocalDate.now(), so they move with
 * the day the tests run.
 */
package com.dradavia.gxjkz.youliantong.main.Party.Activity;

import static com.dradavia.gxjkz.youliantong.main.More.Activity.SignTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dradavia.gxjkz.youliantong.AppTest;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.main.Contacts.Activity.PartyActivity;
import com.dradavia.gxjkz.youliantong.main.Contacts.Fragment.ContactsFragment;
import com.dradavia.gxjkz.youliantong.main.Main.MainActivity;
import com.dradavia.gxjkz.youliantong.main.Party.Fragment.AppointingFragment;
import com.dradavia.gxjkz.youliantong.main.Party.Fragment.FinishedFragment;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Appointments (聚会) from the contacts tab: the new-appointment form with its pickers, the SMS
 * reminder the stand-in schedules, the coming and finished lists and a row's details.
 */
public class AppointmentTest extends AppTest {

    /** Signs in and opens the appointments from the contacts tab's top-right menu. */
    private static PartyActivity openParty(Map<String, Object> user) {
        // The account is signed in before MainActivity is built. WRITE_EXTERNAL_STORAGE is granted
        // beforehand so the app's permission checks pass without a prompt.
        signIn(user);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View contacts = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ContactsFragment) contacts = f.getView();
        }
        click(contacts.findViewById(R.id.showPop));
        RecyclerView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.recyclerView);
        // Row 1 of the popup menu may have no bound ViewHolder right after the click, so waitFor
        // polls until it does before itemView is read.
        waitFor("the menu", () -> menu.findViewHolderForAdapterPosition(1) != null);
        View party = menu.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("聚会", ((TextView) party.findViewById(R.id.desc)).getText().toString());
        click(party.findViewById(R.id.item_layout));
        return next(main, PartyActivity.class);
    }

    /** Picks the day in the date dialog, then the time in the time dialog it opens. */
    private static void pickDateTime(NewYuyueActivity form, LocalDate day, int hour, int minute) {
        click(view(form, R.id.riqi));
        DatePickerDialog date = (DatePickerDialog) form.getSupportFragmentManager().findFragmentByTag("datepicker");
        // The picker takes a zero-based month, hence getMonthValue() - 1: a day in March is passed
        // as month 2.
        date.onDayOfMonthSelected(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        click(date.getView().findViewById(R.id.done));
        // The time dialog is looked up only after the date dialog's done click, because that click
        // is what opens it.
        TimePickerDialog time = (TimePickerDialog) form.getSupportFragmentManager().findFragmentByTag("timepicker");
        ((RadialPickerLayout) time.getView().findViewById(R.id.time_picker)).setTime(hour, minute);
        click(time.getView().findViewById(R.id.done_button));
    }

    /**
     * Returns the recyclerView of the first attached fragment of the given class. If that page is
     * not attached, the AssertionError names it.
     */
    private static RecyclerView list(PartyActivity party, Class<? extends Fragment> page) {
        for (Fragment f : party.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) return f.getView().findViewById(R.id.recyclerView);
        }
        throw new AssertionError(page.getSimpleName() + " not shown");
    }

    /**
     * Waits until the row at position is bound, then returns its name, time, location and content
     * texts in that order, matching the expected lists the tests build.
     */
    private static List<String> row(PartyActivity party, Class<? extends Fragment> page, int position) {
        RecyclerView rows = list(party, page);
        waitFor("row " + position, () -> rows.findViewHolderForAdapterPosition(position) != null);
        View v = rows.findViewHolderForAdapterPosition(position).itemView;
        return Arrays.asList(((TextView) v.findViewById(R.id.name)).getText().toString(),
                ((TextView) v.findViewById(R.id.time)).getText().toString(),
                ((TextView) v.findViewById(R.id.location)).getText().toString(),
                ((TextView) v.findViewById(R.id.content)).getText().toString());
    }

    /**
     * Unchecked cast of the list stored on the user map. It is null until a reminder has been
     * recorded, which the third test relies on.
     */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> reminders(Map<String, Object> user) {
        return (List<Map<String, Object>>) user.get("smsReminders");
    }

    /**
     * Gives a four-digit year, two-digit month and two-digit day joined by sep, so a month of 3
     * becomes "03". With an empty sep the result is yyyyMMdd, the form reminder times use.
     */
    private static String day(LocalDate d, String sep) {
        return String.format("%04d%s%02d%s%02d", d.getYear(), sep, d.getMonthValue(), sep, d.getDayOfMonth());
    }

    @Test
    public void anAppointmentForTomorrowWithAPickedContactIsComingAndRemindsBothADayAhead() {
        Map<String, Object> me = newUser("123456", "约人者");
        Map<String, Object> friend = newUser("123456", "王五");
        // Following the friend makes them the only contact, which is why the picker below waits
        // for a count of exactly 1.
        store().follow(uid(me), uid(friend));
        PartyActivity party = openParty(me);
        click(view(party, R.id.add));
        NewYuyueActivity form = next(party, NewYuyueActivity.class);
        ((EditText) view(form, R.id.didian)).setText("西湖边");
        ((EditText) view(form, R.id.neirongshuoming)).setText("一起吃饭");
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        pickDateTime(form, tomorrow, 18, 30);
        // Turns "yyyy-MM-dd" into "yyyy年MM月dd日" by replacing the first dash, then the next one,
        // and appends the picked hour and minute, so 18 and 30 give "18时30分".
        String when = day(tomorrow, "-").replaceFirst("-", "年").replaceFirst("-", "月") + "日 18时30分";
        assertEquals(when, text(form, R.id.riqi));

        click(view(form, R.id.tianjia));
        LianXiRenListActivity picker = next(form, LianXiRenListActivity.class);
        ListView contacts = view(picker, R.id.lv_contacts);
        waitFor("the contacts", () -> contacts.getAdapter() != null && contacts.getAdapter().getCount() == 1);
        shadowOf(contacts).performItemClick(0);
        assertEquals("王五;", text(picker, R.id.yuyuliebiao));
        click(view(picker, R.id.queding));
        assertTrue(picker.isFinishing());
        // Robolectric does not hand the picker's result to the form by itself. receiveResult
        // passes the result code and intent to the form's onActivityResult, which fills the
        // lianxiren field.
        shadowOf(form).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("王五;", text(form, R.id.lianxiren));

        click(view(form, R.id.yitian));
        click(view(form, R.id.tijiao));
        waitFor("the form to close", form::isFinishing);
        Map<String, Object> sms = reminders(me).get(0);
        assertEquals(Arrays.asList(friend.get("tel"), me.get("tel")), sms.get("tel"));
        // With a one-day lead, an appointment at 18:30 tomorrow gives a reminder at 18:30 today:
        // today's yyyyMMdd followed by "1830".
        assertEquals(day(LocalDate.now(), "") + "1830", sms.get("time"));
        assertTrue(((String) sms.get("smsinfo")).contains("相约地点: 西湖边"));

        assertEquals(Arrays.asList("王五;", when, "西湖边", "一起吃饭"), row(party, AppointingFragment.class, 0));
    }

    @Test
    public void aPastAppointmentIsFinishedItsReminderGoesAtOnceAndARowShowsItsDetails() {
        Map<String, Object> me = newUser("123456", "回顾者");
        signIn(me);
        PartyActivity party = Robolectric.buildActivity(PartyActivity.class).setup().get();
        click(view(party, R.id.add));
        NewYuyueActivity form = next(party, NewYuyueActivity.class);
        ((EditText) view(form, R.id.didian)).setText("老地方");
        ((EditText) view(form, R.id.neirongshuoming)).setText("喝茶");
        pickDateTime(form, LocalDate.now().minusDays(1), 9, 5);
        // After benren is clicked, the reminder's tel list holds only this user's number, as
        // asserted below.
        click(view(form, R.id.benren));
        click(view(form, R.id.butiqian));
        click(view(form, R.id.tijiao));
        waitFor("the form to close", form::isFinishing);
        // A reminder whose time has already passed is expected to be marked sent without waiting,
        // so the test polls the first reminder's sent flag.
        waitFor("the SMS sent at once", () -> Boolean.TRUE.equals(reminders(me).get(0).get("sent")));
        assertEquals(Arrays.asList(me.get("tel")), reminders(me).get(0).get("tel"));

        click(view(party, R.id.finish));
        String when = day(LocalDate.now().minusDays(1), "-").replaceFirst("-", "年").replaceFirst("-", "月") + "日 09时05分";
        // The name column is empty because no contact was picked. The time text is built as in the
        // first test, with 9 and 5 giving "09时05分".
        assertEquals(Arrays.asList("", when, "老地方", "喝茶"), row(party, FinishedFragment.class, 0));
        click(list(party, FinishedFragment.class).findViewHolderForAdapterPosition(0).itemView);
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals(when, ((TextView) details.findViewById(R.id.time)).getText().toString());
        assertEquals("老地方", ((TextView) details.findViewById(R.id.location)).getText().toString());
        assertEquals("喝茶", ((TextView) details.findViewById(R.id.content)).getText().toString());
        assertEquals(0, list(party, AppointingFragment.class).getAdapter().getItemCount());
    }

    @Test
    public void theFormWantsARecipientAndAComputableReminderTime() {
        Map<String, Object> me = newUser("123456", "粗心人");
        signIn(me);
        NewYuyueActivity form = Robolectric.buildActivity(NewYuyueActivity.class).setup().get();
        click(view(form, R.id.tijiao));
        assertEquals("请完善信息", toast());
        // both sides before any contact is picked: no one to send to yet
        ShadowToast.reset();
        click(view(form, R.id.shuangfang));
        click(view(form, R.id.tijiao));
        assertEquals("请完善信息", toast());

        click(view(form, R.id.benren));
        click(view(form, R.id.riqi));
        DatePickerDialog date = (DatePickerDialog) form.getSupportFragmentManager().findFragmentByTag("datepicker");
        // Done is clicked without choosing a day, and the time dialog that follows is dismissed,
        // so no hour or minute is ever set.
        click(date.getView().findViewById(R.id.done));
        TimePickerDialog time = (TimePickerDialog) form.getSupportFragmentManager().findFragmentByTag("timepicker");
        time.dismiss();
        // a date without its time gives no reminder time, with a lead or without
        ShadowToast.reset();
        click(view(form, R.id.yitian));
        click(view(form, R.id.tijiao));
        assertEquals("请完善信息", toast());
        // Each reset clears the previous, identical toast, so the next assertion sees the one this
        // click produced.
        ShadowToast.reset();
        click(view(form, R.id.butiqian));
        click(view(form, R.id.tijiao));
        assertEquals("请完善信息", toast());
        // The form stays open, and with no reminder recorded the smsReminders entry is still null.
        assertFalse(form.isFinishing());
        assertNull(reminders(me));
    }
}
