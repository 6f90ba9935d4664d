/*
 * Shared game constants: the time limits and step count used by GameTimer, and the preference keys
 * for per-level scores, with a separate set of keys for English.
 */
package com.valvirel.objects;

public class UtilGame {
    /**
     * Works out to 601000 ms; the level 2 and level 3 limits below work out to 361000 and 241000
     * ms.
     */
    public static final int DEFAULT_TIME_LIMIT_MSEC = (60 * 10 + 1) * 1000;
    public static final int DEFAULT_TIME_LEVEL2_MSEC = (36 * 10 + 1) * 1000;
    public static final int DEFAULT_TIME_LEVEL3_MSEC = (24 * 10 + 1) * 1000;
    public static final int DEFAULT_MAX_COUNT = 100;

    public static final String SCORE_LEVEL1="SCORE_LEVEL1";
    public static final String SCORE_LEVEL2 = "SCORE_LEVEL2";
    public static final String SCORE_LEVEL3 = "SCORE_LEVEL3";
    public static final String SCORE_LEVEL1En="SCORE_LEVEL1En";
    public static final String SCORE_LEVEL2En = "SCORE_LEVEL2En";
    public static final String SCORE_LEVEL3En = "SCORE_LEVEL3En";

    public static final String SHOW_AD_LEVEL1 = "ShowAdLevel1";
}
