/*
 * Runs one timed, multiple-choice listening round: each question's audio clip plays from a raw
 * resource, its four options are laid out in one of four random orders, and a tap is scored
 * against the stored answer. onCreate reads settings from the MyPrefsFile preferences and starts
 * the countdown, and 300 ms later the first question appears. Each answer tap goes through onClick
 * to NextQuestion, which two seconds later either loads the next entry of the question list or
 * ends the round. The round also ends when the countdown runs out; both endings store the score as
 * the best when it is higher and open the result dialog that a once-a-second background timer
 * keeps building. Back pauses the round through the resume dialog, and its resume button rebuilds
 * the countdown from the last remaining time. The fields qid, currentquestion, waitTimer and the
 * two dialogs are shared between UI callbacks and timer tasks, and every timer task posts its work
 * to the UI thread before touching them.
 */
package com.valvirel.english;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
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

/**
 * Taps on the four answer views come back to this activity through its own OnClickListener
 * implementation, attached in setEventListener; the question text gets a separate anonymous
 * listener in setQuestionView that replays the clip.
 */
public class ActivityLevel3EN extends AppCompatActivity implements OnClickListener {

    /**
     * Delay in milliseconds between an answer tap and the work NextQuestion does, which leaves the
     * coloured feedback and the blink on screen for two seconds before the next question or the
     * result.
     */
    private static final int WAIT_TIME = 2000;
    /**
     * Raised once per entry of the question string array in init, so it ends equal to that array's
     * length; numquestion holds the same count as text.
     */
    int countquestion = 0;
    /**
     * Number shown in the question counter; setQuestionView raises it before display, so the first
     * question reads 1.
     */
    int currentquestionnumb = 0;
    String numquestion;
    /**
     * Replaced by the one built in setupCountDownResume after a pause, so cancel and start act on
     * whichever countdown is running at the time.
     */
    private CountDownTimer countdownTimer;
    /**
     * Milliseconds left, copied on every tick of either countdown; setupCountDownResume starts
     * from this value, so after a pause the round goes on from the last tick seen.
     */
    long resumeTimer;
    private TextView tvTime;
    private Activity activity;
    private TextView tvPoint;
    /**
     * Correct answers this round; raised only in onClick, when the tapped button holds the answer.
     */
    private int score = 0;
    private int countTimerDialog;
    /**
     * Best score read back from the SCORE_LEVEL1 preference at the end of a round; it is compared
     * with score and then picks the star image.
     */
    private int scroreplay;
    List<Question> quesList;
    /**
     * Index in quesList of the question to load next: setQuestionView raises it after laying out
     * currentquestion, so while the question at index k is on screen qid is k + 1.
     */
    int qid = 0;
    /**
     * Question on screen; init sets it to index 0 and NextQuestion to each later one, and onClick
     * and the clip timers read it.
     */
    private Question currentquestion;
    private TextView txt_level;
    /**
     * Trimmed option text behind each answer view in on-screen order, set by setQuestionView;
     * onClick compares the correct answer with these to find which view holds it.
     */
    private String answer1, answer2, answer3, answer4;
    private TextView tvallquestion;
    private TextView btnAnswer1, btnAnswer2, btnAnswer3, btnAnswer4;
    private Animation animationSlidQuestion = null;
    private Animation animationSlidCorrect = null;
    private Animation animSlideButton = null;
    private Animation animSlideButton1 = null;
    private Animation animSlideButton2 = null;
    private TextView txtlevel;
    private SoundManager soundManager;
    /**
     * Reset each time a question is laid out and at every end of the round.
     */
    private GameTimer gameTimer;
    private TextView tvquestion;
    private DatabaseHelperVowelTestEn databaseHelper;
    /**
     * Sound names from array_sound, used by index: sound[0] marks a correct tap, sound[1] a wrong
     * one, sound[2] the entry animations and dialog button taps, sound[3] the pause, and sound[5]
     * to sound[7] the result grade.
     */
    private String[] sound;
    /**
     * Result dialog, rebuilt by the timer in initDialogShow until showDialog or showDialogResume
     * cancels that timer.
     */
    private Dialog customDialog = null;
    private Dialog customDialogResume = null;
    private String[] question;
    private String[] allquestion;
    /**
     * Cancelled by showDialog or showDialogResume; a cancelled Timer takes no more tasks and
     * initDialogShow runs only from onCreate, so after that the dialogs are never rebuilt for this
     * screen.
     */
    private Timer timerTaskDialogShow;
    /**
     * Holds only the Timer scheduled last: each schedule creates a new Timer and overwrites this
     * field, so a later cancel stops that one alone.
     */
    private Timer waitTimer;
    private boolean booleanSound;
    private boolean booleanVibrator;
    /**
     * Copy of the ShowAdLevel1 flag taken at creation; NextQuestion clears the stored flag at the
     * end of a round only when this copy is true.
     */
    private boolean booleanshowAd;
    private boolean booleanAnswered; // the question on screen has taken its tap
    private SharedPreferences prefs;
    /**
     * Read from addscorelastplay in onCreate and then set to 0; showDialog writes the round's
     * score to that preference directly.
     */
    private int scorelastplay;
    /**
     * Set when the load started from onCreate succeeds and cleared when it fails;
     * displayInterstitial shows it only when set.
     */
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    // Declare an instance of the SharedPreferenceSave class

