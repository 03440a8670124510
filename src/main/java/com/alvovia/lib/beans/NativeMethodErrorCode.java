package com.alvovia.lib.beans;

/*
 * @(#) 返回错误码公用常量
 */
public class NativeMethodErrorCode {
	
	//0 为返回成功
	public final static int success = 0 ;
	
	
	//facebook登录返回错误代码
	//返回用户取消授权
	public final static int facebookCancel = 1;
	//facebook登录未知错误
	public final static int facebookUnknownError = 2;
	
	//googleplay请求数据返回错误代码
	//getSKUDetails 错误请求
	public final static int googlePlayQuerySkuDetailsError = 3;
	//google purchase支付的时候返回取消
	public final static int googlePlayPurchasesCancel = 4;
	//google purchase支付的时候返回错误
	public final static int googlePlayPurchasesError = 5;
	//google 确认产品到账错误
	public final static int googlePlayConsumeError =55;
	//google 确认产品到账超时
	public final static int googlePlayConsumeTimeOut =555;
	//google purchase支付的时候返回成功 但是服务器不给力
	public final static int googlePlayCacheConsumeError = 6;
	//google purchase支付的时候返回成功 但是服务器不给力做连接已经超时
	public final static int googlePlayCacheConsumeTimeOut = 66;
	
	//Line登录返回错误代码
	//返回用户取消授权
	public final static int lineCancel = 101;
	//Line登录未知错误
	public final static int lineUnknownError = 201;
	
	//相册 相机错误码
	public final static int openCameraCancel = 13;
	/**
	 * Camera and photo codes sit between the Google Play and Line ranges; every code sent to JS
	 * must stay distinct from the others.
	 */
	public final static int openCameraError = 14;
	public final static int openPhotosCancel = 15;
	public final static int openPhotosError = 16;

	/*
	* 将错误码转换成字符串
	*
	* @param intCode 错误码
	*
	* @return 错误码的字符串形式
	*/
	public static String int2String(int intCode)
	{  
		
		// Only the decimal text of the code is returned, for example 55 becomes "55"; no name
		// lookup is done.
		return Integer.toString(intCode);
	}

}
