/*
 * Entry points that script code calls to send asynchronous GET and POST requests through
 * UrlRequester. Each call wraps its numeric callback code in an okhttp Callback. On the okhttp
 * thread, the response or failure becomes a RequestResult and is passed to CallJsUtils with that
 * code. A success carries errCode 0, the HTTP status and the body as Base64; a transport failure
 * carries errCode -1, and a failure while reading the body carries -2. Every HTTP status,
 * including 4xx and 5xx, counts as a success here, so script code has to check httpCode.
 */
package com.alvovia.lib.url;

import android.util.Base64;
import android.util.Log;

import com.alvovia.game.AppActivity;
import com.alvovia.lib.common.JsonBeans;
import com.alvovia.lib.myTools.CallJsUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class UrlRequesterBridge {

    static final String TAG = UrlRequesterBridge.class.getSimpleName();

    /** Js回调参数类。 */
    static class RequestResult extends JsonBeans {
        /** 失败错误码 */
        public Integer errCode = null;
        /** 失败错误消息 */
        public String errMsg = null;
        /** 成功的HTTP响应码 */
        public Integer httpCode = null;
        /** 成功的HTTP响应存文本在B64编码。 */
        public String responseB64 = null;

        /**
         * Only errCode and errMsg are set; httpCode and responseB64 stay null and so mark the
         * result as an error.
         */
        public static RequestResult createErrorResult(int errCode, String errMsg) {
            RequestResult result = new RequestResult();
            result.errCode = errCode;
            result.errMsg = errMsg;
            return result;
        }
    }

    /* 
    发送get请求 
    args[url] 请求url, String;
    args[funcCode] 请求完成后的回调code, Number;
    */
    public static void doGet(String url, final int funcCode){
        Log.i(TAG, "doGet: " + url);
        Callback cb = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();

                try {
                    // Used for connection, timeout and cancellation failures. The exception detail
                    // is only printed and is not passed to script.
                    final RequestResult result = RequestResult.createErrorResult(-1, "Request failed.");
                    CallJsUtils.callJsWithFunctionCode(AppActivity.getContext(), funcCode, result);
                } catch (Exception errorConvert) {
                    errorConvert.printStackTrace();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    Log.i(TAG, "onResponse");
                    RequestResult result = response2result(response);
                    CallJsUtils.callJsWithFunctionCode(AppActivity.getContext(), funcCode, result);
                } catch (Exception errorConvert) {
                    errorConvert.printStackTrace();
                    // Reached when reading or converting the body throws, which reports errCode
                    // -2.
                    RequestResult result = RequestResult.createErrorResult(-2, "Read response failed.");
                    CallJsUtils.callJsWithFunctionCode(AppActivity.getContext(), funcCode, result);
                }
            }
        };
        // The method returns immediately, and the callback fires later on an okhttp thread.
        UrlRequester.instance().doGet(url, cb);
    }

    /* 
    发送post请求 
    args[url] 请求url, String;
    args[content] 请求内容, String;
    args[mediaType] 请求mediaType, String;
    args[funcCode] 请求完成后的回调code, Number;
    */
    public static void doPost(String url, String content, String mediaType, final int funcCode){
        // The full URL and request body are written to the info log.
        Log.i(TAG, String.format(Locale.US, "doPost: %s | %s | %s", url, content, mediaType));
        Callback cb = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();

                try {
                    RequestResult result = RequestResult.createErrorResult(-1, "Request failed.");
                    CallJsUtils.callJsWithFunctionCode(AppActivity.getContext(), funcCode, result);
                } catch (Exception errorConvert) {
                    errorConvert.printStackTrace();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    Log.i(TAG, "onResponse");
                    RequestResult result = response2result(response);
                    CallJsUtils.callJsWithFunctionCode(AppActivity.getContext(), funcCode, result);
                } catch (Exception errorConvert) {
                    errorConvert.printStackTrace();
                    RequestResult result = RequestResult.createErrorResult(-2, "Read response failed.");
                    CallJsUtils.callJsWithFunctionCode(AppActivity.getContext(), funcCode, result);
                }
            }
        };
        // Same flow as doGet, except that content is sent as the request body with the given media
        // type.
        UrlRequester.instance().doPost(url, content, mediaType, cb);
    }

    /**
     * 将okhttp3 Response对象转换为本地Result对象。
     * 仅用于成功回调请求，错误回调请使用错误代码直接构造Result对象。
     */
    static RequestResult response2result(Response response) throws IOException {
        RequestResult result = new RequestResult();
        result.errCode = 0;
        // The status is stored as it is, so errCode 0 together with httpCode 404 is a normal
        // result.
        result.httpCode = response.code();
        ResponseBody respBody = response.body();
        // A null body leaves responseB64 null rather than empty.
        if (respBody != null) {
            // string() reads the whole body into memory and closes it. It decodes using the
            // response charset, with UTF-8 as the default, and the text is then encoded back to
            // UTF-8 before the Base64 step.
            String text = respBody.string();
            byte[] responseBytes = text.getBytes(StandardCharsets.UTF_8);
            result.responseB64 = Base64.encodeToString(responseBytes, Base64.NO_WRAP);
            Log.i(TAG, "responseB64:" + result.responseB64);
        }
        return result;
    }
}
