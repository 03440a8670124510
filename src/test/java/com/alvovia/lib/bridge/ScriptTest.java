/*
 * Runs Java-to-script bridge calls, JSON bean serialisation, signing-key hashing and small helpers
 * under Robolectric. Each bridge check expects the script text that the stub bridge writes to the
 * Android log. Checks go through the script(...) helper inherited from BridgeTestBase, which takes
 * a fragment of the expected script and sometimes returns the full text. The rtmp test only drives
 * the calls and looks for their scripts. The other tests compare exact strings.
 */
package com.alvovia.lib.bridge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import com.alvovia.lib.beans.*;
import com.alvovia.lib.myTools.ApkTools;
import com.alvovia.lib.myTools.CallJsUtils;
import com.alvovia.lib.utils.Tools;
import com.alvovia.lib.utils.Utils;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class ScriptTest extends BridgeTestBase {

    @Test
    public void rtmpNotifications() throws Exception {
        // Each notify call must leave a matching onNativeCallScript line. Info and error carry
        // their code as a quoted string, and prepared and completion carry the literal 'null'.
        Tools.notifyRtmpInfo(3);
        Tools.notifyRtmpError(-5);
        Tools.notifyRtmpPrepared();
        Tools.notifyRtmpCompletion();
        script("window.onNativeCallScript('notifyRtmpInfo','3')");
        script("window.onNativeCallScript('notifyRtmpError','-5')");
        script("window.onNativeCallScript('notifyRtmpPrepared','null')");
        script("window.onNativeCallScript('notifyRtmpCompletion','null')");
    }

    @Test
    public void scriptByIdAndByName() throws Exception {
        CallJsUtils.onNativeCallScript(activity, 0, 1, "none");
        CallJsUtils.onNativeCallScript(activity, 8, 1, "none");
        // The newline in the payload must come out as "a-b" in the script. The numeric argument
        // must be quoted ('101').
        CallJsUtils.onNativeCallScript(activity, NativeMethodType.line_onLoginEvent, 101, "a\nb");
        // The embedded double quotes must be backslash-escaped inside the script's string
        // argument. The 0 must stay unquoted.
        CallJsUtils.onNativeCallScriptByMethodName(activity, "onPaid", 0, "say \"hi\"");
        // A list is passed as a JSON array to a generic onNativeFunctionNameCallback, with the
        // target name as the first argument.
        CallJsUtils.callJsWithFunctionName(activity, "onList", Arrays.asList(1, 2));
        assertEquals("if(window[\"line_onLoginEvent\"]){window[\"line_onLoginEvent\"]('101',\"a-b\")}",
                script("line_onLoginEvent"));
        assertEquals("if(window[\"onPaid\"]){window[\"onPaid\"](0,\"say \\\"hi\\\"\")}", script("onPaid"));
        assertEquals("if(window['onNativeFunctionNameCallback']){window['onNativeFunctionNameCallback'](\"onList\",[1,2])}",
                script("onList"));
        // Five calls above leave only three entries under the bridge's log tag.
        assertEquals(3, ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge").size());
    }

    @Test
    public void beansAsJson() {
        // Keys must appear in constructor-argument order, spelled as asserted.
        assertEquals("{\"facebookUid\":\"u1\",\"facebookToken\":\"t1\"}", new FaceBookTokenInfo("u1", "t1").object2Jsonstr());
        assertEquals("{\"linekUid\":\"u2\",\"lineToken\":\"t2\"}", new LineTokenInfo("u2", "t2").object2Jsonstr());
        IAPTokenListInfo tokens = new IAPTokenListInfo();
        // An empty list still serialises its array field as [].
        assertEquals("{\"tokenInfoList\":[]}", tokens.object2Jsonstr());
        tokens.add(new IAPTokenInfo("pkg", "p1", "tok", "o1"));
        String token = "{\"packageName\":\"pkg\",\"productId\":\"p1\",\"purchaseToken\":\"tok\",\"serviceOrderId\":\"o1\"}";
        assertEquals("{\"tokenInfoList\":[" + token + "]}", tokens.object2Jsonstr());
        // Adding an equal token a second time keeps both entries, so duplicates are not merged.
        tokens.add(new IAPTokenInfo("pkg", "p1", "tok", "o1"));
        assertEquals("{\"tokenInfoList\":[" + token + "," + token + "]}", tokens.object2Jsonstr());
        IAProductListInfo products = new IAProductListInfo();
        assertEquals("{\"productInfoList\":[]}", products.object2Jsonstr());
        products.add(new IAProductInfo("p1", "Gems", "100 gems", "$0.99"));
        String product = "{\"productId\":\"p1\",\"title\":\"Gems\",\"description\":\"100 gems\",\"price\":\"$0.99\"}";
        assertEquals("{\"productInfoList\":[" + product + "]}", products.object2Jsonstr());
        products.add(new IAProductInfo("p1", "Gems", "100 gems", "$0.99"));
        assertEquals("{\"productInfoList\":[" + product + "," + product + "]}", products.object2Jsonstr());
        // The error code is rendered as its decimal text.
        assertEquals("55", NativeMethodErrorCode.int2String(NativeMethodErrorCode.googlePlayConsumeError));
    }

    @Test
    public void signingKeyHashes() throws Exception {
        PackageInfo info = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
        // The Signature(String) constructor reads hex, so these are the two bytes 01 02 and the
        // single byte ff. getHashKey must return one entry per signature, in array order, each
        // ending in a newline.
        info.signatures = new Signature[] {new Signature("0102"), new Signature("ff")};
        // Base64 of the SHA-1 of the bytes 01 02 and ff
        assertEquals(Arrays.asList("DKYj4oVfLHXIQq0wL+gg5BtNGX0=\n", "heUyceFABvAmWSHQLU1zbNxYCws=\n"), ApkTools.getHashKey(activity));
    }

    @Test
    public void helpers() throws Exception {
        // early in a second the milliseconds still take three digits
        while (System.currentTimeMillis() % 1000 >= 50) Thread.sleep(1);
        // The expected form is ten digits of epoch seconds, a dot, then three digits of
        // milliseconds.
        assertTrue(Utils.getTimeStampStr().matches("\\d{10}\\.\\d{3}"));
        assertEquals("{\"a\":\"b\"}", Utils.map2json(Collections.singletonMap("a", "b")));
        assertEquals("[\"a\",\"b\"]", Utils.list2json(Arrays.asList("a", "b")));
        // The package name comes from the test build's application id.
        assertEquals("com.alvovia.game", Utils.getPackageName(activity));
    }
}
