// Stand-in for the ads SDK (com.google.android.gms:play-services-ads), which is not served here.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

/** The error of a load that found no ad: there is no ad network here. */
public class LoadAdError {
    private LoadAdError() {
    }

    /** Every load here ends in this error, posted to the main thread. */
    public static void postNoFill(Consumer<LoadAdError> onFailure) {
        LoadAdError noFill = new LoadAdError();
        new Handler(Looper.getMainLooper()).post(() -> onFailure.accept(noFill));
    }
}
