/*
 * Sends a periodic "heart" message over UDP while the client is logged in. getInstance builds the
 * single instance from an interval in seconds, and start launches one background thread, guarded
 * by the static running flag. Each loop pass sleeps for the interval. If LoginAndRegisterMgr then
 * reports a login, the pass builds the heart XML for the MES account at the jid's domain and sends
 * it through UdpClientManager.
 */
package com.galtedex.mes.androidsdk.service;

import com.galtedex.mes.androidsdk.SDKConstents;
import com.galtedex.mes.androidsdk.mgr.LoginAndRegisterMgr;
import com.galtedex.mes.androidsdk.udp.UdpClientManager;
import com.galtedex.mes.androidsdk.util.Logger;
import com.galtedex.mes.androidsdk.util.ParserJID;
import com.galtedex.mes.common.xml.builder.internal.InternalXMLBuilder;

/**
 * @Title: HeartbeatService.java
 * @Description: 心跳服务
 */

public class HeartbeatService implements Runnable {

    /**
     * 心跳线程开关
     */
    private static boolean running = false;
    /**
     * 心跳单例对象
     */
    private static HeartbeatService instance = null;
    private Logger logger = Logger.getLogger(HeartbeatService.class);
    private long heartInterval = 10000L;

    /**
     * The seconds value is turned into milliseconds and raised to at least 10000 ms; for example,
     * 60 becomes 60000 and 5 becomes 10000.
     */
    private HeartbeatService(long interval) {
        interval = interval * 1000L;
        if (interval < heartInterval) {
            interval = heartInterval;
        }
        this.heartInterval = interval;
    }

    public synchronized static HeartbeatService getInstance(long interval) {
        if (instance == null) {
            instance = new HeartbeatService(interval);
        }
        return instance;
    }

    public void start() {
        // The flag stops repeated start calls from launching a second heartbeat thread.
        if (!running) {
            running = true;
            StringBuffer logcontent = new StringBuffer();
            logcontent.append("Began to start service of heartbeat ").append(" in HeartbeatService, please waitting...");
            logger.debug(logcontent.toString());

            Thread thread = new Thread(this);
            thread.setName("HeartbeatService");
            thread.start();

            logcontent.delete(0, logcontent.length());
            logcontent.append("Eeded to start service of heartbeat in ").append("HeartbeatService, and starting was success!");
            logger.debug(logcontent.toString());
        }
    }

    public void run() {
        LoginAndRegisterMgr mgr = LoginAndRegisterMgr.getInstance();
        // The jid is read once, when the thread starts, so a later jid change does not change the
        // heartbeat address or id parts.
        ParserJID parserJid = new ParserJID(mgr.getJid());
        InternalXMLBuilder builder = new InternalXMLBuilder();
        StringBuffer sb = new StringBuffer();
        StringBuffer to = new StringBuffer();
        to.append(SDKConstents.MES).append("@").append(parserJid.getDomain());
        while (running) {
            try {
                // The first heartbeat goes out only after a full interval. While the client is
                // logged out, the loop keeps sleeping without sending anything.
                Thread.sleep(heartInterval);
                if (mgr.isLogin()) {
                    // The message id joins the jid resource, the current time in milliseconds and
                    // the login code, so each heartbeat gets a fresh id.
                    sb.append(parserJid.getResource()).append(System.currentTimeMillis()).append(parserJid.getLoginCode());
                    String buildXML = builder.buildXML(sb.toString(), mgr.getJid(), to.toString(), "heart", null);
                    System.out.println("send heart message:" + buildXML);
                    UdpClientManager.getInstance().send(buildXML);
                }
            } catch (Exception ex) {
            	logger.error("心跳服务异常", ex);
            } finally {
                // Clearing the buffer in finally keeps the next id from carrying this one's text,
                // even when building or sending fails.
                sb.delete(0, sb.length());
            }
        }
    }
}
