/*
 * Lets the user choose the interface language. Each button stores a value under the shared
 * preference key "KH-EN" (2 for English, 1 otherwise), then replaces this screen with the main
 * menu. The title takes its English text only when the value already saved is 2. With nothing
 * saved, the read gives 0 and the layout's own title stays.
 */
package com.valvirel.khmervowelquiz;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valvirel.objects.SharedPreferenceSave;

/**
 * Language screen: Khmer saves "KH-EN" as 1, English as 2, then the main menu opens in its place.
 */
public class LanguageActivity extends AppCompatActivity implements View.OnClickListener {

    private SharedPreferences prefs;
    private Button btnKhmer, btnEnglish;
    private TextView textViewTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);

        prefs = getSharedPreferences(SharedPreferenceSave.MY_PREFS_NAME, Context.MODE_PRIVATE);
        textViewTitle = findViewById(R.id.txtlanguage_title);
        if (prefs.getInt("KH-EN", 0) == 2) {
            textViewTitle.setText(R.string.language_title_en);
        }

        btnKhmer = findViewById(R.id.btnkhmer);
        btnEnglish = findViewById(R.id.btnenglish);
        btnKhmer.setOnClickListener(this);
        btnEnglish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        SharedPreferences.Editor editor = getSharedPreferences(SharedPreferenceSave.MY_PREFS_NAME, MODE_PRIVATE).edit();
        // Only the two buttons have this listener, so any id but the English button's counts as
        // the Khmer choice and saves 1.
        editor.putInt("KH-EN", v.getId() == R.id.btnenglish ? 2 : 1);
        editor.commit();

        startActivity(new Intent(LanguageActivity.this, MainActivity.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_in);
        // Finishing drops this screen, so back from the main menu does not return to it.
        finish();
    }
}
