package com.valvirel.objects;

/**
 * One quiz question: QUESTION is the name of the raw sound that is asked, OPTA to OPTD the four
 * options shown, ANSWER the text of the right option.
 */
public class Question {
    /**
     * Final and set only in the constructor, so a Question never changes once built.
     */
    private final String QUESTION;
    private final String OPTA, OPTB, OPTC, OPTD;
    private final String ANSWER;

    /**
     * The answer is matched by text against the options, not by position, so the four options must
     * differ.
     */
    public Question(String question, String opta, String optb, String optc, String optd, String answer) {
        QUESTION = question;
        OPTA = opta;
        OPTB = optb;
        OPTC = optc;
        OPTD = optd;
        ANSWER = answer;
    }

    public String getQUESTION() {
        return QUESTION;
    }

    public String getOPTA() {
        return OPTA;
    }

    public String getOPTB() {
        return OPTB;
    }

    public String getOPTC() {
        return OPTC;
    }

    public String getOPTD() {
        return OPTD;
    }

    public String getANSWER() {
        return ANSWER;
    }
}
