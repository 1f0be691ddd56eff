/*
 * Drives the question screens end to end against the test backend and IM server: publishing a
 * question with text, reward, friends-only visibility and pictures; reading, replying to, adopting
 * and stopping one's own question; and answering someone else's. Each test makes its users and
 * questions through the inherited helpers, opens screens with Robolectric, clicks views and then
 * polls with waitFor until the store, the IM server's offline messages or the drawn rows show the
 * expected result. Notices to a user are checked through waitForNotice, which reads that user's
 * offline messages into the shared notices list and empties the list before returning.
 */
package com.dradavia.gxjkz.youliantong.main.Contacts.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.bean.Bean;
import com.dradavia.gxjkz.youliantong.bean.QuestionAboutMeBean;
import com.dradavia.gxjkz.youliantong.bean.QuestionInfoBean;
import com.dradavia.gxjkz.youliantong.main.Contacts.Fragment.MyQuestionFragment;
import com.dradavia.gxjkz.youliantong.main.Contacts.Fragment.ReceivedQuestionFragment;
import com.dradavia.gxjkz.youliantong.main.Contacts.QuestionTestSupport;
import com.dradavia.gxjkz.youliantong.main.FriendCircle.Acticity.LookBigPictureActivity;
import com.dradavia.gxjkz.youliantong.main.Main.MainActivity;
import com.dradavia.gxjkz.youliantong.main.Me.Activity.YuerChongZhiActivity;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;
import com.dradavia.youliantong.network.QuestionRepository;
import com.dradavia.youliantong.network.UserNameCache;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Publishing a question, managing one's own, answering someone else's. */
public class QuestionDetailsTest extends QuestionTestSupport {

    /**
     * Holds entries of the form type, space, question id, as waitForNotice reads them from the IM
     * server; the list grows across the polls of one call and is emptied when that call returns.
     */
    private final List<String> notices = new ArrayList<>();

    /** Waits until the IM server holds a question notice of this type for the offline user; returns the question id. */
    private String waitForNotice(Map<String, Object> to, int typeu) {
        // A one-slot array lets the lambda given to waitFor record the id, since a plain local
        // would have to be effectively final.
        String[] id = new String[1];
        waitFor("IM notice " + typeu, () -> {
            // dataContent is a JSON string; its questionID is paired with the message's typeu, so
            // a type 3 notice for question abc is stored as "3 abc".
            for (Map<String, Object> m : im.takeOffline(uid(to))) {
                notices.add(m.get("typeu") + " " + new JsonParser().parse((String) m.get("dataContent")).getAsJsonObject().get("questionID").getAsString());
            }
            // Scans every collected entry, not only those of this poll; the prefix includes the
            // space so that looking for type 2 does not match "23 abc". If several entries match,
            // the last one wins.
            for (String n : notices) {
                if (n.startsWith(typeu + " ")) id[0] = n.substring(n.indexOf(' ') + 1);
            }
            // False makes waitFor call the lambda again.
            return id[0] != null;
        });
        // Entries of other types read during this call are dropped as well, so a later call starts
        // from an empty list.
        notices.clear();
        return id[0];
    }

