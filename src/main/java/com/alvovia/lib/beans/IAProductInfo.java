/*
 * Holds the store details of one product and writes them as a JSON object whose four values are
 * put between quotes as they are, so productId p1 gives "productId":"p1".
 */
package com.alvovia.lib.beans;

/**
 * @(#) google支付时对应的产品的产品信息
 *
 */
public class IAProductInfo extends BaseInfo
{
	String	productId	=null;
	String	title		=null;
	String	description	=null;
	String	price		=null;

	public IAProductInfo(String productId,String title,String description,String price)
	{
		this.productId		=productId;
		this.title			=title;
		this.description	=description;
		this.price			=price;
	}
	@Override
	public String object2Jsonstr()
	{
		return "{" +
			"\"productId\":\""		+ productId + "\"," +
			"\"title\":\""			+ title +"\"," +
			"\"description\":\""	+ description +"\"," +
			"\"price\":\""			+ price +"\"" +
		"}";
	}
}
