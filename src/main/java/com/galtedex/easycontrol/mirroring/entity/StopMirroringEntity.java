/*
 * Holds the play URL of a mirroring stop request and the result of its response; both fields start
 * null unless a constructor or setter fills them.
 */
package com.galtedex.easycontrol.mirroring.entity;

public class StopMirroringEntity
{
	private String playUrl;
	private String result;

	public String getPlayUrl()
	{
		return playUrl;
	}
	public String getResult()
	{
		return result;
	}
	public void setPlayUrl(String playUrl)
	{
		this.playUrl = playUrl;
	}
	public void setResult(String result)
	{
		this.result = result;
	}
	public StopMirroringEntity()
	{
	}
	public StopMirroringEntity(String result)
	{
		this.result = result;
	}
	public StopMirroringEntity(String result, String playUrl)
	{
		this.result = result;
		this.playUrl = playUrl;
	}

}
