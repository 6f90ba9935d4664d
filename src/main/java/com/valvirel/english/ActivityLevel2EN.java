/*
 * Runs one timed, listening-based quiz round: questions come from DatabaseHelperVowelTestEn, each
 * question's sound is played from a raw resource named by its question text, and its four options
 * are laid out in one of four fixed rotations. A tap scores and colours the buttons, then after
 * WAIT_TIME the next question is loaded, until the list or the countdown runs out and the result
 * dialog shows the score, a grade and stars for the best score saved in SharedPreferences. Back
 * pauses into a resume dialog that can continue from the saved remaining time, restart or go home.
 * qid, currentquestion, answer1 to answer4, score, waitTimer and countdownTimer are shared by
 * these steps, and init must run before anything touches the views or the question list.
 */
package com.valvirel.english;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.valvirel.database.DatabaseHelperVowelTestEn;
import com.valvirel.khmervowelquiz.MainActivity;
import com.valvirel.khmervowelquiz.R;
import com.valvirel.objects.GameTimer;
import com.valvirel.objects.Question;
import com.valvirel.objects.SharedPreferenceSave;
import com.valvirel.objects.SoundManager;
import com.valvirel.objects.UtilGame;

import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class ActivityLevel2EN extends AppCompatActivity implements
        View.OnClickListener {

    /**
     * Delay in ms between an answer tap and the next question, so the marked buttons stay visible
     * that long.
     */
    private static final int WAIT_TIME = 2000;
    private Activity activity;
    /**
     * Same string array as allquestion; its length, not the database list size, decides in
     * NextQuestion when the round ends.
     */
    private String[] question;
    private String[] allquestion;
    /**
     * Sound names from R.array.array_sound, registered in soundManager under the same names; by
     * use, index 0 is a correct tap, 1 a wrong tap, 2 a button click, 3 the pause, and 5 to 7 the
     * result grades.
     */
    private String[] sound;
    private SoundManager soundManager;
    private Animation animSlideButton = null;
    private Animation animSlideButton1 = null;
    private Animation animSlideButton2 = null;
    private Animation animationSlidQuestion = null;
    private Animation animationSlidCorrect = null;
    private boolean booleanSound;
    private boolean booleanVibrator;
    /**
     * Read from "ShowAdLevel1"; when true, the end of a full round writes false back to that key.
     */
    private boolean booleanshowAd;
    private boolean booleanAnswered; // the question on screen has taken its tap
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    /**
     * Rebuilt every second by initDialogShow until a result dialog is on screen or the builder
     * timer is cancelled.
     */
    private Dialog customDialog = null;
    private Dialog customDialogResume = null;
    /**
     * Replaced by setupCountDownResume after a pause, so every later cancel() reaches the timer
     * that is actually running.
     */
    private CountDownTimer countdownTimer;
    private TextView tvquestion;
    private TextView tvallquestion;
    private TextView btnAnswer1;
    private TextView btnAnswer2;
    private TextView btnAnswer3;
    private TextView btnAnswer4;
    private TextView tvPoint;
    String numquestion;
    private Vibrator vibrate;
    /**
     * Correct answers this round, one point per correct tap; it starts at 0 on every new instance,
     * including a replay.
     */
    private int score = 0;
    private int scorelastplay;
    /**
     * Best score read back from "SCORE_LEVEL1" when the round ends; it picks the star image in
     * showDialog.
     */
    private int scroreplay;
    private SharedPreferences prefs;
    private TextView tvTime;
    private TextView txt_level;
    private TextView txtlevel;
    private int countTimerDialog;
    private Timer timerTaskDialogShow;
    /**
     * Holds only the most recently scheduled one-shot timer, since each scheduling step assigns a
     * new Timer here; cancel() on this field stops that latest one and no earlier ones.
     */
    private Timer waitTimer;
    /**
     * Index in quesList of the question to load next; setQuestionView raises it after showing a
     * question.
     */
    int qid = 0;
    int countquestion = 0;
    /**
     * Number of the question on screen as shown to the player, starting from 1 on the first
     * setQuestionView.
     */
    int currentquestionnumb = 0;
    private Question currentquestion;
    private DatabaseHelperVowelTestEn databaseHelper;
    List<Question> quesList;
    /**
     * Trimmed option text on the first button, filled by setQuestionView and compared against the
     * answer in onClick; answer2 to answer4 are the same for the other buttons.
     */
    private String answer1;
    private String answer2;
    private String answer3;
    private String answer4;
    private GameTimer gameTimer;
    private SharedPreferenceSave sharedPreferenceSave;
    private int checklangaugeNumber;
    private final String TAG = ActivityLevel2EN.class.getSimpleName();
    /**
     * Remaining round time in ms, updated on every tick, so a paused round can restart its
     * countdown from that point.
     */
    long resumeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initDialogShow only schedules its first run 1 s ahead, so it can come before
        // setContentView.
        super.onCreate(savedInstanceState);
        initDialogShow();
        setContentView(R.layout.activity_main_korkhor);
        sharedPreferenceSave = new SharedPreferenceSave();

        // All settings and scores here live in "MyPrefsFile"; the sound and vibration toggles
        // default to on when never saved.
        prefs = getSharedPreferences("MyPrefsFile",
                MODE_PRIVATE);
        booleanSound = prefs.getBoolean(
                "toggleButton", true);
        booleanVibrator = prefs.getBoolean(
                "toggleButtonVibrator", true);
        booleanshowAd = prefs.getBoolean(
                "ShowAdLevel1", true);

        // The stored value is replaced by 0 on the next line, so in showDialog score +
        // scorelastplay equals this round's score.
        scorelastplay = prefs.getInt("addscorelastplay", 0);
        scorelastplay = 0;
        checklangaugeNumber = prefs.getInt(
                "KH-EN", 0);

        // Views, listeners and the first question must exist before the delayed setQuestionView
        // below reads them.
        initData();

        waitTimer = new Timer();
        // TimerTask runs on a background thread, so the first question is posted to the UI thread,
        // 300 ms after launch; any exception there is only printed.
        waitTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            setQuestionView();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }, 300);

        // The completion callback is empty, so the ad requests below go out without waiting for
        // initialization.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The listener is set after loadAd; on a successful load, showBannerAd builds a separate
        // AdView object in mAdView.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showBannerAd();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }
        });

        // The interstitial arrives asynchronously; until its callback fires, displayInterstitial
        // only logs.
        showInstitialAd();

        // phoneVibrator uses this service, so it must be set before any tap or dialog can vibrate.
        vibrate = (Vibrator) getSystemService(VIBRATOR_SERVICE);

    }

    private void initData() {
        // init finds the views that setEventListener and showAnimation then use, so this order is
        // required.
        init();
        setEventListener();
        showAnimation();
    }

    /**
     * Starting 1 s after launch and repeating every 1 s, the result and pause dialogs are built
     * again on the UI thread. Until the first run, both dialog fields are null. The repeats stop
     * only when showDialog or showDialogResume cancels this timer.
     */
    private void initDialogShow() {
        // Kept in a field so showDialog and showDialogResume can cancel the repeating rebuild.
        timerTaskDialogShow = new Timer();
        countTimerDialog = 0;
        timerTaskDialogShow.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        // A result dialog on screen is kept, so replay and home dismiss that one.
                        if (customDialog != null && customDialog.isShowing()) {
                            return;
                        }
                        // Dialog show
                        getWindow()
                                .setFlags(
                                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                        WindowManager.LayoutParams.FLAG_FULLSCREEN);

                        // A new Dialog replaces the old reference every second; only a dialog not
                        // yet shown is ever replaced, because a showing result dialog returns
                        // early and showDialogResume cancels this timer first.
                        customDialog = new Dialog(ActivityLevel2EN.this,
                                R.style.ThemeDialogCustom);
                        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        // Not cancelable, so Back or a tap outside cannot close it; only its own
                        // buttons dismiss it.
                        customDialog.setCancelable(false);
                        customDialog.setContentView(R.layout.message_popup);

                        // Dialog resume show
                        customDialogResume = new Dialog(ActivityLevel2EN.this,
                                R.style.ThemeDialogCustom);
                        customDialogResume
                                .requestWindowFeature(Window.FEATURE_NO_TITLE);
                        customDialogResume.setCancelable(false);
                        customDialogResume.setContentView(R.layout.resume_popup);

                    }
                });
            }
        }, 1000, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void init() {
        // Counts the entries one by one; for 25 entries countquestion becomes 25 and numquestion
        // "25".
        allquestion = getResources().getStringArray(R.array.level1_question_en);
        for (String subquestion : allquestion) {
            countquestion++;
        }
        numquestion = String.valueOf(countquestion);
        // The countdown starts here, so the round clock runs from init, about 300 ms before the
        // first question appears.
        gameTimer = new GameTimer(this);
        setupCountDown();
        countdownTimer.start();
        databaseHelper = new DatabaseHelperVowelTestEn(this);
        // Loads the full list once; qid 0 picks the first question, and setQuestionView then moves
        // qid to 1.
        quesList = databaseHelper.getAllQuestions();
        currentquestion = quesList.get(qid);

        tvTime = findViewById(R.id.txtduration);
        tvPoint = findViewById(R.id.txtpoint);
        // txt_level and txtlevel look up the same view id, so both refer to one TextView.
        txt_level = findViewById(R.id.txt_setting);
        tvallquestion = findViewById(R.id.txtallquestion);
        txtlevel = findViewById(R.id.txt_setting);

        // The score label starts at ":0" and onClick rewrites it on each correct tap.
        tvPoint.setText(getString(R.string.point_en) + ":0");
        question = getResources().getStringArray(R.array.level1_question_en);
        tvquestion = findViewById(R.id.txtquestion);
        btnAnswer1 = findViewById(R.id.btnanswer1);
        btnAnswer2 = findViewById(R.id.btnanswer2);
        btnAnswer3 = findViewById(R.id.btnanswer3);
        btnAnswer4 = findViewById(R.id.btnanswer4);
        soundManager = new SoundManager(this);
        sound = getResources().getStringArray(R.array.array_sound);
        // Each sound name is resolved to a raw resource id by name and registered under that same
        // name, so playSound takes the name string; a name without a raw resource gets id 0.
        for (String allSound : sound) {
            int min = getResources().getIdentifier(allSound, "raw",
                    getPackageName());
            soundManager.addSound(allSound, min);
        }

        txtlevel.setText(R.string.level2_en);

    }

    private void phoneVibrator() {
        // Vibrates for 500 ms, only when the vibration toggle is on.
        if (booleanVibrator)
            vibrate.vibrate(500);
    }

    private void showAnimation() {
        Random randLR = new Random();
        // nextInt(4) gives 0 to 3, one per entry of listLR, so each of the four entrance
        // animations is equally likely for the question text.
        int answerlocationLR = randLR.nextInt(4);
        int[] listLR = {R.anim.slide_in_right, R.anim.slide_in_left,
                R.anim.push_down_in, R.anim.animation};
        int randomanswerlocationLR = listLR[answerlocationLR];
        animationSlidQuestion = AnimationUtils.loadAnimation(
                getApplicationContext(), randomanswerlocationLR);
        tvquestion.startAnimation(animationSlidQuestion);
        buttonAnimation();
    }

    private void buttonAnimation() {
        // The three loaded animations give the buttons staggered entrances; buttons 3 and 4 share
        // one Animation object.
        animSlideButton = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.push_up_in);
        animSlideButton1 = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.push_up_in1);
        animSlideButton2 = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.push_up_in2);
        btnAnswer1.startAnimation(animSlideButton);
        btnAnswer2.startAnimation(animSlideButton1);
        btnAnswer3.startAnimation(animSlideButton2);
        btnAnswer4.startAnimation(animSlideButton2);
        // Two click sounds are queued at 700 ms and 800 ms; waitTimer ends up holding the 800 ms
        // timer.
        waitTimer = new Timer();
        waitTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // booleanSound is read when the task runs, not when it is scheduled.
                        if (booleanSound)
                            soundManager.playSound(sound[2]);
                    }
                });

            }
        }, 700);

        waitTimer = new Timer();
        waitTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (booleanSound)
                            soundManager.playSound(sound[2]);
                    }
                });
            }
        }, 800);
    }

    public void setQuestionView() {
        // Clears the tapped flag so a pause before any tap resumes with live buttons instead of
        // skipping ahead.
        booleanAnswered = false;
        // Question
        currentquestionnumb++;
        // For the first question this shows "1" followed by the question_of_en string.
        tvallquestion.setText(currentquestionnumb + " "
                + getString(R.string.question_of_en));


        // The question's sound plays 1200 ms later, after the entrance animations; currentquestion
        // is read at that moment.
        waitTimer = new Timer();
        waitTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The question text doubles as the raw resource name of its audio.
                        int menu = getResources().getIdentifier(
                                currentquestion.getQUESTION(), "raw",
                                getPackageName());
                        MediaPlayer sound = MediaPlayer.create(
                                getApplicationContext(), menu);
                        sound.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mp.start();
                            }
                        });
                        // Release sound and free resources
                        sound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                // The player is reset and released once playback ends, so each
                                // play creates and frees its own MediaPlayer.
                                mp.reset();
                                mp.release();
                            }
                        });
                    }
                });
            }
        }, 1200);

        // Replay the question sound when the question is tapped
        tvquestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int menu = getResources().getIdentifier(
                        currentquestion.getQUESTION(), "raw", getPackageName());
                MediaPlayer sound = MediaPlayer.create(ActivityLevel2EN.this,
                        menu);
                sound.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                });
                // Release sound and free resources
                sound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.reset();
                        mp.release();
                    }
                });
            }
        });

        // Display random answer
        Random randAnswer = new Random();
        int answerlocation = randAnswer.nextInt(4);
        if (answerlocation == 0) {
            // Random button 1
            btnAnswer1.setText(currentquestion.getOPTD());
            btnAnswer2.setText(currentquestion.getOPTB());
            btnAnswer3.setText(currentquestion.getOPTC());
            btnAnswer4.setText(currentquestion.getOPTA());
            // The trimmed texts kept here are what onClick compares against the trimmed correct
            // answer.
            answer1 = currentquestion.getOPTD().trim();
            answer2 = currentquestion.getOPTB().trim();
            answer3 = currentquestion.getOPTC().trim();
            answer4 = currentquestion.getOPTA().trim();
        } else if (answerlocation == 1) {
            // Random button 2
            btnAnswer1.setText(currentquestion.getOPTB());
            btnAnswer2.setText(currentquestion.getOPTC());
            btnAnswer3.setText(currentquestion.getOPTA());
            btnAnswer4.setText(currentquestion.getOPTD());
            answer1 = currentquestion.getOPTB().trim();
            answer2 = currentquestion.getOPTC().trim();
            answer3 = currentquestion.getOPTA().trim();
            answer4 = currentquestion.getOPTD().trim();
        } else if (answerlocation == 2) {
            // Random button 3
            btnAnswer1.setText(currentquestion.getOPTC());
            btnAnswer2.setText(currentquestion.getOPTA());
            btnAnswer3.setText(currentquestion.getOPTD());
            btnAnswer4.setText(currentquestion.getOPTB());
            answer1 = currentquestion.getOPTC().trim();
            answer2 = currentquestion.getOPTA().trim();
            answer3 = currentquestion.getOPTD().trim();
            answer4 = currentquestion.getOPTB().trim();
        } else if (answerlocation == 3) {
            // Random button 4
            btnAnswer1.setText(currentquestion.getOPTA());
            btnAnswer2.setText(currentquestion.getOPTD());
            btnAnswer3.setText(currentquestion.getOPTB());
            btnAnswer4.setText(currentquestion.getOPTC());
            answer1 = currentquestion.getOPTA().trim();
            answer2 = currentquestion.getOPTD().trim();
            answer3 = currentquestion.getOPTB().trim();
            answer4 = currentquestion.getOPTC().trim();
        }

        // Buttons become clickable again 600 ms later; onClick turned them off after the previous
        // tap.
        waitTimer = new Timer();
        waitTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        btnAnswer1.setClickable(true);
                        btnAnswer2.setClickable(true);
                        btnAnswer3.setClickable(true);
                        btnAnswer4.setClickable(true);
                    }
                });
            }
        }, 600);
        // The per-question GameTimer is restarted for each new question.
        gameTimer.reset();
        // qid now points at the next question, which NextQuestion loads.
        qid++;
    }

    private void addScoreToDatabase() {
        // commit() writes synchronously; callers only reach this when score beats the stored
        // "SCORE_LEVEL1".
        SharedPreferences.Editor editor = getSharedPreferences(
                "MyPrefsFile", MODE_PRIVATE).edit();
        editor.putInt("SCORE_LEVEL1", score);
        editor.commit();
    }

    private void addScoreLastPlayToDatabase(int scoreplay) {
        // Saves the given value under "addscorelastplay"; showDialog passes this round's score.
        SharedPreferences.Editor editor = getSharedPreferences(
                "MyPrefsFile", MODE_PRIVATE).edit();
        editor.putInt("addscorelastplay", scoreplay);
        editor.commit();
    }

    private void setupCountDown() {

        // The round lasts DEFAULT_TIME_LEVEL2_MSEC, 361000 ms, so the clock starts at 00:06:01. It
        // ticks every 100 ms.
        countdownTimer = new CountDownTimer(UtilGame.DEFAULT_TIME_LEVEL2_MSEC, 100) {
            public void onTick(long millisUntilFinished) { // Update UI
                // Splits the remaining time into hours, minutes and seconds by subtracting the
                // larger units. For 125300 ms: 0 hours, 2 minutes, 125 - 120 = 5 seconds, shown as
                // "00:02:05".
                String hms = String
                        .format("%02d:%02d:%02d",
                                TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                                        - TimeUnit.HOURS
                                        .toMinutes(TimeUnit.MILLISECONDS
                                                .toHours(millisUntilFinished)),
                                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                                        - TimeUnit.MINUTES
                                        .toSeconds(TimeUnit.MILLISECONDS
                                                .toMinutes(millisUntilFinished)));
                tvTime.setText(hms);
                // The latest remaining time is kept so a pause can restart the clock from here.
                resumeTimer = millisUntilFinished;
            }
            public void onFinish() {
                // Time ran out: animations stop, timers are cancelled, and the best score is
                // updated before the result dialog reads it.
                countdownTimer.cancel();

                btnAnswer1.clearAnimation();
                btnAnswer2.clearAnimation();
                btnAnswer3.clearAnimation();
                btnAnswer4.clearAnimation();

                gameTimer.reset();
                countdownTimer.cancel();
                waitTimer.cancel();

                // Only a score above the stored best is written, so a lower round leaves the best
                // score as it was.
                scroreplay = prefs.getInt(
                        "SCORE_LEVEL1", 0);
                if (score > scroreplay) {
                    addScoreToDatabase();
                }
                showDialog();
            }
        };
    }
    private void setupCountDownResume() {
        // Same as setupCountDown but starting from resumeTimer; paused at 95400 ms, the clock
        // restarts at "00:01:35".
        countdownTimer = new CountDownTimer(resumeTimer, 100) {
            public void onTick(long millisUntilFinished) { // Update UI
                String hms = String
                        .format("%02d:%02d:%02d",
                                TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                                        - TimeUnit.HOURS
                                        .toMinutes(TimeUnit.MILLISECONDS
                                                .toHours(millisUntilFinished)),
                                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                                        - TimeUnit.MINUTES
                                        .toSeconds(TimeUnit.MILLISECONDS
                                                .toMinutes(millisUntilFinished)));
                tvTime.setText(hms);
                resumeTimer = millisUntilFinished;
            }
            public void onFinish() {
                // Time running out after a resume ends the round exactly as in setupCountDown.
                countdownTimer.cancel();

                btnAnswer1.clearAnimation();
                btnAnswer2.clearAnimation();
                btnAnswer3.clearAnimation();
                btnAnswer4.clearAnimation();

                gameTimer.reset();
                countdownTimer.cancel();
                waitTimer.cancel();

                scroreplay = prefs.getInt(
                        "SCORE_LEVEL1", 0);
                if (score > scroreplay) {
                    addScoreToDatabase();
                }
                showDialog();
            }
        };
    }

    private void buttonClearBackground() {
        // Puts every button back to its unpressed background, removing the correct and wrong marks
        // of the last answer.
        btnAnswer1.setBackgroundResource(R.drawable.btn_quess_click);
        btnAnswer2.setBackgroundResource(R.drawable.btn_quess_click);
        btnAnswer3.setBackgroundResource(R.drawable.btn_quess_click);
        btnAnswer4.setBackgroundResource(R.drawable.btn_quess_click);
    }

    private void NextQuestion() {
        // Waits WAIT_TIME so the marked buttons and the blink stay visible before anything
        // changes.
        waitTimer = new Timer();
        waitTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With 25 question entries, qid reaches 25 after the 25th question is
                        // shown, so the next call takes the end-of-round branch.
                        if (qid < question.length) {
                            // quesList must hold at least question.length entries for this get to
                            // succeed.
                            currentquestion = quesList.get(qid);
                            btnAnswer1.setVisibility(View.VISIBLE);
                            btnAnswer2.setVisibility(View.VISIBLE);
                            btnAnswer3.setVisibility(View.VISIBLE);
                            btnAnswer4.setVisibility(View.VISIBLE);
                            buttonClearBackground();
                            // setQuestionView is called before showAnimation so the buttons
                            // already hold the new options as they slide in.
                            setQuestionView();
                            showAnimation();
                        } else {

                            // All questions answered: the round ends like a timeout, with the
                            // clock and pending timers stopped and the best score updated first.
                            btnAnswer1.clearAnimation();
                            btnAnswer2.clearAnimation();
                            btnAnswer3.clearAnimation();
                            btnAnswer4.clearAnimation();
                            gameTimer.reset();
                            countdownTimer.cancel();
                            // This cancels the timer whose task is running; the current task still
                            // completes, and the new timer below is separate.
                            waitTimer.cancel();
                            scroreplay = prefs.getInt(
                                    "SCORE_LEVEL1", 0);
                            if (score > scroreplay) {
                                addScoreToDatabase();
                            }
                            showDialog();

                            waitTimer = new Timer();
                            // 400 ms after the result dialog opens, "ShowAdLevel1" is set to false
                            // if it was true at launch.
                            waitTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (booleanshowAd) {

                                                SharedPreferences.Editor editor = getSharedPreferences(
                                                        "MyPrefsFile",
                                                        MODE_PRIVATE).edit();
                                                editor.putBoolean(
                                                        "ShowAdLevel1",
                                                        false);
                                                editor.commit();
                                            }
                                        }
                                    });
                                }
                            }, 400);
                        }
                    }
                });
            }
        }, WAIT_TIME);

    }

    public void setEventListener() {
        // One handler serves all four buttons; onClick tells them apart by view id.
        btnAnswer1.setOnClickListener(this);
        btnAnswer2.setOnClickListener(this);
        btnAnswer3.setOnClickListener(this);
        btnAnswer4.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Set for any tap, so a pause after a tap knows this question was already answered.
        booleanAnswered = true;
        switch (v.getId()) {
            case R.id.btnanswer1:
                // vibrate
                phoneVibrator();

                // All buttons are turned off at once, so a second tap cannot score the same
                // question twice; setQuestionView turns them back on 600 ms after the next
                // question shows.
                btnAnswer1.setClickable(false);
                btnAnswer2.setClickable(false);
                btnAnswer3.setClickable(false);
                btnAnswer4.setClickable(false);

                // The comparison ignores case and surrounding spaces. A match on the tapped button
                // scores one point and colours it; otherwise the button holding the answer is
                // coloured and blinks.
                if (currentquestion.getANSWER().trim()
                        .equalsIgnoreCase(answer1)) {
                    score += 1;
                    String points = String.valueOf(score);
                    tvPoint.setText(getString(R.string.point_en) + ":" + points);
                    btnAnswer1.setBackgroundResource(R.drawable.btn_press_hover);
                    if (booleanSound)
                        soundManager.playSound(sound[0]);
                } else if (currentquestion.getANSWER().trim()
                        .equalsIgnoreCase(answer2)) {
                    btnAnswer1.setBackgroundResource(R.drawable.btn_press_wrong);
                    btnAnswer2.setBackgroundResource(R.drawable.btn_press_hover);
                    animationSlidCorrect = AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.blink);
                    btnAnswer2.startAnimation(animationSlidCorrect);
                    if (booleanSound)
                        soundManager.playSound(sound[1]);
                } else if (currentquestion.getANSWER().trim()
                        .equalsIgnoreCase(answer3)) {
                    btnAnswer1.setBackgroundResource(R.drawable.btn_press_wrong);
                    btnAnswer3.setBackgroundResource(R.drawable.btn_press_hover);
                    animationSlidCorrect = AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.blink);
                    btnAnswer3.startAnimation(animationSlidCorrect);
                    if (booleanSound)
                        soundManager.playSound(sound[1]);
                } else {
                    btnAnswer1.setBackgroundResource(R.drawable.btn_press_wrong);
                    btnAnswer4.setBackgroundResource(R.drawable.btn_press_hover);
                    animationSlidCorrect = AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.blink);
                    btnAnswer4.startAnimation(animationSlidCorrect);
                    if (booleanSound)
                        soundManager.playSound(sound[1]);
                }
                NextQuestion();

                break;
            case R.id.btnanswer2:
                // vibrate
                phoneVibrator();

                // Same flow as the first button, with answer2 as the tapped option.
                btnAnswer1.setClickable(false);
                btnAnswer2.setClickable(false);
                btnAnswer3.setClickable(false);
                btnAnswer4.setClickable(false);

                if (currentquestion.getANSWER().trim()
                        .equalsIgnoreCase(answer2)) {
                    score += 1;
                    String points = String.valueOf(score);
                    tvPoint.setText(getString(R.string.point_en) + ":" + points);
                    btnAnswer2.setBackgroundResource(R.drawable.btn_press_hover);
                    if (booleanSound)
                        soundManager.playSound(sound[0]);
                } else if (currentquestion.getANSWER().trim()
                        .equalsIgnoreCase(answer1)) {
                    btnAnswer1.setBackgroundResource(R.drawable.btn_press_hover);
                    btnAnswer2.setBackgroundResource(R.drawable.btn_press_wrong);
                    animationSlidCorrect = AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.blink);
                    btnAnswer1.startAnimation(animationSlidCorrect);
                    if (booleanSound)
                        soundManager.playSound(sound[1]);
                } else if (currentquestion.getANSWER().trim()
                        .equalsIgnoreCase(answer3)) {
                    btnAnswer2.setBackgroundResource(R.drawable.btn_press_wrong);
                    btnAnswer3.setBackgroundResource(R.drawable.btn_press_hover);
                    animationSlidCorrect = AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.blink);
                    btnAnswer3.startAnimation(animationSlidCorrect);
                    if (booleanSound)
                        soundManager.playSound(sound[1]);
                } else {
                    // No match on buttons 1 to 3 marks button 4 as correct.
                    btnAnswer2.setBackgroundResource(R.drawable.btn_press_wrong);
                    btnAnswer4.setBackgroundResource(R.drawable.btn_press_hover);
                    animationSlidCorrect = AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.blink);
                    btnAnswer4.startAnimation(animationSlidCorrect);
                    if (booleanSound)
                        soundManager.playSound(sound[1]);
                }
                NextQuestion();
                break;
            case R.id.btnanswer3:
                // vibrate
                phoneVibrator();

                // Same flow, with answer3 as the tapped option.
                btnAnswer1.setClickable(false);
                btnAnswer2.setClickable(false);
                btnAnswer3.setClickable(false);
                btnAnswer4.setClickable(false);

                if (currentquestion.getANSWER().trim()
                        .equalsIgnoreCase(answer3)) {
                    score += 1;
                    String points = String.valueOf(score);
                    tvPoint.setText(getString(R.string.point_en) + ":" + points);
                    btnAnswer3.setBackgroundResource(R.drawable.btn_press_hover);
                    if (booleanSound)
                        soundManager.playSound(sound[0]);
                } else if (currentquestion.getANSWER().trim()
                        .equalsIgnoreCase(answer1)) {
                    btnAnswer3.setBackgroundResource(R.drawable.btn_press_wrong);
                    btnAnswer1.setBackgroundResource(R.drawable.btn_press_hover);
                    animationSlidCorrect = AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.blink);
                    btnAnswer1.startAnimation(animationSlidCorrect);
                    if (booleanSound)
                        soundManager.playSound(sound[1]);
                } else if (currentquestion.getANSWER().trim()
                        .equalsIgnoreCase(answer2)) {
                    btnAnswer3.setBackgroundResource(R.drawable.btn_press_wrong);
                    btnAnswer2.setBackgroundResource(R.drawable.btn_press_hover);
                    animationSlidCorrect = AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.blink);
                    btnAnswer2.startAnimation(animationSlidCorrect);
                    if (booleanSound)
                        soundManager.playSound(sound[1]);
                } else {
                    // No match on buttons 1, 2 or 4 before this branch is checked in order 3, 1,
                    // 2, so button 4 is marked correct here.
                    btnAnswer3.setBackgroundResource(R.drawable.btn_press_wrong);
                    btnAnswer4.setBackgroundResource(R.drawable.btn_press_hover);
                    animationSlidCorrect = AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.blink);
                    btnAnswer4.startAnimation(animationSlidCorrect);
                    if (booleanSound)
                        soundManager.playSound(sound[1]);
                }
                NextQuestion();
                break;
            case R.id.btnanswer4:
                // vibrate
                phoneVibrator();

                // Same flow, with answer4 as the tapped option.
                btnAnswer1.setClickable(false);
                btnAnswer2.setClickable(false);
                btnAnswer3.setClickable(false);
                btnAnswer4.setClickable(false);

                if (currentquestion.getANSWER().trim()
                        .equalsIgnoreCase(answer4)) {
                    score += 1;
                    String points = String.valueOf(score);
                    tvPoint.setText(getString(R.string.point_en) + ":" + points);
                    btnAnswer4.setBackgroundResource(R.drawable.btn_press_hover);
                    if (booleanSound)
                        soundManager.playSound(sound[0]);
                } else if (currentquestion.getANSWER().trim()
                        .equalsIgnoreCase(answer1)) {
                    btnAnswer4.setBackgroundResource(R.drawable.btn_press_wrong);
                    btnAnswer1.setBackgroundResource(R.drawable.btn_press_hover);
                    animationSlidCorrect = AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.blink);
                    btnAnswer1.startAnimation(animationSlidCorrect);
                    if (booleanSound)
                        soundManager.playSound(sound[1]);
                } else if (currentquestion.getANSWER().trim()
                        .equalsIgnoreCase(answer2)) {
                    btnAnswer4.setBackgroundResource(R.drawable.btn_press_wrong);
                    btnAnswer2.setBackgroundResource(R.drawable.btn_press_hover);
                    animationSlidCorrect = AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.blink);
                    btnAnswer2.startAnimation(animationSlidCorrect);
                    if (booleanSound)
                        soundManager.playSound(sound[1]);
                } else {
                    // No match on buttons 4, 1 or 2 marks button 3 as correct.
                    btnAnswer4.setBackgroundResource(R.drawable.btn_press_wrong);
                    btnAnswer3.setBackgroundResource(R.drawable.btn_press_hover);
                    animationSlidCorrect = AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.blink);
                    btnAnswer3.startAnimation(animationSlidCorrect);
                    if (booleanSound)
                        soundManager.playSound(sound[1]);
                }
                NextQuestion();
                break;

            default:
                break;
        }
    }


    private void showDialog() {
        // The result dialog ends the round: the builder stops here, so that no rebuild
        // outlives it or keeps this screen alive.
        timerTaskDialogShow.cancel();
        // A loaded interstitial is shown over the result dialog; otherwise only a log line is
        // written.
        displayInterstitial();
        phoneVibrator();
        String final_score = String.valueOf(score);
        // The round's score is saved as the last-play score regardless of whether it beat the
        // best.
        scorelastplay = 0;
        addScoreLastPlayToDatabase(score + scorelastplay);
        // Read after the callers' best-score update, so a new best is already reflected in the
        // stars.
        scroreplay = prefs.getInt(
                "SCORE_LEVEL1", 0);

        // The star image depends on the stored best score, not on this round's score. Scores above
        // 14 move up one step per point, up to five stars above 22. 13 and 14 show a half star,
        // and 12 or below shows zero stars.
        if (scroreplay > 22) {
            ImageView max_scoreview = customDialog
                    .findViewById(R.id.txt_maxscore);
            max_scoreview.setBackgroundResource(R.drawable.fivestar);
        } else if (scroreplay > 21) {
            ImageView max_scoreview = customDialog
                    .findViewById(R.id.txt_maxscore);
            max_scoreview.setBackgroundResource(R.drawable.fourhalfstar);
        } else if (scroreplay > 20) {
            ImageView max_scoreview = customDialog
                    .findViewById(R.id.txt_maxscore);
            max_scoreview.setBackgroundResource(R.drawable.fourstar);
        } else if (scroreplay > 19) {
            ImageView max_scoreview = customDialog
                    .findViewById(R.id.txt_maxscore);
            max_scoreview.setBackgroundResource(R.drawable.threehalfstar);
        } else if (scroreplay > 18) {
            ImageView max_scoreview = customDialog
                    .findViewById(R.id.txt_maxscore);
            max_scoreview.setBackgroundResource(R.drawable.threestar);
        } else if (scroreplay > 17) {
            ImageView max_scoreview = customDialog
                    .findViewById(R.id.txt_maxscore);
            max_scoreview.setBackgroundResource(R.drawable.twohalfstar);
        } else if (scroreplay > 16) {
            ImageView max_scoreview = customDialog
                    .findViewById(R.id.txt_maxscore);
            max_scoreview.setBackgroundResource(R.drawable.twostar);
        } else if (scroreplay > 15) {
            ImageView max_scoreview = customDialog
                    .findViewById(R.id.txt_maxscore);
            max_scoreview.setBackgroundResource(R.drawable.onehalfstar);
        } else if (scroreplay > 14) {
            ImageView max_scoreview = customDialog
                    .findViewById(R.id.txt_maxscore);
            max_scoreview.setBackgroundResource(R.drawable.onestar);
        } else if (scroreplay > 12) {
            ImageView max_scoreview = customDialog
                    .findViewById(R.id.txt_maxscore);
            max_scoreview.setBackgroundResource(R.drawable.halfstar);
        } else {
            ImageView max_scoreview = customDialog
                    .findViewById(R.id.txt_maxscore);
            max_scoreview.setBackgroundResource(R.drawable.zerostar);
        }

        // customDialog comes from initDialogShow; the views below come from its message_popup
        // layout.
        TextView txt_scroreview = customDialog
                .findViewById(R.id.txt_score);
        txt_scroreview.setText(getString(R.string.point_en) + ":"
                + final_score);

        TextView txt_gradeview = customDialog
                .findViewById(R.id.txt_grade);
        // Grades use this round's score: below 13 fails in red with sound[6], 13 to 19 is medium,
        // 20 is good (both sound[5]), and 21 or more passes with sound[7].
        if (score < 13) {
            txt_gradeview.setText(getString(R.string.fail_level_en));
            txt_scroreview.setTextColor(getResources().getColor(
                    R.color.red_wrong));
            txt_gradeview.setTextColor(getResources().getColor(R.color.red_wrong));
            if (booleanSound)
                soundManager.playSound(sound[6]);
        } else if (score <= 19) {
            txt_gradeview.setText(getString(R.string.medium_level_en));
            if (booleanSound)
                soundManager.playSound(sound[5]);
        } else if (score <= 20) {
            txt_gradeview.setText(getString(R.string.good_level_en));
            if (booleanSound)
                soundManager.playSound(sound[5]);
        } else {
            txt_gradeview.setText(getString(R.string.pass_level_en));
            if (booleanSound)
                soundManager.playSound(sound[7]);
        }
        // Retry button
        Button btnreplay = customDialog.findViewById(R.id.btn_replay);
        // Replay finishes this screen and starts it again with the same intent, so every field
        // starts fresh, with score back at 0.
        btnreplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (booleanSound)
                    soundManager.playSound(sound[2]);
                customDialog.dismiss();
                finish();
                startActivity(getIntent());
                overridePendingTransition(R.anim.alpha, R.anim.alpha);
            }
        });

        // Home menu button
        Button btnhome = customDialog.findViewById(R.id.btn_home);
        // Home stops every timer before leaving so nothing fires on this screen after MainActivity
        // opens; dismiss errors are only printed.
        btnhome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (customDialog != null && customDialog.isShowing()) {
                        customDialog.dismiss();
                    }
                    customDialog.cancel();
                    customDialog.dismiss();
                    customDialog.closeOptionsMenu();
                    if (booleanSound)
                        soundManager.playSound(sound[2]);
                    gameTimer.reset();
                    countdownTimer.cancel();
                    waitTimer.cancel();

                } catch (Exception exception) {
                    exception.printStackTrace();
                }

                Intent myintent = new Intent(ActivityLevel2EN.this,
                        MainActivity.class);
                startActivity(myintent);

                overridePendingTransition(R.anim.alpha, R.anim.alpha);
                finish();
            }
        });
        customDialog.show();
    }

    private void showDialogResume() {
        // Back in the first second comes before the dialogs are first built, and is ignored.
        if (customDialogResume == null) {
            return;
        }
        // Stopping the countdown freezes the round; resumeTimer already holds the remaining time
        // from its last tick.
        countdownTimer.cancel();
        timerTaskDialogShow.cancel();

        // Cancels only the latest scheduled timer, such as a pending NextQuestion, which is why
        // resume calls NextQuestion again when a tap came first.
        waitTimer.cancel();
        phoneVibrator();
        if (booleanSound)
            soundManager.playSound(sound[3]);
        // Resum button
        TextView txtbtnresum = customDialogResume
                .findViewById(R.id.btn_resum);
        // Resume builds a new countdown from resumeTimer, since a cancelled CountDownTimer is not
        // restarted here.
        txtbtnresum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialogResume.dismiss();
                if (booleanSound)
                    soundManager.playSound(sound[2]);

                setupCountDownResume();
                countdownTimer.start();
                // Calling onResume here runs only super.onResume, as onResume adds nothing of its
                // own.
                onResume();
                btnAnswer1.setVisibility(View.VISIBLE);
                btnAnswer2.setVisibility(View.VISIBLE);
                btnAnswer3.setVisibility(View.VISIBLE);
                btnAnswer4.setVisibility(View.VISIBLE);

                // The entrance animations are cleared so the buttons sit in place after the pause.
                btnAnswer1.clearAnimation();
                btnAnswer2.clearAnimation();
                btnAnswer3.clearAnimation();
                btnAnswer4.clearAnimation();
                // An answer tapped before the pause keeps its question locked, and the next
                // question, whose timer the pause cancelled, follows as it would have.
                if (booleanAnswered) {
                    NextQuestion();
                    return;
                }
                // Otherwise resume turns the buttons back on and clears their backgrounds.
                btnAnswer1.setClickable(true);
                btnAnswer2.setClickable(true);
                btnAnswer3.setClickable(true);
                btnAnswer4.setClickable(true);

                buttonClearBackground();

            }
        });

        // Restart button
        TextView txtbtnrestart = customDialogResume
                .findViewById(R.id.btn_restart);
        // Restart relaunches this screen with the same intent, dropping the current round's score
        // and timers.
        txtbtnrestart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (booleanSound)
                    soundManager.playSound(sound[2]);
                customDialogResume.dismiss();
                finish();
                startActivity(getIntent());
                overridePendingTransition(R.anim.alpha, R.anim.alpha);
            }
        });
        // Finish button
        TextView txtbtnfinish = customDialogResume
                .findViewById(R.id.btn_finish);
        // Finish stops all timers and returns to MainActivity; only a dismiss failure is caught
        // and printed.
        txtbtnfinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (customDialogResume != null
                            && customDialogResume.isShowing()) {
                        customDialogResume.dismiss();
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                if (booleanSound)
                    soundManager.playSound(sound[2]);

                gameTimer.reset();
                countdownTimer.cancel();
                waitTimer.cancel();

                Intent myintent = new Intent(getApplicationContext(),
                        MainActivity.class);
                startActivity(myintent);
                overridePendingTransition(R.anim.alpha, R.anim.alpha);
                finish();
            }
        });
        // Shown while the builder timer is cancelled, so this dialog is never rebuilt while it is
        // open.
        customDialogResume.show();

    }

    // Mobile ADS
    private void showBannerAd() {
        // Display a Banner ad
        mAdView = new AdView(this);
        // This AdView is created in code with size and unit id set; it is not added to a layout
        // here.
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(getString(R.string.adUnitid));
    }

    private void showInstitialAd() {
        // Initialization is requested again with an empty callback; the interstitial load below
        // does not wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad unit id comes from R.string.interid; the result only sets mInterstitialAd, which
        // stays null on failure.
        InterstitialAd.load(this, getString(R.string.interid), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        mInterstitialAd = null;
                    }
                });
    }

    public void displayInterstitial() {
        // Nothing is shown until the load callback has stored an ad; the same loaded ad object is
        // used by every later call.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the pause dialog (and an interstitial if one is loaded). The key goes no
        // further, since the superclass would finish this screen behind the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitApp();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exitApp() {
        // An interstitial, if loaded, is shown first, then the round pauses into the resume
        // dialog.
        displayInterstitial();
        showDialogResume();
    }

}
