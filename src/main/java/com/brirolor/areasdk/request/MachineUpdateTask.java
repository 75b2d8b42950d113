/*
 * Uploads an update file to a host over UDP in 512-byte packets, sending one at a time and waiting
 * for each to be acknowledged. start checks the file, registers for type 36 replies and launches a
 * FileSendTask. The background task sends a packet and polls confirmationOf, which dealData sets
 * on the message side when a matching reply arrives. After a timeout the task records resumeIndex
 * and ends with a retry code, and onPostExecute starts a new task that carries on from there.
 * Three timeouts without an accepted reply in between end the upload with a failure.
 */
package com.brirolor.areasdk.request;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.util.Log;

import com.brirolor.areasdk.event.EventListener;
import com.brirolor.areasdk.event.Message;
import com.brirolor.areasdk.event.MessageBus;
import com.brirolor.areasdk.protocol.ReceivedData;
import com.brirolor.areasdk.protocol.UdpProtocol;
import com.brirolor.areasdk.protocol.UdpSendData;
import com.brirolor.areasdk.sdk.callback.UpdateVersionCallBack;
import com.brirolor.areasdk.context.AreaService;
import com.brirolor.areasdk.util.ByteUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;

public class MachineUpdateTask implements EventListener {

    private static final String tag = "MachineUpdateTask";

    /**
     * 升级失败 次数
     */
    private int lossCount = 0;
    /**
     * 发送包的索引
     */
    private int packetIndex;
    /**
     *断点处 索引
     */
    private int resumeIndex = 0;
    /**
     * 是否应答
     */
    private boolean confirmationOf = false;
    /**
     * 总包数
     */
    private int packetNum;
    /**
     * 升级主机的IP
     */
    private final String ip;
    /**
     * 升级主机的端口
     */
    private final int port;
    /**
     * 升级文件
     */
    private final File file;
    /**
     * 发送的字节数
     */
    private int sendNum = 0;
    private FileSendTask mFileSendTask;
    private AreaService mAreaService;
    private UdpProtocol mUdpProtocol;
    private UpdateVersionCallBack mCallback;

    public MachineUpdateTask(AreaService areaService, String ip, int port, File file, UpdateVersionCallBack callBack) {
        this.mAreaService = areaService;
        this.file = file;
        this.ip = ip;
        this.port = port;
        this.mCallback = callBack;
        // The object returned by getDataCache is the one that builds every config packet.
        mUdpProtocol = mAreaService.getDataCache();

    }

