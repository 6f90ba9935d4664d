/*
 * Runs one timed round of a listening quiz: each question's sound clip plays, and four answer
 * buttons show its options in one of four rotations. A tap scores the answer and marks the right
 * button. onCreate reads settings from the MyPrefsFile preferences, starts the countdown and loads
 * questions from the database helper, and after 300 ms shows the first one through
 * setQuestionView. onClick then hands over to NextQuestion, which after a two-second pause either
 * loads the next question or ends the round, storing a new best score and opening the result
 * dialog. The round also ends when the countdown finishes, and the back key pauses it behind a
 * dialog that can resume, restart or leave.
 */
package com.valvirel.khmervowelquiz;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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

import androidx.annotation.NonNull;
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
import com.valvirel.database.DatabaseHelperKorKhorTest;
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

/**
 * Holds all round state in fields shared by UI callbacks and java.util.Timer tasks. Every timer
 * task in this class hops back through runOnUiThread before touching views or that state, so the
 * fields only change on the main thread.
 */
public class ActivityLevel1 extends AppCompatActivity implements View.OnClickListener {

    //    banner ad view//
    private AdView mAdView;

    private final String TAG = ActivityLevel1.class.getSimpleName();

    /**
     * txt_level and txtlevel are both looked up from R.id.txt_setting in init, so they refer to
     * the same view; only txtlevel is written.
     */
    private TextView tvTime, tvquestion, btnAnswer1, btnAnswer2, btnAnswer3, btnAnswer4,
            tvallquestion, tvPoint, txt_level, txtlevel;

    //    vibrator///
    private Vibrator vibrate;
    //    check question for select languages number//
    private int checklangaugeNumber;
    // this string is for answer//
    private String answer1, answer2, answer3, answer4;
    /**
     * Opened on MyPrefsFile in onCreate. The end-of-round paths read SCORE_LEVEL1 through it after
     * addScoreToDatabase has committed, so the value they read is the best score so far.
     */
    private SharedPreferences prefs;
    /**
     * countquestion equals the level1_question array length once init has run. currentquestionnumb
     * is the 1-based number in the header: setQuestionView raises it before writing the label, so
     * the first question reads 1.
     */
    int countquestion = 0, currentquestionnumb = 0; //store the count of questions
    /**
     * Raised by one per correct tap. A question can add at most one point, since onClick makes all
     * four buttons unclickable and only the next question's 600 ms task, or resuming an unanswered
     * question, makes them clickable again.
     */
    private int score = 0;        // for score user//
    /**
     * Read once in init and indexed by qid. It must hold at least as many entries as the
     * level1_question array, because NextQuestion bounds qid by that array, not by this list.
     */
    List<Question> quesList;      // store data from database//
    /**
     * Index of the next question to load. init reads entry 0, and setQuestionView moves qid one
     * past the question shown, so while question k (counting from 1) is on screen, qid equals k.
     */
    int qid = 0;      //for looping questionlist//
    /**
     * The question on screen. setQuestionView, the replay tap on the question text and onClick all
     * read it; only init and NextQuestion replace it.
     */
    private Question currentquestion;
    private DatabaseHelperKorKhorTest databaseHelper;
    /**
     * waitTimer always holds the Timer created last: each scheduling site makes a new one, so a
     * cancel on this field stops only the latest. timerTaskDialogShow runs the dialog builder from
     * initDialogShow.
     */
    private Timer waitTimer,timerTaskDialogShow;
    /**
     * setupCountDownResume replaces this on resume, so onFinish and every cancel act on the
     * countdown that is currently running.
     */
    private CountDownTimer countdownTimer;
    private SoundManager soundManager; //class helper play sound
    /**
     * Names from array_sound, each registered with soundManager under its own name. Positions
     * matter: index 0 plays on a right answer, 1 on a wrong one, 2 on buttons and entrances, 3 on
     * pause, and 5 to 7 on results. The array therefore needs at least eight names.
     */
    private String[] sound; //array string store sound
    /**
     * Loaded anew by showAnimation, buttonAnimation and each wrong answer; buttons 3 and 4 share
     * one Animation object.
     */
    private Animation animSlideButton = null, animSlideButton1 = null, animSlideButton2 = null,
            animationSlidQuestion = null, animationSlidCorrect = null;
    /**
     * allquestion only feeds the count in init. The length of question is the round length that
     * NextQuestion checks qid against. Both come from the same level1_question resource.
     */
    private String[] question, allquestion;
    private GameTimer gameTimer;
    /**
     * Both are built by the timer in initDialogShow and stay null until its first tick, one second
     * after onCreate.
     */
    private Dialog customDialog = null,customDialogResume = null;
    /**
     * scroreplay holds the stored best score, read back from SCORE_LEVEL1 at round end.
     * scorelastplay is kept at 0 and added to score before being saved under addscorelastplay.
     */
    private int scroreplay, scorelastplay, countTimerDialog;
    private static final int WAIT_TIME = 2000;      // pause between question (in miliseconds)
    private Activity activity;
    private SharedPreferenceSave sharedPreferenceSave;

