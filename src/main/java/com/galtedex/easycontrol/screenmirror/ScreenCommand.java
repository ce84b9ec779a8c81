/*
 * Carries screen-mirroring handshake, start and stop messages over the easybus as ampersand-joined
 * key=value text. dataFromBytes decodes the bytes with the platform default charset, parses them
 * into a map and fills the entity named by the action key; dataToBytes writes the action first and
 * then the same entity, with isResponse choosing between request and response keys. Each action
 * has its own entity field, and only the one matching the action is touched, so the action and
 * that entity must be set together before encoding. getCurrentMsgDataLen encodes the full message
 * to report its size.
 */
package com.galtedex.easycontrol.screenmirror;

import com.galtedex.easybus.message.AbstractEasybusCommand;
import com.galtedex.easybus.util.EasyMsgDataParser;
import com.galtedex.easycontrol.screenmirror.entity.HandshakeScreenEntity;
import com.galtedex.easycontrol.screenmirror.entity.StartScreenEntity;
import com.galtedex.easycontrol.screenmirror.entity.StopScreenEntity;

import java.util.Map;

public class ScreenCommand extends AbstractEasybusCommand
{

    /**
     * One of handshake, start or stop selects the entity; other values encode as the action alone,
     * followed by a trailing ampersand.
     */
    private String action = "";
    private HandshakeScreenEntity handshakeScreenEntity = null;
    private StartScreenEntity startScreenEntity = null;
    private StopScreenEntity stopScreenEntity = null;
    /**
     * Switches each encoder between the request keys and the response keys; decoding ignores it
     * and reads every key it knows.
     */
    private boolean isResponse = false;

    public ScreenCommand()
    {
    }

    /**
     * 握手命令
     */
    public ScreenCommand(String action, boolean isResponse, HandshakeScreenEntity entity)
    {
        this.action = action;
        this.isResponse = isResponse;
        this.handshakeScreenEntity = entity;
    }

    /**
     * 开始同屏命令
     */
    public ScreenCommand(String action, boolean isResponse, StartScreenEntity entity)
    {
        this.action = action;
        this.isResponse = isResponse;
        this.startScreenEntity = entity;
    }

    /**
     * 断开连接命令
     */
    public ScreenCommand(String action, boolean isResponse, StopScreenEntity entity)
    {
        this.action = action;
        this.isResponse = isResponse;
        this.stopScreenEntity = entity;
    }

    /**
     * 解析握手协议中的消息体
     */
    private HandshakeScreenEntity decodeHandshakeMsgData(Map<String, String> body)
    {
        // Reads every handshake key whatever the direction; returns null for a null or empty map,
        // and absent string keys become null fields.
        HandshakeScreenEntity screenEntity = null;

        if (body != null && body.size() != 0)
        {
            screenEntity = new HandshakeScreenEntity();
            String strPort = body.get("port");
            // port, videobitrate and version are parsed as decimal ints. A missing key, or text
            // such as 12a, leaves that entity field unset, and the NumberFormatException is
            // discarded so the rest of the message still decodes.
            if (strPort != null)
            {
                try
                {
                    int port = Integer.parseInt(strPort);
                    screenEntity.setPort(port);
                }
                catch (NumberFormatException e)
                {
                    e.getStackTrace();
                }
            }
            screenEntity.setResult(body.get("result"));
            screenEntity.setPlayUrl(body.get("playurl"));
            screenEntity.setVideo(body.get("video"));
            screenEntity.setAudio(body.get("audio"));
            screenEntity.setProtocol(body.get("protocol"));
            screenEntity.setTransferMode(body.get("transfermode"));
            screenEntity.setStreamFormat(body.get("streamformat"));
            screenEntity.setResolution(body.get("resolution"));
            screenEntity.setDisplayMetric(body.get("displaymetric"));

            String videobitrate = body.get("videobitrate");
            if (videobitrate != null)
            {
                try
                {
                    int videobitrate_num = Integer.parseInt(videobitrate);
                    screenEntity.setVideoBitrate(videobitrate_num);
                }
                catch (NumberFormatException e)
                {
                    e.getStackTrace();
                }
            }
            String version = body.get("version");
            if (version != null)
            {
                try
                {
                    int version_num = Integer.parseInt(version);
                    screenEntity.setVersion(version_num);
                }
                catch (NumberFormatException e)
                {
                    e.getStackTrace();
                }
            }
        }

        return screenEntity;
    }