    /**
     * Writes n JPEG files of a 1600 by 1200 bitmap at quality 100 to the temp directory and wraps
     * each path in an ImageItem, the form the picker returns in EXTRA_RESULT_ITEMS; n of zero
     * gives an empty list.
     */
    private static ArrayList<ImageItem> pictures(int n) throws Exception {
        ArrayList<ImageItem> items = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            File file = File.createTempFile("photo", ".jpg");
            Bitmap bitmap = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            ImageItem item = new ImageItem();
            item.path = file.getAbsolutePath();
            items.add(item);
        }
        return items;
    }

    /**
     * Walks the publish screen through its checks: an empty submit is refused with a toast, a
     * reward of 50 against a balance of 10 opens the recharge dialog, and a reward of 6 is sent,
     * paid and announced to the friend.
     */
    @Test
    public void publishChecksItsInputThenUploadsPaysAndTellsFriends() throws Exception {
        Map<String, Object> me = newUser("pw", "蒋一");
        Map<String, Object> friend = newUser("pw", "沈二");
        store().credit(uid(me), 10, "test");
        store().follow(uid(me), uid(friend));
        Bean contact = new Bean();
        contact.setName("沈二");
        UserNameCache.friendBeans.put(uid(friend), contact); // what the contacts tab caches for a registered contact
        MainActivity main = openAskTab(me);
        // Waiting here makes sure the credited balance of 10 is cached before the reward checks
        // below run.
        waitFor("the balance cached by the main screen", () -> "10.0".equals(UserPrefs.getInstance().getUserMoney()));

        askTab(main).getView().findViewById(R.id.add).performClick();
        PublishQuestionsActivity publish = next(main, PublishQuestionsActivity.class);
        view(publish, R.id.submit).performClick();
        assertEquals("请输入文字内容或图片", toast());

        ((EditText) view(publish, R.id.content)).setText("这个周末去哪玩");
        ((EditText) view(publish, R.id.money)).setText("50");
        settle(); // ButterKnife takes one click per frame
        // Choosing friends makes the question friends-only; the server reports this as can_cee 0,
        // asserted further down.
        view(publish, R.id.friend).performClick();
        settle();
        view(publish, R.id.submit).performClick();
        // The reward of 50 exceeds the balance of 10, so submit opens this dialog instead of
        // sending; its positive button must start the recharge screen.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("您的可币不足，是否去充值？"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertNotNull(started(publish, YuerChongZhiActivity.class));

        ((EditText) view(publish, R.id.money)).setText("6");
        settle();
        view(publish, R.id.submit).performClick();
        // The publish screen finishing is taken as the sign that the question has been sent.
        waitFor("the question sent", publish::isFinishing);
        // The friend, whom the author follows, gets a type 3 notice; its question id is then used
        // to fetch the question as the friend's app sees it.
        String id = waitForNotice(friend, 3);
        JsonObject question = question(friend, id);
        assertEquals("这个周末去哪玩", question.get("title").getAsString());
        assertEquals("0", question.get("can_cee").getAsString());
        // 10 credited minus the reward of 6.
        assertEquals(4.0, store().balance(uid(me)), 0);
        waitFor("the balance re-read", () -> "4.0".equals(UserPrefs.getInstance().getUserMoney()));
        // After publishing, the main screen's received list reloads and shows the new question.
        RecyclerView received = page(main, ReceivedQuestionFragment.class).getView().findViewById(R.id.recyclerView);
        waitFor("the lists reloaded", () -> row(received, "这个周末去哪玩") != null);
    }

    /**
     * The picture grid's add cell opens the picker; returning two pictures gives three cells, and
     * opening the picker again hands it the two as preselected, out of a limit of nine.
     */
    @Test
    public void publishTakesUpToNinePicturesFromThePicker() throws Exception {
        signIn(newUser("pw", "吕一"));
        PublishQuestionsActivity publish = Robolectric.buildActivity(PublishQuestionsActivity.class).setup().get();
        // two pictures, then the picker again: the chosen two come preselected, nine in all
        RecyclerView grid = view(publish, R.id.recyclerView);
        // While no picture is chosen, cell 0 is the add cell.
        rows(grid).get(0).performClick();
        Intent pick = started(publish, ImageGridActivity.class);
        Intent chosen = new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, pictures(2));
        shadowOf(publish).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS, chosen);
        // With two pictures in cells 0 and 1, the add cell is at index 2.
        rows(grid).get(2).performClick();
        pick = started(publish, ImageGridActivity.class);
        // Starting the real picker with the intent the publish screen built shows whether that
        // intent carried the two chosen items.
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, pick).setup().get();
        assertTrue(texts(picker.getWindow().getDecorView()).contains("完成(2/9)"));
        // Handing back the same two pictures must not add them twice: the grid stays at two
        // pictures plus the add cell.
        shadowOf(publish).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS, chosen);
        assertEquals(3, rows(grid).size());

        // the pictures are compressed and uploaded; the question carries their keys
        settle();
        view(publish, R.id.submit).performClick();
        waitFor("the question sent", publish::isFinishing);
        QuestionInfoBean.InfoBean[] sent = new QuestionInfoBean.InfoBean[1];
        // Reads the question back through the app's repository: the first entry of the questions
        // about me is taken as the one just sent, so the list must not be empty, and its detail is
        // then fetched.
        QuestionRepository.getQuestionsAboutMe("", 1, 10, new QuestionRepository.QuestionListCallback() {
            @Override
            public void onRefresh(List<QuestionAboutMeBean.InfoBean> infoBeans) {
                QuestionRepository.getQuestionDetail(infoBeans.get(0).get_id(), info -> sent[0] = info);
            }

            @Override
            public void onLoadMore(List<QuestionAboutMeBean.InfoBean> infoBeans) {
            }
        });
        waitFor("my question", () -> sent[0] != null);
        // No text was typed, so the title sent is 图片.
        assertEquals("图片", sent[0].getTitle());
        assertEquals(2, sent[0].getPhotos().size());
        for (String key : sent[0].getPhotos()) {
            // Each photo key must resolve to a file on the backend with HTTP 200, which shows the
            // upload finished before the question was sent.
            HttpURLConnection file = (HttpURLConnection) new URL(backend.fileUrl(key)).openConnection();
            assertEquals(200, file.getResponseCode());
        }
    }

    /**
     * The author's side: a question with one answer and two photos, a reply that needs a real
     * nickname, adopting the answer to pay the reward of 8, and sharing.
     */
    @Test
    public void myQuestionTakesRepliesAdoptsAnAnswerPayingTheRewardAndShares() throws Exception {
        Map<String, Object> me = newUser("pw", "韩三");
        Map<String, Object> answerer = newUser("pw", "杨四");
        store().credit(uid(me), 8, "test");
        String id = ask(me, "我的问题详情", "8", "-1", "photo-a", "photo-b");
        answer(answerer, id, null, "答案一");

        MainActivity main = openAskTab(me);
        view(main, R.id.my_question).performClick();
        RecyclerView myList = page(main, MyQuestionFragment.class).getView().findViewById(R.id.recyclerView);
        waitFor("my question", () -> row(myList, "我的问题详情") != null);
        row(myList, "我的问题详情").findViewById(R.id.layout).performClick();
        MyQuestionDetailsActivity details = next(main, MyQuestionDetailsActivity.class);
        RecyclerView answers = view(details, R.id.recyclerView);
        waitFor("the answers", () -> row(answers, "答案一") != null);
        // One answerer gives a participant count of 1.
        assertTrue(texts(details.getWindow().getDecorView()).contains("参与1人"));
        GridView photos = view(details, R.id.gridView);
        assertEquals(2, photos.getAdapter().getCount());
        // Position 1 picks the second photo; the big-picture screen gets the whole URL list and
        // the position as a string.
        photos.performItemClick(null, 1, 1);
        Intent big = started(details, LookBigPictureActivity.class);
        assertTrue(big.getStringArrayListExtra("urlList").get(1).endsWith("photo-b"));
        assertEquals("1", big.getStringExtra("position"));

        // With the nickname 匿名用户, tapping reply opens a dialog with a name field rather than the
        // answer popup; once the nickname is set, the popup opens.
        UserPrefs.getInstance().setNickname("匿名用户");
        row(answers, "答案一").findViewById(R.id.to_ask).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.name));
        ShadowDialog.getLatestDialog().dismiss();
        UserPrefs.getInstance().setNickname("韩三");
        row(answers, "答案一").findViewById(R.id.to_ask).performClick();
        // An empty reply is refused with a toast and nothing is sent.
        submitPopup("");
        assertEquals("请输入回答内容", toast());
        submitPopup("请再详细一点");
        waitFor("the reply", () -> texts(row(answers, "答案一")).contains("请再详细一点"));
        // A reply to an answer reaches that answer's author as a type 23 notice.
        assertEquals(id, waitForNotice(answerer, 23));

        row(answers, "答案一").findViewById(R.id.adopt).performClick();
        // Adopting the answer brings the answerer's balance to the reward of 8, and a type 21
        // notice follows.
        waitFor("the reward paid", () -> store().balance(uid(answerer)) == 8);
        assertEquals(id, waitForNotice(answerer, 21));
        waitFor("the adopted answer", () -> texts(details.getWindow().getDecorView()).contains("已结束"));

        view(details, R.id.share).performClick();
        shadowOf(details.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.share_with_QQ).performClick();
        // String.valueOf turns a missing toast into "null", so startsWith does not throw while
        // waiting.
        waitFor("the share's answer", () -> String.valueOf(toast()).startsWith("分享失败"));
    }

    /**
     * Stopping the question as its author disables the stop button and shows 已结束; another user who
     * then opens it by obj_id finds the answer button disabled with the same text.
     */
    @Test
    public void stoppingMyQuestionEndsItForThoseWhoWouldAnswer() throws Exception {
        Map<String, Object> me = newUser("pw", "朱五");
        Map<String, Object> other = newUser("pw", "秦六");
        String id = ask(me, "马上结束的问题", "0", "-1");

        MainActivity main = openAskTab(me);
        RecyclerView received = page(main, ReceivedQuestionFragment.class).getView().findViewById(R.id.recyclerView);
        waitFor("the list", () -> row(received, "马上结束的问题") != null);
        row(received, "马上结束的问题").findViewById(R.id.layout).performClick();
        MyQuestionDetailsActivity details = next(main, MyQuestionDetailsActivity.class);
        TextView stop = view(details, R.id.stop);
        // The question must finish loading and enable the stop button before the click counts.
        waitFor("the question", () -> stop.isEnabled());
        stop.performClick();
        waitFor("the question ended", () -> "已结束".contentEquals(stop.getText()) && !stop.isEnabled());

        // The signed-in user changes, so the received details screen opens as someone other than
        // the author.
        signIn(other);
        Intent open = new Intent().putExtra("obj_id", id);
        ReceivedQuestionDetailsActivity theirs = Robolectric.buildActivity(ReceivedQuestionDetailsActivity.class, open).setup().get();
        TextView answer = view(theirs, R.id.addAsk);
        waitFor("the ended question", () -> "已结束".contentEquals(answer.getText()));
        assertFalse(answer.isEnabled());
    }

    /**
     * As a third user: answering sends the asker a type 22 notice, and replying to another
     * person's answer sends that answer's author a type 23 notice.
     */
    @Test
    public void answeringSomeonesQuestionAndReplyingToAnAnswerTellTheirAuthors() throws Exception {
        Map<String, Object> me = newUser("pw", "尤七");
        Map<String, Object> asker = newUser("pw", "许八");
        Map<String, Object> third = newUser("pw", "何九");
        String id = ask(asker, "请大家回答", "0", "-1");
        answer(third, id, null, "第三人的回答");

        MainActivity main = openAskTab(me);
        RecyclerView received = page(main, ReceivedQuestionFragment.class).getView().findViewById(R.id.recyclerView);
        waitFor("the list", () -> row(received, "请大家回答") != null);
        row(received, "请大家回答").findViewById(R.id.layout).performClick();
        ReceivedQuestionDetailsActivity details = next(main, ReceivedQuestionDetailsActivity.class);
        RecyclerView answers = view(details, R.id.recyclerView);
        waitFor("the answers", () -> row(answers, "第三人的回答") != null);

        // addAsk opens the answer popup that submitPopup fills in.
        view(details, R.id.addAsk).performClick();
        submitPopup("我的回答");
        waitFor("my answer", () -> row(answers, "我的回答") != null);
        assertEquals(id, waitForNotice(asker, 22));

        row(answers, "第三人的回答").findViewById(R.id.to_ask).performClick();
        submitPopup("回复第三人");
        waitFor("the reply", () -> texts(row(answers, "第三人的回答")).contains("回复第三人"));
        assertEquals(id, waitForNotice(third, 23));
    }
}
