/*
 * Stand-in for the Adjust SDK's configuration: only what AdjustHelper calls. The SDK is the client
 * of an ad-attribution service, which is not rebuilt here.
 */
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {

    public static final String ENVIRONMENT_PRODUCTION = "production";

    final Context context;
    final String appToken;
    final String environment;

    public AdjustConfig(Context context, String appToken, String environment) {
        this.context = context;
        this.appToken = appToken;
        this.environment = environment;
    }
}
