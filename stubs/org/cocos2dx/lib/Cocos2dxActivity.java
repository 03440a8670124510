/*
 * Stand-in for the Cocos engine's activity, which no registry serves: it has only the members this
 * project calls, and runs GL-thread work on the UI thread, as there is no renderer here.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
