/*
 * Carries a mirroring start or stop message over the easybus as ampersand-joined key=value text.
 * dataFromBytes parses the text into a map, reads the action and fills the matching entity;
 * dataToBytes goes the other way, writing the action first and then the entity chosen by that
 * action, with isResponse picking which keys are written. Only the entity that matches the action
 * is read or written, so callers must set the action and that entity together before encoding.
 */
package com.galtedex.easycontrol.mirroring;

import com.galtedex.easybus.message.AbstractEasybusCommand;
import com.galtedex.easybus.util.EasyMsgDataParser;
import com.galtedex.easycontrol.mirroring.entity.StartMirroringEntity;
import com.galtedex.easycontrol.mirroring.entity.StopMirroringEntity;

import java.util.Map;

public class MirroringCommand extends AbstractEasybusCommand
{
    /**
     * Selects the payload, startmirroring or stopmirroring; any other value encodes the action
     * alone, followed by a trailing ampersand.
     */
    private String action = "";
    private StartMirroringEntity startMirroringEntity = null;
    private StopMirroringEntity stopMirroringEntity = null;
    /**
     * When true, the encoders write only the result key; when false they write the request keys
     * such as playurl. Decoding does not read it.
     */
    private boolean isResponse = false;

    public MirroringCommand()
    {
    }

    public MirroringCommand(String action, boolean isResponse, StartMirroringEntity entity)
    {
        this.action = action;
        this.isResponse = isResponse;
        this.startMirroringEntity = entity;
    }

    public MirroringCommand(String action, boolean isResponse, StopMirroringEntity entity)
    {
        this.action = action;
        this.isResponse = isResponse;
        this.stopMirroringEntity = entity;
    }

    /**
     * Returns null for a null or empty map; otherwise keys absent from the map become null fields,
     * and a missing type key replaces the entity's wfd_ap default with null.
     */
    private StartMirroringEntity decodeStartMsgData(Map<String, String> body)
    {
        StartMirroringEntity mirroringEntity = null;

        if (body != null && (!body.isEmpty()))
        {
            mirroringEntity = new StartMirroringEntity();
            mirroringEntity.setResult(body.get("result"));
            mirroringEntity.setPlayUrl(body.get("playurl"));
            mirroringEntity.setType(body.get("type"));
        }

        return mirroringEntity;
    }
    /**
     * Reads result and playurl whatever the direction; returns null for a null or empty map.
     */
    private StopMirroringEntity decodeStopMsgData(Map<String, String> body)
    {
        StopMirroringEntity mirroringEntity = null;

        if(body != null && (!body.isEmpty()))
        {
            mirroringEntity = new StopMirroringEntity();
            mirroringEntity.setResult(body.get("result"));
            mirroringEntity.setPlayUrl(body.get("playurl"));
        }

        return mirroringEntity;
    }

    /**
     * Writes no leading ampersand, because dataToBytes has already added one after the action. A
     * request gives playurl=...&type=... and a response gives result=... only. The entity must be
     * non-null here.
     */
    private StringBuilder encodeStartMsgData(boolean isResponse, StartMirroringEntity mirroringEntity)
    {
        StringBuilder sb = new StringBuilder();
        if (isResponse)
        {
            sb.append("result").append("=").append(mirroringEntity.getResult());
        }
        else
        {
            sb.append("playurl").append("=").append(mirroringEntity.getPlayUrl());
            sb.append("&");
            sb.append("type").append("=").append(mirroringEntity.getType());
        }
        return sb;
    }

    private StringBuilder encodeStopMsgData(boolean isResponse, StopMirroringEntity mirroringEntity)
    {
        StringBuilder sb = new StringBuilder();
        if (isResponse)
        {
            sb.append("result").append("=").append(mirroringEntity.getResult());
        }
        else
        {
            sb.append("playurl").append("=").append(mirroringEntity.getPlayUrl());
        }
        return sb;
    }

    /**
     * Text is decoded with the platform default charset, matching getBytes in dataToBytes. If the
     * action key is missing, action becomes null and no entity is decoded; entities for other
     * actions keep their earlier values.
     */
    @Override
    public void dataFromBytes(byte[] msgData) throws Exception
    {
        if(msgData != null)
        {
            String commandStr = new String(msgData);
            Map<String, String> body = EasyMsgDataParser.parserMsgDataByTokenizer(commandStr);
            if(body != null && (!body.isEmpty()))
            {
                action = body.get("action");
                if("startmirroring".equals(action))
                {
                    this.startMirroringEntity = decodeStartMsgData(body);

                }
                else if("stopmirroring".equals(action))
                {
                    this.stopMirroringEntity = decodeStopMsgData(body);
                }
            }
        }
    }

    @Override
    public byte[] dataToBytes() throws Exception
    {
        StringBuilder sb = new StringBuilder();
        // For a stop request with playUrl abc this gives action=stopmirroring&playurl=abc.
        sb.append("action").append("=").append(getAction());
        sb.append("&");
        if ("startmirroring".equals(action))
        {
            sb.append(encodeStartMsgData(isResponse, startMirroringEntity));
        }
        else if("stopmirroring".equals(action))
        {
            sb.append(encodeStopMsgData(isResponse, stopMirroringEntity));
        }
        return sb.toString().getBytes();
    }

    @Override
    public String getCurrentMsgType()
    {
        return "easymirroring";
    }

    @Override
    public int getCurrentMsgDataLen()
    {
        // The length comes from encoding the whole message, so it matches dataToBytes byte for
        // byte; the stop example above is 32 bytes. Any encoding failure is printed and reported
        // as 0.
        int len = 0;
        try
        {
            len = dataToBytes().length;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return len;
    }

    public String getAction()
    {
        return action;
    }

    public StartMirroringEntity getStartMirroringEntity()
    {
        return startMirroringEntity;
    }

    public void setAction(String action)
    {
        this.action = action;
    }

    public void setStartMirroringEntity(StartMirroringEntity startMirroringEntity)
    {
        this.startMirroringEntity = startMirroringEntity;
    }
    public StopMirroringEntity getStopMirroringEntity()
    {
        return stopMirroringEntity;
    }

    public void setStopMirroringEntity(StopMirroringEntity stopMirroringEntity)
    {
        this.stopMirroringEntity = stopMirroringEntity;
    }

    /**
     * @return Returns the isResponse.
     */
    public boolean isResponse()
    {
        return isResponse;
    }

    /**
     * @param isResponse The isResponse to set.
     */
    public void setResponse(boolean isResponse)
    {
        this.isResponse = isResponse;
    }
}