    private StartScreenEntity decodeStartMsgData(Map<String, String> body)
    {
        // Decodes the start keys, including the response-only result; videobitrate uses the same
        // lenient int parsing as the handshake.
        StartScreenEntity screenEntity = null;

        if (body != null && body.size() != 0)
        {
            screenEntity = new StartScreenEntity();
            screenEntity.setResult(body.get("result"));
            screenEntity.setPlayUrl(body.get("playurl"));
            screenEntity.setVideo(body.get("video"));
            screenEntity.setAudio(body.get("audio"));
            screenEntity.setResolution(body.get("resolution"));

            String videobitrate = body.get("videobitrate");
            if (videobitrate != null)
            {
                try
                {
                    int videobitrate_num = Integer.parseInt(videobitrate);
                    screenEntity.setVideoBitrate(videobitrate_num);
                }
                catch (NumberFormatException e)
                {
                    e.getStackTrace();
                }
            }
        }

        return screenEntity;
    }

    private StopScreenEntity decodeStopMsgData(Map<String, String> body)
    {
        // Returns null for a null or empty map; otherwise sets result and playurl, either of which
        // may be null.
        StopScreenEntity screenEntity = null;

        if (body != null && body.size() != 0)
        {
            screenEntity = new StopScreenEntity();
            screenEntity.setResult(body.get("result"));
            screenEntity.setPlayUrl(body.get("playurl"));
        }

        return screenEntity;
    }

    private StringBuilder encodeHandshakeMsgData(boolean isResponse, HandshakeScreenEntity screenEntity)
    {
        StringBuilder sb = new StringBuilder();
        // A null entity makes this return null rather than an empty builder.
        if (screenEntity == null)
        {
            sb = null;
        }
        else
        {
            // Each branch ends with an ampersand so the shared tail below can follow directly; a
            // request with port 5000 starts port=5000&protocol=...
            if (isResponse)
            {
                sb.append("result").append("=").append(screenEntity.getResult());
                sb.append("&");
                sb.append("playurl").append("=").append(screenEntity.getPlayUrl());
                sb.append("&");
                sb.append("video").append("=").append(screenEntity.getVideo());
                sb.append("&");
                sb.append("audio").append("=").append(screenEntity.getAudio());
                sb.append("&");
                sb.append("displaymetric").append("=").append(screenEntity.getDisplayMetric());
                sb.append("&");
            }
            else
            {
                sb.append("port").append("=").append(screenEntity.getPort());
                sb.append("&");
            }
            // Written for both directions; the last pair, version, has no trailing ampersand.
            sb.append("protocol").append("=").append(screenEntity.getProtocol());
            sb.append("&");
            sb.append("transfermode").append("=").append(screenEntity.getTransferMode());
            sb.append("&");
            sb.append("streamformat").append("=").append(screenEntity.getStreamFormat());
            sb.append("&");
            sb.append("resolution").append("=").append(screenEntity.getResolution());
            sb.append("&");
            // videobitrate and version are ints, so they always appear as numbers, while null
            // string fields are written as the text null.
            sb.append("videobitrate").append("=").append(screenEntity.getVideoBitrate());
            sb.append("&");
            sb.append("version").append("=").append(screenEntity.getVersion());
        }
        return sb;
    }

