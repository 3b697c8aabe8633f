/*
 * Stand-in for the Cocos2d-x engine's bridge into the JavaScript engine, which can't be had here:
 * it writes each script it is handed to the log, so a run shows every reply to the game's scripts.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    private static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static void evalString(String script) {
        Log.d(TAG, script);
    }
}
