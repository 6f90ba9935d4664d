package com.valvirel.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valvirel.objects.Question;

import java.util.ArrayList;
import java.util.List;

/**
 * The Khmer question bank: one question for each of the 24 Khmer dependent vowels, its options
 * written on the base letter អ.
 */
public class DatabaseHelperKorKhorTest extends SQLiteOpenHelper {
    /**
     * onCreate runs only when the database file is new, so rows built from changed arrays appear
     * only after this version is raised and onUpgrade rebuilds the table.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_QUEST = "questions";

    /** The raw sound of each vowel, in bank order; level1_question lists the same names. */
    static final String[] SOUNDS = {"vowel_aa", "vowel_e", "vowel_ei", "vowel_oe", "vowel_eu",
            "vowel_o", "vowel_ou", "vowel_uo", "vowel_aeu", "vowel_oeua", "vowel_ie", "vowel_ay",
            "vowel_ae", "vowel_ai", "vowel_ao", "vowel_au", "vowel_om", "vowel_am", "vowel_aam",
            "vowel_ah", "vowel_eh", "vowel_oh", "vowel_ayh", "vowel_aoh"};
    /**
     * VOWELS[i] is the answer to SOUNDS[i], so the two arrays must keep the same length and order.
     */
    private static final String[] VOWELS = {"អា", "អិ", "អី", "អឹ", "អឺ", "អុ", "អូ", "អួ", "អើ",
            "អឿ", "អៀ", "អេ", "អែ", "អៃ", "អោ", "អៅ", "អុំ", "អំ", "អាំ", "អះ", "អិះ", "អុះ", "អេះ", "អោះ"};

    /**
     * The array is kept, not copied. It needs at least SOUNDS.length distinct entries, since
     * options[i] is each answer and four neighbours must differ.
     */
    private final String[] options;

    public DatabaseHelperKorKhorTest(Context context) {
        this(context, "korkhortest.db", VOWELS);
    }

    /** A bank with the same sounds, its options written as the given texts, in SOUNDS order. */
    DatabaseHelperKorKhorTest(Context context, String databaseName, String[] options) {
        super(context, databaseName, null, DATABASE_VERSION);
        this.options = options;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_QUEST + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "question TEXT, opta TEXT, optb TEXT, optc TEXT, optd TEXT, answer TEXT)");
        // Each question offers its own vowel and the next three, the answer at a place that
        // moves from question to question.
        for (int i = 0; i < SOUNDS.length; i++) {
            String[] opts = new String[4];
            for (int k = 0; k < 4; k++) {
                // With k = 0 the answer lands at index i % 4, and the next three follow, wrapping.
                // For i = 22: opta gets options[0], optb options[1], optc options[22] and optd
                // options[23].
                opts[(i + k) % 4] = options[(i + k) % options.length];
            }
            db.execSQL("INSERT INTO " + TABLE_QUEST
                            + " (question, opta, optb, optc, optd, answer) VALUES (?, ?, ?, ?, ?, ?)",
                    new Object[]{SOUNDS[i], opts[0], opts[1], opts[2], opts[3], options[i]});
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_QUEST);
        onCreate(db);
    }

    public List<Question> getAllQuestions() {
        List<Question> quesList = new ArrayList<Question>();
        SQLiteDatabase db = getReadableDatabase();
        // ORDER BY id returns rows in insertion order, which is SOUNDS order. An empty table gives
        // an empty list.
        Cursor cursor = db.rawQuery("SELECT question, opta, optb, optc, optd, answer FROM "
                + TABLE_QUEST + " ORDER BY id", null);
        while (cursor.moveToNext()) {
            quesList.add(new Question(cursor.getString(0), cursor.getString(1),
                    cursor.getString(2), cursor.getString(3), cursor.getString(4),
                    cursor.getString(5)));
        }
        cursor.close();
        return quesList;
    }
}