    private synchronized void dealData(byte[] data) {
        try {
            // Count, index and length are read as shorts at bytes 16, 18 and 20. A negative count
            // or index gets 256 added, so -56 becomes 200.
            int replyCount = ByteUtils.readShortAt(data, 16);
            int replyIndex = ByteUtils.readShortAt(data, 18);
            short replyLength = ByteUtils.readShortAt(data, 20);

            if (replyCount < 0) {
                replyCount = 128 * 2 + replyCount;
            }
            if (replyIndex < 0) {
                replyIndex = 128 * 2 + replyIndex;

            }

            Log.d(tag, "dealData: packetCount = " + replyCount);
            Log.d(tag, "dealData: packetIndex = " + replyIndex);
            Log.d(tag, "dealData: len = " + replyLength);


            //判断索引和长度，正常后回复

            if (packetNum == replyCount && replyIndex <= replyCount) {//只收packetIndex+1，其他重发

                // A reply is used only when its count equals packetNum and its index is within
                // that count. Packets go out numbered packetIndex + 1, so an index one above
                // packetIndex confirms the packet in flight.
                if (replyIndex == packetIndex + 1) {
                    confirmationOf = true;

                } else {
                    // Any other index moves the sender. For example, with packetIndex 7 and a
                    // reply index of 5, packetIndex becomes 4, the loop's increment makes it 5,
                    // and the next packet out is number 6.
                    Log.w(tag, "主机返回的包索引和当前发的包不一样，重发，packetIndex = " + replyIndex);
                    packetIndex = replyIndex - 1; //当前发送的包（一会packetIndex++继续发送）
                    confirmationOf = true;
                }
                // Any reply that passes the count check clears the run of timeouts, so only
                // consecutive losses add up to a failure.
                lossCount = 0;

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void startFileTask() {
        mFileSendTask = new FileSendTask();
        mFileSendTask.execute(file);
    }

    @SuppressLint("LongLogTag")
    public void start() {
        // Replies are listened for only when the file check passes. Unregistering happens in
        // onPostExecute, on success or final failure, or in cancel().
        if (checkFile()) {
            MessageBus.register(this);
            startFileTask();
        }
    }

    @Override
    public void onMessage(Message msg) {
        if (msg.type == 36) {
            ReceivedData data = (ReceivedData) msg.getPayload();
            dealData(data.getData());

        }
    }


    protected void sendPacket(InetAddress remoteIP, int port, byte[] data) {
        UdpSendData sendData = new UdpSendData(remoteIP, port, data);
        // Each packet is wrapped with the address and port and handed to the service's UDP server.
        mAreaService.getUdpServer().send(sendData);
    }

    public void cancel() {
        if (mFileSendTask != null && !mFileSendTask.isCancelled()) {
            // cancel(true) also interrupts a sleeping background thread. Once a task is cancelled,
            // AsyncTask calls onCancelled instead of onPostExecute, so no callback fires.
            mFileSendTask.cancel(true);
        }
        MessageBus.unregister(this);
    }


    protected boolean checkFile() {
        // The file is checked only when a callback is set. A missing file then reports -12, and
        // start goes no further.
        if (mCallback != null &&
                (file == null || !file.exists())) {
            mCallback.onFail(-12, "file err");
            return false;
        }
        return true;
    }


    private class FileSendTask extends AsyncTask<File, Integer, Integer> {

        /**
         * 成功
         */
        private final int successCode = 1;

        /**
         * 发送失败
         */
        private final int failCode = 0;

        /**
         * 断点续传
         */
        private final int retryCode = 2;

        /**
         * The total file size in bytes, set in doInBackground and reported with every progress
         * update.
         */
        private int fileLength;

        @Override
        protected Integer doInBackground(File... files) {

            // The length is cast to int, and the whole file is read into one buffer of that size.
            fileLength = (int) files[0].length();
            BufferedInputStream inStream = null;
            try {
                inStream = new BufferedInputStream(new FileInputStream(files[0]), fileLength);
                // Before sending, reports packetIndex * 512 bytes. After a retry, packetIndex was
                // last made equal to resumeIndex at the timeout, so this shows where the upload
                // picks up.
                publishProgress(packetIndex * 512);
                Log.d(tag, "文件大小: " + String.valueOf(fileLength));
                byte[] buffer = new byte[fileLength];
                inStream.read(buffer, 0, fileLength);
                // The packet count is the length divided by 512, rounded up. A 1300-byte file
                // gives 3 packets, and the last one holds 1300 - 1024 = 276 bytes.
                int g = fileLength / 512;
                if (fileLength % 512 != 0) {
                    g++;
                }
                packetNum = g;
                //断点处开始发
                int success = g;
                // Starts at the recorded resume point, which is 0 on a fresh upload.
                packetIndex = resumeIndex;
                //包从0开始，索引也从0开始。最后一个包可能不够512
                while (packetIndex < success) {
                    // Checked before each packet, so a cancel stops the upload between packets.
                    if (isCancelled()) {
                        return null;
                    }
                    int bufferCounts;
                    byte[] bbuf;
                    if (packetIndex == success - 1) {
                        bufferCounts = fileLength - (success - 1) * 512;
                        bbuf = new byte[bufferCounts];
                    } else {
                        bufferCounts = 512;
                        bbuf = new byte[bufferCounts];
                    }
                    //拷贝到新的包
                    System.arraycopy(buffer, packetIndex * 512, bbuf, 0, bbuf.length);
                    byte[] packet = mUdpProtocol.buildConfigPacket(success, packetIndex + 1, bbuf.length, bbuf);
                    Log.d(tag, "总共" + success + "个，" + "   发第" + (packetIndex + 1) + "个包");
                    //数据发送
                    sendPacket(InetAddress.getByName(ip), port, packet);
                    int t = 0;
                    // Waits in 300 ms steps. Nine sleeps, about 2.7 seconds in all, pass before
                    // the tenth pass counts a loss.
                    while (!confirmationOf && !isCancelled()) {
                        if (++t < 10) {
                            //超时
                            Thread.sleep(300);
                            if (!confirmationOf) {
                                Log.w(tag, "0.3秒后还没收到回复");
                            }
                            continue;
                        }
                        // Saving packetIndex lets the next task resend this same packet instead of
                        // starting over.
                        resumeIndex = packetIndex;
                        lossCount++;
                        Log.w(tag, "lossPackageNum-->" + lossCount);
                        // The third consecutive loss resets the position and counters, so a later
                        // start begins from the first packet.
                        if (lossCount == 3) {
                            Log.e(tag, "doInBackground:  失败了3次，更新失败");
                            packetIndex = 0;
                            resumeIndex = 0;
                            sendNum = 0;
                            return failCode;
                        }
                        //提示升级失败,n秒后继续发送
                        Log.w(tag, "doInBackground: 失败了，睡眠2秒后再次发起更新");
                        Thread.sleep(2000);
                        // Returning here ends this task. onPostExecute then starts a new
                        // FileSendTask, which reads the file again and resumes at resumeIndex.
                        // sendNum is kept, so progress continues from its last value.
                        return retryCode;
                    }
                    // sendNum counts confirmed bytes only.
                    sendNum = sendNum + bbuf.length;
                    //发送成功的时候，显示正在升级的百分比。
                    publishProgress(sendNum);
                    // Cleared before moving on, so the next packet needs its own reply.
                    confirmationOf = false;
                    packetIndex++;
                }
                //发送完毕后，恢复断点位置和索引，
                resumeIndex = 0;
                // Cleared after a full upload, so the same MachineUpdateTask can be started again
                // from the first packet.
                packetIndex = 0;
                sendNum = 0;
                return successCode;
            } catch (InterruptedException | IOException e) {
                e.printStackTrace();
                // An IOException ends the upload as a failure with the position and counters
                // reset.
                if (e instanceof IOException) {
                    packetIndex = 0;
                    resumeIndex = 0;
                    sendNum = 0;
                    return failCode;
                }
            } finally {
                if (inStream != null) {
                    try {
                        Log.i(tag, "doInBackground: inStream close");
                        inStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Reached after an InterruptedException, for example after cancel(). A
            // null result makes onPostExecute skip every callback.
            return null;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            // Runs on the main thread. Both fail and success unregister the listener, while the
            // retry code keeps it registered because the next task still needs type 36 replies.
            if (mCallback != null && integer != null) {
                switch (integer) {
                    case failCode:
                        mCallback.onFail(-4, "update fail");

                        //出问题的逻辑:进行了3次发送，都没有成功。
                        MessageBus.unregister(MachineUpdateTask.this);
                        break;
                    case successCode:
                        mCallback.onSuccess();
                        MessageBus.unregister(MachineUpdateTask.this);
                        break;
                    case retryCode:
                        //从断点处继续发送
                        startFileTask();
                        break;
                }

            }
            super.onPostExecute(integer);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            if (mCallback != null) {
                // Reports the total file size together with the byte count passed to
                // publishProgress.
                mCallback.onProgress(fileLength, values[0]);
            }
            super.onProgressUpdate(values);
        }
    }
}
