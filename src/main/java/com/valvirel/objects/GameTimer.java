/*
 * Handler-based countdown that advances the activity's window progress in maxCount equal steps
 * over timeLimitMSec. It finishes the activity once every step has passed. start posts the first
 * step, each run reposts itself until the count is reached, and reset cancels the pending step and
 * zeroes both the progress and the count.
 */
package com.valvirel.objects;

import android.app.Activity;
import android.os.Handler;

public class GameTimer extends Handler implements Runnable {
    private final Activity mainActivity;
    private final int timeLimitMSec;
    private final int maxCount;
    private int count;

    public GameTimer(Activity activity) {
        this(activity, UtilGame.DEFAULT_TIME_LIMIT_MSEC, UtilGame.DEFAULT_MAX_COUNT);
    }

    public GameTimer(Activity activity, int timeLimitMSec, int maxCount) {
        activity.setProgressBarVisibility(true);
        activity.setProgress(0);
        this.mainActivity = activity;
        this.timeLimitMSec = timeLimitMSec;
        this.maxCount = maxCount;
    }

    @Override
    public void run() {
        if (count < maxCount) {
            count++;
            // Window progress runs from 0 to 10000. With the defaults, step 50 of 100 gives 5000,
            // and steps arrive every 601000 / 100 = 6010 ms.
            mainActivity.setProgress(count * 10000 / maxCount);
            postDelayed(this, timeLimitMSec / maxCount);
        } else {
            mainActivity.finish();
        }
    }

    public void start() {
        postDelayed(this, timeLimitMSec / maxCount);
    }

    public void reset() {
        removeCallbacks(this);
        mainActivity.setProgress(0);
        count = 0;
    }
}
