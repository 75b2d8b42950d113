/*
 * Searches for infrared gateways and the remotes stored under each one, and returns them as
 * InfraredGateway objects through onResponse. buildPacket sends the account with the host and
 * port, and onMessage passes type 48 replies to parseGateways. parseGateways walks a reply made of
 * a 20-byte header followed by gateway blocks, each followed by its remotes. It checks bounds
 * before every read and calls fail once the walk ends.
 */
package com.brirolor.areasdk.request;

import android.util.Log;

import com.brirolor.areasdk.context.AreaService;
import com.brirolor.areasdk.net.request.BaseRequest;
import com.brirolor.areasdk.event.Message;
import com.brirolor.areasdk.protocol.ReceivedData;
import com.brirolor.areasdk.util.ByteUtils;
import com.brirolor.areasdk.sdk.bean.InfraredGateway;
import com.brirolor.areasdk.sdk.bean.Remote;
import com.brirolor.areasdk.sdk.callback.SearchInfraredGatewayCallBack;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索红外主机
 */

public class SearchInfraredGatewayRequest extends BaseRequest{
    /**
     * Filled by parseGateways and handed to the callback in onResponse. Gateways added before a
     * bounds failure stay in the list.
     */
    private List<InfraredGateway> gateways = new ArrayList<>();
    private final String account;
    private final String key;
    private SearchInfraredGatewayCallBack callback;
    public SearchInfraredGatewayRequest(AreaService service ,String host,int port,String account,String key,long timeoutMillis,SearchInfraredGatewayCallBack callback){
        super(service, host, port,timeoutMillis,callback);
        this.account = account;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void onMessage(Message msg) {
        int type = msg.type;
        if (type == 48) {
            byte[] data = ((ReceivedData)(msg.getPayload())).getData();
            parseGateways(data);
        }
    }

    private synchronized void parseGateways(byte[] data) {
        // 已解析的遥控器所占的字节数
        int remotesOffset = 0;

        // A reply too short to hold the gateway count at byte 16 fails with -4.
        if (data == null || data.length < 20) {
            fail(-4);
            return;
        }

        int gatewayCount = ByteUtils.readIntAt(data, 16);
        Log.d(tag, "dealInfraredData: 红外主机数量 = " + gatewayCount);

        if (gatewayCount < 0) {
            fail(-4);
            return;
        }

        for (int i = 0; i < gatewayCount; i++) {
            Log.d(tag, "dealInfraredData: 第" + (i + 1) + "个红外主机");
            // 每个红外主机占 76 字节，其后跟随每个 38 字节的遥控器
            int offset = i * 76 + remotesOffset;
            // The gateway block runs from offset+20 to offset+96: IP at +20 (16 bytes), number at
            // +36 (24 bytes), remote count at +92. Remotes then start at offset+96.
            if (offset < 0 || (long) offset + 96L > data.length) {
                fail(-4);
                return;
            }
            try {
                // The gateway's text fields are always decoded as GBK, whatever the key.
                String gatewayIp = new String(data, offset + 20, 16, "GBK").trim();
                String infraredNum = new String(data, offset + 36, 24, "GBK").trim();
                InfraredGateway  infraredGateway = new InfraredGateway();
                infraredGateway.setIp(gatewayIp);
                infraredGateway.setNum(infraredNum);

                int remoteNumOffset = offset + 92;
                int remoteNum = ByteUtils.readIntAt(data, remoteNumOffset);
                // The whole remote list must fit, worked out in long: 2 remotes under the first
                // gateway need 96 + 2 × 38 = 172 bytes.
                if (remoteNum < 0 || (long) offset + 96L + (long) remoteNum * 38L > data.length) {
                    fail(-4);
                    return;
                }
                List<Remote> remotes = new ArrayList<>();
                Log.d(tag, "dealInfraredData: 红外主机数量下的遥控器数量 = " + remoteNum);
                // With a count of 0, setRemoteList is not called and remotesOffset is not
                // advanced.
                if (remoteNum != 0) {
                    for (int j = 0; j < remoteNum; j++) {
                        // Each remote is 38 bytes: a short id at +96, a 32-byte GBK name at +98
                        // and an int room id at +130, all counted from the gateway offset.
                        int remoteOffset = j * 38 + offset;
                        short controlNumber = ByteUtils.readShortAt(data, remoteOffset + 96);
                        String name = new String(data, remoteOffset + 98, 32, "GBK").trim();
                        int roomID = ByteUtils.readIntAt(data, remoteOffset + 130);
                        Log.d(tag, "解析红外遥控器:------------------------start ");
                        Log.d(tag, "解析红外遥控器  controlNumber: " + controlNumber);
                        Log.d(tag, "解析红外遥控器  name: " + name);
                        Log.d(tag, "解析红外遥控器  roomID: " + roomID);
                        Log.d(tag, "解析红外遥控器  infraredIp: " + gatewayIp);
                        Log.d(tag, "解析红外遥控器  infraredNum: " + infraredNum);
                        Log.d(tag, "解析红外遥控器:------------------------end ");

                        Remote remote = new Remote();
                        remote.setName(name);
                        // The room id is read as an int but stored as a short, so only its low 16
                        // bits are kept.
                        remote.setRoomID((short) roomID);
                        remote.setRemoteID(controlNumber);

                        // Remote ids 1 to 4 become the same device type, and ids 5 and 6 both
                        // become type 5. Any other id leaves the device type unset.
                        switch (controlNumber) {
                            case 1:
                                remote.setDevType(1);
                                break;
                            case 2:
                                remote.setDevType(2);
                                break;
                            case 3:
                                remote.setDevType(3);
                                break;
                            case 4:
                                remote.setDevType(4);
                                break;
                            case 5:case 6:
                                remote.setDevType(5);
                                break;
                            default:
                                break;
                        }
                        remotes.add(remote);
                    }
                    // Shifts the next gateway past these remotes. After a first gateway with 2
                    // remotes, remotesOffset is 76, so the second gateway's offset is 76 + 76 =
                    // 152 and its IP is read at 172.
                    remotesOffset += ByteUtils.readIntAt(data, remoteNumOffset) * 38;
                    infraredGateway.setRemoteList(remotes);
                }
                gateways.add(infraredGateway);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // Reached after every gateway has been read, including when the count is 0, so an empty
        // search still ends with code 0.
        fail(0);
    }

    @Override
    public byte[] buildPacket() {
        return session.buildSearchPacket(account,host,port);
    }

    @Override
    public void onResponse() {
        callback.onSuccess(gateways);
    }
}
