/*
 * Sends results from Java to the game's script engine. Each public method builds a one-line script
 * that calls a global window function only if it is defined, then passes it to runOnGLThread so
 * that Cocos2dxJavascriptJavaBridge.evalString runs on the GL thread. The first two methods
 * serialize any object with Gson and call one of two fixed callback names with a numeric code or a
 * quoted name. The last two call a named or id-mapped function with an error code and a string
 * quoted through toJsString.
 */
package com.alvovia.lib.myTools;

import android.util.Log;

import com.alvovia.game.AppActivity;
import com.alvovia.lib.beans.NativeMethodType;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class CallJsUtils {
    static String TAG = CallJsUtils.class.getName();

    /**
     * Html 支持回调的函数名称, 回调时就用这两个function
     */
    static String FUNCTION_CODE_CALLBACK = "onNativeFunctionCodeCallback";
    static String FUNCTION_NAME_CALLBACK = "onNativeFunctionNameCallback";

    public static void callJsWithFunctionCode(Cocos2dxActivity activity, int funcCode, Object out4JsonData) {
        try {
            String jsonData = new GsonBuilder()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(out4JsonData);

            Log.v(TAG, "jsonData:" + jsonData);

            callJsWithFunctionCodeImpl(activity, funcCode, jsonData);
        } catch (Exception e) {
            Log.e(TAG, "json error");
        }
    }

    public static void callJsWithFunctionName(Cocos2dxActivity activity, String funName, Object out4JsonData) {
        try {
            String jsonData = new GsonBuilder()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(out4JsonData);

            callJsWithFunctionNameImpl(activity, funName, jsonData);

        } catch (Exception e) {
            Log.e(TAG, "json error");
        }
    }


    private static void callJsWithFunctionCodeImpl(Cocos2dxActivity activity, int funcCode, String jsonData) {
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // The JSON text goes in unquoted, as a script literal; e.g. code 3 with {"a":1}
                // gives window['onNativeFunctionCodeCallback'](3,{"a":1}).
                String js = String.format(Locale.US, "if(window['%s']){window['%s'](%d,%s)}",
                        FUNCTION_CODE_CALLBACK, FUNCTION_CODE_CALLBACK, funcCode, jsonData);

                Log.i(TAG, js);

                Cocos2dxJavascriptJavaBridge.evalString(js);
            }
        });
    }

    private static void callJsWithFunctionNameImpl(Cocos2dxActivity activity, String funName, String jsonData) {
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String js = String.format(Locale.US, "if(window['%s']){window['%s'](%s,%s)}",
                        FUNCTION_NAME_CALLBACK, FUNCTION_NAME_CALLBACK, toJsString(funName), jsonData);

                Log.i(TAG, js);

                Cocos2dxJavascriptJavaBridge.evalString(js);
            }
        });

    }

    /**
     * Calls the script function window[methodName](errCode, 'data') if it exists
     */
    public static void onNativeCallScriptByMethodName(final AppActivity activity, String methodName, int errCode, String data) {
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String name = toJsString(methodName);
                // The name is already a quoted string, so window[...] takes it without adding
                // quotes.
                String js = String.format(Locale.US, "if(window[%s]){window[%s](%d,%s)}",
                        name, name, errCode, toJsString(data));
                Log.i("CallJsUtils", js);
                Cocos2dxJavascriptJavaBridge.evalString(js);
            }
        });
    }

    /**
     * Looks up the script function name by id and calls it if it exists
     */
    public static void onNativeCallScript(final AppActivity activity, final int methodId, final int errCode, final String data) {
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String methodName = getMethodNameById(methodId);

                /** unknown method id */
                if (methodName == null) {
                    return;
                }

                // Newlines in data become hyphens before quoting, and the error code is passed as
                // a quoted string such as '0', unlike onNativeCallScriptByMethodName, which passes
                // a number.
                String textArea = data.replace('\n', '-');
                String name = toJsString(methodName);
                String js = String.format(Locale.US, "if(window[%s]){window[%s]('%d',%s)}",
                        name,
                        name, errCode, toJsString(textArea));

                Log.i(TAG, "callJs: " + js);
                Cocos2dxJavascriptJavaBridge.evalString(js);
            }
        });
    }


    private static String toJsString(String value) {
        // String.valueOf turns null into the text "null", so the result is always a quoted script
        // string; e.g. a"b becomes "a\"b".
        return new Gson().toJson(String.valueOf(value));
    }

    static String getMethodNameById(int id) {
        // Index 0 and ids at or past the list length are rejected; only ids 1 to length minus 1
        // map to a name, and all others log and return null.
        if (id > 0 && id < NativeMethodType.NativeMethodNameList.length) {
            return NativeMethodType.NativeMethodNameList[id];
        } else {
            Log.e(TAG, "getMethodNameById: The method id is not defined:" + id);
        }

        return null;
    }


}
