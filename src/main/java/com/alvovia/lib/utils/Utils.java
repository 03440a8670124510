/*
 * Shared helpers, some of which Tools delegates to. onNativeCallScript evaluates a call to
 * window.onNativeCallScript on the Cocos GL thread. The class also holds a recursive folder copy
 * and a single-file copy, a seconds.milliseconds timestamp, Gson conversion of maps and lists, and
 * a package-name lookup. onNativeCallScript needs the AppActivity context to be set. The copy
 * methods log and swallow every exception, so their callers get no result.
 */
package com.alvovia.lib.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.alvovia.game.AppActivity;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class Utils {
    static final String TAG = Utils.class.getName();

    /* 
    通知js一个回调 args["funcName"] window里的函数名 String, args["data"] 要传递给window函数中的数据 String
    */
    public static void onNativeCallScript(final String funcName, final String data){
        // evalString is posted to the GL thread, where the script engine runs, and this method
        // returns before the script executes.
        AppActivity.getContext().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Both arguments are placed inside single quotes exactly as given. For example,
                // funcName notifyRtmpInfo with data 3 produces
                // window.onNativeCallScript('notifyRtmpInfo','3'). The call is skipped when the
                // window function is undefined.
                Cocos2dxJavascriptJavaBridge.evalString(String.format("if(window.onNativeCallScript){window.onNativeCallScript('%s','%s')}", funcName, data));
            }
        });
    }

    /* 
    复制单个文件 args["sourcePath"] 原始文件路径 String, args["targetPath"] 目标文件路径 String
    */
    static void copyFile(String sourcePath, String targetPath){
        try {
            int bytesum = 0;   
            int byteread = 0;   
            File oldfile = new File(sourcePath);   
            // A missing source is ignored without any log, and no target is created.
            if (oldfile.exists()) {   
                // try-with-resources closes both streams. FileOutputStream overwrites an existing
                // target, or creates it when its parent directory exists.
                try (InputStream inStream = new FileInputStream(sourcePath);   
                     FileOutputStream fs = new FileOutputStream(targetPath)) {   
                    byte[] buffer = new byte[1444];   
                    while ( (byteread = inStream.read(buffer)) != -1) {   
                        bytesum += byteread; 
                        // bytesum serves only this running total printed to stdout.
                        System.out.println(bytesum);   
                        fs.write(buffer, 0, byteread);   
                    }   
                }   
            }   
        }   
        catch (Exception e) {   
            Log.e(TAG, "Failed to copy a single file");   
            e.printStackTrace();   
        }   
    }

    /* 
    复制整个文件夹内容 args["sourceDir"] 原始目录路径 String, args["targetDir"] 目标目录路径 String
    */
    static void copyFolder(String sourceDir, String targetDir){
        try {   
            (new File(targetDir)).mkdirs(); // 如果文件夹不存在 则建立新文件夹   
            File sourceFolder=new File(sourceDir);   
            // list() returns null when sourceDir is not a readable directory. The resulting
            // exception is caught below and ends the copy at this level.
            String[] file=sourceFolder.list();   
            File temp=null;   
            for (int i = 0; i < file.length; i++) {   
                // Avoids a doubled separator when sourceDir already ends with one; for example
                // "/a/" plus "b" gives "/a/b".
                if(sourceDir.endsWith(File.separator)){   
                    temp=new File(sourceDir+file[i]);   
                }   
                else{   
                    temp=new File(sourceDir+File.separator+file[i]);   
                }   
    
                // Each file is written into targetDir under its own name, replacing any existing
                // file there.
                if(temp.isFile()){   
                    try (FileInputStream input = new FileInputStream(temp);   
                         FileOutputStream output = new FileOutputStream(targetDir + "/" +   
                                                               temp.getName())) {   
                        byte[] buffer = new byte[1024 * 5];   
                        int len;   
                        while ( (len = input.read(buffer)) != -1) {   
                            output.write(buffer, 0, len);   
                        }   
                        output.flush();   
                    }   
                }   
                if(temp.isDirectory()){//如果是子文件夹   
                    // The recursive call creates the subdirectory itself. Because each level has
                    // its own catch, a failure inside a subfolder stops only that subfolder, and
                    // this loop goes on with the next entry.
                    copyFolder(sourceDir + "/" + file[i], targetDir + "/" + file[i]);   
                }   
            }   
        }   
        catch (Exception e) {   
            Log.e(TAG, "Error Copying entire folder contents");   
            e.printStackTrace();   
        }   

    }

    /* 
    获得时间戳(秒.毫秒) 无参数
    */
    public static String getTimeStampStr(){
        // For example, 1700000000123 ms gives "1700000000.123". Milliseconds are zero-padded, so
        // 5 ms gives ".005".
        long t = System.currentTimeMillis();
        long _ms = t % 1000;
        long _s = (t - _ms) / 1000;
        return String.format(Locale.US, "%d.%03d", _s, _ms);
    }
    
    /* 
    map转换成json args["map"] map Map
    */
    public static String map2json(Map map){
        // A new Gson is built on each call, so these helpers keep no shared state.
        return new Gson().toJson(map, Map.class);
    }

    /* 
    list转换成json args["list"] list List
    */
    public static String list2json(List list){
        return new Gson().toJson(list, List.class);
    }

    /* 
    打印调试时间戳 args["msg"] 打印时间戳前面附带的说明 String
    */
    public static void debugTimestamp(String msg){
        // Logs under the tag debugts; for example msg "load" at 1700000000.123 s logs
        // "load-1700000000.123".
        Log.v("debugts", msg + "-" + getTimeStampStr());
    }

    /**
     * 获取包名。
     */
    public static synchronized String getPackageName(Context context) {
        try {
            // Looks up this app's own package, so a successful call returns the same name as
            // context.getPackageName(); null is returned only when the lookup throws. Because the
            // method is static synchronized, concurrent calls take turns on the Utils class lock.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    0);
            return packageInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
