/*
 * Wraps one plain or TLS TCP socket to a fixed host and port, writes raw byte arrays to it and
 * reads framed messages back from it. The constructors only store settings; connect must run
 * before send or reviceData, because it creates the socket and the buffered input stream they use.
 * reviceData scans the input for a header byte pattern, decodes a length field with bytesToInt and
 * then reads exactly that many payload bytes through readData. The TLS socket factory is static,
 * so every instance shares the one built by whichever instance first connects with TLS enabled.
 */
package com.alibaba.wsf.client.android.simple.tcp;

import com.alibaba.wsf.client.android.logging.Logger;
import com.alibaba.wsf.client.android.logging.LoggerFactory;
import com.alibaba.wsf.client.android.util.WSFTrustManager;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

class Connection {
    private static Logger                 logger        = LoggerFactory.getInstance(Connection.class);
    private String                        dstHost;
    private int                           port;
    private boolean                       keepAlive;
    private boolean                       enableSSL     = false;
    private InputStream                   certFileStream              = null;
    private volatile Socket               socket;
    private BufferedInputStream           source             = null;
    /**
     * Shared by all instances and set once under the class lock in getSocketFactory; volatile lets
     * the unlocked first check see a fully built factory.
     */
    private static volatile SocketFactory socketFactory = null;

    /**
     * Defaults to keep-alive on and no TLS.
     */
    public Connection(String dstHost, int port){
        this(dstHost, port, true);
    }

    public Connection(String dstHost, int port, boolean keepAlive){
        this(dstHost, port, keepAlive, false, null);
    }

    public Connection(String dstHost, int port, boolean enableSSL, InputStream certFileStream){
        this(dstHost, port, true, enableSSL, certFileStream);
    }

    public Connection(String dstHost, int port, boolean keepAlive, boolean enableSSL, InputStream certFileStream){
        init(dstHost, port, keepAlive, enableSSL, certFileStream);
    }

