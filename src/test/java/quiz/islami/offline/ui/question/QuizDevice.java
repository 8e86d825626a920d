/*
 * Plays the device's part for the quiz tests and reads the screen as a player would. prepare()
 * must run before a quiz screen is built: it clears quiz.db from the fixed path and registers the
 * music. answer() then looks up the shown question in the copied database and taps a matching or
 * non-matching option. It checks the Snackbar text, found by walking the view tree.
 */
package quiz.islami.offline.ui.question;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

import quiz.islami.offline.R;

/** What a device gives the quiz screens, and a player's reading of them. */
final class QuizDevice {
    /**
     * The path answerOnScreen reads the copied database from; prepare() creates its folder and
     * deletes any copy.
     */
    static final File DATABASE = new File("/data/data/quiz.islami.offline/databases/quiz.db");

    private QuizDevice() {
    }

    /** The app's databases folder with no copy of quiz.db yet, and the music's media known. */
    static void prepare() {
        DATABASE.getParentFile().mkdirs();
        DATABASE.delete();
        // ShadowMediaPlayer rejects a data source it has no MediaInfo for; this registers the raw
        // abc resource as 60000 ms long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource("android.resource://quiz.islami.offline/" + R.raw.abc),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /** The answer to the question on screen, read from the copied database. */
    private static String answerOnScreen(Activity screen, String table) {
        String question = ((TextView) screen.findViewById(R.id.tvQuestions)).getText().toString();
        // Opened read-only and closed on each call; the table name is the quiz type, such as
        // "fiqih".
        SQLiteDatabase db = SQLiteDatabase.openDatabase(DATABASE.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor row = db.rawQuery("SELECT Answer FROM " + table + " WHERE Questions = ?", new String[]{question})) {
            row.moveToFirst();
            return row.getString(0);
        } finally {
            db.close();
        }
    }

    /** Taps the option that holds the answer, or one that does not, and checks the Snackbar. */
    static void answer(Activity screen, String table, boolean right) {
        String answer = answerOnScreen(screen, table);
        // Options are tried from A to D, and the first that fits is tapped. With answer "X" and
        // right false, that is the first option whose text is not "X".
        for (int id : new int[]{R.id.btnOptionA, R.id.btnOptionB, R.id.btnOptionC, R.id.btnOptionD}) {
            Button option = screen.findViewById(id);
            if (option.getText().toString().equals(answer) == right) {
                option.performClick();
                // Half a second of looper time lets the Snackbar appear before its text is read.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                assertEquals(right ? "Jawaban kamu benar!" : "Jawaban kamu salah. Jawaban yang benar: " + answer,
                        lastSnackbarText(screen.getWindow().getDecorView()));
                // The Snackbar times out and hides before the next tap: the library holds a Snackbar
                // that waits behind another only weakly, so a garbage collection could lose it.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
                return;
            }
        }
        throw new AssertionError("no such option for " + answer);
    }

    private static String lastSnackbarText(View view) {
        // Depth-first: a later match overwrites an earlier one, so the last snackbar_text in tree
        // order wins, or null if there is none.
        String found = view.getId() == com.google.android.material.R.id.snackbar_text
                ? ((TextView) view).getText().toString() : null;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String inner = lastSnackbarText(group.getChildAt(i));
                if (inner != null) {
                    found = inner;
                }
            }
        }
        return found;
    }
}
