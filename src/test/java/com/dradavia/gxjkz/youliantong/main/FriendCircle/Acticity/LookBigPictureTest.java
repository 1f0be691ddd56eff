/*
 * Checks the full-screen picture viewer that opens from a post's photo grid. uploadQr draws a QR
 * code for a given text, posts it as a multipart form to the backend and returns the stored key,
 * which the test passes to FriendCircleTest.post as a photo. In the viewer's ViewPager, longPress
 * finds the page currently in view whose PhotoView has a drawable, long-presses it and returns the
 * ListView of the dialog that appears; find digs that list out of the dialog's view tree. The test
 * then picks sheet entries on three pages and checks the profile Intent, the saved file and two
 * toasts.
 */
package com.dradavia.gxjkz.youliantong.main.FriendCircle.Acticity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dradavia.gxjkz.youliantong.AppTest;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.main.FriendCircle.Fragment.FriendCircleFragment;
import com.dradavia.gxjkz.youliantong.main.FriendCircle.Fragment.FriendCircleSystemFragment;
import com.dradavia.gxjkz.youliantong.main.FriendCircle.Fragment.FriendCircleTest;
import com.dradavia.gxjkz.youliantong.main.Search.Activity.FindUserMessageActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;

import uk.co.senab.photoview.PhotoView;

@Config(qualifiers = "w360dp-h4000dp")
public class LookBigPictureTest extends AppTest {

