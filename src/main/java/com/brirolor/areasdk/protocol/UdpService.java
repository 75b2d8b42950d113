/*
 * Runs a UDP endpoint on one socket with a sender thread and a receiver thread. send queues
 * UdpSendData under lock and wakes the sender, which keeps transmitting each entry on its resend
 * schedule until an ack with its id arrives or it expires. The receiver treats 4-byte datagrams as
 * acks and acknowledges larger ones by echoing their first 4 bytes. It drops repeats of the same
 * id and sender seen within 3200 ms and passes new ones to the listener and UdpDispatcher. start
 * must run before send, and setPort before start.
 */
package com.brirolor.areasdk.protocol;

import com.brirolor.areasdk.dispatch.UdpDispatcher;
import com.brirolor.areasdk.util.Addresses;
import com.brirolor.areasdk.util.ByteUtils;
import com.brirolor.areasdk.util.HexUtils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

public class UdpService {
	private static final String TAG = "e";
	private List<UdpSendData> sendQueue;
	private List<RecentPacket> recentPackets;
	/**
	 * Monitor for sendQueue and recentPackets; the sender also waits on it for new work.
	 */
	private final Object lock = new Object();
	private boolean sendRunning;
	private boolean receiveRunning;
	private int port;
	private Listener listener;
	private DatagramSocket socket;
	private volatile Thread sendThread;
	private volatile Thread receiveThread;

	public UdpService(Listener listener) {
        this.listener = listener;
		sendQueue = new ArrayList<UdpSendData>();
		recentPackets = new ArrayList<RecentPacket>();
	}

