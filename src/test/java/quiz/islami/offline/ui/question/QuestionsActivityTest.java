/*
 * Plays the tajwid quiz on QuestionsActivity ten times. Each run checks the up arrow and
 * MainActivity as parent, then answers three questions right, wrong, right. For each question it
 * checks that the text was also toasted, that it is numbered, and that no finish toast has come
 * yet.
 */
package quiz.islami.offline.ui.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.NavUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

import quiz.islami.offline.R;
import quiz.islami.offline.ui.home.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class QuestionsActivityTest {

    @Test
    public void threeDifferentQuestionsAreScoredByTheTappedTextThenTheQuizEnds() {
        QuizDevice.prepare();
        // The order is random, so several quizzes are played to show that none asks a question twice.
        for (int quizzes = 0; quizzes < 10; quizzes++) {
            QuestionsActivity quiz = Robolectric.buildActivity(QuestionsActivity.class,
                    new Intent().putExtra("type", "tajwid")).setup().get();
            assertTrue((quiz.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
            // Read from the manifest's parent-activity declaration for this activity.
            assertEquals(MainActivity.class.getName(), NavUtils.getParentActivityName(quiz));

            quiz.findViewById(R.id.play_button).performClick();
            assertEquals(View.GONE, quiz.findViewById(R.id.play_button).getVisibility());
            Set<String> asked = new HashSet<>();
            boolean[] right = {true, false, true};
            for (int n = 1; n <= 3; n++) {
                String question = ((TextView) quiz.findViewById(R.id.tvQuestions)).getText().toString();
                assertEquals(question, ShadowToast.getTextOfLatestToast());
                // HashSet.add returns false for a text seen before, and the assertion then fails
                // with that question as its message.
                assertTrue(question, asked.add(question));
                // This screen numbers as "1." with no trailing space, unlike Questions' "1. ".
                assertEquals(n + ".", ((TextView) quiz.findViewById(R.id.tvNumber)).getText().toString());
                assertFalse(ShadowToast.showedToast("finish"));
                QuizDevice.answer(quiz, "tajwid", right[n - 1]);
            }
            assertTrue(ShadowToast.showedToast("finish"));
            assertTrue(quiz.isFinishing());
            // Toasts recorded by ShadowToast persist across quizzes; clearing them keeps the next
            // quiz's "finish" checks from seeing this one's toast.
            ShadowToast.reset();
        }
    }
}
