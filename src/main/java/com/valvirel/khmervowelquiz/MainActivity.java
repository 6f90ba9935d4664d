package com.valvirel.khmervowelquiz;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.valvirel.english.ActivityLevel1EN;
import com.valvirel.english.ActivityLevel2EN;
import com.valvirel.english.ActivityLevel3EN;
import com.valvirel.objects.SharedPreferenceSave;

/**
 * Main menu: play opens the quiz of the saved level in the saved language; settings opens
 * SettingClass. The screens it opens come back here with a fresh MainActivity, so it finishes.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private SharedPreferences prefs;
    private Button btnPlay, btnSetting;
    /**
     * Read once in onCreate. 2 means English, and anything else, including 0 when nothing is
     * saved, means Khmer.
     */
    private int checklangaugeNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        prefs = getSharedPreferences(SharedPreferenceSave.MY_PREFS_NAME, Context.MODE_PRIVATE);
        checklangaugeNumber = prefs.getInt("KH-EN", 0);

        btnPlay = findViewById(R.id.btnplay);
        btnSetting = findViewById(R.id.btnsetting);
        if (checklangaugeNumber == 2) {
            btnPlay.setText(R.string.main_play_en);
            btnSetting.setText(R.string.setting_title_en);
        }
        btnPlay.setOnClickListener(this);
        btnSetting.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnplay:
                startActivity(new Intent(MainActivity.this, levelActivity()));
                break;
            case R.id.btnsetting:
                startActivity(new Intent(MainActivity.this, SettingClass.class));
                break;
        }
        // Runs for any click, so the menu is finished behind whichever screen was opened.
        overridePendingTransition(R.anim.alpha, R.anim.alpha);
        finish();
    }

    /**
     * The quiz of the saved "RdNumber"; anything but 2 or 3 counts as level 1, as in SettingClass.
     */
    private Class<?> levelActivity() {
        boolean english = checklangaugeNumber == 2;
        // An unset level reads as 1. Any value other than 2 or 3, such as 0 or 7, also gives level
        // 1.
        switch (prefs.getInt("RdNumber", 1)) {
            case 2:
                return english ? ActivityLevel2EN.class : ActivityLevel2.class;
            case 3:
                return english ? ActivityLevel3EN.class : ActivityLevel3.class;
            default:
                return english ? ActivityLevel1EN.class : ActivityLevel1.class;
        }
    }
}