	/**
	 * Calling start again stops the old threads and socket first. With no port set the field is 0,
	 * so the socket binds to any free port.
	 */
	public synchronized void start() throws SocketException {
		if (sendThread != null ||
                receiveThread != null || socket != null) {
			stop();
		}
		socket = new DatagramSocket(this.port);
		sendRunning = true;
		sendThread = new SenderThread();
		sendThread.start();
		receiveRunning = true;
		receiveThread = new ReceiverThread();
		receiveThread.start();
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void send(UdpSendData sendData) {
		synchronized (lock) {
			sendQueue.add(sendData);
			// Only a sender blocked in lock.wait needs waking; one in its timed sleep finds the
			// new entry on its next pass.
			if (sendThread.getState() == Thread.State.WAITING) {
				lock.notify();
			}
		}
	}

	public synchronized void stop() {
		// Clearing the thread fields makes each loop's identity test fail, so an old thread exits
		// even if start runs again. The interrupt ends the sender's wait or sleep, and closing the
		// socket unblocks the receiver's receive.
		sendRunning = false;
		receiveRunning = false;
        if (sendThread != null) {
            sendThread.interrupt();
            sendThread = null;
        }
        if (receiveThread != null) {
            receiveThread.interrupt();
            receiveThread = null;
        }
		if (socket != null && !socket.isClosed()) {
			socket.close();
		}
		synchronized (lock) {
			sendQueue.clear();
			recentPackets.clear();
		}
	}

    private class ReceiverThread extends Thread {
		public void run() {
			System.out.println(TAG + ": UDP reveiver start...");
			// Datagrams longer than 1024 bytes are cut to the buffer size.
			byte[] buf = new byte[1024];
			DatagramPacket packet = new DatagramPacket(buf, buf.length);

            receiveLoop:
            while (true) {
				while (receiveRunning && receiveThread == this) {
					try {
						socket.receive(packet);
						int readBytes = packet.getLength();
						byte[] newBytes = new byte[readBytes];
						System.arraycopy(buf, 0, newBytes, 0, readBytes);
						InetAddress fromAddress = packet.getAddress();
						int fromPort = packet.getPort();

						// is from me? ignore!
						if (Addresses.isLocalAddress(fromAddress)) {
							continue;
						}
						// The first four bytes are the packet id for both acks and data; datagrams
						// of 5 to 12 bytes match neither branch and are ignored.
						int packetId = ByteUtils.readInt(newBytes);
						if (readBytes == 4) { // it's ack
							System.out.println(TAG + ": << receive roll packet"
									+ "... id = " + packetId);
							synchronized (lock) {
								for (int i = 0; i < sendQueue.size(); i++) {
									UdpSendData sendData = sendQueue.get(i);
									// A matching ack removes the entry so the sender stops
									// resending it.
									if (sendData.getId() == packetId) {
										sendData.fireTimeout();
										sendQueue.remove(sendData);
									}
								}
							}
                        } else if (readBytes > 12) {//传过来的长度
                            // it's normal udp packet; receive it and roll it!
							byte[] rollPacket = new byte[4];
							// The ack goes out before the duplicate check, so a repeated packet is
							// acknowledged again and the peer can stop resending.
							System.arraycopy(newBytes, 0, rollPacket, 0, 4);
                            DatagramPacket ackPacket = new DatagramPacket(
											rollPacket, rollPacket.length,
											fromAddress, fromPort);
							socket.send(ackPacket);// ack
							boolean isDuplicatePacket = false;
							synchronized (lock) {
								if (!recentPackets.isEmpty()) {
									for (int i = 0; i < recentPackets.size(); i++) {
										RecentPacket pac = recentPackets.get(i);
										// Entries older than 3200 ms are pruned during the scan,
										// which stops at the first match and leaves later stale
										// entries for a later scan. Example: the same id from the
										// same address at 1000 ms and again at 3000 ms is a
										// repeat, since 4200 > 3000; at 1000 ms and 4500 ms the
										// old entry is pruned and the packet is new.
										if (pac.timestamp + 3200 > System
												.currentTimeMillis()) {
											if (pac.id == packetId
													&& fromAddress.equals(pac.address)) {
														isDuplicatePacket = true;
														break;
													}
										} else {
											recentPackets.remove(i);
											i--;
										}
									}
								}
							}

							if (!isDuplicatePacket) {
								String dump = HexUtils.toHexString(newBytes);
								System.out.println(TAG
                                        + ": << receive data,come from:"
                                        + fromAddress + ":" + fromPort
                                        + " length:" + readBytes);
								System.out.println(dump);
								RecentPacket recent = new RecentPacket(fromAddress,
												packetId);
								synchronized (lock) {
									recentPackets.add(recent);
								}
								// dispatch message!
								ReceivedData data = new ReceivedData(
                                        fromAddress, fromPort, newBytes);
                                listener.onReceive(data);
								UdpDispatcher.getInstance().onReceived(data);
							}
						}
					} catch (Throwable t) {
						// Any error, including the SocketException raised when stop closes the
						// socket, is swallowed and the loop rechecks its run flag.
						System.out.println(TAG
								+ ": dispose udp data error...");
					}
				}

				System.out.println(TAG + ": udp receiver exit");
				break receiveLoop;
			}
		}
	}

	private class SenderThread extends Thread {
		public void run() {
			System.out.println(TAG + ": UDP Sender start...");

            sendLoop:
            while (true) {

				while (true) {
                    while (sendRunning && sendThread == this) {
						try {
							synchronized (lock) {
								// If the queue is empty the sender waits here until send notifies
								// it or stop interrupts it.
								if (sendQueue.isEmpty()) {
									lock.wait();
								}
								for (int i = 0; i < sendQueue.size(); i++) {
									UdpSendData sendData = sendQueue.get(i);
									UdpDispatcher.getInstance().onSending(sendData);
                                    if (sendData.tryResend()) {
                                        byte[] data = sendData.getBytes();
                                        DatagramPacket datagramPacket = new DatagramPacket(
                                                data, data.length, sendData.getAddress(), sendData.getPort());
                                        System.out.println(TAG + ": >>send data to:"
                                                + sendData.getAddress()
												+ ":"
												+ sendData.getPort() + "\n"
                                                + HexUtils.dumpHex(data));
                                        socket.send(datagramPacket);
                                    }
									if (sendData.isExpired()) {
										// i is stepped back so the entry that moves into this slot
										// is not skipped.
										sendQueue.remove(sendData);
										i--;
									}
									// This sleep keeps lock held, so a pass over n entries holds
									// it for about 250 times n ms, during which send and the
									// receiver's ack and duplicate handling wait.
									sleep(250L);
								}
							}
							sleep(100L);
						} catch (InterruptedException e) {
                            System.out
                                    .println(TAG + ": udp sender interrupted");
                            // An interrupt from stop ends the sender; any other error is logged
                            // and the loop goes on.
                            break;
						} catch (Throwable t) {
							System.out.println(TAG + ": send udp data err!");
						}
					}

					System.out.println(TAG + ": udp sender exit");
					break sendLoop;
				}
			}
		}
	}

	public interface Listener {
        void onReceive(ReceivedData data);
	}

	/**
	 * Remembers a received packet's sender, id and arrival time for the duplicate check.
	 */
	private class RecentPacket {
		public InetAddress address;
		public int id;
		public long timestamp;

		public RecentPacket(InetAddress address, int id) {
			this.address = address;
			this.id = id;
			this.timestamp = System.currentTimeMillis();
		}
	}
}
