/*
 * Runs one timed round of a listening quiz. Each question's audio plays from a raw resource named
 * by the question, and the player picks one of four shuffled options. onCreate loads questions
 * from DatabaseHelperKorKhorTest, starts the countdown and shows the first question after 300 ms.
 * Each tap scores, colours the buttons and calls NextQuestion, which two seconds later shows the
 * next question or ends the round. Both the last question and the countdown's end save a better
 * best score to SharedPreferences and open the result dialog. Every java.util.Timer task posts its
 * body through runOnUiThread, so qid, score, waitTimer and the dialog fields change on the UI
 * thread.
 */
package com.valvirel.khmervowelquiz;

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

public class ActivityLevel3 extends AppCompatActivity implements View.OnClickListener {

    /**
     * countquestion is summed in init up to the entry count of level1_question.
     * currentquestionnumb is the 1-based number shown in the header and goes up once per
     * setQuestionView.
     */
    int countquestion = 0, currentquestionnumb = 0;
    /**
     * Milliseconds between an answer tap and NextQuestion's step, during which the coloured
     * buttons stay on screen.
     */
    private static final int WAIT_TIME = 2000;
    /**
     * score counts correct answers this round. scroreplay holds the best score read back from
     * SCORE_LEVEL1 when a round ends. scorelastplay is zeroed before use, so the last-play value
     * saved is just score.
     */
    private int score = 0, scroreplay,scorelastplay;
    /**
     * Index into quesList of the next question to load. It starts at 0 and setQuestionView
     * increments it after filling the screen, so while a question is shown, qid is one past it.
     */
    int qid = 0;
    private GameTimer gameTimer;
    private TextView tvquestion, btnAnswer1, btnAnswer2, btnAnswer3, btnAnswer4, tvPoint;
    /**
     * Read only for its length, which bounds qid in NextQuestion; the question content itself
     * comes from quesList.
     */
    private String[] question;
    private TextView tvTime, txtlevel;
    private Activity activity;
    private TextView txt_level, tvallquestion;
    private Animation animSlideButton = null;
    private Animation animSlideButton1 = null;
    private Animation animSlideButton2 = null;
    private Animation animationSlidQuestion = null;
    private Animation animationSlidCorrect = null;
    private Dialog customDialog = null;
    private Dialog customDialogResume = null;
    private String[] allquestion;
    /**
     * Holds only the most recently created one-shot Timer. Several methods replace it, so cancel()
     * reaches just the last one, and tasks scheduled on earlier timers still run.
     */
    private Timer waitTimer;
    /**
     * Stays null until the load callback in showInstitialAd stores a loaded ad, and returns to
     * null if loading fails.
     */
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    /**
     * Read once in onCreate from MyPrefsFile. booleanshowAd is cleared only in storage after a
     * completed round, so the in-memory value keeps its start-up value for this run.
     */
    private boolean booleanSound, booleanVibrator, booleanshowAd;
    private boolean booleanAnswered; // the question on screen has taken its tap
    private int checklangaugeNumber;
    private Vibrator vibrate;
    private SharedPreferences prefs;
    private SoundManager soundManager;
    private String[] sound;
    String numquestion;
    private SharedPreferenceSave sharedPreferenceSave;
    /**
     * Trimmed texts placed on buttons 1 to 4 for the current layout. onClick compares the correct
     * answer against these strings, not against the button views.
     */
    private String answer1, answer2, answer3, answer4;
    /**
     * Repeating timer that builds the two dialogs. showDialog and showDialogResume cancel it, and
     * nothing restarts it, so later dialogs reuse the last instances built.
     */
    private Timer timerTaskDialogShow;
    private int countTimerDialog;
    private final String TAG = ActivityLevel3.class.getSimpleName();
    private CountDownTimer countdownTimer;
    private DatabaseHelperKorKhorTest databaseHelper;
    /**
     * The question on screen. It must be set before setQuestionView runs, by init for the first
     * question and by NextQuestion for each later one.
     */
    private Question currentquestion;
    List<Question> quesList;
    /**
     * Remaining countdown in ms, overwritten on every tick of either countdown.
     * setupCountDownResume starts its new countdown from this value.
     */
    long resumeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before anything else can call showDialog() or showDialogResume(). Until
        // the first tick, after 1000 ms, both dialog fields are null, so reaching the end of the
        // quiz in that first second would dereference null; back in that second is ignored.
        initDialogShow();
        setContentView(R.layout.activity_main_korkhor);
        
         sharedPreferenceSave = new SharedPreferenceSave();  prefs = getSharedPreferences("MyPrefsFile",
                 MODE_PRIVATE);
         // Defaults on first run: sound on, vibration on and the ad flag true.
         booleanSound = prefs.getBoolean("toggleButton", true);
         booleanVibrator = prefs.getBoolean("toggleButtonVibrator", true);

         booleanshowAd = prefs.getBoolean("ShowAdLevel1", true);
         // The stored last-play score is read and then replaced by 0, so scorelastplay starts at
         // zero in this instance.
         scorelastplay=prefs.getInt("addscorelastplay", 0);
         scorelastplay=0;

