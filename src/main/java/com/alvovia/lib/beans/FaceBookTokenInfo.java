/*
 * Holds a Facebook uid and token and joins them into a two-member JSON object by string
 * concatenation; a null field appears as the quoted text null.
 */
package com.alvovia.lib.beans;

/**
 * @(#) 使用facebook登录后 facebook返回的token 一些必要的信息
 *
 */
public class FaceBookTokenInfo extends BaseInfo
{
	String facebookUid=null;
	String facebookToken=null;
	
	public FaceBookTokenInfo(String facebookUid,String facebookToken)
	{
		this.facebookUid=facebookUid;
		this.facebookToken=facebookToken;
	}
	@Override
	public String object2Jsonstr()
	{
		return	"{\""+"facebookUid"+"\":"+
				"\""+facebookUid+"\","+
				"\""+"facebookToken"+"\":"+
				"\""+facebookToken+"\""+
				"}";
	}
}
