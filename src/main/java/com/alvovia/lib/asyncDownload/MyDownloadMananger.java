package com.alvovia.lib.asyncDownload;

import android.util.Log;

import com.alvovia.game.AppActivity;
import com.alvovia.lib.common.JsonBeans;
import com.alvovia.lib.myTools.CallJsUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a url to a file without blocking the caller; the result goes back under the request
 * id, with the error codes of ProxyHttpClient: 0 saved, -2 a status other than 200, -1 a failed
 * request or write.
 */
public class MyDownloadMananger {

    static final String TAG = MyDownloadMananger.class.getSimpleName();

    /**
     * One shared client, so every download uses the same connection pool and dispatcher threads.
     */
    private static final OkHttpClient _httpClient = new OkHttpClient();

    /** Js回调参数类。 */
    static class DownloadResult extends JsonBeans {
        int errCode;
        int httpCode;

        DownloadResult(int errCode, int httpCode) {
            this.errCode = errCode;
            this.httpCode = httpCode;
        }
    }

    /* 
    下载文件 args["id"] 回调id Number, args["url"] 下载的url String, args["filePath"] 保存的文件路径 String
    */
    public static void download(final int id, String url, final String filePath) {
        Log.i(TAG, "download: " + url + " -> " + filePath);
        // OkHttp runs these callbacks on its own threads, so answer is called off the caller's
        // thread.
        Callback cb = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "download failed: " + url, e);
                answer(id, new DownloadResult(-1, 0));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Every other status answers -2, 204 included. Nothing is written, so no file
                    // is created.
                    if (response.code() != 200) {
                        answer(id, new DownloadResult(-2, response.code()));
                        return;
                    }
                    File file = new File(filePath);
                    File parent = file.getParentFile();
                    if (parent != null) {
                        // The result of mkdirs is ignored. A parent that could not be made
                        // surfaces as the FileOutputStream exception and answers -1.
                        parent.mkdirs();
                    }
                    // FileOutputStream replaces an older file.
                    FileOutputStream outputStream = new FileOutputStream(file);
                    try {
                        // The whole body is read into memory before it is written.
                        outputStream.write(response.body().bytes());
                    } finally {
                        outputStream.close();
                    }
                    answer(id, new DownloadResult(0, 200));
                } catch (Exception e) {
                    Log.e(TAG, "download not saved: " + filePath, e);
                    answer(id, new DownloadResult(-1, 0));
                } finally {
                    // The response is closed on every path, including the early non-200 return.
                    response.close();
                }
            }
        };
        try {
            // enqueue returns at once. The answer comes later from the callback.
            _httpClient.newCall(new Request.Builder().url(url).build()).enqueue(cb);
        } catch (Exception e) {
            // A malformed url fails before any request is made.
            Log.e(TAG, "download url error: " + url, e);
            answer(id, new DownloadResult(-1, 0));
        }
    }

    static void answer(int id, DownloadResult result) {
        CallJsUtils.callJsWithFunctionCode(AppActivity.getContext(), id, result);
    }
}
