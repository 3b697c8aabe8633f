/*
 * The game's activity, the one the Android host launches. On top of the engine's activity it
 * creates both ad managers on the engine's root layout and starts them, hands the activity's
 * resume and pause on to them, and records the events they report.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;

import java.util.Map;

public class AppActivity extends Cocos2dxActivity {
    private static final String TAG = "AppActivity";

    AdClass adClass;
    AdClass1 adClass1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adClass = new AdClass(this, mFrameLayout);
        adClass.initAd(false);
        adClass1 = new AdClass1(this, mFrameLayout);
        adClass1.initAd(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        adClass.onResume();
        adClass1.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        adClass.onPause();
        adClass1.onPause();
    }

    /**
     * Records a game event, such as "Ad_Reward_Any_Finish" from the ad managers, with its values
     * (null for none) in the log.
     */
    public void recoreEvent(String event, Map<String, String> values) {
        Log.i(TAG, "event " + event + " " + values);
    }
}
