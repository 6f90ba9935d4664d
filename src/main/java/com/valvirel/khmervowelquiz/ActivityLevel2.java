/*
 * Runs one timed round of an audio quiz. Questions come from a database helper, each question's
 * sound plays from a raw resource, and the player taps one of four shuffled answer buttons.
 * onCreate loads settings, views, sounds and questions, starts a countdown and shows the first
 * question after 300 ms. Each tap is graded in onClick, and NextQuestion waits two seconds before
 * showing the next question or ending the round. The round ends when the question array runs out
 * or the countdown reaches zero; both paths keep the best score in shared preferences and then
 * show the result dialog, while back pauses the round behind a resume dialog. Most delayed steps
 * run on java.util.Timer threads that hand their work to the UI thread, and the single waitTimer
 * field holds only the Timer created last.
 */
package com.valvirel.khmervowelquiz;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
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

public class ActivityLevel2 extends AppCompatActivity implements OnClickListener {

    private Activity activity;
    private SoundManager soundManager;

    /**
     * After init() this equals the number of entries in level1_question, and numquestion holds the
     * same count as text.
     */
    int countquestion = 0;
    /**
     * The 1-based number of the question on screen; setQuestionView raises it and shows it in
     * tvallquestion.
     */
    int currentquestionnumb = 0;
    /**
     * Correct answers this round. Only onClick raises it, at most once per question, because the
     * first tap disables all four buttons.
     */
    private int score = 0;

    /**
     * Index into quesList of the next question to load. setQuestionView increments it after
     * filling the buttons, so while question k (counting from 1) is on screen, qid equals k.
     */
    int qid = 0;
    private String[] allquestion;
    private TextView tvallquestion;
    private TextView btnAnswer1, btnAnswer2, btnAnswer3, btnAnswer4;
    private TextView tvquestion;
    String numquestion;
    private TextView txt_level, txtlevel;
    private TextView tvTime;
    private TextView tvPoint;
    /**
     * Only its length is used, as the number of questions in a round, so quesList must hold at
     * least that many rows.
     */
    private String[] question;
    private CountDownTimer countdownTimer;
    /**
     * Remaining milliseconds from the latest countdown tick; setupCountDownResume starts its new
     * countdown from this value.
     */
    long resumeTimer;

    private Question currentquestion;
    List<Question> quesList;
    /**
     * Trimmed option text behind buttons 1 to 4, set by setQuestionView and compared with the
     * question's answer in onClick.
     */
    private String answer1, answer2, answer3, answer4;
    private GameTimer gameTimer;
    /**
     * NextQuestion waits this long, so the highlight of the graded answer stays visible before the
     * next question replaces it.
     */
    private static final int WAIT_TIME = 2000;// 2 seconds
    private int countTimerDialog;

    /**
     * Sound names from array_sound, read by index: 0 after a correct tap, 1 after a wrong one, 2
     * for taps and transitions, 3 when the pause dialog opens, and 5 to 7 for the result grades.
     */
    private String[] sound;
    private Animation animSlideButton = null;
    private Animation animSlideButton1 = null;
    private Animation animSlideButton2 = null;
    private Animation animationSlidQuestion = null;
    private Animation animationSlidCorrect = null;

    /**
     * The fixed-rate Timer from initDialogShow. showDialog and showDialogResume cancel it, and no
     * code here starts it again.
     */
    private Timer timerTaskDialogShow;
    /**
     * Each delayed step stores a new Timer here and replaces the previous one, so a cancel()
     * through this field stops only the Timer stored last.
     */
    private Timer waitTimer;
    /**
     * Rebuilt every second by initDialogShow until that Timer is cancelled; whichever instance was
     * built last is the one that is later shown.
     */
    private Dialog customDialog = null;
    private Dialog customDialogResume = null;
    private DatabaseHelperKorKhorTest databaseHelper;
    private Vibrator vibrate;
    private SharedPreferences prefs;
    /**
     * The best score read back from SCORE_LEVEL1, used to decide whether to save and then to pick
     * the stars.
     */
    private int scroreplay;
    private SharedPreferenceSave sharedPreferenceSave;
    private boolean booleanSound;
    private boolean booleanVibrator;
    private boolean booleanshowAd;
    private boolean booleanAnswered; // the question on screen has taken its tap

    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    private int checklangaugeNumber;
    private final String TAG = ActivityLevel2.class.getSimpleName();
    /**
     * Set to 0 before use, so the value showDialog stores under addscorelastplay is exactly this
     * round's score.
     */
    private int scorelastplay;

