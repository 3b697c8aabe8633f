/*
 * Stand-in for the mediation ad SDK (the SDK can't be had here): what every placement loader of it
 * shares. A load answers once, posted to the main thread: with one ad built for the placement id,
 * or, where that id is empty, with an error. Each answer is written to the log.
 */
package com.xiaomi.ad.mediation;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.Consumer;

public abstract class MMAdPlacement {
    private static final String TAG = "MMAdSdk";
    private static final int ERROR_NO_PLACEMENT = 40001;

    protected final String placementId;

    protected MMAdPlacement(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void onCreate() {
    }

    protected void answer(final Runnable loaded, final Consumer<MMAdError> failed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                MMAdError error = new MMAdError(ERROR_NO_PLACEMENT, "no placement id");
                Log.d(TAG, "load failed: " + error);
                failed.accept(error);
            } else {
                Log.d(TAG, "loaded an ad for " + placementId);
                loaded.run();
            }
        });
    }

    /** The view that banner and template ads put into their container: the placement's name. */
    protected TextView adView(ViewGroup container) {
        TextView view = new TextView(container.getContext());
        view.setText("Ad: " + placementId);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x1E, 0x5A, 0xA0));
        return view;
    }
}
