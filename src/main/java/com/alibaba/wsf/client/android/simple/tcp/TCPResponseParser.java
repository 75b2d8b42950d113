/*
 * Runs one reader loop over the client connection that splits each received frame into a type,
 * taken from the low four bits of the first byte, a four-byte message id and a payload, then
 * routes it by type. Server requests are decoded and handed to the downstream listener on the
 * shared pool, and the listener's result is sent back under the same id. A disconnect command
 * closes the connection, clears the session and notifies the disconnect listener. Any other frame
 * is cached by id, and getResponse polls that cache until the response appears or the wait times
 * out. start must run before responses can arrive, and stop ends the loop and shuts the pool down.
 */
package com.alibaba.wsf.client.android.simple.tcp;

import com.alibaba.wsf.client.android.IDisconnectCommandListener;
import com.alibaba.wsf.client.android.IDownstreamCommandListener;
import com.alibaba.wsf.client.android.cache.Cache;
import com.alibaba.wsf.client.android.cache.CountingWeigher;
import com.alibaba.wsf.client.android.cache.ICacheStateListener;
import com.alibaba.wsf.client.android.logging.Logger;
import com.alibaba.wsf.client.android.logging.LoggerFactory;
import com.alibaba.wsf.client.android.marshaller.IMarshaller;
import com.alibaba.wsf.client.android.util.NamingThreadFactory;
import com.alibaba.wsf.client.android.util.PropertyHolder;
import com.alibaba.wsf.common.MessageType;
import com.alibaba.wsf.common.RequestPayload;
import com.alibaba.wsf.common.ResponsePayload;
import com.alibaba.wsf.common.ResultCode;
import com.alibaba.wsf.common.SimpleMessage;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class TCPResponseParser {
	

	
	private static Logger logger = LoggerFactory.getInstance(TCPResponseParser.class);
	
	 //server发送的command命令
	private IDownstreamCommandListener downstreamCommandListener;
	
	private IDisconnectCommandListener disconnectCommandListener;
	
	private IMarshaller marshaller;
	
	/**
	 * The reader loop started by the latest start call; stop only flags this instance.
	 */
	private TCPResponseParserTask command  =null;
	
	private TCPAliServiceClient tcpAliServiceClient;
	
	private PropertyHolder sessionHolder;
	
	private PropertyHolder deviceHolder;
	
	/**
	 * Shared by the reader loop and every downstream-command handler, so the reader holds one of
	 * the processors-plus-one threads while it runs.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors()+1,new NamingThreadFactory("TCPResponseParser"));

	/**
	 * Responses to client requests, waiting here until getResponse removes them by message id.
	 */
	private Cache<Integer, byte[]> tcpResponses = new Cache<Integer, byte[]>(
			new CountingWeigher(10000),ICacheStateListener.LAZY_CACHE_STATE_LISTENER
			);

	public TCPResponseParser(IDownstreamCommandListener downstreamCommandListener,IMarshaller marshaller, 
			TCPAliServiceClient tcpAliServiceClient,
			PropertyHolder sessionHolder,PropertyHolder deviceHolder,IDisconnectCommandListener disconnectCommandListener) {
		super();
		this.downstreamCommandListener = downstreamCommandListener;
		this.marshaller = marshaller;
		this.tcpAliServiceClient = tcpAliServiceClient;
		this.sessionHolder = sessionHolder;
		this.deviceHolder = deviceHolder;
		// A null listener is swapped for LAZY_LISTENER so the reader can call onDisconnectCommand
		// without a null check.
		this.disconnectCommandListener = disconnectCommandListener==null?IDisconnectCommandListener.LAZY_LISTENER:disconnectCommandListener;
	}

	/**
	 * Polls the response cache every 50 ms. It throws IllegalStateException on timeout or when
	 * state is Killed, and returns null if the waiting thread is interrupted.
	 */
	byte[] getResponse (int messageId, TimeUnit unit,int timeout,ClientState state){
		long startTime = System.currentTimeMillis();
		try {
			while(!state.equals(ClientState.Killed)){
				// Removing rather than reading hands each response out once; a second wait on the
				// same id runs until it times out.
				byte[] response = tcpResponses.remove(messageId);
				if(response!=null){
					return response;
				}
				long curentTime  = System.currentTimeMillis();
				long duration = curentTime - startTime;
				// With unit SECONDS and timeout 5 the limit is 5000 ms, and it is only checked
				// between sleeps, so the real wait can run up to about 50 ms past it.
				if(duration > unit.toMillis(timeout)){
					String message = "could not get result for a long time! + messgaeId is "+messageId;
					logger.error(message);
					throw new IllegalStateException(message);
				}
				TimeUnit.MILLISECONDS.sleep(50);
			}
			throw new IllegalStateException("get response failed!,Connection is not available yet!");
		} catch (InterruptedException e) {
			return null;
		}
	}
	
	
	private class TCPResponseParserTask implements  Runnable{
		
		/**
		 * Volatile because stop is called from another thread than the loop that reads it.
		 */
		private volatile boolean runAble = true;
		
		private TCPAliServiceClient source;
		 

		
		public TCPResponseParserTask(TCPAliServiceClient source) {
			super();
			this.source = source;
		}



		/**
		 * Runs on the pool so that a slow listener does not hold up the reader loop.
		 */
		private void handleDownStreamCommand(final int messageId,final byte[] downStreamCommandPayload) {
			executor.execute(new Runnable() {
				@Override
				public void run() {
					logger.debug("hanlde downstream command , messageid(server gennerated) is {} ,downStreamCommandPayload is {}.",
							messageId,downStreamCommandPayload);
					RequestPayload requestPayload = RequestPayload.create(downStreamCommandPayload,"UTF-8");
					List<byte[]> parames = requestPayload.getParams();
					Object[] args = new Object[parames.size()];
					try {
						for (int i = 0; i < parames.size(); i++) {
							byte[] parame = parames.get(i);
							// Every parameter is unmarshalled to the listener's command type, but
							// only the first is passed to onCommand, and null is passed when there
							// are none.
							args[i] = marshaller.unmarshal(parame, downstreamCommandListener.getDownstreamCommandType());
						}
						
						Object downstreamCommand = args.length>0?args[0]:null;
						logger.debug("before invoke downstreamCommandListener onCommand method , downstreamCommandListener is {} , downstreamCommand is {}.",
								downstreamCommandListener,downstreamCommand);
						Object returnValue = downstreamCommandListener.onCommand(downstreamCommand);
						logger.debug("invoke downstreamCommandListener onCommand method sussessed, downstreamCommandListener is {} , downstreamCommand is {} , result is {} .",
								downstreamCommandListener,downstreamCommand,returnValue);
						byte[] paylodBytes = marshaller.marshal(returnValue);
						// A successful reply carries the current session and device values along
						// with the marshalled result.
						ResponsePayload responsePayload = new ResponsePayload(ResultCode.right.getCode(), sessionHolder.get(),deviceHolder.get(),
								paylodBytes);
						SimpleMessage response  = new SimpleMessage(MessageType.Response.getNum(),responsePayload);
						// Reusing the server's message id lets the server match this reply to its
						// command.
						response.setMessageId(messageId);
						logger.debug("send downstream command response. messageid(server gennerated) is {} ,response is {}",
								messageId,response);
						tcpAliServiceClient.doSimpleRequest(response,false, TimeUnit.SECONDS, 5);  
					} catch (Exception e) {
						logger.warn("handle downStream command failed!", e);
						// The error reply carries only the serverError code, with no session,
						// device or body.
						ResponsePayload responsePayload = new ResponsePayload(ResultCode.serverError.getCode());
						SimpleMessage response  = new SimpleMessage(MessageType.Response.getNum(),responsePayload);
						response.setMessageId(messageId);
						logger.debug("send error downstream command response. messageid(server gennerated) is {} ,response is {}",
								messageId,response);
						try {
							tcpAliServiceClient.doSimpleRequest(response,true, TimeUnit.SECONDS, 5);
						} catch (Exception e2) {
							logger.warn("send downstream command response failed!", e2);
						} 
					}
					
				}
			});
		}

		@Override
		public void run() {
			// Only stop ends this loop; killed sockets, lost connections and read errors all lead
			// to a 2-second pause and another try.
			while(runAble){
				try{
					//客户端socket是kill掉的状态
					if(source.isKilled()){
						try {
							TimeUnit.SECONDS.sleep(2);
						} catch (InterruptedException e) {
						}
						continue;
					}
					logger.debug("begin to reviceData from server.");
					// The returned array starts at the type byte, followed by the four-byte id and
					// the payload; null means the read failed.
					byte[] bytes = source.reviceData(4,4
							,false,true,SimpleMessage.MAGIC_CODE);
					
					//读取到的是null，说明发生了Exception,服务器端断开了连接
					if(bytes==null){
						logger.warn("end to reviceData from server. bytes is null.");
						// A null read is treated as the server closing the connection, so the
						// client is marked inactive before the retry.
						source.inactive();
						try {
							TimeUnit.SECONDS.sleep(2);
						} catch (InterruptedException e) {
							logger.debug("interrupted.", e);
						}
						continue;
					}
					logger.debug("end to reviceData from server. bytes length is "+bytes.length);
					int messageLength = bytes.length;
					ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
					byte type = byteBuffer.get();
					// Only the low four bits name the type, so a first byte of 0x23 gives type 3.
					int messageType = (byte)(type&0x0F);
					int messageId = byteBuffer.getInt();
					// The payload is what follows the type byte and id: a 13-byte frame leaves 13
					// - 1 - 4 = 8 payload bytes.
					int reviceSize = messageLength-1-4;
					byte[] responsePayload = new byte[reviceSize];
					byteBuffer.get(responsePayload);
					logger.debug("Data byte has recived from server.messageId is {} , messageLength is {}  , messgeType is {} ,responsePayload is {}.", messageId,messageLength,messageType,responsePayload);
					if(messageType==MessageType.Request.getNum()){
						handleDownStreamCommand(messageId,responsePayload);
					}else if(messageType == MessageType.DisConnectCommand.getNum()){
						// The connection is closed and the session cleared before the listener is
						// told, so the listener sees the client already disconnected.
						source.disconnect();
						source.clearSession();
						//服务器端发送了一个disconnectcommand
						disconnectCommandListener.onDisconnectCommand();
					}else{
						// Every type other than Request and DisConnectCommand is taken as a reply
						// to a client call and left for getResponse.
						tcpResponses.put(messageId, responsePayload);
					}
				}catch (Exception e) {
					logger.warn("read data from socket failed!" + e.getMessage());
					try {
						TimeUnit.SECONDS.sleep(2);
					} catch (InterruptedException ee) {
					}
				}
			}
		}
		
		public void stop(){
			runAble = false;
		}
		
	}

	void start() {
		// stop shuts the pool down, and a shut-down pool rejects new tasks, so a restart needs a
		// fresh pool.
		if(executor.isShutdown()){
			executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors()+1,new NamingThreadFactory("TCPResponseParser"));
		}
		// A new reader is created on each start, and the field keeps only the newest.
		command = new TCPResponseParserTask(this.tcpAliServiceClient);
		executor.execute(command);
	}



	void stop() {
		if(command!=null){
			command.stop();
		}
		executor.shutdown();
	}
}