    private int checklangaugeNumber;

    private SharedPreferenceSave sharedPreferenceSave;
    /**
     * Fetched at the end of onCreate; phoneVibrator runs only from taps, the back key and timer or
     * countdown callbacks, which all come later.
     */
    private Vibrator vibrate;
    private final String TAG = ActivityLevel3EN.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first build runs one second later on the UI thread, so during the rest of onCreate
        // both dialogs are still null.
        initDialogShow();
        setContentView(R.layout.activity_main_korkhor);

        sharedPreferenceSave = new SharedPreferenceSave();
        // All settings and scores of this screen live in MyPrefsFile: the sound and vibration
        // toggles, the ShowAdLevel1 flag, the SCORE_LEVEL1 best score and addscorelastplay. Sound
        // and vibration default to on when never stored.
        prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        booleanSound = prefs.getBoolean("toggleButton", true);

        booleanVibrator = prefs.getBoolean("toggleButtonVibrator", true);
        booleanshowAd = prefs.getBoolean("ShowAdLevel1", true);
        scorelastplay = prefs.getInt("addscorelastplay", 0);

        scorelastplay = 0;

        checklangaugeNumber = prefs.getInt("KH-EN", 0);
        // init must come first: it finds the views that setEventListener and showAnimation use and
        // loads currentquestion, which setQuestionView reads.
        initData();

        // The first question is laid out 300 ms after creation, while the entry animations run; an
        // exception from setQuestionView is printed and not rethrown.
        waitTimer = new Timer();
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
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // The banner declared in the layout is loaded here, and showBannerAd runs once it reports
        // a load.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showBannerAd();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {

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

