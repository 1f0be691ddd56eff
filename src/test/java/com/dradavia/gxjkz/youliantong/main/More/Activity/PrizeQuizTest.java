/*
 * Plays the prize quiz opened from the drawer. play starts a run and, for each page, checks that
 * the pager is on that page, waits for the page fragment's option list, clicks the chosen option
 * and advances the main looper 400 ms; it ends by waiting for the result panel. RIGHT holds the
 * correct option for each question, so a run's score is the number of picks equal to RIGHT at the
 * same index. The tests check the result text, the coins awarded and that a win ends the day.
 */
package com.dradavia.gxjkz.youliantong.main.More.Activity;

import static com.dradavia.gxjkz.youliantong.main.More.Activity.SignTest.openFromDrawer;
import static com.dradavia.gxjkz.youliantong.main.More.Activity.SignTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dradavia.gxjkz.youliantong.AppTest;
import com.dradavia.gxjkz.youliantong.R;

import org.junit.Test;

import java.time.Duration;
import java.util.Map;

/** The prize quiz from the drawer: a page per question, the score, the coins won once a day. */
public class PrizeQuizTest extends AppTest {

    /** The option index of each right answer in the stand-in's quiz.json. */
    private static final int[] RIGHT = {1, 0, 2, 2, 3};

    /** Starts the quiz and picks the option at picks[i] on page i. */
    private static void play(RewardSomeOneActivity quiz, int[] picks) {
        click(view(quiz, R.id.image));
        waitFor("the questions", () -> quiz.question_layout.getVisibility() == View.VISIBLE);
        ViewPager pager = view(quiz, R.id.viewPager);
        for (int page = 0; page < picks.length; page++) {
            assertEquals(page, pager.getCurrentItem());
            RecyclerView options = quiz.fragments.get(page).getView().findViewById(R.id.recyclerView);
            int pick = picks[page];
            waitFor("the options", () -> options.findViewHolderForAdapterPosition(pick) != null);
            click(options.findViewHolderForAdapterPosition(pick).itemView.findViewById(R.id.key));
            // The 400 ms of looper time lets the pager move on before the next turn of the loop
            // asserts the page index.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        }
        waitFor("the result", () -> view(quiz, R.id.layout_answer).getVisibility() == View.VISIBLE);
    }

    @Test
    public void answeringThreeOrMoreRightWinsACoinPerRightAnswer() {
        Map<String, Object> user = newUser("123456", "答题人");
        RewardSomeOneActivity quiz = openFromDrawer(user, R.id.menu_reward, RewardSomeOneActivity.class);
        // The picks match RIGHT on the first four pages and miss on the last (0 against 3): four
        // right answers, so four coins.
        play(quiz, new int[]{1, 0, 2, 2, 0});
        assertEquals("恭喜您,您答对了4道题,可币即将到您的账户！", text(quiz, R.id.content));
        assertEquals(5, quiz.recyclerView.getAdapter().getItemCount());
        waitFor("the coins", () -> store().balance(uid(user)) == 4.0);
    }

    @Test
    public void aSecondRunFinishesAndAfterAWinTheDayIsOver() {
        Map<String, Object> user = newUser("123456", "再答人");
        RewardSomeOneActivity quiz = openFromDrawer(user, R.id.menu_reward, RewardSomeOneActivity.class);
        // Only index 1 matches RIGHT (0 against 0), so one right answer, below the three needed,
        // and nothing is won.
        play(quiz, new int[]{0, 0, 0, 0, 0});
        assertEquals("您答对1道题，此次未能获得奖励，下次继续努力吧！", text(quiz, R.id.content));
        click(view(quiz, R.id.close));

        // A losing run does not use up the day, so the same screen can play again after its result
        // panel is closed.
        play(quiz, RIGHT);
        assertEquals("恭喜您,您答对了5道题,可币即将到您的账户！", text(quiz, R.id.content));
        assertEquals(5, quiz.recyclerView.getAdapter().getItemCount());
        waitFor("the coins", () -> store().balance(uid(user)) == 5.0);
        click(view(quiz, R.id.close));

        click(view(quiz, R.id.image));
        // After a winning run the next start is refused with a toast and the questions stay
        // hidden.
        waitForToast("今天已参加过有奖答题，明天再来吧");
        assertEquals(View.GONE, quiz.question_layout.getVisibility());
    }
}
