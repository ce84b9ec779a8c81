/*
 * Hands each parsed incoming message to the one registered listener. Setting a listener also
 * starts the MessageListenerService thread, which takes messages from MessageQueue and calls
 * execute for each. No message is delivered until setListener has been called.
 */
package com.galtedex.mes.androidsdk.execute;

import com.galtedex.mes.androidsdk.MessageListener;
import com.galtedex.mes.androidsdk.exception.SDKException;
import com.galtedex.mes.androidsdk.service.MessageListenerService;
import com.galtedex.mes.androidsdk.util.Logger;
import com.galtedex.mes.common.xml.parser.internal.InternalXMLParser;

public class MessageExecute {

    private static MessageExecute instance;
    private Logger logger = Logger.getLogger(getClass());
    private MessageListenerService service = null;
    private MessageListener listener;

    private MessageExecute() {
        service = new MessageListenerService();
    }

    public static MessageExecute getInstance() {
        if (instance == null) {
            instance = new MessageExecute();
        }
        return instance;
    }

    /**
     * Throws SDKException when no listener is set. Any exception from the listener is logged and
     * swallowed, so the calling loop keeps running.
     */
    public void execute(InternalXMLParser msgXML) {
        if (listener == null) {
            throw new SDKException("listener can't be null");
        }
        try {
            listener.execute(msgXML);
        } catch (Exception e) {
            logger.error("listener execute error:", e);
        }
    }

    public void setListener(MessageListener listener) {
        this.listener = listener;
        // The single service made in the constructor is reused; a new thread is started only while
        // its loop is not running.
        if (!service.isRunning) {
            new Thread(service).start();
        }
    }

}
