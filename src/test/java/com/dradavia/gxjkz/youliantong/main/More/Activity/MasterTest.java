/*
 * Tests the masters feature: applying to become a master, the recommended and per-industry lists,
 * a master's profile and one's own details. The public static helpers are shared with other tests.
 * startApp runs the real start-up path through server and IM login, openMasters and pickMenu
 * navigate, popup returns the last popup window, and applyAs submits a complete application
 * without going through the drawer. Each user map holds under "master" the record the server
 * stored, so tests write to it to change server data and read it to check what a screen saved.
 * Asynchronous results are polled with waitFor.
 */
package com.dradavia.gxjkz.youliantong.main.More.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dradavia.gxjkz.youliantong.AppTest;
import com.dradavia.gxjkz.youliantong.IM.MasterChatActivity;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.main.Main.MainActivity;
import com.dradavia.gxjkz.youliantong.main.Main.WelcomeActivity;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Masters (达人): apply, browse, a master's profile, my profile. */
public class MasterTest extends AppTest {

    /** Starts the app as this user from the splash screen (server and IM login) up to MainActivity. */
    public static MainActivity startApp(Map<String, Object> user) {
        UserPrefs.getInstance().clear(); // an earlier sign-in's uid would pass the wait below at once
        UserPrefs.getInstance().setUserPhone((String) user.get("tel"));
        UserPrefs.getInstance().setUserPass((String) user.get("pwd"));
        // The grant is made before WelcomeActivity is built, so the permission is already held
        // when the screen is created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitFor("login", () -> uid(user).equals(UserPrefs.getInstance().getUserUid())); // before the splash ends
        MainActivity main = next(welcome, MainActivity.class);
        // Reaching MainActivity is not taken to mean the IM login has finished, so the helper also
        // waits until the user is online.
        waitFor("IM login", () -> im.isOnline(uid(user)));
        return main;
    }

    /** The drawer's "达人" item. */
    public static MasterActivity openMasters(MainActivity main) {
        click(main.findViewById(R.id.menu_master));
        return next(main, MasterActivity.class);
    }

    /** Opens the top-right menu and picks the item with this title. */
    public static void pickMenu(Activity activity, String title) {
        // The helper waits until an item with the title can be found in the popup, because
        // clicking a title that is not yet there would fail.
        click(activity.findViewById(R.id.showPop));
        View pop = popup().getContentView();
        waitFor("menu " + title, () -> find(pop, title) != null);
        clickText(pop, title);
    }

