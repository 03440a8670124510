/*
 * Runs HTTP GET requests that bypass any system proxy and hands each result to script code through
 * CallJsUtils, using a numeric callback code. init creates the single instance, stopping the
 * previous instance's thread if there was one, and it must run before getRef returns anything but
 * null. doGetWithoutProxy queues the request on a dedicated HandlerThread, so the network I/O
 * never runs on the caller's thread and requests run one at a time in the order they were posted.
 * A success, a non-200 status and an exception each lead to a callback carrying an HttpResult.
 */
package com.alvovia.lib.proxyHttp;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Base64;
import android.util.Log;

import com.alvovia.lib.common.JsonBeans;
import com.alvovia.lib.myTools.CallJsUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.cocos2dx.lib.Cocos2dxActivity;

public class ProxyHttpClient {

    private static String TAG = ProxyHttpClient.class.getName();

    Cocos2dxActivity _ctx;
    private HandlerThread _handlerThread;
    private Handler _handler;

    private static ProxyHttpClient _ref;
    public static void init(Cocos2dxActivity ctx) {
        // Quitting the old looper stops its thread, and any requests still queued on it are
        // dropped.
        if (_ref != null) _ref.destroy();
        _ref = new ProxyHttpClient(ctx);
    }

    public static ProxyHttpClient getRef() {
        return _ref;
    }

    ProxyHttpClient(Cocos2dxActivity ctx) {
        _ctx = ctx;
        // The thread must be started before getLooper is called; getLooper blocks until the looper
        // exists.
        _handlerThread = new HandlerThread("proxyHttp");
        _handlerThread.start();
        _handler = new Handler(_handlerThread.getLooper());
    }

    void destroy() {
        if (_handlerThread != null) _handlerThread.quit();
    }

    /* 
    发起一个不使用系统代理的http请求 args["url"] 请求的url String, args["funcCode"] 请求完成后调用js的回调函数code Number
    */
    public void doGetWithoutProxy(final String url, final int funcCode){
        // The method returns at once; the request runs later on the proxyHttp thread.
        _handler.post(new Runnable() {
            @Override
            public void run() {
                doGetWithoutProxyImpl(url, funcCode);
            }
        });
    }

    void doGetWithoutProxyImpl(String url, int funcCode){
        // If no activity is set, the request ends here and no callback is sent.
        if (_ctx == null) {
            Log.e(TAG, "ctx not inited");
            return;
        }
        HttpURLConnection conn = null;
        try {
            URL _url = new URL(url);
            // Proxy.NO_PROXY makes the connection go direct even when a system or JVM proxy is
            // configured.
            conn = (HttpURLConnection) _url.openConnection(Proxy.NO_PROXY);
            conn.setRequestMethod("GET");
            // getResponseCode sends the request. Only 200 counts as success, so other 2xx codes
            // such as 204 take the branch with errCode -2.
            int httpCode = conn.getResponseCode();
            if (httpCode == 200) {
                // InputStreamReader without a charset decodes with the platform default (UTF-8 on
                // Android), and buildResult encodes the text back to UTF-8.
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                char[] buff = new char[1024];
                int len;
                // Read in blocks, not lines, so the body keeps its line breaks.
                while ((len = reader.read(buff)) != -1) {
                    sb.append(buff, 0, len);
                }
                reader.close();
    
                HttpResult ret = buildResult(0, httpCode, sb.toString());
                CallJsUtils.callJsWithFunctionCode(_ctx, funcCode, ret);
            } else {
                HttpResult ret = buildResult(-2, httpCode, null);
                CallJsUtils.callJsWithFunctionCode(_ctx, funcCode, ret);
            }
        } catch (Exception e) {
            // Any exception, such as a malformed URL or a connect or read failure, reports errCode
            // -1 with httpCode 0.
            HttpResult ret = buildResult(-1, 0, null);
            CallJsUtils.callJsWithFunctionCode(_ctx, funcCode, ret);
        } finally {
            // This runs on every path and releases the connection after the callback has been
            // made.
            if (conn != null) conn.disconnect();
        }
    }

    /**
     * 构建Result数据。
     * @param errCode 错误码
     * @param httpCode 响应http状态码
     * @param responseText 返回消息内容
     */
    HttpResult buildResult(int errCode, int httpCode, String responseText) {
        HttpResult result = new HttpResult();
        result.errCode = errCode;
        result.httpCode = httpCode;
        // Null and empty text both give an empty responseB64, so a 200 response with an empty body
        // looks the same as an error with no body.
        if (responseText == null || responseText.length() == 0) {
            result.responseB64 = "";
        } else {
            byte[] responseBytes = responseText.getBytes(StandardCharsets.UTF_8);
            // NO_WRAP keeps the Base64 on one line; for example "hi" becomes "aGk=" with no
            // trailing newline.
            result.responseB64 = Base64.encodeToString(responseBytes, Base64.NO_WRAP);
        }
        return result;
    }

    /**
     * 回调给JS的响应结果类
     */
    class HttpResult extends JsonBeans {
        /**
         * Set to 0 on success, -1 on an exception and -2 on a non-200 status by
         * doGetWithoutProxyImpl.
         */
        int errCode;
        int httpCode;
        String responseB64;
    }
}
