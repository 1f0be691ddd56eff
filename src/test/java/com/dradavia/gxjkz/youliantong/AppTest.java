package com.dradavia.gxjkz.youliantong;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradavia.gxjkz.youliantong.utils.UserPrefs;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import standin.backend.Backend;
import standin.backend.Store;
import standin.im.ImServer;

/**
 * Runs the app under Robolectric against the stand-in servers (backend and IM on 127.0.0.1),
 * started once for all tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static Backend backend;
    protected static ImServer im;
    private static final AtomicInteger phones = new AtomicInteger();

    @Before
    public void startStandIns() throws Exception {
        if (backend == null) {
            im = new ImServer(0);
            backend = new Backend(im).start(0);
        }
        // Set on every test: a test class with its own sandbox has its own stand-ins.
        System.setProperty("ylt.api.url", backend.url());
        System.setProperty("ylt.upload.url", backend.url());
        System.setProperty("ylt.image.url", backend.url() + "files/");
        System.setProperty("ylt.im.host", "127.0.0.1");
        System.setProperty("ylt.im.port", String.valueOf(im.getPort()));
        UserPrefs.getInstance().clear();
    }

    /** A user registered on the stand-in with this password and name; each call a new phone. */
    protected static Map<String, Object> newUser(String password, String name) {
        Map<String, Object> user = backend.store.addUser(String.format("138%08d", phones.incrementAndGet()), password);
        user.put("name", name);
        return user;
    }

    /** Stores what a successful login stores, so a screen opens as the signed-in user. */
    protected static void signIn(Map<String, Object> user) {
        UserPrefs prefs = UserPrefs.getInstance();
        prefs.setUserPhone((String) user.get("tel"));
        prefs.setUserPass((String) user.get("pwd"));
        prefs.setToken(backend.store.issueToken(user));
        prefs.setUserUid((String) user.get("uid"));
        prefs.setNickname((String) user.get("name"));
    }

    protected static String uid(Map<String, Object> user) {
        return (String) user.get("uid");
    }

    protected static Store store() {
        return backend.store;
    }

    /** Runs the main looper (server answers, timers) until the condition holds, for up to 10 s. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until the screen starts another activity, then builds that one and shows it. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent[] started = new Intent[1];
        waitFor(expected.getSimpleName() + " to start", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            Intent intent = shadowOf(from).getNextStartedActivity();
            while (intent != null && !expected.getName().equals(intent.getComponent().getClassName())) {
                intent = shadowOf(from).getNextStartedActivity();
            }
            started[0] = intent;
            return intent != null;
        });
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @SuppressWarnings("unchecked")
    protected static <V extends View> V view(Activity activity, int id) {
        V v = (V) activity.findViewById(id);
        assertNotNull(v);
        return v;
    }

    /**
     * A tap as a person makes it, once the screen has settled: ButterKnife's debouncer ignores
     * taps until the main looper runs what its last tap posted, which a test that ended before
     * that can leave undone.
     */
    protected static void click(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view that shows this text, or its nearest parent that takes taps. */
    protected static void clickText(View root, String text) {
        View v = find(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        click(v);
    }

    /** The view showing this text, lists laid out on a phone-sized screen; null if none. */
    protected static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof RecyclerView) {
            v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
            v.layout(0, 0, 1080, v.getMeasuredHeight());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Every text the screen shows, in layout order. */
    protected static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(((TextView) v).getText()).append(" | ");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