    /** The popup window shown last. */
    public static android.widget.PopupWindow popup() {
        // Robolectric keeps only the most recent popup window, so callers open the popup they want
        // right before calling this.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The user applies on the apply screen: the stand-in approves at once. */
    public static void applyAs(Map<String, Object> user, String industry, String price, String minutes) {
        // Signs in without the UI and builds the apply screen directly; onIndustrySelected sets
        // the industry as a choice in the industry popup would.
        signIn(user);
        ApplyMasterActivity apply = Robolectric.buildActivity(ApplyMasterActivity.class).setup().get();
        apply.onIndustrySelected(industry);
        fill(apply, "擅长" + industry, (String) user.get("name"), price, minutes);
        click(apply.findViewById(R.id.submit));
        // The screen finishing itself is taken as the sign that the submission was accepted.
        waitFor("the application", () -> apply.isFinishing());
    }

    /**
     * Fills the four text fields only; the industry is always set separately through
     * onIndustrySelected.
     */
    private static void fill(Activity apply, String specialty, String name, String price, String minutes) {
        ((EditText) apply.findViewById(R.id.specialty)).setText(specialty);
        ((EditText) apply.findViewById(R.id.name)).setText(name);
        ((EditText) apply.findViewById(R.id.money)).setText(price);
        ((EditText) apply.findViewById(R.id.time)).setText(minutes);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> master(Map<String, Object> user) {
        return (Map<String, Object>) user.get("master");
    }

    @Test
    public void applyFromTheDrawerWithAPhotoThenTheMenuOffersMyDetails() throws Exception {
        Map<String, Object> user = newUser("pw", "赵律师");
        MainActivity main = startApp(user);
        MasterActivity masters = openMasters(main);
        pickMenu(masters, "申请达人");
        ApplyMasterActivity apply = next(masters, ApplyMasterActivity.class);

        click(apply.findViewById(R.id.layout_industry));
        // Runs 100 ms of main-thread work so the industry popup can show before its content is
        // searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitFor("industry list", () -> find(popup().getContentView(), "法律咨询") != null);
        View industries = popup().getContentView();
        clickText(industries, "法律咨询");
        click(industries.findViewById(R.id.yes));
        assertEquals("法律咨询", ((TextView) view(apply, R.id.industry)).getText().toString());
        fill(apply, "合同纠纷", "赵律师", "12.5", "10");

        // The photo is written to a real file in the cache dir so the path returned by the picker
        // points at something the upload can read.
        File photo = new File(apply.getCacheDir(), "license.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        ImageItem item = new ImageItem();
        item.path = photo.getPath();
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(item);
        // Builds the result the image picker returns: a list of ImageItem under the key
        // extra_result_items.
        Intent result = new Intent().putExtra("extra_result_items", picked);
        RecyclerView cells = view(apply, R.id.recyclerView);
        find(cells, "");
        click(cells.getChildAt(0));
        Intent picker = shadowOf(apply).getNextStartedActivityForResult().intent;
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());
        // Delivers the picked list as the result of the picker launch just captured.
        shadowOf(apply).receiveResult(picker, 1004, result);
        find(cells, "");
        // With one photo chosen the grid has a second cell; the assertions show the picker
        // reopened with the current selection passed in.
        click(cells.getChildAt(1)); // more photos: the picker starts from this one, with room for 8
        Intent again = shadowOf(apply).getNextStartedActivityForResult().intent;
        assertEquals(picked, again.getSerializableExtra("IMAGES"));
        assertEquals(8, com.lzy.imagepicker.ImagePicker.getInstance().getSelectLimit());

        // The second picker launch gets no result, so the application goes out with the single
        // photo.
        click(apply.findViewById(R.id.submit));
        waitFor("the application with its photo", apply::isFinishing);
        Map<String, Object> m = master(user);
        assertEquals(1, m.get("verify"));
        assertEquals("法律咨询", m.get("industry"));
        assertEquals("合同纠纷", m.get("label"));
        // The price is stored as a number while the minutes stay text, hence 12.5 here and "10"
        // below.
        assertEquals(12.5, m.get("price"));
        assertEquals("10", m.get("permins"));
        assertEquals(1, ((List<?>) m.get("photos")).size());

        masters = openMasters(main);
        // Reopening the masters screen reloads the user's state; the wait lets it record that the
        // user is a master before the menu is opened.
        waitFor("my state as a master", () -> UserPrefs.getInstance().isMySelfIsMaster());
        pickMenu(masters, "我的详情");
        MyMasterDetailsActivity details = next(masters, MyMasterDetailsActivity.class);
        android.widget.GridView photos = view(details, R.id.gridView);
        waitFor("my photo", () -> photos.getAdapter().getCount() == 1);
        // The grid item ends with the stored photo name rather than equalling it, so endsWith is
        // used.
        assertTrue(((String) photos.getAdapter().getItem(0)).endsWith((String) ((List<?>) m.get("photos")).get(0)));
    }

    @Test
    public void applyChecksItsFormInOrderAndShowsTheServersRefusal() {
        Map<String, Object> user = newUser("pw", "周医生");
        signIn(user);
        ApplyMasterActivity apply = Robolectric.buildActivity(ApplyMasterActivity.class).setup().get();
        View submit = view(apply, R.id.submit);
        EditText money = view(apply, R.id.money);
        // The money field keeps at most two decimals: 12.345 becomes 12.34, a lone point gets a
        // leading 0, and for "05" the field keeps only "0".
        money.setText("12.345");
        assertEquals("12.34", money.getText().toString());
        money.setText(".");
        assertEquals("0.", money.getText().toString());
        money.setText("05");
        assertEquals("0", money.getText().toString());

        // Each step fills one more field, or puts in a value that is rejected, and expects the
        // toast of the first failing check, which fixes the order: industry, specialty, name, a
        // non-zero price, a price of at most 5000, minutes, then minutes of at least 5.
        String[][] steps = {{"", "", "", "", "", "请选择所属行业"}, {"寻医问药", "", "", "", "", "请输入您的特长"},
                {"寻医问药", "内科", "", "", "", "请输入真实姓名"}, {"寻医问药", "内科", "周医生", "0", "", "请输入收费金额"},
                {"寻医问药", "内科", "周医生", "5000.5", "", "最多5000可币"}, {"寻医问药", "内科", "周医生", "20", "", "请输入收费时长"},
                {"寻医问药", "内科", "周医生", "20", "4", "最少5分钟"}};
        for (String[] step : steps) {
            apply.onIndustrySelected(step[0]);
            fill(apply, step[1], step[2], step[3], step[4]);
            click(submit);
            assertEquals(step[5], toast());
        }
        // No step reached the server, so the user still has no master record.
        assertNull(user.get("master"));

        // The industry set in the last step is still selected, so only the text fields are filled
        // again.
        fill(apply, "内科", "周医生", "20", "5");
        click(submit);
        waitFor("the application", apply::isFinishing);
        assertEquals("寻医问药", master(user).get("industry"));

        ApplyMasterActivity again = Robolectric.buildActivity(ApplyMasterActivity.class).setup().get();
        again.onIndustrySelected("寻医问药");
        fill(again, "外科", "周医生", "30", "10");
        click(again.findViewById(R.id.submit));
        // The server refuses a second application; the submit button is enabled again and the
        // stored label is still the first application's.
        waitForToast("您已提交过达人申请");
        assertTrue(again.findViewById(R.id.submit).isEnabled());
        assertEquals("内科", master(user).get("label"));
    }

    @Test
    public void recommendedAndIndustryListsShowApprovedMastersAndOpenAProfileToConsult() {
        Map<String, Object> lawyer = newUser("pw", "钱律师");
        // Two masters in different industries are needed so the per-industry list below can be
        // shown to filter.
        applyAs(lawyer, "法律咨询", "8", "15");
        Map<String, Object> cook = newUser("pw", "孙厨师");
        applyAs(cook, "美食达人", "3", "5");
        MasterActivity masters = openMasters(startApp(newUser("pw", "李客户")));
        ViewGroup rows = view(masters, R.id.layout_add);
        waitFor("recommended masters", () -> texts(rows).contains("钱律师") && texts(rows).contains("孙厨师"));
        // a list that arrives after its screen was left is kept but not drawn
        MasterActivity left = Robolectric.buildActivity(MasterActivity.class).create().destroy().get();
        waitFor("the late list", () -> !left.masters.isEmpty());

        master(lawyer).put("praise", 7); // a client rated him meanwhile
        ((SmartRefreshLayout) view(masters, R.id.refreshLayout)).autoRefresh();
        waitFor("the refreshed list", () -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                View row = rows.getChildAt(i);
                // A row is found by the start of its joined text and counts as refreshed only once
                // its praise shows 7; the loop stops at the first matching row.
                if (texts(row).startsWith("钱律师 | 法律咨询 | 8.0 |")) return "7".contentEquals(((TextView) row.findViewById(R.id.zan)).getText());
            }
            return false;
        });
        // The first and last index of the name agree, so the refresh replaced the rows instead of
        // adding a second copy.
        assertEquals(texts(rows).indexOf("钱律师"), texts(rows).lastIndexOf("钱律师"));

        // Opening an industry shows only that industry's masters, so the cook must be absent.
        clickText(view(masters, R.id.recyclerView), "法律咨询");
        MasterListActivity lawyers = next(masters, MasterListActivity.class);
        RecyclerView list = view(lawyers, R.id.recyclerView);
        waitFor("the lawyers", () -> find(list, "钱律师") != null);
        assertFalse(texts(list).contains("孙厨师"));

        clickText(list, "钱律师");
        OthersMasterDetailsActivity profile = next(lawyers, OthersMasterDetailsActivity.class);
        waitFor("the profile", () -> profile.findViewById(R.id.layout).getVisibility() == View.VISIBLE);
        assertEquals("钱律师", ((TextView) view(profile, R.id.name)).getText().toString());
        assertEquals("8.0", ((TextView) view(profile, R.id.money)).getText().toString());
        assertEquals("15", ((TextView) view(profile, R.id.all_time)).getText().toString());
        // Opening the profile counts one access, shown on screen and kept in the master record.
        assertEquals("1", ((TextView) view(profile, R.id.access)).getText().toString());
        assertEquals(1, master(lawyer).get("access"));

        click(profile.findViewById(R.id.consult));
        MasterChatActivity chat = next(profile, MasterChatActivity.class);
        assertEquals(uid(lawyer), chat.getIntent().getStringExtra("to_user"));
        // A chat opened from a profile carries the master mode extra and shows the billing notice.
        assertEquals("common->master", chat.getIntent().getStringExtra("master"));
        assertEquals("请注意此对话框为计费模式", ((TextView) view(chat, R.id.desc)).getText().toString());
    }

