/*
 * Fetches the stored passwords of one door lock and collects them as DoorLockPassword objects for
 * onResponse. onMessage passes type 39 replies to parsePasswords, which checks that the reply
 * belongs to this device and is the final page. It then decodes fixed-size records from that reply
 * into the list the callback later receives. canSend rejects device ids below 1 before deferring
 * to the base check.
 */
package com.brirolor.areasdk.request;

import com.brirolor.areasdk.context.AreaService;
import com.brirolor.areasdk.net.request.BaseRequest;
import com.brirolor.areasdk.event.Message;
import com.brirolor.areasdk.protocol.ReceivedData;
import com.brirolor.areasdk.util.ByteUtils;
import com.brirolor.areasdk.util.CharsetUtils;
import com.brirolor.areasdk.sdk.bean.DoorLockPassword;
import com.brirolor.areasdk.sdk.callback.SearchDoorLockPasswordsCallBack;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索门锁密码
 */

public class SearchDoorLockPasswordsRequest extends BaseRequest{
    /**
     * Filled by parsePasswords and handed to the callback in onResponse. If parsing stops partway,
     * records already decoded stay in the list.
     */
    private List<DoorLockPassword> passwords = new ArrayList<>();
    private final int deviceId;
    private final String key;
    private final String account;
    private SearchDoorLockPasswordsCallBack callback;
    public SearchDoorLockPasswordsRequest(AreaService service, String host, int port,String key,String userName, int deviceId,
                                          long timeoutMillis, SearchDoorLockPasswordsCallBack listener) {
        super(service, host, port, timeoutMillis, listener);
        this.account = userName;
        this.key = key;
        this.deviceId = deviceId;
        this.callback = listener;
    }

    /**
     * Replies shorter than the 32-byte header, or meant for another device, are ignored without
     * calling fail, so the request keeps waiting.
     */
    private synchronized void parsePasswords(byte[] data) {
        if (data == null || data.length < 32) {
            return;
        }
        int length = ByteUtils.readIntAt(data, 12);
        int id = ByteUtils.readIntAt(data, 20);
        if (id != deviceId) {
            return;
        }

        // The page index and page count are little-endian shorts at bytes 24 and 26.
        short pageIndex = ByteUtils.toShortLE(data[24], data[25]);
        short pageCount = ByteUtils.toShortLE(data[26], data[27]);
        // Only a reply whose page index is at least the page count, with a count of at least 1, is
        // decoded. With 3 pages, pages 1 and 2 return here and page 3 is parsed.
        if (pageIndex < pageCount || pageCount < 1) {
            return;
        }
        int passwordCount = ByteUtils.readIntAt(data, 28);
        // A count of -1 at byte 28 maps to fail code -2 and no records are read.
        if (passwordCount == -1) {
            fail(-2);
            return;
        }
        // The bounds are worked out in long so a huge count cannot wrap. Three records need 32 + 3
        // × 32 = 128 bytes, so a 120-byte reply fails with -4.
        if (passwordCount < 0 || 32L + (long) passwordCount * 32L > data.length) {
            fail(-4);
            return;
        }
        for (int i = 0; i < passwordCount; i++) {
            DoorLockPassword password = new DoorLockPassword();
            password.setDevID(id);
            // 每条密码记录占 32 字节，从第 32 字节开始
            int offset = 32 + i * 32;
            int pswId = ByteUtils.readIntAt(data, offset);
            password.setPswID(pswId);
            try {
                // Text fields are decoded with a charset chosen from key. Each record holds a
                // 6-byte password at +4, a 3-byte hour at +10, a 1-digit count at +13, 16 bytes of
                // data at +14 and a short status at +30.
                String charsetName = CharsetUtils.charsetFor(key);
                String psw = new String(data, offset + 4, 6, charsetName).trim();
                password.setPsw(psw);
                String pswHour = new String(data, offset + 10, 3, charsetName).trim();
                // The hour and count fields are parsed as numbers, so text that does not parse
                // ends parsing with code -4.
                password.setPswHour(Float.parseFloat(pswHour));
                String pswNum = new String(data, offset + 13, 1, charsetName).trim();
                int pswNumber = Integer.parseInt(pswNum);
                password.setPswNum(pswNumber);
                String pswData = new String(data, offset + 14, 16, charsetName).trim();
                password.setPswData(pswData);
                short pswStatus = ByteUtils.readShortAt(data, offset + 30);
                password.setPswStatus(pswStatus);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                fail(-4);
                return;
            }
            passwords.add(password);
        }
        // fail(0) is passed only when the page index equals the page count. A reply whose index is
        // greater than the count adds its records but never reaches this call.
        if (pageCount == pageIndex) {
            fail(0);
        }
    }

    @Override
    public void onMessage(Message message) {
        int type = message.type;
        if (type == 39) {
            byte[] data = ((ReceivedData) message.getPayload()).getData();
            parsePasswords(data);
        }
    }

    @Override
    protected boolean canSend() {
        if (callback != null) {
            if (deviceId <= 0) {
                callback.onFail(-3, "devID cannot <= 0");
                return false;
            }
        }
        return super.canSend();
    }

    @Override
    public byte[] buildPacket() {
        // The key comes before the account here, the reverse of the order used by the other
        // request builders in these classes.
        return session.buildGetPasswordsPacket(key, account, deviceId, 0, 0);
    }

    @Override
    public void onResponse() {
        callback.onSuccess(passwords);
    }
}
