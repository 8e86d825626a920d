/*
 * Runs one timed quiz over the table chosen on the home screen. onCreate copies and opens the
 * database, reads the question count, starts looping music when the Sound preference is 0, and
 * loads ads; every later step is driven by onClick. The first click reveals the game and starts a
 * countdown of 15 seconds per question. Each later click scores the question on screen by
 * comparing the stored answer with the tapped button's label, then loads the next question from a
 * shuffled id order and shuffles its four options onto the buttons. The quiz ends in
 * ResultActivity when all questions are used or when the timer runs out.
 */
package quiz.islami.offline.ui.question;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Collections;

import app.base.BaseActivity;
import app.quizdb.QuizDatabase;
import quiz.islami.offline.R;
import quiz.islami.offline.ui.result.ResultActivity;

public class Questions extends BaseActivity {
    /**
     * Answer text of the question on screen; null until the first question loads, so the click
     * that starts the game scores nothing.
     */
    String correctAnswer = null;
    /**
     * Correct answers so far; sent to ResultActivity, and times 10 it is the fiqih high score.
     */
    public int correctCount = 0;
    /**
     * Incremented on every onClick, the starting click included; saved under Questions when time
     * runs out.
     */
    public int clickCount = 0;
    RelativeLayout gameLayout;
    InterstitialAd interstitialAd;
    String optionA;
    Button optionAButton;
    String optionB;
    Button optionBButton;
    String optionC;
    Button optionCButton;
    String optionD;
    Button optionDButton;
    String questionText;
    TextView questionView;
    QuizDatabase quizDatabase;
    String quizType;
    /**
     * Question ids 1 to totalQuestions in shuffled order, filled once on the first click.
     */
    ArrayList<Integer> order = new ArrayList<>();
    /**
     * Index into order of the next question; after each load it equals the count of questions
     * shown.
     */
    public int position = 0;
    /**
     * Last position copied by the progress thread; written there and read on the main thread by
     * the posted update.
     */
    int progress = 0;
    Button playButton;
    TextView progressView;
    MediaPlayer soundPlayer;
    /**
     * 0/1 flags: started marks that the countdown runs and the game is visible, and shuffled marks
     * that order is filled.
     */
    public int started = 0,shuffled = 0;
    /**
     * Row count read in onCreate; it sizes the progress bar, the order list and the timer.
     */
    private int totalQuestions;
    Button timeButton;
    CountDownTimer timer;
    /**
     * Blank toast made in onCreate; onFinish cancels it.
     */
    Toast toast;
    public int questionIndex;


    ProgressBar progressBar;

    /**
     * Created while the activity is constructed on the main thread, so its posts run there.
     */
    Handler handler = new Handler();
    TextView numberView;


