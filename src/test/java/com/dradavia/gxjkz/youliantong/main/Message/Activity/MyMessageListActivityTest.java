/*
 * Runs the share flow end to end in one test. Two peers each send a greeting, so the signed-in
 * user has two conversations. The user then opens the QR code screen from the main screen, picks
 * the second item of the dialog menu, and lands on MyMessageListActivity, whose rows are those
 * conversations. Clicking the second row must deliver a picture to that peer only. The test reads
 * the picture URL from the frame wang's peer receives and compares its file with the new local
 * history row, while zhao's history and inbox stay unchanged.
 */
package com.dradavia.gxjkz.youliantong.main.Message.Activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dradavia.gxjkz.youliantong.IM.ChatAppTest;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.main.Main.MainActivity;
import com.dradavia.gxjkz.youliantong.main.Me.Activity.MyQrCodeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** Sharing my QR code picture into a chosen conversation (drawer -> my QR code -> 分享). */
public class MyMessageListActivityTest extends ChatAppTest {

    @Test
    public void theQrCodePictureGoesIntoTheChosenConversationOnly() throws Exception {
        Map<String, Object> me = newUser("pw-me", "张三"), wang = newUser("pw-w", "王乙"), zhao = newUser("pw-z", "赵丙");
        MainActivity main = startAs(me);
        try (Peer w = new Peer(wang); Peer z = new Peer(zhao)) {
            w.send(me, -1, payload("你好", "王乙"));
            // Each greeting is awaited before the next is sent, so the two conversations get
            // distinct times; the asserted list order puts the later sender, zhao, first.
            waitFor("王乙's hello", () -> history(wang).size() == 1);
            z.send(me, -1, payload("你好", "赵丙"));
            waitFor("赵丙's hello", () -> history(zhao).size() == 1);

            view(main, R.id.myQrCode).performClick();
            MyQrCodeActivity qr = next(main, MyQrCodeActivity.class);
            view(qr, R.id.hongbaogif).performClick();
            ListView menu = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
            assertEquals("分享", menu.getAdapter().getItem(1));
            menu.performItemClick(null, 1, 1); // 分享
            MyMessageListActivity share = next(qr, MyMessageListActivity.class);
            List<View> rows = rows(view(share, R.id.recyclerView));
            assertEquals("赵*", ((TextView) rows.get(0).findViewById(R.id.name)).getText().toString());
            assertEquals("王*", ((TextView) rows.get(1).findViewById(R.id.name)).getText().toString());
            rows.get(1).findViewById(R.id.layout).performClick();

            // The URL comes from the first frame wang's peer actually receives, so the check
            // covers what went over the connection and not only the local row.
            String url = Peer.content(w.awaitData(2, 1).get(0)).get("pictureURL").getAsString();
            waitFor("the shared picture's row", () -> history(wang).size() == 2);
            // In these tests a timestamp field of "1" marks a picture row, and its text holds a
            // local file path that is compared with the sent picture.
            assertEquals("1", history(wang).get(1).getTimestamp());
            assertSameFile(url, history(wang).get(1).getText());
            assertEquals(1, history(zhao).size());
            assertEquals(0, z.received.size());
        }
    }

    /**
     * Depth-first search that returns the first ListView it meets, or null when the tree has none;
     * a view that is itself a ListView is returned without looking at children.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
