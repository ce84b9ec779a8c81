/*
 * Lazily created singleton that owns one MessagePush; getInstance, guarded by a volatile field and
 * a lock with a second null check, is its only public entry point.
 */
package com.galtedex.mes.controller;

import com.galtedex.mes.androidsdk.MessagePush;

public class PushManager {

    private static volatile PushManager pushManager;
    private static Object lock = new Object();
    private com.galtedex.mes.androidsdk.util.Logger logger;
    private MessagePush push;

    private PushManager() {
        logger = com.galtedex.mes.androidsdk.util.Logger.getLogger(getClass());
        push = new MessagePush();
    }

    public static PushManager getInstance() {

        if (pushManager == null) {
            synchronized (lock) {
                if (pushManager == null) {
                    pushManager = new PushManager();
                }
            }

        }
        return pushManager;
    }

   
    
    private void returnMessage(String msgId, String from, String to, String body, String category, String ip, String port) {
    }

}
