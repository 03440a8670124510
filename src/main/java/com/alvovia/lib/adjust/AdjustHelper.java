/*
 * Starts the Adjust SDK in production mode with the activity held by AppActivity, and tracks
 * events, some with revenue, whose callback parameters come from a JSON object string. init reads
 * AppActivity.getContext, so it belongs after the activity's onCreate.
 */
package com.alvovia.lib.adjust;

import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.alvovia.game.AppActivity;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Adjust 统计: the SDK is started by init, then events carry the key/value pairs of a JSON object
 * as callback parameters.
 */
public class AdjustHelper {

    static final String TAG = AdjustHelper.class.getSimpleName();

    public static void init(String appToken) {
        AdjustConfig config = new AdjustConfig(AppActivity.getContext(), appToken, AdjustConfig.ENVIRONMENT_PRODUCTION);
        Adjust.onCreate(config);
    }

    public static void postEvent(String eventToken, String jsonstr) {
        AdjustEvent event = new AdjustEvent(eventToken);
        addCallbackParameters(event, jsonstr);
        Adjust.trackEvent(event);
    }

    public static void postRechargeEvent(String eventToken, float revenue, String currency, String rechargeJsonstr) {
        AdjustEvent event = new AdjustEvent(eventToken);
        // The float revenue widens to the double that setRevenue takes; 2.5f gives 2.5 exactly.
        event.setRevenue(revenue, currency);
        addCallbackParameters(event, rechargeJsonstr);
        Adjust.trackEvent(event);
    }

    /**
     * A jsonstr that is not a JSON object adds no parameters.
     */
    static void addCallbackParameters(AdjustEvent event, String jsonstr) {
        try {
            JSONObject json = new JSONObject(jsonstr);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Each value is read as a string; if a read fails midway, the parameters added
                // before it stay on the event, which the caller still tracks.
                event.addCallbackParameter(key, json.getString(key));
            }
        } catch (Exception e) {
            Log.e(TAG, "event parameters are not a JSON object: " + jsonstr);
        }
    }
}
