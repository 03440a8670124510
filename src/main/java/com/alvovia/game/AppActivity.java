/*
 * Runs the game activity, keeps it in a static field that static bridge methods read through
 * getContext, and passes it to the device-info and proxy HTTP helpers on creation; systemShare
 * sends text to the platform share chooser.
 */
package com.alvovia.game;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.alvovia.lib.deviceinfo.DeviceInfoHelper;
import com.alvovia.lib.proxyHttp.ProxyHttpClient;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity. The bridge's static methods reach it through getContext.
 */
public class AppActivity extends Cocos2dxActivity {

    private static final String TAG = AppActivity.class.getSimpleName();

    /**
     * Set in onCreate, so getContext answers null before the first onCreate and the latest created
     * activity after it.
     */
    private static AppActivity _context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _context = this;
        DeviceInfoHelper.init(this);
        ProxyHttpClient.init(this);
    }

    public static AppActivity getContext() {
        return _context;
    }

    /**
     * 使用系统分享文本。
     * @param shareText 分享的文本。
     */
    public static void systemShare(String shareText) {
        Log.v(TAG, "systemShare");
        AppActivity ctx = getContext();

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, shareText);
        // resolveActivity finds whether any app takes a text/plain ACTION_SEND; if none does, a
        // toast is posted to the UI thread instead of opening the chooser.
        if (intent.resolveActivity(ctx.getPackageManager()) != null) {
            ctx.startActivity(Intent.createChooser(intent, null));
        } else {
            ctx.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ctx, "No app available to share the text", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
