/*
 * Runs a timed quiz over every question in the QuizDatabase picked by the intent's "type" extra.
 * onCreate opens the database, finds the views and may start looping music. All play then runs
 * through onClick: its first tap reveals the four options and starts a 50-second countdown, and
 * each later tap scores the previous question by its answer text, then loads the next row from a
 * shuffled order of ids with its choices shuffled. The quiz ends at ResultActivity when the order
 * is used up, or when the countdown finishes while exited is still 0; the lifecycle methods set
 * exited and drive the music.
 */
package quiz.islami.offline.ui.question;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Collections;

import app.base.BaseActivity;
import app.quizdb.QuizDatabase;
import quiz.islami.offline.R;
import quiz.islami.offline.ui.result.ResultActivity;

public class Questions2 extends BaseActivity {

    /**
     * Set to 1 on the first onClick, so the reveal and the countdown happen only once.
     */
    public int started = 0;
    String choiceA, choiceB, choiceC, choiceD, questionText;
    /**
     * Becomes 1 on back, pause or restart, and nothing sets it back to 0, so after any pause the
     * countdown's end only saves scores and opens no results.
     */
    int exited = 0;
    /**
     * currentIndex is the next position in order to load; answeredCount counts every tap, the
     * starting one included; shuffled marks that order has been filled.
     */
    public int shuffled = 0, questionIndex = 0, currentIndex = 0, answeredCount = 0, correctCount = 0;
    Button playButton;
    Toast toast;
    MediaPlayer player;
    CountDownTimer timer;
    DonutProgress progress;
    QuizDatabase database;
    String type;
    MaterialButton optionAButton, optionBButton, optionCButton, optionDButton;
    TextView questionTextView, numberView;
    /**
     * Answer of the question on screen; null until the first question loads, so the starting tap
     * scores nothing.
     */
    String correctAnswer = null;
    /**
     * Question ids in the random order they are asked.
     */
    ArrayList<Integer> order = new ArrayList<>();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        exited = 1;
        finish();
    }

    public void onClick(View v) {
        SharedPreferences prefs = getSharedPreferences("Score", MODE_PRIVATE);
        answeredCount++;
        if (started == 0) {
            optionAButton.setVisibility(View.VISIBLE);
            optionBButton.setVisibility(View.VISIBLE);
            optionCButton.setVisibility(View.VISIBLE);
            optionDButton.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
            started = 1;
            // 50000 ms in steps of 1000 ms, so about 50 ticks.
            timer = new CountDownTimer(50000, 1000) {
                // Ring percentage; each tick takes 2 off, so about 50 ticks bring it from 100 down
                // near 0, and onFinish then sets exactly 0.
                int i = 100;

                @Override
                public void onFinish() {
                    toast.cancel();
                    SharedPreferences.Editor editor = prefs.edit();
                    // commit writes the tap count synchronously before the score check below.
                    editor.putInt("Questions", answeredCount).commit();
                    // Only the fiqih type keeps a best score, at ten points per correct answer: 7
                    // correct gives 70, which replaces a stored 50 but not a stored 80.
                    if (type.equals("fiqih") && prefs.getInt("Fiqih", 0) < correctCount * 10) {
                        editor.putInt("Fiqih", correctCount * 10).apply();
                    }
                    progress.setProgress(0);
                    // Skipped once the screen was left, so a countdown that ends in the background
                    // opens no results.
                    if (exited == 0) {
                        Intent i = new Intent(Questions2.this, ResultActivity.class);
                        i.putExtra("correctAnswer", correctCount);
                        i.putExtra("totalQuestions", database.getQuestionCount());
                        Questions2.this.startActivity(i);
                        finish();
                    }
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    i = i - 2;
                    progress.setProgress(i);
                }
            }.start();
        }
        // The answer belongs to the question shown before this tap, since the next one is loaded
        // further down. The choices sit on shuffled buttons, so the code first finds which button
        // shows the answer text and then checks whether it was the tapped one: with the answer on
        // B, a tap on C shows the incorrect message followed by the answer.
        if (correctAnswer != null) {
            if (correctAnswer.equals(optionAButton.getText().toString())) {
                if (v.getId() != R.id.btnOptionA) {
                    Snackbar.make(v, getString(R.string.your_answer_incorrect) + " " + correctAnswer, Snackbar.LENGTH_SHORT).show();
                } else {
                    Snackbar.make(v, getString(R.string.your_answer_correct), Snackbar.LENGTH_SHORT).show();
                    correctCount++;
                }
            } else if (correctAnswer.equals(optionBButton.getText().toString())) {
                if (v.getId() != R.id.btnOptionB) {
                    Snackbar.make(v, getString(R.string.your_answer_incorrect) + " " + correctAnswer, Snackbar.LENGTH_SHORT).show();
                } else {
                    Snackbar.make(v, getString(R.string.your_answer_correct), Snackbar.LENGTH_SHORT).show();
                    correctCount++;
                }
            } else if (correctAnswer.equals(optionCButton.getText().toString())) {
                if (v.getId() != R.id.btnOptionC) {
                    Snackbar.make(v, getString(R.string.your_answer_incorrect) + " " + correctAnswer, Snackbar.LENGTH_SHORT).show();
                } else {
                    Snackbar.make(v, getString(R.string.your_answer_correct), Snackbar.LENGTH_SHORT).show();
                    correctCount++;
                }
            } else if (correctAnswer.equals(optionDButton.getText().toString())) {
                if (v.getId() != R.id.btnOptionD) {
                    Snackbar.make(v, getString(R.string.your_answer_incorrect) + " " + correctAnswer, Snackbar.LENGTH_SHORT).show();
                } else {
                    Snackbar.make(v, getString(R.string.your_answer_correct), Snackbar.LENGTH_SHORT).show();
                    correctCount++;
                }
            }
        }

        // Filled on the first tap only: with 20 questions, order holds ids 1 to 20 in random
        // order.
        if (shuffled == 0) {
            questionIndex = 1; // Dari 1, bukan 0
            for (; questionIndex < database.getQuestionCount() + 1; questionIndex++) {
                order.add(questionIndex);
            }
            Collections.shuffle(order);
            shuffled = 1;
        }
        // currentIndex equals the count only after the last question was loaded, so the tap that
        // answers it opens the results with the final score.
        if (currentIndex == database.getQuestionCount()) {
            Intent i = new Intent(this, ResultActivity.class);
            i.putExtra("correctAnswer", correctCount);
            i.putExtra("totalQuestions", database.getQuestionCount());
            this.startActivity(i);
            finish();
        } else {
            // All five reads use the id at order[currentIndex]; the post-increment on the last
            // read then moves to the next position.
            questionText = database.getQuestion(order.get(currentIndex));
            choiceA = database.getOptionA(order.get(currentIndex));
            choiceB = database.getOptionB(order.get(currentIndex));
            choiceC = database.getOptionC(order.get(currentIndex));
            choiceD = database.getOptionD(order.get(currentIndex));
            correctAnswer = database.getCorrectAnswer(order.get(currentIndex++));
        }

        // Shuffling moves the answer to a random button each time, which is why scoring compares
        // text and not position.
        ArrayList<String> list = new ArrayList<>();
        list.add(choiceA);
        list.add(choiceB);
        list.add(choiceC);
        list.add(choiceD);
        Collections.shuffle(list);

        questionTextView.setText(questionText);
        // currentIndex was already incremented, so it reads as a 1-based number: the first
        // question shows "1. ".
        numberView.setText(currentIndex + ". ");
        optionAButton.setText(list.get(0));
        optionBButton.setText(list.get(1));
        optionCButton.setText(list.get(2));
        optionDButton.setText(list.get(3));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        getSharedPreferences("Score", MODE_PRIVATE);
        type = getIntent().getStringExtra("type");
        toast = new Toast(this);
        progress = findViewById(R.id.donutProgress);
        progress.setMax(100);
        progress.setFinishedStrokeColor(Color.parseColor("#FFFB385F"));
        progress.setTextColor(Color.parseColor("#FFFB385F"));
        progress.setKeepScreenOn(true);
        // A Sound value of 0 means music on; onPause and onRestart test the same key before
        // touching player.
        if (getSharedPreferences("Score", MODE_PRIVATE).getInt("Sound", 0) == 0) {
            player = MediaPlayer.create(this, R.raw.abc);
            player.start();
            player.setLooping(true);
        }
        // Opens the question set picked by type before any tap can read from it.
        database = new QuizDatabase(this, type);
        database.initialize();
        database.openDatabase();
        database.getWritableDatabase();
        optionAButton = findViewById(R.id.btnOptionA);
        optionBButton = findViewById(R.id.btnOptionB);
        optionCButton = findViewById(R.id.btnOptionC);
        optionDButton = findViewById(R.id.btnOptionD);
        questionTextView = findViewById(R.id.tvQuestions);
        numberView = findViewById(R.id.tvNumber);
        playButton = findViewById(R.id.play_button);

    }

    @Override
    protected void onPause() {
        super.onPause();
        exited = 1;
        if (getSharedPreferences("Score", MODE_PRIVATE).getInt("Sound", 0) == 0) {
            player.pause();
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        exited = 1;
        if (getSharedPreferences("Score", MODE_PRIVATE).getInt("Sound", 0) == 0) {
            player.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown, the music and the database end with the screen.
        if (timer != null) {
            timer.cancel();
        }
        if (player != null) {
            player.release();
        }
        database.close();
    }
}
