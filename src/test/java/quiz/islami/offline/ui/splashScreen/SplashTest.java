/*
 * Starts the launcher activity twice. One Splash is left alone and must open MainActivity and
 * finish once its wait ends. The other is backed out of and destroyed early and must open nothing.
 * The wait is polled with real sleeps of up to ten seconds.
 */
package quiz.islami.offline.ui.splashScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import quiz.islami.offline.ui.home.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void launcherSplashOpensHomeAndClosesUnlessLeftFirst() throws InterruptedException {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("quiz.islami.offline");
        assertEquals(Splash.class.getName(), launch.getComponent().getClassName());

        Splash splash = Robolectric.buildActivity(Splash.class, launch).setup().get();
        // Right after setup nothing has started yet, because the move to home waits.
        assertNull(shadowOf(splash).getNextStartedActivity());
        ActivityController<Splash> left = Robolectric.buildActivity(Splash.class, launch).setup();
        left.get().onBackPressed();
        // Back, then the rest of the teardown, all before the first splash's wait has ended.
        left.pause().stop().destroy();

        long deadline = System.currentTimeMillis() + 10_000;
        while (!splash.isFinishing() && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
        }
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash that was left before its wait ended opens nothing.
        Thread.sleep(1000);
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }
}