    //    boolean sound//
    private boolean booleanSound, booleanVibrator, booleanshowAd;
    /**
     * onClick sets it and setQuestionView clears it; the resume button uses it to tell a locked
     * question from one still open.
     */
    private boolean booleanAnswered; // the question on screen has taken its tap
    // Link Ad Intersial//
    private InterstitialAd mInterstitialAd;
    String numquestion;
    // remaining countdown time, used when resuming//
    long resumeTimer;

    /**
     * Order matters here. The dialog builder starts first, so its one-second clock runs from
     * creation. The layout must be set before initData looks up views. Preferences are read before
     * initData, so booleanSound already holds its value when the sound tasks scheduled by
     * buttonAnimation fire.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDialogShow();
        setContentView(R.layout.activity_main_korkhor);
        sharedPreferenceSave = new SharedPreferenceSave();
        //        get sound//
        prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        // Sound and vibration default to on when their toggles were never saved.
        booleanSound = prefs.getBoolean("toggleButton", true);
        booleanVibrator = prefs.getBoolean("toggleButtonVibrator", true);

//        this code for set Ad is show or not show//
        booleanshowAd = prefs.getBoolean("ShowAdLevel1", true);
//        this code get last score play//
        scorelastplay = prefs.getInt("addscorelastplay", 0);
        scorelastplay = 0;
        checklangaugeNumber = prefs.getInt("KH-EN", 0);
        initData();
        // Display data on screen//
        //this for delay for show question on screen//
        waitTimer = new Timer();
        // The first question appears 300 ms after creation, on the main thread. Any exception from
        // setQuestionView is printed and swallowed, which leaves the screen without a question.
        waitTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            setQuestionView();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }, 300);  //delay display
//============  mobile ad set here ============//
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        //set adview id//
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // The banner requests an ad at once. The listener is attached after loadAd, and its only
        // action is to call showBannerAd on a successful load.
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showBannerAd();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }
        });
        // code at here for call function show interstitial ad beginning screen//
        showInstitialAd();
        //this code for call vibrator//
        vibrate = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    }


    /**
     * init must run first, because setEventListener and showAnimation use the buttons and the
     * question view that it looks up.
     */
    private void initData() {
        init();   // call function for initiate data//
        setEventListener();    // call function for set event on button//
        showAnimation();     //call function for set animation for button//
    }


    private void initDialogShow() {
        timerTaskDialogShow = new Timer();
        countTimerDialog = 0;
        // Runs every 1000 ms, starting after 1000 ms, and builds both dialogs anew on each tick.
        // Until the first tick both dialogs are null, so showDialog needs at least one second to
        // have passed, and showDialogResume ignores an earlier back key. showDialog and
        // showDialogResume cancel this timer.
        timerTaskDialogShow.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        // A result dialog on screen is kept, so replay and home dismiss that one.
                        if (customDialog != null && customDialog.isShowing()) {
                            return;
                        }
                        // Each tick re-applies the fullscreen flag to this activity's window, once
                        // a second until the builder is cancelled.
                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                WindowManager.LayoutParams.FLAG_FULLSCREEN);
//                      for dialog//
                        customDialog = new Dialog(ActivityLevel1.this,
                                R.style.ThemeDialogCustom);
                        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // before
                        // Not cancelable, so back or a touch outside does not close it; only the
                        // replay and home buttons wired in showDialog dismiss it.
                        customDialog.setCancelable(false);
                        customDialog.setContentView(R.layout.message_popup);

//                      this code for display popup when press Back button//
                        customDialogResume = new Dialog(ActivityLevel1.this,
                                R.style.ThemeDialogCustom);
                        customDialogResume.requestWindowFeature(Window.FEATURE_NO_TITLE); // before
                        // Likewise closed only by the resume, restart and finish buttons wired in
                        // showDialogResume.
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

    /**
     * Prepares the round before any question shows: counts the questions, starts the countdown,
     * loads the question list and takes entry 0 as the current question, then finds the views and
     * registers the sounds. An empty question list makes quesList.get(0) throw, and onCreate does
     * not catch that.
     */
    public void init() {
        allquestion = getResources().getStringArray(R.array.level1_question);
        for (int k = 0; k < allquestion.length; k++) {
            // Adds one per array entry, so an array of N entries leaves countquestion at N.
            countquestion++;
        }
        //cast integet to string//
        numquestion = String.valueOf(countquestion);
        gameTimer = new GameTimer(ActivityLevel1.this);
        setupCountDown(); // for set time for game//
        // The countdown starts here, before the first question appears 300 ms later, so that wait
        // counts against the time.
        countdownTimer.start();
        // initiate data from database//
        databaseHelper = new DatabaseHelperKorKhorTest(this);
        quesList = databaseHelper.getAllQuestions();
        currentquestion = quesList.get(qid);
        tvTime = findViewById(R.id.txtduration);
        tvPoint = findViewById(R.id.txtpoint);

        txt_level = findViewById(R.id.txt_setting);

        tvallquestion = findViewById(R.id.txtallquestion);
        txtlevel = findViewById(R.id.txt_setting);
        // The score label starts at 0 for each round.
        tvPoint.setText(getString(R.string.point) + ":" + "0");

        question = getResources().getStringArray(R.array.level1_question);
        tvquestion = findViewById(R.id.txtquestion);
        btnAnswer1 = findViewById(R.id.btnanswer1);
        btnAnswer2 = findViewById(R.id.btnanswer2);
        btnAnswer3 = findViewById(R.id.btnanswer3);
        btnAnswer4 = findViewById(R.id.btnanswer4);
        soundManager = new SoundManager(this);

        sound = getResources().getStringArray(R.array.array_sound);
        for (String soundName : sound) {
            // getIdentifier maps each sound name to the raw resource of the same name in this
            // package.
            int id = getResources().getIdentifier(soundName, "raw", getPackageName());
            soundManager.addSound(soundName, id);
        }
        // text level//
        txtlevel.setText(R.string.level1);
    }