    /**
     * A picture of a QR code holding the text, uploaded as the Qiniu form upload takes it; returns
     * its key. It is as wide as the screen, so Glide shows it unscaled (the host draws no scaling).
     */
    static String uploadQr(String text) throws Exception {
        int size = 360;
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            // Dark modules become opaque black and light ones opaque white, stored row by row at y
            // * size + x (x = 5, y = 2 gives 725), which is the layout createBitmap reads when the
            // stride equals the width.
            for (int x = 0; x < size; x++) pixels[y * size + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 has no effect on the bytes written.
        Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The token is built from the QR text, so the three uploads in the test each get a
        // different one; it is added to store().uploadTokens before the request that carries it is
        // sent.
        String token = "test-upload-" + text;
        store().uploadTokens.add(token);
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url()).openConnection();
        c.setDoOutput(true);
        // The boundary "XyZ" must match the delimiters written below: the token field, the file
        // field named qr.png, then the closing delimiter ending in "--".
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
        try (OutputStream out = c.getOutputStream()) {
            // ISO_8859_1 writes each character as one byte, which keeps the header lines byte for
            // byte as written.
            out.write(("--XyZ\r\nContent-Disposition: form-data; name=\"token\"\r\n\r\n" + token + "\r\n--XyZ\r\n"
                    + "Content-Disposition: form-data; name=\"file\"; filename=\"qr.png\"\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.write(png.toByteArray());
            out.write("\r\n--XyZ--\r\n".getBytes(StandardCharsets.ISO_8859_1));
        }
        String answer = new String(readAll(c), StandardCharsets.UTF_8);
        // Takes the text between the first "key":" and the next quote, so {"key":"abc","hash":"h"}
        // gives abc; an answer with no key field makes index [1] throw.
        return answer.split("\"key\":\"")[1].split("\"")[0];
    }

    /**
     * Copies the response in 8 KB chunks until read returns -1; HttpURLConnection.getInputStream
     * throws on an error status, so a failed request surfaces as an exception.
     */
    private static byte[] readAll(HttpURLConnection c) throws Exception {
        try (java.io.InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    /**
     * Long-presses the page's picture until the sheet offers both choices (once the whole picture,
     * not its thumbnail, is shown); returns the sheet's list.
     */
    private static ListView longPress(ViewPager pager) {
        // A one-element array lets the lambda hand its result out, because locals the lambda
        // captures must be effectively final.
        ListView[] sheet = new ListView[1];
        waitFor("the sheet", () -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                PhotoView photo = page.findViewById(R.id.girl_image);
                // ViewPager keeps neighbouring pages laid out as children, so only the child whose
                // left edge equals the pager's scroll is the page in view.
                if (page.getLeft() == pager.getScrollX() && photo.getDrawable() != null) {
                    // Remembering the latest dialog lets the check below tell whether this press
                    // opened a new one.
                    Dialog before = ShadowDialog.getLatestDialog();
                    photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
                    // Idling the main looper for a second between DOWN at time 0 and UP at time
                    // 1000 lets the long-press timeout run out while the finger is still down.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                    photo.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 100, 100, 0));
                    Dialog shown = ShadowDialog.getLatestDialog();
                    // No new dialog yet: return false so waitFor polls again.
                    if (shown == before) return false;
                    sheet[0] = find(shown.getWindow().getDecorView(), ListView.class);
                    if (sheet[0].getCount() == 2) return true;
                    // A sheet without two entries is dismissed before the next attempt, so it does
                    // not remain under the dialog the retry opens.
                    shown.dismiss();
                }
            }
            return false;
        });
        return sheet[0];
    }

    /**
     * Depth-first, parents before children: returns v itself if it matches, else the first match
     * among its descendants, or null when there is none.
     */
    private static <V extends View> V find(View v, Class<V> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            V found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void viewerSwipesSavesAndAddsTheFriendOnTheQrCode() throws Exception {
        Map<String, Object> author = newUser("pw", "王五");
        Map<String, Object> me = newUser("pw", "张三");
        // Three photos in page order: a code with the author's uid, one with the viewer's own uid,
        // and one with text that carries no uid.
        FriendCircleTest.post(author, "扫码加我", uploadQr("YLT-UID" + uid(author)), uploadQr("YLT-UID" + uid(me)), uploadQr("hello"));
        FriendCircleFragment circle = FriendCircleTest.openCircle(me);
        RecyclerView feed = FriendCircleTest.page(circle, FriendCircleSystemFragment.class);
        ViewGroup grid = FriendCircleTest.row(feed, 0).findViewById(R.id.layout_nine_grid);
        // The grid holds one child per photo, so three posted keys give three tiles.
        assertEquals(3, grid.getChildCount());
        grid.getChildAt(0).performClick();
        LookBigPictureActivity viewer = next(circle.getActivity(), LookBigPictureActivity.class);
        // The viewer's layout is the ViewPager itself, the first child of the content frame.
        ViewPager pager = (ViewPager) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);

        ListView sheet = longPress(pager);
        assertEquals("保存", sheet.getItemAtPosition(0));
        assertEquals("添加好友", sheet.getItemAtPosition(1));
        // Position 1 is the second entry, which the assertion above names.
        sheet.performItemClick(null, 1, 1);
        Intent profile = shadowOf(viewer).getNextStartedActivity();
        assertEquals(FindUserMessageActivity.class.getName(), profile.getComponent().getClassName());
        // The uid read from the QR code is passed on as "cid", together with a "QRCODE" marker
        // extra.
        assertEquals(uid(author), profile.getStringExtra("cid"));
        assertEquals("QRCODE", profile.getStringExtra("QRCODE"));

        longPress(pager).performItemClick(null, 0, 0);
        assertEquals("保存成功", toast());
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "YouLianTong");
        // The file may be written after the toast shows, so the test polls; list() is null while
        // the folder does not exist.
        waitFor("the saved picture", () -> saved.list() != null && saved.list().length > 0);

        // Switching without animation moves the scroll at once, so longPress's scroll check
        // matches the new page.
        pager.setCurrentItem(1, false);
        longPress(pager).performItemClick(null, 1, 1);
        assertEquals("不能添加自己为好友", toast());
        // The third page holds the code without a uid, which gives the other toast.
        pager.setCurrentItem(2, false);
        longPress(pager).performItemClick(null, 1, 1);
        assertEquals("未能识别的二维码", toast());
    }
}
