/*
 * Wraps one file under the app's private files directory, with a path fixed at construction, and
 * reads or writes its whole content as a string through IoUtils. The constructor decides once
 * whether the storage is usable, and later calls check that flag first.
 */
package com.alvovia.lib.myTools;

import android.app.Activity;
import android.util.Log;

import com.alvovia.lib.myTools.io.IoUtils;

/**
 * When the usable is true, readContent writeContent is usable
 */
public class LocalStorage {

    private final String TAG = LocalStorage.class.getName();

    private boolean usable = false;
    private final Activity mActivity;
    private String mFilePath;


    public LocalStorage(Activity activity, String filePath) {
        mActivity = activity;

        mFilePath = mActivity.getFilesDir() + "/" + filePath;
        try {
            // If the path is missing, IoUtils.mkdirp is called on it; a false return or an
            // exception leaves usable false, so reads return null and writes return false.
            if (!IoUtils.exists(mFilePath)) {
                boolean createDir = IoUtils.mkdirp(mFilePath);
                if (!createDir) {
                    Log.e(TAG, "saveConsumeRequestStatusRecord: Window sandbox file failed path:" + mFilePath);
                    return;
                }
            }

            usable = true;
        } catch (Exception e) {
            Log.e(TAG, "saveConsumeRequestStatusRecord: file operation error", e);
        }
    }

    public boolean isUseable() {
        return usable;
    }


    public boolean writeContent(String content) {
        if (!isUseable()) {
            return false;
        }

        return IoUtils.writeString(mFilePath, content);
    }

    public String readContent() {
        if (!isUseable()) {
            return null;
        }

        return IoUtils.readString(mFilePath);
    }
}
