/*
 * Building a lock registers a connection interceptor on the device at its address; when the app
 * connects, onConnect builds the door service, swaps the app's GATT callback for a wrapper and
 * reports the link as up. The wrapper forwards every event and, after each completed write to
 * char1, runs the written bytes through receive and delivers each answer it returns as a char2
 * notification. receive keeps a partly received v2 frame between writes, and answer lets a test
 * push a notification with no write at all.
 */
package app.door.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * A door lock on Robolectric's Bluetooth: when the app connects to its address it offers the
 * door service (0x2560: char1 commands, char2 notifications, char3 data) and answers what is
 * written to char1. Firmware 32 speaks the framed v2 protocol (0x55, command, length, data,
 * XOR check; answer 0x55 0xA0 length command result check); firmware 20 takes the bare key and
 * answers one byte. A mute lock connects but answers nothing.
 */
public final class SimulatedDoorLock {
    /**
     * 16-bit UUIDs 0x2560 to 0x2563 placed in the Bluetooth base UUID.
     */
    private static final UUID SERVICE = UUID.fromString("00002560-0000-1000-8000-00805f9b34fb");
    private static final UUID CHAR1 = UUID.fromString("00002561-0000-1000-8000-00805f9b34fb");
    private static final UUID CHAR2 = UUID.fromString("00002562-0000-1000-8000-00805f9b34fb");
    private static final UUID CHAR3 = UUID.fromString("00002563-0000-1000-8000-00805f9b34fb");

    public final String mac;
    private final String key;
    private final int firmware;
    public boolean mute;
    /** Set to split each v2 answer into two notifications. */
    public boolean splitAnswers;
    /** Set to spoil the check byte of each v2 answer. */
    public boolean badCheck;
    /** Every complete frame (v2) or key (v1) received. */
    public final List<byte[]> received = new ArrayList<>();
    /**
     * Count of keys accepted: each matching v1 key, and in v2 only command 0x81 carrying a
     * matching key.
     */
    public int opened;
    /** The app's connection, once it has connected. */
    public BluetoothGatt gatt;

    /**
     * Bytes of the v2 frame gathered so far; null between frames, while frameLength is the size it
     * must reach.
     */
    private byte[] frame;
    private int frameLength;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic char2;

    public SimulatedDoorLock(String mac, String key, int firmware) {
        this.mac = mac;
        this.key = key;
        this.firmware = firmware;
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        ShadowBluetoothDevice shadowDevice = Shadow.extract(device);
        // Registered here, so the lock must be built before the app connects to mac.
        shadowDevice.setGattConnectionInterceptor(this::onConnect);
    }