    /**
     * Vibrates for 500 ms when the vibrator toggle is on. vibrate is assigned at the end of
     * onCreate, and every caller runs after a tap, the back key or the end of the round.
     */
    private void phoneVibrator() {
        if (booleanVibrator) {
            vibrate.vibrate(500); // Vibrate phone 500 milsecond,ts//
        }
    }

    /**
     * Picks one of four entrance animations for the question text. nextInt(4) yields 0 to 3,
     * matching the array's four entries, so adding an entry needs the bound raised as well; for
     * example, a draw of 2 selects push_down_in.
     */
    private void showAnimation() {
        //add animation from array//
        Random random = new Random();
        int randomAnimation = random.nextInt(4);
        int animation[] = new int[]{R.anim.slide_in_right, R.anim.slide_in_left,
                R.anim.push_down_in, R.anim.animation};

        animationSlidQuestion = AnimationUtils.loadAnimation(getApplicationContext(),
                animation[randomAnimation]);
        tvquestion.startAnimation(animationSlidQuestion);
        buttonAnimation();
    }

    /**
     * Slides the four answer buttons in, then plays the sound at index 2 twice, at 700 ms and 800
     * ms, each through its own Timer. booleanSound is checked when each task fires, not when it is
     * scheduled.
     */
    private void buttonAnimation() {
        //This is from button answer for on screen animation
        animSlideButton = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in);
        animSlideButton1 = AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.push_up_in1);
        animSlideButton2 = AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.push_up_in2);

        btnAnswer1.startAnimation(animSlideButton);
        btnAnswer2.startAnimation(animSlideButton1);
        btnAnswer3.startAnimation(animSlideButton2);
        btnAnswer4.startAnimation(animSlideButton2);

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
        }, 700);

        waitTimer = new Timer();
        //delay for play sound//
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

    /**
     * Shows currentquestion, which the caller must already have set. It clears the answered flag,
     * updates the header, schedules the clip, wires the replay tap, lays out the options and makes
     * the buttons clickable after 600 ms. It ends by moving qid past this question, so the next
     * read in NextQuestion gets the following entry.
     */
    public void setQuestionView() {
        booleanAnswered = false;
        currentquestionnumb++;
        tvallquestion.setText(getString(R.string.question_numb) + " " + currentquestionnumb + " " + getString(R.string.question_of));
        waitTimer = new Timer();
        // The clip plays 1200 ms after the question appears. The task reads currentquestion when
        // it fires, and NextQuestion only swaps it 2000 ms after a tap, so the clip still matches
        // the question on screen.
        waitTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
//                        play the audio of the current question
                        int resourceId = getResources().getIdentifier(currentquestion.getQUESTION(),
                                "raw", getPackageName());
                        MediaPlayer mp = MediaPlayer.create(getApplicationContext(), resourceId);
                        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            public void onPrepared(MediaPlayer mediaPlayer) {
                                mediaPlayer.start();
                            }
                        });

                        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                // A new player is created for each playback and freed on
                                // completion; nothing else keeps a reference to it.
                                mediaPlayer.reset();
                                mediaPlayer.release();
                            }
                        });
                    }
                });
            }
        }, 1200);   //delay display
        // speak out question

        tvquestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the question text replays the same clip through another new player,
                // released on completion like the timed one.
                int resourceId = getResources().getIdentifier(currentquestion.getQUESTION(),
                        "raw", getPackageName());
                MediaPlayer mp = MediaPlayer.create(ActivityLevel1.this, resourceId);
                mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        mediaPlayer.start();
                    }
                });
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        mediaPlayer.reset();
                        mediaPlayer.release();
                    }
                });
            }
        });


        //this is for asnwer for each question and display on screen
