/*
 * Checks the start-up, language, main menu and settings screens on Robolectric: what each one
 * saves and which screen it opens next. All tests go through the app's shared preferences file, so
 * values committed just before building an activity are the ones its onCreate reads. The next
 * screen is judged by the class name in the intent the activity started; that activity is never
 * built here.
 */
package com.valvirel.khmervowelquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.valvirel.english.ActivityLevel1EN;
import com.valvirel.english.ActivityLevel2EN;
import com.valvirel.english.ActivityLevel3EN;
import com.valvirel.objects.SharedPreferenceSave;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 1 to 4: launch, language choice, main menu and settings. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences(SharedPreferenceSave.MY_PREFS_NAME, Context.MODE_PRIVATE);

    /**
     * getNextStartedActivity removes the intent it returns from the shadow's record, so two calls
     * on one activity look at two different starts.
     */
    private static String nextScreen(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Builds and resumes a splash screen and waits out its wall-clock timer with a real sleep. It
     * then idles the main looper so the work that timer posted runs; by then the splash must have
     * finished itself.
     */
    private String launch() throws InterruptedException {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Thread.sleep(2700);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        return nextScreen(splash);
    }

    @Test
    public void launchOpensLanguageScreenFirstThenMainMenu() throws InterruptedException {
        // A nonzero count before launch is expected back at 0 afterwards.
        prefs.edit().putInt("numbershowads", 4).commit();
        // With no language saved yet, the first screen after the splash is the language choice.
        assertEquals(LanguageActivity.class.getName(), launch());
        assertEquals(0, prefs.getInt("numbershowads", -1));

        // This splash is destroyed before its wait ends. The second launch below sleeps long
        // enough for its timer to fire, and the check after it expects no start recorded.
        Activity left = Robolectric.buildActivity(SplashScreenActivity.class).setup().pause().stop().destroy().get();
        prefs.edit().putInt("KH-EN", 1).commit();
        assertEquals(MainActivity.class.getName(), launch());
        assertNull("a splash left before its wait ends opens nothing", shadowOf(left).getNextStartedActivity());
    }

    @Test
    public void launchCountsOpensUntilTheFifthThenStops() {
        // Only create runs here and nothing waits for a timer; the test follows the "openapp"
        // counter. From 3, one create stores 4. The next brings it to 0 and sets "blater". Later
        // creates leave it at 0, even after "brateapp" and "blater" are set back to false.
        prefs.edit().putBoolean("blater", false).putInt("openapp", 3).commit();
        Robolectric.buildActivity(SplashScreenActivity.class).create();
        assertEquals(4, prefs.getInt("openapp", -1));
        assertFalse(prefs.getBoolean("blater", true));

        Robolectric.buildActivity(SplashScreenActivity.class).create();
        assertEquals(0, prefs.getInt("openapp", -1));
        assertTrue(prefs.getBoolean("blater", false));

        Robolectric.buildActivity(SplashScreenActivity.class).create();
        assertEquals(0, prefs.getInt("openapp", -1));

        prefs.edit().putBoolean("brateapp", false).putBoolean("blater", false).commit();
        Robolectric.buildActivity(SplashScreenActivity.class).create();
        assertEquals(0, prefs.getInt("openapp", -1));
    }

    @Test
    public void languageChoiceIsSavedAndOpensMainMenu() {
        // Each pair is a button id and the "KH-EN" value that button must save.
        int[][] choices = {{R.id.btnkhmer, 1}, {R.id.btnenglish, 2}};
        for (int[] choice : choices) {
            Activity language = Robolectric.buildActivity(LanguageActivity.class).setup().get();
            language.findViewById(choice[0]).performClick();
            assertEquals(choice[1], prefs.getInt("KH-EN", 0));
            assertEquals(MainActivity.class.getName(), nextScreen(language));
            assertTrue(language.isFinishing());
        }
        // The last choice left "KH-EN" at 2, so a new language screen shows the English title.
        Activity english = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        assertEquals(english.getString(R.string.language_title_en),
                ((TextView) english.findViewById(R.id.txtlanguage_title)).getText().toString());
    }

    @Test
    public void playOpensTheQuizOfTheSavedLevelAndLanguage() {
        // Each case is the saved "KH-EN", the saved "RdNumber" and the quiz class expected. {0, 7}
        // shows that no language and an out-of-range level fall back to the Khmer level 1 screen;
        // {2, 0} shows that English with level 0 opens English level 1.
        Object[][] cases = {
                {1, 1, ActivityLevel1.class}, {1, 2, ActivityLevel2.class}, {1, 3, ActivityLevel3.class},
                {0, 7, ActivityLevel1.class}, {2, 1, ActivityLevel1EN.class},
                {2, 2, ActivityLevel2EN.class}, {2, 3, ActivityLevel3EN.class}, {2, 0, ActivityLevel1EN.class}};
        for (Object[] c : cases) {
            prefs.edit().putInt("KH-EN", (Integer) c[0]).putInt("RdNumber", (Integer) c[1]).commit();
            Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.btnplay).performClick();
            assertEquals("KH-EN " + c[0] + ", level " + c[1], ((Class<?>) c[2]).getName(), nextScreen(main));
        }
    }

    @Test
    public void mainMenuOpensSettingsWithLabelsInTheSavedLanguage() {
        // Nothing in this test has written "KH-EN" yet, so Khmer labels are expected.
        Activity khmer = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(khmer.getString(R.string.main_play),
                ((TextView) khmer.findViewById(R.id.btnplay)).getText().toString());
        khmer.findViewById(R.id.btnsetting).performClick();
        assertEquals(SettingClass.class.getName(), nextScreen(khmer));

        prefs.edit().putInt("KH-EN", 2).commit();
        Activity english = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(english.getString(R.string.main_play_en),
                ((TextView) english.findViewById(R.id.btnplay)).getText().toString());
        assertEquals(english.getString(R.string.setting_title_en),
                ((TextView) english.findViewById(R.id.btnsetting)).getText().toString());
    }

    @Test
    public void settingsSaveTogglesAndLevelInBothLanguages() {
        for (int language : new int[]{1, 2}) {
            // clear also removes "RdNumber", so the settings screen must open with the normal
            // level checked.
            prefs.edit().clear().putInt("KH-EN", language).commit();
            Activity setting = Robolectric.buildActivity(SettingClass.class).setup().get();
            assertTrue(((RadioButton) setting.findViewById(R.id.rdnormal)).isChecked());
            String title = ((TextView) setting.findViewById(R.id.txtsetting)).getText().toString();
            assertEquals(setting.getString(language == 2 ? R.string.setting_title_en : R.string.setting_title), title);

            // Each toggle is read back with default true, so a false result proves the click wrote
            // false.
            setting.findViewById(R.id.togglebtnSound).performClick();
            assertFalse(prefs.getBoolean("toggleButton", true));
            setting.findViewById(R.id.togglebtnVibrator).performClick();
            assertFalse(prefs.getBoolean("toggleButtonVibrator", true));

            // Hard, medium and normal save 3, 2 and 1; going from hard down to normal shows that
            // each click overwrites the last.
            setting.findViewById(R.id.rdhard).performClick();
            assertEquals(3, prefs.getInt("RdNumber", 0));
            setting.findViewById(R.id.rdmedium).performClick();
            assertEquals(2, prefs.getInt("RdNumber", 0));
            setting.findViewById(R.id.rdnormal).performClick();
            assertEquals(1, prefs.getInt("RdNumber", 0));

            setting.findViewById(R.id.btnback_setting).performClick();
            assertTrue(setting.isFinishing());
            assertEquals(MainActivity.class.getName(), nextScreen(setting));
        }
        // A saved 3 must check the hard button when the screen opens.
        prefs.edit().putInt("RdNumber", 3).commit();
        Activity setting = Robolectric.buildActivity(SettingClass.class).setup().get();
        assertTrue(((RadioButton) setting.findViewById(R.id.rdhard)).isChecked());
        setting.findViewById(R.id.txtlanguage).performClick();
        assertEquals(LanguageActivity.class.getName(), nextScreen(setting));
    }
}
