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

import quiz.islami.offline.R;
import quiz.islami.offline.ui.home.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class QuestionsActivityTest {

    @Test
    public void threeQuestionsAreScoredByTheTappedTextThenFinish() {
        QuizDevice.prepare();
        QuestionsActivity quiz = Robolectric.buildActivity(QuestionsActivity.class,
                new Intent().putExtra("type", "tajwid")).setup().get();
        assertTrue((quiz.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals(MainActivity.class.getName(), NavUtils.getParentActivityName(quiz));

        quiz.findViewById(R.id.play_button).performClick();
        assertEquals(View.GONE, quiz.findViewById(R.id.play_button).getVisibility());
        String question = ((TextView) quiz.findViewById(R.id.tvQuestions)).getText().toString();
        assertEquals(question, ShadowToast.getTextOfLatestToast());

        boolean[] right = {true, false, true};
        for (int n = 1; n <= 3; n++) {
            assertEquals(n + ".", ((TextView) quiz.findViewById(R.id.tvNumber)).getText().toString());
            assertFalse(ShadowToast.showedToast("finish"));
            QuizDevice.answer(quiz, "tajwid", right[n - 1]);
        }
        assertTrue(ShadowToast.showedToast("finish"));
        assertFalse(quiz.isFinishing());
    }
}
