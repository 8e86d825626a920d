/*
 * Drives the Questions screen, which plays looping music, runs a quiz clock and polls progress on
 * a thread of its own. The tests use two clocks: main-looper time, advanced with idle and idleFor,
 * for the clock and the Snackbars, and real time, through await, for the polling thread. They
 * check a full quiz, what a time-out writes to the "Score" preferences, and that the polling
 * thread ends once the screen is left.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import quiz.islami.offline.R;
import quiz.islami.offline.ui.result.ResultActivity;

@RunWith(RobolectricTestRunner.class)
public class QuestionsTest {
    private SharedPreferences scores;

    @Before
    public void setUp() {
        QuizDevice.prepare();
        scores = RuntimeEnvironment.getApplication().getSharedPreferences("Score", 0);
    }

    /**
     * Unlike Questions2Test.play, this does not tap play, so a test can check the screen before
     * the quiz starts.
     */
    private static ActivityController<Questions> open(String type) {
        return Robolectric.buildActivity(Questions.class, new Intent().putExtra("type", type)).setup();
    }

    private static String text(Questions quiz, int id) {
        return ((TextView) quiz.findViewById(id)).getText().toString();
    }

    /** Live threads that run the quiz screen's own code, as its progress polling does. */
    private static long quizThreads() {
        // Matches frames whose class name begins with "Questions$", the prefix of classes nested
        // in Questions.
        return Thread.getAllStackTraces().values().stream().filter(stack -> Arrays.stream(stack)
                .anyMatch(frame -> frame.getClassName().startsWith(Questions.class.getName() + "$"))).count();
    }

    /**
     * Gives the progress polling, which runs on its own thread, up to five seconds to make the check true.
     */
    private static void await(BooleanSupplier check) throws InterruptedException {
        // Sleeps in real time, then runs what the polling thread posted to the main looper. After
        // 50 tries it just returns, and the assertion that follows reports the failure.
        for (int waited = 0; !check.getAsBoolean() && waited < 5000; waited += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void wholeQuizEndsOnResultShowingTheRightCount() throws InterruptedException {
        ActivityController<Questions> controller = open("umum");
        Questions quiz = controller.get();
        assertTrue(quiz.soundPlayer.isPlaying() && quiz.soundPlayer.isLooping());

        quiz.findViewById(R.id.play_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.rlGame).getVisibility());
        // 01:15 is the 75 seconds by which the time-out tests advance the looper.
        assertEquals("Waktu Tersisa : 01:15", text(quiz, R.id.tvTime));
        await(() -> text(quiz, R.id.tvProgress).equals("1/5"));
        assertEquals("1/5", text(quiz, R.id.tvProgress));
        assertEquals(1, ((ProgressBar) quiz.findViewById(R.id.determinateBar)).getProgress());

        // Odd n are answered right: questions 1, 3 and 5, hence 3 correct of 5.
        for (int n = 1; n <= 5; n++) {
            assertEquals(n + ". ", text(quiz, R.id.tvNumber));
            QuizDevice.answer(quiz, "umum", n % 2 == 1);
        }

        Intent result = shadowOf(quiz).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(3, result.getIntExtra("correctAnswer", -1));
        assertEquals(5, result.getIntExtra("totalQuestions", -1));
        assertTrue(quiz.isFinishing());
        ResultActivity shown = Robolectric.buildActivity(ResultActivity.class, result).setup().get();
        assertEquals("Benar 3 dari 5 soal", ((TextView) shown.findViewById(R.id.tvResult)).getText().toString());

        // After the quiz has ended and the screen is destroyed, its clock running out must neither
        // open a second result nor write Questions.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(75));
        assertNull(shadowOf(quiz).getNextStartedActivity());
        assertFalse(scores.contains("Questions"));
    }

    @Test
    public void timeOutStoresTapsAndOnlyEverRaisesTheFiqihHighScore() {
        // In run 0, Fiqih starts at 0 and the one right tap raises it to 10; in run 1 it starts at
        // 1000, which 10 must not replace.
        int[] before = {0, 1000};
        int[] after = {10, 1000};
        for (int run = 0; run < 2; run++) {
            scores.edit().putInt("Fiqih", before[run]).commit();
            Questions quiz = open("fiqih").get();
            quiz.findViewById(R.id.play_button).performClick();
            QuizDevice.answer(quiz, "fiqih", true);
            QuizDevice.answer(quiz, "fiqih", false);
            // Lets the 75-second clock run out with three questions unanswered; the result still
            // counts all 5.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(75));

            assertEquals(3, scores.getInt("Questions", -1));
            assertEquals(after[run], scores.getInt("Fiqih", -1));
            Intent result = shadowOf(quiz).getNextStartedActivity();
            assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
            assertEquals(1, result.getIntExtra("correctAnswer", -1));
            assertEquals(5, result.getIntExtra("totalQuestions", -1));
            assertTrue(quiz.isFinishing());
        }
    }

    @Test
    public void soundOffMakesNoMusicAndBackEndsTheProgressPolling() throws InterruptedException {
        // With Sound set to 1 no player is created, so soundPlayer stays null through the
        // lifecycle calls below.
        scores.edit().putInt("Sound", 1).commit();
        ActivityController<Questions> controller = open("tajwid");
        Questions quiz = controller.get();
        assertNull(quiz.soundPlayer);
        controller.pause().stop().restart().resume();
        quiz.findViewById(R.id.play_button).performClick();
        QuizDevice.answer(quiz, "tajwid", true);
        // While the quiz plays, exactly one such thread should remain; await gives it time to
        // settle.
        await(() -> quizThreads() <= 1);
        assertEquals(1, quizThreads());

        quiz.onBackPressed();
        assertTrue(quiz.isFinishing());
        controller.pause().stop().destroy();
        // Destroying the screen after back must end the polling thread too.
        await(() -> quizThreads() == 0);
        assertEquals(0, quizThreads());
    }
}
