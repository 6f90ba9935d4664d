/*
 * Settings screen that reads and writes the app's shared preferences. It shows the sound and
 * vibration toggles and the difficulty radio group in the state saved under "toggleButton",
 * "toggleButtonVibrator" and "RdNumber", and commits each change as soon as the user makes it. The
 * "KH-EN" value is read once in onCreate before init, and init uses it to pick the English label
 * strings when it is 2 and the other set otherwise. Leaving by back, or by the language label,
 * starts another activity and finishes this one.
 */
package com.valvirel.khmervowelquiz;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

import com.valvirel.objects.SharedPreferenceSave;
import com.valvirel.objects.SoundManager;

public class SettingClass extends AppCompatActivity implements View.OnClickListener{

    private SharedPreferences prefs ;
    private SharedPreferenceSave sharedPreferenceSave;

    private RadioGroup radioGroup;
    private RadioButton radioButton,rdnormal, rdMedium,rdhard;
    private ToggleButton toggleButtonSound, toggleButtonVibrator;
    private Button btnBack;
    private int rdcheckedID;
    private SoundManager soundManager;
    private String[] sound;
    private TextView textViewSound,textViewVibrator,textViewSetting,textViewLanguage;
    private int checklangaugeNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        sharedPreferenceSave = new SharedPreferenceSave();
        prefs = getSharedPreferences(SharedPreferenceSave.MY_PREFS_NAME,Context.MODE_PRIVATE);
        // Gives 0 when no language has been saved; only 2 switches the labels below to English.
        checklangaugeNumber = prefs.getInt("KH-EN",0);
        soundManager = new SoundManager(this);
        //load sound from raw
        sound = getResources().getStringArray(R.array.array_sound);
        // Each name in array_sound is looked up as a raw resource id and preloaded into the
        // SoundManager under that same name.
        for(String musicID : sound) {
            int resSoundNum = getResources().getIdentifier(musicID, "raw", getPackageName());
            soundManager.addSound(musicID,resSoundNum);
        }

        init();
        setEvenlistener();
    }

    private void init(){
        textViewSetting = findViewById(R.id.txtsetting);
        textViewVibrator = findViewById(R.id.txtvibrator_setting);
        textViewSound = findViewById(R.id.txtsound_setting);

        textViewLanguage = findViewById(R.id.txtlanguage);
        textViewLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing right after the start removes this screen from the back stack.
                startActivity(new Intent(SettingClass.this,LanguageActivity.class));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_in);
                finish();
            }
        });

        //add value from string
        if(checklangaugeNumber != 2) {
            textViewVibrator.setText(getString(R.string.setting_shake));
            textViewSound.setText(getString(R.string.setting_voice));
            textViewSetting.setText(getString(R.string.setting_title));
        }
        else{
            textViewVibrator.setText(getString(R.string.setting_shake_en));
            textViewSound.setText(getString(R.string.setting_voice_en));
            textViewSetting.setText(getString(R.string.setting_title_en));
        }

        toggleButtonSound = findViewById(R.id.togglebtnSound);
        // Both toggles default to on when nothing has been saved yet.
        toggleButtonSound.setChecked(prefs.getBoolean("toggleButton", true));

        toggleButtonVibrator = findViewById(R.id.togglebtnVibrator);
        toggleButtonVibrator.setChecked(prefs.getBoolean("toggleButtonVibrator", true));

        btnBack = findViewById(R.id.btnback_setting);

        // rdcheckedID is still 0 here, so an unsaved level reads as 0, which the chain below
        // treats like 1 and checks the normal level.
        rdcheckedID = prefs.getInt("RdNumber", rdcheckedID);
        radioGroup = findViewById(R.id.radio);
        rdnormal = findViewById(R.id.rdnormal);
        rdMedium = findViewById(R.id.rdmedium);
        rdhard = findViewById(R.id.rdhard);

        // Only English swaps the level labels; otherwise the labels set in the layout stay as they
        // are.
        if(checklangaugeNumber == 2){
            rdnormal.setText(R.string.level1_en);
            rdMedium.setText(R.string.level2_en);
            rdhard.setText(R.string.level3_en);
        }

        // The check is set before setEvenlistener attaches the change listener, so loading the
        // screen writes nothing and shows no toast.
        if(rdcheckedID == 1)
            rdnormal.setChecked(true);
        else if(rdcheckedID == 2)
            rdMedium.setChecked(true);
        else if (rdcheckedID == 3)
            rdhard.setChecked(true);
        else
            rdnormal.setChecked(true);

    }

    private void setEvenlistener(){
        toggleButtonSound.setOnClickListener(this);
        toggleButtonVibrator.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        // The level is derived from the checked button's visible text, so either the Khmer or the
        // English label matches. For example, text equal to level2_en gives 2, and any text
        // matching neither level 1 nor level 2 falls through to 3.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int id = group.getCheckedRadioButtonId();
                radioButton = findViewById(id);

                String radioString = radioButton.getText().toString();
                int level;
                if (radioString.equalsIgnoreCase(getString(R.string.level1)) ||radioString.equalsIgnoreCase(getString(R.string.level1_en)))
                    level = 1;
                else if(radioString.equalsIgnoreCase(getString(R.string.level2)) ||radioString.equalsIgnoreCase(getString(R.string.level2_en)))
                    level = 2;
                else
                    level = 3;

                SharedPreferences.Editor editor = getSharedPreferences(SharedPreferenceSave.MY_PREFS_NAME, MODE_PRIVATE).edit();
                editor.putInt("RdNumber", level);
                // commit writes synchronously, so the level is stored before the toast appears.
                editor.commit();

                Toast.makeText(SettingClass.this,radioButton.getText(),Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {

        SharedPreferences.Editor editor = getSharedPreferences(SharedPreferenceSave.MY_PREFS_NAME, MODE_PRIVATE).edit();

        // Only the two toggles write to preferences. A ToggleButton flips its state before the
        // click listener runs, so isChecked already holds the new value.
        switch (v.getId()){
            case R.id.btnback_setting:
                onBackPressed();
                break;
            case R.id.togglebtnSound:
                editor.putBoolean("toggleButton", toggleButtonSound.isChecked());
                editor.commit();
                break;
            case R.id.togglebtnVibrator:
                editor.putBoolean("toggleButtonVibrator", toggleButtonVibrator.isChecked());
                editor.commit();
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes this activity, and MainActivity is then started
        // explicitly, so the system back key and btnBack both return there with the alpha
        // animation.
        super.onBackPressed();
        finish();
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        overridePendingTransition(R.anim.alpha, R.anim.alpha);
    }
}
