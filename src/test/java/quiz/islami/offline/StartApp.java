/*
 * Walks the app screen by screen. Each pass builds the activity named by the current Intent,
 * prints its visible texts, and lets it run until it finishes or five seconds pass. It then
 * follows the Intent that screen started, and the walk ends when a screen starts none.
 */
package quiz.islami.offline;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does, under Robolectric: the manifest's launcher activity, then each
 * screen it opens, printing the texts each shows. Not part of the test run; see the README.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The launcher Intent the manifest declares; null if there is none, which skips the loop.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("quiz.islami.offline");
        while (intent != null) {
            // setup() takes the activity through create, start and resume, so its views exist
            // before printing.
            Activity screen = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            System.out.println("== " + screen.getClass().getSimpleName());
            print(screen.getWindow().getDecorView());
            // Real sleeps, not looper time; the wait ends early once the screen finishes.
            for (int waited = 0; !screen.isFinishing() && waited < 5000; waited += 100) {
                Thread.sleep(100);
            }
            // Removes and returns a started Intent, or null when this screen started none, which
            // ends the walk.
            intent = shadowOf(screen).getNextStartedActivity();
        }
    }

    /**
     * Depth-first over the view tree: an invisible view is skipped with all its children, and
     * buttons print too, being TextViews.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