    /**
     * onCreate builds the round: settings first, then views, questions and countdown through
     * initData, then the first question after a short delay, then both kinds of ad.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starting the dialog builder before setContentView works because its first run comes 1000
        // ms later on the UI thread, after the layout is set.
        initDialogShow();
        setContentView(R.layout.activity_main_korkhor);
        sharedPreferenceSave = new SharedPreferenceSave();
        // MyPrefsFile holds the sound, vibration and ad settings read here and the scores written
        // later. Each read supplies a default when its key is absent.
        prefs = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);

        booleanSound = prefs.getBoolean("toggleButton", true);
        booleanVibrator = prefs.getBoolean("toggleButtonVibrator", true);
        booleanshowAd = prefs.getBoolean("ShowAdLevel1", true);
        scorelastplay = prefs.getInt("addscorelastplay", 0);
        scorelastplay = 0;
        checklangaugeNumber = prefs.getInt("KH-EN", 0);
        // initData must come after setContentView because init looks up every view. It also starts
        // the countdown, so the clock runs from this point.
        initData();

        // The first question appears 300 ms after onCreate, while the entrance animations from
        // showAnimation are already running. setQuestionView runs on the UI thread, and any
        // exception from it is only printed.
        waitTimer = new Timer();
        waitTimer.schedule(new TimerTask() { // set time to wait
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
        }, 300);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // The banner view comes from the layout and loads its ad asynchronously; onAdLoaded is the
        // only callback that does anything.
        mAdView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showBannerAd();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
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
        // The interstitial starts loading now, so it may be ready when displayInterstitial runs at
        // a pause or at the end of the round.
        showInstitialAd();

        // vibrate is first needed at a tap or a dialog, and both happen after onCreate returns.
        vibrate = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * Order matters here: init finds the answer buttons and the question text that
     * setEventListener and showAnimation then use.
     */
    private void initData() {
        init();
        setEventListener();
        showAnimation();
    }

