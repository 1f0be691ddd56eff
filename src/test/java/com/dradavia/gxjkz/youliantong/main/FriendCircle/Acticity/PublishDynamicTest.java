/*
 * Tests publishing a post from the feed's publish button through PublishDynamicActivity. picture
 * writes a solid-colour 1440×1080 JPEG into the app's files and wraps its path in an ImageItem,
 * and picked wraps items as the picker's result Intent; the test feeds these back with
 * receiveResult as though the picker and its preview had answered. After the post is sent,
 * newestOnServer fetches the user's newest post from the backend and served downloads and decodes
 * one of its photos. FifthFragmentTest reuses all four helpers.
 */
package com.dradavia.gxjkz.youliantong.main.FriendCircle.Acticity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.dradavia.gxjkz.youliantong.AppTest;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.bean.CircleOfFriendsBean;
import com.dradavia.gxjkz.youliantong.main.FriendCircle.Fragment.FriendCircleFragment;
import com.dradavia.gxjkz.youliantong.main.FriendCircle.Fragment.FriendCircleSystemFragment;
import com.dradavia.gxjkz.youliantong.main.FriendCircle.Fragment.FriendCircleTest;
import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;

@Config(qualifiers = "w360dp-h4000dp")
public class PublishDynamicTest extends AppTest {

    /** A picture in the app's files, as the picker hands it on. */
    public static ImageItem picture(Context context, String name, int color) throws Exception {
        // 1440 pixels is twice the 720 width the test expects after upload, so the check at the
        // end only passes if the picture was shrunk.
        Bitmap bitmap = Bitmap.createBitmap(1440, 1080, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // Each picture needs its own name: a repeated name in the files directory overwrites the
        // earlier picture.
        File file = new File(context.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        ImageItem item = new ImageItem();
        item.path = file.getAbsolutePath();
        return item;
    }

    /** The picker's answer: these pictures chosen. */
    public static Intent picked(ImageItem... items) {
        ArrayList<ImageItem> list = new ArrayList<>();
        for (ImageItem item : items) list.add(item);
        // Stored as an ArrayList, which the preview step later reads back with
        // getSerializableExtra.
        return new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, list);
    }

    /** The user's newest post as the server holds it; each photo is checked to be served. */
    public static CircleOfFriendsBean.InfoBean newestOnServer(Map<String, Object> user) throws Exception {
        // Page 1 with pagesize 1 returns only the newest post, fetched with a freshly issued token
        // for this user.
        String answer = FriendCircleTest.call("share/getShare?page=1&pagesize=1&token=" + store().issueToken(user), "{}");
        // get(0) throws if the answer lists no posts; the author check then makes sure the newest
        // post is this user's, not one from another test.
        CircleOfFriendsBean.InfoBean post = new Gson().fromJson(answer, CircleOfFriendsBean.class).getInfo().get(0);
        assertEquals(uid(user), post.getAuthor_id());
        return post;
    }

    public static Bitmap served(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // BitmapFactory.decodeStream returns null when the bytes are not an image, which is
            // what FifthFragmentTest checks for.
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void publishTextAndPhotosFromTheFeed() throws Exception {
        Map<String, Object> me = newUser("pw", "张三");
        FriendCircleFragment circle = FriendCircleTest.openCircle(me);
        circle.getView().findViewById(R.id.publish).performClick();
        PublishDynamicActivity publish = next(circle.getActivity(), PublishDynamicActivity.class);
        // Submitting with no text and no photo is refused with a toast and leaves the activity
        // open.
        view(publish, R.id.submit).performClick();
        assertEquals("请输入内容或上传图片", toast());

        RecyclerView photos = view(publish, R.id.recyclerView);
        // At first the list holds only the tile that opens the picker.
        waitFor("the add tile", () -> photos.getChildCount() == 1);
        photos.getChildAt(0).performClick();
        Intent pick = shadowOf(publish).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
        // Answers the picker's Intent with two chosen pictures, red and blue.
        shadowOf(publish).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS,
                picked(picture(publish, "a.jpg", Color.RED), picture(publish, "b.jpg", Color.BLUE)));
        waitFor("two photos and the add tile", () -> photos.getChildCount() == 3);
        // Picking again starts from the two, with room for nine in all.
        photos.getChildAt(2).performClick();
        // Building the picker from the Intent the add tile started shows that it opens with both
        // photos already selected.
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, shadowOf(publish).getNextStartedActivity()).setup().get();
        assertTrue(texts(picker.getWindow().getDecorView()).contains("完成(2/9)"));
        picker.finish();
        // The preview takes one out again.
        photos.getChildAt(0).performClick();
        Intent preview = shadowOf(publish).getNextStartedActivity();
        ArrayList<ImageItem> previewed = (ArrayList<ImageItem>) preview.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
        assertEquals(2, previewed.size());
        previewed.remove(1);
        // RESULT_CODE_BACK with the shortened list replaces the activity's photos, so only the red
        // picture remains.
        shadowOf(publish).receiveResult(preview, ImagePicker.RESULT_CODE_BACK,
                new Intent().putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, previewed));
        waitFor("one photo and the add tile", () -> photos.getChildCount() == 2);

        ((EditText) view(publish, R.id.content)).setText("今天去爬山");
        view(publish, R.id.submit).performClick();
        // The activity finishing is the sign that the upload and post went through.
        waitFor("the post to be sent", publish::isFinishing);
        RecyclerView feed = FriendCircleTest.page(circle, FriendCircleSystemFragment.class);
        waitFor("the feed to show it", () -> texts(FriendCircleTest.row(feed, 0)).contains("今天去爬山"));
        // The server copy must match what was typed and keep the single photo left after the
        // preview.
        CircleOfFriendsBean.InfoBean post = newestOnServer(me);
        assertEquals("今天去爬山", post.getContent());
        assertEquals(1, post.getPhotos().size());
        // Compressed to at most 720 wide before the upload.
        assertTrue(served(post.getPhotos().get(0).getUrl()).getWidth() <= 720);
    }
}
