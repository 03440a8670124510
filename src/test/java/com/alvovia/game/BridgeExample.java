/*
 * Runs bridge calls, given as a JSON array in the calls system property, against a
 * Robolectric-started AppActivity and prints their return values and the scripts they evaluated.
 */
package com.alvovia.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alvovia.lib.bridge.BridgeHelper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.lang.reflect.Method;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The JavaScript side's part: mvn -q test -Dtest=BridgeExample -Dcalls='[[10],[11,"hello"],[26,7]]'.
 * Each call is a bridge id or "Class@method", then its arguments.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeExample {

    @Test
    public void run() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        Map<String, String> bridgeMap = new Gson().fromJson(BridgeHelper.loadBridgeMap(), Map.class);
        for (var element : JsonParser.parseString(System.getProperty("calls", "[]")).getAsJsonArray()) {
            JsonArray call = element.getAsJsonArray();
            String target = call.get(0).getAsString();
            // An id such as 10 is looked up in the bridge map, and a target not in it is taken as
            // written; the part before @ is the class and the part after it the method.
            String[] name = bridgeMap.getOrDefault(target, target).split("@");
            for (Method method : Class.forName(name[0]).getDeclaredMethods()) {
                // Every declared method with that name and argument count is invoked statically,
                // so overloads of equal arity each run.
                if (!method.getName().equals(name[1]) || method.getParameterCount() != call.size() - 1) continue;
                Class<?>[] types = method.getParameterTypes();
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    // For [11,"hello"], hello is converted by Gson to the type of the single
                    // parameter.
                    args[i] = new Gson().fromJson(call.get(i + 1), types[i]);
                }
                method.setAccessible(true);
                System.out.println(target + " returned " + method.invoke(null, args));
            }
        }
        // About two seconds of idling and sleeping lets answers posted to the main thread run
        // before the log is read.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge")) {
            System.out.println("script: " + item.msg);
        }
    }
}