        // Loading starts now, so the interstitial may be ready by the time back is pressed or the
        // round ends.
        showInstitialAd();
        vibrate = (Vibrator) getSystemService(VIBRATOR_SERVICE);
    }

    /**
     * Order matters: init binds the views and starts the countdown, setEventListener attaches the
     * answer listeners to those views, and showAnimation animates them.
     */
    private void initData() {
        init();
        setEventListener();
        showAnimation();
    }

    /**
     * Rebuilds both dialogs every second, starting 1 s after creation, on the UI thread. Until the
     * first run they are null, so showDialog before then would fail, and showDialogResume
     * ignores the back key.
     * showDialogResume cancels this timer so the resume dialog it shows keeps one instance, and
     * showDialog so the result dialog does.
     */
    private void initDialogShow() {
        timerTaskDialogShow = new Timer();
        countTimerDialog = 0;
        // First delay and period are both 1000 ms; scheduleAtFixedRate keeps that rate even when a
        // run starts late.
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
                        // The activity window gets the full-screen flag again on every rebuild.
                        getWindow().setFlags(
                                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        customDialog = new Dialog(ActivityLevel3EN.this,
                                R.style.ThemeDialogCustom);
                        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        // setCancelable(false) keeps the back key from closing the result dialog,
                        // so only its replay and home buttons leave it.
                        customDialog.setCancelable(false);
                        customDialog.setContentView(R.layout.message_popup);

                        customDialogResume = new Dialog(ActivityLevel3EN.this,
                                R.style.ThemeDialogCustom);
                        customDialogResume.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        // The resume dialog is made non-cancelable too, so it stays until resume,
                        // restart or finish is tapped.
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
        // The string array sets how many questions a round has; quesList from the database
        // supplies their content.
        allquestion = getResources().getStringArray(R.array.level1_question_en);
        // Adds one per entry, leaving countquestion equal to allquestion.length; e.g. a 25-entry
        // array gives numquestion the text "25".
        for (int i = 0; i < allquestion.length; i++) {
            countquestion++;
        }
        numquestion = String.valueOf(countquestion);
        gameTimer = new GameTimer(this);
        // The countdown starts here, before the first question appears 300 ms later, so the
        // round's time includes that lead-in.
        setupCountDown();
        countdownTimer.start();// countdown timer start
        databaseHelper = new DatabaseHelperVowelTestEn(this);
        quesList = databaseHelper.getAllQuestions();
        // qid is 0 here, so the first database entry is the first question; get throws if the list
        // is empty.
        currentquestion = quesList.get(qid);
        tvTime = findViewById(R.id.txtduration);
        tvPoint = findViewById(R.id.txtpoint);
        // txt_level and txtlevel are found by the same id and refer to one view; only txtlevel is
        // written, with the level label.
        txt_level = findViewById(R.id.txt_setting);
        tvallquestion = findViewById(R.id.txtallquestion);
        txtlevel = findViewById(R.id.txt_setting);
        tvPoint.setText(getString(R.string.point_en) + ":0");

        // Same array as allquestion; NextQuestion ends the round once qid reaches its length, even
        // if quesList holds more entries.
        question = getResources().getStringArray(R.array.level1_question_en);
        tvquestion = findViewById(R.id.txtquestion);
        btnAnswer1 = findViewById(R.id.btnanswer1);
        btnAnswer2 = findViewById(R.id.btnanswer2);
        btnAnswer3 = findViewById(R.id.btnanswer3);
        btnAnswer4 = findViewById(R.id.btnanswer4);

        soundManager = new SoundManager(this);
        sound = getResources().getStringArray(R.array.array_sound);

        // Each name in array_sound is registered under that name with the raw resource of the same
        // name, and playSound later looks sounds up by it; getIdentifier returns 0 for a name
        // without a raw resource.
        for (String soundName : sound) {
            int i = getResources().getIdentifier(soundName, "raw", this.getPackageName());
            soundManager.addSound(soundName, i);
        }
        txtlevel.setText(R.string.level3_en);
    }

    private void phoneVibrator() {
        // Vibrates for 500 ms only when the vibration toggle was on at creation.
        if (booleanVibrator) {
            vibrate.vibrate(500);
        }
    }

    private void showAnimation() {
        // nextInt(4) yields 0 to 3 inclusive, so every case of the switch is reachable and anim
        // never stays at 0.
        Random r = new Random();
        int type = r.nextInt(4);
        int anim = 0;
        switch (type) {
            case 0:
                anim = R.anim.slide_in_right;
                break;
            case 1:
                anim = R.anim.slide_in_left;
                break;
            case 2:
                anim = R.anim.push_down_in;
                break;
            case 3:
                anim = R.anim.animation;
                break;
        }

        animationSlidQuestion = AnimationUtils.loadAnimation(getApplicationContext(),
                anim);
        tvquestion.startAnimation(animationSlidQuestion);
        // The answer buttons animate right after the question text, each time a question is shown.
        buttonAnimation();
    }

    private void buttonAnimation() {
        // Buttons 3 and 4 both start the same Animation object, so they move in together.
        animSlideButton = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in);
        animSlideButton1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in1);
        animSlideButton2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in2);

        btnAnswer1.startAnimation(animSlideButton);
        btnAnswer2.startAnimation(animSlideButton1);
        btnAnswer3.startAnimation(animSlideButton2);
        btnAnswer4.startAnimation(animSlideButton2);

        // The click sound plays twice, 700 ms and 800 ms after the animations start, each from its
        // own Timer; the second assignment replaces the first in waitTimer.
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
        }, 700);// 0.7 sec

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
     * Lays out currentquestion, which the caller must set first, as init does for index 0 and
     * NextQuestion for later ones.
     */
    public void setQuestionView() {
        // Cleared for the new question, so a pause before any tap re-enables the buttons on resume
        // instead of moving on.
        booleanAnswered = false;

        currentquestionnumb++;
        tvallquestion.setText(currentquestionnumb + " " + getString(R.string.question_of_en));
        // The clip plays 1.2 s later, after the entry animation; the task reads currentquestion
        // when it fires, not when scheduled. The question text serves as the raw resource name,
        // and the player resets and releases itself on completion.
        waitTimer = new Timer();
        waitTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int soundId = getResources().getIdentifier(currentquestion.getQUESTION(), "raw", getPackageName());
                        MediaPlayer mMediaPlayer = MediaPlayer.create(getApplicationContext(), soundId);
                        mMediaPlayer.setOnPreparedListener(new OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mp.start();
                            }
                        });
                        mMediaPlayer.setOnCompletionListener(new OnCompletionListener() {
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

        // Tapping the question replays its clip; each tap creates a separate player, so quick taps
        // play overlapping copies.
        tvquestion.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                int soundId = getResources().getIdentifier(currentquestion.getQUESTION(), "raw", getPackageName());
                MediaPlayer mMediaPlayer = MediaPlayer.create(ActivityLevel3EN.this, soundId);
                mMediaPlayer.setOnPreparedListener(new OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                });
                mMediaPlayer.setOnCompletionListener(new OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.reset();
                        mp.release();
                    }
                });

            }
        });

        // One of four fixed orders of the options is picked at random.
        Random r = new Random();
        int type = r.nextInt(4);

        // answerN always holds the text shown on button N, so onClick can test taps against it;
        // e.g. with type 0 button 1 shows option D and answer1 is D's trimmed text. Across the
        // four orders each option lands once on every button.
        if (type == 0) {
            btnAnswer1.setText(currentquestion.getOPTD());
            btnAnswer2.setText(currentquestion.getOPTB());
            btnAnswer3.setText(currentquestion.getOPTC());
            btnAnswer4.setText(currentquestion.getOPTA());

            answer1 = currentquestion.getOPTD().trim();
            answer2 = currentquestion.getOPTB().trim();
            answer3 = currentquestion.getOPTC().trim();
            answer4 = currentquestion.getOPTA().trim();

        } else if (type == 1) {
            btnAnswer1.setText(currentquestion.getOPTB());
            btnAnswer2.setText(currentquestion.getOPTC());
            btnAnswer3.setText(currentquestion.getOPTA());
            btnAnswer4.setText(currentquestion.getOPTD());

            answer1 = currentquestion.getOPTB().trim();
            answer2 = currentquestion.getOPTC().trim();
            answer3 = currentquestion.getOPTA().trim();
            answer4 = currentquestion.getOPTD().trim();

        } else if (type == 2) {
            btnAnswer1.setText(currentquestion.getOPTC());
            btnAnswer2.setText(currentquestion.getOPTA());
            btnAnswer3.setText(currentquestion.getOPTD());
            btnAnswer4.setText(currentquestion.getOPTB());

            answer1 = currentquestion.getOPTC().trim();
            answer2 = currentquestion.getOPTA().trim();
            answer3 = currentquestion.getOPTD().trim();
            answer4 = currentquestion.getOPTB().trim();

        } else if (type == 3) {
            btnAnswer1.setText(currentquestion.getOPTA());
            btnAnswer2.setText(currentquestion.getOPTD());
            btnAnswer3.setText(currentquestion.getOPTB());
            btnAnswer4.setText(currentquestion.getOPTC());

            answer1 = currentquestion.getOPTA().trim();
            answer2 = currentquestion.getOPTD().trim();
            answer3 = currentquestion.getOPTB().trim();
            answer4 = currentquestion.getOPTC().trim();

        }

        // The buttons become clickable 600 ms after layout; onClick locks them on a tap, and this
        // timer undoes that for the new question.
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

        // qid advances after the layout, so it already points at the entry NextQuestion will load.
        gameTimer.reset();
        qid++;
    }

    /**
     * Writes the round's score as the SCORE_LEVEL1 best; every caller writes only when the score
     * beats the stored value. commit writes synchronously on the calling thread.
     */
    private void addScoreToDatabase() {
        SharedPreferences pref = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        editor.putInt("SCORE_LEVEL1", score);
        editor.commit();
    }

    /**
     * Stores the round's score under addscorelastplay; showDialog calls it at each end of a round.
     */
    private void addScoreLastPlayToDatabase(int addScore) {
        SharedPreferences pref = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        editor.putInt("addscorelastplay", addScore);
        editor.commit();
    }

    private void setupCountDown() {
        // DEFAULT_TIME_LEVEL3_MSEC gives four minutes plus a one-second margin, so the first tick
        // shows 00:04:00 rather than 00:03:59. The display updates every 100 ms.
        countdownTimer = new CountDownTimer(UtilGame.DEFAULT_TIME_LEVEL3_MSEC, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining milliseconds into hours, minutes within the hour and
                // seconds within the minute; e.g. 185,300 ms gives 0 h, 3 min and 185 − 180 = 5 s,
                // shown as 00:03:05.
                String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                                - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                                - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                tvTime.setText(hms);
                resumeTimer = millisUntilFinished;

            }

            @Override
            public void onFinish() {
                // Running out of time takes the same end-of-round steps as the last branch of
                // NextQuestion: stop animations and timers, store the score as best if it beats
                // SCORE_LEVEL1, then show the result dialog.
                countdownTimer.cancel();
                btnAnswer1.clearAnimation();
                btnAnswer2.clearAnimation();
                btnAnswer3.clearAnimation();
                btnAnswer4.clearAnimation();
                gameTimer.reset();
                countdownTimer.cancel();
                waitTimer.cancel();
                // Read fresh, so the comparison uses the best stored by any earlier round.
                scroreplay = prefs.getInt("SCORE_LEVEL1", 0);
                if (score > scroreplay) {
                    addScoreToDatabase();

                }
                showDialog();
            }
        };
    }

    /**
     * Same display and end handling as setupCountDown, but counting from resumeTimer, the time
     * left at the last tick before the pause; that can be up to one 100 ms tick more than really
     * remained.
     */
    private void setupCountDownResume() {
        countdownTimer = new CountDownTimer(resumeTimer, 100) {
            @Override
            public void onTick(final long millisUntilFinished) {
                String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                                - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                                - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));

                tvTime.setText(hms);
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

    private void buttonClearBackground() {
        // Puts the default background back on all four buttons, removing the correct and wrong
        // marks of the last tap.
        btnAnswer1.setBackgroundResource(R.drawable.btn_quess_click);
        btnAnswer2.setBackgroundResource(R.drawable.btn_quess_click);
        btnAnswer3.setBackgroundResource(R.drawable.btn_quess_click);
        btnAnswer4.setBackgroundResource(R.drawable.btn_quess_click);
    }

    private void NextQuestion() {
        // Waits WAIT_TIME on a new Timer, then on the UI thread either loads the next question or
        // ends the round.
        waitTimer = new Timer();
        waitTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // qid already points past the question just answered; e.g. with 25
                        // entries, answering the 25th leaves qid at 25 and the else branch runs.
                        if (qid < question.length) {
                            currentquestion = quesList.get(qid);
                            btnAnswer1.setVisibility(View.VISIBLE);
                            btnAnswer2.setVisibility(View.VISIBLE);
                            btnAnswer3.setVisibility(View.VISIBLE);
                            btnAnswer4.setVisibility(View.VISIBLE);
                            // Backgrounds are cleared before the new text appears, then
                            // setQuestionView lays it out and showAnimation replays the entry
                            // animations and their sounds.
                            buttonClearBackground();
                            setQuestionView();
                            showAnimation();

                        } else {
                            btnAnswer1.clearAnimation();
                            btnAnswer2.clearAnimation();
                            btnAnswer3.clearAnimation();
                            btnAnswer4.clearAnimation();
                            gameTimer.reset();
                            countdownTimer.cancel();
                            // Here waitTimer is the Timer running this task; cancelling it from
                            // inside lets the current run finish.
                            waitTimer.cancel();
                            scroreplay = prefs.getInt("SCORE_LEVEL1", 0);
                            if (score > scroreplay) {
                                addScoreToDatabase();

                            }
                            showDialog();
                            // 400 ms after the result dialog opens, the stored ShowAdLevel1 flag
                            // is set to false if it was true when the screen was created.
                            waitTimer = new Timer();
                            waitTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (booleanshowAd) {
                                                SharedPreferences pref = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
                                                SharedPreferences.Editor editor = pref.edit();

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

    public void setEventListener() {

        // All four answer views share this activity's onClick, which tells them apart by view id.
        btnAnswer1.setOnClickListener(this);
        btnAnswer2.setOnClickListener(this);
        btnAnswer3.setOnClickListener(this);
        btnAnswer4.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Set before the id check, so a pause after this tap moves on to the next question on
        // resume.
        booleanAnswered = true;
        switch (v.getId()) {
            case R.id.btnanswer1:
                phoneVibrator();
                // Each case locks all four buttons first, so only the first tap on a question is
                // scored; setQuestionView unlocks them for the next one.
                btnAnswer1.setClickable(false);
                btnAnswer2.setClickable(false);
                btnAnswer3.setClickable(false);
                btnAnswer4.setClickable(false);

                // The stored answer is trimmed and compared ignoring case with the tapped button's
                // trimmed text; a match scores a point, highlights that button and plays sound[0].
                if (currentquestion.getANSWER().trim().equalsIgnoreCase(
                        answer1)) {
                    score++;
                    String scoreStr = String.valueOf(score);
                    tvPoint.setText(getString(R.string.point_en) + ":" + scoreStr);
                    btnAnswer1.setBackgroundResource(R.drawable.btn_press_hover);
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
                    // Reached when answer1 to answer3 all differ from the answer; button 4 is
                    // marked correct without comparing answer4.
                    btnAnswer1.setBackgroundResource(R.drawable.btn_press_wrong);
                    btnAnswer4.setBackgroundResource(R.drawable.btn_press_hover);
                    animationSlidCorrect = AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.blink);
                    btnAnswer4.startAnimation(animationSlidCorrect);
                    if (booleanSound) {
                        soundManager.playSound(sound[1]);
                    }

                }

                // Feedback is on screen now; the next question or the result follows after
                // WAIT_TIME.
                NextQuestion();

                break;

            case R.id.btnanswer2:
                phoneVibrator();
                btnAnswer1.setClickable(false);
                btnAnswer2.setClickable(false);
                btnAnswer3.setClickable(false);
                btnAnswer4.setClickable(false);

                if (currentquestion.getANSWER().trim().equalsIgnoreCase(
                        answer2)) {
                    score++;
                    String scoreStr = String.valueOf(score);
                    tvPoint.setText(getString(R.string.point_en) + ":" + scoreStr);
                    btnAnswer2.setBackgroundResource(R.drawable.btn_press_hover);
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
                    // Reached when answer2, answer1 and answer3 all differ from the answer; button
                    // 4 is marked correct without comparing answer4.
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
                phoneVibrator();
                btnAnswer1.setClickable(false);
                btnAnswer2.setClickable(false);
                btnAnswer3.setClickable(false);
                btnAnswer4.setClickable(false);

                if (currentquestion.getANSWER().trim().equalsIgnoreCase(
                        answer3)) {
                    score++;
                    String scoreStr = String.valueOf(score);
                    tvPoint.setText(getString(R.string.point_en) + ":" + scoreStr);
                    btnAnswer3.setBackgroundResource(R.drawable.btn_press_hover);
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
                    // Reached when answer3, answer1 and answer2 all differ from the answer; button
                    // 4 is marked correct without comparing answer4.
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
                phoneVibrator();
                btnAnswer1.setClickable(false);
                btnAnswer2.setClickable(false);
                btnAnswer3.setClickable(false);
                btnAnswer4.setClickable(false);

                if (currentquestion.getANSWER().trim().equalsIgnoreCase(
                        answer4)) {
                    score++;
                    String scoreStr = String.valueOf(score);
                    tvPoint.setText(getString(R.string.point_en) + ":" + scoreStr);
                    btnAnswer4.setBackgroundResource(R.drawable.btn_press_hover);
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
                    // Reached when answer4, answer1 and answer2 all differ from the answer; button
                    // 3 is marked correct without comparing answer3.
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

            default:
                break;
        }
    }

    private void showDialog() {
        // The result dialog ends the round: the builder stops here, so that no rebuild
        // outlives it or keeps this screen alive.
        timerTaskDialogShow.cancel();
        // A loaded interstitial is shown first; the result dialog itself opens at the end of this
        // method.
        displayInterstitial();
        phoneVibrator();
        String scoreStr = String.valueOf(score);
        scorelastplay = 0;
        // The round's score goes to addscorelastplay whether or not it is a new best.
        addScoreLastPlayToDatabase(score);

        // Read after the callers' update, so the stars reflect the best score including this
        // round.
        scroreplay = prefs.getInt("SCORE_LEVEL1", 0);

        // Stars follow the best score in steps of one from 15 up: e.g. 23 or more gives five
        // stars, 20 gives three and a half, 15 gives one; 13 and 14 both give half a star, and 12
        // or less none.
        if (scroreplay > 22) {
            ((ImageView) customDialog.findViewById(R.id.txt_maxscore))
                    .setBackgroundResource(R.drawable.fivestar);
        } else if (scroreplay > 21) {
            ((ImageView) customDialog.findViewById(R.id.txt_maxscore))
                    .setBackgroundResource(R.drawable.fourhalfstar);
        } else if (scroreplay > 20) {
            ((ImageView) customDialog.findViewById(R.id.txt_maxscore))
                    .setBackgroundResource(R.drawable.fourstar);
        } else if (scroreplay > 19) {
            ((ImageView) customDialog.findViewById(R.id.txt_maxscore))
                    .setBackgroundResource(R.drawable.threehalfstar);
        } else if (scroreplay > 18) {
            ((ImageView) customDialog.findViewById(R.id.txt_maxscore))
                    .setBackgroundResource(R.drawable.threestar);
        } else if (scroreplay > 17) {
            ((ImageView) customDialog.findViewById(R.id.txt_maxscore))
                    .setBackgroundResource(R.drawable.twohalfstar);
        } else if (scroreplay > 16) {
            ((ImageView) customDialog.findViewById(R.id.txt_maxscore))
                    .setBackgroundResource(R.drawable.twostar);
        } else if (scroreplay > 15) {
            ((ImageView) customDialog.findViewById(R.id.txt_maxscore))
                    .setBackgroundResource(R.drawable.onehalfstar);
        } else if (scroreplay > 14) {
            ((ImageView) customDialog.findViewById(R.id.txt_maxscore))
                    .setBackgroundResource(R.drawable.onestar);
        } else if (scroreplay > 12) {
            ((ImageView) customDialog.findViewById(R.id.txt_maxscore))
                    .setBackgroundResource(R.drawable.halfstar);
        } else {
            ((ImageView) customDialog.findViewById(R.id.txt_maxscore))
                    .setBackgroundResource(R.drawable.zerostar);
        }

        // txt_score shows this round's score, not the best.
        TextView scoreMax = customDialog.findViewById(R.id.txt_score);
        scoreMax.setText(getString(R.string.point_en) + ":" + scoreStr);

        TextView txtGrade = customDialog.findViewById(R.id.txt_grade);

        // The grade goes by this round's score: below 13 fails in red with sound[6], 13 to 19 is
        // medium and 20 is good, both with sound[5], and 21 or more passes with sound[7].
        if (score < 13) {
            txtGrade.setText(getString(R.string.fail_level_en));
            scoreMax.setTextColor(getResources().getColor(R.color.red_wrong));
            txtGrade.setTextColor(getResources().getColor(R.color.red_wrong));
            if (booleanSound) {
                soundManager.playSound(sound[6]);
            }

        } else if (score <= 19) {
            txtGrade.setText(getString(R.string.medium_level_en));
            if (booleanSound) {
                soundManager.playSound(sound[5]);
            }

        } else if (score <= 20) {
            txtGrade.setText(getString(R.string.good_level_en));
            if (booleanSound) {
                soundManager.playSound(sound[5]);
            }

        } else {
            txtGrade.setText(getString(R.string.pass_level_en));
            if (booleanSound) {
                soundManager.playSound(sound[7]);
            }

        }

        // Replay dismisses the dialog, finishes this screen and launches it again with the same
        // intent, so the new round starts from onCreate with fresh fields.
        Button replay = customDialog.findViewById(R.id.btn_replay);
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

        Button btnhome = customDialog.findViewById(R.id.btn_home);
        // Home stops the countdown, the game timer and the last wait timer before going to
        // MainActivity; an exception in the dismiss and stop steps is printed, and navigation
        // still happens.
        btnhome.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (customDialog != null && customDialog.isShowing()) {
                        customDialog.dismiss();
                    }
                    customDialog.cancel();
                    customDialog.dismiss();
                    customDialog.closeOptionsMenu();
                    if (booleanSound) {
                        soundManager.playSound(sound[2]);
                    }
                    gameTimer.reset();
                    countdownTimer.cancel();
                    waitTimer.cancel();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(ActivityLevel3EN.this,
                        MainActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.alpha, R.anim.alpha);

                finish();
            }
        });

        // Shown last, after every view inside it has been filled.
        customDialog.show();

    }

    private void showDialogResume() {
        // Back in the first second comes before the dialogs are first built, and is ignored.
        if (customDialogResume == null) {
            return;
        }
        // Stops the countdown, whose last tick set resumeTimer, the dialog builder for good, and
        // the latest wait timer, which may hold the pending NextQuestion or the button unlock.
        countdownTimer.cancel();
        timerTaskDialogShow.cancel();
        waitTimer.cancel();
        phoneVibrator();
        if (booleanSound) {
            soundManager.playSound(sound[3]);
        }

        TextView btnResume = customDialogResume.findViewById(R.id.btn_resum);
        btnResume.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialogResume.dismiss();
                if (booleanSound) {
                    soundManager.playSound(sound[2]);
                }
                // A new countdown from resumeTimer replaces the cancelled one.
                setupCountDownResume();
                countdownTimer.start();
                onResume();
                btnAnswer1.setVisibility(View.VISIBLE);
                btnAnswer2.setVisibility(View.VISIBLE);
                btnAnswer3.setVisibility(View.VISIBLE);
                btnAnswer4.setVisibility(View.VISIBLE);
                // Clearing the animations puts the buttons in their final positions at once.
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
                // Otherwise all buttons are re-enabled and cleared on resume.
                btnAnswer1.setClickable(true);
                btnAnswer2.setClickable(true);
                btnAnswer3.setClickable(true);
                btnAnswer4.setClickable(true);
                buttonClearBackground();

            }
        });

        // Restart relaunches this screen with its own intent; nothing of the round is saved.
        TextView btnRestart = customDialogResume.findViewById(R.id.btn_restart);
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

        // Finish stops the timers and returns to MainActivity without saving the round's score.
        TextView btnFinish = customDialogResume.findViewById(R.id.btn_finish);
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

                Intent gomain = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(gomain);
                overridePendingTransition(R.anim.alpha, R.anim.alpha);
                finish();
            }
        });

        // Being non-cancelable, the dialog stays until one of its three buttons is tapped.
        customDialogResume.show();
    }

    /**
     * Called from the layout banner's onAdLoaded; it points mAdView at a new AdView set to banner
     * size and the adUnitid string, and leaves the layout's banner as it was.
     */
    private void showBannerAd() {
        mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(this.getString(R.string.adUnitid));

    }

    /**
     * Loads one interstitial with the interid unit; the result arrives asynchronously in the
     * callback, which keeps the ad or clears the field on failure.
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
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until an ad is loaded.
                mInterstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                mInterstitialAd = null;
            }
        });
    }

    /**
     * Called from showDialog and from the back key; mInterstitialAd keeps its value after show,
     * and nothing in this class loads another.
     */
    public void displayInterstitial() {
        // If an ad hasn't finished loading, this will be null.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }

    }

    /**
     * Back shows the interstitial, if loaded, and the pause dialog. The key event goes no
     * further, since the default handling would finish this screen behind the dialog.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitApp();
            return true;
        }
        // Keys other than back get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The interstitial, when loaded, is shown first, then the pause dialog, which also stops the
     * countdown and the pending wait timer.
     */
    private void exitApp() {
        displayInterstitial();
        showDialogResume();
    }

}
