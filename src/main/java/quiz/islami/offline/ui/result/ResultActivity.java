/*
 * Builds the final screen once, in onCreate: both counts come from the starting Intent and fill
 * the R.string.result format shown on tvResult.
 */
package quiz.islami.offline.ui.result;

import android.os.Bundle;
import android.widget.TextView;

import app.base.BaseActivity;
import quiz.islami.offline.R;

/**
 * Shows how many of the quiz's questions were answered right, from the "correctAnswer" and
 * "totalQuestions" extras that the quiz screens put in its Intent.
 */
public class ResultActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        // A missing extra reads as 0; QuestionsTest shows 3 and 5 rendered as "Benar 3 dari 5
        // soal".
        int correct = getIntent().getIntExtra("correctAnswer", 0);
        int total = getIntent().getIntExtra("totalQuestions", 0);
        ((TextView) findViewById(R.id.tvResult)).setText(getString(R.string.result, correct, total));
    }
}
