package com.galtedex.protocol.core;

import com.galtedex.protocol.enums.Cmd;
import com.galtedex.protocol.util.IDFError;

/**
 * Callbacks from the adapters. The XMPP handler also reports a successful login through
 * onConnectError, with code 99.
 */
public interface ClientRequestListener
{

    /**
     * Receives the re-encoded data of commands from the current device.
     */
    public void onSendData(IDFDevice device, String data, Cmd cmd);

    /**
     * @Title: onTimeOut
     * @Description: 命令超时监听
     * @param cmd
     *            超时的命令
     * @return void 返回类型
     */
    public void onTimeOut(Cmd cmd);

    /**
     * @Title: onConnectError
     * @Description: 设备连接异常事件监听
     * @param remote
     * @param error 参数
     * @return void 返回类型
     */
    public void onConnectError(IDFDevice remote, IDFError error);

}
