/*
 * Plays Questions2 as a user would: tap play, then answer through QuizDevice, which reads the
 * right answer from the copied database. One test counts a full quiz through to ResultActivity.
 * The other lets the quiz clock run out on the main looper, then checks what lands in the "Score"
 * preferences and whether a result screen opens.
 */
package quiz.islami.offline.ui.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import quiz.islami.offline.R;
import quiz.islami.offline.ui.result.ResultActivity;

@RunWith(RobolectricTestRunner.class)
public class Questions2Test {

    @Before
    public void setUp() {
        QuizDevice.prepare();
    }

    /**
     * Builds Questions2 for one table, runs it to resumed and taps play; the controller is
     * returned so a test can pause it later.
     */
    private static ActivityController<Questions2> play(String type) {
        ActivityController<Questions2> controller =
                Robolectric.buildActivity(Questions2.class, new Intent().putExtra("type", type)).setup();
        controller.get().findViewById(R.id.play_button).performClick();
        return controller;
    }

    @Test
    public void wholeQuizEndsOnResultWithItsCounts() {
        Questions2 quiz = play("hukumislam").get();
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.donutProgress).getVisibility());
        assertEquals(View.GONE, quiz.findViewById(R.id.play_button).getVisibility());

        // n <= 2 answers the first two right and the rest wrong, hence 2 of 5.
        for (int n = 1; n <= 5; n++) {
            QuizDevice.answer(quiz, "hukumislam", n <= 2);
        }

        Intent result = shadowOf(quiz).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(2, result.getIntExtra("correctAnswer", -1));
        assertEquals(5, result.getIntExtra("totalQuestions", -1));
    }

    @Test
    public void timeOutRaisesFiqihToPointsNeverLowersItAndOpensNoResultAfterAPause() {
        SharedPreferences scores = RuntimeEnvironment.getApplication().getSharedPreferences("Score", 0);
        Questions2 quiz = play("fiqih").get();
        QuizDevice.answer(quiz, "fiqih", true);
        QuizDevice.answer(quiz, "fiqih", true);
        // Advances only main-looper time; 50 seconds is enough for this screen's time limit to end
        // the quiz.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        // With two right answers, the time-out stores Fiqih 20 and Questions 3.
        assertEquals(20, scores.getInt("Fiqih", -1));
        assertEquals(3, scores.getInt("Questions", -1));
        assertEquals(2, shadowOf(quiz).getNextStartedActivity().getIntExtra("correctAnswer", -1));

        // A second quiz over the same preferences: its one right answer scores below the stored
        // 20, and it is paused before time runs out.
        ActivityController<Questions2> again = play("fiqih");
        QuizDevice.answer(again.get(), "fiqih", true);
        again.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        assertEquals(20, scores.getInt("Fiqih", -1));
        // Questions is still written after the pause, though no result screen opens and the
        // activity stays open.
        assertEquals(2, scores.getInt("Questions", -1));
        assertNull(shadowOf(again.get()).getNextStartedActivity());
        assertFalse(again.get().isFinishing());
    }
}
