/*
 * Pairs the integer event codes with their native method names: each code is also an index into
 * NativeMethodNameList. Slot 0 holds null so that codes 1 to 7 line up with array positions; for
 * example, NativeMethodNameList[3] gives "googleplay_onPurchasesEvent". A new code needs a
 * constant here and a string appended at the matching index.
 */
package com.alvovia.lib.beans;

/*
 * @(#) 需要转换码和转换名字公用常量
 */
public class NativeMethodType {
	//解析type 转 对应的native相对函数名
	/*
	* type 固定标识码
	* 
	* 1.  native方法名 facebook_onLoginEvent
	* 2.  native方法名 googleplay_onQuerySkuDetailsEvent
	* 3.  native方法名 googleplay_onPurchasesEvent
	* 4.  native方法名 googleplay_onCachePurchaseTokenEvent
	* 5.  native方法名 googleplay_onVerityCachePurchasesEvent
	* 6.  native方法名 googleplay_onUnFinishConsumeEvent
	* 7.  native方法名 line_onLoginEvent
	* 
	*/
	public final static int facebook_onLoginEvent=1;
	public final static int googleplay_onQuerySkuDetailsEvent=2;
	public final static int googleplay_onPurchasesEvent=3;
	public final static int googleplay_onCachePurchaseTokenEvent=4;
	public final static int googleplay_onVerityCachePurchasesEvent=5;
	public final static int googleplay_onUnFinishConsumeEvent=6;
	/**
	 * The highest code is 7, which is the last index of the name array.
	 */
	public final static int line_onLoginEvent=7;
	//将固定代码映射到对应的函数名字

	public final static String[] NativeMethodNameList={
			null,//0
			"facebook_onLoginEvent", //1
			"googleplay_onQuerySkuDetailsEvent", //2
			"googleplay_onPurchasesEvent",//3
			"googleplay_onCachePurchaseTokenEvent",//4
			"googleplay_onVerityCachePurchasesEvent",//5
			"googleplay_onUnFinishConsumeEvent",//6
			"line_onLoginEvent"//7
	};

}