//        set text for button//
        Random rand = new Random();
        // Chooses one of four fixed orderings. Across them, each option lands on each button
        // exactly once, so every option has a one-in-four chance for any given button, though only
        // four of the 24 possible orders occur. For OPT 2 the buttons read C, A, D, B.
        int OPT = rand.nextInt(4);
        if (OPT == 0) {
            btnAnswer1.setText(currentquestion.getOPTD());
            btnAnswer2.setText(currentquestion.getOPTB());
            btnAnswer3.setText(currentquestion.getOPTC());
            btnAnswer4.setText(currentquestion.getOPTA());
            // answer1 to answer4 keep trimmed copies of what each button shows. onClick compares
            // the correct answer, also trimmed and ignoring case, against these to find the button
            // that holds it.
            answer1 = currentquestion.getOPTD().trim();
            answer2 = currentquestion.getOPTB().trim();
            answer3 = currentquestion.getOPTC().trim();
            answer4 = currentquestion.getOPTA().trim();

        } else if (OPT == 1) {
            btnAnswer1.setText(currentquestion.getOPTB());
            btnAnswer2.setText(currentquestion.getOPTC());
            btnAnswer3.setText(currentquestion.getOPTA());
            btnAnswer4.setText(currentquestion.getOPTD());
            answer1 = currentquestion.getOPTB().trim();
            answer2 = currentquestion.getOPTC().trim();
            answer3 = currentquestion.getOPTA().trim();
            answer4 = currentquestion.getOPTD().trim();

        } else if (OPT == 2) {
            btnAnswer1.setText(currentquestion.getOPTC());
            btnAnswer2.setText(currentquestion.getOPTA());
            btnAnswer3.setText(currentquestion.getOPTD());
            btnAnswer4.setText(currentquestion.getOPTB());
            answer1 = currentquestion.getOPTC().trim();
            answer2 = currentquestion.getOPTA().trim();
            answer3 = currentquestion.getOPTD().trim();
            answer4 = currentquestion.getOPTB().trim();

        } else if (OPT == 3) {
            btnAnswer1.setText(currentquestion.getOPTA());
            btnAnswer2.setText(currentquestion.getOPTD());
            btnAnswer3.setText(currentquestion.getOPTB());
            btnAnswer4.setText(currentquestion.getOPTC());
            answer1 = currentquestion.getOPTA().trim();
            answer2 = currentquestion.getOPTD().trim();
            answer3 = currentquestion.getOPTB().trim();
            answer4 = currentquestion.getOPTC().trim();
        }
        waitTimer = new Timer();
        //delay for new question//
        waitTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
