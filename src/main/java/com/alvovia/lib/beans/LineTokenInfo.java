/*
 * Holds a LINE uid and token and joins them into a two-member JSON object under the keys linekUid
 * and lineToken.
 */
package com.alvovia.lib.beans;

/**
 * @(#) 使用Line登录后line返回的token 一些必要的信息
 *
 */
public class LineTokenInfo extends BaseInfo{
	String linekUid=null;
	String lineToken=null;
	public LineTokenInfo(String linekUid,String lineToken)
	{
		this.linekUid	=linekUid;
		this.lineToken	=lineToken;
	}
	@Override
	public String object2Jsonstr()
	{
		return "{\"linekUid\":"+"\""+linekUid+"\","+"\"lineToken\":"+"\""+lineToken+"\""+"}";
	}
}
