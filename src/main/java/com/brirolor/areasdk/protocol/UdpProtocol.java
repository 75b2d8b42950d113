/*
 * Builds the binary request packets an app sends to a gateway, each method returning one finished
 * byte array. Every packet opens with a 4-byte packet id (usually from the shared timeSuffix
 * counter), a 4-byte length slot and a 4-byte command word. The ByteWriter builders write 0 into
 * the length slot and, in most cases, overwrite offset 4 with the final size once the body is
 * written. The three fixed-size builders instead copy fields into a preallocated array at set
 * offsets. Most bodies then carry a 36-wide account field, a sub-command and its parameters, and
 * end with device bytes decoded from a hex string, and wrapUdpPacket can put a further 20-byte
 * address header around a finished packet.
 */
package com.brirolor.areasdk.protocol;

import android.util.Log;

import com.brirolor.areasdk.constant.CommandCode;
import com.brirolor.areasdk.sdk.bean.SceneLinkage;
import com.brirolor.areasdk.util.ByteUtils;
import com.brirolor.areasdk.util.ByteWriter;
import com.brirolor.areasdk.util.CharsetUtils;
import com.brirolor.areasdk.util.HexCodec;
import com.brirolor.areasdk.util.StringCodec;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class UdpProtocol {

    /**
     * Each fixed-size builder assigns a new array here and then fills and returns it, so an array
     * already handed to a caller is not overwritten by the next build.
     */
    private byte[] byte_sendmsg = null;
    /**
     * Holds the id of the last packet built; nextTimestamp and timestampFrom set it, and most
     * builders assign it again with the same value, so it only reflects the latest call.
     */
    private byte[] byte_time = new byte[4];
    /**
     * This field, byte_command and byte_secondcommand are set only by buildLoginPacket and the
     * three fixed-size builders; the ByteWriter builders write their length and command words
     * directly.
     */
    private byte[] byte_length = new byte[4];
    private byte[] byte_command = new byte[4];
    private byte[] byte_secondcommand = new byte[4];

    /**
     * Returns the current millisecond count with its first four decimal digits cut off. For
     * example, 1234567890123 becomes "567890123", which is 567890123. With a 13-digit count the
     * nine digits left always fit an int, and the value wraps every 10^9 ms, about 11.6 days.
     * parseInt drops leading zeros, so the result can be small. The value is a packet id that
     * acknowledgements echo and the gateway's duplicate check compares, so a call in the same
     * millisecond as the one before (a request split into several packets) gets the next value.
     */
    public synchronized static int timeSuffix() {
        String messageId = String.valueOf(new Date().getTime());
        messageId = messageId.substring(4, messageId.length());
        int suffix = Integer.parseInt(messageId);
        // Bumps only when the new value is not ahead and is within 1000 of the last one, e.g. last
        // 567890123, now 567890123 gives 567890124. After the 10^9 wrap, e.g. last 999999990, now
        // 5, the gap is far above 1000, so 5 is used as is.
        if (suffix <= lastSuffix && lastSuffix - suffix < 1000) {
            suffix = lastSuffix + 1;
        }
        return lastSuffix = suffix;
    }

    /**
     * Static and guarded by the class lock of the synchronized timeSuffix, so every instance of
     * this class draws ids from the same sequence; it starts at 0.
     */
    private static int lastSuffix;

    /**
     * Each call advances the shared counter, so a builder that calls this and also timeSuffix gets
     * two different ids.
     */
    public byte[] nextTimestamp() {
        return byte_time = ByteUtils.toBytes(timeSuffix());
    }

    /**
     * Reuses an id supplied by the caller without advancing the counter; buildGetDevicePacket
     * takes this path when its check_time argument is not null.
     */
    public byte[] timestampFrom(int timestamp) {
        return byte_time = ByteUtils.toBytes(timestamp);
    }

    /**
     * 登录数据包 id,0,帐号
     *
     * @return byte[]
     */
    public byte[] buildLoginPacket(String username) {
        // Login body: id, zero length slot, 0x11, a zero word, then the account in GBK with width
        // 36; no length patch follows in this builder.
        ByteWriter buffer = new ByteWriter();
        // 48 is used only to size byte_sendmsg and set byte_length; the returned bytes come from
        // buffer, not from that array.
        int headerLength = 3 * 16;
        byte_sendmsg = new byte[headerLength];
        byte_time = nextTimestamp();
        byte_length = ByteUtils.toBytes(byte_sendmsg.length);
        byte_command = ByteUtils.toBytes(0x11);
        buffer.writeBytes(byte_time);
        buffer.writeInt(0);
        buffer.writeInt(0x11);
        buffer.writeInt(0);
        // The account is normalized before encoding; every builder that writes an account field
        // does the same first.
        username = StringCodec.normalize(username);
        buffer.writeString(username, 36, "GBK");
        return buffer.toByteArray();
    }

    /**
     * 获取情景数据包
     *
     * @param username
     * @return
     */
    public byte[] buildGetScenePacket(String username, int gatewayID) {
        // Fixed 68-byte layout: id at 0, length 68 at 4, 0x14 at 8, second id at 12, account bytes
        // from 16, ELEC_GETSCENCE code at 52, gateway id at 60; offsets 56 to 59 stay zero.
        byte_sendmsg = new byte[68];
        byte_time = nextTimestamp();
        byte_length = ByteUtils.toBytes(byte_sendmsg.length);
        byte_command = ByteUtils.toBytes(0x14);
        username = StringCodec.normalize(username);
        byte[] name = username.getBytes();
        byte_secondcommand = ByteUtils.toBytes(CommandCode.ELEC_GETSCENCE
                .getCode());
        byte[] wrtireGatewayID = ByteUtils.toBytes(gatewayID);
        // A separate timeSuffix call, so it differs from the header time.
        byte[] random = ByteUtils.toBytes(timeSuffix());
        System.arraycopy(byte_time, 0, byte_sendmsg, 0, 4);
        System.arraycopy(byte_length, 0, byte_sendmsg, 4, 4);
        System.arraycopy(byte_command, 0, byte_sendmsg, 8, 4);
        System.arraycopy(random, 0, byte_sendmsg, 12, 4);
        // The account is encoded with the platform default charset, unlike the GBK field of the
        // ByteWriter builders. More than 36 bytes reach offset 52 and are replaced by the
        // sub-command, and more than 52 bytes make arraycopy throw.
        System.arraycopy(name, 0, byte_sendmsg, 16, name.length);
        System.arraycopy(byte_secondcommand, 0, byte_sendmsg, 52, 4);
        System.arraycopy(wrtireGatewayID, 0, byte_sendmsg, 60, 4);
        return byte_sendmsg;
    }

    /**
     * 激活电竟
     *
     * @param username
     * @return
     */
    public byte[] buildActivateScenePacket(String username, int gatewayID,
                                           int deviceStatus, int timestamp) {
        // Fixed 60-byte layout with the same header offsets as the scene query, ELEC_ACTIVESCENCE
        // at 52 and the gateway id at 56.
        byte_sendmsg = new byte[60];

        // deviceStatus here is the packet id: 0 draws a fresh one, any other value is written at
        // offset 0 unchanged.
        if (deviceStatus == 0) {
            deviceStatus = timeSuffix();
        }
        byte_time = ByteUtils.toBytes(deviceStatus);
        // When timestamp is 0 the word at offset 12 repeats the header id, e.g. deviceStatus 0 and
        // timestamp 0 put the same fresh suffix at both 0 and 12.
        timestamp = (timestamp == 0) ? deviceStatus : timestamp;
        byte[] check_time = ByteUtils.toBytes(timestamp);
        byte_length = ByteUtils.toBytes(byte_sendmsg.length);
        byte_command = ByteUtils.toBytes(0x14);
        username = StringCodec.normalize(username);
        byte[] name = username.getBytes();
        // Takes CommandCode's own byte form, not ByteUtils.toBytes; arraycopy copies its first
        // four bytes and throws if it holds fewer.
        byte_secondcommand = CommandCode.ELEC_ACTIVESCENCE.getBytes();
        byte[] milieu = ByteUtils.toBytes(gatewayID);

        System.arraycopy(byte_time, 0, byte_sendmsg, 0, 4);
        System.arraycopy(byte_length, 0, byte_sendmsg, 4, 4);
        System.arraycopy(byte_command, 0, byte_sendmsg, 8, 4);
        System.arraycopy(check_time, 0, byte_sendmsg, 12, 4);
        System.arraycopy(name, 0, byte_sendmsg, 16, name.length);
        System.arraycopy(byte_secondcommand, 0, byte_sendmsg, 52, 4);
        System.arraycopy(milieu, 0, byte_sendmsg, 56, 4);
        return byte_sendmsg;
    }

    /**
     * Linkage body: id, length slot, 0x9001, GBK account, 49, type and order code as 2-byte
     * shorts, gateway id, count, then 20 bytes for each linkage entry.
     */
    public byte[] buildSetLinkagePacket(String username, int type,
                                        int orderCode, int count, int gatewayId,
                                        List<SceneLinkage> list) {
        byte_time = nextTimestamp();
        ByteWriter buffer = new ByteWriter();
        buffer.writeBytes(byte_time);
        buffer.writeInt(0);
        buffer.writeInt(0x9001);
        username = StringCodec.normalize(username);
        buffer.writeString(username, 36, "GBK");
        buffer.writeInt(49);
        buffer.writeShort((short) type);
        buffer.writeShort((short) orderCode);
        buffer.writeInt(gatewayId);
        // count is written as given and is not taken from list.size(); a null list throws
        // NullPointerException in the loop.
        buffer.writeInt(count);
        for (SceneLinkage link : list) {
            buffer.writeInt(link.getDeviceID());
            buffer.writeInt(link.getRemoteID());
            buffer.writeInt(link.getStatus());
            buffer.writeInt(link.getTime());
            // Four zero bytes end each entry, making it five 4-byte words: device, remote, status,
            // time and padding.
            buffer.writeBytes(new byte[4]);
        }
        // Total size, with the account at full width, is 68 plus 20 per entry, e.g. two entries
        // give 108, which replaces the zero at offset 4.
        int length = buffer.getPosition();
        buffer.setIntAt(length, 4);
        return buffer.toByteArray();
    }

    /**
     * 控制电竟指令数据包
     *
     * @param username
     * @param deviceID
     * @return
     */
    public byte[] buildControlDevicePacket(String username, int deviceID,
                                           int device2ID, String password, int deviceStatus, int timestamp,
                                           int channelUse) {
        // Fixed 80-byte layout: header words at 0, 4 and 8, check word at 12, account from 16,
        // ELEC_CTRLDEVICE at 52, deviceID at 56, device2ID at 60, deviceStatus at 64, 68 to 71
        // zero, password at 72.
        byte_sendmsg = new byte[80];

        // timestamp selects the packet id (0 draws a fresh one), and channelUse then defaults to
        // it for the check word at offset 12.
        if (timestamp == 0) {
            timestamp = timeSuffix();
        }
        byte_time = ByteUtils.toBytes(timestamp);
        channelUse = (channelUse == 0) ? timestamp : channelUse;
        byte[] check_time = ByteUtils.toBytes(channelUse);
        byte_length = ByteUtils.toBytes(byte_sendmsg.length);
        byte_command = ByteUtils.toBytes(0x14);
        username = StringCodec.normalize(username);
        byte[] name = username.getBytes();
        byte_secondcommand = ByteUtils.toBytes(CommandCode.ELEC_CTRLDEVICE
                .getCode());
        byte[] center = ByteUtils.toBytes(deviceID);
        byte[] milieu = ByteUtils.toBytes(device2ID);
        byte[] hou = ByteUtils.toBytes(deviceStatus);
        // Encoded with the platform default charset; exactly 8 bytes are copied, so a shorter
        // password makes arraycopy throw, a longer one is cut to 8, and null throws.
        byte[] byte_password = password.getBytes();

        System.arraycopy(byte_time, 0, byte_sendmsg, 0, 4);
        System.arraycopy(byte_length, 0, byte_sendmsg, 4, 4);
        System.arraycopy(byte_command, 0, byte_sendmsg, 8, 4);
        System.arraycopy(check_time, 0, byte_sendmsg, 12, 4);
        System.arraycopy(name, 0, byte_sendmsg, 16, name.length);
        System.arraycopy(byte_secondcommand, 0, byte_sendmsg, 52, 4);
        System.arraycopy(center, 0, byte_sendmsg, 56, 4);
        System.arraycopy(milieu, 0, byte_sendmsg, 60, 4);
        System.arraycopy(hou, 0, byte_sendmsg, 64, 4);
        System.arraycopy(byte_password, 0, byte_sendmsg, 72, 8);
        return byte_sendmsg;
    }

    /**
     * 获取设备
     *
     * @param username
     * @param type
     * @param value
     * @param agreement
     * @param check_time
     * @return
     */
    public byte[] buildGetDevicePacket(String username, int type, int value,
                                       String agreement, Integer check_time) {

        // A null check_time draws a fresh id; a given one is reused through timestampFrom. Both
        // paths also set the byte_time field, which this local shadows.
        byte[] byte_time = check_time == null ? nextTimestamp() : timestampFrom(check_time);
        // transform string to hex
        byte[] byte_agreement = HexCodec.decode(agreement);
        ByteWriter buffer = new ByteWriter();
        buffer.writeBytes(byte_time);
        buffer.writeInt(0);
        buffer.writeInt(0x14);
        // The same id goes in again at offset 12, the slot that the fixed-size builders call the
        // check word.
        buffer.writeBytes(byte_time);
        username = StringCodec.normalize(username);
        buffer.writeString(username, 36, "GBK");
        buffer.writeInt(CommandCode.ELEC_GETDEVICE.getCode());
        buffer.writeInt(type);
        buffer.writeInt(value);
        // Two zero words follow type and value, then the decoded device bytes close the packet.
        buffer.writeBytes(new byte[4]);
        buffer.writeBytes(new byte[4]);
        buffer.writeBytes(byte_agreement);
        // The fixed part is 76 bytes with the account at full width, so a hex string that decodes
        // to 8 bytes gives 84.
        int length = buffer.getPosition();
        buffer.setIntAt(length, 4);
        return buffer.toByteArray();
    }

    /**
     * A query is the device request with type fixed at 2, its own type argument sent as the value
     * word, and a fresh id.
     */
    public byte[] buildQueryDevicePacket(String username, int type,
                                         String agreement) {
        return buildGetDevicePacket(username, 2, type, agreement, null);
    }

    /**
     * 添加密码
     *
     * @param username
     * @param backPassword
     * @param forewordPassword
     * @param type
     * @param alarmType
     * @param timeBit
     * @param keysBit
     * @param delaySeconds
     * @param data
     * @param timestamp
     * @param agreement
     * @return
     */
    public byte[] buildPasswordPacket(String username, int backPassword,
                                      String forewordPassword, int type, int alarmType, int timeBit,
                                      int keysBit, int delaySeconds, byte[] data, int timestamp,
                                      String agreement) {
        // Password body after the 0x9001 header and account: 0x14, type, backPassword, the 36-wide
        // password, alarm, time, key and delay words, raw data, timestamp, the local date and
        // time, four zero bytes, device bytes.
        byte_time = nextTimestamp();
        // transform string to hex
        byte[] byte_agreement = HexCodec.decode(agreement);
        // Date and time are read from the device's default time zone when the packet is built, not
        // from any argument.
        Calendar cld = Calendar.getInstance(TimeZone.getDefault());
        int hour = cld.get(Calendar.HOUR_OF_DAY);
        int minute = cld.get(Calendar.MINUTE);
        int month = cld.get(Calendar.MONTH);
        int day = cld.get(Calendar.DATE);
        int year = cld.get(Calendar.YEAR);
        int second = cld.get(Calendar.SECOND);
        ByteWriter buffer = new ByteWriter();
        buffer.writeBytes(byte_time);
        buffer.writeInt(0);
        buffer.writeInt(0x9001);
        username = StringCodec.normalize(username);
        buffer.writeString(username, 36, "GBK");
        buffer.writeInt(0x14);
        buffer.writeInt(type);
        buffer.writeInt(backPassword);
        // The password field's charset comes from CharsetUtils for the device string rather than
        // being fixed at GBK.
        buffer.writeString(forewordPassword, 36, CharsetUtils.charsetFor(agreement));
        buffer.writeInt(alarmType);
        buffer.writeInt(timeBit);
        buffer.writeInt(keysBit);// DefendKey
        buffer.writeInt(delaySeconds);
        // data is copied raw and its length adds straight to the total; the fixed part is 144
        // bytes with both string fields at full width.
        buffer.writeBytes(data);
        buffer.writeInt(timestamp);
        buffer.writeInt(year);
        // Calendar.MONTH counts from 0, so 1 is added; March is read as 2 and sent as 3.
        buffer.writeInt(month + 1);
        buffer.writeInt(day);
        buffer.writeInt(hour);
        buffer.writeInt(minute);
        buffer.writeInt(second);
        buffer.writeBytes(new byte[4]);
        buffer.writeBytes(byte_agreement);
        int length = buffer.getPosition();
        buffer.setIntAt(length, 4);
        return buffer.toByteArray();
    }

    /**
     * Set-password body after the 0x9001 header and account: a zero word, a flag word, the 16-wide
     * password, timestamp, value, 16 zero bytes, device bytes; 96 bytes plus device bytes at full
     * widths.
     */
    public byte[] buildSetPasswordPacket(String username, int value,
                                         String forwrod, int backWord, int timestamp, String agreement) {
        byte_time = nextTimestamp();
        // transform string to hex
        byte[] byte_agreement = HexCodec.decode(agreement);
        ByteWriter buffer = new ByteWriter();
        buffer.writeBytes(byte_time);
        buffer.writeInt(0);
        buffer.writeInt(0x9001);
        username = StringCodec.normalize(username);
        buffer.writeString(username, 36, "GBK");
        buffer.writeInt(0);
        // value 0 sends 1 in the word before the password and ignores backWord; any other value
        // sends backWord. value itself is still written after the timestamp.
        if (value == 0) {
            buffer.writeInt(1); // 默认值
        } else {
            buffer.writeInt(backWord);
        }
        buffer.writeString(forwrod, 16, CharsetUtils.charsetFor(agreement));
        buffer.writeInt(timestamp);
        buffer.writeInt(value);
        buffer.writeBytes(new byte[16]);
        buffer.writeBytes(byte_agreement);
        int length = buffer.getPosition();
        buffer.setIntAt(length, 4);
        return buffer.toByteArray();
    }

    /**
     * Scheduled body after the header: account, 4, machine type, door flag, delay, 16-wide
     * password, timestamp, two zero words, backWord, 16 zero bytes, device bytes; 112 bytes plus
     * device bytes at full widths.
     */
    public byte[] buildScheduledPacket(String username, int backWord,
                                       String forword, int timestamp, String agreement, int machineType,
                                       int doorAllow, int time) {
        byte_time = nextTimestamp();
        // transform string to hex
        byte[] byte_agreement = HexCodec.decode(agreement);
        ByteWriter buffer = new ByteWriter();
        buffer.writeBytes(byte_time);
        buffer.writeInt(0);
        buffer.writeBytes(ByteUtils.toBytes(0x9001));
        username = StringCodec.normalize(username);
        // This account field is written in UTF-8, where most builders here use GBK.
        buffer.writeString(username, 36, "UTF-8");

        buffer.writeBytes(ByteUtils.toBytes(4)); // 用户权限 系统保留
        buffer.writeInt(machineType);// 机型
        buffer.writeInt(doorAllow);// DoorAllow
        buffer.writeInt(time);// DefendDelay
        // Null or empty passwords become 16 zero bytes, so the layout keeps the same size either
        // way.
        if (forword == null || forword.equals("")) {
            buffer.writeBytes(new byte[16]);
        } else {
            buffer.writeString(forword, 16, CharsetUtils.charsetFor(agreement));
        }

        buffer.writeInt(timestamp);
        buffer.writeBytes(new byte[4]); // Save
        buffer.writeBytes(new byte[4]);
        buffer.writeInt(backWord);
        buffer.writeBytes(new byte[16]);
        buffer.writeBytes(byte_agreement);

        int length = buffer.getPosition();
        buffer.setIntAt(length, 4);
        return buffer.toByteArray();
    }

    /**
     * UDP 发送数据包
     *
     * @param ip
     * @param port
     * @param datapackage
     * @return
     */
    public byte[] wrapUdpPacket(String ip, int port, byte[] datapackage) {
        // Outer header of five words: fresh id, total length, 525, IPv4 address, port, then the
        // given packet unchanged from offset 20.
        int headerLength = 5 * 4;
        int bodyLength = datapackage.length;
        byte[] byte_sendUDP = new byte[headerLength + bodyLength];
        byte[] check_time = nextTimestamp();
        byte[] sendbytes = datapackage;
        byte[] ipbytes = new byte[4];
        // The length counts the 20 header bytes too, e.g. a 24-byte packet gives 44.
        byte[] length = ByteUtils.toBytes(byte_sendUDP.length);
        byte[] Data = ByteUtils.toBytes(525);
        try {
            // getByName takes a literal address or a host name. A 16-byte IPv6 result contributes
            // only its first four bytes, since four bytes are copied.
            InetAddress address = InetAddress.getByName(ip);
            ipbytes = address.getAddress();
        } catch (UnknownHostException e) {
            System.out.println("UDPProtocol: ip地址转换错误!");
            // No packet for a target that cannot be resolved; BaseRequest sends nothing for null.
            return null;
        }
        // The port goes in as a full 4-byte int, not a 2-byte field.
        byte[] portbytes = ByteUtils.toBytes(port);

		/* UDP Header */
        System.arraycopy(check_time, 0, byte_sendUDP, 0, 4);
        System.arraycopy(length, 0, byte_sendUDP, 4, 4);
        System.arraycopy(Data, 0, byte_sendUDP, 8, 4);
        System.arraycopy(ipbytes, 0, byte_sendUDP, 12, 4);
        System.arraycopy(portbytes, 0, byte_sendUDP, 16, 4);
        System.arraycopy(sendbytes, 0, byte_sendUDP, 20, sendbytes.length);
        return byte_sendUDP;
    }

    /**
     * 获取信息
     *
     * @param teequipmentID
     * @param username
     * @return
     */
    public byte[] buildGetInfoPacket(String teequipmentID, String username) {
        // Info query: id, length slot, 0x9001, GBK account, 0xa, eight zero bytes, device bytes;
        // 60 bytes plus device bytes.
        byte[] byte_agreement = HexCodec.decode(teequipmentID);
        byte_time = nextTimestamp();
        ByteWriter buffer = new ByteWriter();
        buffer.writeBytes(byte_time);
        buffer.writeInt(0);
        buffer.writeInt(0x9001);
        username = StringCodec.normalize(username);
        buffer.writeString(username, 36, "GBK");
        buffer.writeInt(0xa);
        buffer.writeBytes(new byte[4]);
        buffer.writeBytes(new byte[4]);
        buffer.writeBytes(byte_agreement);
        int length = buffer.getPosition();
        buffer.setIntAt(length, 4);
        return buffer.toByteArray();
    }

    /**
     * 设置信息包
     *
     * @param teequipmentID
     * @param username
     * @param system
     * @return
     */
    public byte[] buildSetInfoPacket(String teequipmentID, String username,
                                     int system) {
        // Same sub-command 0xa as the info query, but the system word sits before the eight zero
        // bytes, so this packet is 4 bytes longer: 64 plus device bytes.
        byte[] byte_agreement = HexCodec.decode(teequipmentID);
        byte_time = nextTimestamp();
        ByteWriter buffer = new ByteWriter();
        buffer.writeBytes(byte_time);
        buffer.writeInt(0);
        buffer.writeInt(0x9001);
        username = StringCodec.normalize(username);
        buffer.writeString(username, 36, "GBK");
        buffer.writeInt(0xa);
        buffer.writeInt(system);
        buffer.writeBytes(new byte[4]);
        buffer.writeBytes(new byte[4]);
        buffer.writeBytes(byte_agreement);
        int length = buffer.getPosition();
        buffer.setIntAt(length, 4);
        return buffer.toByteArray();
    }

    /**
     * 获取日志数据表
     *
     * @param setPasswordParams
     * @param equipmentID
     * @param from
     * @param count
     * @return
     */
    public byte[] buildGetLogPacket(String setPasswordParams,
                                    String equipmentID, int from, int count) {
        // Log query: account in UTF-8, sub-command 0x42, start index and count, device bytes; 60
        // bytes plus device bytes.
        byte_time = nextTimestamp();
        // transform string to hex
        byte[] byte_agreement = HexCodec.decode(equipmentID);
        ByteWriter buffer = new ByteWriter();
        buffer.writeBytes(byte_time);
        buffer.writeInt(0);
        buffer.writeBytes(ByteUtils.toBytes(0x9001));
        setPasswordParams = StringCodec.normalize(setPasswordParams);
        buffer.writeString(setPasswordParams, 36, "UTF-8");
        buffer.writeBytes(ByteUtils.toBytes(0x42));
        buffer.writeInt(from);
        buffer.writeInt(count);
        buffer.writeBytes(byte_agreement);
        int length = buffer.getPosition();
        buffer.setIntAt(length, 4);
        return buffer.toByteArray();
    }

    /**
     * 获取钥匙
     *
     * @param equipmentID
     * @param setPasswordParams
     * @param type
     * @param countIndex
     * @param timestamp
     * @return
     */
    public byte[] buildGetDoorKeysPacket(String equipmentID,
                                         String setPasswordParams, int type, int countIndex, int timestamp) {
        // transform string to hex
        byte[] byte_agreement = HexCodec.decode(equipmentID);
        // Key query in the 0x14 form: the caller's timestamp fills offset 12, then the account,
        // ELEC_GETDOORKEYS, type, start 0, count, four zero bytes, device bytes; 72 bytes plus
        // device bytes.
        byte_time = nextTimestamp();
        ByteWriter buffer = new ByteWriter();
        buffer.writeBytes(byte_time);
        buffer.writeInt(0);
        buffer.writeBytes(ByteUtils.toBytes(0x14));
        buffer.writeInt(timestamp);
        setPasswordParams = StringCodec.normalize(setPasswordParams);
        buffer.writeString(setPasswordParams, 36, "GBK");
        buffer.writeInt(CommandCode.ELEC_GETDOORKEYS.getCode());
        buffer.writeInt(type);
        buffer.writeInt(0); // 第一个钥匙label开始
        buffer.writeInt(countIndex);// 有多少个钥匙
        buffer.writeBytes(new byte[4]);
        buffer.writeBytes(byte_agreement);
        int length = buffer.getPosition();
        buffer.setIntAt(length, 4);
        return buffer.toByteArray();
    }

    /**
     * 设置钥匙
     *
     * @param equipmentID
     * @param setPasswordParams
     * @param keyLabel
     * @param keyValue
     * @param alarmBit
     * @param temporary
     * @return
     */
    public byte[] buildSetKeyPacket(String equipmentID,
                                    String setPasswordParams, int keyLabel, int keyValue,
                                    int alarmBit, int temporary) {

        // Set-key body: 0x9001 header, account, sub-command 8, then label, value, alarm and key
        // type words, device bytes; 68 bytes plus device bytes.
        byte_time = nextTimestamp();
        // transform string to hex
        byte[] byte_agreement = HexCodec.decode(equipmentID);
        ByteWriter buffer = new ByteWriter();
        buffer.writeBytes(byte_time);
        buffer.writeInt(0);
        buffer.writeBytes(ByteUtils.toBytes(0x9001));
        setPasswordParams = StringCodec.normalize(setPasswordParams);
        buffer.writeString(setPasswordParams, 36, "GBK");
        buffer.writeBytes(ByteUtils.toBytes(8));
        buffer.writeInt(keyLabel);
        buffer.writeInt(keyValue);
        buffer.writeInt(alarmBit);
        buffer.writeInt(temporary);// 钥匙类型
        buffer.writeBytes(byte_agreement);
        int length = buffer.getPosition();
        buffer.setIntAt(length, 4);
        return buffer.toByteArray();
    }

    /**
     * 设置密码
     *
     * @param equipmentID
     * @param username
     * @param defendCode
     * @param defendTime
     * @param defendType
     * @param mandatoryAlarm
     * @param Day
     * @return
     */
    public byte[] buildSetSettingsPacket(String equipmentID, String username,
                                         int defendCode, int defendTime, int defendType, int mandatoryAlarm,
                                         int Day) {
        // Here username is the hex string turned into the trailing device bytes, and equipmentID
        // fills the account field.
        byte_time = nextTimestamp();
        // transform string to hex
        byte[] byte_agreement = HexCodec.decode(username);
        ByteWriter buffer = new ByteWriter();
        buffer.writeBytes(byte_time);
        buffer.writeInt(0);
        buffer.writeInt(0x9001);
        equipmentID = StringCodec.normalize(equipmentID);
        buffer.writeString(equipmentID, 36, "GBK");
        buffer.writeInt(0x18); // 命令
        buffer.writeInt(defendCode);// 存储防区号
        buffer.writeInt(defendTime);// 存储防区延时时间
        buffer.writeInt(defendType);// 存储防区类型
        buffer.writeInt(mandatoryAlarm);// 存储是否强制报警
        buffer.writeInt(Day); // 撤防开关门时间统计
        // Sub-command 0x18 plus five parameter words and a zero word give 76 bytes before the
        // device bytes.
        buffer.writeBytes(new byte[4]);
        buffer.writeBytes(byte_agreement);

        int length = buffer.getPosition();
        buffer.setIntAt(length, 4);
        return buffer.toByteArray();
    }

    /**
     * 设置名字
     *
     * @param equipmentID
     * @param username
     * @param prevented
     * @param defendArea
     * @param name
     * @param type
     * @return
     */
    public byte[] buildSetNamePacket(String equipmentID, String username,
                                     int prevented, int defendArea, int name, String type) {
        // transform string to hex
        byte[] byte_agreement = HexCodec.decode(equipmentID);
        // Sub-command 0x10, three words, a 16-wide text field taken from type in the device's
        // charset, and a zero word; 84 bytes plus device bytes.
        byte_time = nextTimestamp();
        ByteWriter buffer = new ByteWriter();
        buffer.writeBytes(byte_time);
        buffer.writeInt(0);
        buffer.writeInt(0x9001);
        username = StringCodec.normalize(username);
        buffer.writeString(username, 36, "GBK");
        buffer.writeInt(0x10);
        buffer.writeInt(prevented);
        buffer.writeInt(defendArea);
        buffer.writeInt(name);
        buffer.writeString(type, 16, CharsetUtils.charsetFor(equipmentID));
        buffer.writeBytes(new byte[4]);

        buffer.writeBytes(byte_agreement);
        int length = buffer.getPosition();
        buffer.setIntAt(length, 4);
        return buffer.toByteArray();
    }

    /**
     * 警报名字
     *
     * @param equipmentID
     * @param username
     * @param bindingID
     * @param remoteID
     * @param name
     * @return
     */
    public byte[] buildSetAlarmNamePacket(String equipmentID, String username,
                                          int bindingID, int remoteID, String name) {
        // transform string to hex
        byte[] byte_agreement = HexCodec.decode(equipmentID);
        // Sub-command 0x22, binding and remote ids, a 16-wide name in the device's charset, and a
        // zero word; 80 bytes plus device bytes.
        byte_time = nextTimestamp();
        ByteWriter buffer = new ByteWriter();
        buffer.writeBytes(byte_time);
        buffer.writeInt(0);
        buffer.writeInt(0x9001);
        username = StringCodec.normalize(username);
        buffer.writeString(username, 36, "GBK");
        buffer.writeInt(0x22);
        buffer.writeInt(bindingID);
        buffer.writeInt(remoteID);
        buffer.writeString(name, 16, CharsetUtils.charsetFor(equipmentID));
        buffer.writeBytes(new byte[4]);

        buffer.writeBytes(byte_agreement);
        int length = buffer.getPosition();
        buffer.setIntAt(length, 4);
        return buffer.toByteArray();
    }

    /**
     * 编辑钥匙名字
     *
     * @param equipmentID
     * @param username
     * @param label
     * @param type
     * @param name
     * @param timestamp
     * @return
     */
    public byte[] buildEditKeyLabelPacket(String equipmentID, String username,
                                          int label, int type, String name, int timestamp) {
        // transform string to hex
        byte[] byte_agreement = HexCodec.decode(equipmentID);
        // 0x14 form with the caller's timestamp at offset 12, ELEC_EDITKEYLABLE, label, type and a
        // 16-wide name; there is no zero word before the device bytes, giving 80 plus device
        // bytes.
        byte_time = nextTimestamp();
        ByteWriter buffer = new ByteWriter();
        buffer.writeBytes(byte_time);
        buffer.writeInt(0);
        buffer.writeBytes(ByteUtils.toBytes(0x14));
        buffer.writeInt(timestamp);

        username = StringCodec.normalize(username);
        buffer.writeString(username, 36, "GBK");
        buffer.writeInt(CommandCode.ELEC_EDITKEYLABLE.getCode());
        buffer.writeInt(label);
        buffer.writeInt(type);
        buffer.writeString(name, 16, CharsetUtils.charsetFor(equipmentID));
        buffer.writeBytes(byte_agreement);
        int length = buffer.getPosition();
        buffer.setIntAt(length, 4);
        return buffer.toByteArray();
    }

    /**
     * 设置情景数据
     *
     * @param equipmentID
     * @param username
     * @return
     */
    public byte[] buildSetSceneDataPacket(String equipmentID,
                                          String username, int remoteID, int keyID, String name, int temporary,
                                          int parentTemporary, int volume, int timestamp) {
        // transform string to hex
        byte[] byte_agreement = HexCodec.decode(equipmentID);
        // Sub-command 0xc, remote and key ids, a 16-wide name, three words and timestamp, and a
        // zero word; 96 bytes plus device bytes.
        byte_time = nextTimestamp();
        ByteWriter buffer = new ByteWriter();
        buffer.writeBytes(byte_time);
        buffer.writeInt(0);
        buffer.writeInt(0x9001);
        username = StringCodec.normalize(username);
        buffer.writeString(username, 36, "GBK");
        buffer.writeInt(0xc);
        buffer.writeInt(remoteID);
        buffer.writeInt(keyID);
        buffer.writeString(name, 16, CharsetUtils.charsetFor(equipmentID));
        buffer.writeInt(temporary);
        buffer.writeInt(parentTemporary);
        buffer.writeInt(volume);
        buffer.writeInt(timestamp);
        buffer.writeBytes(new byte[4]);
        buffer.writeBytes(byte_agreement);

        int length = buffer.getPosition();
        buffer.setIntAt(length, 4);
        return buffer.toByteArray();
    }

    /**
     * 临时密码
     *
     * @param equipmentID
     * @param username
     * @param type
     * @param beginTime
     * @param endTime
     * @param cycle
     * @param list
     * @param timestamp
     * @return
     */
    public byte[] buildAddTempPasswordPacket(String equipmentID,
                                             String username, int type, String beginTime, String endTime,
                                             String cycle, String list, int timestamp) {

        // One charset, chosen from the device string, serves every text field here, including the
        // account field that most builders write in GBK.
        String charSet = CharsetUtils.charsetFor(equipmentID);
        // transform string to hex
        byte[] byte_agreement = HexCodec.decode(equipmentID);
        byte_time = nextTimestamp();
        ByteWriter buffer = new ByteWriter();
        buffer.writeBytes(byte_time);
        buffer.writeInt(0);
        buffer.writeBytes(ByteUtils.toBytes(0x14));
        buffer.writeInt(timestamp);

        username = StringCodec.normalize(username);
        buffer.writeString(username, 36, charSet);
        // After ELEC_ADDTEMPPWD and type come the strings at widths 6, 3, 1 and 16; the header and
        // fields total 86 bytes before the device bytes.
        buffer.writeInt(CommandCode.ELEC_ADDTEMPPWD.getCode());
        buffer.writeInt(type);
        buffer.writeString(beginTime, 6, charSet);
        buffer.writeString(endTime, 3,
                charSet);
        buffer.writeString(cycle, 1, charSet);
        buffer.writeString(list, 16, charSet);

        buffer.writeBytes(byte_agreement);
        int length = buffer.getPosition();
        buffer.setIntAt(length, 4);
        return buffer.toByteArray();
    }

    /**
     * 设置定时
     *
     * @param equipmentID
     * @param username
     * @param timestamp
     * @param timeBit
     * @param alarmBit
     * @return
     */
    public byte[] buildSetTimerPacket(String equipmentID, String username,
                                      int timestamp, short timeBit, short alarmBit) {
        // Sub-command 0x40 followed by a 4-byte id and two 2-byte shorts, giving 60 bytes plus
        // device bytes.
        byte_time = nextTimestamp();
        // transform string to hex
        byte[] byte_agreement = HexCodec.decode(equipmentID);
        ByteWriter buffer = new ByteWriter();
        buffer.writeBytes(byte_time);
        buffer.writeInt(0);
        buffer.writeBytes(ByteUtils.toBytes(0x9001));
        username = StringCodec.normalize(username);
        buffer.writeString(username, 36, "GBK");
        buffer.writeInt(0x40);
        buffer.writeInt(timestamp); // 定时ID
        buffer.writeShort(timeBit); // 定时时间
        buffer.writeShort(alarmBit); // 定时动作
        buffer.writeBytes(byte_agreement);

        int length = buffer.getPosition();
        buffer.setIntAt(length, 4);
        return buffer.toByteArray();
    }

    /**
     * 设置闹钟
     *
     * @param equipmentID
     * @param keyBit
     * @param username
     * @param left
     * @param center
     * @param milieu
     * @param right
     * @param timestamp
     * @return
     */
    public byte[] buildSetAlarmPacket(String equipmentID, String keyBit,
                                      int username, boolean left, boolean center, boolean milieu,
                                      boolean right, int timestamp) {
        // 0x14 form: keyBit fills the account field, and the int named username is the word after
        // ELEC_SETALARM.
        String charSet = CharsetUtils.charsetFor(equipmentID);
        // transform string to hex
        byte[] byte_agreement = HexCodec.decode(equipmentID);
        byte_time = nextTimestamp();
        ByteWriter buffer = new ByteWriter();
        buffer.writeBytes(byte_time);
        buffer.writeInt(0);
        buffer.writeBytes(ByteUtils.toBytes(0x14));
        buffer.writeInt(timestamp);
        keyBit = StringCodec.normalize(keyBit);
        buffer.writeString(keyBit, 36, "GBK");
        buffer.writeInt(CommandCode.ELEC_SETALARM.getCode());
        buffer.writeInt(username);
        // Each flag becomes a single character, "1" or "0", in a width-1 field, so the four flags
        // take four bytes.
        buffer.writeString(left ? "1" : "0", 1, charSet);
        buffer.writeString(center ? "1" : "0", 1, charSet);
        buffer.writeString(milieu ? "1" : "0", 1, charSet);
        buffer.writeString(right ? "1" : "0", 1, charSet);
        buffer.writeBytes(byte_agreement);
        int length = buffer.getPosition();
        buffer.setIntAt(length, 4);
        return buffer.toByteArray();
    }

    /**
     * 修改设备名字
     *
     * @param equipmentID
     * @param username
     * @param name
     * @return
     */
    public byte[] buildEditMachineNamePacket(String equipmentID,
                                             String username, String name) {
        // Both inputs are written to the Android debug log before the packet is built.
        Log.d("TAGTAG", "editMachineName: num = " + equipmentID);
        Log.d("TAGTAG", "editMachineName: name = " + name);
        // transform string to hex
        byte[] byte_agreement = HexCodec.decode(equipmentID);
        byte_time = nextTimestamp();
        ByteWriter buffer = new ByteWriter();
        buffer.writeBytes(byte_time);
        buffer.writeInt(0);
        buffer.writeInt(0x9001);
        username = StringCodec.normalize(username);
        buffer.writeString(username, 36, "GBK");
        buffer.writeInt(0x28);
        // Sub-command 0x28, a 32-wide name in the device's charset, and a zero word; 88 bytes plus
        // device bytes.
        buffer.writeString(name, 32, CharsetUtils.charsetFor(equipmentID));
        buffer.writeBytes(new byte[4]);

        buffer.writeBytes(byte_agreement);
        int length = buffer.getPosition();
        buffer.setIntAt(length, 4);
        return buffer.toByteArray();
    }

    /**
     * 修改设备IP
     *
     * @param equipmentID
     * @param username
     * @param ip
     * @param name
     * @return
     */
    public byte[] buildSetNetworkPacket(String equipmentID, String username,
                                        String ip, int name) {

        // transform string to hex
        byte[] byte_agreement = HexCodec.decode(equipmentID);
        // Command 0x0502 uses its own order: the device bytes come right after the command word,
        // then a zero word, the int named name, two 36-wide strings and 32 zero bytes.
        byte_time = nextTimestamp();
        ByteWriter buffer = new ByteWriter();
        buffer.writeBytes(byte_time);
        buffer.writeInt(0);
        buffer.writeInt(0x0502);
        buffer.writeBytes(byte_agreement);
        buffer.writeInt(0);
        buffer.writeInt(name);
        buffer.writeString(StringCodec.normalize(username),36,CharsetUtils.charsetFor(equipmentID));
        buffer.writeString(StringCodec.normalize(ip),36, CharsetUtils.charsetFor(equipmentID));
        buffer.writeBytes(new byte[32]);
        // Patched the same way, so the length is 124 plus the device bytes when both strings fill
        // their widths.
        buffer.setIntAt(buffer.getPosition(), 4);

        return buffer.toByteArray();
    }

    public byte[] buildGetSettingsPacket(String username, int key) {
        // Settings query with no device bytes: account, 0x31, two shorts of 1, key, five zero
        // words and four zero bytes, 84 bytes in all.
        byte_time = nextTimestamp();
        ByteWriter buffer = new ByteWriter();
        buffer.writeBytes(byte_time);
        buffer.writeInt(0);
        buffer.writeInt(0x9001);
        username = StringCodec.normalize(username);
        buffer.writeString(username,36, "GBK");
        buffer.writeInt(0x31);
        buffer.writeShort((short) 1);
        buffer.writeShort((short) 1);
        buffer.writeInt(key);
        buffer.writeInt(0);
        buffer.writeInt(0);
        buffer.writeInt(0);
        buffer.writeInt(0);
        buffer.writeInt(0);
        buffer.writeBytes(new byte[4]);
        int length = buffer.getPosition();
        buffer.setIntAt(length, 4);
        return buffer.toByteArray();
    }

    /**
     * 设备配置
     *
     * @param equipmentID
     * @param alllowModification
     * @param password
     * @return
     */
    public byte[] buildConfigPacket(int equipmentID, int alllowModification,
                                    int operation, byte[] password) {
        // The 1524 is only passed to the ByteWriter constructor; the size written at offset 4
        // comes from getPosition.
        int bodyLength = 1 * 1524;
        byte_time = nextTimestamp();
        ByteWriter buffer = new ByteWriter(bodyLength);
        buffer.writeBytes(byte_time);
        buffer.writeInt(0);
        buffer.writeInt(0x9001);
        // There is no account field: the sub-command 0x37 comes straight after 0x9001.
        buffer.writeInt(0x37); // 配置设备
        buffer.writeShort((short) equipmentID); // 设备id
        buffer.writeShort((short) alllowModification); // 是否允许修改
        buffer.writeShort((short) operation); // 操作
        // The three shorts put the password at offset 22, so the total is 22 plus the password's
        // length.
        buffer.writeBytes(password);
        int length = buffer.getPosition();
        buffer.setIntAt(length, 4);
        return buffer.toByteArray();
    }

    /**
     * 获取设备绑定状态
     *
     * @param equipmentID
     * @param equipmentNum
     * @param equipmentUDID
     * @return
     */
    public byte[] buildBindPacket(String equipmentID, int equipmentNum,
                                  String equipmentUDID) {
        // Same device request as the query with type 1, the number as the value word and a fresh
        // id.
        return buildGetDevicePacket(equipmentID, 1, equipmentNum,
                equipmentUDID, null);
    }

    /**
     * 删除设备
     *
     * @param equipmentID
     * @param equipmentNum
     * @return
     */
    public byte[] buildDeletePacket(String equipmentID, String equipmentNum) {
        // equipmentNum is the hex string for the trailing bytes, and equipmentID fills the account
        // field; sub-command 0x16 plus eight zero bytes give 60 bytes plus device bytes.
        byte_time = nextTimestamp();
        byte[] byte_agreement = HexCodec.decode(equipmentNum);
        ByteWriter buffer = new ByteWriter();
        buffer.writeBytes(byte_time);
        buffer.writeInt(0);

        buffer.writeBytes(ByteUtils.toBytes(0x9001));

        equipmentID = StringCodec.normalize(equipmentID);

        buffer.writeString(equipmentID, 36, "GBK");
        buffer.writeBytes(ByteUtils.toBytes(0x16));
        buffer.writeBytes(new byte[4]);
        buffer.writeBytes(new byte[4]);
        buffer.writeBytes(byte_agreement);
        int length = buffer.getPosition();
        buffer.setIntAt(length, 4);
        return buffer.toByteArray();
    }

    /**
     * 删除钥匙
     *
     * @param teequipmentID
     * @param username
     * @param key
     * @return
     */
    public byte[] buildRemovePacket(String teequipmentID, String username,
                                    int key) {
        // Roles by code: username becomes the trailing device bytes and teequipmentID the account
        // field; 0x12, key and a zero word give 60 bytes plus device bytes.
        byte[] byte_agreement = HexCodec.decode(username);

        byte_time = nextTimestamp();
        ByteWriter buffer = new ByteWriter();
        buffer.writeBytes(byte_time);
        buffer.writeInt(0);
        buffer.writeInt(0x9001);
        teequipmentID = StringCodec.normalize(teequipmentID);
        buffer.writeString(teequipmentID, 36, "GBK");
        buffer.writeInt(0x12);
        buffer.writeInt(key);
        buffer.writeBytes(new byte[4]);
        buffer.writeBytes(byte_agreement);
        int length = buffer.getPosition();
        buffer.setIntAt(length, 4);
        return buffer.toByteArray();
    }

    /**
     * 更新设备
     *
     * @param equipmentID
     * @param username
     * @param system
     * @param state
     * @return
     */
    public byte[] buildUpdatePacket(String equipmentID, String username,
                                    int system, int state) {
        // Sub-command 0x3c with system and state words and no zero padding, 60 bytes plus device
        // bytes.
        byte_time = nextTimestamp();
        byte[] byte_agreement = HexCodec.decode(equipmentID);
        ByteWriter buffer = new ByteWriter();
        buffer.writeBytes(byte_time);
        buffer.writeInt(0);
        buffer.writeBytes(ByteUtils.toBytes(0x9001));
        username = StringCodec.normalize(username);
        buffer.writeString(username, 36, "GBK"); // 不足36的用0补齐
        buffer.writeInt(0x3c);
        buffer.writeInt(system); // 系统
        buffer.writeInt(state); // 状态
        buffer.writeBytes(byte_agreement);
        int length = buffer.getPosition();
        buffer.setIntAt(length, 4);
        return buffer.toByteArray();
    }

    /**
     * 获取安防钥匙
     *
     * @param equipmentID
     * @param username
     * @param index
     * @param countIndex
     * @param timestamp
     * @return
     */
    public byte[] buildGetPasswordsPacket(String equipmentID, String username,
                                          int index, int countIndex, int timestamp) {
        // transform string to hex
        byte[] byte_agreement = HexCodec.decode(equipmentID);
        // 0x14 form with the caller's timestamp at offset 12, then ELEC_GETPWDS, index, start
        // offset 0, count, four zero bytes and device bytes; 72 bytes plus device bytes.
        byte_time = nextTimestamp();
        ByteWriter buffer = new ByteWriter();
        buffer.writeBytes(byte_time);
        buffer.writeInt(0);
        buffer.writeInt(0x14);
        buffer.writeInt(timestamp);
        username = StringCodec.normalize(username);
        buffer.writeString(username, 36, "GBK");
        buffer.writeInt(CommandCode.ELEC_GETPWDS.getCode());
        buffer.writeInt(index);
        buffer.writeInt(0); // 第一个地偏移址
        buffer.writeInt(countIndex);
        buffer.writeBytes(new byte[4]);
        buffer.writeBytes(byte_agreement);
        int length = buffer.getPosition();
        buffer.setIntAt(length, 4);
        return buffer.toByteArray();
    }

    /**
     * 设置电竟
     *
     * @param back
     * @param w
     * @param q
     * @return
     */
    public byte[] buildSetScenePacket(String equipmentID, String username,
                                      int back, int w, int q, int timestamp) {

        // transform string to hex
        byte[] byte_agreement = HexCodec.decode(equipmentID);
        // 0x14 form with the caller's timestamp at offset 12 and ELEC_SETSCENE after the account.
        byte_time = nextTimestamp();
        ByteWriter buffer = new ByteWriter();
        buffer.writeBytes(byte_time);
        buffer.writeInt(0);
        buffer.writeBytes(ByteUtils.toBytes(0x14));
        buffer.writeInt(timestamp);
        username = StringCodec.normalize(username);
        buffer.writeString(username, 36, "GBK");
        buffer.writeInt(CommandCode.ELEC_SETSCENE.getCode());
        // The order on the wire is back, then q, then w as a 2-byte short, not the argument order;
        // 66 bytes plus device bytes.
        buffer.writeInt(back);
        buffer.writeInt(q);
        buffer.writeShort((short) w);
        buffer.writeBytes(byte_agreement);

        int length = buffer.getPosition();
        buffer.setIntAt(length, 4);
        return buffer.toByteArray();
    }

    /**
     * 心跳包
     *
     * @return
     */
    public byte[] buildHeartbeatPacket() {
        // The packet is always 40 bytes: time, length 40, 0x203, the GETDEVICE code, 0xffffffff
        // and 20 zero bytes. The time is the packet id that acknowledgements echo and duplicate
        // checks compare, so each search gets its own.
        byte_time = nextTimestamp();
        ByteWriter buffer = new ByteWriter();

        buffer.writeBytes(byte_time);
        buffer.writeInt(0);
        buffer.writeBytes(ByteUtils.toBytes(0x203));
        buffer.writeInt(CommandCode.ELEC_GETDEVICE.getCode());
        // 0xffffffff is the int -1, so all 32 bits of this word are set.
        buffer.writeInt(0xffffffff);
        buffer.writeBytes(new byte[20]);
        int length = buffer.getPosition();
        buffer.setIntAt(length, 4);
        return buffer.toByteArray();
    }

    /**
     * 获取设备（类型0）
     *
     * @param equipmentID
     * @param equipmentNum
     * @param equipmentUDID
     * @return
     */
    public byte[] buildDeviceRequestPacket(String equipmentID, int equipmentNum,
                                           String equipmentUDID) {
        // Same device request as the query with type 0, the number as the value word and a fresh
        // id.
        return buildGetDevicePacket(equipmentID, 0, equipmentNum,
                equipmentUDID, null);
    }

    /**
     * 取消密码
     *
     * @param equipmentID
     * @param username
     * @param type
     * @param timestamp
     * @param consecutive
     * @return
     */
    public byte[] buildCancelPasswordPacket(String equipmentID,
                                            String username, int type, int timestamp, int consecutive) {
        // transform string to hex
        byte[] byte_agreement = HexCodec.decode(equipmentID);
        // consecutive, not timestamp, fills the word at offset 12; timestamp is written after
        // type, and the packet is 64 bytes plus device bytes.
        byte_time = nextTimestamp();
        ByteWriter buffer = new ByteWriter();
        buffer.writeBytes(byte_time);
        buffer.writeInt(0);
        buffer.writeBytes(ByteUtils.toBytes(0x14));
        buffer.writeInt(consecutive);

        username = StringCodec.normalize(username);
        buffer.writeString(username, 36, "GBK");
        buffer.writeInt(CommandCode.ELEC_CANCELPWD.getCode());
        buffer.writeInt(type);
        buffer.writeInt(timestamp);
        buffer.writeBytes(byte_agreement);
        int length = buffer.getPosition();
        buffer.setIntAt(length, 4);
        return buffer.toByteArray();
    }

    /**
     * 获取设置信息
     *
     * @param username
     * @param equipmentID
     * @return
     */
    public byte[] buildQueryInfoPacket(String username, String equipmentID) {
        // transform string to hex
        byte[] byte_agreement = HexCodec.decode(username);
        // Roles by code: username becomes the trailing device bytes and equipmentID the account
        // field; sub-command 0x2D.
        byte_time = nextTimestamp();
        ByteWriter buffer = new ByteWriter();
        buffer.writeBytes(byte_time);
        buffer.writeInt(0);
        buffer.writeInt(0x9001);
        equipmentID = StringCodec.normalize(equipmentID);
        buffer.writeString(equipmentID, 36, "GBK"); // 不足36的用0补齐
        buffer.writeInt(0x2D);
        buffer.writeBytes(new byte[4]);
        buffer.writeBytes(new byte[4]);
        buffer.writeBytes(byte_agreement);
        int length = buffer.getPosition();
        buffer.setIntAt(length, 4);
        return buffer.toByteArray();
    }

    /**
     * 搜索设备
     *
     * @param teequipmentID
     * @param ip
     * @param port
     * @return
     */
    public byte[] buildSearchPacket(String teequipmentID, String ip, int port) {
        // Inner search packet: id, length slot, 0x9001, 0x39, device bytes and four zero bytes,
        // with no account field, so it is 20 bytes plus device bytes.
        byte[] byte_agreement = HexCodec.decode(teequipmentID);
        byte_time = nextTimestamp();

        ByteWriter buffer = new ByteWriter();

        buffer.writeBytes(byte_time);
        buffer.writeInt(0);
        buffer.writeInt(0x9001);
        buffer.writeInt(0x39);

        buffer.writeBytes(byte_agreement);
        buffer.writeBytes(new byte[4]);
        // The inner length is patched before wrapping, because wrapUdpPacket copies the body as it
        // stands.
        buffer.setIntAt(buffer.getPosition(), 4);
        byte[] datapackage = buffer.toByteArray();


        // The wrapper draws its own id, so inner and outer ids differ, and a null from
        // wrapUdpPacket for an unresolvable ip is returned as is.
        return wrapUdpPacket(ip, port, datapackage);
    }

    /**
     * 开门
     *
     * @param teequipmentID
     * @param username
     * @param door
     * @param timestamp
     * @return
     */
    public byte[] buildSetDoorPacket(String teequipmentID, String username,
                                     int door, int timestamp) {
        // Sub-command 0x3E with door id and action words, 60 bytes plus device bytes.
        byte_time = nextTimestamp();
        // transform string to hex
        byte[] byte_agreement = HexCodec.decode(teequipmentID);
        ByteWriter buffer = new ByteWriter();
        buffer.writeBytes(byte_time);
        buffer.writeInt(0);
        buffer.writeBytes(ByteUtils.toBytes(0x9001));
        username = StringCodec.normalize(username);
        buffer.writeString(username, 36, "GBK");
        buffer.writeInt(0x3E); // 操作命令
        buffer.writeInt(door); // 开关门ID
        buffer.writeInt(timestamp); // 开关门动作
        buffer.writeBytes(byte_agreement);
        int length = buffer.getPosition();
        buffer.setIntAt(length, 4);
        return buffer.toByteArray();
    }

    /**
     * 得到时间
     *
     * @param username
     * @param teequipmentID
     * @return
     */
    public byte[] buildGetTimePacket(String username, String teequipmentID) {
        // transform string to hex
        byte[] byte_agreement = HexCodec.decode(username);
        // Roles by code: username becomes the trailing device bytes and teequipmentID the account
        // field; sub-command 0x2F plus eight zero bytes.
        byte_time = nextTimestamp();
        ByteWriter buffer = new ByteWriter();
        buffer.writeBytes(byte_time);
        buffer.writeInt(0);
        buffer.writeBytes(ByteUtils.toBytes(0x9001));
        teequipmentID = StringCodec.normalize(teequipmentID);
        buffer.writeString(teequipmentID, 36, "GBK"); // 不足36的用0补齐
        buffer.writeBytes(ByteUtils.toBytes(0x2F));
        buffer.writeBytes(new byte[4]);
        buffer.writeBytes(new byte[4]);
        buffer.writeBytes(byte_agreement);
        int length = buffer.getPosition();
        buffer.setIntAt(length, 4);
        return buffer.toByteArray();
    }

    public byte[] buildGetLearnedKeysPacket(String equipmentID,
                                            String Username, int index, int countIndex) {
        // transform string to hex
        byte[] byte_agreement = HexCodec.decode(equipmentID);
        // Sub-command 0xe, start offset and count words, then eight zero bytes, giving 68 bytes
        // plus device bytes.
        byte_time = nextTimestamp();
        ByteWriter buffer = new ByteWriter();
        buffer.writeBytes(byte_time);
        buffer.writeInt(0);
        buffer.writeBytes(ByteUtils.toBytes(0x9001));
        Username = StringCodec.normalize(Username);
        buffer.writeString(Username, 36, "GBK"); // 不足36的用0补齐
        buffer.writeBytes(ByteUtils.toBytes(0xe)); // 指令
        buffer.writeInt(index); // 第一个钥匙偏移址
        buffer.writeInt(countIndex); // 长度
        buffer.writeBytes(new byte[4]);
        buffer.writeBytes(new byte[4]);
        buffer.writeBytes(byte_agreement);
        int length = buffer.getPosition();
        buffer.setIntAt(length, 4);
        return buffer.toByteArray();
    }

    /**
     * 得到状态
     **/

    public byte[] buildGetStatusPacket(String equipmentID, String equipmentNum) {
        // equipmentNum becomes the trailing device bytes and equipmentID the account field;
        // sub-command 0x1A, 60 bytes plus device bytes.
        byte_time = nextTimestamp();
        // transform string to hex
        byte[] byte_agreement = HexCodec.decode(equipmentNum);
        ByteWriter buffer = new ByteWriter();
        buffer.writeBytes(byte_time);
        buffer.writeInt(0);
        buffer.writeInt(0x9001);
        equipmentID = StringCodec.normalize(equipmentID);
        buffer.writeString(equipmentID, 36, "GBK");
        buffer.writeInt(0x1A);
        buffer.writeBytes(new byte[4]);
        buffer.writeBytes(new byte[4]);
        buffer.writeBytes(byte_agreement);
        int length = buffer.getPosition();
        buffer.setIntAt(length, 4);
        return buffer.toByteArray();
    }

    /**
     * 删除学习红外所有按键
     *
     * @param equipmentID
     * @param equipmentNum
     * @param remoteID
     * @param keyID
     * @return
     */
    public byte[] buildClearInfraredKeyPacket(String equipmentID,
                                              String equipmentNum, int remoteID, int keyID) {
        // The remote and key ids are written to the Android debug log before building.
        Log.d("TAGTAG", "clearInfraredLearnedKey: remoteID = " + remoteID + "   keyID="
                + keyID);
        byte_time = nextTimestamp();
        // transform string to hex
        byte[] byte_agreement = HexCodec.decode(equipmentID);
        ByteWriter buffer = new ByteWriter();
        buffer.writeBytes(byte_time);
        buffer.writeInt(0);
        buffer.writeBytes(ByteUtils.toBytes(0x9001));
        equipmentNum = StringCodec.normalize(equipmentNum);
        buffer.writeString(equipmentNum, 36, "GBK");
        buffer.writeInt(0x35); // 指令
        buffer.writeInt(remoteID); // 遥控ID
        // Both branches take four bytes, so the layout is the same whether or not a key id is
        // given; the packet is 64 bytes plus device bytes.
        if (keyID == 0) {
            buffer.writeBytes(new byte[4]); // 按键ID
        } else {
            buffer.writeInt(keyID);
        }
        buffer.writeBytes(new byte[4]);
        buffer.writeBytes(byte_agreement);

        int length = buffer.getPosition();
        buffer.setIntAt(length, 4);
        return buffer.toByteArray();
    }

    /**
     * 读取记录
     *
     * @param equipmentID
     * @param equipmentNum
     * @param startAdd
     * @param numberOfReaded
     * @return
     */
    public byte[] buildGetRecordPacket(String equipmentID, String equipmentNum,
                                       int startAdd, int numberOfReaded) {

        // equipmentID gives the trailing device bytes and equipmentNum the account field;
        // sub-command 0x33 with start and count words, 64 bytes plus device bytes.
        byte[] byte_agreement = HexCodec.decode(equipmentID);
        byte_time = nextTimestamp();
        ByteWriter buffer = new ByteWriter();
        buffer.writeBytes(byte_time);
        buffer.writeInt(0);
        buffer.writeInt(0x9001);

        equipmentNum = StringCodec.normalize(equipmentNum);
        buffer.writeString(equipmentNum, 36, "GBK");
        buffer.writeInt(0x33);
        buffer.writeInt(startAdd);
        buffer.writeInt(numberOfReaded);
        buffer.writeBytes(new byte[4]);
        buffer.writeBytes(byte_agreement);
        int length = buffer.getPosition();
        buffer.setIntAt(length, 4);
        return buffer.toByteArray();
    }

}
