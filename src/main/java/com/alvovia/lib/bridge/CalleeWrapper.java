/*
 * Gives each bridge call a small static nested class whose single static method, call, forwards
 * its arguments unchanged to a feature helper such as Tools, AsyncIo, AdjustHelper or
 * DeviceInfoHelper. BridgeHelper refers to these classes by class literal and publishes their
 * names with an @call suffix. The class names, the method name call and each parameter list
 * therefore form the contract with the calling side. Methods that return a value pass back the
 * helper's result directly. Void methods that take an int id hand it to the helper together with
 * the other arguments.
 */
package com.alvovia.lib.bridge;

import com.alvovia.game.AppActivity;
import com.alvovia.lib.adjust.AdjustHelper;
import com.alvovia.lib.asyncDownload.MyDownloadMananger;
import com.alvovia.lib.asyncio.AsyncIo;
import com.alvovia.lib.deviceinfo.DeviceInfoHelper;
import com.alvovia.lib.proxyHttp.ProxyHttpClient;
import com.alvovia.lib.url.UrlRequesterBridge;
import com.alvovia.lib.utils.Tools;

public class CalleeWrapper {
    /**
     * The nested classes are package-private, so only code in com.alvovia.lib.bridge, such as
     * BridgeHelper, can name them.
     */
    static class getDeviceLanguageCallee {
        public static String call() {
            return Tools.getDeviceLanguage();
        }
    }

    static class copyToClipboardCallee {
        public static void call(String str) {
            Tools.copyToClipboard(str);
        }
    }

    static class readClipboardCallee {
        /**
         * Unlike copyToClipboard, reading takes only an int id and returns nothing; the id goes
         * straight to Tools.readClipboard.
         */
        public static void call(int id) {
            Tools.readClipboard(id);
        }
    }

    static class changedActivityOrientationCallee {
        /**
         * The orientation is passed through as a raw int; no range check happens here.
         */
        public static void call(int orientation) {
            Tools.changedActivityOrientation(orientation);
        }
    }

    static class getAndroidIDCallee {
        public static String call() {
            return Tools.getAndroidID();
        }
    }

    static class getDeviceDetailCallee {
        public static String call() {
            return Tools.getDeviceDetail();
        }
    }

    static class getAppListCallee {
        public static String call() {
            return Tools.getAppList();
        }
    }

    static class getSdcardDirCallee {
        public static String call() {
            return Tools.getSdcardDir();
        }
    }

    static class isPackageInstalledCallee {
        /**
         * This is one of three calls with a boolean result, alongside DeviceInfoIsInDevMode and
         * DeviceInfoIsUseVpn.
         */
        public static boolean call(String packageName) {
            return Tools.isPackageInstalled(packageName);
        }
    }

    static class copyFileCallee {
        public static void call(String oldFilePath, String newFilePath) {
            Tools.copyFile(oldFilePath, newFilePath);
        }
    }

    static class readPropertyInZipCommentCallee {
        public static String call() {
            return Tools.readPropertyInZipComment();
        }
    }

    static class systemShareCallee {
        public static void call(String shareText) {
            // Among the my_ calls this is the only one routed to AppActivity instead of Tools.
            AppActivity.systemShare(shareText);
        }
    }

    static class shareImageToSystemCallee {
        public static void call(String imagePath, String shareText) {
            Tools.shareImageToSystem(imagePath, shareText);
        }
    }

    static class adjustInitCallee {
        public static void call(String appToken) {
            AdjustHelper.init(appToken);
        }
    }

    static class adjustPostEventCallee {
        public static void call(String eventToken, String jsonstr) {
            AdjustHelper.postEvent(eventToken, jsonstr);
        }
    }

    static class adjustPostRechargeEventCallee {
        /**
         * This is the only call with a float parameter; revenue stays between eventToken and
         * currency, in the helper's order.
         */
        public static void call(String eventToken, float revenue, String currency, String rechargeJsonstr) {
            AdjustHelper.postRechargeEvent(eventToken, revenue, currency, rechargeJsonstr);
        }
    }

