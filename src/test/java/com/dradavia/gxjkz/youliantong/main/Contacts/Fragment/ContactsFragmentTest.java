/*
 * Exercises the contacts tab of the main screen against the test backend. It covers the list
 * grouped by pinyin with phone book names shown instead of nicknames, pinyin search, pull refresh,
 * phone book sync on consent, the permission prompt, swipe delete both with and without a search,
 * and adding a friend from a QR picture. Each test creates users and follow relations in the
 * store, signs in, opens the main screen, and waits until the list's rows match.
 */
package com.dradavia.gxjkz.youliantong.main.Contacts.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.event.EventBusUtil;
import com.dradavia.gxjkz.youliantong.event.EventMessage;
import com.dradavia.gxjkz.youliantong.main.Contacts.Activity.EditAttentionActivity;
import com.dradavia.gxjkz.youliantong.main.Contacts.ContactsTestBase;
import com.dradavia.gxjkz.youliantong.main.Main.MainActivity;
import com.dradavia.gxjkz.youliantong.main.Search.Activity.FindUserMessageActivity;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;

/** The contacts tab, MainActivity's first page. */
public class ContactsFragmentTest extends ContactsTestBase {

    /**
     * 李四 is in the phone book as 老李 and is listed under that name, so the rows sort as L then W.
     */
    @Test
    public void listsTheContactsByPinyinWithPhoneBookNamesSearchesAndRefreshes() {
        Map<String, Object> me = newUser("pw", "我");
        Map<String, Object> wang = newUser("pw", "王五");
        Map<String, Object> li = newUser("pw", "李四");
        Map<String, Object> zhang = newUser("pw", "张三");
        follow(me, wang);
        follow(me, li);
        phoneBook("老李", (String) li.get("tel"));
        signIn(me);
        // Marks the sync consent popup as handled so it does not open over the list; the sync test
        // leaves the flag as it is and answers the popup.
        UserPrefs.getInstance().setShowPop(false);
        MainActivity main = openMain();
        SwipeMenuRecyclerView list = view(main, R.id.recyclerView);
        waitForRows(list, Arrays.asList("老李", "王五"));
        // texts joins each text with " | ", so the letter headers L and W and each row's 删除 item
        // appear in order.
        assertEquals("L | 老李 | 删除 | W | 王五 | 删除 | ", texts(list));

        EditText search = view(main, R.id.mSearchEt);
        // Search matches pinyin: wang finds 王五.
        search.setText("wang");
        waitForRows(list, Arrays.asList("王五"));

        follow(me, zhang);
        ((SmartRefreshLayout) view(main, R.id.refreshLayout)).autoRefresh();
        waitForRows(list, Arrays.asList("老李", "王五", "张三"));
        assertEquals("", search.getText().toString());

        clickRow(list, "王五");
        EditAttentionActivity edit = next(main, EditAttentionActivity.class);
        assertEquals("王五", ((TextView) view(edit, R.id.name)).getText().toString());
    }

    @Test
    public void syncUploadsTheValidNumbersOfThePhoneBookOnConsentAndListsWhoIsRegistered() {
        Map<String, Object> me = newUser("pw", "我");
        Map<String, Object> wang = newUser("pw", "王五");
        // Of the four entries, only 王五's number belongs to a registered user and becomes a follow;
        // 赵六 is listed with an invite, while 坏号 with 12345 and one's own number are not listed.
        phoneBook("小王", (String) wang.get("tel"), "赵六", "139 1234 5678", "坏号", "12345", "我", (String) me.get("tel"));
        signIn(me);
        MainActivity main = openMain();
        SwipeMenuRecyclerView list = view(main, R.id.recyclerView);
        // Consenting uploads the phone book and turns the popup flag off, as checked at the end.
        clickInPopup("上传");
        waitForRows(list, Arrays.asList("小王", "赵六"));
        assertEquals(Collections.singleton(uid(wang)), store().follows.get(uid(me)).keySet());
        assertTrue(texts(list).contains("赵六 | 邀请注册"));
        assertFalse(UserPrefs.getInstance().isShowPop());
    }

    @Test
    public void syncWithoutReadableContactsAsksForThePermission() {
        signIn(newUser("pw", "我"));
        MainActivity main = openMain();
        // Opening the main screen without READ_CONTACTS already shows this toast; resetting the
        // toasts lets the menu's sync item be checked for raising it again.
        waitForToast("请先打开获取联系人权限");
        ShadowToast.reset();
        view(main, R.id.showPop).performClick();
        clickInPopup("同步通讯录");
        assertEquals("请先打开获取联系人权限", toast());
    }

    @Test
    public void deletesAContactAlsoWhileSearching() {
        Map<String, Object> me = newUser("pw", "我");
        Map<String, Object> wang = newUser("pw", "王五");
        Map<String, Object> li = newUser("pw", "李四");
        Map<String, Object> zhang = newUser("pw", "张三");
        Map<String, Object> fei = newUser("pw", "张飞");
        follow(me, wang);
        follow(me, li);
        follow(me, zhang);
        signIn(me);
        UserPrefs.getInstance().setShowPop(false);
        MainActivity main = openMain();
        SwipeMenuRecyclerView list = view(main, R.id.recyclerView);
        waitForRows(list, Arrays.asList("李四", "王五", "张三"));

        deleteRow(list, "王五");
        waitForRows(list, Arrays.asList("李四", "张三"));
        assertFalse(store().follows.get(uid(me)).containsKey(uid(wang)));

        EditText search = view(main, R.id.mSearchEt);
        search.setText("zhang");
        waitForRows(list, Arrays.asList("张三"));
        // a reload while searching, as after adding a friend by QR code, keeps the filter
        follow(me, fei);
        // The reload posted here keeps the zhang filter, so the new follow 张飞 appears next to 张三.
        EventBusUtil.postMessage(18061100, new EventMessage());
        waitForRows(list, Arrays.asList("张飞", "张三"));
        deleteRow(list, "张三");
        waitForRows(list, Arrays.asList("张飞"));
        // Only li and fei remain, so the delete during the search hit 张三 at filtered index 1, not
        // 张飞, which sits at index 1 of the full list.
        assertEquals(new HashSet<>(Arrays.asList(uid(li), uid(fei))), store().follows.get(uid(me)).keySet());
        search.setText("");
        waitForRows(list, Arrays.asList("李四", "张飞"));
    }

    @Test
    public void addsAFriendFromAnAlbumPictureOfTheirQrCode() throws Exception {
        Map<String, Object> me = newUser("pw", "我");
        Map<String, Object> wang = newUser("pw", "王五");
        signIn(me);
        UserPrefs.getInstance().setShowPop(false);
        MainActivity main = openMain();
        SwipeMenuRecyclerView list = view(main, R.id.recyclerView);

        // The QR code holds YLT-UID followed by the user's id; scanning it opens the profile with
        // that id as cid and adds the follow.
        scanPicture(main, qrPicture("YLT-UID" + uid(wang)));
        FindUserMessageActivity profile = next(main, FindUserMessageActivity.class);
        assertEquals(uid(wang), profile.getIntent().getStringExtra("cid"));
        waitForRows(list, Arrays.asList("王五"));
        assertTrue(store().follows.get(uid(me)).containsKey(uid(wang)));
    }
}
