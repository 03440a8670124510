/*
 * Holds the data for one Google Play purchase and writes it as a flat JSON object with four quoted
 * string members, built by concatenation.
 */
package com.alvovia.lib.beans;

/**
 * @(#) google支付后获得的purchaseToken对象
 *
 */
public class IAPTokenInfo extends BaseInfo
{
	String	packageName		=null;
	String	productId		=null;
	String	purchaseToken	=null;
	String	serviceOrderId	=null;
	/**
	 * The bundleName argument is stored, and serialized, under the key packageName.
	 */
	public IAPTokenInfo(String bundleName,String productId,String purchaseToken,String serviceOrderId)
	{
		this.packageName	=bundleName;
		this.productId		=productId;
		this.purchaseToken	=purchaseToken;
		this.serviceOrderId	=serviceOrderId;
	}
	@Override
	public String object2Jsonstr()
	{
		return "{" +
			"\"packageName\":\"" 	+ packageName + "\"," +
			"\"productId\":\""		+ productId +"\"," +
			"\"purchaseToken\":\""	+ purchaseToken +"\"," +
			"\"serviceOrderId\":\""	+ serviceOrderId +"\"" +
		"}";
	}
}
