/*
 * Manages one UDP socket that a receive thread and a send thread share. getInstance creates the
 * manager lazily with the server address from MsgCfgData, so those values must be set first. start
 * then launches both loops. The receive loop decodes each datagram as UTF-8 text and hands it to
 * ReceiveHandler. The send loop takes XML strings from SendMessageQueue and sends them to the
 * configured server address.
 */
package com.galtedex.mes.androidsdk.udp;

import com.galtedex.mes.androidsdk.SDKConstents;
import com.galtedex.mes.androidsdk.queue.SendMessageQueue;
import com.galtedex.mes.androidsdk.receive.ReceiveHandler;
import com.galtedex.mes.androidsdk.util.Logger;
import com.galtedex.mes.androidsdk.util.MsgCfgData;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;

public class UdpClientManager  {
	private Logger logger = null;
	/**
	 * If opening the socket throws SocketException, the error is logged and socket stays null, so
	 * the receive service ends at once.
	 */
	private UdpClientManager() {
		logger = Logger.getLogger(getClass());
		try {
			isa = new InetSocketAddress(MsgCfgData.MES_HOST, MsgCfgData.MES_PORT);
			socket = new DatagramSocket();
			socket.setReceiveBufferSize(RECEIVE_BUFFER_SIZE);
			logger.debug("UdpClientManager init success, Server PORT:" + socket.getLocalPort());
		} catch (SocketException e) {
			logger.error("UdpClientManager init error",e);
		}
	}
	
	private static UdpClientManager instance = null;
	
	/**
	 * Synchronized lazy creation, so concurrent first calls still build a single instance.
	 */
	public static synchronized UdpClientManager getInstance(){
		if(instance == null) {
			instance = new UdpClientManager();
		} 
		return instance;
	}
	
	/**
	 * Without a socket it ends at once; otherwise it loops for the life of the process. Each
	 * exception is logged and the next packet is read.
	 */
	class ReceiveService implements Runnable{
		@Override
		public void run() {
			if (socket == null) {
				logger.error("UdpClientManager socket not available, receive service not started");
				return;
			}
			while (true) {
				try{
					// A fresh 8192-byte buffer is used for each packet; a longer datagram is cut
					// to that length.
					byte[] inByte = new byte[DATA_LEN];
					DatagramPacket dp = new DatagramPacket(inByte, inByte.length);
					socket.receive(dp);
					// Only the received length is decoded, not the whole buffer.
					String info = new String(dp.getData(), 0, dp.getLength(), "utf-8");
					if (info != null && !info.isEmpty()) {
						ReceiveHandler.getInstance().executeTask(info);
					}
					//避免手机资源占用问题
					Thread.sleep(10);
				} catch(Exception e) {
					logger.error("处理消息异常", e);
				}
			}
		}
	}
	
	class SendMsgService implements Runnable{
		private Logger logger = Logger.getLogger(getClass());
		private SendMessageQueue queue = SendMessageQueue.newInstance();
		public boolean isRunning =  false;
		@Override
		public void run() {
			logger.debug("send message service start... ");
			isRunning = true;
		 	// queue.take blocks until a message is queued, and an interrupt is logged before the
		 	// loop continues.
		 	while( isRunning) {
		 		try {
		 			String mesXML    = queue.take();
					send(mesXML);
					//避免手机资源占用问题
					Thread.sleep(10);
				}  catch(InterruptedException e){
					logger.error("send message error:",e);
				}
		 	}
			logger.debug("send message service stop... ");
		}
		
	}
	
	/**
	 * 100 * 1024 = 102400 bytes requested as the socket receive buffer.
	 */
	private static Integer RECEIVE_BUFFER_SIZE = 100 * 1024;
	protected DatagramSocket socket = null;
	protected int DATA_LEN = 8192; 
	protected InetSocketAddress isa = null;

	public void send(String mesXML) {
		send(mesXML, isa);
	}
	
	public void send(String mesXML, InetSocketAddress address) {
		try {
			if (mesXML != null && mesXML.length() > 0) {
				byte[] data = mesXML.getBytes(SDKConstents.CHARSET); 
				logger.debug("send XML:"  + mesXML + " address:" + address);
				// The packet is built with an empty buffer and the address, and setData then puts
				// in the full encoded message.
				DatagramPacket packet = new DatagramPacket(new byte[0], 0, address);
				packet.setData(data);
				socket.send(packet);
			}
		} catch (Exception e) {
			logger.error("发送 消息错误 ", e);
		}
	}
	
	/**
	 * Each call starts two new threads, so calling it twice runs duplicate loops on the same
	 * socket.
	 */
	public void start() {
		ReceiveService receive = new ReceiveService();
		new Thread(receive).start();
		
		SendMsgService send = new SendMsgService();
		new Thread(send).start();
	}
	
	
public static void main(String[] args) {
	try {
		new DatagramSocket();
	} catch (SocketException e) {
		e.printStackTrace();
	}
	
}
}