    private StringBuilder encodeStartMsgData(boolean isResponse, StartScreenEntity screenEntity)
    {
        // A response carries only result; a request carries playurl, video, audio, resolution and
        // videobitrate in that order. The entity must be non-null.
        StringBuilder sb = new StringBuilder();
        if (isResponse)
        {
            sb.append("result").append("=").append(screenEntity.getResult());
        }
        else
        {
            sb.append("playurl").append("=").append(screenEntity.getPlayUrl());
            sb.append("&");
            sb.append("video").append("=").append(screenEntity.getVideo());
            sb.append("&");
            sb.append("audio").append("=").append(screenEntity.getAudio());
            sb.append("&");
            sb.append("resolution").append("=").append(screenEntity.getResolution());
            sb.append("&");
            sb.append("videobitrate").append("=").append(screenEntity.getVideoBitrate());
        }
        return sb;
    }

    private StringBuilder encodeStopMsgData(boolean isResponse, StopScreenEntity screenEntity)
    {
        // Result for a response and playurl for a request, with no leading ampersand since
        // dataToBytes adds one after the action.
        StringBuilder sb = new StringBuilder();
        if (isResponse)
        {
            sb.append("result").append("=").append(screenEntity.getResult());
        }
        else
        {
            sb.append("playurl").append("=").append(screenEntity.getPlayUrl());
        }
        return sb;
    }

    @Override
    public void dataFromBytes(byte[] msgData) throws Exception
    {
        // A null array or an empty parse leaves every field unchanged. A missing action key sets
        // action to null and decodes nothing, and entities for other actions keep their previous
        // values.
        if (msgData != null)
        {
            String commandStr = new String(msgData);
            Map<String, String> body = EasyMsgDataParser.parserMsgDataByTokenizer(commandStr);
            if (body != null && (!body.isEmpty()))
            {
                action = body.get("action");
                // Action names are compared case-sensitively, so Start or HANDSHAKE decode no
                // entity.
                if ("handshake".equals(action))
                {
                    handshakeScreenEntity = decodeHandshakeMsgData(body);
                }
                else if ("start".equals(action))
                {
                    startScreenEntity = decodeStartMsgData(body);
                }
                else if ("stop".equals(action))
                {
                    stopScreenEntity = decodeStopMsgData(body);
                }
            }
        }
    }

    @Override
    public byte[] dataToBytes() throws Exception
    {
        StringBuilder sb = new StringBuilder();
        // For a stop request with playUrl abc the bytes are action=stop&playurl=abc, which is 23
        // bytes.
        sb.append("action").append("=").append(getAction());
        sb.append("&");
        if ("handshake".equals(action))
        {
            sb.append(encodeHandshakeMsgData(isResponse, handshakeScreenEntity));
        }
        else if ("start".equals(action))
        {
            sb.append(encodeStartMsgData(isResponse, startScreenEntity));
        }
        else if ("stop".equals(action))
        {
            sb.append(encodeStopMsgData(isResponse, stopScreenEntity));
        }
        return sb.toString().getBytes();
    }

    public String getAction()
    {
        return action;
    }

    public HandshakeScreenEntity getHandshakeScreenEntity()
    {
        return handshakeScreenEntity;
    }

    public StartScreenEntity getStartScreenEntity()
    {
        return startScreenEntity;
    }

    public StopScreenEntity getStopScreenEntity()
    {
        return stopScreenEntity;
    }

    @Override
    public String getCurrentMsgType()
    {
        return "easyscreen";
    }

    public boolean isResponse()
    {
        return isResponse;
    }

    @Override
    public int getCurrentMsgDataLen()
    {
        // The length comes from a full encode, so it matches dataToBytes; any exception from
        // encoding is printed and the reported length is 0.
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

    public void setAction(String action)
    {
        this.action = action;
    }

    public void setHandshakeScreenEntity(HandshakeScreenEntity handshakeScreenEntity)
    {
        this.handshakeScreenEntity = handshakeScreenEntity;
    }

    public void setResponse(boolean isResponse)
    {
        this.isResponse = isResponse;
    }

    public void setStartScreenEntity(StartScreenEntity startScreenEntity)
    {
        this.startScreenEntity = startScreenEntity;
    }

    public void setStopScreenEntity(StopScreenEntity stopScreenEntity)
    {
        this.stopScreenEntity = stopScreenEntity;
    }
}
