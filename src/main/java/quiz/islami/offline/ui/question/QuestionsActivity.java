/*
 * Runs a short quiz from an AssetDatabaseHelper picked by the intent's "type" extra, opened in
 * onCreate through loadTypeAndInit and closed in onDestroy. All play runs through onClick: the
 * first tap reveals the four option buttons, and each tap then scores the previous question with
 * checkAnswer before loading the next row from a shuffled order of ids 0 to 3. The choices are
 * shuffled onto the buttons, and the question text shows both in tvQuestions and as a toast. Views
 * come through findCachedViewById, which keeps each lookup in a map for reuse.
 */
package quiz.islami.offline.ui.question;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import app.ViewIds;
import app.assetdb.AssetDatabaseHelper;
import app.base.BaseActivity;
import quiz.islami.offline.R;

public final class QuestionsActivity extends BaseActivity implements QuestionView {

    private AssetDatabaseHelper database;
    /**
     * 0 until the first onClick reveals the options, then 1.
     */
    private int started;
    private int shuffleIndex;
    /**
     * Next position in order to load; once a question is loaded it also equals that question's
     * 1-based number.
     */
    private int currentIndex;
    private int answeredCount;
    /**
     * Answer of the question on screen; null before the first load, so the opening tap scores
     * nothing.
     */
    private String correctAnswer;
    private String questionText;
    private int correctCount;
    private String choiceB;
    private String choiceC;
    private String choiceD;
    private String choiceA;
    private String type;
    /**
     * Created lazily on the first findCachedViewById call.
     */
    private HashMap<Integer, View> viewCache;

    private ArrayList<Integer> order = new ArrayList<>();

    /**
     * Appends the stored field correctAnswer to the incorrect message.
     */
    public void showSnackBarIncorrect(View v, String correctAnswer) {
        Snackbar.make(v, this.getString(R.string.your_answer_incorrect) + " " + this.correctAnswer, Snackbar.LENGTH_SHORT).show();
    }

