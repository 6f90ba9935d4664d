/*
 * Holds the preferences file name that the activities open, plus BoomPlay.
 */
package com.valvirel.objects;

public class SharedPreferenceSave {
    public static final String MY_PREFS_NAME = "MyPrefsFile";
    public static final int BoomPlay = 3;
}
