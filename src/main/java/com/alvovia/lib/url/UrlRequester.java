/*
 * Lazily created singleton that wraps one OkHttpClient and sends GET and POST requests
 * asynchronously. Results go to a Callback supplied by the caller, on okhttp's worker threads.
 * doGet and doPost only build the Request and then pass it to doRequest.
 */
package com.alvovia.lib.url;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class UrlRequester {

    static final String TAG = UrlRequester.class.getSimpleName();
    
    private static UrlRequester _instance = null;
    public static UrlRequester instance() {
        if (_instance == null) {
            _instance = new UrlRequester();
        }
        return _instance;
    }

    private final OkHttpClient _httpClient;

    private UrlRequester() {
        // All requests share this one client, so they reuse its connection pool and dispatcher.
        _httpClient = new OkHttpClient();
    }

    /* 
    发送get请求 args["url"] 请求的url String, args["callback"] 回调函数 Callback
    */
    void doGet(String url, Callback callback){
        final Request request = new Request.Builder().url(url).build();
        doRequest(request, callback);
    }


    /* 
    发送post请求 args["url"] 请求的url String, args["content"] 请求内容 String, args["mediaType"] ContentType值 String, args["callback"] 回调函数 Callback
    */
    void doPost(String url, String content, String mediaType, Callback callback){
        // MediaType.parse returns null for a string it cannot parse, and the body is then sent
        // without a content type.
        RequestBody requestBody = RequestBody.create(content, MediaType.parse(mediaType));
        final Request request = new Request.Builder().url(url).post(requestBody).build();
        doRequest(request, callback);
    }

    /* 
    执行请求 args["request"] Request对象 Request, args["callback"] 回调函数 Callback
    */
    void doRequest(Request request, Callback callback){
        // enqueue returns at once, and the callback runs later on an okhttp thread.
        _httpClient.newCall(request).enqueue(callback);
    }
}
