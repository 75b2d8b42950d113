/*
 * Opens a door over Bluetooth LE by writing one or more 18-byte key frames to a fixed write
 * characteristic and reading the device's verdict from a notify characteristic. Each onOpenDoor
 * variant checks the card's key and MAC, RSA-decrypts the key, splits it on commas and
 * Base64-decodes each part into writeData. It then queues a notify subscription plus one write per
 * frame on the shared BluetoothConnectManager and connects. In the GATT callback, each
 * notification either advances the queue with nextOperator or, once the queue is empty, reports
 * the outcome and closes the device. hasKeySuccess is shared between the notify handler and
 * onDisconnectOpt, so a disconnect after an accepted key still counts as success.
 */
package com.mobile.community.manager.bleopendoor;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.mobile.community.bean.card.CompanyDoorCardPower;
import com.mobile.community.bean.card.DoorCardPower;
import com.mobile.community.manager.bleconnect.BluetoothConnectManager;
import com.mobile.community.manager.bleconnect.BluetoothSubScribeData;
import com.mobile.community.manager.blescan.BleManager;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.RSAUtils;
import com.mobile.community.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * BluetoothGatt and its callback exist only from API 18 (JELLY_BEAN_MR2), so the class is marked
 * for that level.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class AjbBleSDKImpl extends BaseBleSDKOptImpl {
    private static final String TAG = "AjbBleSDKImpl";
    /**
     * The three UUIDs are 16-bit short ids expanded onto the Bluetooth base UUID. The callbacks
     * compare them with UUID.toString(), which yields lowercase hex, so these constants must stay
     * lowercase to match.
     */
    private static final String SERVICE_UUID = "0000fff0-0000-1000-8000-00805f9b34fb";
    private static final String NOTIFY_UUID = "0000fff1-0000-1000-8000-00805f9b34fb";
    private static final String WRITE_UUID = "0000fff2-0000-1000-8000-00805f9b34fb";
    /**
     * Created lazily by the first onOpenDoor and reused across attempts; onDestory releases it and
     * sets it back to null.
     */
    BluetoothConnectManager connectManager =null;
    /**
     * Key frames built by the latest onOpenDoor, each 18 bytes long; each entry becomes one queued
     * write to WRITE_UUID.
     */
    private List<byte[]> writeData= new ArrayList<>();
    /**
     * Set when any notification in the current attempt carries status byte 1; read by
     * onDisconnectOpt to turn a later disconnect into success.
     */
    boolean hasKeySuccess = false;
    /**
     * Resident-card variant. super.onOpenDoor must run first because it stores the listener that
     * onOpenFailed posts to; without it, the early KEY_NULL and MAC_NULL failures would go to a
     * stale or null listener.
     */
    @Override
    public void onOpenDoor(Context context, final IOpenListener mOpenListener, DoorCardPower doorCardPower) {
        super.onOpenDoor(context, mOpenListener, doorCardPower);
        if(null!=writeData){
            writeData.clear();
        }
        // Reset per attempt so an earlier accepted key cannot make this attempt's disconnect
        // report success.
        hasKeySuccess = false;
        String equipmentKey = doorCardPower.getEquipmentKey();
        if(TextUtils.isEmpty(equipmentKey)){
            onOpenFailed(BleSDKType.AJB, IOpenListener.KEY_NULL);
            return;
        }
        LogUtils.d(TAG, "equipmentKey length:" + equipmentKey.length());
        String equipmentMac = doorCardPower.getEquipmentMac();
        if (TextUtils.isEmpty(equipmentMac)) {
            onOpenFailed(BleSDKType.AJB, IOpenListener.MAC_NULL);
            return;
        }
        try {
            // The decrypted text is treated as one or more comma-separated URL-safe Base64 key
            // parts. A decryption exception goes to the catch below.
            String key = RSAUtils.decryptByPublicKey(equipmentKey, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCVuTsWWgGFMKp8PlD2MwQ2IAYoI35OPtyWhyu8WVrxBDdFUMoyeft893VKyTR8LC5OU3r6u1cBLZhFdyOBLvGf907ow6981lQRlE7KsDrOwltkNVg7fdlySeehGYYRaWjgkVxZOlI0RpdnDF3AhplD8x3tCaD0UXiF3qFZwF7JAwIDAQAB");
           LogUtils.d(TAG, "rsa equipmentKey length:" + (key == null ? 0 : key.length()));

            // An empty decrypt result is treated the same as a missing key (KEY_NULL).
            if (!TextUtils.isEmpty(key)){
                // For example "A,B" gives two parts that are decoded and length-checked one by
                // one. String.split drops trailing empty strings, so "A," gives only one part.
                if(key.contains(",")){
                    String[] split = key.split(",");
                    for (String keyPart:split) {
                        LogUtils.d(TAG, "key length:" + keyPart.length());
                        // URL_SAFE decoding expects '-' and '_' in place of '+' and '/'. Malformed
                        // input throws IllegalArgumentException, which the catch below turns into
                        // OPEN_EXCEPTION.
                        byte[] result = Base64.decode(keyPart,Base64.URL_SAFE);
                        // Only 17- and 18-byte results are kept; any other length is skipped
                        // without an error, so writeData can end up empty and the attempt still
                        // connects with only the notify subscription.
                        if(result.length==17){
                            // 17 字节的密钥前补一个 0x01
                            byte []newBytes = new byte[18];
                            newBytes[0]=1;
                            // Shifts the key right by one: result[0] lands in newBytes[1] and
                            // result[16] in newBytes[17], after the 0x01 in newBytes[0].
                            for(int i=0;i<result.length;i++){
                                newBytes[i+1]=result[i];
                            }
                            writeData.add(newBytes);
                        }else if(result.length==18){
                            writeData.add(result);
                        }
                    }
                }else {
                    // No comma: the whole decrypted string is one part, with the same 17/18-byte
                    // rules.
                    byte[] result = Base64.decode(key,Base64.URL_SAFE);
                    if(result.length==17){
                        byte []newBytes = new byte[18];
                        newBytes[0]=1;
                        for(int i=0;i<result.length;i++){
                            newBytes[i+1]=result[i];
                        }
                        writeData.add(newBytes);
                    }else if(result.length==18){
                        writeData.add(result);
                    }
                }
            }else {
                onOpenFailed(BleSDKType.AJB,IOpenListener.KEY_NULL);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Calls the passed-in listener directly on the current thread, not through the
            // main-thread post that onOpenFailed uses.
            mOpenListener.onOpenFailed(BleSDKType.AJB, IOpenListener.OPEN_EXCEPTION);
            return;
        }
        // Keeps the existing manager, so its queue and callback are reconfigured below rather than
        // rebuilt.
        if(connectManager==null) {
            connectManager = BleManager.getConnectManager(context);
        }
        // Replaces any earlier callback, so only the latest attempt's handlers receive events.
        // They capture doorCardPower to close the device by its MAC.
        connectManager.setBluetoothGattCallback(new BluetoothGattCallback() {
            /**
             * 连接成功或者断开的回调
             */
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                super.onConnectionStateChange(gatt, status, newState);
                LogUtils.d(TAG,"onConnectionStateChange status:"+status+"newState:"+newState);
                // With a success status, only STATE_DISCONNECTED is acted on and connect
                // transitions are ignored; any non-success status is handled as a disconnect
                // whatever newState is.
                if(status==BluetoothGatt.GATT_SUCCESS){
                    if ((newState == BluetoothGatt.STATE_DISCONNECTED)) {
                        // 断开连接
                        onDisconnectOpt(status);

                    }
                }else{
                    onDisconnectOpt(status);
                }

            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                super.onServicesDiscovered(gatt, status);
                LogUtils.d(TAG,"onServicesDiscovered status:"+status);
                // A successful discovery produces no action in this callback.
                if(status!=BluetoothGatt.GATT_SUCCESS){
                    //失败
                    onOpenFailed(BleSDKType.AJB, IOpenListener.BLE_SERVICE_NOT_FOUND);
                }
            }

            /**
             * Characteristic 接收数据回调
             */
            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt,
                                                BluetoothGattCharacteristic characteristic) {
                super.onCharacteristicChanged(gatt, characteristic);
                LogUtils.d(TAG,"onCharacteristicChanged ");

                String uuidStr = characteristic.getUuid().toString();
                // Only replies on the notify characteristic decide the outcome; other
                // characteristics are ignored.
                if(NOTIFY_UUID.equals(uuidStr)){
                    //收到的蓝牙返回的数据
                    byte[] data = characteristic.getValue();
                    LogUtils.d(TAG, "onCharacteristicChanged data:" + StringUtils.bytesToHexString(data));

                    // 进行检测，判断开门是否成功

                    if(null==data){
                        // A null reply fails only when nothing is left in the queue. Otherwise it
                        // is ignored and nextOperator is not called from this branch.
                        if(connectManager!=null&&connectManager.isQueueEmpty()) {
                            LogUtils.d(TAG,"onOpenFailed:170");
                            onOpenFailed(BleSDKType.AJB, IOpenListener.BLE_RECEIVE_NULL);
                            connectManager.close(doorCardPower.getEquipmentMac());
                        }

                    }else {
                        // Shorter than 3 bytes means there is no status byte at index 2.
                        if(data.length<3){
                            if(connectManager!=null&&connectManager.isQueueEmpty()) {
                                LogUtils.d(TAG,"onOpenFailed:180");
                                onOpenFailed(BleSDKType.AJB, IOpenListener.OPEN_FAILED);
                                connectManager.close(doorCardPower.getEquipmentMac());
                            }

                        }else {
                            // Byte 2 is the device's verdict, and 1 means accepted. With two
                            // frames, the first reply arrives while the second write is still
                            // queued: hasKeySuccess is set, nothing is reported and nextOperator
                            // sends frame two. The reply to frame two, with the queue empty,
                            // decides the reported result.
                            if (data[2] == 1) {
                                //密钥有效
                                hasKeySuccess = true;
                                if (connectManager != null && connectManager.isQueueEmpty()) {
                                    LogUtils.d(TAG,"onOpenFailed:191");
                                    onOpenSuccess(BleSDKType.AJB);
                                }


                            }else {
                                if (connectManager != null && connectManager.isQueueEmpty()) {
                                    LogUtils.d(TAG,"onOpenFailed:196");
                                    // The failure code is AJB_OPEN_FAILD offset by the status
                                    // byte. Status byte 3 gives AJB_OPEN_FAILD + 3; bytes 0x80 to
                                    // 0xFF are signed in Java and give negative offsets.
                                    onOpenFailed(BleSDKType.AJB, IOpenListener.AJB_OPEN_FAILD + data[2]);
                                }

                            }
                            LogUtils.d(TAG,"connectManager isQueueEmpty:"+connectManager.isQueueEmpty());
                            // After a report, an empty queue closes the device; otherwise
                            // nextOperator runs the next queued write, which is how multiple key
                            // frames are sent one reply at a time.
                            if (connectManager != null && connectManager.isQueueEmpty()) {
                                connectManager.close(doorCardPower.getEquipmentMac());
                            }else if(connectManager != null){
                                connectManager.nextOperator();
                            }


                        }
                    }



                }
            }

            /**
             * Descriptor 读数据回调
             */
            @Override
            public void onDescriptorRead(BluetoothGatt gatt,
                                         BluetoothGattDescriptor descriptor, int status) {
                super.onDescriptorRead(gatt, descriptor, status);
                LogUtils.d(TAG,"onDescriptorRead ");
                // The descriptor, read and reliable-write callbacks below only log and never
                // affect the outcome.
                byte[] data = descriptor.getValue();
                LogUtils.d(TAG,"onDescriptorRead data:"+data);
                if(null!=data){
                    LogUtils.d(TAG,"onDescriptorRead data:"+StringUtils.bytesToHexString(data));

                }
            }

            /**
             * Descriptor 写数据回调
             */
            @Override
            public void onDescriptorWrite(BluetoothGatt gatt,
                                          BluetoothGattDescriptor descriptor, int status) {
                super.onDescriptorWrite(gatt, descriptor, status);
                LogUtils.d(TAG,"onDescriptorWrite ");
                byte[] data = descriptor.getValue();

                if(null!=data){
                    LogUtils.d(TAG, "onDescriptorWrite data:" + StringUtils.bytesToHexString(data));

                }
            }


            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                super.onCharacteristicRead(gatt, characteristic, status);
                LogUtils.d(TAG,"onCharacteristicRead status:"+status);
            }

            @Override
            public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
                super.onReliableWriteCompleted(gatt, status);
                LogUtils.d(TAG,"onReliableWriteCompleted status:"+status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                super.onCharacteristicWrite(gatt, characteristic, status);
                LogUtils.d(TAG, "onCharacteristicWrite status:" + status);
                String uuidStr = characteristic.getUuid().toString();
                if(WRITE_UUID.equals(uuidStr)){
                    // A successful write is only logged, because the verdict arrives later as a
                    // notification. A failed write reports OPEN_EXCEPTION at once, whatever is
                    // still queued.
                    if(status==BluetoothGatt.GATT_SUCCESS){
                        //开门口令已写入设备

                        LogUtils.d(TAG, "onCharacteristicWrite success");

                    }else{
                        //开门失败
                        onOpenFailed(BleSDKType.AJB, IOpenListener.OPEN_EXCEPTION);
                    }
                }
            }
        });
        // Set-up order: service UUID, clear the earlier subscriptions, queue notify then writes,
        // and call connect only after the queue is built.
        connectManager.setServiceUUID(SERVICE_UUID);
        connectManager.cleanSubscribeData();
        BluetoothSubScribeData uuidNotify = new BluetoothSubScribeData.Builder()
                .setCharacteristicNotify(UUID.fromString(NOTIFY_UUID)).build();

        // The notify subscription is added before the write entries.
        connectManager.addBluetoothSubscribeData(uuidNotify);

        // With an empty writeData only the notify subscription is queued, so no key frame is sent.
        if(!writeData.isEmpty()) {
            for (byte[] keyData : writeData) {
                BluetoothSubScribeData uuidWrite = new BluetoothSubScribeData.Builder()
                        .setCharacteristicWrite(UUID.fromString(WRITE_UUID), keyData).build();
                connectManager.addBluetoothSubscribeData(uuidWrite);
            }
        }
        connectManager.connect(doorCardPower.getEquipmentMac());
    }
    /**
     * Company-card variant with the same flow as the resident-card one. The only difference is
     * that a rejected final reply reports the raw status byte as the failure code.
     */
    @Override
    public void onOpenDoor(Context context, final IOpenListener mOpenListener, CompanyDoorCardPower doorCardPower) {
        super.onOpenDoor(context, mOpenListener, doorCardPower);
        if(null!=writeData){
            writeData.clear();
        }
        hasKeySuccess = false;
        String equipmentKey = doorCardPower.getEquipmentKey();
        if(TextUtils.isEmpty(equipmentKey)){
            onOpenFailed(BleSDKType.AJB, IOpenListener.KEY_NULL);
            return;
        }
        LogUtils.d(TAG, "equipmentKey length:" + equipmentKey.length());
        String equipmentMac = doorCardPower.getEquipmentMac();
        if (TextUtils.isEmpty(equipmentMac)) {
            onOpenFailed(BleSDKType.AJB, IOpenListener.MAC_NULL);
            return;
        }
        try {
            String key = RSAUtils.decryptByPublicKey(equipmentKey, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCVuTsWWgGFMKp8PlD2MwQ2IAYoI35OPtyWhyu8WVrxBDdFUMoyeft893VKyTR8LC5OU3r6u1cBLZhFdyOBLvGf907ow6981lQRlE7KsDrOwltkNVg7fdlySeehGYYRaWjgkVxZOlI0RpdnDF3AhplD8x3tCaD0UXiF3qFZwF7JAwIDAQAB");
           LogUtils.d(TAG, "rsa equipmentKey length:" + (key == null ? 0 : key.length()));

            if (!TextUtils.isEmpty(key)){
                if(key.contains(",")){
                    String[] split = key.split(",");
                    for (String keyPart:split) {
                        LogUtils.d(TAG, "key length:" + keyPart.length());
                        byte[] result = Base64.decode(keyPart,Base64.URL_SAFE);
                        if(result.length==17){
                            // 17 字节的密钥前补一个 0x01
                            byte []newBytes = new byte[18];
                            newBytes[0]=1;
                            for(int i=0;i<result.length;i++){
                                newBytes[i+1]=result[i];
                            }
                            writeData.add(newBytes);
                        }else if(result.length==18){
                            writeData.add(result);
                        }
                    }
                }else {
                    byte[] result = Base64.decode(key,Base64.URL_SAFE);
                    if(result.length==17){
                        byte []newBytes = new byte[18];
                        newBytes[0]=1;
                        for(int i=0;i<result.length;i++){
                            newBytes[i+1]=result[i];
                        }
                        writeData.add(newBytes);
                    }else if(result.length==18){
                        writeData.add(result);
                    }
                }
            }else {
                onOpenFailed(BleSDKType.AJB,IOpenListener.KEY_NULL);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            mOpenListener.onOpenFailed(BleSDKType.AJB, IOpenListener.OPEN_EXCEPTION);
            return;
        }
        if(connectManager==null) {
            connectManager = BleManager.getConnectManager(context);
        }
        connectManager.setBluetoothGattCallback(new BluetoothGattCallback() {
            /**
             * 连接成功或者断开的回调
             */
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                super.onConnectionStateChange(gatt, status, newState);
                LogUtils.d(TAG,"onConnectionStateChange status:"+status+"newState:"+newState);
                if(status==BluetoothGatt.GATT_SUCCESS){
                    if ((newState == BluetoothGatt.STATE_DISCONNECTED)) {
                        // 断开连接
                        onDisconnectOpt(status);

                    }
                }else{
                    onDisconnectOpt(status);
                }

            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                super.onServicesDiscovered(gatt, status);
                LogUtils.d(TAG,"onServicesDiscovered status:"+status);
                if(status!=BluetoothGatt.GATT_SUCCESS){
                    //失败
                    onOpenFailed(BleSDKType.AJB, IOpenListener.BLE_SERVICE_NOT_FOUND);
                }
            }

            /**
             * Characteristic 接收数据回调
             */
            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt,
                                                BluetoothGattCharacteristic characteristic) {
                super.onCharacteristicChanged(gatt, characteristic);
                LogUtils.d(TAG,"onCharacteristicChanged ");

                String uuidStr = characteristic.getUuid().toString();
                if(NOTIFY_UUID.equals(uuidStr)){
                    //收到的蓝牙返回的数据
                    byte[] data = characteristic.getValue();
                    LogUtils.d(TAG, "onCharacteristicChanged data:" + StringUtils.bytesToHexString(data));

                    // 进行检测，判断开门是否成功

                    if(null==data){
                        if(connectManager!=null&&connectManager.isQueueEmpty()) {
                            LogUtils.d(TAG,"onOpenFailed:170");
                            onOpenFailed(BleSDKType.AJB, IOpenListener.BLE_RECEIVE_NULL);
                            connectManager.close(doorCardPower.getEquipmentMac());
                        }

                    }else {
                        if(data.length<3){
                            if(connectManager!=null&&connectManager.isQueueEmpty()) {
                                LogUtils.d(TAG,"onOpenFailed:180");
                                onOpenFailed(BleSDKType.AJB, IOpenListener.OPEN_FAILED);
                                connectManager.close(doorCardPower.getEquipmentMac());
                            }

                        }else {
                            if (data[2] == 1) {
                                //密钥有效
                                hasKeySuccess = true;
                                if (connectManager != null && connectManager.isQueueEmpty()) {
                                    LogUtils.d(TAG,"onOpenFailed:191");
                                    onOpenSuccess(BleSDKType.AJB);
                                }


                            }else {
                                if (connectManager != null && connectManager.isQueueEmpty()) {
                                    LogUtils.d(TAG,"onOpenFailed:196");
                                    // The status byte itself is the code here, so byte 3 reports
                                    // failure code 3 with no AJB_OPEN_FAILD offset.
                                    onOpenFailed(BleSDKType.AJB, data[2]);
                                }

                            }
                            LogUtils.d(TAG,"connectManager isQueueEmpty:"+connectManager.isQueueEmpty());
                            if (connectManager != null && connectManager.isQueueEmpty()) {
                                connectManager.close(doorCardPower.getEquipmentMac());
                            }else if(connectManager != null){
                                connectManager.nextOperator();
                            }


                        }
                    }



                }
            }

            /**
             * Descriptor 读数据回调
             */
            @Override
            public void onDescriptorRead(BluetoothGatt gatt,
                                         BluetoothGattDescriptor descriptor, int status) {
                super.onDescriptorRead(gatt, descriptor, status);
                LogUtils.d(TAG,"onDescriptorRead ");
                byte[] data = descriptor.getValue();
                LogUtils.d(TAG,"onDescriptorRead data:"+data);
                if(null!=data){
                    LogUtils.d(TAG,"onDescriptorRead data:"+StringUtils.bytesToHexString(data));

                }
            }

            /**
             * Descriptor 写数据回调
             */
            @Override
            public void onDescriptorWrite(BluetoothGatt gatt,
                                          BluetoothGattDescriptor descriptor, int status) {
                super.onDescriptorWrite(gatt, descriptor, status);
                LogUtils.d(TAG,"onDescriptorWrite ");
                byte[] data = descriptor.getValue();

                if(null!=data){
                    LogUtils.d(TAG, "onDescriptorWrite data:" + StringUtils.bytesToHexString(data));

                }
            }


            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                super.onCharacteristicRead(gatt, characteristic, status);
                LogUtils.d(TAG,"onCharacteristicRead status:"+status);
            }

            @Override
            public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
                super.onReliableWriteCompleted(gatt, status);
                LogUtils.d(TAG,"onReliableWriteCompleted status:"+status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                super.onCharacteristicWrite(gatt, characteristic, status);
                LogUtils.d(TAG, "onCharacteristicWrite status:" + status);
                String uuidStr = characteristic.getUuid().toString();
                if(WRITE_UUID.equals(uuidStr)){
                    if(status==BluetoothGatt.GATT_SUCCESS){
                        //开门口令已写入设备

                        LogUtils.d(TAG, "onCharacteristicWrite success");

                    }else{
                        //开门失败
                        onOpenFailed(BleSDKType.AJB, IOpenListener.OPEN_EXCEPTION);
                    }
                }
            }
        });
        connectManager.setServiceUUID(SERVICE_UUID);
        connectManager.cleanSubscribeData();
        BluetoothSubScribeData uuidNotify = new BluetoothSubScribeData.Builder()
                .setCharacteristicNotify(UUID.fromString(NOTIFY_UUID)).build();

        connectManager.addBluetoothSubscribeData(uuidNotify);

        if(!writeData.isEmpty()) {
            for (byte[] keyData : writeData) {
                BluetoothSubScribeData uuidWrite = new BluetoothSubScribeData.Builder()
                        .setCharacteristicWrite(UUID.fromString(WRITE_UUID), keyData).build();
                connectManager.addBluetoothSubscribeData(uuidWrite);
            }
        }
        connectManager.connect(doorCardPower.getEquipmentMac());
    }
    /**
     * Decides the outcome when the link drops. It is success if any reply in this attempt accepted
     * a key, even when no success was reported yet because writes were still queued.
     */
    private void onDisconnectOpt(int status) {
        if(hasKeySuccess){
            LogUtils.d(TAG,"onOpenFailed:120");
            // Both outcomes go through the overrides below, which close all connections before
            // notifying.
            onOpenSuccess(BleSDKType.AJB);
        }else {
            LogUtils.d(TAG,"onOpenFailed:123");
            // Statuses 19, 0x85 and 0x8F map to BLE_BUSY. Any other status, including a clean
            // disconnect before the key was accepted, maps to TIMEOUT.
            if(status==19||status==0X85||status==0X8F){
                onOpenFailed(BleSDKType.AJB, IOpenListener.BLE_BUSY);
            }else {
                onOpenFailed(BleSDKType.AJB, IOpenListener.TIMEOUT);
            }

        }
    }

    /**
     * closeAll runs synchronously on the calling thread before the base class posts the success to
     * the main thread.
     */
    @Override
    protected void onOpenSuccess(BleSDKType bleSDKType) {
        if(connectManager!=null) {
            connectManager.closeAll();
        }
        super.onOpenSuccess(bleSDKType);
    }

    @Override
    protected void onOpenFailed(BleSDKType bleSDKType, int state) {
        // Every failure report goes through here and first closes all connections, except the
        // OPEN_EXCEPTION decrypt path, which calls the listener directly.
        if(connectManager!=null) {
            connectManager.closeAll();
        }
        super.onOpenFailed(bleSDKType, state);
    }

    /**
     * Nulling the field makes the next onOpenDoor fetch a manager again through
     * BleManager.getConnectManager.
     */
    @Override
    public void onDestory() {
        super.onDestory();
        if(connectManager!=null){
            connectManager.release();
            connectManager=null;
        }

    }
}