    /**
     * Builds the result dialog and the pause dialog on the UI thread, first after 1000 ms and then
     * every 1000 ms, from message_popup and resume_popup.
     */
    private void initDialogShow() {
        timerTaskDialogShow = new Timer();
        countTimerDialog = 0;
        // This runs until showDialog or showDialogResume cancels it. Until then, the activity
        // builds two new dialogs every second.
        timerTaskDialogShow.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A result dialog on screen is kept, so replay and home dismiss that one.
                        if (customDialog != null && customDialog.isShowing()) {
                            return;
                        }
                        // Full-screen mode is applied again on every tick, before the two dialogs
                        // are built.
                        getWindow().setFlags(
                                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        // The dialogs are not cancelable, so the back key leaves them open and
                        // only their own buttons close them.
                        customDialog = new Dialog(ActivityLevel2.this, R.style.ThemeDialogCustom);
                        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        customDialog.setCancelable(false);
                        customDialog.setContentView(R.layout.message_popup);
                        customDialogResume = new Dialog(ActivityLevel2.this, R.style.ThemeDialogCustom);
                        customDialogResume.requestWindowFeature(Window.FEATURE_NO_TITLE);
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
    protected void onPause()// override on paused
    {
        super.onPause();
    }

    // initlize all view variablu and bind code
    public void init() {
        // This array is only counted here. Its length, read again as question.length, also sets
        // the number of questions in a round.
        allquestion = getResources().getStringArray(R.array.level1_question);
        for (int i = 0; i < allquestion.length; i++) {
            countquestion++;
        }
        numquestion = String.valueOf(countquestion);// show question numb
        gameTimer = new GameTimer(this);
        setupCountDown();
        // start() posts the first tick through the main thread's message queue, so onTick cannot
        // run before tvTime is found further down.
        countdownTimer.start();// start count down time

        // get data from database
        databaseHelper = new DatabaseHelperKorKhorTest(this);
        // quesList must not be empty, because get(0) loads the first question while qid is still
        // 0.
        quesList = databaseHelper.getAllQuestions();
        currentquestion = quesList.get(qid);

        tvTime = findViewById(R.id.txtduration);
        tvPoint = findViewById(R.id.txtpoint);
        txt_level = findViewById(R.id.txt_setting);
        tvallquestion = findViewById(R.id.txtallquestion);
        txtlevel = findViewById(R.id.txt_setting);
        tvPoint.setText(getString(R.string.point) + ":" + 0);
        question = getResources().getStringArray(R.array.level1_question);
        tvquestion = findViewById(R.id.txtquestion);
        btnAnswer1 = findViewById(R.id.btnanswer1);
        btnAnswer2 = findViewById(R.id.btnanswer2);
        btnAnswer3 = findViewById(R.id.btnanswer3);
        btnAnswer4 = findViewById(R.id.btnanswer4);
        soundManager = new SoundManager(this);
        sound = getResources().getStringArray(R.array.array_sound);// array raw resources sound file
        // Each sound name must match a raw resource. getIdentifier returns 0 for a name it cannot
        // find, and that id is what SoundManager then receives.
        for (String soundName : sound) {
            int soundId = getResources().getIdentifier(soundName, "raw",
                    getPackageName());
            soundManager.addSound(soundName, soundId);
        }
        txtlevel.setText(R.string.level2);

    }

    /**
     * Vibrates for 500 ms, and only when the vibration setting read in onCreate is on.
     */
    private void phoneVibrator() {
        if (booleanVibrator) {
            vibrate.vibrate(500);
        }
    }

    /**
     * Picks one of four entrance animations for the question text at random. For example, nextInt
     * returning 1 selects slide_in_left. The answer buttons then animate in through
     * buttonAnimation.
     */
    private void showAnimation() {
        int[] animationArrayQuestion = new int[]{R.anim.slide_in_right,
                R.anim.slide_in_left, R.anim.push_down_in, R.anim.animation};
        Random randomquestion = new Random();
        int numberquestion = randomquestion.nextInt(animationArrayQuestion.length);
        animationSlidQuestion = AnimationUtils.loadAnimation(getApplicationContext(),
                animationArrayQuestion[numberquestion]);
        tvquestion.startAnimation(animationSlidQuestion);
        buttonAnimation();
    }

    /**
     * Buttons 3 and 4 share one Animation object, so they enter together, while buttons 1 and 2
     * each get their own.
     */
    private void buttonAnimation() {
        animSlideButton = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in);
        animSlideButton1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in1);
        animSlideButton2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in2);
        btnAnswer1.startAnimation(animSlideButton);
        btnAnswer2.startAnimation(animSlideButton1);
        btnAnswer3.startAnimation(animSlideButton2);
        btnAnswer4.startAnimation(animSlideButton2);
        // sound[2] plays twice, at 700 ms and at 800 ms. Both Timers go into waitTimer, so the
        // field ends up holding the 800 ms one.
        waitTimer = new Timer();
        waitTimer.schedule(new TimerTask() { // set time to wait

            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // start sound
                        if (booleanSound) {
                            soundManager.playSound(sound[2]);
                        }
                    }
                });
            }
        }, 700);

        waitTimer = new Timer();
        waitTimer.schedule(new TimerTask() { // set time to wait
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (booleanSound) {
                            soundManager.playSound(sound[2]);
                        }
                    }
                });
            }
        }, 800);

    }

    /**
     * Fills the screen from currentquestion, which init or NextQuestion must set first. It
     * schedules the question's sound, sets the replay-on-tap listener, shuffles the options and
     * then advances qid.
     */
    public void setQuestionView() {
        // Cleared first, so that a pause before any tap re-enables this question's buttons when
        // play resumes.
        booleanAnswered = false;
        currentquestionnumb++;
        tvallquestion.setText(getString(R.string.question_numb) + " "
                + currentquestionnumb + " " + getString(R.string.question_of));

        // The question's sound plays 1200 ms after the question appears. currentquestion is read
        // when the Timer fires, and no new question can load in that time, because NextQuestion
        // waits 2000 ms after a tap.
        waitTimer = new Timer();
        waitTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // start sound

                        // resource soud id
                        int resId = getResources().getIdentifier(currentquestion.getQUESTION(),
                                "raw", getPackageName());
                        // MediaPlayer.create returns a player that is already prepared. Its
                        // prepared event still arrives through the player's handler after this
                        // listener is set, and starts playback.
                        MediaPlayer sounds = MediaPlayer.create(getApplicationContext(), resId);
                        // MediaPlayer.create returns null when it cannot build a player, so
                        // getQUESTION() must name a raw resource that exists in the app.
                        sounds.setOnPreparedListener(new OnPreparedListener() {

                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mp.start();// start sound
                            }
                        });

                        // Each playback builds its own player and frees it when it completes, so
                        // overlapping plays each release only their own player.
                        sounds.setOnCompletionListener(new OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                mp.reset();
                                mp.release();
                            }
                        });
                    }
                });
            }
        }, 1200);

        // Tapping the question text replays its sound with a new player each time. The listener is
        // set again for every question and replaces the one before, and it reads currentquestion
        // at the moment of the tap.
        tvquestion.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int resId = getResources().getIdentifier(currentquestion.getQUESTION(),
                        "raw", getPackageName());
                MediaPlayer sounds = MediaPlayer.create(ActivityLevel2.this, resId);
                sounds.setOnPreparedListener(new OnPreparedListener() {

                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();// start sound
                    }
                });
                sounds.setOnCompletionListener(new OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.reset();
                        mp.release();
                    }
                });
            }
        });
        // Rotates the four options across the buttons. In each case every option goes to a
        // different button, and over the four cases every option lands on every button once, so an
        // option has a 1-in-4 chance for each button. For example, case 2 shows C, A, D and B on
        // buttons 1 to 4.
        Random randomButtonPosition = new Random();
        int buttonPositionRandom = randomButtonPosition.nextInt(4);
        if (buttonPositionRandom == 0) {
            btnAnswer1.setText(currentquestion.getOPTD());
            btnAnswer2.setText(currentquestion.getOPTB());
            btnAnswer3.setText(currentquestion.getOPTC());
            btnAnswer4.setText(currentquestion.getOPTA());
            // Trimmed copies are kept so that onClick can compare them with the trimmed answer
            // while ignoring case.
            answer1 = currentquestion.getOPTD().trim();
            answer2 = currentquestion.getOPTB().trim();
            answer3 = currentquestion.getOPTC().trim();
            answer4 = currentquestion.getOPTA().trim();
        } else if (buttonPositionRandom == 1) {
            btnAnswer1.setText(currentquestion.getOPTB());
            btnAnswer2.setText(currentquestion.getOPTC());
            btnAnswer3.setText(currentquestion.getOPTA());
            btnAnswer4.setText(currentquestion.getOPTD());
            answer1 = currentquestion.getOPTB().trim();
            answer2 = currentquestion.getOPTC().trim();
            answer3 = currentquestion.getOPTA().trim();
            answer4 = currentquestion.getOPTD().trim();
        } else if (buttonPositionRandom == 2) {
            btnAnswer1.setText(currentquestion.getOPTC());
            btnAnswer2.setText(currentquestion.getOPTA());
            btnAnswer3.setText(currentquestion.getOPTD());
            btnAnswer4.setText(currentquestion.getOPTB());
            answer1 = currentquestion.getOPTC().trim();
            answer2 = currentquestion.getOPTA().trim();
            answer3 = currentquestion.getOPTD().trim();
            answer4 = currentquestion.getOPTB().trim();
        } else if (buttonPositionRandom == 3) {
            btnAnswer1.setText(currentquestion.getOPTA());
            btnAnswer2.setText(currentquestion.getOPTD());
            btnAnswer3.setText(currentquestion.getOPTB());
            btnAnswer4.setText(currentquestion.getOPTC());
            answer1 = currentquestion.getOPTA().trim();
            answer2 = currentquestion.getOPTD().trim();
            answer3 = currentquestion.getOPTB().trim();
            answer4 = currentquestion.getOPTC().trim();
        }
        // The buttons become clickable 600 ms after the question appears. After a tap, onClick
        // keeps them disabled until this runs, so taps during the entrance animation are held off.
        waitTimer = new Timer();
        waitTimer.schedule(new TimerTask() { // set time to wait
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
        gameTimer.reset();
        // qid now points at the next question, which NextQuestion checks against question.length.
        // With a 3-entry array, qid is 3 after the third question appears, so the following
        // NextQuestion ends the round.
        qid++;
    }

    /**
     * Overwrites SCORE_LEVEL1 with this round's score. Callers write only when the score beats the
     * stored one, so the key keeps the best score, and commit() writes synchronously, so the read
     * in showDialog right afterwards sees the new value.
     */
    private void addScoreToDatabase() {
        final SharedPreferences settings = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        final Editor editor = settings.edit();
        editor.putInt("SCORE_LEVEL1", score);
        editor.commit();
    }

    /**
     * Stores the given value under addscorelastplay with a synchronous commit.
     */
    private void addScoreLastPlayToDatabase(int scorelastplay) {
        final SharedPreferences settings = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        final Editor editorscorelastplay = settings.edit();
        editorscorelastplay.putInt("addscorelastplay", scorelastplay);
        editorscorelastplay.commit();
    }

    // setCount down time
    private void setupCountDown() {
        // Runs for DEFAULT_TIME_LEVEL2_MSEC, 361000 ms, which is 6 minutes 1 second, ticking every
        // 100 ms. For example, 361000 is shown as 00:06:01. resumeTimer stores the remaining
        // milliseconds so the resume dialog can restart from that point.
        countdownTimer = new CountDownTimer(UtilGame.DEFAULT_TIME_LEVEL2_MSEC, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining milliseconds into whole hours, minutes within the hour and
                // seconds within the minute. For example, 125300 ms gives 0 hours, 2 minutes and
                // 125 - 120 = 5 seconds, shown as 00:02:05.
                String hms = String.format(
                        "%02d:%02d:%02d",
                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                                - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS
                                .toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                                - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
                                .toMinutes(millisUntilFinished)));
                tvTime.setText(hms);
                resumeTimer = millisUntilFinished;

            }

            // Running out of time ends the round in the same way as the last answer in
            // NextQuestion: stop the timers, keep the best score, then show the result dialog.
            public void onFinish() {
                countdownTimer.cancel();
                btnAnswer1.clearAnimation();
                btnAnswer2.clearAnimation();
                btnAnswer3.clearAnimation();
                btnAnswer4.clearAnimation();// clear animation
                gameTimer.reset();// reset timmer for count down
                countdownTimer.cancel();// cance count down timmer
                // Only the Timer stored last in waitTimer is cancelled here.
                waitTimer.cancel();// reset timer for check correct answer
                // SCORE_LEVEL1 holds the best score, and this round's score replaces it only when
                // higher. For example, 18 replaces a stored 15, but 12 does not.
                scroreplay = prefs.getInt("SCORE_LEVEL1", 0);
                if (score > scroreplay) {
                    addScoreToDatabase();
                }

                showDialog();

            }
        };
    }

    // resume countdowntime
    private void setupCountDownResume() {
        // Calling start() again on the cancelled countdown would run its full original length, so
        // a new one is built from the saved remainder. For example, a pause at 200000 ms resumes
        // from 00:03:20, and this countdown's own ticks keep updating resumeTimer, so a later
        // pause resumes from the newer point.
        countdownTimer = new CountDownTimer(resumeTimer, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                String hms = String.format(
                        "%02d:%02d:%02d",
                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                                - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS
                                .toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                                - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
                                .toMinutes(millisUntilFinished)));
                tvTime.setText(hms);
                resumeTimer = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // These are the same round-ending steps as in the first countdown's onFinish.
                countdownTimer.cancel();
                btnAnswer1.clearAnimation();
                btnAnswer2.clearAnimation();
                btnAnswer3.clearAnimation();
                btnAnswer4.clearAnimation();// clear animation
                gameTimer.reset();// reset timmer for count down
                countdownTimer.cancel();// cance count down timmer
                waitTimer.cancel();// reset timer for check correct answer
                scroreplay = prefs.getInt("SCORE_LEVEL1", 0);
                if (score > scroreplay) {
                    addScoreToDatabase();
                }
                showDialog();

            }
        };
    }


    // clear background button
    private void buttonClearBackground() {
        // Returns all four buttons to the default drawable, which removes the right and wrong
        // highlights left by the last tap.
        btnAnswer1
                .setBackgroundResource(R.drawable.btn_quess_click);
        btnAnswer2
                .setBackgroundResource(R.drawable.btn_quess_click);
        btnAnswer3
                .setBackgroundResource(R.drawable.btn_quess_click);
        btnAnswer4
                .setBackgroundResource(R.drawable.btn_quess_click);
    }

    // next question
    private void NextQuestion() {

        // Waits WAIT_TIME, 2000 ms, then on the UI thread either loads the question at qid or ends
        // the round. The Timer goes into waitTimer, so cancelling it in showDialogResume holds
        // back this step while the game is paused.
        waitTimer = new Timer();
        waitTimer.schedule(new TimerTask() { // set time to wait
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The round is bounded by question.length, not by quesList.size(), so
                        // quesList needs at least that many rows for get(qid) to succeed.
                        if (qid < question.length) {
                            currentquestion = quesList.get(qid);
                            btnAnswer1.setVisibility(View.VISIBLE);
                            btnAnswer2.setVisibility(View.VISIBLE);
                            btnAnswer3.setVisibility(View.VISIBLE);
                            btnAnswer4.setVisibility(View.VISIBLE);
                            buttonClearBackground();
                            // setQuestionView raises qid before showAnimation runs. That order is
                            // harmless, because the animations do not read qid.
                            setQuestionView();
                            showAnimation();
                        } else {
                            btnAnswer1.clearAnimation();
                            btnAnswer2.clearAnimation();
                            btnAnswer3.clearAnimation();
                            btnAnswer4.clearAnimation();
                            gameTimer.reset();// reset timmer for count down
                            countdownTimer.cancel();// cance count down timmer
                            // Cancelling this Timer from inside its own task is allowed: the
                            // running task finishes, but the Timer accepts no more tasks, which is
                            // why a new one is created below.
                            waitTimer.cancel();// reset timer for wait
                            scroreplay = prefs.getInt("SCORE_LEVEL1", 0);
                            if (score > scroreplay) {
                                addScoreToDatabase();
                            }
                            showDialog();

                            // 400 ms after the result dialog, ShowAdLevel1 is set to false if it
                            // was true when onCreate read it. The stored value is read into
                            // booleanshowAd the next time the activity starts.
                            waitTimer = new Timer();
                            waitTimer.schedule(new TimerTask() { // set time to wait
                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (booleanshowAd) {
                                                Editor editornoAdTime = getSharedPreferences("MyPrefsFile",
                                                        Context.MODE_PRIVATE).edit();
                                                editornoAdTime.putBoolean("ShowAdLevel1", false);
                                                editornoAdTime.commit();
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


    /**
     * The activity itself handles taps on all four buttons through onClick, and setting a listener
     * also makes each button clickable.
     */
    public void setEventListener() {
        btnAnswer1.setOnClickListener(this);
        btnAnswer2.setOnClickListener(this);
        btnAnswer3.setOnClickListener(this);
        btnAnswer4.setOnClickListener(this);
    }

    /**
     * Grades a tap. All four buttons are disabled at once, so only one answer counts. The tapped
     * button's text is compared with the answer: on a match the score rises, otherwise the tapped
     * button turns wrong and the matching one blinks. Every case then calls NextQuestion.
     */
    @Override
    public void onClick(View view) {
        // Set before grading, so a pause from now until the next question appears resumes straight
        // into NextQuestion.
        booleanAnswered = true;
        switch (view.getId()) {

            // check answer with correct answer
            case R.id.btnanswer1:
                // Both sides are trimmed and compared ignoring case. For example, an answer " Ka "
                // matches button text "ka".
                phoneVibrator();// vibarator phone
                btnAnswer1.setClickable(false);
                btnAnswer2.setClickable(false);
                btnAnswer3.setClickable(false);
                btnAnswer4.setClickable(false);

                // if answer correct
                if (currentquestion.getANSWER().trim()
                        .equalsIgnoreCase(answer1)) {
                    btnAnswer1.setBackgroundResource(
                            R.drawable.btn_press_hover);
                    // Only a correct first tap scores, and the buttons are already disabled, so a
                    // second tap cannot add to the score again.
                    score++;// add score point
                    String addscore = String.valueOf(score);
                    tvPoint.setText(getString(R.string.point) + ":" + addscore);// show score point
                    if (booleanSound) {
                        soundManager.playSound(sound[0]);
                    }
                } else if (currentquestion.getANSWER().trim()
                        .equalsIgnoreCase(answer2)) {
                    btnAnswer1.setBackgroundResource(R.drawable.btn_press_wrong);
                    btnAnswer2.setBackgroundResource(R.drawable.btn_press_hover);
                    animationSlidCorrect = AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.blink);

                    btnAnswer2.startAnimation(animationSlidCorrect);
                    if (booleanSound) {
                        soundManager.playSound(sound[1]);
                    }
                } else if (currentquestion.getANSWER().trim()
                        .equalsIgnoreCase(answer3)) {
                    btnAnswer1.setBackgroundResource(R.drawable.btn_press_wrong);
                    btnAnswer3.setBackgroundResource(R.drawable.btn_press_hover);
                    animationSlidCorrect = AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.blink);

                    btnAnswer3.startAnimation(animationSlidCorrect);
                    if (booleanSound) {
                        soundManager.playSound(sound[1]);
                    }
                } else {
                    // This last branch highlights button 4 without comparing answer4. The answer
                    // is expected to equal one of the four options, so a question whose answer
                    // matches none of them shows button 4 as correct.
                    btnAnswer1.setBackgroundResource(R.drawable.btn_press_wrong);
                    btnAnswer4.setBackgroundResource(R.drawable.btn_press_hover);
                    animationSlidCorrect = AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.blink);

                    btnAnswer4.startAnimation(animationSlidCorrect);
                    if (booleanSound) {
                        soundManager.playSound(sound[1]);
                    }
                }

                // next question
                NextQuestion();
                break;
            case R.id.btnanswer2:
                // Button 2 tapped: the grading is the same as for button 1, with buttons 1 and 3
                // compared in turn and button 4 taken as the remaining one.
                phoneVibrator();// vibarator phone
                btnAnswer1.setClickable(false);
                btnAnswer2.setClickable(false);
                btnAnswer3.setClickable(false);
                btnAnswer4.setClickable(false);

                // do someting if answer correct
                if (currentquestion.getANSWER().trim()
                        .equalsIgnoreCase(answer2)) {
                    btnAnswer2.setBackgroundResource(
                            R.drawable.btn_press_hover);
                    score++;// add score point
                    String addscore = String.valueOf(score);
                    tvPoint.setText(getString(R.string.point) + ":" + addscore);// show score point
                    if (booleanSound) {
                        soundManager.playSound(sound[0]);
                    }
                } else if (currentquestion.getANSWER().trim()
                        .equalsIgnoreCase(answer1)) {
                    btnAnswer1.setBackgroundResource(R.drawable.btn_press_hover);
                    btnAnswer2.setBackgroundResource(R.drawable.btn_press_wrong);
                    animationSlidCorrect = AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.blink);
                    btnAnswer1.startAnimation(animationSlidCorrect);
                    if (booleanSound) {
                        soundManager.playSound(sound[1]);
                    }
                } else if (currentquestion.getANSWER().trim()
                        .equalsIgnoreCase(answer3)) {
                    btnAnswer2.setBackgroundResource(R.drawable.btn_press_wrong);
                    btnAnswer3.setBackgroundResource(R.drawable.btn_press_hover);
                    animationSlidCorrect = AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.blink);

                    btnAnswer3.startAnimation(animationSlidCorrect);
                    if (booleanSound) {
                        soundManager.playSound(sound[1]);
                    }
                } else {
                    // Button 4 is reached here as the remaining choice, without comparing answer4.
                    btnAnswer2.setBackgroundResource(R.drawable.btn_press_wrong);
                    btnAnswer4.setBackgroundResource(R.drawable.btn_press_hover);
                    animationSlidCorrect = AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.blink);
                    btnAnswer4.startAnimation(animationSlidCorrect);
                    if (booleanSound) {
                        soundManager.playSound(sound[1]);
                    }
                }
                NextQuestion();
                break;
            case R.id.btnanswer3:
                // Button 3 tapped: buttons 1 and 2 are compared, and button 4 is the remaining
                // choice.
                phoneVibrator();// vibarator phone
                btnAnswer1.setClickable(false);
                btnAnswer2.setClickable(false);
                btnAnswer3.setClickable(false);
                btnAnswer4.setClickable(false);
                if (currentquestion.getANSWER().trim()
                        .equalsIgnoreCase(answer3)) {
                    btnAnswer3.setBackgroundResource(
                            R.drawable.btn_press_hover);
                    score++;// add score point
                    String addscore = String.valueOf(score);
                    tvPoint.setText(getString(R.string.point) + ":" + addscore);

                    if (booleanSound) {
                        soundManager.playSound(sound[0]);
                    }
                } else if (currentquestion.getANSWER().trim()
                        .equalsIgnoreCase(answer1)) {
                    btnAnswer3.setBackgroundResource(R.drawable.btn_press_wrong);
                    btnAnswer1.setBackgroundResource(R.drawable.btn_press_hover);
                    animationSlidCorrect = AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.blink);
                    btnAnswer1.startAnimation(animationSlidCorrect);
                    if (booleanSound) {
                        soundManager.playSound(sound[1]);
                    }
                } else if (currentquestion.getANSWER().trim()
                        .equalsIgnoreCase(answer2)) {
                    btnAnswer3.setBackgroundResource(R.drawable.btn_press_wrong);
                    btnAnswer2.setBackgroundResource(R.drawable.btn_press_hover);
                    animationSlidCorrect = AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.blink);

                    btnAnswer2.startAnimation(animationSlidCorrect);
                    if (booleanSound) {
                        soundManager.playSound(sound[1]);
                    }
                } else {
                    btnAnswer3.setBackgroundResource(R.drawable.btn_press_wrong);
                    btnAnswer4.setBackgroundResource(R.drawable.btn_press_hover);
                    animationSlidCorrect = AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.blink);

                    btnAnswer4.startAnimation(animationSlidCorrect);
                    if (booleanSound) {
                        soundManager.playSound(sound[1]);
                    }
                }

                NextQuestion();
                break;
            case R.id.btnanswer4:
                // Button 4 tapped: buttons 1 and 2 are compared, and button 3 is the remaining
                // choice.
                phoneVibrator();// vibarator phone
                btnAnswer1.setClickable(false);
                btnAnswer2.setClickable(false);
                btnAnswer3.setClickable(false);
                btnAnswer4.setClickable(false);
                if (currentquestion.getANSWER().trim()
                        .equalsIgnoreCase(answer4)) {
                    btnAnswer4
                            .setBackgroundResource(R.drawable.btn_press_hover);
                    score++;
                    String addscore = String.valueOf(score);
                    tvPoint.setText(getString(R.string.point) + ":" + addscore);

                    if (booleanSound) {
                        soundManager.playSound(sound[0]);
                    }
                } else if (currentquestion.getANSWER().trim()
                        .equalsIgnoreCase(answer1)) {
                    btnAnswer4.setBackgroundResource(R.drawable.btn_press_wrong);
                    btnAnswer1.setBackgroundResource(R.drawable.btn_press_hover);
                    animationSlidCorrect = AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.blink);
                    btnAnswer1.startAnimation(animationSlidCorrect);
                    if (booleanSound) {
                        soundManager.playSound(sound[1]);
                    }
                } else if (currentquestion.getANSWER().trim()
                        .equalsIgnoreCase(answer2)) {
                    btnAnswer4.setBackgroundResource(R.drawable.btn_press_wrong);
                    btnAnswer2.setBackgroundResource(R.drawable.btn_press_hover);
                    animationSlidCorrect = AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.blink);

                    btnAnswer2.startAnimation(animationSlidCorrect);
                    if (booleanSound) {
                        soundManager.playSound(sound[1]);
                    }
                } else {
                    // Button 3 is highlighted as the remaining choice when neither button 4,
                    // button 1 nor button 2 matched.
                    btnAnswer4.setBackgroundResource(R.drawable.btn_press_wrong);
                    btnAnswer3.setBackgroundResource(R.drawable.btn_press_hover);
                    animationSlidCorrect = AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.blink);
                    btnAnswer3.startAnimation(animationSlidCorrect);

                    if (booleanSound) {
                        soundManager.playSound(sound[1]);
                    }
                }
                NextQuestion();
                break;
        }
    }

    // Show Dialog
    private void showDialog() {
        // The result dialog ends the round: the builder stops here, so that no rebuild
        // outlives it or keeps this screen alive.
        timerTaskDialogShow.cancel();
        // Shows the interstitial if one has loaded, otherwise only logs. It then fills the result
        // dialog with stars from the best score and a grade from this round's score, and wires the
        // replay and home buttons.
        displayInterstitial();
        phoneVibrator();
        String addscore = String.valueOf(score);
        // save last score
        scorelastplay = 0;
        // With scorelastplay reset to 0, this stores exactly this round's score.
        addScoreLastPlayToDatabase(scorelastplay + score);
        // This read comes after the callers' addScoreToDatabase, so the best score already
        // includes this round when it is higher.
        scroreplay = prefs.getInt("SCORE_LEVEL1", 0);

        // The stars come from the best stored score, not this round's. 23 and above is five stars.
        // Each step down of one point drops half a star, until 15 gives one star. 13 and 14 give
        // a half star, and 12 or below gives none.
        if (scroreplay > 22) {
            // For example, a best score of 20 fails the checks for more than 22, 21 and 20, passes
            // the check for more than 19, and so gets three and a half stars.
            ImageView fivestar = customDialog.findViewById(R.id.txt_maxscore);
            fivestar.setBackgroundResource(R.drawable.fivestar);
        } else if (scroreplay > 21) {
            ImageView fourhalfstar = customDialog.findViewById(R.id.txt_maxscore);
            fourhalfstar.setBackgroundResource(R.drawable.fourhalfstar);
        } else if (scroreplay > 20) {
            ImageView fourstar = customDialog.findViewById(R.id.txt_maxscore);
            fourstar.setBackgroundResource(R.drawable.fourstar);
        } else if (scroreplay > 19) {
            ImageView threehalfstar = customDialog
                    .findViewById(R.id.txt_maxscore);
            threehalfstar.setBackgroundResource(R.drawable.threehalfstar);
        } else if (scroreplay > 18) {
            ImageView threestar = customDialog.findViewById(R.id.txt_maxscore);
            threestar.setBackgroundResource(R.drawable.threestar);
        } else if (scroreplay > 17) {
            ImageView twohalfstar = customDialog
                    .findViewById(R.id.txt_maxscore);
            twohalfstar.setBackgroundResource(R.drawable.twohalfstar);
        } else if (scroreplay > 16) {
            ImageView twostar = customDialog.findViewById(R.id.txt_maxscore);
            twostar.setBackgroundResource(R.drawable.twostar);
        } else if (scroreplay > 15) {
            ImageView onehalfstar = customDialog
                    .findViewById(R.id.txt_maxscore);
            onehalfstar.setBackgroundResource(R.drawable.onehalfstar);
        } else if (scroreplay > 14) {
            ImageView onestar = customDialog.findViewById(R.id.txt_maxscore);
            onestar.setBackgroundResource(R.drawable.onestar);
        } else if (scroreplay > 12) {
            ImageView halfstar = customDialog.findViewById(R.id.txt_maxscore);
            halfstar.setBackgroundResource(R.drawable.halfstar);
        } else {
            ImageView zerostar = customDialog.findViewById(R.id.txt_maxscore);
            zerostar.setBackgroundResource(R.drawable.zerostar);
        }
        // The text shows this round's score, while the stars above come from the best score.
        TextView txt_score = customDialog.findViewById(R.id.txt_score);
        txt_score.setText(getString(R.string.point) + ":" + addscore);
        TextView txt_grade = customDialog.findViewById(R.id.txt_grade);
        // Below 13 fails, shown in red with sound[6]; 13 to 19 is medium and exactly 20 is good,
        // both with sound[5]; 21 or more passes with sound[7]. For example, 20 gives good and 21
        // gives pass.
        if (score < 13) {
            txt_grade.setText(getString(R.string.fail_level));
            txt_score.setTextColor(getResources().getColor(R.color.red_wrong));
            txt_grade.setTextColor(getResources().getColor(R.color.red_wrong));
            if (booleanSound) {
                soundManager.playSound(sound[6]);
            }
        } else if (score <= 19) {
            txt_grade.setText(getString(R.string.medium_level));
            if (booleanSound) {
                soundManager.playSound(sound[5]);
            }
        } else if (score <= 20) {
            txt_grade.setText(getString(R.string.good_level));
            if (booleanSound) {
                soundManager.playSound(sound[5]);
            }
        } else {
            txt_grade.setText(getString(R.string.pass_level));
            if (booleanSound) {
                soundManager.playSound(sound[7]);
            }
        }
        // event button replay
        Button replay = customDialog.findViewById(R.id.btn_replay);
        // Replay finishes this instance and starts it again from its own intent, so every field,
        // timer and the question index begin fresh, while the saved preferences stay.
        replay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (booleanSound) {
                    soundManager.playSound(sound[2]);
                }
                customDialog.dismiss();
                finish();
                startActivity(getIntent());
                overridePendingTransition(R.anim.alpha, R.anim.alpha);
            }
        });
        // event button cancel
        Button btnCancel = customDialog.findViewById(R.id.btn_home);

        // Home stops the countdown, the game timer and the wait Timer stored last, then opens
        // MainActivity and finishes. Errors while closing the dialog are printed and do not stop
        // the navigation.
        btnCancel.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                try {
                    if (customDialog != null && customDialog.isShowing()) {
                        customDialog.dismiss();
                    }
                    customDialog.cancel();
                    customDialog.dismiss();// dismiss dialog
                    customDialog.closeOptionsMenu();
                    if (booleanSound) {
                        soundManager.playSound(sound[2]);
                    }
                    gameTimer.reset();// reset time
                    countdownTimer.cancel();// cancel count down time
                    waitTimer.cancel();// reset wait timer
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(ActivityLevel2.this,
                        MainActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.alpha, R.anim.alpha);
                finish();
            }
        });
        // The dialog shown is the instance initDialogShow built last; rebuilding stopped at the
        // start of this method, so the listeners set above stay on the dialog that is shown.
        customDialog.show();
    }

    // Dialog when user back
    private void showDialogResume() {
        // Back in the first second comes before the dialogs are first built, and is ignored.
        if (customDialogResume == null) {
            return;
        }
        // Pausing stops the countdown, while resumeTimer keeps the remaining time. It also stops
        // the dialog builder and the wait Timer stored last, which may hold a pending NextQuestion
        // or the re-enabling of the buttons.
        countdownTimer.cancel();
        timerTaskDialogShow.cancel();
        waitTimer.cancel();
        phoneVibrator();
        if (booleanSound) {
            soundManager.playSound(sound[3]);
        }
        TextView btnResum = customDialogResume.findViewById(R.id.btn_resum);
        btnResum.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialogResume.dismiss();
                if (booleanSound) {
                    soundManager.playSound(sound[2]);
                }
                // A new countdown built from resumeTimer replaces the cancelled one before it
                // starts.
                setupCountDownResume();
                countdownTimer.start();
                onResume();
                // Resume shows the answers again. On a question not yet answered it also makes
                // them clickable and clears the highlights.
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
                btnAnswer1.setClickable(true);
                btnAnswer2.setClickable(true);
                btnAnswer3.setClickable(true);
                btnAnswer4.setClickable(true);
                buttonClearBackground();
            }
        });
        TextView btnRestart = customDialogResume
                .findViewById(R.id.btn_restart);
        // Restart rebuilds the activity from its intent. This round's score and progress are
        // dropped, and nothing is saved first.
        btnRestart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (booleanSound) {
                    soundManager.playSound(sound[2]);
                }
                customDialogResume.dismiss();
                finish();
                startActivity(getIntent());
                overridePendingTransition(R.anim.alpha, R.anim.alpha);
            }
        });
        TextView btnFinish = customDialogResume.findViewById(R.id.btn_finish);
        // Finish goes to MainActivity without saving this round's score.
        btnFinish.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (customDialogResume != null && customDialogResume.isShowing()) {
                        customDialogResume.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (booleanSound) {
                    soundManager.playSound(sound[2]);
                }
                gameTimer.reset();
                countdownTimer.cancel();
                waitTimer.cancel();
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.alpha, R.anim.alpha);
                finish();

            }
        });
        // Every back press sets the listeners again on this same dialog, replacing the earlier
        // ones, because the builder no longer makes new instances.
        customDialogResume.show();
    }

    private void showBannerAd() {
        mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(getString(R.string.adUnitid));
    }

    // show instertitial ad
    private void showInstitialAd() {
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();

        // The load is asynchronous: until onAdLoaded runs, mInterstitialAd stays null and
        // displayInterstitial only logs. A failed load sets it to null.
        InterstitialAd.load(this, getString(R.string.interid), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });

    }

    /**
     * Shows the interstitial from the latest successful load, if there is one.
     */
    public void displayInterstitial() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }

    // event on back
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the dialog and is not passed to super, whose default handling would close
        // the activity behind the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitApp();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Back shows any loaded interstitial and then the pause dialog.
     */
    private void exitApp() {
        displayInterstitial();
        showDialogResume();
    }
}