    @Test
    public void myDetailsAreEditedAndSavedToTheProfile() {
        Map<String, Object> user = newUser("pw", "吴老师");
        applyAs(user, "数学达人", "10", "20");
        MasterActivity masters = Robolectric.buildActivity(MasterActivity.class).setup().get();
        waitFor("my state as a master", () -> UserPrefs.getInstance().isMySelfIsMaster());
        pickMenu(masters, "我的详情");
        MyMasterDetailsActivity details = next(masters, MyMasterDetailsActivity.class);
        EditText money = view(details, R.id.money);
        // The details load after the screen opens, so the test waits for the stored price, which
        // is shown with one decimal as "10.0".
        waitFor("my details", () -> money.getText().toString().equals("10.0"));
        assertEquals("数学达人", ((TextView) view(details, R.id.industry)).getText().toString());
        assertEquals("20", ((TextView) view(details, R.id.time)).getText().toString());
        assertEquals("保存", ((TextView) view(details, R.id.submit)).getText().toString());

        details.onIndustrySelected("考研咨询");
        money.setText("25");
        ((EditText) view(details, R.id.time)).setText("30");
        ((EditText) view(details, R.id.specialty)).setText("高数");
        click(details.findViewById(R.id.submit));
        waitFor("the saved details", details::isFinishing);
        Map<String, Object> m = master(user);
        assertEquals("考研咨询", m.get("industry"));
        // The saved price comes back as a double while the minutes stay text, as on the apply
        // screen.
        assertEquals(25.0, m.get("price"));
        assertEquals("30", m.get("permins"));
        assertEquals("高数", m.get("label"));
    }