//                      re-enable the answer buttons//
                        btnAnswer1.setClickable(true);
                        btnAnswer2.setClickable(true);
                        btnAnswer3.setClickable(true);
                        btnAnswer4.setClickable(true);
                    }
                });
            }
        }, 600);
        gameTimer.reset();
        qid++;     // query next question
    }

    /**
     * Stores this round's score as the level's best under SCORE_LEVEL1. Every shown caller first
     * checks that score beats the stored value, so these paths never lower it. commit writes
     * synchronously, so the read in showDialog right afterwards sees the new value.
     */
    private void addScoreToDatabase() {
        SharedPreferences.Editor editor = getSharedPreferences("MyPrefsFile", MODE_PRIVATE).edit();
        editor.putInt("SCORE_LEVEL1", score);
        editor.commit();
    }

    /**
     * Saves the given total under addscorelastplay; showDialog passes 0 plus this round's score.
     */
    private void addScoreLastPlayToDatabase(int scorelastplay) {
        SharedPreferences.Editor editor = getSharedPreferences("MyPrefsFile", MODE_PRIVATE).edit();
        editor.putInt("addscorelastplay", scorelastplay);
        editor.commit();
    }

    private void setupCountDown() {
        // The countdown runs DEFAULT_TIME_LIMIT_MSEC, 601000 ms (10 minutes 1 second), and ticks
        // every 100 ms, so the first tick shows "00:10:01" and the display settles on whole
        // seconds without skipping the opening value.
        countdownTimer = new CountDownTimer(UtilGame.DEFAULT_TIME_LIMIT_MSEC, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each field is the remainder within the next larger unit. For 3725000 ms, hours
                // is 1, minutes is 62 − 60 = 2 and seconds is 3725 − 3720 = 5, shown as 01:02:05.
                String time = String.format("%02d:%02d:%02d",
                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));

                tvTime.setText(time);
                // The remaining time from the last tick is kept so that a resumed countdown starts
                // from it, within one 100 ms tick of where it stopped.
                resumeTimer = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // Running out of time ends the round the way the last answer does: the button
                // animations and timers stop, a higher score becomes the stored best, and then the
                // result dialog opens.
                countdownTimer.cancel();
                btnAnswer1.clearAnimation();
                btnAnswer2.clearAnimation();
                btnAnswer3.clearAnimation();
                btnAnswer4.clearAnimation();
                gameTimer.reset();
                countdownTimer.cancel();
                waitTimer.cancel();
                scroreplay = prefs.getInt("SCORE_LEVEL1", 0);
                if (score > scroreplay) {
                    addScoreToDatabase();
                }
                showDialog();
            }
        };
    }

    /**
     * Builds a new countdown from resumeTimer, since start() on the cancelled one would run its
     * whole original duration again. Its display and finish steps match those of setupCountDown.
     */
    private void setupCountDownResume() {
        countdownTimer = new CountDownTimer(resumeTimer, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                String time = String.format("%02d:%02d:%02d",
                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));

                tvTime.setText(time);
                resumeTimer = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                countdownTimer.cancel();
                btnAnswer1.clearAnimation();
                btnAnswer2.clearAnimation();
                btnAnswer3.clearAnimation();
                btnAnswer4.clearAnimation();
                gameTimer.reset();
                countdownTimer.cancel();
                waitTimer.cancel();
                scroreplay = prefs.getInt("SCORE_LEVEL1", 0);
                if (score > scroreplay) {
                    addScoreToDatabase();
                }
                showDialog();
            }
        };
    }

    /**
     * Puts back the neutral background that onClick replaced with right and wrong markers.
     * NextQuestion and the resume button call it before the buttons take taps again.
     */
    private void buttonClearBackground() {
        //        this is for we change background button to default//
        btnAnswer1.setBackgroundResource(R.drawable.btn_quess_click);
        btnAnswer2.setBackgroundResource(R.drawable.btn_quess_click);
        btnAnswer3.setBackgroundResource(R.drawable.btn_quess_click);
        btnAnswer4.setBackgroundResource(R.drawable.btn_quess_click);
    }

    /**
     * Waits WAIT_TIME so the right and wrong markers stay visible, then either shows the question
     * at qid or ends the round. setQuestionView has already moved qid past the current question,
     * so with an array of N entries the round ends once question N is answered and qid equals N.
     */
    private void NextQuestion() {
        waitTimer = new Timer();
        //delay for new question//
        waitTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (qid < question.length) {
                            // currentquestion must be set before setQuestionView, which reads it
                            // for the options and the clip.
                            currentquestion = quesList.get(qid);
                            btnAnswer1.setVisibility(View.VISIBLE);
                            btnAnswer2.setVisibility(View.VISIBLE);
                            btnAnswer3.setVisibility(View.VISIBLE);
                            btnAnswer4.setVisibility(View.VISIBLE);
//                          this is for when we change and show another question we clear color back ground //
                            buttonClearBackground();
                            setQuestionView();
//                          ============== show animation here for all screen======================
                            showAnimation();
                        } else {
                            btnAnswer1.clearAnimation();
                            btnAnswer2.clearAnimation();
                            btnAnswer3.clearAnimation();
                            btnAnswer4.clearAnimation();
                            gameTimer.reset();
                            countdownTimer.cancel();
                            waitTimer.cancel();
                            // Saving a new best before showDialog lets its stars count this round.
                            scroreplay = prefs.getInt("SCORE_LEVEL1", 0);
                            if (score > scroreplay) {
                                addScoreToDatabase();
                            }
//                          this code for display dialog when we finish question//
                            showDialog();

                            waitTimer = new Timer();
                            // 400 ms after the result dialog opens, ShowAdLevel1 is saved as false
                            // when it was true at launch; this class reads that flag only in
                            // onCreate.
                            waitTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (booleanshowAd) {
                                                SharedPreferences.Editor editor = getSharedPreferences("MyPrefsFile",
                                                        MODE_PRIVATE).edit();
                                                editor.putBoolean("ShowAdLevel1", false);
                                                editor.commit();
                                            }
                                        }
                                    });
                                }
                            }, 400); // delay before turning off the level ad flag//
                        }
                    }
                });
            }
        }, WAIT_TIME); // Here is Wait time to watch answere regarding//
    }

    /**
     * All four buttons share this activity as their listener, and onClick tells them apart by view
     * id.
     */
    public void setEventListener() {
        btnAnswer1.setOnClickListener(this);
        btnAnswer2.setOnClickListener(this);
        btnAnswer3.setOnClickListener(this);
        btnAnswer4.setOnClickListener(this);
    }

    /**
     * Every case follows the same steps for the tapped button: vibrate, make all four buttons
     * unclickable, then compare the trimmed correct answer, ignoring case, with that button's
     * answer. A match scores a point, marks the button btn_press_hover and plays sound 0.
     * Otherwise the tapped button gets btn_press_wrong, the button holding the answer gets
     * btn_press_hover and a blink, and sound 1 plays. NextQuestion runs either way.
     */
    @Override
    public void onClick(View view) {
        // Set before the switch, so a pause between this tap and the next question makes resume
        // keep the buttons locked and move on through NextQuestion.
        booleanAnswered = true;
        switch (view.getId()) {
            case R.id.btnanswer1:
                //Phone Vibrator
                phoneVibrator();
//              disable all answer buttons//
                btnAnswer1.setClickable(false);
                btnAnswer2.setClickable(false);
                btnAnswer3.setClickable(false);
                btnAnswer4.setClickable(false);
                // For example, with OPT 1 the buttons read B, C, A, D. If A is correct and button
                // 1 is tapped, this test fails and the answer3 test matches, so button 1 shows
                // wrong and button 3 blinks.
                if (currentquestion.getANSWER().trim().equalsIgnoreCase(answer1)) {
                    score++;
                    String point = String.valueOf(score);
                    tvPoint.setText(getString(R.string.point) + ":" + point);
                    btnAnswer1.setBackgroundResource(R.drawable.btn_press_hover);
                    if (booleanSound)
                        soundManager.playSound(sound[0]);
                } else if (currentquestion.getANSWER().trim().equalsIgnoreCase(answer2)) {
                    btnAnswer1.setBackgroundResource(R.drawable.btn_press_wrong);
                    btnAnswer2.setBackgroundResource(R.drawable.btn_press_hover);
                    animationSlidCorrect = AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.blink);
                    btnAnswer2.startAnimation(animationSlidCorrect);
                    if (booleanSound)
                        soundManager.playSound(sound[1]);
                } else if (currentquestion.getANSWER().trim().equalsIgnoreCase(answer3)) {
                    btnAnswer1.setBackgroundResource(R.drawable.btn_press_wrong);
                    btnAnswer3.setBackgroundResource(R.drawable.btn_press_hover);
                    animationSlidCorrect = AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.blink);
                    btnAnswer3.startAnimation(animationSlidCorrect);
                    if (booleanSound)
                        soundManager.playSound(sound[1]);
                } else {
                    // The last branch marks button 4 without testing it, since buttons 1 to 3 have
                    // already been tested.
                    btnAnswer1.setBackgroundResource(R.drawable.btn_press_wrong);
                    btnAnswer4.setBackgroundResource(R.drawable.btn_press_hover);
                    animationSlidCorrect = AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.blink);
                    btnAnswer4.startAnimation(animationSlidCorrect);
                    if (booleanSound)
                        soundManager.playSound(sound[1]);
                }
                NextQuestion();
                break;
            case R.id.btnanswer2:
                //Phone Vibrator
                phoneVibrator();
