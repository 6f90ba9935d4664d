/*
 * Runs a timed listening quiz round. Each question's audio clip plays from a raw resource named by
 * the question, its four options appear in one of four rotations, and a tap is scored against the
 * stored answer. onCreate loads preferences, the questions from DatabaseHelperVowelTestEn and the
 * sounds, starts the round countdown, and fills the first question after 300 ms. Each answer tap
 * locks the buttons and calls NextQuestion, which after two seconds shows either the next question
 * or the result dialog; when the countdown runs out it also goes to the result dialog. Both end
 * paths save a new best score before showDialog reads it back. Delayed work runs on
 * java.util.Timer threads and is posted back with runOnUiThread, and Back pauses into a dialog
 * that resumes from the time left, restarts the screen or returns to MainActivity.
 */
package com.valvirel.english;

import android.annotation.SuppressLint;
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
 * Acts as the click listener for the four answer buttons itself; setEventListener registers this,
 * and onClick tells the buttons apart by view id.
 */
public class ActivityLevel1EN extends AppCompatActivity implements
		View.OnClickListener {
	private CountDownTimer countdownTimer;
	private GameTimer gameTimer;
	private Vibrator vibrate;
	/**
	 * Trimmed option text now on buttons 1 to 4, in the order chosen by the rotation in
	 * setQuestionView; onClick compares the stored answer against these rather than against the
	 * button labels.
	 */
	private String answer1, answer2, answer3, answer4;
	private TextView tvquestion, tvTime, tvPoint, tvallquestion,
			txtlevel, txt_level;
	private TextView btnAnswer1, btnAnswer2, btnAnswer3, btnAnswer4;
	/**
	 * countquestion ends equal to the number of entries in the level1 question array;
	 * currentquestionnumb is the 1-based number of the question on screen, raised by each
	 * setQuestionView.
	 */
	int countquestion = 0, currentquestionnumb = 0;
	/**
	 * question holds the same level1 array as allquestion, and its length bounds the round in
	 * NextQuestion; sound holds clip names registered with soundManager and used by position:
	 * sound[0] on a right answer, sound[1] on a wrong one, sound[2] on slide-ins and dialog
	 * buttons.
	 */
	private String[] question, sound, allquestion;
	private SoundManager soundManager;
	/**
	 * Delay in ms between an answer tap and either the next question or the end of the round.
	 */
	private static final int WAIT_TIME = 2000;
	/**
	 * Reassigned for every delayed task, so it refers only to the newest Timer; each cancel() call
	 * below stops that one Timer and no earlier ones.
	 */
	private Timer waitTimer;
	/**
	 * Questions in the order getAllQuestions returns them; qid indexes the next one to show.
	 */
	List<Question> quesList;
	/**
	 * score counts right answers this round; scroreplay is the best score read back from
	 * SCORE_LEVEL1; scorelastplay is set to 0 in onCreate and again in showDialog.
	 */
	private int score = 0, scroreplay, scorelastplay;
	private SharedPreferenceSave sharedPreferenceSave;
	/**
	 * Index into quesList of the question after the one on screen: init takes index 0, and
	 * setQuestionView raises qid once the view is filled.
	 */
	int qid = 0;
	/**
	 * Reloaded for each question by showAnimation, buttonAnimation and onClick.
	 */
	private Animation animSlideButton = null, animSlideButton1 = null,
			animSlideButton2 = null, animationSlidQuestion = null,
			animationSlidCorrect = null;
	private SharedPreferences prefs;
	private boolean booleanSound, booleanVibrator, booleanshowAd;
	private boolean booleanAnswered; // the question on screen has taken its tap
	private Question currentquestion;
	/**
	 * Replaced every second by initDialogShow until showDialog or showDialogResume cancels that
	 * timer; both stay null during the first second.
	 */
	private Dialog customDialog = null, customDialogResume = null;
	private DatabaseHelperVowelTestEn databaseHelper;
	private AdView mAdView;
	private InterstitialAd mInterstitialAd;
	private Timer timerTaskDialogShow;
	private int countTimerDialog, checklangaugeNumber;
	/**
	 * Milliseconds left on the countdown as of its last tick, written by both countdowns and used
	 * to restart after a pause.
	 */
	long resumeTimer;
	private Activity activity;
	private final String TAG = ActivityLevel1EN.class.getSimpleName();
	String numquestion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initDialogShow();
		// Dialogs are built by a repeating timer that starts 1000 ms after launch and rebuilds
		// both of them every 1000 ms, until showDialog or showDialogResume cancels it.
		setContentView(R.layout.activity_main_korkhor);
		sharedPreferenceSave = new SharedPreferenceSave();
		// All settings and scores share the MyPrefsFile preferences, which addScoreToDatabase,
		// addScoreLastPlayToDatabase and NextQuestion also write.
		prefs = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		// Sound, vibration and the ad flag default to true when their keys were never saved.
		booleanSound = prefs.getBoolean("toggleButton", true);
		booleanVibrator = prefs.getBoolean("toggleButtonVibrator", true);
		booleanshowAd = prefs.getBoolean("ShowAdLevel1", true);
		// The saved last-play value is read and then replaced by 0 on the next line, so
		// scorelastplay starts at 0 whatever was stored.
		scorelastplay = prefs.getInt("addscorelastplay", 0);
		scorelastplay = 0;
		checklangaugeNumber = prefs.getInt("KH-EN", 0);

		// initData must run before the timer below: setQuestionView uses the views,
		// currentquestion and gameTimer that init sets.
		initData();
		waitTimer = new Timer();
		// The first question is filled 300 ms later on the UI thread; any exception from
		// setQuestionView is printed and swallowed.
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
		// The initialization callback does nothing; the banner request below is sent without
		// waiting for it.
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});
		mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		// The listener is attached after loadAd; onAdLoaded calls showBannerAd and the other
		// events are ignored.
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
		// Requests the interstitial at launch so it may be ready when Back or the result dialog
		// calls displayInterstitial.
		showInstitialAd();
		vibrate = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
	}
	@SuppressLint("MissingPermission")
	private void initData() {
		init();
		setEventListener();
		showAnimation();
	}

	private void initDialogShow() {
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
						// Fullscreen is set on the window again on every tick.
						getWindow().setFlags(
								WindowManager.LayoutParams.FLAG_FULLSCREEN,
								WindowManager.LayoutParams.FLAG_FULLSCREEN);
						// Each tick replaces both dialogs with fresh instances, so listeners set
						// on an older instance are lost; showDialog and showDialogResume wire the
						// buttons of whichever instance exists when they run.
						customDialog = new Dialog(ActivityLevel1EN.this,
								R.style.ThemeDialogCustom);
						customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						// Not cancelable, so Back and outside taps do not close them; only their
						// own buttons do.
						customDialog.setCancelable(false);
						customDialog.setContentView(R.layout.message_popup);

						customDialogResume = new Dialog(ActivityLevel1EN.this,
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
		// Adds nothing to the superclass; the resume button in showDialogResume also calls this
		// method directly.
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}


	/**
	 * Loads the question array, builds and starts the countdown, reads the questions from the
	 * database and finds the views. The countdown starts before tvTime is found, but its ticks are
	 * delivered later on the main thread, after init has returned.
	 */
	public void init() {
		allquestion = getResources().getStringArray(R.array.level1_question_en);
		// Counts entries one at a time, so countquestion ends at allquestion.length, for example
		// 25 for a 25-entry array.
		for (int i = 0; i < allquestion.length; i++) {
			countquestion++;
		}

		numquestion = String.valueOf(countquestion);

		gameTimer = new GameTimer(ActivityLevel1EN.this);
		setupCountDown();
		countdownTimer.start();
		databaseHelper = new DatabaseHelperVowelTestEn(this);
		quesList = databaseHelper.getAllQuestions();
		// quesList must hold at least one question, or get(0) throws IndexOutOfBoundsException.
		currentquestion = quesList.get(qid);
		tvTime = findViewById(R.id.txtduration);
		tvPoint = findViewById(R.id.txtpoint);
		// txt_level and txtlevel both refer to the txt_setting view.
		txt_level = findViewById(R.id.txt_setting);
		tvallquestion = findViewById(R.id.txtallquestion);
		txtlevel = findViewById(R.id.txt_setting);
		tvPoint.setText(getString(R.string.point_en) + ":" + "0");
		question = getResources()
				.getStringArray(R.array.level1_question_en);
		tvquestion = findViewById(R.id.txtquestion);
		btnAnswer1 = findViewById(R.id.btnanswer1);
		btnAnswer2 = findViewById(R.id.btnanswer2);
		btnAnswer3 = findViewById(R.id.btnanswer3);
		btnAnswer4 = findViewById(R.id.btnanswer4);
		soundManager = new SoundManager(this);
		sound = getResources().getStringArray(R.array.array_sound);
		// Each sound name is also the name of its raw resource; getIdentifier returns 0 when no
		// such resource exists, and that 0 is passed to addSound as it is.
		for (String s : sound) {
			int id = getResources().getIdentifier(s, "raw", getPackageName());
			soundManager.addSound(s, id);
		}
		txtlevel.setText(R.string.level1_en);
	}

	/**
	 * Vibrates for 500 ms only when the vibration setting is on; vibrate is obtained at the end of
	 * onCreate.
	 */
	private void phoneVibrator() {
		if (booleanVibrator)
			vibrate.vibrate(500);
	}

	/**
	 * nextInt(4) gives 0 to 3, which picks one of the four entrance animations in anim_id for the
	 * question text; the buttons then slide in through buttonAnimation.
	 */
	private void showAnimation() {
		Random rn = new Random();
		int query_animation = rn.nextInt(4);
		int anim_id[] = {R.anim.slide_in_right, R.anim.slide_in_left,
				R.anim.push_down_in,R.anim.animation};
		animationSlidQuestion = AnimationUtils.loadAnimation(
				getApplicationContext(), anim_id[query_animation]);

		tvquestion.startAnimation(animationSlidQuestion);
		buttonAnimation();
	}

	private void buttonAnimation() {
		animSlideButton = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.push_up_in);
		animSlideButton1 = AnimationUtils.loadAnimation(
				getApplicationContext(),
				R.anim.push_up_in1);
		animSlideButton2 = AnimationUtils.loadAnimation(
				getApplicationContext(),
				R.anim.push_up_in2);
		// Buttons 3 and 4 share one Animation object, so they slide in together.
		btnAnswer1.startAnimation(animSlideButton);
		btnAnswer2.startAnimation(animSlideButton1);
		btnAnswer3.startAnimation(animSlideButton2);
		btnAnswer4.startAnimation(animSlideButton2);

		// Two tap sounds follow the slide-in, at 700 ms and 800 ms; after the second assignment
		// waitTimer refers to the 800 ms Timer.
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
		
		waitTimer =  new Timer();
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
	 * Fills the screen from currentquestion, so callers must set currentquestion first. It clears
	 * the answered flag, raises the question number, schedules the clip, rotates the options onto
	 * the buttons and unlocks taps after 600 ms. qid is raised last, so it points at the following
	 * question.
	 */
	public void setQuestionView() {
		booleanAnswered = false;

		currentquestionnumb += 1;
		// For example, the third question shows 3 followed by the question_of_en text.
		tvallquestion.setText(currentquestionnumb + " " + getString(R.string.question_of_en));

		// The clip starts 1200 ms in, later than the 700 and 800 ms tap sounds that
		// buttonAnimation schedules.
		waitTimer = new Timer();
		waitTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The question text names a raw audio resource, and its id is looked up by
						// that name; each question needs a matching playable resource, since
						// MediaPlayer.create returns null otherwise.
						int raw = getResources().getIdentifier(currentquestion.getQUESTION(),
								"raw", getPackageName());
						MediaPlayer mediaPlayer = MediaPlayer.create(getApplicationContext(), raw);
						mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
							@Override
							public void onPrepared(MediaPlayer mp) {
								mp.start();
							}
						});
						// Each player releases itself on completion, so every play, whether
						// automatic or tapped, uses its own MediaPlayer.
						mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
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
		// Tapping the question text replays the clip of whatever currentquestion is at the time of
		// the tap; the listener is set again for every question.
		tvquestion.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int raw = getResources().getIdentifier(currentquestion.getQUESTION(),
						"raw", getPackageName());
				MediaPlayer mediaPlayer = MediaPlayer.create(ActivityLevel1EN.this, raw);
				mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp) {
						mp.start();
					}
				});
				mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						mp.reset();
						mp.release();
					}
				});
			}
		});

		// query 0 to 3 picks one of four rotations of options A to D onto buttons 1 to 4; for
		// example, query 1 puts B, C, A, D on buttons 1 to 4, and answer1 to answer4 take that
		// same order, trimmed.
		Random r = new Random();
		int query = r.nextInt(4);
		if (query == 0) {
			btnAnswer1.setText(currentquestion.getOPTD());
			btnAnswer2.setText(currentquestion.getOPTB());
			btnAnswer3.setText(currentquestion.getOPTC());
			btnAnswer4.setText(currentquestion.getOPTA());

			answer1 = currentquestion.getOPTD().trim();
			answer2 = currentquestion.getOPTB().trim();
			answer3 = currentquestion.getOPTC().trim();
			answer4 = currentquestion.getOPTA().trim();

		} else if (query == 1) {
			btnAnswer1.setText(currentquestion.getOPTB());
			btnAnswer2.setText(currentquestion.getOPTC());
			btnAnswer3.setText(currentquestion.getOPTA());
			btnAnswer4.setText(currentquestion.getOPTD());

			answer1 = currentquestion.getOPTB().trim();
			answer2 = currentquestion.getOPTC().trim();
			answer3 = currentquestion.getOPTA().trim();
			answer4 = currentquestion.getOPTD().trim();

		} else if (query == 2) {
			btnAnswer1.setText(currentquestion.getOPTC());
			btnAnswer2.setText(currentquestion.getOPTA());
			btnAnswer3.setText(currentquestion.getOPTD());
			btnAnswer4.setText(currentquestion.getOPTB());
			
			answer1 = currentquestion.getOPTC().trim();
			answer2 = currentquestion.getOPTA().trim();
			answer3 = currentquestion.getOPTD().trim();
			answer4 = currentquestion.getOPTB().trim();

		} else if (query == 3) {
			btnAnswer1.setText(currentquestion.getOPTA());
			btnAnswer2.setText(currentquestion.getOPTD());
			btnAnswer3.setText(currentquestion.getOPTB());
			btnAnswer4.setText(currentquestion.getOPTC());
			
			answer1 = currentquestion.getOPTA().trim();
			answer2 = currentquestion.getOPTD().trim();
			answer3 = currentquestion.getOPTB().trim();
			answer4 = currentquestion.getOPTC().trim();
		}
		// Buttons take taps again 600 ms in; onClick locked them on the previous question.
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
		// gameTimer restarts for each question; qid moves on, so after the 25th question qid is 25
		// and NextQuestion's bound check compares that value.
		gameTimer.reset();
		qid++;
	}

	/**
	 * Writes score as SCORE_LEVEL1. Callers write it only when score beats the stored value, so
	 * the key keeps the best score. commit() writes before returning, so the read in showDialog
	 * sees the new value.
	 */
	private void addScoreToDatabase() {
		SharedPreferences.Editor editor = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit();
		editor.putInt("SCORE_LEVEL1", score);
		editor.commit();
	}

	/**
	 * Stores the given value under addscorelastplay, the key onCreate reads.
	 */
	private void addScoreLastPlayToDatabase(int checklevelposition) {
		SharedPreferences.Editor editor = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit();
		editor.putInt("addscorelastplay", checklevelposition);
		editor.commit();
	}

	/**
	 * DEFAULT_TIME_LIMIT_MSEC is 601000 ms, ticking every 100 ms. Example: 601000 ms shows as
	 * "00:10:01", and 65000 ms as "00:01:05".
	 */
	private void setupCountDown() {
		// Ticks every 100 ms on the main thread, so onTick may touch views directly.
		countdownTimer = new CountDownTimer(UtilGame.DEFAULT_TIME_LIMIT_MSEC, 100) {

			@SuppressLint("DefaultLocale")
			public void onTick(long millisUntilFinished) {
				// Each field is the total in its unit minus what the larger unit already covers;
				// for example, 3723000 ms gives 1 hour, 62 - 60 = 2 minutes and 3723 - 3720 = 3
				// seconds, shown as 01:02:03.
				String time = String.format(
						"%02d:%02d:%02d",
						TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
						TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
								- TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS
										.toHours(millisUntilFinished)),
						TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
								- TimeUnit.MINUTES
										.toSeconds(TimeUnit.MILLISECONDS
												.toMinutes(millisUntilFinished)));
				tvTime.setText(time);
				// Saved on every tick so a pause can restart the countdown from this value.
				resumeTimer = millisUntilFinished;
			}

			// Time ran out: animations and timers stop, a new best score is saved, then the result
			// dialog appears. The save must come first because showDialog reads SCORE_LEVEL1 back
			// for the stars.
			public void onFinish() {
				countdownTimer.cancel();
				btnAnswer1.clearAnimation();
				btnAnswer2.clearAnimation();
				btnAnswer3.clearAnimation();
				btnAnswer4.clearAnimation();

				gameTimer.reset();
				countdownTimer.cancel();
				// Stops only the newest pending delayed task, such as a queued NextQuestion.
				waitTimer.cancel();

				// For example, with 18 stored and a score of 20, 20 > 18 and 20 is saved; a score
				// of 18 leaves the stored value as it is.
				scroreplay = prefs.getInt("SCORE_LEVEL1", 0);
				if (score > scroreplay) {
					addScoreToDatabase();
				}
				showDialog();
			}
		};
	}


	/**
	 * Same as setupCountDown but counting from resumeTimer; for example, a pause with 45300 ms
	 * left restarts the display at 00:00:45.
	 */
	private void setupCountDownResume() {
		countdownTimer = new CountDownTimer(resumeTimer, 100) {

			@SuppressLint("DefaultLocale")
			public void onTick(long millisUntilFinished) {
				String time = String.format(
						"%02d:%02d:%02d",
						TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
						TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
								- TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS
										.toHours(millisUntilFinished)),
						TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
								- TimeUnit.MINUTES
										.toSeconds(TimeUnit.MILLISECONDS
												.toMinutes(millisUntilFinished)));
				tvTime.setText(time);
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
	 * Sets all four backgrounds back to the neutral drawable, undoing the right and wrong marks
	 * from onClick.
	 */
	private void buttonClearBackground() {
		btnAnswer1.setBackgroundResource(R.drawable.btn_quess_click);
		btnAnswer2.setBackgroundResource(R.drawable.btn_quess_click);
		btnAnswer3.setBackgroundResource(R.drawable.btn_quess_click);
		btnAnswer4.setBackgroundResource(R.drawable.btn_quess_click);
	}

	/**
	 * Waits WAIT_TIME, with the marked answers still on screen, then on the UI thread either shows
	 * quesList at qid or, once qid reaches the length of the question array, ends the round as the
	 * countdown's onFinish does and clears the ShowAdLevel1 flag 400 ms later.
	 */
	private void NextQuestion() {
		waitTimer = new Timer();
		waitTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The bound is the length of the string array, not the size of quesList,
						// so quesList must hold at least that many questions.
						if (qid < question.length) {
							currentquestion = quesList.get(qid);
							btnAnswer1.setVisibility(Button.VISIBLE);
							btnAnswer2.setVisibility(Button.VISIBLE);
							btnAnswer3.setVisibility(Button.VISIBLE);
							btnAnswer4.setVisibility(Button.VISIBLE);
							buttonClearBackground();
							// setQuestionView fills the buttons before showAnimation slides them
							// in.
							setQuestionView();
							showAnimation();
						} else {
							btnAnswer1.clearAnimation();
							btnAnswer2.clearAnimation();
							btnAnswer3.clearAnimation();
							btnAnswer4.clearAnimation();

							gameTimer.reset();
							countdownTimer.cancel();
							waitTimer.cancel();

							// Read after any save just above is skipped; addScoreToDatabase runs
							// only for a new best, and showDialog reads the key again.
							scroreplay = prefs.getInt("SCORE_LEVEL1", 0);
							if (score > scroreplay) {
								addScoreToDatabase();
							}
							// showDialog cancels the dialog builder and shows the result before
							// the flag below is written.
							showDialog();

							// A cancelled Timer rejects new tasks with IllegalStateException, so a
							// fresh Timer is needed here.
							waitTimer = new Timer();
							waitTimer.schedule(new TimerTask() {
								@Override
								public void run() {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											// ShowAdLevel1 is set to false only when it was true
											// at launch; the next launch reads false in onCreate.
											if (booleanshowAd) {
												SharedPreferences.Editor editor = getSharedPreferences(
														"MyPrefsFile", Context.MODE_PRIVATE).edit();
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
	 * Registers this activity for all four buttons; the question text gets its own listener in
	 * setQuestionView.
	 */
	public void setEventListener() {
		btnAnswer1.setOnClickListener(this);
		btnAnswer2.setOnClickListener(this);
		btnAnswer3.setOnClickListener(this);
		btnAnswer4.setOnClickListener(this);
	}

	/**
	 * Each case follows one pattern: vibrate, lock all four buttons, then compare the stored
	 * answer, trimmed and ignoring case, first against the tapped button's text and then against
	 * the others. A match on the tapped button adds a point and marks it; otherwise the tapped
	 * button is marked wrong and the matching one is marked and blinks. NextQuestion follows in
	 * every case.
	 */
	@Override
	public void onClick(View v) {
		// Set first, so a pause from here until the next setQuestionView resumes into NextQuestion
		// instead of unlocking this question.
		booleanAnswered = true;
		switch (v.getId()) {
		case R.id.btnanswer1:
			phoneVibrator();
			// Locked at once so a second tap cannot score the same question; setQuestionView
			// unlocks the buttons 600 ms after the next question appears.
			btnAnswer1.setClickable(false);
			btnAnswer2.setClickable(false);
			btnAnswer3.setClickable(false);
			btnAnswer4.setClickable(false);
			if (currentquestion.getANSWER().trim()
					.equalsIgnoreCase(answer1)) {
				// Pre-increment: score rises before the label is built, so going from 4 to 5 shows
				// point_en followed by :5.
				String text = String.valueOf(++score);
				tvPoint.setText(getString(R.string.point_en) + ":" + text);
				btnAnswer1
						.setBackgroundResource(R.drawable.btn_press_hover);
				if (booleanSound) {
					soundManager.playSound(sound[0]);
				}
			} else if (currentquestion.getANSWER().trim()
					.equalsIgnoreCase(answer2)) {
				btnAnswer1
						.setBackgroundResource(R.drawable.btn_press_wrong);
				btnAnswer2
						.setBackgroundResource(R.drawable.btn_press_hover);
				animationSlidCorrect = AnimationUtils.loadAnimation(
						getApplicationContext(),
						R.anim.blink);
				btnAnswer2.startAnimation(animationSlidCorrect);
				if (booleanSound) {
					soundManager.playSound(sound[1]);
				}
			} else if (currentquestion.getANSWER().trim()
					.equalsIgnoreCase(answer3)) {
				btnAnswer1
						.setBackgroundResource(R.drawable.btn_press_wrong);
				btnAnswer3
						.setBackgroundResource(R.drawable.btn_press_hover);
				animationSlidCorrect = AnimationUtils.loadAnimation(
						getApplicationContext(),
						R.anim.blink);
				btnAnswer3.startAnimation(animationSlidCorrect);
				if (booleanSound) {
					soundManager.playSound(sound[1]);
				}
			} else {
				btnAnswer1
						.setBackgroundResource(R.drawable.btn_press_wrong);
				btnAnswer4
						.setBackgroundResource(R.drawable.btn_press_hover);
				animationSlidCorrect = AnimationUtils.loadAnimation(
						getApplicationContext(),
						R.anim.blink);
				btnAnswer4.startAnimation(animationSlidCorrect);
				if (booleanSound) {
					soundManager.playSound(sound[1]);
				}
			}
			NextQuestion();
			break;

		case R.id.btnanswer2:
			phoneVibrator();
			btnAnswer1.setClickable(false);
			btnAnswer2.setClickable(false);
			btnAnswer3.setClickable(false);
			btnAnswer4.setClickable(false);
			if (currentquestion.getANSWER().trim()
					.equalsIgnoreCase(answer2)) {
				String text = String.valueOf(++score);
				tvPoint.setText(getString(R.string.point_en) + ":" + text);
				btnAnswer2
						.setBackgroundResource(R.drawable.btn_press_hover);

				if (booleanSound) {
					soundManager.playSound(sound[0]);
				}
			} else if (currentquestion.getANSWER().trim()
					.equalsIgnoreCase(answer1)) {
				btnAnswer1
						.setBackgroundResource(R.drawable.btn_press_hover);
				btnAnswer2
						.setBackgroundResource(R.drawable.btn_press_wrong);
				animationSlidCorrect = AnimationUtils.loadAnimation(
						getApplicationContext(),
						R.anim.blink);
				btnAnswer1.startAnimation(animationSlidCorrect);

				if (booleanSound) {
					soundManager.playSound(sound[1]);
				}
			} else if (currentquestion.getANSWER().trim()
					.equalsIgnoreCase(answer3)) {
				btnAnswer2
						.setBackgroundResource(R.drawable.btn_press_wrong);
				btnAnswer3
						.setBackgroundResource(R.drawable.btn_press_hover);
				animationSlidCorrect = AnimationUtils.loadAnimation(
						getApplicationContext(),
						R.anim.blink);
				btnAnswer3.startAnimation(animationSlidCorrect);
				if (booleanSound) {
					soundManager.playSound(sound[1]);
				}
			} else {
				btnAnswer2
						.setBackgroundResource(R.drawable.btn_press_wrong);
				btnAnswer4
						.setBackgroundResource(R.drawable.btn_press_hover);
				animationSlidCorrect = AnimationUtils.loadAnimation(
						getApplicationContext(),
						R.anim.blink);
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
			if (currentquestion.getANSWER().trim()
					.equalsIgnoreCase(answer3)) {
				String text = String.valueOf(++score);
				tvPoint.setText(getString(R.string.point_en) + ":" + text);
				btnAnswer3
						.setBackgroundResource(R.drawable.btn_press_hover);
				if (booleanSound) {
					soundManager.playSound(sound[0]);
				}
			} else if (currentquestion.getANSWER().trim()
					.equalsIgnoreCase(answer1)) {
				btnAnswer3
						.setBackgroundResource(R.drawable.btn_press_wrong);
				btnAnswer1
						.setBackgroundResource(R.drawable.btn_press_hover);
				animationSlidCorrect = AnimationUtils.loadAnimation(
						getApplicationContext(),
						R.anim.blink);
				btnAnswer1.startAnimation(animationSlidCorrect);
				if (booleanSound) {
					soundManager.playSound(sound[1]);
				}
			} else if (currentquestion.getANSWER().trim()
					.equalsIgnoreCase(answer2)) {
				btnAnswer3
						.setBackgroundResource(R.drawable.btn_press_wrong);
				btnAnswer2
						.setBackgroundResource(R.drawable.btn_press_hover);
				animationSlidCorrect = AnimationUtils.loadAnimation(
						getApplicationContext(),
						R.anim.blink);
				btnAnswer2.startAnimation(animationSlidCorrect);
				if (booleanSound) {
					soundManager.playSound(sound[1]);
				}
			} else {
				btnAnswer3
						.setBackgroundResource(R.drawable.btn_press_wrong);
				btnAnswer4
						.setBackgroundResource(R.drawable.btn_press_hover);
				animationSlidCorrect = AnimationUtils.loadAnimation(
						getApplicationContext(),
						R.anim.blink);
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
			if (currentquestion.getANSWER().trim()
					.equalsIgnoreCase(answer4)) {
				String text = String.valueOf(++score);
				tvPoint.setText(getString(R.string.point_en) + ":" + text);
				btnAnswer4
						.setBackgroundResource(R.drawable.btn_press_hover);

				if (booleanSound) {
					soundManager.playSound(sound[0]);
				}
			} else if (currentquestion.getANSWER().trim()
					.equalsIgnoreCase(answer1)) {
				btnAnswer4
						.setBackgroundResource(R.drawable.btn_press_wrong);
				btnAnswer1
						.setBackgroundResource(R.drawable.btn_press_hover);
				animationSlidCorrect = AnimationUtils.loadAnimation(
						getApplicationContext(),
						R.anim.blink);
				btnAnswer1.startAnimation(animationSlidCorrect);
				if (booleanSound) {
					soundManager.playSound(sound[1]);
				}
			} else if (currentquestion.getANSWER().trim()
					.equalsIgnoreCase(answer2)) {
				btnAnswer4
						.setBackgroundResource(R.drawable.btn_press_wrong);
				btnAnswer2
						.setBackgroundResource(R.drawable.btn_press_hover);
				animationSlidCorrect = AnimationUtils.loadAnimation(
						getApplicationContext(),
						R.anim.blink);
				btnAnswer2.startAnimation(animationSlidCorrect);
				if (booleanSound) {
					soundManager.playSound(sound[1]);
				}
			} else {
				btnAnswer4
						.setBackgroundResource(R.drawable.btn_press_wrong);
				btnAnswer3
						.setBackgroundResource(R.drawable.btn_press_hover);
				animationSlidCorrect = AnimationUtils.loadAnimation(
						getApplicationContext(),
						R.anim.blink);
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
		// displayInterstitial shows the ad only if one has loaded, and the result dialog is shown
		// after it at the end of this method.
		displayInterstitial();
		phoneVibrator();
		String textscore = String.valueOf(score);
		// scorelastplay is 0 here, so the saved last-play value equals this round's score.
		scorelastplay = 0;
		addScoreLastPlayToDatabase(score + scorelastplay);
		// The stars below come from the stored best score, read after any new best was saved,
		// while the grade further down comes from this round's score; for example, a best of 22
		// and a score of 12 show four and a half stars with the fail grade.
		scroreplay = prefs.getInt("SCORE_LEVEL1", 0);

		// Stars go up one step for each point from 15 to 23 and above; 13 and 14 get a half star,
		// and 12 or below gets zero stars.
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

		// The dialog shows this round's score, not the stored best.
		TextView tvscore = customDialog.findViewById(R.id.txt_score);
		tvscore.setText(getString(R.string.point_en) + ":" + textscore);
		TextView tvgrade = customDialog.findViewById(R.id.txt_grade);

		// Grade bands for this round: 0 to 12 fail in red, 13 to 19 medium, exactly 20 good, and
		// 21 and above pass. For example, 20 is not below 13 and not at most 19, so it lands on
		// good.
		if (score < 13) {
			tvgrade.setText(getString(R.string.fail_level_en));
			tvscore.setTextColor(getResources().getColor(R.color.red_wrong));
			tvgrade.setTextColor(getResources().getColor(R.color.red_wrong));
			if (booleanSound) {
				soundManager.playSound(sound[6]);
			}
		} else if (score <= 19) {
			tvgrade.setText(getString(R.string.medium_level_en));
			if (booleanSound) {
				soundManager.playSound(sound[5]);
			}
		} else if (score <= 20) {
			tvgrade.setText(getString(R.string.good_level_en));
			if (booleanSound) {
				soundManager.playSound(sound[5]);
			}
		} else {
			tvgrade.setText(getString(R.string.pass_level_en));
			if (booleanSound) {
				soundManager.playSound(sound[7]);
			}
		}

		((Button) customDialog.findViewById(R.id.btn_replay))
				.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (booleanSound) {
					soundManager.playSound(sound[2]);
				}
				// Replay finishes this instance and starts the same intent again, so the new
				// instance starts its own fields, questions and timers from scratch.
				customDialog.dismiss();
				finish();
				startActivity(getIntent());
				overridePendingTransition(R.anim.alpha, R.anim.alpha);
			}
		});

		((Button) customDialog.findViewById(R.id.btn_home))
				.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses the dialog and stops the timers; any exception here is printed, and
				// the move to MainActivity below still happens.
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

				Intent intent = new Intent(ActivityLevel1EN.this,
						MainActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.alpha, R.anim.alpha);
				finish();
			}
		});
		// The instance shown is the one that existed when this method began; the builder was
		// cancelled at the top, so nothing replaces it while it is open.
		customDialog.show();
	}

	private void showDialogResume() {
		// Back in the first second comes before the dialogs are first built, and is ignored.
		if (customDialogResume == null) {
			return;
		}
		// Pausing stops the countdown, the dialog builder and the newest pending delayed task,
		// while resumeTimer keeps the time left. With the builder stopped, a later showDialog uses
		// the dialog built before the pause.
		countdownTimer.cancel();
		timerTaskDialogShow.cancel();
		waitTimer.cancel();
		phoneVibrator();

		if (booleanSound) {
			soundManager.playSound(sound[3]);
		}

		TextView tvresum = customDialogResume
				.findViewById(R.id.btn_resum);

		tvresum.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				customDialogResume.dismiss();
				if (booleanSound) {
					soundManager.playSound(sound[2]);
				}
				// A new countdown starts from resumeTimer, because starting the old CountDownTimer
				// again would count from its full length.
				setupCountDownResume();
				countdownTimer.start();
				// Only the superclass onResume runs here.
				onResume();
				btnAnswer1.setVisibility(Button.VISIBLE);
				btnAnswer2.setVisibility(Button.VISIBLE);
				btnAnswer3.setVisibility(Button.VISIBLE);
				btnAnswer4.setVisibility(Button.VISIBLE);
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
				// Not yet answered: taps come back at once and any marks are cleared, with the
				// same question still on screen.
				btnAnswer1.setClickable(true);
				btnAnswer2.setClickable(true);
				btnAnswer3.setClickable(true);
				btnAnswer4.setClickable(true);
				buttonClearBackground();
			}
		});

		((TextView) customDialogResume.findViewById(R.id.btn_restart))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (booleanSound) {
							soundManager.playSound(sound[2]);
						}
						customDialogResume.dismiss();
						// Restart finishes this instance and launches the same intent, so the
						// round begins again from the first question.
						finish();
						startActivity(getIntent());
						overridePendingTransition(R.anim.alpha, R.anim.alpha);
					}
				});
		((TextView) customDialogResume.findViewById(R.id.btn_finish))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							if (customDialogResume != null
									&& customDialogResume.isShowing()) {
								customDialogResume.dismiss();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (booleanSound) {
							soundManager.playSound(sound[2]);
						}
						// Stops the countdown and the newest pending task before going to
						// MainActivity and finishing this screen.
						gameTimer.reset();
						countdownTimer.cancel();
						waitTimer.cancel();

						Intent intent = new Intent(getApplicationContext(),
								MainActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.alpha, R.anim.alpha);
						finish();
					}
				});
		customDialogResume.show();
	}

	private void showBannerAd() {
		// Builds a second AdView with banner size and the adUnitid unit, and points mAdView at it;
		// this view is not added to the layout, and no request is sent on it here.
		mAdView = new AdView(this);
		mAdView.setAdSize(AdSize.BANNER);
		mAdView.setAdUnitId(getString(R.string.adUnitid));
	}

	private void showInstitialAd() {
		// Requests one interstitial with the interid unit; mInterstitialAd is set when it loads
		// and cleared on failure.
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

	public void displayInterstitial() {
		// Shows only a loaded ad, over this activity; otherwise it logs that none is ready and the
		// caller goes on.
		if (mInterstitialAd != null) {
			mInterstitialAd.show(ActivityLevel1EN.this);
		} else {
			Log.d("TAG", "The interstitial ad wasn't ready yet.");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back shows the interstitial and the pause dialog, and goes no further: the default
		// handling would finish this screen behind the dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitApp();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void exitApp() {
		// The pause dialog is built and shown right after displayInterstitial returns.
		displayInterstitial();
		showDialogResume();
	}
}
