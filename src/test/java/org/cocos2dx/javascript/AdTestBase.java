package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.function.BooleanSupplier;

/** Starts AppActivity as the host does; the managers it created are then tested with the stand-ins answering. */
@RunWith(RobolectricTestRunner.class)
public abstract class AdTestBase {
    AppActivity activity;
    /** The engine's root layout: AdClass's banner container is its child 0, AdClass1's child 1. */
    FrameLayout root;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        root = (FrameLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @After
    public void noImage() {
        System.clearProperty(MMFeedAd.IMAGE_URL_PROPERTY);
    }

    /** Runs what is posted to the main thread: the stand-in SDK's answers among it. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits up to 10 s for work that a background thread hands to the main thread. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            idle();
        }
    }

    /** The replies to the game's scripts for one call index, as the engine stand-in logged them. */
    static List<String> replies(int index) {
        List<String> replies = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge")) {
            if (item.msg.contains("wwhd.javaCallJs(" + index + ",")) {
                replies.add(item.msg);
            }
        }
        return replies;
    }

    static String reply(int index, String result) {
        return "window.setTimeout(function(){window.wwhd && wwhd.javaCallJs(" + index + "," + result + ");},500)";
    }

    static long logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.contains(text)).count();
    }

    /** Milliseconds until the one task of a timer runs. */
    static long delayOf(Timer timer) throws ReflectiveOperationException {
        Field queueField = Timer.class.getDeclaredField("queue");
        queueField.setAccessible(true);
        Object queue = queueField.get(timer);
        Field tasksField = queue.getClass().getDeclaredField("queue");
        tasksField.setAccessible(true);
        TimerTask task = ((TimerTask[]) tasksField.get(queue))[1];
        return task.scheduledExecutionTime() - System.currentTimeMillis();
    }
}
