/*
 * Collects IAProductInfo objects in insertion order and places their JSON forms in a single array
 * under the key productInfoList.
 */
package com.alvovia.lib.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * @(#) google支付时对应的产品的产品信息的列表(因为有多个产品，jsON数据也是可以显示多个产品的)
 *
 */
public class IAProductListInfo extends BaseInfo {

	//要返回给js的商品列表对象
	List<IAProductInfo> productInfoList=null;
	
	public IAProductListInfo()
	{
		productInfoList=new ArrayList<IAProductInfo>();
	}
	public void add(IAProductInfo productInfo)
	{
		productInfoList.add(productInfo);
	}
	@Override
	public String object2Jsonstr()
	{
		String str="";

		for (int i = 0; i < productInfoList.size(); i++)
		{
			str+=productInfoList.get(i).object2Jsonstr();
			// A comma follows every item but the last, so an empty list yields
			// {"productInfoList":[]} and three items yield [a,b,c].
			if( i < productInfoList.size()-1 ) str+=",";
		}

		return	"{"+
					"\"productInfoList\":["+
						str +
					"]"+ 
				"}";
	}

}
