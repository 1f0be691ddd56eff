/*
 * Walks through the app by hand instead of asserting anything. It grants storage permission (and
 * contacts permission when a phone book is given) and builds WelcomeActivity. Then, for up to six
 * rounds, it advances the main looper by one second, pauses, logs in once if asked, and follows
 * the activity the current screen started. Each screen's texts are printed with AppTest.texts, and
 * the loop ends early once MainActivity is reached.
 */
package com.dradavia.gxjkz.youliantong;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.dradavia.gxjkz.youliantong.main.Main.LoginActivity;
import com.dradavia.gxjkz.youliantong.main.Main.MainActivity;
import com.dradavia.gxjkz.youliantong.main.Main.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.device.PhoneBook;

/**
 * Starts the app from WelcomeActivity under Robolectric against stand-in servers already running
 * (README: -Dylt.api.url etc.), and prints what each screen shows. With -Dylt.phone and
 * -Dylt.password it logs in on the login screen; -Dylt.phonebook=name:number,... fills the device's
 * phone book (the stand-in standin.device.PhoneBook). Not part of the test run: mvn test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (System.getProperty("ylt.phonebook") != null) {
            // Splitting on ':' and ',' turns "name:number,name:number" into one flat array of
            // names and numbers in turn.
            PhoneBook.install(System.getProperty("ylt.phonebook").split("[:,]"));
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        }
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        show(screen);
        boolean typed = false;
        // Six rounds put a limit on the walk if some screen never moves on.
        for (int i = 0; i < 6 && !(screen instanceof MainActivity); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            pause();
            if (screen instanceof LoginActivity && !typed && System.getProperty("ylt.phone") != null) {
                // typed makes sure the login is pressed only once, even if the login screen stays
                // up for later rounds.
                typed = true;
                ((EditText) screen.findViewById(R.id.phone)).setText(System.getProperty("ylt.phone"));
                ((EditText) screen.findViewById(R.id.password)).setText(System.getProperty("ylt.password"));
                System.out.println("-- typed the account and pressed 登录");
                screen.findViewById(R.id.login).performClick();
            }
            android.content.Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                // Each started activity is built with setup(), so it goes through create, start
                // and resume like a real launch.
                screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
                show(screen);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pause();
        System.out.println("-- after the server's answers:");
        show(screen);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(android.content.Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void show(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + ": "
                + AppTest.texts(screen.getWindow().getDecorView()));
    }

    /**
     * The half-second sleep lets background threads, such as server answers, finish. Idling then
     * runs whatever they posted to the main looper.
     */
    private static void pause() {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
