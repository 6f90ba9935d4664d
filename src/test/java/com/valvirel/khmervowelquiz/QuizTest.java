/*
 * Runs the same checks on each of the six quiz screens, parameterized by screen class, round
 * length in seconds and whether the screen reads the English bank. The screens run real
 * java.util.Timer threads, so the tests pair Thread.sleep, which lets those threads fire, with
 * main looper idling, which runs what they post. idleFor advances the looper clock and so runs
 * down the countdown. What a screen shows is compared with the first row of its question bank,
 * private members are reached by reflection, and sound is checked by counting started MediaPlayer
 * shadows.
 */
package com.valvirel.khmervowelquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.valvirel.database.DatabaseHelperKorKhorTest;
import com.valvirel.database.DatabaseHelperVowelTestEn;
import com.valvirel.english.ActivityLevel1EN;
import com.valvirel.english.ActivityLevel2EN;
import com.valvirel.english.ActivityLevel3EN;
import com.valvirel.objects.Question;
import com.valvirel.objects.SharedPreferenceSave;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;

/** Jobs 5 to 8 on each of the six quiz screens: a round, the result dialog and the pause. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class QuizTest {

    /**
     * The four option buttons, in the order option() scans them.
     */
    private static final int[] ANSWERS = {R.id.btnanswer1, R.id.btnanswer2, R.id.btnanswer3, R.id.btnanswer4};

    /**
     * Each row holds the test name, the screen, its starting countdown in seconds and whether it
     * is an English screen. The tests idle one second past that countdown to end a round.
     */
    @Parameters(name = "{0}")
    public static List<Object[]> screens() {
        return Arrays.asList(new Object[][]{
                {ActivityLevel1.class.getSimpleName(), ActivityLevel1.class, 601, false},
                {ActivityLevel2.class.getSimpleName(), ActivityLevel2.class, 361, false},
                {ActivityLevel3.class.getSimpleName(), ActivityLevel3.class, 241, false},
                {ActivityLevel1EN.class.getSimpleName(), ActivityLevel1EN.class, 601, true},
                {ActivityLevel2EN.class.getSimpleName(), ActivityLevel2EN.class, 361, true},
                {ActivityLevel3EN.class.getSimpleName(), ActivityLevel3EN.class, 241, true}});
    }

    private final Class<? extends Activity> screen;
    private final int seconds;
    private final boolean english;
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences(SharedPreferenceSave.MY_PREFS_NAME, Context.MODE_PRIVATE);
    private Activity quiz;
    private Question first;
    /**
     * One shadow per MediaPlayer the screen creates, added by the listener set in setUp.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    public QuizTest(String name, Class<? extends Activity> screen, int seconds, boolean english) {
        this.screen = screen;
        this.seconds = seconds;
        this.english = english;
    }

    @Before
    public void setUp() {
        // Every data source reports a 500 ms length and no preparation delay, so players prepare
        // and start without a real audio file.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /** The screen's timers are real threads: stop its dialog builder and let the rest run out here. */
    @After
    public void tearDown() throws Exception {
        ((Timer) field("timerTaskDialogShow")).cancel();
        // The sleep gives the other timer threads time to fire, and the idle runs what they
        // posted, before the next test starts.
        Thread.sleep(1300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Object field(String name) throws Exception {
        Field field = screen.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(quiz);
    }

    /** Opens the screen and lets its first question, its sound and its dialogs come (real timers). */
    private void open() throws InterruptedException {
        quiz = Robolectric.buildActivity(screen).setup().get();
        settle();
    }

    /**
     * The 1600 ms sleep lets the screen's timers post the first question and the idle shows it.
     * The first row of the bank in the screen's language then becomes first, the question every
     * check below answers.
     */
    private void settle() throws InterruptedException {
        Thread.sleep(1600);
        shadowOf(Looper.getMainLooper()).idle();
        // getAllQuestions orders rows by id, so get(0) is the first row inserted.
        DatabaseHelperKorKhorTest bank = english ? new DatabaseHelperVowelTestEn(quiz) : new DatabaseHelperKorKhorTest(quiz);
        first = bank.getAllQuestions().get(0);
        bank.close();
    }

    private boolean onQuestion(int number) {
        // Matches, for example, "2 " followed by the "question of" text in the screen's language.
        return text(R.id.txtallquestion).contains(number + " " + string(R.string.question_of, R.string.question_of_en));
    }

    private long playing() {
        return players.stream().filter(p -> p.getState() == ShadowMediaPlayer.State.STARTED).count();
    }

    /** Presses and releases back, as a phone does. */
    private void back() {
        // An activity handles back on key up after seeing the key down, so both events are needed.
        quiz.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        quiz.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private String text(int id) {
        return ((TextView) quiz.findViewById(id)).getText().toString();
    }

    /**
     * With true, returns the button showing the first question's answer; with false, the first
     * button in ANSWERS order that does not. It fails if the buttons don't show that question.
     */
    private View option(boolean right) {
        String answer = first.getANSWER();
        for (int id : ANSWERS) {
            if (text(id).equals(answer) == right) {
                return quiz.findViewById(id);
            }
        }
        throw new AssertionError("no such option");
    }

    /**
     * Returns the resource id the view's background was inflated from, so backgrounds can be
     * compared with R.drawable ids.
     */
    private static int drawable(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private static TextView dialogText(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    private String string(int khmer, int english) {
        return quiz.getString(this.english ? english : khmer);
    }

    @Test
    public void roundScoresRightTapAndEndsWithResultDialog() throws Exception {
        open();
        // The options are compared as sets, so the buttons may show them in any order.
        assertEquals(new HashSet<>(Arrays.asList(first.getOPTA(), first.getOPTB(), first.getOPTC(), first.getOPTD())),
                new HashSet<>(Arrays.asList(text(ANSWERS[0]), text(ANSWERS[1]), text(ANSWERS[2]), text(ANSWERS[3]))));
        assertTrue(text(R.id.txtallquestion).contains(string(R.string.question_of, R.string.question_of_en)));
        // The sound starts on a later timer, so one more sleep is needed before exactly one player
        // is in the started state.
        Thread.sleep(1300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the question's sound plays", 1, playing());
        quiz.findViewById(R.id.txtquestion).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a tap on the question plays it again", 2, playing());

        View right = option(true);
        right.performClick();
        // A right tap adds one point at once and gives the button the hover background.
        assertEquals(string(R.string.point, R.string.point_en) + ":1", text(R.id.txtpoint));
        assertEquals(R.drawable.btn_press_hover, drawable(right));

        // Idling one second past the countdown ends the round. With 1 point, the dialog shows the
        // fail grade and zero stars, and 1 is stored under both score keys.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds + 1));
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result.isShowing());
        assertEquals(string(R.string.fail_level, R.string.fail_level_en), dialogText(result, R.id.txt_grade).getText().toString());
        assertEquals(string(R.string.point, R.string.point_en) + ":1", dialogText(result, R.id.txt_score).getText().toString());
        assertEquals(R.drawable.zerostar, drawable(result.findViewById(R.id.txt_maxscore)));
        assertEquals(1, prefs.getInt("SCORE_LEVEL1", 0));
        assertEquals(1, prefs.getInt("addscorelastplay", 0));

        // Replay starts a new instance of the same screen class.
        result.findViewById(R.id.btn_replay).performClick();
        assertEquals(screen.getName(), shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
        // After another timer period, the private customDialog still holds the result dialog, so
        // no new dialog was built.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame("no dialog is built once the round is over", result, field("customDialog"));
        result.findViewById(R.id.btn_home).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongTapTurnsRedAndTheRightOneBlinks() throws Exception {
        // A saved best of 5 must survive a round that scores 0.
        prefs.edit().putInt("SCORE_LEVEL1", 5).commit();
        open();
        View wrong = option(false);
        View right = option(true);
        // A wrong tap turns that button red, gives the right one the hover background and a blink
        // animation, and adds no point.
        wrong.performClick();
        assertEquals(R.drawable.btn_press_wrong, drawable(wrong));
        assertEquals(R.drawable.btn_press_hover, drawable(right));
        assertNotNull(right.getAnimation());
        assertEquals(string(R.string.point, R.string.point_en) + ":0", text(R.id.txtpoint));

        // The 2200 ms sleep lets the next-question timer fire: question 2 shows and the wrong
        // button's background is reset.
        Thread.sleep(2200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(onQuestion(2));
        assertEquals(R.drawable.btn_quess_click, drawable(wrong));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds + 1));
        assertEquals(5, prefs.getInt("SCORE_LEVEL1", 0));
    }

    @Test
    public void backPausesTheCountdownAndResumesFromTheTimeLeft() throws Exception {
        // The screen is built without settle, so back arrives before the pause dialog exists and
        // must not finish the screen.
        quiz = Robolectric.buildActivity(screen).setup().get();
        back(); // before the pause dialog is first built: nothing to show yet
        assertFalse(quiz.isFinishing());
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        String left = text(R.id.txtduration);
        View right = option(true);
        right.performClick();

        back();
        assertFalse("the quiz stays open behind its pause dialog", quiz.isFinishing());
        Dialog pause = ShadowDialog.getLatestDialog();
        assertNotNull(pause.findViewById(R.id.btn_resum));
        // Thirty seconds of looper time with the pause dialog up must leave the time text
        // unchanged.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(left, text(R.id.txtduration));

        pause.findViewById(R.id.btn_resum).performClick();
        assertFalse("the question answered before the pause takes no second answer", right.isClickable());
        // Five seconds before the pause plus three after make eight, so a 601-second screen should
        // read about 593, within one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        String resumed = text(R.id.txtduration);
        assertNotEquals(left, resumed);
        assertEquals(seconds - 8, toSeconds(resumed), 1);
        Thread.sleep(2200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the next question follows", onQuestion(2));

        // A second back shows the pause dialog again; its finish button opens the main menu and
        // closes the quiz.
        back();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_finish).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
        assertTrue(quiz.isFinishing());
    }

    /**
     * Turns "H:M:S" into seconds; for example, "0:09:53" gives 9 × 60 + 53 = 593. The text must
     * have three parts.
     */
    private static int toSeconds(String time) {
        String[] parts = time.split(":");
        return Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + Integer.parseInt(parts[2]);
    }

    /** The stars follow the saved best score, the grade this round's score. */
    @Test
    public void resultDialogStarStepsAndGradeBounds() throws Exception {
        open();
        // Pairs of saved best score and star drawable, where neighbouring pairs mark the steps.
        // For example, 12 gives no star, 13 and 14 give half a star, 15 gives one star and 23
        // gives five stars.
        Object[][] stars = {{12, R.drawable.zerostar}, {13, R.drawable.halfstar}, {14, R.drawable.halfstar},
                {15, R.drawable.onestar}, {16, R.drawable.onehalfstar}, {20, R.drawable.threehalfstar},
                {22, R.drawable.fourhalfstar}, {23, R.drawable.fivestar}};
        for (Object[] step : stars) {
            prefs.edit().putInt("SCORE_LEVEL1", (Integer) step[0]).commit();
            // The round score stays 0, so only the saved best changes from one dialog to the next.
            Dialog result = showDialogFor(0);
            assertEquals("best " + step[0], (int) (Integer) step[1], drawable(result.findViewById(R.id.txt_maxscore)));
        }
        // Grade bounds for the round score: 12 fails, 13 to 19 are medium, 20 is good and 21
        // passes.
        Object[][] grades = {{12, string(R.string.fail_level, R.string.fail_level_en)},
                {13, string(R.string.medium_level, R.string.medium_level_en)},
                {19, string(R.string.medium_level, R.string.medium_level_en)},
                {20, string(R.string.good_level, R.string.good_level_en)},
                {21, string(R.string.pass_level, R.string.pass_level_en)}};
        for (Object[] grade : grades) {
            Dialog result = showDialogFor((Integer) grade[0]);
            assertEquals("score " + grade[0], grade[1], dialogText(result, R.id.txt_grade).getText().toString());
        }
    }

    /**
     * Sets the private score and calls the private showDialog directly, with no round played, then
     * returns the newest dialog.
     */
    private Dialog showDialogFor(int score) throws Exception {
        Field field = screen.getDeclaredField("score");
        field.setAccessible(true);
        field.setInt(quiz, score);
        Method show = screen.getDeclaredMethod("showDialog");
        show.setAccessible(true);
        show.invoke(quiz);
        return ShadowDialog.getLatestDialog();
    }
}