    /**
     * Adds a banner to the ll_ads container and preloads the interstitial that onBackPressed
     * shows; every listener callback is empty.
     */
    public void setupAds() {
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

        LinearLayout adContainer = findViewById(R.id.ll_ads);
        adContainer.addView(adView);

        AdRequest.Builder bannerRequestBuilder = new AdRequest.Builder();
        bannerRequestBuilder.addTestDevice("YOUR_TEST_DEVICE_ID");
        AdRequest adRequest = bannerRequestBuilder.build();

        adView.loadAd(adRequest);

        // Attach a listener to the banner.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdOpened() {

            }
        });

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        requestBuilder.addTestDevice("YOUR_TEST_DEVICE_ID");


        AdRequest interstitialRequest = requestBuilder.build();
        interstitialAd.loadAd(interstitialRequest);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdOpened() {

            }
        });
    }

    /**
     * Shows the interstitial loaded in setupAds while leaving the screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.interstitialAd.show();
        finish();
    }

    @SuppressLint("SetTextI18n")
    public void onClick(View view) {
        // Same preferences file that the lifecycle methods use; it holds Sound, Questions and the
        // Fiqih high score.
        final SharedPreferences scores = getSharedPreferences("Score", MODE_PRIVATE);
        this.clickCount++;
        // The first call of onClick shows the game, hides Play and starts the countdown; started
        // keeps this from running again.
        if (this.started == 0) {
            this.gameLayout.setVisibility(View.VISIBLE);
            this.playButton.setVisibility(View.GONE);
            this.started = 1;
            // 15 s per question, ticking each second. For example, 20 questions give 300000 ms,
            // which shows as 05:00 at the full value.
            this.timer = new CountDownTimer(totalQuestions * 15000, 1000) {

                @Override
                public void onFinish() {

                    showToast("finis");
                    toast.cancel();
                    SharedPreferences.Editor editor = scores.edit();
                    // Records how many clicks happened before time ran out.
                    editor.putInt("Questions", Questions.this.clickCount).apply();


                    // Only the fiqih quiz keeps a high score. For example, 7 correct gives 70,
                    // which is written only if it beats the stored value.
                    if(Questions.this.quizType.equals("fiqih")){
                        int highScore = scores.getInt("Fiqih",0);
                        // the stored high score is in points (correct answers * 10)
                        if(highScore < Questions.this.correctCount * 10){
                            highScore = Questions.this.correctCount * 10;
                            editor.putInt("Fiqih",highScore).apply();
                        }
                    }


                    Intent intent = new Intent(Questions.this, ResultActivity.class);
                    intent.putExtra("correctAnswer", Questions.this.correctCount);
                    // The total sent is the whole table's count, not how many questions were
                    // answered.
                    intent.putExtra("totalQuestions", Questions.this.quizDatabase.getQuestionCount());
                    Questions.this.startActivity(intent);
                    Questions.this.finish();
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // Splits the remaining time into minutes and seconds. For example, 125400 ms
                    // gives 125 s, which shows as 02:05.
                    int seconds = (int) (millisUntilFinished / 1000);
                    int minute = seconds / 60;
                    int second = seconds % 60;
                    timeButton.setText("Waktu Tersisa : " + String.format("%02d", minute) + ":" + String.format("%02d", second));
                }
            }.start();
        }
        // Scores the question on screen before the next one replaces it; skipped on the starting
        // click, when no question has loaded.
        if (this.correctAnswer != null) {
            // Finds which button label equals the answer, then checks that the tapped id is that
            // button. If two labels equal the answer, the first in A to D order counts; if none
            // does, the click is neither scored nor reported.
            if (this.correctAnswer.equals(this.optionAButton.getText().toString())) {
                if (view.getId() != R.id.btnOptionA) {
                    Snackbar.make(view, getString(R.string.your_answer_incorrect) + " " + this.correctAnswer, Snackbar.LENGTH_SHORT).show();
                } else {
                    Snackbar.make(view, getString(R.string.your_answer_correct), Snackbar.LENGTH_SHORT).show();
                    this.correctCount++;
                }
            } else if (this.correctAnswer.equals(this.optionBButton.getText().toString())) {
                if (view.getId() != R.id.btnOptionB) {
                    Snackbar.make(view, getString(R.string.your_answer_incorrect) + " " + this.correctAnswer, Snackbar.LENGTH_SHORT).show();
                } else {
                    Snackbar.make(view, getString(R.string.your_answer_correct), Snackbar.LENGTH_SHORT).show();
                    this.correctCount++;
                }
            } else if (this.correctAnswer.equals(this.optionCButton.getText().toString())) {
                if (view.getId() != R.id.btnOptionC) {
                    Snackbar.make(view, getString(R.string.your_answer_incorrect) + " " + this.correctAnswer, Snackbar.LENGTH_SHORT).show();
                } else {
                    Snackbar.make(view, getString(R.string.your_answer_correct), Snackbar.LENGTH_SHORT).show();
                    this.correctCount++;
                }
            } else if (this.correctAnswer.equals(this.optionDButton.getText().toString())) {
                if (view.getId() != R.id.btnOptionD) {
                    Snackbar.make(view, getString(R.string.your_answer_incorrect) + " " + this.correctAnswer, Snackbar.LENGTH_SHORT).show();
                } else {
                    Snackbar.make(view, getString(R.string.your_answer_correct), Snackbar.LENGTH_SHORT).show();
                    this.correctCount++;
                }
            }
        }

        // Runs once. For example, 4 questions give a permutation of 1, 2, 3, 4 such as 3, 1, 4, 2.
        if(shuffled == 0){
            for (questionIndex = 1; questionIndex < this.totalQuestions + 1; questionIndex++) {
                this.order.add(questionIndex);
            }
            Collections.shuffle(this.order);
            shuffled = 1;
        }

        // Every id in order has been used, and this click scored the last one, so results are
        // shown.
        if (this.position == this.quizDatabase.getQuestionCount()) {
            Intent intent2 = new Intent(this, ResultActivity.class);
            intent2.putExtra("correctAnswer", this.correctCount);
            intent2.putExtra("totalQuestions", this.quizDatabase.getQuestionCount());
            startActivity(intent2);
            finish();
        } else {

            // All five lookups use the same id from order, so the texts come from one row.
            this.questionText = this.quizDatabase.getQuestion(this.order.get(this.position));
            this.optionA = this.quizDatabase.getOptionA(this.order.get(this.position));
            this.optionB = this.quizDatabase.getOptionB(this.order.get(this.position));
            this.optionC = this.quizDatabase.getOptionC(this.order.get(this.position));
            this.optionD = this.quizDatabase.getOptionD(this.order.get(this.position));
            // position advances before the answer lookup, so i keeps the index just loaded. For
            // example, position 0 loads order[0] and leaves position at 1.
            int i = this.position;
            this.position = i + 1;
            this.correctAnswer = this.quizDatabase.getCorrectAnswer(this.order.get(i));



            // Polls position every 300 ms and posts the update through the main-thread handler,
            // because views may only be changed there. The loop ends once progress reaches
            // totalQuestions, the next question's thread takes over, or the screen finishes.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (progress < totalQuestions && position == i + 1 && !isFinishing()) {
                        // For example, after the third question progress becomes 3 and the label
                        // reads 3/totalQuestions.
                        progress = position;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Reads progress when the post runs, which may be after the thread
                                // has changed it again.
                                progressBar.setProgress(progress);
                                progressView.setText(progress + "/" + totalQuestions);
                            }
                        });
                        try {
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }
        ArrayList<String> optionList = new ArrayList<>();
        optionList.add(this.optionA);
        optionList.add(this.optionB);
        optionList.add(this.optionC);
        optionList.add(this.optionD);
        // Options are reshuffled on each display, so the answer can land on any button; scoring
        // matches by text, so the button order does not matter.
        Collections.shuffle(optionList);
        this.questionView.setText(this.questionText);
        // position has already advanced, so it is the 1-based number of the question shown.
        this.numberView.setText(this.position + ". ");
        this.optionAButton.setText(optionList.get(0));
        this.optionBButton.setText(optionList.get(1));
        this.optionCButton.setText(optionList.get(2));
        this.optionDButton.setText(optionList.get(3));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        // The type extra names the table that every query reads.
        this.quizType = getIntent().getStringExtra("type");
        toast = new Toast(Questions.this);
        SharedPreferences scores = getSharedPreferences("Score", MODE_PRIVATE);
        // Sound 0, which is also the default when unset, means music plays; onPause and onRestart
        // test the same value.
        if (scores.getInt("Sound",0) == 0) {
            this.soundPlayer = MediaPlayer.create(Questions.this, R.raw.abc);
            this.soundPlayer.start();
            this.soundPlayer.setLooping(true);
        }
        this.quizDatabase = new QuizDatabase(this, this.quizType);
        // Copy the asset if it is missing, then open the handle every query uses; reversing these
        // throws when the file is absent.
        this.quizDatabase.initialize();
        this.quizDatabase.openDatabase();
        // Opens the helper's own handle as well; QuizDatabase.close releases both.
        this.quizDatabase.getWritableDatabase();
        this.optionAButton = findViewById(R.id.btnOptionA);
        this.optionBButton = findViewById(R.id.btnOptionB);
        this.optionCButton = findViewById(R.id.btnOptionC);
        this.optionDButton = findViewById(R.id.btnOptionD);
        this.questionView = findViewById(R.id.tvQuestions);
        this.numberView = findViewById(R.id.tvNumber);
        this.playButton = findViewById(R.id.play_button);
        this.gameLayout = findViewById(R.id.rlGame);
        this.progressBar = findViewById(R.id.determinateBar);
        this.progressView = findViewById(R.id.tvProgress);
        this.timeButton = findViewById(R.id.tvTime);
        // Must follow openDatabase, since the count query reads its handle.
        this.totalQuestions = this.quizDatabase.getQuestionCount();
        this.progressBar.setMax(this.totalQuestions);
        setupAds();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // With the preference unchanged since onCreate, only a created player is paused here.
        if (getSharedPreferences("Score",MODE_PRIVATE).getInt("Sound",0) == 0) {
            this.soundPlayer.pause();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (getSharedPreferences("Score",MODE_PRIVATE).getInt("Sound",0) == 0) {
            this.soundPlayer.start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown, the music and the database end with the screen.
        if (this.timer != null) {
            this.timer.cancel();
        }
        if (this.soundPlayer != null) {
            this.soundPlayer.release();
        }
        // Closes both handles opened in onCreate.
        this.quizDatabase.close();
    }
}
