/*
 * Static helpers that script code calls by name: clipboard access, screen orientation, device
 * identifiers and details, file copies, saving and sharing images, and notices about streaming
 * status. Every method reaches the current activity through AppActivity.getContext(), so the
 * activity must be set before any call. Clipboard access, orientation changes and some toasts are
 * posted with runOnUiThread. Results go back to script in one of three ways: as return values,
 * through CallJsUtils with a callback code, or through Utils.onNativeCallScript with a fixed
 * function name. Most failures are logged and turned into empty strings or fixed message strings
 * instead of being thrown.
 */
package com.alvovia.lib.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.alvovia.game.AppActivity;
import com.alvovia.lib.myTools.ApkTools;
import com.alvovia.lib.myTools.CallJsUtils;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Tools {

    private static final String TAG = Tools.class.getSimpleName();

    /** 横屏 */
    static final int ORIENTATION_LANDSCAPE = 2;
    /** 竖屏 */
    static final int ORIENTATION_PORTRAIT = 1;

    /** Android 短消息toast。 */
    static void toast(String msg) {
        Context ctx = AppActivity.getContext();
        // Unlike the methods below, this does not post to the UI thread itself, so it must be
        // called from a thread that has a Looper.
        Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
    }

    /* 
    写入剪切板 args["content"] 写入的内容 String
    */
    public static void copyToClipboard(final String text){
        final AppActivity ctx = AppActivity.getContext();
        // The clipboard write is posted to the UI thread, so it takes effect after this method has
        // returned.
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(ctx.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText(null, text);
                clipboard.setPrimaryClip(clipData);
            }
        });
    }

    /* 
    读取剪切板内容 args["funcCode"] 回调函数 Number
    */
    public static void readClipboard(final int funcCode){
        final AppActivity ctx = AppActivity.getContext();
        // The clipboard text reaches script later through funcCode, not as a return value.
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ClipboardManager clipboardManager = (ClipboardManager)ctx.getSystemService(ctx.CLIPBOARD_SERVICE);
                    ClipData clipData = clipboardManager.getPrimaryClip();
                    String clipboardText = "";
                    // Only the first clip item is read; a missing or empty clip gives an empty
                    // string.
                    if (clipData != null && clipData.getItemCount() > 0) {
                        ClipData.Item item = clipData.getItemAt(0);
                        // getText() is null for an item that has no text, such as a URI-only item.
                        // The resulting exception is caught below and reported as an empty string.
                        clipboardText = item.getText().toString();
                        Log.d("TAG", "剪贴板中的文本内容：" + clipboardText);
                    }
                    CallJsUtils.callJsWithFunctionCode(ctx, funcCode, clipboardText);
                } catch (Exception e) {
                    e.printStackTrace();
                    CallJsUtils.callJsWithFunctionCode(ctx, funcCode, "");
                }
            }
        });
    }

    /* 
    改变App屏幕方向 args["orientation"] 屏幕方向，1：竖屏，2：横屏 Number
    */
    public static void changedActivityOrientation(final int orientation){
        Log.v(TAG, "changedActivityOrientation");
        final AppActivity ctx = AppActivity.getContext();
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Values other than 1 and 2 match no case and leave the orientation unchanged.
                switch (orientation) {
                    case ORIENTATION_PORTRAIT:
                        ctx.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        break;
                    case ORIENTATION_LANDSCAPE:
                        ctx.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        break;
                }
            }
        });
    }

    /* 
    获得android_id 无参数
    */
    public static String getAndroidID(){
        Log.v(TAG, "getAndroidID");
        AppActivity ctx = AppActivity.getContext();
        // Returns null when the setting has no value.
        return Settings.System.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /* 
    获得sdcard的目录，如未找到文件系统则返回空字符串 无参数
    */
    public static String getSdcardDir(){
        // Same test as IoUtils.getSdcardDir: only storage mounted read-write gives a path.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            File sdDir = Environment.getExternalStorageDirectory();// An absolute path (such as /mnt/sdcard/)
            return sdDir.getAbsolutePath();
        }else{
            return "";
        }
    }

    /* 
    复制文件 args["sourcePath"] 原始文件路径 String, args["targetPath"] 目标文件路径 String
    */
    public static void copyFile(String sourcePath, String targetPath){
        // Utils.copyFile logs and swallows its errors, so the script caller gets no signal of
        // success or failure.
        Utils.copyFile(sourcePath, targetPath);
    }

    /* 
    复制目录 args["sourceDir"] 原始目录路径 String, args["targetDir"] 目标目录路径 String
    */
    public static void copyFolder(String sourceDir, String targetDir){
        // Utils.copyFolder copies recursively, and it also swallows its errors.
        Utils.copyFolder(sourceDir, targetDir);
    }

    /* 
    包package是否已安装 args["packageName"] 包的包名 String
    */
    public static boolean isPackageInstalled(String packageName){
        AppActivity context = AppActivity.getContext();
        PackageInfo packageInfo = null;
        try {
            // getPackageInfo throws for an unknown package. The catch leaves packageInfo null, so
            // the method returns false. On Android 11 and later, packages hidden from this app by
            // package-visibility rules also read as not installed.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (packageInfo == null) return false;
        return true;
    }

    /* 
    保存图片到相册（注意需要运行时Permissions） args["imagePath"] 图片在本地存储的地址 String
    */
    public static void saveImgToPhotos(String imagePath){
        Log.v(TAG, "saveImgToPhotos");
        // Runs on the caller's thread, and insertImage writes the image into the media store
        // before the method returns.
        AppActivity context = AppActivity.getContext();
        
        try {
            // 把文件插入到系统图库
            String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), imagePath, "", "");
            // 通知图库更新
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            // The scan broadcast names the original file path that was passed in.
            Uri uri = Uri.fromFile(new File(imagePath));
            intent.setData(uri);
            context.sendBroadcast(intent);
            
            // onSaveToPhotosCallback receives "0" on success and "2" when the insert fails or any
            // step throws.
            String status = url != null ? "0" : "2";
            Utils.onNativeCallScript("onSaveToPhotosCallback", status);
        } catch (Exception e) {
            e.printStackTrace();
            
            String status = "2";
            Utils.onNativeCallScript("onSaveToPhotosCallback", status);
        }
    }

    /* 
    微信分享图片到朋友会话 args["imagePath"] 图片在本地存储的地址 String
    */
    public static void shareWechatFriend(String imagePath){
        Log.v(TAG, "shareWechatFriend");
        AppActivity context = AppActivity.getContext();
        
		// Targets the WeChat share activity directly. The image goes as a FileProvider content URI;
		// a file outside the provider's paths, or no such activity, is logged and shares nothing.
		Intent intent = new Intent();
		// 微信中分享给朋友Activity地址为：com.tencent.mm.ui.tools.ShareImgUI
		ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
		intent.setComponent(comp);
		intent.setAction(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_TEXT, "分享到微信好友");
		try {
			// The authority is the app's package name plus ".fileprovider", and it must equal the
			// provider authority this app declares.
			Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(imagePath));
			intent.putExtra(Intent.EXTRA_STREAM, uri);
			// Gives the receiving activity temporary read access to the content URI; without it
			// the target could not open the image.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    /* 
    微信分享图片到朋友圈 args["imagePath"] 图片在本地存储的地址 String
    */
    public static void shareWechatTimeline(String imagePath){
        Log.v(TAG, "shareWechatTimeline:" + imagePath);
        AppActivity context = AppActivity.getContext();

		// Same flow as shareWechatFriend, but the target is the timeline share activity. A missing
		// activity or a bad path is only printed.
		Intent intent = new Intent();
		// 微信中分享到朋友圈Activity地址为：com.tencent.mm.ui.tools.ShareToTimeLineUI
		ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
		intent.setComponent(comp);
		intent.setAction(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_TEXT, "分享到微信朋友圈");
		try {
			Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(imagePath));
			intent.putExtra(Intent.EXTRA_STREAM, uri);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    
    /**
     * 通知视频流推流Info信息。
     * 
     * @param info 视频流状态
     */
    public static void notifyRtmpInfo(int info) {
        Log.v(TAG, "notifyRtmpInfo: " + String.valueOf(info));
        // The code is sent as a decimal string; for example 3 reaches script as data '3' under the
        // name notifyRtmpInfo.
        Utils.onNativeCallScript("notifyRtmpInfo", String.valueOf(info));
    }

    /**
     * 通知视频流推流Error错误信息。
     * 
     * @param error 视频流错误码
     */
    public static void notifyRtmpError(int error) {
        Log.v(TAG, "notifyRtmpError: " + String.valueOf(error));
        Utils.onNativeCallScript("notifyRtmpError", String.valueOf(error));
    }

    /**
     * 通知视频流Prepared信息，准备就绪。
     */
    public static void notifyRtmpPrepared() {
        Log.v(TAG, "notifyRtmpPrepared");
        // String.format writes a null argument as the text "null", so script receives the string
        // 'null' as its data.
        Utils.onNativeCallScript("notifyRtmpPrepared", null);
    }

    /**
     * 通知视频流推流Completion完成信息；
     */
    public static void notifyRtmpCompletion() {
        Log.v(TAG, "notifyRtmpCompletion");
        // Same as notifyRtmpPrepared, so script also receives 'null' as data here.
        Utils.onNativeCallScript("notifyRtmpCompletion", null);
    }


    /**
     * 在软件的压缩包apk拓展信息中读取“propertyInComment”。
     */
    public static String readPropertyInZipComment() {
        Log.v(TAG, "readPropertyInZipComment");
        String comment = "";
        try {
            Context ctx = AppActivity.getContext();
            // Any exception from ApkTools leaves the empty string as the result.
            comment = ApkTools.readPropertyInComment(ctx);
        } catch (Exception e) {
            Log.e(TAG, "读取comment的属性错误");
        }
        return comment;
    }

    /**
     * 获得设备详细的信息。
     */
    public static String getDeviceDetail() {
        try {

            // Any failure here, such as a missing telephony service, returns a fixed English
            // sentence instead of JSON, so the result is not always parseable.
            AppActivity ctx = AppActivity.getContext();
            // 获取电话管理器
            TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(ctx.TELEPHONY_SERVICE);
            // 获取运营商名称
            String simOperatorName = telephonyManager.getSimOperatorName();

            Map<String, String> data = new HashMap<>();
            data.put("fingerprint", Build.FINGERPRINT);
            data.put("hardware", Build.HARDWARE);
            data.put("buildHost", Build.HOST);
            data.put("buildTime", String.valueOf(Build.TIME));
            data.put("language", Locale.getDefault().getLanguage());
            data.put("osVersion", Build.VERSION.RELEASE);
            data.put("model", Build.MODEL);
            data.put("brand", Build.BRAND);
            // getSimOperatorName gives an empty string when no operator is known.
            data.put("simopera", simOperatorName);
            // getMemory gives an empty string when it fails, so the "memory" key is always present
            // in a successful result.
            data.put("memory", getMemory());
            // A HashMap has no key order, so the order of fields in the JSON can vary between
            // calls.
            return new Gson().toJson(data);
        } catch (Exception e) {
            return "Error obtaining device details";
        }
    }

    private static String getMemory() {
        try {
            AppActivity ctx = AppActivity.getContext();
            ActivityManager activityManager = (ActivityManager) ctx.getSystemService(ctx.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            // 总内存，以M为单位
            long totalMemory = memoryInfo.totalMem;
            // Total RAM in mebibytes by integer division; for example 3,221,225,472 bytes gives
            // "3072M".
            return String.format("%dM", totalMemory / 1024 / 1024);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获得已安装的应用列表信息。
     */
    @SuppressLint("QueryPermissionsNeeded")
    public static String getAppList() {

        // Q is API 29, so on API 30 and above a fixed message is returned instead of JSON, and the
        // result is JSON only up to Android 10.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            Log.w(TAG, "Android 11 does not allow you to get a list of apps");
            return "Android 11 does not allow you to get a list of apps";
        }

        try {
            List<Map<String, String>> data = new LinkedList<>();

            AppActivity ctx = AppActivity.getContext();
            PackageManager pm = ctx.getPackageManager();
            // Flag 0 asks for basic information about each installed package that is visible to
            // this app.
            List<PackageInfo> packageInfoList = pm.getInstalledPackages(0);
            for (PackageInfo packageInfo : packageInfoList) {
                ApplicationInfo ai = packageInfo.applicationInfo;
                String appName = pm.getApplicationLabel(ai).toString();
                // FLAG_SYSTEM is bit 0, so this skips preinstalled system apps. Updated system
                // apps keep this flag, so they are skipped as well.
                if ((ai.flags & ai.FLAG_SYSTEM) == 1) {
                    continue;
                }
                Map<String, String> item = new HashMap<>();
                item.put("appName", appName);
                item.put("packageName", packageInfo.packageName);
                // firstInstallTime is in milliseconds since the epoch and is stored as a decimal
                // string.
                item.put("installTime", String.valueOf(packageInfo.firstInstallTime));
                data.add(item);
            }
            return new Gson().toJson(data);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Failed to obtain the application list information");
            return "Failed to obtain the application list information";
        }
    }

    /**
     * 获得当前设备的使用语言，格式为"zh-CN"。
     */
    public static String getDeviceLanguage() {
        AppActivity ctx = AppActivity.getContext();
        Locale locale;
        // From API 24, the first entry of the configured locale list is used; older versions use
        // the single deprecated locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = ctx.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = ctx.getResources().getConfiguration().locale;
        }
        // For example language "zh" and country "CN" give "zh-CN"; a locale with no country gives
        // "en-", with a trailing dash.
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    /**
     * 使用系统分享图片。
     * @param sharePhotoPath 图片路径。
     * @param shareTitle 标题。
     */
    public static void shareImageToSystem(String sharePhotoPath, String shareTitle) {
        Log.v(TAG, "shareImageToSystem");
        AppActivity ctx = AppActivity.getContext();

        try {
            File imagePath = new File(sharePhotoPath);
            // A file outside the provider's configured paths makes getUriForFile throw, which ends
            // in the failure toast.
            Uri photoURI = FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".fileprovider", imagePath);
            if (photoURI != null) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, photoURI);
                // The method checks that some activity can handle the share before opening the
                // chooser, so startActivity does not throw for lack of a handler.
                if (intent.resolveActivity(ctx.getPackageManager()) != null) {
                    ctx.startActivity(Intent.createChooser(intent, shareTitle));
                } else {
                    // The toast is posted to the UI thread because this method may be running on
                    // any thread.
                    ctx.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ctx, "No app available to share the image", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ctx.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ctx, "shareImage failed", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
