package com.valvirel.khmervowelquiz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches the app on Robolectric as a phone would, from SplashScreenActivity, waits out
 * its 2.5 s timer and prints the screen that opened next with the texts it shows.
 * Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void launch() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Longer than the splash's 2.5 s wait, which runs on a real thread. idle then runs what it
        // posted to the main looper.
        Thread.sleep(3000);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        Class<? extends Activity> opened = Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class);
        // Built from the started intent, so the screen gets whatever extras the splash put in it.
        Activity screen = Robolectric.buildActivity(opened, next).setup().get();
        System.out.println("Opened: " + screen.getClass().getSimpleName());
        printTexts(screen.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        // Buttons are TextViews too, so their labels print. Invisible and gone views are skipped.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
