/*
 * Drives the Adjust callees and checks the last message logged under the Adjust tag, which shows
 * the tracked event's token, revenue, currency and callback parameters.
 */
package com.alvovia.lib.bridge;

import static org.junit.Assert.*;

import com.alvovia.lib.bridge.CalleeWrapper.*;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class AdjustCalleeTest extends BridgeTestBase {

    private static String lastEvent() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Adjust");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void eventsCarryTheJsonParametersAndRevenue() {
        adjustInitCallee.call("appToken1");
        adjustPostEventCallee.call("ev1", "{\"level\":\"3\",\"mode\":\"pvp\"}");
        // postEvent sets no revenue, so revenue and currency print null.
        assertEquals("event tracked: token=ev1 revenue=null currency=null parameters={level=3, mode=pvp}", lastEvent());
        adjustPostRechargeEventCallee.call("ev2", 2.5f, "USD", "{\"order\":\"o1\"}");
        assertEquals("event tracked: token=ev2 revenue=2.5 currency=USD parameters={order=o1}", lastEvent());
        // A parameter string that is not JSON still tracks the event, with an empty parameter map.
        adjustPostEventCallee.call("ev3", "not json");
        assertEquals("event tracked: token=ev3 revenue=null currency=null parameters={}", lastEvent());
    }
}
