/*
 * Holds the fields of a mirroring start message: the play URL and type sent in a request and the
 * result returned in a response.
 */
package com.galtedex.easycontrol.mirroring.entity;

public class StartMirroringEntity
{
	private String playUrl;
	private String result;

	/**
	 * Mirroring type, wfd_ap by default
	 */

	private String type = "wfd_ap";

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

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	/**
	 * Response form; type keeps its wfd_ap default.
	 */
	public StartMirroringEntity(String result)
	{
		this.result = result;
	}

	/**
	 * Request form; result stays null.
	 */
	public StartMirroringEntity(String playUrl, String type)
	{
		this.playUrl = playUrl;
		this.type = type;
	}

	public StartMirroringEntity()
	{

	}
}