    // Looks up a view once and keeps it for later calls
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View cached = this.viewCache.get(id);
        // A null from findViewById is stored but reads back as a miss, so a missing view is looked
        // up again on each call.
        if (cached == null) {
            View view = this.findViewById(id);
            this.viewCache.put(id, view);
            return view;
        } else {
            return cached;
        }
    }

    public void checkAnswer(View v) {
        // Runs before onClick loads the next question, so it scores the previous one. Each branch
        // compares the tapped button's own text with the answer; a tap on a view with none of the
        // four ids changes nothing.
        if (this.correctAnswer != null) {
            if (v.getId() == R.id.btnOptionA) {
                Button btnOptionA = v.findViewById(ViewIds.btnOptionA);
                if (btnOptionA.getText().toString().equals(this.correctAnswer)) {
                    this.showSnackBarCorrect(v);
                    ++this.correctCount;
                } else {
                    this.showSnackBarIncorrect(v, this.correctAnswer);
                }
            }

            if (v.getId() == R.id.btnOptionB) {
                Button btnOptionB = v.findViewById(ViewIds.btnOptionB);
                if (btnOptionB.getText().toString().equals(this.correctAnswer)) {
                    this.showSnackBarCorrect(v);
                    ++this.correctCount;
                } else {
                    this.showSnackBarIncorrect(v, this.correctAnswer);
                }
            }

            if (v.getId() == R.id.btnOptionC) {
                Button btnOptionC = v.findViewById(ViewIds.btnOptionC);
                if (btnOptionC.getText().toString().equals(this.correctAnswer)) {
                    this.showSnackBarCorrect(v);
                    ++this.correctCount;
                } else {
                    this.showSnackBarIncorrect(v, this.correctAnswer);
                }
            }

            if (v.getId() == R.id.btnOptionD) {
                Button btnOptionD = v.findViewById(ViewIds.btnOptionD);
                if (btnOptionD.getText().toString().equals(this.correctAnswer)) {
                    this.showSnackBarCorrect(v);
                    ++this.correctCount;
                } else {
                    this.showSnackBarIncorrect(v, this.correctAnswer);
                }
            }
        }

    }

    /**
     * Shows a toast and closes the screen, so no later tap scores again.
     */
    public void finishQuiz() {
        this.showToast("finish");
        this.finish();
    }

    public void initDatabase() {
        // type must already hold the intent extra, which loadTypeAndInit sets just before calling
        // this.
        this.database = new AssetDatabaseHelper(this, this.type);
        this.database.initialize();
        this.database.openDatabase();
        this.database.getWritableDatabase();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    @SuppressLint("SetTextI18n")
    public final void onClick(View v) {
        this.getSharedPreferences("Score", MODE_PRIVATE);
        ++this.answeredCount;
        if (this.started == 0) {
            this.findCachedViewById(ViewIds.btnOptionA).setVisibility(View.VISIBLE);
            this.findCachedViewById(ViewIds.btnOptionB).setVisibility(View.VISIBLE);
            this.findCachedViewById(ViewIds.btnOptionC).setVisibility(View.VISIBLE);
            this.findCachedViewById(ViewIds.btnOptionD).setVisibility(View.VISIBLE);
            this.findCachedViewById(ViewIds.play_button).setVisibility(View.GONE);
            this.started = 1;
        }

        // Scoring must come before the load below overwrites correctAnswer.
        this.checkAnswer(v);


        // The first tap adds ids 0 to 3 to order, reshuffling after each add. shuffleIndex starts
        // at the number of ids already in order, so later taps add none and keep it at 4.
        this.shuffleIndex = this.order.size();

        while(this.shuffleIndex < 4) {
            this.order.add(this.shuffleIndex);
            ++this.shuffleIndex;
            Collections.shuffle(this.order);
        }

        // shuffleIndex is always 4 after the loop, so this fires once currentIndex reaches 3, on the
        // tap that answers the third question.
        if (this.currentIndex == this.shuffleIndex - 1) {
            this.finishQuiz();
        } else {
            // All five reads use the id at order[currentIndex]; the post-increment on the answer
            // read then advances it. With order [2, 0, 3, 1], the rows asked are 2, 0 and 3.
            this.questionText = this.database.getQuestions(this.order.get(this.currentIndex));
            this.choiceA = this.database.getOptionA(this.order.get(this.currentIndex));
            this.choiceB = this.database.getOptionB(this.order.get(this.currentIndex));
            this.choiceC = this.database.getOptionC(this.order.get(this.currentIndex));
            this.choiceD = this.database.getOptionD(this.order.get(this.currentIndex));
            this.correctAnswer = this.database.getAnswer(this.order.get(this.currentIndex++));
        }

        TextView numberView = (TextView)this.findCachedViewById(ViewIds.tvNumber);
        // Read after the increment, so the first question shows "1.".
        numberView.setText(this.currentIndex + ".");
        this.showToast(String.valueOf(this.questionText));
        ArrayList<String> choices = new ArrayList<>();
        choices.add(this.choiceA);
        choices.add(this.choiceB);
        choices.add(this.choiceC);
        choices.add(this.choiceD);
        // Random button order each time; checkAnswer compares text, so the position of the answer
        // does not matter.
        Collections.shuffle(choices);
        TextView tvQuestions = (TextView)this.findCachedViewById(ViewIds.tvQuestions);
        tvQuestions.setText(this.questionText);
        Button btnOptionA = (Button)this.findCachedViewById(ViewIds.btnOptionA);
        btnOptionA.setText(choices.get(0));
        Button btnOptionB = (Button)this.findCachedViewById(ViewIds.btnOptionB);
        btnOptionB.setText(choices.get(1));
        Button btnOptionC = (Button)this.findCachedViewById(ViewIds.btnOptionC);
        btnOptionC.setText(choices.get(2));
        Button btnOptionD = (Button)this.findCachedViewById(ViewIds.btnOptionD);
        btnOptionD.setText(choices.get(3));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_question);
        ActionBar actionBar = this.getSupportActionBar();
        // Shows the up arrow in the action bar.
        actionBar.setDisplayHomeAsUpEnabled(true);
        this.loadTypeAndInit();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the database that loadTypeAndInit opened during onCreate.
        this.database.close();
    }

    /**
     * initialize Database, load parameter from intent
     */

    public void loadTypeAndInit() {
        this.type = this.getIntent().getStringExtra("type");
        this.initDatabase();
    }

    public void showSnackBarCorrect(View v) {
        Snackbar.make(v, this.getString(R.string.your_answer_correct), Snackbar.LENGTH_SHORT).show();
    }
}
