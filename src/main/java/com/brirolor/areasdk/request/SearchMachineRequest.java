/*
 * Discovers main devices on the local network by sending a packet to the service's search host and
 * port and collecting every type-1 reply until the request ends. Each reply's sender IP and bytes
 * go to parseMachine, which keeps devices of type 3 or 8, once per machine number. handleResult
 * always reports what was collected, failing with -1 only when nothing was kept.
 */
package com.brirolor.areasdk.request;

import com.brirolor.areasdk.event.Message;
import com.brirolor.areasdk.context.AreaService;
import com.brirolor.areasdk.net.request.BaseRequest;
import com.brirolor.areasdk.protocol.ReceivedData;
import com.brirolor.areasdk.sdk.bean.Machine;
import com.brirolor.areasdk.sdk.callback.SearchMachineCallBack;
import com.brirolor.areasdk.util.ByteUtils;
import com.brirolor.areasdk.util.CharsetUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 主设备搜索请求
 */
public class SearchMachineRequest extends BaseRequest {

    /**
     * Unique by machine number; the first reply for a number decides its IP and name.
     */
    private List<Machine> machines = new ArrayList<>();
    private SearchMachineCallBack searchMachineCallBack;

    /**
     * @param timeout 超时时长，单位：毫秒
     */
    public SearchMachineRequest(AreaService areaService, long timeout, SearchMachineCallBack callBack) {
        super(areaService, areaService.getSearchHost(), areaService.getPort(), timeout, callBack);

        this.searchMachineCallBack = callBack;
    }

    /**
     * 解析搜索回包中的主设备信息
     */
    private void parseMachine(byte[] data, String ip) {
        try {
            // The machine number is the 24 GBK bytes at offset 104, decoded first because it picks
            // the charset for the 32-byte name at offset 36; the device type is the int at offset
            // 16.
            String machineNoStr = new String(data, 104, 24, "GBK").trim();
            String machineNames = new String(data, 36, 32, CharsetUtils.charsetFor(machineNoStr)).trim();
            int machineType = ByteUtils.readIntAt(data, 16);
            System.out.println(tag + ": 局域网机器---------------------------start ");
            System.out.println(tag + ": 机器名称为:" + machineNames);
            System.out.println(tag + ": 机器IP为:" + ip);
            System.out.println(tag + ": 机器机身号:" + machineNoStr);
            System.out.println(tag + ": 机器设备类型:" + machineType);
            System.out.println(tag + ": 局域网机器---------------------------end ");

            //只接受设备类型3和8
            if (machineType != 3 && machineType != 8) {
                return;
            }
            boolean isNeedAdd = true;
            for (Machine known : machines) {
                if (known.getNum().equals(machineNoStr)) {
                    isNeedAdd = false;
                    break;
                }
            }
            if (isNeedAdd) {
                Machine machine = new Machine();
                machine.setNum(machineNoStr);
                machine.setIp(ip);
                machine.setName(machineNames);
                //类型8记为2，其余保持原类型
                if (machineType == 3) {
                    machine.setMachineType(3);
                } else if (machineType == 8) {
                    machine.setMachineType(2);
                } else {
                    machine.setMachineType(machineType);
                }

                machines.add(machine);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleResult(int resultCode) {
        //无论结果如何都回调已收集到的主设备
        onResponse();
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.type) {
            case 1: {//搜索主设备
                ReceivedData data = (ReceivedData) msg.getPayload();
                // The IP comes from the reply's source address, not from the packet bytes.
                String ip = data.getAddress().getHostAddress();
                parseMachine(data.getData(), ip);
                break;
            }
        }
    }

    @Override
    public byte[] buildPacket() {
        // The search packet takes no machine number or password.
        return session.buildHeartbeatPacket();
    }

    @Override
    public void onResponse() {
        // An empty list is reported as failure -1 rather than as an empty success.
        if (machines.size() == 0) {
            searchMachineCallBack.onFail(-1, "no area machine");
            return;
        }
        searchMachineCallBack.onSuccess(machines);
    }
}
