/*
 * Builds the table that tells script code which native callee handles each bridge id.
 * loadBridgeMap first maps eBridgeId constants to nested CalleeWrapper classes. It then turns each
 * class into a name string with getCalleeName, serializes the id-to-name map with Gson into a JSON
 * object string, logs it at verbose level and returns it. Nothing is cached, so each call rebuilds
 * both maps. Registering a new call needs three things: an id in eBridgeId, a nested class with a
 * static call method in CalleeWrapper, and a put here.
 */
package com.alvovia.lib.bridge;

import android.util.Log;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class BridgeHelper {

    /**
     * Resolves to the simple class name, BridgeHelper, and is used as the log tag.
     */
    final static String TAG = BridgeHelper.class.getSimpleName();

    /**
     * Suffix appended to every class name; it matches the name of the static method call that each
     * CalleeWrapper class declares.
     */
    final static String CALL_STR = "@call";

    public static String loadBridgeMap(){

        // Keys are bridge ids and values are class literals, not instances, because each callee
        // exposes only a static call method.
        Map<Integer, Class> bridgeMap = new HashMap<Integer, Class>();

        // Each id is put once; a second put with the same id would silently replace the earlier
        // class, so the ids in eBridgeId must stay distinct.
        bridgeMap.put(eBridgeId.my_getDeviceLanguage, CalleeWrapper.getDeviceLanguageCallee.class);
        bridgeMap.put(eBridgeId.my_copyToClipboard, CalleeWrapper.copyToClipboardCallee.class);
        bridgeMap.put(eBridgeId.my_readClipboard, CalleeWrapper.readClipboardCallee.class);
        bridgeMap.put(eBridgeId.my_changedActivityOrientation, CalleeWrapper.changedActivityOrientationCallee.class);
        bridgeMap.put(eBridgeId.my_getAndroidID, CalleeWrapper.getAndroidIDCallee.class);
        bridgeMap.put(eBridgeId.my_getDeviceDetail, CalleeWrapper.getDeviceDetailCallee.class);
        bridgeMap.put(eBridgeId.my_getAppList, CalleeWrapper.getAppListCallee.class);
        bridgeMap.put(eBridgeId.my_getSdcardDir, CalleeWrapper.getSdcardDirCallee.class);
        bridgeMap.put(eBridgeId.my_isPackageInstalled, CalleeWrapper.isPackageInstalledCallee.class);
        bridgeMap.put(eBridgeId.my_copyFile, CalleeWrapper.copyFileCallee.class);
        bridgeMap.put(eBridgeId.my_readPropertyInZipComment, CalleeWrapper.readPropertyInZipCommentCallee.class);
        bridgeMap.put(eBridgeId.my_systemShare, CalleeWrapper.systemShareCallee.class);
        bridgeMap.put(eBridgeId.my_shareImageToSystem, CalleeWrapper.shareImageToSystemCallee.class);
        bridgeMap.put(eBridgeId.adjust_init, CalleeWrapper.adjustInitCallee.class);
        bridgeMap.put(eBridgeId.adjust_postEvent, CalleeWrapper.adjustPostEventCallee.class);
        bridgeMap.put(eBridgeId.adjust_postRechargeEvent, CalleeWrapper.adjustPostRechargeEventCallee.class);
        bridgeMap.put(eBridgeId.download_downlaod, CalleeWrapper.downlaodCallee.class);
        bridgeMap.put(eBridgeId.io_exists,CalleeWrapper.asyncExistsCallee.class);
        bridgeMap.put(eBridgeId.io_existsBatch,CalleeWrapper.asyncExistsBatchCallee.class);
        bridgeMap.put(eBridgeId.io_isFile,CalleeWrapper.asyncIsFileCallee.class);
        bridgeMap.put(eBridgeId.io_isDir,CalleeWrapper.asyncIsDirCallee.class);
        bridgeMap.put(eBridgeId.io_size,CalleeWrapper.asyncSizeCallee.class);
        bridgeMap.put(eBridgeId.io_list,CalleeWrapper.asyncListCallee.class);
        bridgeMap.put(eBridgeId.io_delete,CalleeWrapper.asyncDeleteCallee.class);
        bridgeMap.put(eBridgeId.io_deleteBatch,CalleeWrapper.asyncDeleteBatchCallee.class);
        bridgeMap.put(eBridgeId.io_move,CalleeWrapper.asyncMoveCallee.class);
        bridgeMap.put(eBridgeId.io_moveBatch,CalleeWrapper.asyncMoveBatchCallee.class);
        bridgeMap.put(eBridgeId.io_copy,CalleeWrapper.asyncCopyCallee.class);
        bridgeMap.put(eBridgeId.io_mkdirp,CalleeWrapper.asyncMkdirpCallee.class);
        bridgeMap.put(eBridgeId.io_createFile,CalleeWrapper.asyncCreateFileCallee.class);
        bridgeMap.put(eBridgeId.io_writeString,CalleeWrapper.asyncWriteStringCallee.class);
        bridgeMap.put(eBridgeId.io_readString,CalleeWrapper.asyncReadStringCallee.class);
        bridgeMap.put(eBridgeId.request_doGet, CalleeWrapper.doGetCallee.class);
        bridgeMap.put(eBridgeId.request_doPost, CalleeWrapper.doPostCallee.class);
        bridgeMap.put(eBridgeId.http_no_proxy_get, CalleeWrapper.HttpNoProxyGetCallee.class);
        bridgeMap.put(eBridgeId.deviceInfo_getDeviceLang, CalleeWrapper.DeviceInfoGetDeviceLang.class);
        bridgeMap.put(eBridgeId.deviceInfo_getTimeZone, CalleeWrapper.DeviceInfoGetTimeZone.class);
        bridgeMap.put(eBridgeId.deviceInfo_getNetworkInterfaces, CalleeWrapper.DeviceInfoGetNetworkInterfaces.class);
        bridgeMap.put(eBridgeId.deviceInfo_isInDevMode, CalleeWrapper.DeviceInfoIsInDevMode.class);
        bridgeMap.put(eBridgeId.deviceInfo_isUseVpn, CalleeWrapper.DeviceInfoIsUseVpn.class);

        //把bridgeMap转换成 id -> 调用名 的映射，以json返回
        Map<Integer, String> jsBridgeMap = new HashMap<Integer, String>();
        // HashMap iteration order is unspecified, so the key order in the resulting JSON can
        // differ from the order of the puts above.
        for (Map.Entry<Integer, Class> entry : bridgeMap.entrySet()) {
            jsBridgeMap.put(entry.getKey(), getCalleeName(entry.getValue()));
        }

        // Gson writes Integer map keys in their string form, giving an object such as
        // {"10":"com.alvovia.lib.bridge.CalleeWrapper$getDeviceLanguageCallee@call",...}.
        String jsonstr = new Gson().toJson(jsBridgeMap);
        // The whole table is logged on every call, so its length grows with each registered id.
        Log.v(TAG,"loadBridgeMap " + jsonstr);
        return jsonstr;
    }

    /**
     * For a nested class getName uses '$', so the result looks like
     * com.alvovia.lib.bridge.CalleeWrapper$getDeviceLanguageCallee@call.
     */
    static String getCalleeName(Class aClass){
        // The full package path is part of the name, so moving or renaming CalleeWrapper or any
        // nested class changes the strings sent to script code.
        return aClass.getName() + CALL_STR;
    }
}
