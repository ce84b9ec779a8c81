/*
 * Holds incoming messages in one unbounded first-in first-out queue. push splits an
 * offline-message bundle into single Message objects and enqueues them in list order, while any
 * other message goes in whole; remove drops the first entry with a given id. push and remove lock
 * on the queue object, and getQueue returns a new queue filled from it, so later pushes and
 * removals do not change what a caller got.
 */
package com.galtedex.mes.queue;

import android.text.TextUtils;

import com.galtedex.mes.bean.Message;
import com.galtedex.mes.bean.OLMessage;
import com.galtedex.mes.bean.OffLineMessage;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class MessageQueue {

    /**
     * Also the lock shared by push and remove, so the messages split from one bundle enter as one
     * unbroken run.
     */
    private final LinkedBlockingQueue<Message> messageQueue = new LinkedBlockingQueue<Message>();

    /**
     * 放入消息，离线消息拆分为单条消息入队
     * 
     * @param msg
     */
    public void push(Message msg) {
        synchronized (messageQueue) {
            // The queue is unbounded, so put does not wait; a pending interrupt is held back while
            // enqueuing and set again afterwards.
            boolean interrupted = Thread.interrupted();
            try {
                // For example, a bundle with three infos enqueues three new Messages and not the
                // bundle itself; a null info list enqueues nothing.
                if (msg.isOLM()) {
                    OLMessage olMessage = (OLMessage) msg;
                    List<OffLineMessage> unspecifiedMessage = olMessage.getInfos();
                    if (unspecifiedMessage != null) {
                        for (OffLineMessage offLineMessage : unspecifiedMessage) {
                            // The third constructor argument is left null for every split message.
                            Message message = new Message(offLineMessage.getMsgId(), offLineMessage.getMsgType(),
                                null, offLineMessage.getSender(), offLineMessage.getReceiver(),
                                offLineMessage.getMessage(), offLineMessage.getSendTime());
                            messageQueue.put(message);
                        }
                    }
                } else {
                    messageQueue.put(msg);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                interrupted = true;
            } finally {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    /***
     * 从队列中删除消息
     * 
     * @param msgId
     * @param type
     */
    public void remove(String msgId, String type) {
        // A null or empty id does nothing; type plays no part in matching, and only the first
        // entry with the id is removed.
        if (!TextUtils.isEmpty(msgId)) {
            synchronized (messageQueue) {
                for (Iterator<Message> iterator = messageQueue.iterator(); iterator.hasNext();) {
                    Message message = iterator.next();
                    if (message.getId().equals(msgId)) {
                        iterator.remove();
                        break;
                    }
                }
            }
        }
    }

    public LinkedBlockingQueue<Message> getQueue() {
        // The copy is taken without the lock; LinkedBlockingQueue iterators tolerate concurrent
        // changes, so a push or remove running at the same time may or may not show in it.
        LinkedBlockingQueue<Message> messages = new LinkedBlockingQueue<Message>();
        messages.addAll(messageQueue);
        return messages;
    }

}