//              disable all answer buttons//
                btnAnswer1.setClickable(false);
                btnAnswer2.setClickable(false);
                btnAnswer3.setClickable(false);
                btnAnswer4.setClickable(false);
                if (currentquestion.getANSWER().trim().equalsIgnoreCase(answer2)) {
                    score++;
                    String point = String.valueOf(score);
                    tvPoint.setText(getString(R.string.point) + ":" + point);
                    btnAnswer2.setBackgroundResource(R.drawable.btn_press_hover);
                    if (booleanSound)
                        soundManager.playSound(sound[0]);
                } else if (currentquestion.getANSWER().trim().equalsIgnoreCase(answer1)) {
                    btnAnswer1.setBackgroundResource(R.drawable.btn_press_hover);
                    btnAnswer2.setBackgroundResource(R.drawable.btn_press_wrong);
                    animationSlidCorrect = AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.blink);
                    btnAnswer1.startAnimation(animationSlidCorrect);
                    if (booleanSound)
                        soundManager.playSound(sound[1]);
                } else if (currentquestion.getANSWER().trim().equalsIgnoreCase(answer3)) {
                    btnAnswer2.setBackgroundResource(R.drawable.btn_press_wrong);
                    btnAnswer3.setBackgroundResource(R.drawable.btn_press_hover);
                    animationSlidCorrect = AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.blink);
                    btnAnswer3.startAnimation(animationSlidCorrect);
                    if (booleanSound)
                        soundManager.playSound(sound[1]);
                } else {
                    btnAnswer2.setBackgroundResource(R.drawable.btn_press_wrong);
                    btnAnswer4.setBackgroundResource(R.drawable.btn_press_hover);
                    animationSlidCorrect = AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.blink);
                    btnAnswer4.startAnimation(animationSlidCorrect);
                    if (booleanSound)
                        soundManager.playSound(sound[1]);
                }
                NextQuestion();
                break;
            case R.id.btnanswer3:
                //Phone Vibrator
                phoneVibrator();
//              disable all answer buttons//
                btnAnswer1.setClickable(false);
                btnAnswer2.setClickable(false);
                btnAnswer3.setClickable(false);
                btnAnswer4.setClickable(false);
                if (currentquestion.getANSWER().trim().equalsIgnoreCase(answer3)) {
                    score++;
                    String point = String.valueOf(score);
                    tvPoint.setText(getString(R.string.point) + ":" + point);
                    btnAnswer3.setBackgroundResource(R.drawable.btn_press_hover);
                    if (booleanSound)
                        soundManager.playSound(sound[0]);
                } else if (currentquestion.getANSWER().trim().equalsIgnoreCase(answer1)) {
                    btnAnswer3.setBackgroundResource(R.drawable.btn_press_wrong);
                    btnAnswer1.setBackgroundResource(R.drawable.btn_press_hover);
                    animationSlidCorrect = AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.blink);
                    btnAnswer1.startAnimation(animationSlidCorrect);
                    if (booleanSound)
                        soundManager.playSound(sound[1]);
                } else if (currentquestion.getANSWER().trim().equalsIgnoreCase(answer2)) {
                    btnAnswer3.setBackgroundResource(R.drawable.btn_press_wrong);
                    btnAnswer2.setBackgroundResource(R.drawable.btn_press_hover);
                    animationSlidCorrect = AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.blink);
                    btnAnswer2.startAnimation(animationSlidCorrect);
                    if (booleanSound)
                        soundManager.playSound(sound[1]);
                } else {
                    btnAnswer3.setBackgroundResource(R.drawable.btn_press_wrong);
                    btnAnswer4.setBackgroundResource(R.drawable.btn_press_hover);
                    animationSlidCorrect = AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.blink);
                    btnAnswer4.startAnimation(animationSlidCorrect);
                    if (booleanSound)
                        soundManager.playSound(sound[1]);
                }
                NextQuestion();
                break;
            case R.id.btnanswer4:
                //Phone Vibrator
                phoneVibrator();
