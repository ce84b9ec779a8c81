package com.galtedex.easycontrol.screenmirror.entity;

import com.galtedex.easycontrol.mirroring.entity.StopMirroringEntity;

/**
 * The stop entity of the screen mirror: the same fields as StopMirroringEntity.
 */
public class StopScreenEntity extends StopMirroringEntity
{
	public StopScreenEntity()
	{
	}

	public StopScreenEntity(String result, String playUrl)
	{
		super(result, playUrl);
	}
}