         checklangaugeNumber = prefs.getInt("KH-EN", 0);

       // Must precede the 300 ms task, because setQuestionView uses the views, gameTimer and
       // currentquestion that init assigns.
       initData();

        waitTimer = new Timer();
        // Shows the first question 300 ms after creation, on the UI thread. An exception while
        // building it is printed and not rethrown, so the activity stays open.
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
        }, 300);


          // The SDK is initialized before the layout banner requests an ad; the completion
          // callback does nothing.
          MobileAds.initialize(this, new OnInitializationCompleteListener() {
              @Override
              public void onInitializationComplete(InitializationStatus initializationStatus) {

              }
          });

             mAdView = findViewById(R.id.adView);
         AdRequest adRequest = new AdRequest.Builder().build();
         // The banner in the layout loads asynchronously, and its onAdLoaded callback calls
         // showBannerAd.
         mAdView.loadAd(adRequest);
         mAdView.setAdListener(new AdListener() {
              @Override
              public void onAdOpened() {
                  // Code to be executed when an ad opens an overlay that
                  // covers the screen.
              }

              @Override
              public void onAdLoaded() {
                  showBannerAd();

              }

              @Override
              public void onAdFailedToLoad(LoadAdError adError) {
                  // Code to be executed when an ad request fails.
              }

              @Override
              public void onAdClosed() {
                  // Code to be executed when the user is about to return
                  // to the app after tapping on an ad.
              }

              @Override
              public void onAdClicked() {

              }

          });
       // The interstitial starts loading now, so displayInterstitial may find it ready when the
       // round ends or back is pressed.
       showInstitialAd();


        // Assigned last in onCreate; phoneVibrator only runs after a tap or a dialog, and both
        // come after onCreate returns.
        vibrate = (Vibrator) getSystemService(VIBRATOR_SERVICE);

    }


    /**
     * Order matters: init assigns the buttons and the question view that setEventListener and
     * showAnimation then use.
     */
    private void initData() {
        init();
        setEventListener();
        showAnimation();
    }

    private void initDialogShow() {
        timerTaskDialogShow = new Timer();
        countTimerDialog = 0;
        // The first run is after 1000 ms, then one run every 1000 ms. A run that isn't skipped
        // replaces both Dialog objects with new ones from message_popup and resume_popup.
        // setCancelable(false) keeps back and outside taps from closing them, so only their own
        // buttons do.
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
                        // Sets the activity window to full screen again on every run.
                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        customDialog = new Dialog(ActivityLevel3.this, R.style.ThemeDialogCustom);
                        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        customDialog.setCancelable(false);
                        customDialog.setContentView(R.layout.message_popup);

                        customDialogResume = new Dialog(ActivityLevel3.this,
                                R.style.ThemeDialogCustom);
                        customDialogResume.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        customDialogResume.setCancelable(false);
                        customDialogResume.setContentView(R.layout.resume_popup);

                    }
                });
            }
        }, 1000, 1000);
    }

    /**
     * Also called directly from the resume dialog's Resume button; it only forwards to the
     * superclass.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Sets up a round's data, countdown and views. The countdown starts before tvTime is looked
     * up, which works because CountDownTimer delivers onTick through a Handler on this thread, so
     * the first tick runs only after onCreate returns.
     */
    public void init() {

        allquestion = getResources().getStringArray(R.array.level1_question);
        // One is added per entry, so countquestion ends equal to allquestion.length; with 25
        // entries, numquestion becomes "25".
        for (int i = 0; i < allquestion.length; i++) {
            countquestion = countquestion + 1;
        }
        numquestion=String.valueOf(countquestion);

        gameTimer = new GameTimer(ActivityLevel3.this);
        
        setupCountDown();
        countdownTimer.start();


        databaseHelper = new DatabaseHelperKorKhorTest(this);

        // Every question is loaded at once, and index 0 is read right away, so an empty list
        // throws IndexOutOfBoundsException here.
        quesList = databaseHelper.getAllQuestions();

        currentquestion = quesList.get(qid);


        tvTime = findViewById(R.id.txtduration);
        tvPoint = findViewById(R.id.txtpoint);
        txt_level = findViewById(R.id.txt_setting);

        tvallquestion = findViewById(R.id.txtallquestion);

        txtlevel = findViewById(R.id.txt_setting);

        tvPoint.setText(getString(R.string.point) + ":0");

        //question data
        question = getResources().getStringArray(R.array.level1_question);

        //find id
        tvquestion = findViewById(R.id.txtquestion);

        btnAnswer1 = findViewById(R.id.btnanswer1);
        btnAnswer2 = findViewById(R.id.btnanswer2);
        btnAnswer3 = findViewById(R.id.btnanswer3);
        btnAnswer4 = findViewById(R.id.btnanswer4);



        soundManager = new SoundManager(this);
        // Each name in array_sound is resolved to a raw resource id and registered under that
        // name. Later code plays by index: 0 on a right answer, 1 on a wrong one, 2 for slides and
        // dialog buttons, 3 on pause, and 5, 6 and 7 for results.
        sound = getResources().getStringArray(R.array.array_sound);
        for (String s : sound) {
            int id = getResources().getIdentifier(s, "raw", getPackageName());
            soundManager.addSound(s, id);
        }


        txtlevel.setText(R.string.level3);


    }


    /**
     * Vibrates for 500 ms only while the stored vibration setting is on.
     */
    private void phoneVibrator() {
        if (booleanVibrator) {
            vibrate.vibrate(500);
        }
    }

    /**
     * nextInt(4) returns 0 to 3 and picks one of the four animations for the question text; for
     * example, 2 gives push_down_in.
     */
    private void showAnimation() {
        Random rand = new Random();
        int randomtextViewQ = rand.nextInt(4);
        int[] imageAnim = {R.anim.slide_in_right, R.anim.slide_in_left, R.anim.push_down_in,
                R.anim.animation};
        animationSlidQuestion = AnimationUtils.loadAnimation(getApplicationContext(), imageAnim[randomtextViewQ]);
        tvquestion.startAnimation(animationSlidQuestion);
        buttonAnimation();
    }

    /**
     * Buttons 3 and 4 share one Animation object, so they slide in step. The first two buttons
     * each get their own animation.
     */
    private void buttonAnimation() {
        animSlideButton = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in);
        animSlideButton1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in1);
        animSlideButton2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in2);

        btnAnswer1.startAnimation(animSlideButton);
        btnAnswer2.startAnimation(animSlideButton1);
        btnAnswer3.startAnimation(animSlideButton2);
        btnAnswer4.startAnimation(animSlideButton2);

        // Two separate timers play the slide sound at 700 and 800 ms. After the second assignment,
        // waitTimer refers only to the 800 ms timer.
        waitTimer = new Timer();
        waitTimer.schedule(new TimerTask() {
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
        }, 700);
        waitTimer = new Timer();
        waitTimer.schedule(new TimerTask() {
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
     * Fills the screen for currentquestion, then advances qid. Resetting booleanAnswered means a
     * pause before the next tap re-enables the buttons instead of skipping ahead.
     */
    public void setQuestionView() {
        booleanAnswered = false;

        // 1-based, so the first call shows question 1.
        currentquestionnumb++;
        String questionnum = getString(R.string.question_numb) + " " + currentquestionnumb;


        tvallquestion.setText(questionnum + " " + getString(R.string.question_of));

        /*---------------- add sound to app ----------------*/
        waitTimer = new Timer();
        // The question's audio starts 1200 ms after the screen is filled, on the UI thread, while
        // the slide-in animations play.
        waitTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // getIdentifier looks up a raw resource whose name equals the question's
                        // getQUESTION text, so each question needs a matching audio file.
                        int audioMusic = getResources().getIdentifier(currentquestion.getQUESTION(), "raw",
                                getPackageName());

                        // MediaPlayer.create returns a player that is already prepared. Its
                        // prepared event still arrives through the player's handler after this
                        // OnPreparedListener is set, and starts playback.
                        MediaPlayer mMediaPlayer = MediaPlayer.create(getApplicationContext(), audioMusic);
                        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {

                                mp.start();
                            }
                        });

                        // Each player is reset and released after one play, so every playback owns
                        // a fresh player.
                        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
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



        // Tapping the question text replays its audio. Each tap creates its own player, so quick
        // repeated taps play overlapping copies.
        tvquestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                int audioMusic = getResources().getIdentifier(currentquestion.getQUESTION(), "raw",
                        getPackageName());

                MediaPlayer mMediaPlayer = MediaPlayer.create(ActivityLevel3.this, audioMusic);
                mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {

                        mp.start();
                    }
                });

                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.reset();
                        mp.release();

                    }

                });

            }
        });

        /*---------------- add list of question and anser to app ----------------*/

        Random rand = new Random();
        // The four fixed layouts form a Latin square: each option lands on each button in exactly
        // one layout. For example, randomAnswer 2 puts C, A, D, B on buttons 1 to 4, so answer2
        // holds OPTA. answerN is always the trimmed text of button N.
        int randomAnswer = rand.nextInt(4);
        if (randomAnswer == 0) {
            btnAnswer1.setText(currentquestion.getOPTD());
            btnAnswer2.setText(currentquestion.getOPTB());
            btnAnswer3.setText(currentquestion.getOPTC());
            btnAnswer4.setText(currentquestion.getOPTA());
            answer1 = currentquestion.getOPTD().trim();
            answer2 = currentquestion.getOPTB().trim();
            answer3 = currentquestion.getOPTC().trim();
            answer4 = currentquestion.getOPTA().trim();

        } else if (randomAnswer == 1) {
            btnAnswer1.setText(currentquestion.getOPTB());
            btnAnswer2.setText(currentquestion.getOPTC());
            btnAnswer3.setText(currentquestion.getOPTA());
            btnAnswer4.setText(currentquestion.getOPTD());
            answer1 = currentquestion.getOPTB().trim();
            answer2 = currentquestion.getOPTC().trim();
            answer3 = currentquestion.getOPTA().trim();
            answer4 = currentquestion.getOPTD().trim();

        } else if (randomAnswer == 2) {
            btnAnswer1.setText(currentquestion.getOPTC());
            btnAnswer2.setText(currentquestion.getOPTA());
            btnAnswer3.setText(currentquestion.getOPTD());
            btnAnswer4.setText(currentquestion.getOPTB());
            answer1 = currentquestion.getOPTC().trim();
            answer2 = currentquestion.getOPTA().trim();
            answer3 = currentquestion.getOPTD().trim();
            answer4 = currentquestion.getOPTB().trim();

        } else if (randomAnswer == 3) {
            btnAnswer1.setText(currentquestion.getOPTA());
            btnAnswer2.setText(currentquestion.getOPTD());
            btnAnswer3.setText(currentquestion.getOPTB());
            btnAnswer4.setText(currentquestion.getOPTC());
            answer1 = currentquestion.getOPTA().trim();
            answer2 = currentquestion.getOPTD().trim();
            answer3 = currentquestion.getOPTB().trim();
            answer4 = currentquestion.getOPTC().trim();

        }
        // Buttons become clickable 600 ms later; onClick disabled all four, so taps during the
        // slide-in are ignored.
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
        // qid now points at the next question; after the first question it is 1, and NextQuestion
        // reads quesList.get(1).
        gameTimer.reset();
        qid++;
    }

    /**
     * commit writes synchronously. Callers only call this when score beats the stored
     * SCORE_LEVEL1, so that key keeps the best score.
     */
    private void addScoreToDatabase() {
        SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("SCORE_LEVEL1", score);
        editor.commit();
    }

    /**
     * Stores the given value under addscorelastplay; showDialog passes the round's score.
     */
    private void addScoreLastPlayToDatabase(int score) {
        SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("addscorelastplay", score);
        editor.commit();
    }

    /**
     * The countdown is DEFAULT_TIME_LEVEL3_MSEC, 241000 ms, which is 4:01, and ticks every 100 ms.
     * The extra second lets the display start at 00:04:00 rather than 00:03:59. Each tick stores
     * the remaining time in resumeTimer so the pause dialog can restart from it. The label shows
     * hours, minutes and seconds with the remainders subtracted. For example, 125000 ms shows
     * 00:02:05.
     */
    private void setupCountDown() {
        countdownTimer = new CountDownTimer(UtilGame.DEFAULT_TIME_LEVEL3_MSEC, 100) {
            public void onTick(long millisUntilFinished) {
                String txtDisply = String.format("%02d:%02d:%02d",
                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                tvTime.setText(txtDisply);
                resumeTimer = millisUntilFinished;

            }

            // Time running out ends the round the same way as running out of questions in
            // NextQuestion: animations cleared, timers stopped, a better score saved and the
            // result dialog shown.
            public void onFinish() {
                countdownTimer.cancel();

                btnAnswer1.clearAnimation();
                btnAnswer2.clearAnimation();
                btnAnswer3.clearAnimation();
                btnAnswer4.clearAnimation();

                gameTimer.reset();
                countdownTimer.cancel();
                // Stops only the Timer last stored in waitTimer; tasks on earlier timers may still
                // fire.
                waitTimer.cancel();

                // The stored best is compared with a strict greater-than, so a tie does not
                // rewrite it.
                scroreplay = prefs.getInt("SCORE_LEVEL1", 0);

                if (score > scroreplay) {
                    addScoreToDatabase();
                }

                showDialog();

            }
        };

    }

    /**
     * Same tick and finish logic as setupCountDown, but it starts from resumeTimer. A new
     * CountDownTimer is needed because start() on the cancelled one would run its full length
     * again. For example, a pause with 95300 ms left resumes showing 00:01:35.
     */
    private void setupCountDownResume() {
        countdownTimer = new CountDownTimer(resumeTimer, 100) {
            public void onTick(long millisUntilFinished) {
                String txtDisply = String.format("%02d:%02d:%02d",
                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                tvTime.setText(txtDisply);
                resumeTimer = millisUntilFinished;

            }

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
     * Restores the neutral drawable on all four buttons, undoing the right and wrong backgrounds
     * set in onClick.
     */
    private void buttonClearBackground() {
        btnAnswer1.setBackgroundResource(R.drawable.btn_quess_click);
        btnAnswer2.setBackgroundResource(R.drawable.btn_quess_click);
        btnAnswer3.setBackgroundResource(R.drawable.btn_quess_click);
        btnAnswer4.setBackgroundResource(R.drawable.btn_quess_click);

    }

    /**
     * Waits WAIT_TIME, then on the UI thread either shows quesList.get(qid) or ends the round. For
     * example, with 25 entries in level1_question, setQuestionView leaves qid at 25 after question
     * 25, so 25 < 25 fails and the result dialog opens.
     */
    private void NextQuestion() {

        waitTimer = new Timer();
        waitTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (qid < question.length) {
                            currentquestion = quesList.get(qid);
                            // Buttons are made visible and neutral before setQuestionView, so the
                            // new question starts without the last answer's colours.
                            btnAnswer1.setVisibility(View.VISIBLE);
                            btnAnswer2.setVisibility(View.VISIBLE);
                            btnAnswer3.setVisibility(View.VISIBLE);
                            btnAnswer4.setVisibility(View.VISIBLE);
                            buttonClearBackground();
                            setQuestionView();
                            // Runs after setQuestionView, so its 800 ms sound timer ends up as the
                            // value of waitTimer.
                            showAnimation();
                        } else {
                            btnAnswer1.clearAnimation();
                            btnAnswer2.clearAnimation();
                            btnAnswer3.clearAnimation();
                            btnAnswer4.clearAnimation();
                            gameTimer.reset();
                            countdownTimer.cancel();
                            // Cancels the timer whose task posted this runnable. That task has
                            // already finished, so this body still runs to the end.
                            waitTimer.cancel();

                            scroreplay = prefs.getInt("SCORE_LEVEL1", 0);

                            if (score > scroreplay) {
                                addScoreToDatabase();
                            }

                            showDialog();


                            // 400 ms later, the stored ShowAdLevel1 flag is cleared if it was set.
                            // booleanshowAd is only read in onCreate, so the change affects later
                            // launches.
                            waitTimer = new Timer();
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
                            }, 400);


                        }

                    }
                });
            }
        }, WAIT_TIME);

    }

    /**
     * All four buttons share this activity's onClick, which tells them apart by view id.
     */
    public void setEventListener() {
        btnAnswer1.setOnClickListener(this);
        btnAnswer2.setOnClickListener(this);
        btnAnswer3.setOnClickListener(this);
        btnAnswer4.setOnClickListener(this);

    }

    /**
     * Handles one answer. The tap disables all four buttons until setQuestionView's 600 ms task,
     * checks the trimmed correct answer, ignoring case, against the button texts, then either
     * scores or marks the wrong pick, and finally starts NextQuestion. Each case tests the tapped
     * button first, then the others in order; its last else marks the remaining button correct
     * without comparing, so an answer matching no option highlights that button.
     */
    @Override
    public void onClick(View view) {
        // Set before the switch, so a pause during the 2000 ms wait knows the question has been
        // answered.
        booleanAnswered = true;
        switch (view.getId()) {

            case R.id.btnanswer1:
                phoneVibrator();

                btnAnswer1.setClickable(false);
                btnAnswer2.setClickable(false);
                btnAnswer3.setClickable(false);
                btnAnswer4.setClickable(false);

                // Both sides are trimmed and case is ignored, so a stored answer "Abc " matches a
                // button text "abc".
                if (currentquestion.getANSWER().trim().equalsIgnoreCase(answer1)) {
                    score++;
                    tvPoint.setText(getString(R.string.point) + ":" + score);
                    btnAnswer1.setBackgroundResource(R.drawable.btn_press_hover);
                    if (booleanSound) {
                        soundManager.playSound(sound[0]);

                    }

                } else if (currentquestion.getANSWER().trim().equalsIgnoreCase(answer2)) {
                    btnAnswer1.setBackgroundResource(R.drawable.btn_press_wrong);
                    btnAnswer2.setBackgroundResource(R.drawable.btn_press_hover);

                    // After a wrong pick, the correct button blinks so the right option is visible
                    // during the wait.
                    animationSlidCorrect = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
                    btnAnswer2.startAnimation(animationSlidCorrect);
                    if (booleanSound) {
                        soundManager.playSound(sound[1]);

                    }

                } else if (currentquestion.getANSWER().trim().equalsIgnoreCase(answer3)) {

                    btnAnswer1.setBackgroundResource(R.drawable.btn_press_wrong);
                    btnAnswer3.setBackgroundResource(R.drawable.btn_press_hover);

                    animationSlidCorrect = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
                    btnAnswer3.startAnimation(animationSlidCorrect);
                    if (booleanSound) {
                        soundManager.playSound(sound[1]);

                    }

                } else {
                    btnAnswer1.setBackgroundResource(R.drawable.btn_press_wrong);
                    btnAnswer4.setBackgroundResource(R.drawable.btn_press_hover);

                    animationSlidCorrect = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
                    btnAnswer4.startAnimation(animationSlidCorrect);

                    if (booleanSound) {
                        soundManager.playSound(sound[1]);
                    }

                }

                NextQuestion();

                break;

            // Same pattern as button 1 with button 2 as the pick; the final else marks button 4 as
            // correct.
            case R.id.btnanswer2:
                phoneVibrator();
                btnAnswer1.setClickable(false);
                btnAnswer2.setClickable(false);
                btnAnswer3.setClickable(false);
                btnAnswer4.setClickable(false);

                if (currentquestion.getANSWER().trim().equalsIgnoreCase(answer2)) {
                    score++;
                    tvPoint.setText(getString(R.string.point) + ":" + score);
                    btnAnswer2.setBackgroundResource(R.drawable.btn_press_hover);
                    if (booleanSound) {
                        soundManager.playSound(sound[0]);

                    }

                } else if (currentquestion.getANSWER().trim().equalsIgnoreCase(answer1)) {

                    btnAnswer1.setBackgroundResource(R.drawable.btn_press_hover);
                    btnAnswer2.setBackgroundResource(R.drawable.btn_press_wrong);

                    animationSlidCorrect = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
                    btnAnswer1.startAnimation(animationSlidCorrect);
                    if (booleanSound) {
                        soundManager.playSound(sound[1]);

                    }

                } else if (currentquestion.getANSWER().trim().equalsIgnoreCase(answer3)) {
                    btnAnswer2.setBackgroundResource(R.drawable.btn_press_wrong);
                    btnAnswer3.setBackgroundResource(R.drawable.btn_press_hover);

                    animationSlidCorrect = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
                    btnAnswer3.startAnimation(animationSlidCorrect);
                    if (booleanSound) {
                        soundManager.playSound(sound[1]);

                    }

                } else {

                    btnAnswer2.setBackgroundResource(R.drawable.btn_press_wrong);
                    btnAnswer4.setBackgroundResource(R.drawable.btn_press_hover);

                    animationSlidCorrect = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
                    btnAnswer4.startAnimation(animationSlidCorrect);
                    if (booleanSound) {
                        soundManager.playSound(sound[1]);

                    }

                }

                NextQuestion();

                break;

            // Same pattern with button 3 as the pick; the final else marks button 4 as correct.
            case R.id.btnanswer3:
                phoneVibrator();
                btnAnswer1.setClickable(false);
                btnAnswer2.setClickable(false);
                btnAnswer3.setClickable(false);
                btnAnswer4.setClickable(false);

                if (currentquestion.getANSWER().trim().equalsIgnoreCase(answer3)) {
                    score++;
                    tvPoint.setText(getString(R.string.point) + ":" + score);
                    btnAnswer3.setBackgroundResource(R.drawable.btn_press_hover);
                    if (booleanSound) {
                        soundManager.playSound(sound[0]);

                    }

                } else if (currentquestion.getANSWER().trim().equalsIgnoreCase(answer1)) {

                    btnAnswer3.setBackgroundResource(R.drawable.btn_press_wrong);
                    btnAnswer1.setBackgroundResource(R.drawable.btn_press_hover);

                    animationSlidCorrect = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
                    btnAnswer1.startAnimation(animationSlidCorrect);
                    if (booleanSound) {
                        soundManager.playSound(sound[1]);

                    }

                } else if (currentquestion.getANSWER().trim().equalsIgnoreCase(answer2)) {

                    btnAnswer3.setBackgroundResource(R.drawable.btn_press_wrong);
                    btnAnswer2.setBackgroundResource(R.drawable.btn_press_hover);

                    animationSlidCorrect = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
                    btnAnswer2.startAnimation(animationSlidCorrect);
                    if (booleanSound) {
                        soundManager.playSound(sound[1]);

                    }

                } else {

                    btnAnswer3.setBackgroundResource(R.drawable.btn_press_wrong);
                    btnAnswer4.setBackgroundResource(R.drawable.btn_press_hover);

                    animationSlidCorrect = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
                    btnAnswer4.startAnimation(animationSlidCorrect);
                    if (booleanSound) {
                        soundManager.playSound(sound[1]);

                    }

                }

                NextQuestion();

                break;

            // Same pattern with button 4 as the pick; here the final else marks button 3 as
            // correct.
            case R.id.btnanswer4:
                phoneVibrator();
                btnAnswer1.setClickable(false);
                btnAnswer2.setClickable(false);
                btnAnswer3.setClickable(false);
                btnAnswer4.setClickable(false);

                if (currentquestion.getANSWER().trim().equalsIgnoreCase(answer4)) {
                    score++;
                    tvPoint.setText(getString(R.string.point) + ":" + score);
                    btnAnswer4.setBackgroundResource(R.drawable.btn_press_hover);
                    if (booleanSound) {
                        soundManager.playSound(sound[0]);

                    }

                } else if (currentquestion.getANSWER().trim().equalsIgnoreCase(answer1)) {

                    btnAnswer4.setBackgroundResource(R.drawable.btn_press_wrong);
                    btnAnswer1.setBackgroundResource(R.drawable.btn_press_hover);

                    animationSlidCorrect = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
                    btnAnswer1.startAnimation(animationSlidCorrect);
                    if (booleanSound) {
                        soundManager.playSound(sound[1]);

                    }
                } else if (currentquestion.getANSWER().trim().equalsIgnoreCase(answer2)) {
                    btnAnswer4.setBackgroundResource(R.drawable.btn_press_wrong);
                    btnAnswer2.setBackgroundResource(R.drawable.btn_press_hover);
                    animationSlidCorrect = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
                    btnAnswer2.startAnimation(animationSlidCorrect);
                    if (booleanSound) {
                        soundManager.playSound(sound[1]);

                    }

                } else {
                    btnAnswer4.setBackgroundResource(R.drawable.btn_press_wrong);
                    btnAnswer3.setBackgroundResource(R.drawable.btn_press_hover);

                    animationSlidCorrect = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
                    btnAnswer3.startAnimation(animationSlidCorrect);
                    if (booleanSound) {
                        soundManager.playSound(sound[1]);

                    }

                }

                NextQuestion();

                break;
        }


    }

    /**
     * Builds and shows the end-of-round result. It needs customDialog from initDialogShow's first
     * run. Callers save a better best score first, so the stars read below already include this
     * round.
     */
    private void showDialog() {
        // The result dialog ends the round: the builder stops here, so that no rebuild
        // outlives it or keeps this screen alive.
        timerTaskDialogShow.cancel();

        // The interstitial is shown first when loaded; the result dialog still opens whether or
        // not it is.
        displayInterstitial();
        phoneVibrator();
        String point = String.valueOf(score);
        // scorelastplay is zeroed, so the saved last-play value equals this round's score.
        scorelastplay=0;
        addScoreLastPlayToDatabase(scorelastplay+score);

        scroreplay = prefs.getInt("SCORE_LEVEL1", 0);
        // Stars follow the stored best score, not this round's. For example, a best of 18 passes >
        // 17 and shows two and a half stars; 13 or 14 shows a half star; 12 or lower shows none.
        if (scroreplay > 22) {
            ImageView txtmaxscore = customDialog.findViewById(R.id.txt_maxscore);
            txtmaxscore.setBackgroundResource(R.drawable.fivestar);
        }else if (scroreplay > 21) {
            ImageView txtmaxscore = customDialog.findViewById(R.id.txt_maxscore);
            txtmaxscore.setBackgroundResource(R.drawable.fourhalfstar);
        }else if (scroreplay > 20) {
            ImageView txtmaxscore = customDialog.findViewById(R.id.txt_maxscore);
            txtmaxscore.setBackgroundResource(R.drawable.fourstar);
        }else if (scroreplay > 19) {
            ImageView txtmaxscore = customDialog.findViewById(R.id.txt_maxscore);
            txtmaxscore.setBackgroundResource(R.drawable.threehalfstar);
        }else if (scroreplay > 18) {
            ImageView txtmaxscore = customDialog.findViewById(R.id.txt_maxscore);
            txtmaxscore.setBackgroundResource(R.drawable.threestar);
        }else if (scroreplay > 17) {
            ImageView txtmaxscore = customDialog.findViewById(R.id.txt_maxscore);
            txtmaxscore.setBackgroundResource(R.drawable.twohalfstar);
        }else if (scroreplay > 16) {
            ImageView txtmaxscore = customDialog.findViewById(R.id.txt_maxscore);
            txtmaxscore.setBackgroundResource(R.drawable.twostar);
        }else if (scroreplay > 15) {
            ImageView txtmaxscore = customDialog.findViewById(R.id.txt_maxscore);
            txtmaxscore.setBackgroundResource(R.drawable.onehalfstar);
        }else if (scroreplay > 14) {
            ImageView txtmaxscore = customDialog.findViewById(R.id.txt_maxscore);
            txtmaxscore.setBackgroundResource(R.drawable.onestar);
        }else if (scroreplay > 12) {
            ImageView txtmaxscore = customDialog.findViewById(R.id.txt_maxscore);
            txtmaxscore.setBackgroundResource(R.drawable.halfstar);
        }
        else  {
            ImageView txtmaxscore = customDialog.findViewById(R.id.txt_maxscore);
            txtmaxscore.setBackgroundResource(R.drawable.zerostar);
        }




        TextView txtscore = customDialog.findViewById(R.id.txt_score);
        String displayScore = getString(R.string.point) + ":" + point;
        txtscore.setText(displayScore);


        TextView txtgrade = customDialog.findViewById(R.id.txt_grade);
        // The grade follows this round's score: below 13 fails, shown in red; 13 to 19 is medium;
        // exactly 20 is good; 21 or more passes. For example, 20 shows good_level and plays
        // sound[5].
        if (score < 13) {

            txtgrade.setText(getString(R.string.fail_level));
            txtscore.setTextColor(getResources().getColor(R.color.red_wrong));
            txtgrade.setTextColor(getResources().getColor(R.color.red_wrong));
            if (booleanSound) {
                soundManager.playSound(sound[6]);

            }


        } else if (score <= 19) {
            txtgrade.setText(getString(R.string.medium_level));
            if (booleanSound) {
                soundManager.playSound(sound[5]);
            }

         }else if (score <= 20) {
             txtgrade.setText(getString(R.string.good_level));
             if (booleanSound) {
                 soundManager.playSound(sound[5]);
             }

         } else {

            txtgrade.setText(getString(R.string.pass_level));
            if (booleanSound) {
                soundManager.playSound(sound[7]);
            }


        }

        // Replay finishes this activity and starts it again with the same intent, so the new
        // instance begins with score 0, qid 0 and a new countdown.
        Button replay = customDialog.findViewById(R.id.btn_replay);
        replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (booleanSound) {
                    soundManager.playSound(sound[2]);
                }

                customDialog.dismiss();

                finish();
                startActivity(getIntent());
                overridePendingTransition(R.anim.alpha, R.anim.alpha);
            }
        });


        // Dismissal and timer cancels sit in a try block, so an exception there is printed and the
        // return to MainActivity still happens.
        Button btnhome = customDialog.findViewById(R.id.btn_home);
        btnhome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    if (customDialog != null && customDialog.isShowing())
                        customDialog.dismiss();
                    customDialog.cancel();
                    customDialog.dismiss();
                    customDialog.closeOptionsMenu();

                    if (booleanSound) {
                        soundManager.playSound(sound[2]);
                    }

                    gameTimer.reset();
                    countdownTimer.cancel();
                    waitTimer.cancel();
                } catch (Exception exp) {
                    exp.printStackTrace();
                }

                Intent backMain = new Intent(ActivityLevel3.this, MainActivity.class);
                startActivity(backMain);
                overridePendingTransition(R.anim.alpha, R.anim.alpha);
                finish();

            }
        });

        customDialog.show();
    }

    /**
     * Pauses the round until a button of the resume dialog is tapped. Cancelling the countdown
     * leaves resumeTimer with the remaining time.
     */
    private void showDialogResume() {
        // Back in the first second comes before the dialogs are first built, and is ignored.
        if (customDialogResume == null) {
            return;
        }

        // Besides the countdown, the dialog builder stops for good, and the Timer last stored in
        // waitTimer is cancelled, which may be the pending NextQuestion step.
        countdownTimer.cancel();
        timerTaskDialogShow.cancel();
        waitTimer.cancel();
        phoneVibrator();
        if (booleanSound) {
            soundManager.playSound(sound[3]);
        }

        TextView txtResum = customDialogResume.findViewById(R.id.btn_resum);
        txtResum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialogResume.dismiss();

                if (booleanSound) {
                    soundManager.playSound(sound[2]);
                }

                // The countdown continues from resumeTimer, so the time spent paused is not
                // counted.
                setupCountDownResume();
                countdownTimer.start();
                onResume();
                btnAnswer1.setVisibility(View.VISIBLE);
                btnAnswer2.setVisibility(View.VISIBLE);
                btnAnswer3.setVisibility(View.VISIBLE);
                btnAnswer4.setVisibility(View.VISIBLE);
                // Clears any leftover slide or blink animation from before the pause.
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
                // Sets clickable directly, because the cancelled waitTimer may have been the 600
                // ms task that would have done this, as on the first question.
                btnAnswer1.setClickable(true);
                btnAnswer2.setClickable(true);
                btnAnswer3.setClickable(true);
                btnAnswer4.setClickable(true);


                buttonClearBackground();

            }

        });

        // Restart relaunches this activity with the same intent and discards the paused round
        // without saving any score.
        TextView txtRestart = customDialogResume.findViewById(R.id.btn_restart);
        txtRestart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (booleanSound) {
                    soundManager.playSound(sound[2]);
                }

                customDialogResume.dismiss();
                finish();
                startActivity(getIntent());
                overridePendingTransition(R.anim.alpha, R.anim.alpha);


            }

        });

        // Leaving stops the timers and returns to MainActivity without saving this round's score.
        TextView txtFinish = customDialogResume.findViewById(R.id.btn_finish);
        txtFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    if (customDialogResume != null && customDialogResume.isShowing())
                        customDialogResume.dismiss();
                } catch (Exception exp) {
                    exp.printStackTrace();
                }

                if (booleanSound) {
                    soundManager.playSound(sound[2]);
                }

                gameTimer.reset();
                countdownTimer.cancel();
                waitTimer.cancel();


                Intent backMain = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(backMain);
                overridePendingTransition(R.anim.alpha, R.anim.alpha);
                finish();


            }
        });
        customDialogResume.show();


    }

    /**
     * Called from the layout banner's onAdLoaded. It replaces the mAdView field with a new AdView
     * set to the BANNER size and the unit id from resources.
     */
    private void showBannerAd() {
        mAdView = new AdView(ActivityLevel3.this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(getString(R.string.adUnitid));
    }

    /**
     * Initializes the ads SDK again and starts an asynchronous interstitial load; mInterstitialAd
     * is set only when the load callback fires.
     */
    private void showInstitialAd() {

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();

        // The callback either stores the loaded ad or, on failure, sets the field to null;
        // displayInterstitial checks this field.
        InterstitialAd.load(this,getString(R.string.interid), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                mInterstitialAd = null;
            }
        });

    }

    /**
     * Shows the stored interstitial over this activity when one is loaded; before loading
     * finishes, or after it fails, it only logs.
     */
    public void displayInterstitial() {

        if (mInterstitialAd != null) {
            mInterstitialAd.show(ActivityLevel3.this);
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }



    /**
     * Back does not leave the activity directly. It tries to show the interstitial and opens the
     * pause dialog. The event does not pass to super, which by default finishes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            exitApp();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Back first tries the interstitial and then opens the pause dialog. In the first second the
     * pause is ignored, but the interstitial is still tried.
     */
    private void exitApp() {
        displayInterstitial();
        showDialogResume();

    }

}
