package com.dradavia.gxjkz.youliantong.main.Me.Activity;

import static org.junit.Assert.assertEquals;

import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.main.Contacts.ContactsTestBase;
import com.dradavia.gxjkz.youliantong.main.Main.MainActivity;
import com.dradavia.gxjkz.youliantong.utils.LongPressUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Map;

/**
 * My QR code, from the drawer. Sending it into a chat uploads it: that test waits for the Qiniu SDK's
 * okhttp (branch p2-P6-upload).
 */
public class MyQrCodeActivityTest extends ContactsTestBase {

    private static String shownCode(MyQrCodeActivity screen) {
        String[] text = new String[1];
        LongPressUtil.show(view(screen, R.id.hongbaogif), qrText -> text[0] = qrText);
        return text[0];
    }

    @Test
    public void showsMyCodeAndSavesItToThePictures() {
        Map<String, Object> me = newUser("pw", "我");
        signIn(me);
        MainActivity main = openMain();
        view(main, R.id.myQrCode).performClick();
        MyQrCodeActivity screen = next(main, MyQrCodeActivity.class);
        assertEquals("YLT-UID" + uid(me), shownCode(screen));

        view(screen, R.id.hongbaogif).performClick();
        ListView menu = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals("保存至相册", menu.getItemAtPosition(0));
        File pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "YouLianTong");
        int before = pictures.isDirectory() ? pictures.list().length : 0;
        menu.performItemClick(null, 0, 0);
        assertEquals("保存成功", toast());
        waitFor("the saved picture", () -> pictures.isDirectory() && pictures.list().length == before + 1);
    }

    private static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
