/*
 * Tests the friend circle reached from MainActivity's tab, and provides the helpers the other
 * friend-circle tests use. post and call send JSON to the backend over HTTP. openCircle signs in,
 * starts MainActivity and opens the tab. page waits until a child fragment's RecyclerView holds
 * posts, and row turns a post index into an adapter position one past the header. drag, pullDown
 * and pullUp send touch sequences to the list's parent to refresh or load the next page, and popup
 * and choose find views in popup windows through the window manager. The tests cover paging and
 * refreshing on three tabs, liking, commenting, deleting, reporting, blocking and unblocking,
 * copying a post's text and opening its author's profile.
 */
package com.dradavia.gxjkz.youliantong.main.FriendCircle.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dradavia.gxjkz.youliantong.AppTest;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.main.Main.MainActivity;
import com.dradavia.gxjkz.youliantong.main.Main.TestDeleteUserActivity;
import com.dradavia.gxjkz.youliantong.main.Search.Activity.FindUserMessageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/** The "xiuxiu" tab's friend circle, from MainActivity's tab on. */
@Config(qualifiers = "w360dp-h4000dp")
public class FriendCircleTest extends AppTest {

    /** A post by this user, sent to the stand-in as the app sends it; photos are upload keys. */
    public static void post(Map<String, Object> user, String content, String... photoKeys) throws Exception {
        // Joins one {"key", "bucket"} object per key with commas; the separator is written only
        // once the builder is non-empty, so keys a and b give {...a...},{...b...}, and no keys
        // give "photos":[].
        StringBuilder photos = new StringBuilder();
        for (String key : photoKeys) {
            photos.append(photos.length() == 0 ? "" : ",").append("{\"key\":\"").append(key).append("\",\"bucket\":\"hcphoto\"}");
        }
        // The body is built by string concatenation, with the user's name, a single space as the
        // portrait and a freshly issued token.
        call("share/newShare", "{\"photos\":[" + photos + "],\"name\":\"" + user.get("name") + "\",\"portrait\":\" \",\"token\":\""
                + store().issueToken(user) + "\",\"content\":\"" + content + "\"}");
    }

    /** Posts the JSON to the stand-in backend; returns its answer. */
    public static String call(String path, String json) throws Exception {
        // The path is appended directly to backend.url() and may carry a query string, as the
        // getShare calls do.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return new String(readAll(c), StandardCharsets.UTF_8);
    }

