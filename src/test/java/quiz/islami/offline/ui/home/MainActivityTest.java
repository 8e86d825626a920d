/*
 * Taps each of MainActivity's four category buttons on one instance and checks the Intent each tap
 * starts: it must open Questions with the matching "type" extra.
 */
package quiz.islami.offline.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import quiz.islami.offline.R;
import quiz.islami.offline.ui.question.Questions;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachCategoryButtonStartsQuestionsWithItsType() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Parallel arrays: buttons[i] must start Questions with types[i].
        int[] buttons = {R.id.btnFiqih, R.id.btnHukumIslam, R.id.btnTajwid, R.id.btnUmum};
        String[] types = {"fiqih", "hukumislam", "tajwid", "umum"};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            // Removes the started Intent, so each pass reads only its own tap's start.
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(Questions.class.getName(), started.getComponent().getClassName());
            assertEquals(types[i], started.getStringExtra("type"));
        }
    }
}