//              disable all answer buttons//
                btnAnswer1.setClickable(false);
                btnAnswer2.setClickable(false);
                btnAnswer3.setClickable(false);
                btnAnswer4.setClickable(false);
                if (currentquestion.getANSWER().trim().equalsIgnoreCase(answer4)) {
                    score++;
                    String point = String.valueOf(score);
                    tvPoint.setText(getString(R.string.point) + ":" + point);
                    btnAnswer4.setBackgroundResource(R.drawable.btn_press_hover);
                    if (booleanSound)
                        soundManager.playSound(sound[0]);
                } else if (currentquestion.getANSWER().trim().equalsIgnoreCase(answer1)) {
                    btnAnswer4.setBackgroundResource(R.drawable.btn_press_wrong);
                    btnAnswer1.setBackgroundResource(R.drawable.btn_press_hover);
                    animationSlidCorrect = AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.blink);
                    btnAnswer1.startAnimation(animationSlidCorrect);
                    if (booleanSound)
                        soundManager.playSound(sound[1]);
                } else if (currentquestion.getANSWER().trim().equalsIgnoreCase(answer2)) {
                    btnAnswer4.setBackgroundResource(R.drawable.btn_press_wrong);
                    btnAnswer2.setBackgroundResource(R.drawable.btn_press_hover);
                    animationSlidCorrect = AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.blink);
                    btnAnswer2.startAnimation(animationSlidCorrect);
                    if (booleanSound)
                        soundManager.playSound(sound[1]);
                } else {
                    // Here the untested remaining button is button 3.
                    btnAnswer4.setBackgroundResource(R.drawable.btn_press_wrong);
                    btnAnswer3.setBackgroundResource(R.drawable.btn_press_hover);
                    animationSlidCorrect = AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.blink);
                    btnAnswer3.startAnimation(animationSlidCorrect);
                    if (booleanSound)
                        soundManager.playSound(sound[1]);
                }
                NextQuestion();
        }
    }

    /**
     * Shows the end of the round: it shows an interstitial if one is loaded, saves this round's
     * score under addscorelastplay, and sets the stars from the stored best and the grade from
     * this round's score. It then wires replay and home and shows customDialog.
     */
    private void showDialog() {
        // The result dialog ends the round: the builder stops here, so that no rebuild
        // outlives it or keeps this screen alive.
        timerTaskDialogShow.cancel();
        displayInterstitial();
//    vibrator//
        phoneVibrator();
//    get score to display//
        String point = String.valueOf(score);
        scorelastplay = 0;
        addScoreLastPlayToDatabase(scorelastplay + score);
        // Callers store a new best before calling here, so a record round already counts toward
        // the stars.
        scroreplay = prefs.getInt("SCORE_LEVEL1", 0);
        // Stars follow the stored best score, not this round's score. Above 22 gives five stars,
        // and each step down of one removes half a star, to one star above 14. 13 and 14 give
        // half a star, and 12 or below gives zero.
        if (scroreplay > 22) {
            ImageView star = customDialog.findViewById(R.id.txt_maxscore);
            star.setBackgroundResource(R.drawable.fivestar);
        } else if (scroreplay > 21) {
            ImageView star = customDialog.findViewById(R.id.txt_maxscore);
            star.setBackgroundResource(R.drawable.fourhalfstar);
        } else if (scroreplay > 20) {
            ImageView star = customDialog.findViewById(R.id.txt_maxscore);
            star.setBackgroundResource(R.drawable.fourstar);
        } else if (scroreplay > 19) {
            ImageView star = customDialog.findViewById(R.id.txt_maxscore);
            star.setBackgroundResource(R.drawable.threehalfstar);
        } else if (scroreplay > 18) {
            ImageView star = customDialog.findViewById(R.id.txt_maxscore);
            star.setBackgroundResource(R.drawable.threestar);
        } else if (scroreplay > 17) {
            ImageView star = customDialog.findViewById(R.id.txt_maxscore);
            star.setBackgroundResource(R.drawable.twohalfstar);
        } else if (scroreplay > 16) {
            ImageView star = customDialog.findViewById(R.id.txt_maxscore);
            star.setBackgroundResource(R.drawable.twostar);
        } else if (scroreplay > 15) {
            ImageView star = customDialog.findViewById(R.id.txt_maxscore);
            star.setBackgroundResource(R.drawable.onehalfstar);
        } else if (scroreplay > 14) {
            ImageView star = customDialog.findViewById(R.id.txt_maxscore);
            star.setBackgroundResource(R.drawable.onestar);
        } else if (scroreplay > 12) {
            ImageView star = customDialog.findViewById(R.id.txt_maxscore);
            star.setBackgroundResource(R.drawable.halfstar);
        } else {
            ImageView star = customDialog.findViewById(R.id.txt_maxscore);
            star.setBackgroundResource(R.drawable.zerostar);
        }
        TextView txtscore = customDialog.findViewById(R.id.txt_score);
        txtscore.setText(getString(R.string.point) + ":" + point);
        TextView txtgrate = customDialog.findViewById(R.id.txt_grade);
        // The grade uses this round's score: below 13 fails in red, 13 to 19 is medium, exactly 20
        // is good, and 21 or more passes. A score of 20 therefore shows good_level with sound 5.
        if (score < 13) {
            txtgrate.setText(this.getString(R.string.fail_level));
            txtscore.setTextColor(getResources().getColor(R.color.red_wrong));
            txtgrate.setTextColor(getResources().getColor(R.color.red_wrong));
            if (booleanSound)
                soundManager.playSound(sound[6]);
        } else if (score <= 19) {
            txtgrate.setText(this.getString(R.string.medium_level));
            if (booleanSound)
                soundManager.playSound(sound[5]);
        } else if (score <= 20) {
            txtgrate.setText(this.getString(R.string.good_level));
            if (booleanSound)
                soundManager.playSound(sound[5]);
        } else {
            txtgrate.setText(this.getString(R.string.pass_level));
            if (booleanSound)
                soundManager.playSound(sound[7]);
        }

        Button btn_replay = customDialog.findViewById(R.id.btn_replay);
        // Replay finishes this activity and starts it again from its own intent, so a new instance
        // begins with fresh fields and a new round.
        btn_replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (booleanSound)
                    soundManager.playSound(sound[2]);
                customDialog.dismiss();
                finish();
                startActivity(getIntent());
                overridePendingTransition(R.anim.alpha, R.anim.alpha);
            }
        });
        Button btn_home = customDialog.findViewById(R.id.btn_home);
        // Home dismisses the dialog, stops the timers and opens MainActivity before finishing this
        // one. A failure inside the try block is only printed, and navigation still happens.
        btn_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(ActivityLevel1.this, MainActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.alpha, R.anim.alpha);
                finish();
            }
        });
        customDialog.show();
    }

    /**
     * Pauses the round: the countdown, the dialog builder and the latest waitTimer task stop, and
     * the resume dialog offers resume, restart and finish. The builder is cancelled here and never
     * restarted, so later pauses and the result dialog reuse the dialogs built before this call;
     * the listeners below are set again on each call.
     */
    private void showDialogResume() {
        // Back in the first second comes before the dialogs are first built, and is ignored.
        if (customDialogResume == null) {
            return;
        }
        // Cancelling leaves resumeTimer at the value from the last tick, which the resume button
        // starts from.
        countdownTimer.cancel();
        timerTaskDialogShow.cancel();
        waitTimer.cancel();
//    vibrator//
        phoneVibrator();
//       play sond//
        if (booleanSound)
            soundManager.playSound(sound[3]);

        TextView txtresum = customDialogResume.findViewById(R.id.btn_resum);
        txtresum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialogResume.dismiss();
//              play sond//
                if (booleanSound)
                    soundManager.playSound(sound[2]);
                // A new countdown from resumeTimer replaces the cancelled one.
                setupCountDownResume();
                countdownTimer.start();
                onResume();
                btnAnswer1.setVisibility(View.VISIBLE);
                btnAnswer2.setVisibility(View.VISIBLE);
                btnAnswer3.setVisibility(View.VISIBLE);
                btnAnswer4.setVisibility(View.VISIBLE);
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
                // An unanswered question gets its buttons back with any marker cleared.
                btnAnswer1.setClickable(true);
                btnAnswer2.setClickable(true);
                btnAnswer3.setClickable(true);
                btnAnswer4.setClickable(true);
                buttonClearBackground();
            }
        });
        TextView txtrestart = customDialogResume.findViewById(R.id.btn_restart);
        txtrestart.setOnClickListener(new View.OnClickListener() {
            // Restart relaunches this activity from its own intent, as replay does in the result
            // dialog.
            @Override
            public void onClick(View view) {
//              play sond//
                if (booleanSound)
                    soundManager.playSound(sound[2]);
                customDialogResume.dismiss();
                finish();
                startActivity(getIntent());
                overridePendingTransition(R.anim.alpha, R.anim.alpha);
            }
        });
        TextView txtfinish = customDialogResume.findViewById(R.id.btn_finish);
        txtfinish.setOnClickListener(new View.OnClickListener() {
            // Finish stops the timers and returns to MainActivity; this path does not save the
            // round's score.
            @Override
            public void onClick(View view) {
                try {
                    if (customDialogResume != null && customDialogResume.isShowing()) {
                        customDialogResume.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
//              play sond//
                if (booleanSound)
                    soundManager.playSound(sound[2]);
                gameTimer.reset();
                countdownTimer.cancel();
                waitTimer.cancel();
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.alpha, R.anim.alpha);
                finish();
            }
        });

        customDialogResume.show();
    }

//    ============Mobile Ad display ==================//
    private void showBannerAd() {
        mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(getString(R.string.adUnitid));
    }

    /**
     * Requests an interstitial with the interid ad unit. Loading is asynchronous, so
     * mInterstitialAd stays null until onAdLoaded runs, and a failed load sets it back to null.
     */
    private void showInstitialAd() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.interid), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                mInterstitialAd = null;
            }
        });
    }

    /**
     * Shows the loaded interstitial if there is one and otherwise only logs. Both the back key and
     * the result dialog call it.
     */
    public void displayInterstitial() {
        // If the ad is loaded, show the ad.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(ActivityLevel1.this);
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
            }
        }

    // back//
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key shows an interstitial, if one is loaded, and then opens the pause dialog.
        // It goes no further, or the default handling would finish this screen behind the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitApp();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows the interstitial first, then opens the pause dialog.
     */
    private void exitApp() {
        displayInterstitial();
        showDialogResume();
    }
}
