/*
 * Static helpers that check, create, write and read single files by path, plus a lookup of the
 * external storage root. Each method builds its own File from the path it is given and shares only
 * the log tag, so the methods can be called in any order. The one ordering rule is that
 * writeString refuses a path that does not exist yet, so a caller normally creates the file with
 * mkdirp first. Failures are logged and reported as false or an empty string rather than thrown.
 */
package com.alvovia.lib.myTools.io;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class IoUtils {

    /**
     * Every log line in this class uses this tag, which is the fully qualified class name.
     */
    static String TAG = IoUtils.class.getName();
    /* 
    文件是否存在 args["path"] 文件的路径 String
    */
    public static boolean exists(String path){
        Log.v(TAG, "文件是否存在:" + path);
        File file = new File(path);
        return file.exists();
    }

    /* 
    创建文件，同时创建上级目录 args["path"] 文件的路径 String
    */
    public static boolean mkdirp(String path){
        File file = new File(path);
        // Returns true only when this call created the file; a path that already exists, whether a
        // file or a directory, gives false.
        if (!file.exists()) {
            File parentFile = file.getParentFile();
            // Missing parent directories are created first, because createNewFile fails when its
            // parent directory is absent.
            if (!parentFile.exists()) {
                if (!parentFile.mkdirs()) {
                    Log.w(TAG, "Failed to create the upper-level directory");
                    return false;
                }
            }
            try {
                // createNewFile makes an empty file, and returns false if something appeared at
                // the path after the check above.
                return file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "File creation failure");
                return false;
            }
        } else {
            Log.w(TAG, "The file already exists and cannot be created");
            return false;
        }
    }

    /* 
    写入内容 args["path"] 文件路径 String, args["content"] 写入的内容 String
    */
    public static boolean writeString(String path, String content){
        File file = new File(path);
        if (!file.exists()) {
            Log.w(TAG, "The file does not exist and cannot be written");
            return false;
        }
        if (!file.canWrite()) {
            Log.e(TAG, "File cannot be written");
            return false;
        }
        FileOutputStream outputStream = null;
        try {
            // A FileOutputStream opened without append truncates the file, so each write replaces
            // the whole content.
            outputStream = new FileOutputStream(file);
            // getBytes uses the platform default charset, which is UTF-8 on Android; this matches
            // the UTF-8 decoding in readString.
            outputStream.write(content.getBytes());
            outputStream.flush();
            outputStream.close();
            return true;
        } catch (Exception e) {
            Log.e(TAG, "File write failure");
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception ee) {
                    Log.e(TAG, "The file flow is closed abnormally");
                }
            }
            return false;
        }
    }

    /* 
    读取文本文件的内容 args["path"] 文件路径 String
    */
    public static String readString(String path){
        File file = new File(path);
        if (!file.exists()) {
            // A missing file gives the same empty string as an empty file or a read error, so
            // callers cannot tell these cases apart.
            return "";
        }
        FileInputStream inputStream = null;
        try {
            // The buffer is sized from the file's length at this moment, and a single read fills
            // it.
            byte[] buff = new byte[(int)file.length()];
            inputStream = new FileInputStream(file);
            inputStream.read(buff);
            inputStream.close();
            return new String(buff, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Read file exception");
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ee) {
                    Log.e(TAG, "The file flow is closed abnormally");
                }
            }
            return "";
        }
    }

    /* 
    获得sdcard的目录，如未找到文件系统则返回空字符串 无参数
    */
    public static String getSdcardDir(){
        // A path is returned only while external storage is mounted read-write; any other state,
        // including read-only, gives an empty string.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            File sdDir = Environment.getExternalStorageDirectory();// An absolute path (such as /mnt/sdcard/)
            return sdDir.getAbsolutePath();
        }else{
            return "";
        }
    }
}