    /**
     * Reads the whole response in 8 KB chunks until read returns -1; getInputStream throws on an
     * error status.
     */
    static byte[] readAll(HttpURLConnection c) throws Exception {
        try (java.io.InputStream in = c.getInputStream()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    /**
     * Returns the first fragment of the type that already has a view, or null; the waits treat
     * null as "not shown yet", so fragments without a view are skipped.
     */
    static <F extends Fragment> F fragment(FragmentManager fm, Class<F> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
        }
        return null;
    }

    /** Signs in as the user and opens the friend-circle tab; returns the tab. */
    public static FriendCircleFragment openCircle(Map<String, Object> user) {
        // Sign-in runs before MainActivity is built and set up.
        signIn(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.layout_xiuxiu).performClick();
        waitFor("friend circle", () -> fragment(main.getSupportFragmentManager(), FriendCircleFragment.class) != null);
        // Looked up again after the wait, because waitFor returns no value.
        return fragment(main.getSupportFragmentManager(), FriendCircleFragment.class);
    }

    /** The page's list once it shows posts. Other tests' posts are older than a test's own. */
    public static RecyclerView page(FriendCircleFragment circle, Class<? extends Fragment> type) {
        waitFor(type.getSimpleName(), () -> fragment(circle.getChildFragmentManager(), type) != null);
        RecyclerView list = fragment(circle.getChildFragmentManager(), type).getView().findViewById(R.id.recyclerView);
        // Item 0 is the header, so more than one item means at least one post has loaded.
        waitFor("posts", () -> list.getAdapter().getItemCount() > 1);
        return list;
    }

    /** The row of the post at this place (0 = newest, -1 the header) once it is laid out. */
    public static View row(RecyclerView list, int post) {
        // The header takes position 0, so post n is at position n + 1 and -1 gives the header; the
        // wait covers rows that are not yet laid out.
        waitFor("row " + post, () -> list.findViewHolderForAdapterPosition(post + 1) != null);
        return list.findViewHolderForAdapterPosition(post + 1).itemView;
    }

    static int posts(RecyclerView list) {
        return list.getAdapter().getItemCount() - 1;
    }

    private static void drag(View layout, int fromY, int toY) {
        // Start, a quarter of the way, then the end: 100 to 1500 gives 100, 450 and 1500, so the
        // layout sees a move before the final position.
        int[] ys = {fromY, fromY + (toY - fromY) / 4, toY};
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, ys[1], 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, ys[2], 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, ys[2], 0));
    }

    private static void pullDown(RecyclerView list) {
        // The drag goes to the list's parent rather than the list, covering 1400 pixels of the
        // 4000dp-tall screen set in @Config.
        drag((View) list.getParent(), 100, 1500);
    }

    private static void pullUp(RecyclerView list) {
        drag((View) list.getParent(), 1500, 100);
    }

    /** A view shown in a popup window over the activity. */
    @SuppressWarnings("unchecked")
    static <V extends View> V popup(android.app.Activity activity, int id) {
        // Each shown window's root view is listed; scanning from the last one means the newest
        // popup is found first, and an AssertionError is thrown when no popup has the id.
        List<View> roots = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = roots.get(i).findViewById(id);
            if (v != null) return (V) v;
        }
        throw new AssertionError("no popup shows " + id);
    }

    private static void choose(android.app.Activity activity, String item) {
        waitFor(item, () -> {
            RecyclerView menu = popup(activity, R.id.recyclerView);
            for (int i = 0; i < menu.getChildCount(); i++) {
                // The result of performClick ends the wait as soon as the click is handled.
                if (texts(menu.getChildAt(i)).contains(item)) return menu.getChildAt(i).performClick();
            }
            return false;
        });
    }

    @Test
    public void feedShowsPostsPagesAndRefreshesOnEachTab() throws Exception {
        Map<String, Object> author = newUser("pw", "王五");
        // Twelve posts by one author, numbered so that the newest, 12, comes first.
        for (int i = 1; i <= 12; i++) post(author, "动态" + i);
        FriendCircleFragment circle = openCircle(newUser("pw", "张三"));
        RecyclerView system = page(circle, FriendCircleSystemFragment.class);
        // The first page holds ten posts, so row 9 holds post 3 (12 minus 9).
        assertEquals(10, posts(system));
        String first = texts(row(system, 0));
        // The author's name is shown masked, keeping only its first character.
        assertTrue(first, first.startsWith("王* | ") && first.contains("动态12"));
        assertTrue(texts(row(system, 9)).contains("动态3"));
        pullUp(system);
        // Loading page 2 brings in the rest, with the oldest post, 1, at row 11.
        waitFor("page 2", () -> posts(system) > 11 && texts(row(system, 11)).contains("动态1"));
        post(author, "动态13");
        pullDown(system);
        // Pulling down reloads page 1 alone, so the count returns to ten with post 13 on top.
        waitFor("the new post", () -> posts(system) == 10 && texts(row(system, 0)).contains("动态13"));

        // The contacts and attention tabs page through the same posts.
        circle.getView().findViewById(R.id.contacts).performClick();
        RecyclerView contacts = page(circle, FriendCircleContactsFragment.class);
        assertEquals(10, posts(contacts));
        assertTrue(texts(row(contacts, 0)).contains("动态13"));
        pullUp(contacts);
        // With thirteen posts, the oldest is at row 12 once the second page has loaded.
        waitFor("contacts page 2", () -> posts(contacts) > 12 && texts(row(contacts, 12)).contains("动态1"));
        circle.getView().findViewById(R.id.attention).performClick();
        RecyclerView attention = page(circle, FriendCircleAttentionFragment.class);
        assertEquals(10, posts(attention));
        pullUp(attention);
        waitFor("attention page 2", () -> posts(attention) > 12 && texts(row(attention, 12)).contains("动态1"));
    }

    @Test
    public void likeCommentAndDeleteOwnPost() throws Exception {
        post(newUser("pw", "王五"), "可以点赞的动态");
        Map<String, Object> me = newUser("pw", "张三");
        post(me, "我要删的动态");
        FriendCircleFragment circle = openCircle(me);
        RecyclerView list = page(circle, FriendCircleSystemFragment.class);
        // The viewer's own post is the newest, so it is row 0 and shows delete instead of report;
        // the other author's post at row 1 hides delete.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.delete).getVisibility());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.accusation).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.delete).getVisibility());

        row(list, 1).findViewById(R.id.layout_zan).performClick();
        waitFor("the like", () -> texts(row(list, 1).findViewById(R.id.add_layout)).contains("张三"));
        row(list, 1).findViewById(R.id.layout_comment).performClick();
        TextView send = popup(circle.getActivity(), R.id.circle_share_comment_send);
        send.performClick();
        assertEquals("请输入评论内容", toast());
        ((EditText) popup(circle.getActivity(), R.id.circle_share_comment_content)).setText("说得好");
        send.performClick();
        // The comment line must read exactly: commenter, colon, text.
        waitFor("the comment", () -> texts(row(list, 1).findViewById(R.id.add_comment_layout)).equals("张三 | ： | 说得好 | "));

        int before = posts(list);
        row(list, 0).findViewById(R.id.delete).performClick();
        // Deleting removes the row at once, which moves the other post up to row 0.
        waitFor("the post to leave", () -> posts(list) == before - 1 && texts(row(list, 0)).contains("可以点赞的动态"));
        // What the server kept: the like and the comment, not the deleted post.
        pullDown(list);
        // The reload holds at most one page of ten, and the other post must come back with the
        // like and the comment the server kept.
        waitFor("the reload", () -> posts(list) == Math.min(10, before - 1) && texts(row(list, 0)).contains("可以点赞的动态")
                && texts(row(list, 0).findViewById(R.id.add_layout)).contains("张三")
                && texts(row(list, 0).findViewById(R.id.add_comment_layout)).contains("说得好"));
    }

    @Test
    public void reportAPostAndBlockItsAuthorThenUnblockOnTheBlacklist() throws Exception {
        Map<String, Object> author = newUser("pw", "王五");
        post(author, "会被拉黑的动态");
        Map<String, Object> other = newUser("pw", "赵六");
        post(other, "会被举报的动态");
        Map<String, Object> me = newUser("pw", "张三");
        FriendCircleFragment circle = openCircle(me);
        RecyclerView list = page(circle, FriendCircleSystemFragment.class);

        // Row 0 is the other user's post, the newest; reporting it must succeed.
        row(list, 0).findViewById(R.id.accusation).performClick();
        choose(circle.getActivity(), "举报");
        waitForToast("举报已发送,等待管理员审核");
        String token = store().issueToken(other);
        // Gets the reported post's _id from that user's newest post by splitting the text, then
        // deletes the post on the server so a second report of the same row fails.
        String id = call("share/getShare?page=1&pagesize=1&token=" + token, "{}").split("\"_id\":\"")[1].split("\"")[0];
        call("share/deleteShare", "{\"id\":\"" + id + "\",\"token\":\"" + token + "\"}");
        row(list, 0).findViewById(R.id.accusation).performClick();
        choose(circle.getActivity(), "举报");
        waitForToast("举报失败");

        // Row 1 is the first author's post, and blocking that author must remove it from the list.
        row(list, 1).findViewById(R.id.accusation).performClick();
        choose(circle.getActivity(), "拉黑");
        waitFor("the author's posts to leave", () -> !texts(row(list, 1)).contains("会被拉黑的动态"));
        // The block is recorded on the server for the viewer.
        assertTrue(store().blocked(uid(me)).contains(uid(author)));
        pullDown(list);
        // After the reload, row 0 holds neither the deleted post nor the blocked author's post.
        waitFor("the reload without them", () -> !texts(row(list, 0)).contains("会被"));

        // The blacklist button is on the header row, reached with index -1.
        row(list, -1).findViewById(R.id.black_list).performClick();
        TestDeleteUserActivity blacklist = next(circle.getActivity(), TestDeleteUserActivity.class);
        RecyclerView entries = view(blacklist, R.id.recyclerView);
        waitFor("the blocked user", () -> entries.getChildCount() == 1);
        entries.getChildAt(0).findViewById(R.id.delete).performClick();
        // Unblocking must empty both the server's list for the viewer and the blacklist screen.
        waitFor("the unblock", () -> store().blocked(uid(me)).isEmpty() && entries.getAdapter().getItemCount() == 0);
        pullDown(list);
        // Once unblocked, the author's post comes back on the next reload.
        waitFor("the author's post back", () -> texts(row(list, 0)).contains("会被拉黑的动态"));
    }

    @Test
    public void copyAPostsTextAndOpenItsAuthorsProfile() throws Exception {
        Map<String, Object> author = newUser("pw", "王五");
        post(author, "复制这段话");
        FriendCircleFragment circle = openCircle(newUser("pw", "张三"));
        RecyclerView list = page(circle, FriendCircleSystemFragment.class);
        // A long press on the post text copies it and shows the toast.
        row(list, 0).findViewById(R.id.content).performLongClick();
        assertEquals("复制成功", toast());
        ClipboardManager clipboard = (ClipboardManager) circle.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("复制这段话", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Tapping the avatar opens the author's profile, passing the author's uid as "cid".
        row(list, 0).findViewById(R.id.head).performClick();
        android.content.Intent profile = shadowOf(circle.getActivity()).getNextStartedActivity();
        assertEquals(FindUserMessageActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(uid(author), profile.getStringExtra("cid"));
    }
}
