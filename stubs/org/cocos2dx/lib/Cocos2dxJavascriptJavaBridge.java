/*
 * Stand-in for the Cocos engine's script bridge, which no registry serves: there is no JavaScript
 * engine here, so a script handed to it is written to the Android log and evaluated nowhere.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static void evalString(String value) {
        Log.i("Cocos2dxJavascriptJavaBridge", value);
    }
}
