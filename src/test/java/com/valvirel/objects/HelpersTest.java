/*
 * Robolectric tests check four helper classes on a simulated Android runtime: sound playback
 * looked up by name, a timer that finishes its activity, Khmer text rendering, and a span that
 * styles text paint. The timer test advances the main looper by hand, so timer callbacks run only
 * while the test idles it. Each test builds its own objects and shares no state with the others.
 */
package com.valvirel.objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Looper;
import android.media.SoundPool;
import android.text.TextPaint;

import com.valvirel.khmervowelquiz.MainActivity;
import com.valvirel.khmervowelquiz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

/** Job 10: SoundManager, GameTimer, KhmerRender and TypefaceSpanToast. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void soundManagerPlaysByNameAndFailsOnAnUnknownName() throws Exception {
        SoundManager soundManager = new SoundManager(RuntimeEnvironment.getApplication());
        soundManager.addSound("sound_right", R.raw.sound_right);
        soundManager.playSound("sound_right");
        // Reflection reads the private mSoundPool so that Robolectric's shadow can report which
        // resource played, so renaming that field breaks this test.
        Field pool = SoundManager.class.getDeclaredField("mSoundPool");
        pool.setAccessible(true);
        assertTrue(shadowOf((SoundPool) pool.get(soundManager)).wasResourcePlayed(R.raw.sound_right));
        try {
            // A name never added must throw NullPointerException; a silent return reaches the
            // AssertionError, and any other exception type also fails the test.
            soundManager.playSound("sound_wrong");
            throw new AssertionError("an unknown name played");
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void gameTimerTicksThenFinishesItsActivityAndResetStopsIt() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GameTimer timer = new GameTimer(activity, 1000, 2);
        timer.start();
        // After 1000 ms of looper time the activity is still running, and a further 500 ms (1500
        // in total) must finish it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(activity.isFinishing());

        // A fresh activity is needed because the first one is already finishing.
        Activity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        GameTimer stopped = new GameTimer(other, 1000, 2);
        stopped.start();
        // Reset straight after start must cancel the countdown, so even 5 seconds of idling leaves
        // this activity running.
        stopped.reset();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(other.isFinishing());
    }

    @Test
    public void khmerRenderWithBlankTablesReturnsTheTextAsItWent() {
        KhmerRender render = new KhmerRender();
        assertEquals("សំណួរ អា", render.renderKhmer("សំណួរ អា"));
        assertEquals("Score", render.renderKhmer("Score"));
    }

    @Test
    public void typefaceSpanSetsTypefaceAndSubpixelOnMeasureAndDraw() {
        TypefaceSpanToast span = new TypefaceSpanToast(Typeface.MONOSPACE);
        TextPaint measure = new TextPaint();
        span.updateMeasureState(measure);
        TextPaint draw = new TextPaint();
        span.updateDrawState(draw);
        // Both the measure and the draw paint need the span's typeface and the subpixel flag,
        // which is tested by masking the flags.
        for (TextPaint paint : new TextPaint[]{measure, draw}) {
            assertEquals(Typeface.MONOSPACE, paint.getTypeface());
            assertTrue((paint.getFlags() & Paint.SUBPIXEL_TEXT_FLAG) != 0);
        }
    }
}
