package com.valvirel.database;

import android.content.Context;

/**
 * The English question bank: the same 24 vowel sounds as the Khmer bank, its options written in
 * Latin letters.
 */
public class DatabaseHelperVowelTestEn extends DatabaseHelperKorKhorTest {
    /**
     * Same order as SOUNDS. Its own database file keeps these rows apart from the Khmer bank.
     */
    private static final String[] ROMANIZED = {"aa", "e", "ei", "oe", "eu", "o", "ou", "uo", "aeu",
            "oeua", "ie", "ay", "ae", "ai", "ao", "au", "om", "am", "aam", "ah", "eh", "oh", "ayh", "aoh"};

    public DatabaseHelperVowelTestEn(Context context) {
        super(context, "voweltesten.db", ROMANIZED);
    }
}
