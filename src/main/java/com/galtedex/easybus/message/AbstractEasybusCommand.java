package com.galtedex.easybus.message;

import com.galtedex.easybus.util.EasyConstants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * An easybus packet: a header (major and minor version, the length and text of the message type,
 * the length of the message data) followed by the "key=value&..." message data of the subclass.
 */
public abstract class AbstractEasybusCommand
{
    public AbstractEasybusCommand()
    {
    }

    public abstract void dataFromBytes(byte[] msgData) throws Exception;

    public abstract byte[] dataToBytes() throws Exception;

    public abstract String getCurrentMsgType();

    public abstract int getCurrentMsgDataLen();

    /**
     * The whole packet, header and message data.
     */
    public byte[] toBytes() throws Exception
    {
        byte[] type = getCurrentMsgType().getBytes(EasyConstants.UTF8);
        byte[] data = getCurrentMsgDataLen() == EasyConstants.DEFAULT_MSGDATA_LENGTH ? new byte[0] : dataToBytes();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(EasyConstants.MAJOR_VERSION);
        out.writeByte(EasyConstants.MINOR_VERSION);
        out.writeInt(type.length);
        out.write(type);
        out.writeInt(data.length);
        out.write(data);
        return bytes.toByteArray();
    }

    /**
     * The message data of a received packet; bytes of the buffer past it are ignored. Null when
     * the packet is of another version or type.
     */
    public byte[] getMsgDataBytes(byte[] packet) throws Exception
    {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(packet));
        if (in.readByte() != EasyConstants.MAJOR_VERSION || in.readByte() != EasyConstants.MINOR_VERSION)
        {
            return null;
        }
        byte[] type = new byte[Math.min(in.readInt(), packet.length)];
        in.readFully(type);
        if (!getCurrentMsgType().equals(new String(type, EasyConstants.UTF8)))
        {
            return null;
        }
        byte[] data = new byte[Math.min(in.readInt(), packet.length)];
        in.readFully(data);
        return data;
    }
}
