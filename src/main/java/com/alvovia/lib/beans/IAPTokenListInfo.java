/*
 * Collects IAPTokenInfo objects in insertion order and places their JSON forms in a single array
 * under the key tokenInfoList.
 */
package com.alvovia.lib.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * @(#) google支付后获得的purchaseToken对象的列表(因为如果用户购买了多个产品，也是可以返回多个tokenInfo的)
 *
 */
public class IAPTokenListInfo extends BaseInfo
{
	//返回给js的token list

	List<IAPTokenInfo> tokenInfoList=null;

	public IAPTokenListInfo()
	{
		tokenInfoList=new ArrayList<IAPTokenInfo>();
	}
	public void add(IAPTokenInfo tokenInfo)
	{
		tokenInfoList.add(tokenInfo);
	}
	@Override
	public String object2Jsonstr()
	{
		String str="";

		for (int i = 0; i < tokenInfoList.size(); i++)
		{
			str+=tokenInfoList.get(i).object2Jsonstr();
			// A comma follows every item but the last, so an empty list gives {"tokenInfoList":[]}
			// and two items give [a,b].
			if( i < tokenInfoList.size()-1 ) str+=",";
		}

		return
		"{"+
			"\"tokenInfoList\":["+
				str +
			"]"+ 
		"}";
	}
}