    @Test
    public void anApplicationUnderReviewCanBeRevoked() {
        Map<String, Object> user = newUser("pw", "郑教练");
        applyAs(user, "运动健身", "6", "10");
        master(user).put("verify", 0); // the review has not approved it yet
        UserPrefs.getInstance().setMySelfIsMaster(true); // until the screen hears the application is pending
        MasterActivity masters = Robolectric.buildActivity(MasterActivity.class).setup().get();
        // A pending master is missing from the recommended list, and the screen clears the stored
        // master flag once it has loaded the application state.
        waitFor("my application", () -> find(masters.findViewById(R.id.layout_add), "郑教练") == null
                && !UserPrefs.getInstance().isMySelfIsMaster());
        pickMenu(masters, "我的详情");
        MyMasterDetailsActivity details = next(masters, MyMasterDetailsActivity.class);
        TextView submit = view(details, R.id.submit);
        // While under review the submit button shows 审核中 and is disabled, the fields are locked,
        // and revoke is offered.
        waitFor("the pending state", () -> submit.getText().toString().equals("审核中"));
        assertFalse(submit.isEnabled());
        assertFalse(view(details, R.id.money).isEnabled());
        View revoke = view(details, R.id.revoke);
        assertEquals(View.VISIBLE, revoke.getVisibility());
        click(revoke);
        waitFor("the revoked application", details::isFinishing);
        // Revoking removes the master record on the server.
        assertNull(user.get("master"));
    }
}
