/*
 * Splash screen that shows a progress bar for WAIT_TIME and then routes either to the language
 * screen or to the main screen. On creation it reads its counters from shared preferences, resets
 * "numbershowads" to 0 and advances the rate-app open counter. A Timer thread waits out the delay
 * and then posts the routing back onto the UI thread.
 */
package com.valvirel.khmervowelquiz;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.valvirel.objects.SharedPreferenceSave;

import java.util.Timer;
import java.util.TimerTask;

public class SplashScreenActivity extends AppCompatActivity {

    private static final int WAIT_TIME = 2500; // in milliseconds

    private Timer waitTimer;
    SharedPreferences.Editor editor;
    private SharedPreferences prefs;

    private SharedPreferenceSave sharedPreferenceSave;

    private boolean booleanRateApp,booleanLater;
    private int numbernew, numberOPenApp,numertoShowAd,checklangaugeNumber;

    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        progressBar = findViewById(R.id.sp_progressbar);

        sharedPreferenceSave = new SharedPreferenceSave();
        prefs = this.getSharedPreferences(SharedPreferenceSave.MY_PREFS_NAME, Context.MODE_PRIVATE);
        //Get from shareprefernce
        booleanRateApp = prefs.getBoolean("brateapp", true);
        booleanLater = prefs.getBoolean("blater", true);
        numberOPenApp = prefs.getInt("openapp",0);
        numertoShowAd = prefs.getInt("numbershowads", 0);
        checklangaugeNumber = prefs.getInt("KH-EN",0);

        /*Make a new preferences editor*/
        SharedPreferences.Editor editor = getSharedPreferences(SharedPreferenceSave.MY_PREFS_NAME, MODE_PRIVATE).edit();
        editor.putInt("numbershowads",0);
        editor.commit();

        // Opens are counted only while "brateapp" is true and "blater" is false. For example, a
        // saved count of 4 becomes 5, which resets it to 0 and sets "blater" back to true, and
        // that stops the counting while it stays true.
        if (booleanRateApp) {
            if (!booleanLater) {
                /*Edit preference to add new data*/
                editor.putInt("openapp",++numberOPenApp);
                /*Commit the edits!*/
                editor.commit();

                if (numberOPenApp == 5){
                    numbernew = 0;
                    /*Edit preference to add new data*/
                    editor.putInt("openapp", numbernew);
                    editor.putBoolean("blater", true);
                    /*Commit the edits!*/
                    editor.commit();
                }
            }
        }
        waitTimer = new Timer();
        waitTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // A TimerTask runs on the Timer's background thread, and starting activities or
                // changing views must happen on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startMainActivity();
                    }
                });
            }
        }, WAIT_TIME);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left before the wait ends opens no screen, and its timer thread ends.
        waitTimer.cancel();
    }

    /**
     * Open the language screen if no language is chosen yet, otherwise the MainActivity.
     */
    private void startMainActivity() {

        // 0 is the default when "KH-EN" was never saved, meaning no language has been picked yet.
        if(checklangaugeNumber == 0){
            startActivity(new Intent(SplashScreenActivity.this,LanguageActivity.class));
        }
        else{
            startActivity(new Intent(SplashScreenActivity.this, MainActivity.class));
        }

        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_in);
        progressBar.setVisibility(View.GONE);
        finish();
    }

}