    /**
     * Loops because a single read may return fewer bytes than asked. The buffer is capped at 8192
     * so a large length does not allocate its full size up front: len 20000 reads up to 8192,
     * 8192, then 3616 bytes. len 0 returns an empty array, a negative len throws IOException, and
     * a stream that ends early throws EOFException.
     */
    private byte[] readData(InputStream source, int len) throws IOException {
        if (len < 0) {
            throw new IOException("Invalid data length: " + len);
        }
        int chunkSize = Math.min(len, 8192);
        ByteArrayOutputStream out = new ByteArrayOutputStream(chunkSize);
        byte[] buffer = new byte[chunkSize];
        int remaining = len;
        while (remaining > 0) {
            int n = source.read(buffer, 0, Math.min(remaining, buffer.length));
            if (n == -1) {
                throw new EOFException("Stream ended before " + len + " bytes were read.");
            }
            out.write(buffer, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }

    /**
     * UnknownHostException is rethrown as IllegalArgumentException; any other failure propagates
     * unchanged. The input is wrapped in a BufferedInputStream because reviceData reads it one
     * byte at a time while scanning for a header.
     */
    public void connect() throws Exception {
        try {
            logger.info("begin connect to remote.host is {} , port is {}, enableSSL {}", dstHost, port, enableSSL);
            socket = enableSSL ? getSocketFactory().createSocket(dstHost, port)
                               : new Socket(dstHost, port);
            socket.setKeepAlive(keepAlive);
            source = new BufferedInputStream(socket.getInputStream());
            logger.info("end connect to remote.host is {} , port is {}, enableSSL {}", dstHost, port, enableSSL);
            // With linger on, close blocks for up to 30 seconds while unsent data is still being
            // delivered.
            socket.setSoLinger(true, 30);
            logger.info("end connect to remote.host is {} , port is {}.", dstHost, port);
        } catch (UnknownHostException e) {
            throw new IllegalArgumentException(e);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * A close failure is only logged. The socket and source fields keep their old references, so
     * connect must run again before the next send or read.
     */
    public void reset() {
        synchronized (this) {
            logger.warn("connect will create.", dstHost, port);
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e) {
                logger.warn("Close connect failed!", e);
            }
        }
    }

    /**
     * pos counts how many header bytes have matched in a row. With header {5A,5A}, the input 5A 00
     * 5A 5A moves pos through 1, 0, 1, 2, and the length field is read right after the second 5A.
     * This blocks on the stream and returns null if it ends before a full header arrives.
     */
    public byte[] reviceData(int headLength, int headLengthByteNum, boolean headLengthByteIncludeHeaderLength,
                             boolean returnDataOnly, byte[] headBytes) throws IOException {
        if (headLength == 0 || headBytes == null || headBytes.length != headLength) {
            throw new IllegalArgumentException(
                                               "headLength and headBytes length must same,and could not be empty.");
        }
        int aByte;
        int pos = 0;
        // 不断寻找消息头
        while ((aByte = source.read()) != -1) {
            if (pos < headLength) {
                if (headBytes[pos] == (byte) aByte) {
                    ++pos;
                } else {
                    // A mismatching byte restarts the match and may itself start a new header.
                    pos = headBytes[0] == (byte) aByte ? 1 : 0;
                }

                // Once the whole header has matched, control falls through on the same iteration,
                // and the method returns after this one frame.
                if (pos < headLength) {
                    continue;
                }
            }
            byte[] headLengthByte = readData(source, headLengthByteNum);
            int headLengthInt = bytesToInt(headLengthByte);
            // When the length field counts the header and itself, they are subtracted: with a
            // 2-byte header, a 4-byte field and value 30, 24 payload bytes are read.
            if (headLengthByteIncludeHeaderLength) {
                headLengthInt -= headLength + headLengthByteNum;
            }

            byte[] dataBytes = readData(source, headLengthInt);

            logger.debug("reviced Data {} {} {} ", headBytes, headLengthByte, dataBytes);

            if (returnDataOnly) {
                return dataBytes;
            } else {
                // Rebuilds the whole frame in wire order: the expected header, the length field
                // bytes as read, then the payload.
                byte[] result = new byte[headLengthInt + headLength + headLengthByteNum];
                System.arraycopy(headBytes, 0, result, 0, headLength);
                System.arraycopy(headLengthByte, 0, result, headLength, headLengthByteNum);
                System.arraycopy(dataBytes, 0, result, headLength + headLengthByteNum, headLengthInt);
                return result;
            }
        }

        return null;
    }

    private static int bytesToInt(byte[] b) {

        // Big-endian decode of the first four bytes: {0,0,1,2} gives 258.
        return b[3] & 0xFF | (b[2] & 0xFF) << 8 | (b[1] & 0xFF) << 16 | (b[0] & 0xFF) << 24;
    }

    /**
     * Writes and flushes the whole array on the socket's own stream; a failure is logged and
     * rethrown to the caller.
     */
    public void send(byte[] data) throws IOException {
        try {
            OutputStream os = socket.getOutputStream();
            os.write(data);
            os.flush();
            logger.debug("Data bytes has send to server.data bytes is {}.", data);
        } catch (IOException e) {
            logger.warn("send request failed!", e);
            throw e;
        }
    }

    /**
     * Double-checked creation: only the first caller builds the TLS factory, using its own
     * certFileStream for the trust manager, and certificate streams given to later instances are
     * not read.
     */
    private SocketFactory getSocketFactory() throws Exception {
        if (socketFactory != null) {
            return socketFactory;
        }
        synchronized (Connection.class) {
            if (socketFactory != null) {
                return socketFactory;
            }
            TrustManager[] trustManager = new TrustManager[] { new WSFTrustManager(certFileStream) };
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManager, null);
            socketFactory = sslContext.getSocketFactory();
        }
        return socketFactory;
    }

    private void init(String dstHost, int port, boolean keepAlive, boolean enableSSL, InputStream certFileStream) {
        this.dstHost = dstHost;
        this.port = port;
        this.keepAlive = keepAlive;
        this.enableSSL = enableSSL;
        this.certFileStream = certFileStream;
    }
}