    private void onConnect(BluetoothGatt gatt) {
        this.gatt = gatt;
        ShadowBluetoothGatt shadowGatt = Shadow.extract(gatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        final BluetoothGattCharacteristic char1 = new BluetoothGattCharacteristic(CHAR1,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        final BluetoothGattCharacteristic char2 = new BluetoothGattCharacteristic(CHAR2,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        // 0x2902 is the standard Client Characteristic Configuration descriptor, which the app
        // writes to turn on char2 notifications.
        char2.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(char1);
        service.addCharacteristic(char2);
        service.addCharacteristic(new BluetoothGattCharacteristic(CHAR3,
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ));
        shadowGatt.addDiscoverableService(service);

        // Read before setGattCallback replaces it, so the wrapper and answer() keep calling the
        // app's own callback.
        final BluetoothGattCallback app = shadowGatt.getGattCallback();
        this.app = app;
        this.char2 = char2;
        shadowGatt.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                app.onDescriptorWrite(g, d, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                // Forwarded first, so the app sees the write complete before any answer
                // notification arrives for it.
                app.onCharacteristicWrite(g, c, status);
                if (CHAR1.equals(c.getUuid())) {
                    for (byte[] answer : receive(c.getValue())) {
                        // Each answer is set on char2 and delivered at once, in order; with
                        // splitAnswers one write yields two notifications.
                        char2.setValue(answer);
                        app.onCharacteristicChanged(g, char2);
                    }
                }
            }
        });
        // Called on the app's callback directly to report the link as up.
        app.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
    }

    /**
     * synchronized so frame, the counters and received change one packet at a time.
     */
    private synchronized List<byte[]> receive(byte[] packet) {
        List<byte[]> answers = new ArrayList<>();
        if (firmware == 20) {
            received.add(packet.clone());
            // ISO-8859-1 maps each byte to one char, so the key compares byte for byte; a mute
            // lock still records and counts, it only sends no answer.
            boolean ok = key.equals(new String(packet, StandardCharsets.ISO_8859_1));
            opened += ok ? 1 : 0;
            if (!mute) {
                answers.add(new byte[]{(byte) (ok ? 0 : 1)});
            }
            return answers;
        }
        if (frame == null) {
            // With no frame under way, a packet not starting with 0x55 is dropped and not
            // recorded.
            if (packet[0] != 0x55) {
                return answers;
            }
            // The unsigned length byte gives the data size plus 4 header and check bytes: a
            // 20-byte key has length 0x14, so frameLength is 24; a zero length byte is taken as 5.
            frameLength = packet[2] == 0 ? 5 : (packet[2] & 0xff) + 4;
            frame = new byte[0];
        }
        // Takes only what the frame still needs, so bytes past its end in the same packet are
        // dropped; a 24-byte frame sent as 20 and 4 takes 20, then 4.
        int take = Math.min(frameLength - frame.length, packet.length);
        byte[] grown = Arrays.copyOf(frame, frame.length + take);
        System.arraycopy(packet, 0, grown, frame.length, take);
        frame = grown;
        if (frame.length < frameLength) {
            return answers;
        }
        byte[] whole = frame;
        frame = null;
        received.add(whole);
        // The check covers bytes 1 to length-2, leaving out 0x55 and the check byte itself; a
        // frame that fails it, or any frame to a mute lock, stays in received but gets no answer.
        if (xor(whole, 1, whole.length - 1) != whole[whole.length - 1] || mute) {
            return answers;
        }
        int command = whole[1] & 0xff;
        int result = 0;
        // Only 0x81 compares the data with the key; every other command answers result 0.
        if (command == 0x81) {
            String given = new String(whole, 3, whole[2] & 0xff, StandardCharsets.ISO_8859_1);
            result = key.equals(given) ? 0 : 1;
            opened += result == 0 ? 1 : 0;
        }
        byte[] answer = {0x55, (byte) 0xA0, 2, (byte) command, (byte) result, 0};
        // badCheck flips the lowest bit, so the check no longer matches.
        answer[5] = (byte) (xor(answer, 1, 5) ^ (badCheck ? 1 : 0));
        if (splitAnswers) {
            // Bytes 0 to 2 and 3 to 5 go out as two notifications.
            answers.add(Arrays.copyOfRange(answer, 0, 3));
            answers.add(Arrays.copyOfRange(answer, 3, 6));
        } else {
            answers.add(answer);
        }
        return answers;
    }

    /** Sends the app a v2 answer to {@code command} carrying {@code result}. */
    public void answer(int command, int result) {
        // Same layout as the answers in receive, with a correct check; needs onConnect to have
        // run, since gatt, app and char2 are set only there.
        byte[] answer = {0x55, (byte) 0xA0, 2, (byte) command, (byte) result, 0};
        answer[5] = xor(answer, 1, 5);
        char2.setValue(answer);
        app.onCharacteristicChanged(gatt, char2);
    }

    /**
     * XOR of bytes from index from up to but not including to; an empty range gives 0. Example: A0
     * 02 84 03 gives A0^02=A2, then ^84=26, then ^03=25.
     */
    private static byte xor(byte[] bytes, int from, int to) {
        byte check = 0;
        for (int i = from; i < to; i++) {
            check ^= bytes[i];
        }
        return check;
    }
}