    /**
     * Registered under eBridgeId.download_downlaod; the id comes first, then the source url, then
     * the target path.
     */
    static class downlaodCallee {
        public static void call(int id, String url, String filePath) {
			MyDownloadMananger.download(id, url, filePath);
        }
    }

    static class asyncExistsCallee {
        public static void call(int id, String filePath) {
			AsyncIo.exists(id, filePath);
        }
    }

    static class asyncExistsBatchCallee {
        /**
         * fileList arrives as a single String rather than an array, with the directory passed
         * separately.
         */
        public static void call(int id, String dir, String fileList) {
			AsyncIo.existsBatch(id, dir, fileList);
        }
    }

    static class asyncIsFileCallee {
        public static void call(int id, String filePath) {
			AsyncIo.isFile(id, filePath);
        }
    }

    static class asyncIsDirCallee {
        public static void call(int id, String path) {
			AsyncIo.isDir(id, path);
        }
    }

    static class asyncSizeCallee {
        public static void call(int id, String path) {
			AsyncIo.size(id, path);
        }
    }

    static class asyncListCallee {
        public static void call(int id, String path) {
			AsyncIo.list(id, path);
        }
    }

    static class asyncDeleteCallee {
        public static void call(int id, String file) {
			AsyncIo.delete(id, file);
        }
    }

    static class asyncDeleteBatchCallee {
        public static void call(int id, String dir, String fileList) {
			AsyncIo.deleteBatch(id, dir, fileList);
        }
    }

    static class asyncMoveCallee {
        public static void call(int id, String oldPath, String newPath) {
			AsyncIo.move(id, oldPath, newPath);
        }
    }


    static class asyncMoveBatchCallee {
        /**
         * The argument order is id, old dir, old list, new dir, new list; swapping them here would
         * swap source and target.
         */
        public static void call(int id, String oldDir, String oldFileList, String newDir, String newFileList) {
			AsyncIo.moveBatch(id, oldDir, oldFileList, newDir, newFileList);
        }
    }

    static class asyncCopyCallee {
        public static void call(int id, String oldFile, String newFile) {
			AsyncIo.copy(id, oldFile, newFile);
        }
    }

    static class asyncMkdirpCallee {
        public static void call(int id, String dir) {
			AsyncIo.mkdirp(id, dir);
        }
    }


    static class asyncCreateFileCallee {
        public static void call(int id, String file) {
			AsyncIo.createFile(id, file);
        }
    }

    static class asyncWriteStringCallee {
        public static void call(int id, String file, String data) {
			AsyncIo.writeString(id, file, data);
        }
    }

    static class asyncReadStringCallee {
        public static void call(int id, String file) {
			AsyncIo.readString(id, file);
        }
    }

    static class doGetCallee {
        /**
         * Unlike the AsyncIo calls, the id comes last here, after the url, matching the order of
         * UrlRequesterBridge.doGet.
         */
        public static void call(String url, int id) {
			 UrlRequesterBridge.doGet(url, id);
        }
    }

    static class doPostCallee {
        /**
         * The headers travel as one String, and the id again comes last.
         */
        public static void call(String url, String postData, String headers, int id) {
            UrlRequesterBridge.doPost(url, postData, headers, id);
        }
    }

    static class HttpNoProxyGetCallee {
        public static void call(String url, int id) {
            // getRef can yield null; in that case this call does nothing and reports nothing.
            final ProxyHttpClient httpClient = ProxyHttpClient.getRef();
            if (httpClient != null) {
                httpClient.doGetWithoutProxy(url, id);
            }
        }
    }

    static class DeviceInfoGetDeviceLang {
        public static String call() {
            return DeviceInfoHelper.getDeviceLang();
        }
    }

    static class DeviceInfoGetTimeZone {
        public static String call() {
            return DeviceInfoHelper.getTimeZone();
        }
    }

    static class DeviceInfoGetNetworkInterfaces {
        public static String call() {
            return DeviceInfoHelper.getNetworkInterfaces();
        }
    }

    static class DeviceInfoIsInDevMode {
        public static boolean call() {
            return DeviceInfoHelper.isInDevMode();
        }
    }

    static class DeviceInfoIsUseVpn {
        public static boolean call() {
            return DeviceInfoHelper.isUseVpn();
        }
    }

}
