package com.dradavia.gxjkz.youliantong.main.Contacts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.dradavia.gxjkz.youliantong.AppTest;
import com.dradavia.gxjkz.youliantong.IM.socket.IMLogin;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.main.Ask.Fragment.AskSomeQuestionFragment;
import com.dradavia.gxjkz.youliantong.main.Main.MainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** What the question tests share: other users' questions through the server's API, the ask tab, rows, pulls. */
public abstract class QuestionTestSupport extends AppTest {

    /** The user asks through the server's API; returns the question's id. */
    protected static String ask(Map<String, Object> user, String title, String reward, String canCee, String... photos) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("title", title);
        body.addProperty("reward", reward);
        body.addProperty("can_cee", canCee);
        JsonArray keys = new JsonArray();
        for (String photo : photos) keys.add(photo);
        body.add("photos", keys);
        return post(user, "question/askQuestion", body).getAsJsonObject("info").get("_id").getAsString();
    }

    /** The user answers the question, or replies to one of its answers; returns the answer's id. */
    protected static void answer(Map<String, Object> user, String questionId, String answerId, String content) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("obj_id", questionId);
        if (answerId != null) body.addProperty("answer_id", answerId);
        body.addProperty("content", content);
        assertEquals(0, post(user, "question/answerQuestion", body).get("code").getAsInt());
    }

    /** The question as the user's app gets it. */
    protected static JsonObject question(Map<String, Object> user, String id) throws Exception {
        URL url = new URL(backend.url() + "question/getQuestion?obj_id=" + id + "&token=" + store().issueToken(user));
        try (InputStreamReader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject().getAsJsonObject("info");
        }
    }

    private static JsonObject post(Map<String, Object> user, String path, JsonObject body) throws Exception {
        body.addProperty("token", store().issueToken(user));
        HttpURLConnection http = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }

    /** Signs the user in (with the IM login that the login screen makes), opens the main screen and its "ask" tab. */
    protected static MainActivity openAskTab(Map<String, Object> user) {
        signIn(user);
        IMLogin.doLoginImpl(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        view(main, R.id.layout_ask).performClick();
        waitFor("IM login", () -> im.isOnline(uid(user)));
        settle();
        return main;
    }

    protected static AskSomeQuestionFragment askTab(MainActivity main) {
        return page(main.getSupportFragmentManager().getFragments(), AskSomeQuestionFragment.class);
    }

    protected static <F extends Fragment> F page(MainActivity main, Class<F> type) {
        return page(askTab(main).getChildFragmentManager().getFragments(), type);
    }

    private static <F extends Fragment> F page(Iterable<Fragment> fragments, Class<F> type) {
        for (Fragment f : fragments) {
            if (f.getClass() == type) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Runs what is due in the next 200 ms: answers, layout passes, short animations. */
    protected static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** The list's rows, laid out on a tall screen. */
    protected static List<View> rows(RecyclerView list) {
        settle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    /** The shown row of the list whose texts contain text, or null. */
    protected static View row(RecyclerView list, String text) {
        for (View row : rows(list)) {
            if (texts(row).contains(text)) return row;
        }
        return null;
    }

    /** A finger pulls the list down (refresh) or up (load more) and lets go. */
    protected static void pull(SmartRefreshLayout layout, boolean down) {
        long t = SystemClock.uptimeMillis();
        float[] ys = down ? new float[]{100, 140, 1500} : new float[]{1500, 1460, 100};
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, ys[1], 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, ys[2], 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, ys[2], 0));
    }

    /** The latest activity of this class the screen has started, or null. */
    protected static Intent started(Activity from, Class<?> type) {
        Intent found = null;
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) found = i;
        }
        return found;
    }

    /** Types text into the latest answer popup and submits it. */
    protected static void submitPopup(String text) {
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.content)).setText(text);
        popup.findViewById(R.id.submit).performClick();
    }
}
