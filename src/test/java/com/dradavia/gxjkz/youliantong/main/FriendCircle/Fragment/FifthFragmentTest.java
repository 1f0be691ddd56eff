/*
 * Covers FifthFragment hosted in a bare FragmentActivity after sign-in: it must list another
 * user's post in its table, and its publish button must open SendWhatActivity. There the test
 * checks that an empty send is refused, that the picker is limited to seven pictures, and that a
 * photo's checkbox removes it. After sending, it checks the signed-in user's newest post on the
 * server. The picture, picked, newestOnServer and served helpers from PublishDynamicTest are
 * reused.
 */
package com.dradavia.gxjkz.youliantong.main.FriendCircle.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.GridView;

import com.dradavia.gxjkz.youliantong.AppTest;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.bean.CircleOfFriendsBean;
import com.dradavia.gxjkz.youliantong.main.FriendCircle.Acticity.PublishDynamicTest;
import com.dradavia.gxjkz.youliantong.main.Contacts.Activity.SendWhatActivity;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

/** FifthFragment (the older friend-circle page, which no screen hosts) and its "发说说". */
public class FifthFragmentTest extends AppTest {

    @Test
    public void fifthFragmentShowsPostsAndSendWhatPublishes() throws Exception {
        FriendCircleTest.post(newUser("pw", "王五"), "旧页面上的动态");
        Map<String, Object> me = newUser("pw", "张三");
        signIn(me);
        // A bare FragmentActivity is enough to host the fragment; commitNow attaches it
        // synchronously, so getView() is non-null when the wait below starts.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FifthFragment fifth = new FifthFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fifth).commitNow();
        // The table's text must show the author, a timestamp of digits, dashes, colons and spaces,
        // and then the content.
        waitFor("the posts", () -> texts(fifth.getView().findViewById(R.id.table_layout)).matches("王五 \\| [-0-9: ]+ \\| 旧页面上的动态 \\| .*"));

        fifth.getView().findViewById(R.id.fashuoshuo).performClick();
        assertEquals("正在发送请稍候。。。", toast());
        SendWhatActivity send = next(host, SendWhatActivity.class);
        view(send, R.id.send).performClick();
        assertEquals("请输入内容或上传图片", toast());
        GridView grid = view(send, R.id.gridview);
        // Position 0 of the empty grid is the tile that opens the picker.
        grid.performItemClick(null, 0, 0);
        Intent pick = shadowOf(send).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
        // The picker is limited to seven pictures on this screen.
        assertEquals(7, ImagePicker.getInstance().getSelectLimit());
        shadowOf(send).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS, PublishDynamicTest.picked(
                PublishDynamicTest.picture(send, "c.jpg", Color.GREEN), PublishDynamicTest.picture(send, "d.jpg", Color.YELLOW)));
        // Two picked photos plus the add tile make three adapter items.
        assertEquals(3, grid.getAdapter().getCount());
        // A photo's checkbox takes it out again.
        waitFor("the photo tiles", () -> grid.getChildCount() == 3);
        grid.getChildAt(1).findViewById(R.id.main_gridView_item_cb).performClick();
        // Tapping the checkbox removes one photo, so the count drops from 3 to 2.
        assertEquals(2, grid.getAdapter().getCount());

        ((EditText) view(send, R.id.content)).setText("说说内容");
        view(send, R.id.send).performClick();
        waitFor("the post to be sent", send::isFinishing);
        CircleOfFriendsBean.InfoBean post = PublishDynamicTest.newestOnServer(me);
        assertEquals("说说内容", post.getContent());
        assertEquals(1, post.getPhotos().size());
        // Non-null means the photo URL the server returns gives a decodable image.
        assertTrue(PublishDynamicTest.served(post.getPhotos().get(0).getUrl()) != null);
    }
}
