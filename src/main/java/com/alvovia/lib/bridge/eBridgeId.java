/*
 * Integer ids for bridge calls, grouped by feature into separate numeric ranges such as 10 to 27,
 * 100 to 105, 900 to 914 and 1500 to 1504. BridgeHelper.loadBridgeMap uses some of them as HashMap
 * keys and sends them out as JSON object keys. Each value must therefore stay distinct and
 * unchanged once the calling side depends on it. Declaration order carries no meaning, because
 * values are not kept sorted within a group.
 */
package com.alvovia.lib.bridge;

/**
 * 桥接调用的id
 */
public class eBridgeId {
    //测试用
    public final static int test                     = 1;

    //主脚本（getDeviceLanguage）
    public final static int my_getDeviceLanguage     = 10;
    public final static int my_copyToClipboard       = 11;
    /**
     * 26 is declared here, out of numeric order; this group uses 10 to 24 plus 26 and 27, so scan
     * all of them before choosing a new value.
     */
    public final static int my_readClipboard         = 26;
    public final static int my_changedActivityOrientation = 12; //屏幕旋转
    public final static int my_getAndroidID          = 13;
    public final static int my_getDeviceDetail       = 14;
    public final static int my_getAppList            = 15;
    public final static int my_getSdcardDir          = 16;
    public final static int my_isPackageInstalled    = 17;
    public final static int my_copyFile              = 18;
    public final static int my_readPropertyInZipComment = 19;
    public final static int my_systemShare           = 22;
    public final static int my_systemShareNew        = 23;
    public final static int my_shareImageToSystem    = 27;
    public final static int my_openPhotos            = 20;
    public final static int my_openCamera            = 21;
    public final static int my_systemScreenShot      = 24;//截屏

    //Adjust SDK
    public final static int adjust_init              = 502;
    /**
     * adjust_init is declared first but uses 502; the Adjust group spans 500 to 502.
     */
    public final static int adjust_postEvent         = 500;
    public final static int adjust_postRechargeEvent = 501;

    //Google支付
    public final static int google_setupGooglePlay   = 100;
    /**
     * The Google payment ids run from 100 to 105 without gaps.
     */
    public final static int google_querySkuDetails   = 101;
    public final static int google_purchaseSku       = 102;
    public final static int google_checkCachePurchaseToken = 103;//检查缓存数据
    public final static int google_verifyCachePurchaseToken = 104;//验证缓存数据
    public final static int google_unFinishConsumeToken     = 105;//确认发放但是失败了的数据

    //Firebase
    public final static int firebase_getFirebaseLink = 200;
    /**
     * The Firebase ids run from 200 to 206.
     */
    public final static int firebase_isOpen          = 201;
    public final static int firebase_login           = 202;
    public final static int firebase_regular         = 203;
    public final static int firebase_share           = 204;
    public final static int firebase_invite          = 205;
    public final static int firebase_purchase        = 206;

    //AppsFlyer
	public final static int af_isOpen					= 1200;
	/**
	 * These carry the same event names as Firebase's isOpen to purchase ids, but are numbered from
	 * 1200 to 1205.
	 */
	public final static int af_login                    = 1201;
	public final static int af_regular                  = 1202;
	public final static int af_share                    = 1203;
	public final static int af_invite                   = 1204;
	public final static int af_purchase                 = 1205;


    //FB
    public final static int fb_loginByFacebook          = 300;
    /**
     * The Facebook ids run from 300 to 307.
     */
    public final static int fb_logoutByFacebook         = 301;
    public final static int fb_getFaceBookToken         = 302;
    public final static int fb_shareFromPhotos          = 303;
    public final static int fb_shareFromImgPath         = 304;
    public final static int fb_shareText                = 305;
    public final static int fb_events_postEVENT         = 306;
    public final static int fb_events_postRechargeEvent = 307;

    //LINE
    public final static int line_loginByLine            = 400;
    /**
     * The LINE ids run from 400 to 402.
     */
    public final static int line_getLineToken           = 401;
    public final static int line_shareByLine            = 402;

    //Backup
	public final static int backup_fbRead				= 1300;
	/**
	 * The backup ids run from 1300 to 1303.
	 */
	public final static int backup_fbWrite              = 1301;
	public final static int backup_lineRead             = 1302;
	public final static int backup_lineWrite            = 1303;

    //下载器
    public final static int download_downlaod           = 800;

    //IO
    public final static int io_exists                   = 900;
    /**
     * The IO ids run contiguously from 900 to 914, and BridgeHelper registers an AsyncIo wrapper
     * for each of them.
     */
    public final static int io_existsBatch              = 901;
    public final static int io_isFile                   = 902;
    public final static int io_isDir                    = 903;
    public final static int io_size                     = 904;
    public final static int io_list                     = 905;
    public final static int io_delete                   = 906;
    public final static int io_deleteBatch              = 907;
    public final static int io_move                     = 908;
    public final static int io_moveBatch                = 909;
    public final static int io_copy                     = 910;
    public final static int io_mkdirp                   = 911;
    public final static int io_createFile               = 912;
    public final static int io_writeString              = 913;
    public final static int io_readString               = 914;

    //请求
	public final static int request_doGet               = 1000;
	public final static int request_doPost              = 1001;
	/**
	 * Listed with the request ids but numbered 1400, outside the 1000 range used by doGet and
	 * doPost.
	 */
	public final static int http_no_proxy_get           = 1400;

	//indo
	public final static int indo_indoInited             = 1100;
	/**
	 * The indo ids run from 1100 to 1102.
	 */
	public final static int indo_indoLastOrder          = 1101;
	public final static int indo_indoPay                = 1102;

    //AdMob
    public final static int admob_isInited               = 600;
    /**
     * The AdMob ids run from 600 to 603.
     */
    public final static int admob_isBusy                 = 601;
    public final static int admob_openAd                 = 602;
    public final static int admob_reset                  = 603;

    //RTMP
    public final static int rtmp_startRtmpPlayer        =  700;
    /**
     * The RTMP ids run from 700 to 706.
     */
    public final static int rtmp_stopRtmpVideo          =  701;
    public final static int rtmp_seekRtmpTo             =  702;
    public final static int rtmp_getRtmpPosition        =  703;
    public final static int rtmp_getRtmpCachDuration    =  704;
    public final static int rtmp_getRtmpCachSize        =  705;
    public final static int rtmp_getRtmpCachPackets       = 706;

    //DeviceInfo
    public final static int deviceInfo_getDeviceLang        =  1500;
    /**
     * BridgeHelper registers every device info id from 1500 to 1504, each mapped to a DeviceInfo
     * wrapper in CalleeWrapper.
     */
    public final static int deviceInfo_getTimeZone          =  1501;
    public final static int deviceInfo_getNetworkInterfaces =  1502;
    public final static int deviceInfo_isInDevMode          =  1503;
    public final static int deviceInfo_isUseVpn             =  1504;

}
