package com.alvovia.lib.bridge;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alvovia.game.AppActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Launches the game's activity and reads what the engine stand-in was handed. */
@RunWith(RobolectricTestRunner.class)
public abstract class BridgeTestBase {
    AppActivity activity;

    @Before
    public void launch() {
        // setup runs onCreate, so AppActivity.getContext is this activity.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** Runs the main looper until a script holding text was evaluated, and returns it. */
    static String script(String text) throws InterruptedException {
        // Up to 200 rounds of 25 ms, about 5 s. The log is searched after every idle.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge")) {
                if (item.msg.contains(text)) return item.msg;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no script with " + text);
    }

    /** The value that callJsWithFunctionCode handed back under id. */
    static String answer(int id) throws InterruptedException {
        String js = script("Callback'](" + id + ",");
        // Skips "](" plus the id plus ",", which is 4 characters for id 7, and cuts the last two
        // characters.
        return js.substring(js.indexOf("](" + id + ",") + 3 + String.valueOf(id).length(), js.length() - 2);
    }
}
