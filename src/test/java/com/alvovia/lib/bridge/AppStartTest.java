/*
 * Checks what launching AppActivity leaves in place, and that the bridge map resolves each id to a
 * callee class whose first method, as reflection lists them, is call.
 */
package com.alvovia.lib.bridge;

import static org.junit.Assert.*;

import com.alvovia.game.AppActivity;
import com.alvovia.lib.bridge.CalleeWrapper.*;
import com.alvovia.lib.proxyHttp.ProxyHttpClient;
import com.google.gson.Gson;

import java.util.Map;

import org.junit.Test;

public class AppStartTest extends BridgeTestBase {

    @Test
    public void startKeepsActivityAndStartsHelpers() {
        assertSame(activity, AppActivity.getContext());
        assertNotNull(ProxyHttpClient.getRef());
        // "" until DeviceInfoHelper.init ran
        assertTrue(DeviceInfoGetNetworkInterfaces.call().contains("lo"));
    }

    @Test
    public void bridgeMapNamesACallForEachId() throws Exception {
        Map<String, String> map = new Gson().fromJson(BridgeHelper.loadBridgeMap(), Map.class);
        assertEquals(40, map.size());
        assertEquals("com.alvovia.lib.bridge.CalleeWrapper$getDeviceLanguageCallee@call", map.get("10"));
        for (String callee : map.values()) {
            // Dropping @call leaves a binary class name with $, which Class.forName needs for a
            // nested class; the callee string serves as the failure message.
            Class<?> aClass = Class.forName(callee.replace("@call", ""));
            assertEquals(callee, "call", aClass.getDeclaredMethods()[0].getName());
        }
    }
}
