/*
 * Carries an input-method event as easybus message data made of six key=value pairs. dataToBytes
 * writes the fields in a fixed order joined by "&", and dataFromBytes parses such text back into
 * the fields. getCurrentMsgDataLen measures the encoded data, which the base class checks when it
 * builds the packet, and getCurrentMsgType names the packet type.
 */
package com.galtedex.easycontrol.inputcontrol;

import com.galtedex.easybus.message.AbstractEasybusCommand;
import com.galtedex.easybus.util.EasyEventKey;
import com.galtedex.easybus.util.EasyMsgDataParser;
import com.galtedex.easybus.util.StringUtil;

import java.util.Map;

/**
 * An input-method message between the TV and the phone, as "key=value" pairs joined by "&".
 */
public class ImeCommand extends AbstractEasybusCommand
{
    /**
     * Text fields start empty rather than null, so dataToBytes never writes "null" for a field
     * that was never set.
     */
    private String action = "";
    private String command = "";
    private String inputContent = "";
    /**
     * Numeric fields start at 0 and are written as decimal text.
     */
    private int inputType;
    private int imeoptins;
    private int encrypt;

    public ImeCommand()
    {
    }

    /**
     * Reads the text with the platform default charset, as dataToBytes writes it. A number that
     * is absent or malformed reads as 0.
     */
    @Override
    public void dataFromBytes(byte[] msgData) throws Exception
    {
        // Null data leaves every field as it was.
        if (msgData != null)
        {
            Map<String, String> body = EasyMsgDataParser.parserMsgDataByTokenizer(new String(msgData));
            // defaultString turns a missing key into "".
            action = StringUtil.defaultString(body.get(EasyEventKey.IMEACTION));
            command = StringUtil.defaultString(body.get(EasyEventKey.COMMAND));
            inputContent = StringUtil.defaultString(body.get(EasyEventKey.INPUT_CONTENT));
            inputType = toInt(body.get(EasyEventKey.INPUT_TYPE));
            imeoptins = toInt(body.get(EasyEventKey.IMEOPTIONS));
            encrypt = toInt(body.get(EasyEventKey.ENCRYPT));
        }
    }

    /**
     * Integer.parseInt(null) also throws NumberFormatException, so a missing key lands in the same
     * catch as bad text.
     */
    private static int toInt(String value)
    {
        try
        {
            return Integer.parseInt(value);
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }

    @Override
    public byte[] dataToBytes() throws Exception
    {
        StringBuilder sb = new StringBuilder();
        // Values are not escaped, so inputContent must not contain "&", which the parser treats as
        // a pair separator. An "=" inside a value survives, because the parser splits each pair at
        // its first "=".
        sb.append(EasyEventKey.IMEACTION).append("=").append(action).append("&");
        sb.append(EasyEventKey.COMMAND).append("=").append(command).append("&");
        sb.append(EasyEventKey.INPUT_CONTENT).append("=").append(inputContent).append("&");
        sb.append(EasyEventKey.INPUT_TYPE).append("=").append(inputType).append("&");
        sb.append(EasyEventKey.IMEOPTIONS).append("=").append(imeoptins).append("&");
        sb.append(EasyEventKey.ENCRYPT).append("=").append(encrypt);
        return sb.toString().getBytes();
    }

    @Override
    public String getCurrentMsgType()
    {
        return "easyime";
    }

    @Override
    public int getCurrentMsgDataLen()
    {
        // Encodes the data in full just to count its bytes; a failure is printed and counts as 0.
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

    public String getCommand()
    {
        return command;
    }

    public String getInputContent()
    {
        return inputContent;
    }

    public int getInputType()
    {
        return inputType;
    }

    public int getImeoptins()
    {
        return imeoptins;
    }

    public int getEncrypt()
    {
        return encrypt;
    }
}
