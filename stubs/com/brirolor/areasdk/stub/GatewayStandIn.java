/*
 * Answers UDP requests from memory on the loopback address. start must run before getPort,
 * getLinkPort or stop, since it opens both sockets and starts three daemon threads. The receive
 * thread acknowledges each datagram and drops repeats. It then hands the request to handle, which
 * unwraps 0x20D packets and passes the rest to electric, box or boxWithoutName by operation. Every
 * reply goes out through send, which also queues it for resendLoop. An incoming four-byte
 * acknowledgement removes it from that queue. The maps, the pending list and the id counters are
 * shared by these threads and change only while the instance lock is held, except the public maps,
 * which callers can reach directly.
 */
package com.brirolor.areasdk.stub;

import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for a TC smart-home gateway on the LAN (the box AreaNetClient talks to over UDP). It
 * listens on 127.0.0.1 on a free port (point the SDK at it with
 * AreaService.setGateway("127.0.0.1", getPort())) and answers each request in the SDK's framing:
 * little-endian ints; [0] packet id, [4] length, [8] operation (0x203 search, 0x20D wrapper,
 * 0x11 login, 0x14 electric command with its code at 52, 0x9001 box command with its
 * sub-command at 48 whose answer is sub-command + 1, 0x502 network setup). The password sits in
 * the 36-byte name field at 12 (0x9001) or 16 (0x11, 0x14). Every datagram over 12 bytes is
 * acknowledged with its first four bytes; replies are resent every 500 ms, 3 times at most, until
 * acknowledged; a repeated id from the same address within 3.2 s is acknowledged but not handled
 * again. It keeps its devices, rooms, scenes, remotes and learned keys, timed tasks, linkages, lock
 * keys and passwords, alarm devices, name and version in memory, and emulates the Wi-Fi module's
 * SmartLink answer on a second port (getLinkPort).
 */
public class GatewayStandIn {
    private static final int OP_SEARCH = 0x203, OP_WRAP = 0x20D, OP_LOGIN = 0x11, OP_ELEC = 0x14,
            OP_BOX = 0x9001, OP_NET = 0x502;

    public final String serial;
    public final String password;
    public volatile String name;
    public volatile String version = "TC-GW 2.1.7";

    public final Map<Integer, int[]> devices = new LinkedHashMap<>();      // id -> unit, type, room, status
    public final Map<Integer, String> deviceNames = new LinkedHashMap<>();
    public final Map<Integer, String> rooms = new LinkedHashMap<>();
    public final Map<Integer, String> scenes = new LinkedHashMap<>();
    public final Map<Integer, Object[]> remotes = new LinkedHashMap<>();   // id -> type, name
    public final Map<Integer, Map<Integer, Object[]>> learnedKeys = new LinkedHashMap<>(); // remote -> key -> name, type, x, y
    public final Map<Integer, Object[]> timedTasks = new LinkedHashMap<>(); // id -> name, status, h, m, s, cycle, scene
    public final Map<Integer, int[]> deviceLinkages = new LinkedHashMap<>(); // id -> dev, status, scene
    public final Map<Integer, List<int[]>> sceneLinkages = new LinkedHashMap<>(); // scene -> dev, remote, status, time
    public final Map<Integer, List<Object[]>> lockKeys = new LinkedHashMap<>(); // lock -> id, type, label
    public final Map<Integer, List<Object[]>> lockPasswords = new LinkedHashMap<>(); // lock -> id, psw, hours, uses, data
    public final Map<Integer, int[]> alarmDevices = new LinkedHashMap<>(); // id -> into delay, alarm delay, type
    public final Map<Integer, Integer> slaves = new LinkedHashMap<>();     // slave device -> main device

    private final Map<String, Long> recent = new LinkedHashMap<>();
    private final List<Pending> pending = new ArrayList<>();
    private final List<int[]> sceneLinkParts = new ArrayList<>();
    private int nextId = 1;
    private int nextPacketId = 1000;
    private InetSocketAddress addModeClient;
    private DatagramSocket socket;
    private DatagramSocket linkSocket;
    private volatile boolean running;

    public GatewayStandIn(String serial, String password, String name) {
        this.serial = serial;
        this.password = password;
        this.name = name;
    }

    public synchronized void start() throws SocketException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        socket = new DatagramSocket(new InetSocketAddress(loopback, 0));
        linkSocket = new DatagramSocket(new InetSocketAddress(loopback, 0));
        running = true;
        thread("gateway-receive", () -> receiveLoop());
        thread("gateway-resend", () -> resendLoop());
        thread("gateway-smartlink", () -> linkLoop());
    }

    public synchronized void stop() {
        running = false;
        socket.close();
        linkSocket.close();
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    public int getLinkPort() {
        return linkSocket.getLocalPort();
    }

    public synchronized int addDevice(int type, String deviceName, int room) {
        int id = nextId++;
        devices.put(id, new int[]{id + 100, type, room, 0});
        deviceNames.put(id, deviceName);
        return id;
    }

    /**
     * The pairing key of a new device was pressed: in add mode the gateway takes it in and tells the
     * app that put it there (sub-command 42). Returns the new device's id, or -1 out of add mode.
     */
    public synchronized int pressPairKey(int type, String deviceName) throws Exception {
        if (addModeClient == null) {
            return -1;
        }
        int id = addDevice(type, deviceName, 1);
        int[] d = devices.get(id);
        ByteBuffer b = frame(OP_BOX, 48);
        b.putInt(12, 42).putInt(16, id).putInt(20, d[0]).putInt(24, type);
        text(b, 28, deviceName, 16);
        b.putInt(44, 1);
        send(b.array(), addModeClient);
        return id;
    }

    public synchronized int nextId() {
        return nextId++;
    }

    // ---------------------------------------------------------------- transport

    private void thread(String threadName, Runnable body) {
        Thread t = new Thread(body, threadName);
        t.setDaemon(true);
        t.start();
    }

    private void receiveLoop() {
        byte[] buf = new byte[2048];
        while (running) {
            DatagramPacket p = new DatagramPacket(buf, buf.length);
            try {
                socket.receive(p);
                byte[] data = new byte[p.getLength()];
                System.arraycopy(buf, 0, data, 0, data.length);
                InetSocketAddress from = (InetSocketAddress) p.getSocketAddress();
                synchronized (this) {
                    if (data.length == 4) {
                        int id = le(data, 0);
                        pending.removeIf(q -> q.id == id);
                    } else if (data.length > 12) {
                        socket.send(new DatagramPacket(data, 4, from));
                        long now = System.currentTimeMillis();
                        recent.values().removeIf(t -> t + 3200 < now);
                        String key = from.getAddress() + "#" + le(data, 0);
                        if (!recent.containsKey(key)) {
                            recent.put(key, now);
                            handle(data, from);
                        }
                    }
                }
            } catch (Exception e) {
                if (running) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void resendLoop() {
        while (running) {
            try {
                Thread.sleep(50);
                synchronized (this) {
                    long now = System.currentTimeMillis();
                    for (Iterator<Pending> it = pending.iterator(); it.hasNext(); ) {
                        Pending q = it.next();
                        if (q.sent >= 3) {
                            it.remove();
                        } else if (now - q.last >= 500) {
                            q.sent++;
                            q.last = now;
                            socket.send(new DatagramPacket(q.data, q.data.length, q.to));
                        }
                    }
                }
            } catch (Exception e) {
                if (running) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * SmartLink: a round is 3 datagrams of 0x20 bytes, then one datagram per byte of
     * "ssid\0password\0", 0x40 + byte long. Once a whole round is read the module answers
     * "smart_config MAC" and is on the network.
     */
    private void linkLoop() {
        byte[] buf = new byte[1024];
        java.io.ByteArrayOutputStream got = null;
        int zeros = 0;
        while (running) {
            DatagramPacket p = new DatagramPacket(buf, buf.length);
            try {
                linkSocket.receive(p);
                int len = p.getLength();
                if (len == 0x20) {
                    got = new java.io.ByteArrayOutputStream();
                    zeros = 0;
                } else if (got != null && len >= 0x40 && len < 0x140) {
                    got.write(len - 0x40);
                    if (len == 0x40 && ++zeros == 2) {
                        String[] parts = new String(got.toByteArray(), "UTF-8").split("\0", -1);
                        joinedSsid = parts[0];
                        joinedPassword = parts[1];
                        byte[] answer = ("smart_config ACCF23" + serial.substring(serial.length() - 6)).getBytes("UTF-8");
                        linkSocket.send(new DatagramPacket(answer, answer.length, p.getSocketAddress()));
                        got = null;
                    }
                }
            } catch (Exception e) {
                if (running) {
                    e.printStackTrace();
                }
            }
        }
    }

    public volatile String joinedSsid;
    public volatile String joinedPassword;

    private void send(byte[] data, InetSocketAddress to) throws Exception {
        Pending q = new Pending();
        q.id = le(data, 0);
        q.data = data;
        q.to = to;
        q.sent = 1;
        q.last = System.currentTimeMillis();
        pending.add(q);
        socket.send(new DatagramPacket(data, data.length, to));
    }

    private static class Pending {
        int id;
        byte[] data;
        InetSocketAddress to;
        int sent;
        long last;
    }

    // ---------------------------------------------------------------- framing helpers

    private ByteBuffer frame(int op, int length) {
        ByteBuffer b = ByteBuffer.allocate(length).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(0, nextPacketId++).putInt(4, length).putInt(8, op);
        return b;
    }

    private ByteBuffer box(int sub, int length) {
        ByteBuffer b = frame(OP_BOX, Math.max(length, 20));
        b.putInt(12, sub);
        return b;
    }

    private ByteBuffer box(int sub, int result, InetSocketAddress to) throws Exception {
        ByteBuffer b = box(sub, 20);
        b.putInt(16, result);
        send(b.array(), to);
        return b;
    }

    private ByteBuffer elec(byte[] req, int length) {
        ByteBuffer b = frame(OP_ELEC, length);
        b.putInt(12, le(req, 12)).putInt(16, le(req, 52) + 1);
        return b;
    }

    private void lockState(byte[] req, int lock, int state, InetSocketAddress to) throws Exception {
        ByteBuffer b = elec(req, 28);
        b.putInt(20, lock).putInt(24, state);
        send(b.array(), to);
    }

    private static int le(byte[] d, int at) {
        return at + 4 > d.length ? 0 : ByteBuffer.wrap(d, at, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }

    private static short les(byte[] d, int at) {
        return ByteBuffer.wrap(d, at, 2).order(ByteOrder.LITTLE_ENDIAN).getShort();
    }

    private static String str(byte[] d, int at, int len, String charset) throws UnsupportedEncodingException {
        int end = at;
        while (end < at + len && end < d.length && d[end] != 0) {
            end++;
        }
        return new String(d, at, end - at, charset).trim();
    }

    private static void text(ByteBuffer b, int at, String s, int len) throws UnsupportedEncodingException {
        byte[] bytes = s.getBytes("UTF-8");
        for (int i = 0; i < len && i < bytes.length; i++) {
            b.put(at + i, bytes[i]);
        }
    }

    // ---------------------------------------------------------------- requests

    private void handle(byte[] d, InetSocketAddress from) throws Exception {
        int op = le(d, 8);
        if (op == OP_WRAP) {
            byte[] inner = new byte[d.length - 20];
            System.arraycopy(d, 20, inner, 0, inner.length);
            handle(inner, from);
        } else if (op == OP_SEARCH) {
            ByteBuffer b = frame(OP_SEARCH, 128);
            b.putInt(12, 1).putInt(16, 3);
            text(b, 36, name, 32);
            text(b, 104, serial, 24);
            send(b.array(), from);
        } else if (op == OP_LOGIN) {
            ByteBuffer b = frame(OP_LOGIN, 16);
            b.putInt(12, password.equals(str(d, 16, 36, "GBK")) ? 1 : 0);
            send(b.array(), from);
        } else if (op == OP_ELEC) {
            electric(d, password.equals(str(d, 16, 36, "UTF-8")), from);
        } else if (op == OP_NET) {
            int at = 12 + serialBytes() + 8;
            ByteBuffer b = frame(OP_NET, 24);
            b.putInt(20, password.equals(str(d, at, 36, "UTF-8")) ? 1 : 0);
            send(b.array(), from);
        } else if (op == OP_BOX) {
            int first = le(d, 12);
            if (first == 0x39 || first == 0x37) {
                boxWithoutName(first, d, from);
            } else {
                // The scene panel packet writes its name field in UTF-8, the others in GBK; the
                // passwords are digits, the same in both.
                box(le(d, 48), d, password.equals(str(d, 12, 36, "GBK")), from);
            }
        }
    }

    private int serialBytes() {
        return (serial.length() + 1) / 2;
    }

    private void electric(byte[] d, boolean pwOk, InetSocketAddress to) throws Exception {
        int cmd = le(d, 52);
        switch (cmd) {
            case 11: { // device / room list: type 0 devices, 1 rooms, 2 both
                int type = le(d, 56);
                if (type != 1) {
                    List<byte[]> recs = new ArrayList<>();
                    for (Map.Entry<Integer, int[]> e : devices.entrySet()) {
                        ByteBuffer r = ByteBuffer.allocate(32).order(ByteOrder.LITTLE_ENDIAN);
                        int[] v = e.getValue();
                        r.putInt(0, e.getKey()).putInt(4, v[0]).putInt(8, v[1]);
                        text(r, 12, deviceNames.get(e.getKey()), 16);
                        r.putShort(28, (short) v[2]).putShort(30, (short) v[3]);
                        recs.add(r.array());
                    }
                    pages(d, recs, 32, 20, pwOk, to);
                }
                if (type != 0) {
                    List<byte[]> recs = new ArrayList<>();
                    for (Map.Entry<Integer, String> e : rooms.entrySet()) {
                        ByteBuffer r = ByteBuffer.allocate(20).order(ByteOrder.LITTLE_ENDIAN);
                        r.putInt(0, e.getKey());
                        text(r, 4, e.getValue(), 16);
                        recs.add(r.array());
                    }
                    pages(d, recs, 20, 30, pwOk, to, 13);
                }
                break;
            }
            case 14: { // scenes: pages of 20-byte records after total and count
                List<byte[]> recs = new ArrayList<>();
                for (Map.Entry<Integer, String> e : scenes.entrySet()) {
                    ByteBuffer r = ByteBuffer.allocate(20).order(ByteOrder.LITTLE_ENDIAN);
                    r.putInt(0, e.getKey());
                    text(r, 4, e.getValue(), 16);
                    recs.add(r.array());
                }
                int pages = Math.max(1, (recs.size() + 29) / 30);
                for (int p = 1; p <= pages; p++) {
                    List<byte[]> part = recs.subList(Math.min(recs.size(), (p - 1) * 30), Math.min(recs.size(), p * 30));
                    ByteBuffer b = elec(d, 32 + 20 * part.size());
                    b.putShort(20, (short) pages).putShort(22, (short) p).putInt(24, scenes.size())
                            .putInt(28, pwOk ? part.size() : -1);
                    for (int i = 0; i < part.size(); i++) {
                        b.position(32 + 20 * i);
                        b.put(part.get(i));
                    }
                    send(b.array(), to);
                }
                break;
            }
            case 16: { // control a device
                int id = le(d, 56);
                int[] dev = devices.get(id);
                int status;
                if (!pwOk) {
                    status = -3;
                } else if (dev == null) {
                    status = -1;
                } else {
                    dev[3] = le(d, 64);
                    status = dev[3];
                }
                ByteBuffer b = elec(d, 32);
                b.putInt(20, id).putInt(24, dev == null ? 0 : dev[0]).putInt(28, status);
                send(b.array(), to);
                break;
            }
            case 18: { // start a scene
                ByteBuffer b = elec(d, 24);
                b.putInt(20, !pwOk ? -1 : scenes.containsKey(le(d, 56)) ? 0 : -2);
                send(b.array(), to);
                break;
            }
            case 20: { // lock keys
                int lock = le(d, 56);
                List<Object[]> keys = lockKeys.getOrDefault(lock, new ArrayList<>());
                ByteBuffer b = elec(d, 32 + 24 * keys.size());
                b.putInt(20, lock).putShort(24, (short) 1).putShort(26, (short) 1).putInt(28, pwOk ? keys.size() : -1);
                for (int i = 0; i < keys.size(); i++) {
                    b.putInt(32 + 24 * i, (Integer) keys.get(i)[0]).putInt(36 + 24 * i, (Integer) keys.get(i)[1]);
                    text(b, 40 + 24 * i, (String) keys.get(i)[2], 16);
                }
                send(b.array(), to);
                break;
            }
            case 22: { // label a lock key
                int lock = le(d, 56);
                Object[] key = find(lockKeys.get(lock), le(d, 60));
                if (pwOk && key != null) {
                    key[2] = str(d, 64, 16, "UTF-8");
                }
                lockState(d, lock, !pwOk ? -1 : key == null ? 1 : 0, to);
                break;
            }
            case 24: { // temporary passwords, one page
                int lock = le(d, 56);
                List<Object[]> list = lockPasswords.getOrDefault(lock, new ArrayList<>());
                ByteBuffer b = elec(d, 32 + 32 * list.size());
                b.putInt(20, lock).putShort(24, (short) 1).putShort(26, (short) 1).putInt(28, pwOk ? list.size() : -1);
                for (int i = 0; i < list.size(); i++) {
                    int at = 32 + 32 * i;
                    Object[] p = list.get(i);
                    b.putInt(at, (Integer) p[0]);
                    text(b, at + 4, (String) p[1], 6);
                    text(b, at + 10, (String) p[2], 3);
                    text(b, at + 13, (String) p[3], 1);
                    text(b, at + 14, (String) p[4], 16);
                    b.putShort(at + 30, (short) 1);
                }
                send(b.array(), to);
                break;
            }
            case 26: { // add a temporary password; at most 9 per lock
                int lock = le(d, 56);
                List<Object[]> list = lockPasswords.computeIfAbsent(lock, k -> new ArrayList<>());
                int state = !pwOk ? -1 : list.size() >= 9 ? 1 : 0;
                if (state == 0) {
                    list.add(new Object[]{nextId(), str(d, 60, 6, "UTF-8"), str(d, 66, 3, "UTF-8"),
                            str(d, 69, 1, "UTF-8"), str(d, 70, 16, "UTF-8")});
                }
                lockState(d, lock, state, to);
                break;
            }
            case 28: { // cancel a temporary password
                int lock = le(d, 56);
                Object[] p = find(lockPasswords.get(lock), le(d, 60));
                if (pwOk && p != null) {
                    lockPasswords.get(lock).remove(p);
                }
                lockState(d, lock, !pwOk ? -1 : p == null ? 1 : 0, to);
                break;
            }
            case 30: // lock open linkage
            case 32: // lock alarm linkage
                lockState(d, le(d, 56), !pwOk ? -1 : devices.containsKey(le(d, 56)) ? 0 : 1, to);
                break;
            default:
                break;
        }
    }

    private void pages(byte[] d, List<byte[]> recs, int size, int perPage, boolean pwOk, InetSocketAddress to) throws Exception {
        pages(d, recs, size, perPage, pwOk, to, 0);
    }

    /**
     * Sends recs in pages: total pages (short) at 20, page number (short) at 22, count at 24,
     * records from 28. answer overrides the reply code (rooms answer the device query with 13).
     */
    private void pages(byte[] d, List<byte[]> recs, int size, int perPage, boolean pwOk, InetSocketAddress to, int answer) throws Exception {
        int pages = Math.max(1, (recs.size() + perPage - 1) / perPage);
        for (int p = 1; p <= pages; p++) {
            List<byte[]> part = recs.subList(Math.min(recs.size(), (p - 1) * perPage), Math.min(recs.size(), p * perPage));
            ByteBuffer b = elec(d, 28 + size * part.size());
            if (answer != 0) {
                b.putInt(16, answer);
            }
            b.putShort(20, (short) pages).putShort(22, (short) p).putInt(24, pwOk ? part.size() : -1);
            for (int i = 0; i < part.size(); i++) {
                b.position(28 + size * i);
                b.put(part.get(i));
            }
            send(b.array(), to);
        }
    }

    private static Object[] find(List<Object[]> list, int id) {
        if (list != null) {
            for (Object[] o : list) {
                if ((Integer) o[0] == id) {
                    return o;
                }
            }
        }
        return null;
    }

    /** Add (0), edit (2) and delete (4) answers; one more means it failed. */
    private static int crud(int op, boolean done) {
        return op * 2 + (done ? 0 : 1);
    }

    private void box(int sub, byte[] d, boolean pwOk, InetSocketAddress to) throws Exception {
        if (!pwOk && sub != 45) {
            box(sub + 1, -1, to);
            return;
        }
        switch (sub) {
            case 0: { // rooms: op at 76
                int op = le(d, 76), id = le(d, 52);
                boolean done = op == 0 || rooms.containsKey(id);
                if (op == 0) {
                    rooms.put(nextId(), str(d, 56, 16, "UTF-8"));
                } else if (done && op == 1) {
                    rooms.put(id, str(d, 56, 16, "UTF-8"));
                } else if (done) {
                    rooms.remove(id);
                }
                box(1, done ? 0 : 1, to);
                break;
            }
            case 4: { // add mode (op 0 enter, 3 quit) and device edit (1) / delete (2): op at 92
                int op = le(d, 92), id = le(d, 52);
                int result = 0;
                if (op == 0) {
                    addModeClient = to;
                } else if (op == 3) {
                    addModeClient = null;
                } else if (!devices.containsKey(id)) {
                    result = 1;
                } else if (op == 1) {
                    deviceNames.put(id, str(d, 64, 16, "UTF-8"));
                    devices.get(id)[2] = le(d, 80);
                } else if (op == 2) {
                    devices.remove(id);
                    deviceNames.remove(id);
                }
                box(5, result, to);
                break;
            }
            case 8: { // alarm device delays and siren
                int[] a = alarmDevices.get(le(d, 52));
                if (a != null) {
                    a[0] = le(d, 56);
                    a[1] = le(d, 60);
                    a[2] = le(d, 64);
                }
                box(9, a == null ? 1 : 0, to);
                break;
            }
            case 10: { // alarm devices, paged: total (short) 16, number (short) 18, count 20, from 24
                ByteBuffer b = box(11, 24 + 16 * alarmDevices.size());
                b.putShort(16, (short) 1).putShort(18, (short) 1).putInt(20, alarmDevices.size());
                int i = 0;
                for (Map.Entry<Integer, int[]> e : alarmDevices.entrySet()) {
                    b.putInt(24 + 16 * i, e.getKey()).putInt(28 + 16 * i, e.getValue()[0])
                            .putInt(32 + 16 * i, e.getValue()[1]).putInt(36 + 16 * i, e.getValue()[2]);
                    i++;
                }
                send(b.array(), to);
                break;
            }
            case 12: { // remote keys: op 0 send, 2 learn, 5 edit
                int op = le(d, 52), keyId = le(d, 56);
                int state;
                if (op == 0) {
                    state = 1;
                    for (Map<Integer, Object[]> keys : learnedKeys.values()) {
                        if (keys.containsKey(keyId)) {
                            state = 0;
                        }
                    }
                } else {
                    int remoteId = le(d, 88);
                    if (!remotes.containsKey(remoteId)) {
                        state = op == 2 ? 4 : 6;
                    } else {
                        Map<Integer, Object[]> keys = learnedKeys.computeIfAbsent(remoteId, k -> new LinkedHashMap<>());
                        keys.put(keyId, new Object[]{str(d, 60, 16, "UTF-8"), le(d, 76), le(d, 80), le(d, 84)});
                        state = op;
                    }
                }
                box(13, state, to);
                break;
            }
            case 14: { // keys of one remote: packets (short) 16, number (short) 18, count 20, 40-byte records from 24
                int remoteId = le(d, 52);
                Map<Integer, Object[]> keys = learnedKeys.getOrDefault(remoteId, new LinkedHashMap<>());
                ByteBuffer b = box(15, 24 + 40 * keys.size());
                b.putShort(16, (short) 1).putShort(18, (short) 1).putInt(20, keys.size());
                int i = 0;
                for (Map.Entry<Integer, Object[]> e : keys.entrySet()) {
                    int at = 24 + 40 * i++;
                    b.putInt(at, e.getKey());
                    text(b, at + 4, (String) e.getValue()[0], 16);
                    b.putInt(at + 20, (Integer) e.getValue()[1]).putInt(at + 24, (Integer) e.getValue()[2])
                            .putInt(at + 28, (Integer) e.getValue()[3]).putInt(at + 32, remoteId);
                }
                send(b.array(), to);
                break;
            }
            case 16: { // rename a remote
                Object[] r = remotes.get(le(d, 56));
                if (r != null) {
                    r[0] = le(d, 60);
                    r[1] = str(d, 64, 16, "UTF-8");
                }
                box(17, r == null ? 3 : 2, to);
                break;
            }
            case 18: { // remotes: all (0) or those with learned keys (1); 28-byte records from 20
                boolean learnedOnly = le(d, 52) == 1;
                List<Integer> ids = new ArrayList<>();
                for (Integer id : remotes.keySet()) {
                    if (!learnedOnly || !learnedKeys.getOrDefault(id, new LinkedHashMap<>()).isEmpty()) {
                        ids.add(id);
                    }
                }
                ByteBuffer b = box(19, 20 + 28 * ids.size());
                b.putInt(16, ids.size());
                for (int i = 0; i < ids.size(); i++) {
                    Object[] r = remotes.get(ids.get(i));
                    b.putInt(20 + 28 * i, ids.get(i)).putInt(24 + 28 * i, (Integer) r[0]);
                    text(b, 28 + 28 * i, (String) r[1], 16);
                }
                send(b.array(), to);
                break;
            }
            case 20: { // timed tasks: op at 52
                int op = le(d, 52), id = le(d, 56);
                boolean done = op == 0 || timedTasks.containsKey(id);
                if (op == 0 || (done && op == 1)) {
                    timedTasks.put(op == 0 ? nextId() : id, new Object[]{str(d, 60, 36, "UTF-8"), le(d, 96),
                            le(d, 100), le(d, 104), le(d, 108), d[112], le(d, 116)});
                } else if (done) {
                    timedTasks.remove(id);
                }
                box(21, crud(op, done), to);
                break;
            }
            case 22: { // timed tasks: 64-byte records from 20
                ByteBuffer b = box(23, 20 + 64 * timedTasks.size());
                b.putInt(16, timedTasks.size());
                int i = 0;
                for (Map.Entry<Integer, Object[]> e : timedTasks.entrySet()) {
                    int at = 20 + 64 * i++;
                    Object[] t = e.getValue();
                    b.putInt(at, e.getKey());
                    text(b, at + 4, (String) t[0], 36);
                    b.putInt(at + 40, (Integer) t[1]).putInt(at + 44, (Integer) t[2]).putInt(at + 48, (Integer) t[3])
                            .putInt(at + 52, (Integer) t[4]).put(at + 56, (Byte) t[5]).putInt(at + 60, (Integer) t[6]);
                }
                send(b.array(), to);
                break;
            }
            case 24: { // device linkages: op at 52; an add for a device state already linked answers 5
                int op = le(d, 52), id = le(d, 56);
                int[] v = {le(d, 60), le(d, 64), le(d, 68)};
                int result;
                if (op == 0) {
                    result = 0;
                    for (int[] l : deviceLinkages.values()) {
                        if (l[0] == v[0] && l[1] == v[1]) {
                            result = 5;
                        }
                    }
                    if (result == 0) {
                        deviceLinkages.put(nextId(), v);
                    }
                } else {
                    boolean done = deviceLinkages.containsKey(id);
                    if (done && op == 1) {
                        deviceLinkages.put(id, v);
                    } else if (done) {
                        deviceLinkages.remove(id);
                    }
                    result = crud(op, done);
                }
                box(25, result, to);
                break;
            }
            case 26: { // device linkages: 16-byte records from 20
                ByteBuffer b = box(27, 20 + 16 * deviceLinkages.size());
                b.putInt(16, deviceLinkages.size());
                int i = 0;
                for (Map.Entry<Integer, int[]> e : deviceLinkages.entrySet()) {
                    int at = 20 + 16 * i++;
                    b.putInt(at, e.getKey()).putInt(at + 4, e.getValue()[0]).putInt(at + 8, e.getValue()[1])
                            .putInt(at + 12, e.getValue()[2]);
                }
                send(b.array(), to);
                break;
            }
            case 34: { // scenes: op at 52, id at 56, name at 60
                int op = le(d, 52), id = le(d, 56);
                boolean done = op == 0 || scenes.containsKey(id);
                if (op == 0 || (done && op == 1)) {
                    scenes.put(op == 0 ? nextId() : id, str(d, 60, 16, "UTF-8"));
                } else if (done) {
                    scenes.remove(id);
                    sceneLinkages.remove(id);
                }
                box(35, crud(op, done), to);
                break;
            }
            case 40: // the gateway's name
                name = str(d, 52, 32, "UTF-8");
                box(41, 0, to);
                break;
            case 45: { // version text at 16
                ByteBuffer b = box(46, 48);
                text(b, 16, version, 32);
                send(b.array(), to);
                break;
            }
            case 47: { // learned key ids
                List<Integer> ids = new ArrayList<>();
                for (Map<Integer, Object[]> keys : learnedKeys.values()) {
                    ids.addAll(keys.keySet());
                }
                ByteBuffer b = box(48, 20 + 4 * ids.size());
                b.putInt(16, ids.size());
                for (int i = 0; i < ids.size(); i++) {
                    b.putInt(20 + 4 * i, ids.get(i));
                }
                send(b.array(), to);
                break;
            }
            case 49: { // scene linkage parts: count (short) 52, number (short) 54, scene 56, count 60, 20-byte records from 64
                int parts = les(d, 52), part = les(d, 54), scene = le(d, 56), count = le(d, 60);
                if (part == 1) {
                    sceneLinkParts.clear();
                }
                for (int i = 0; i < count; i++) {
                    int at = 64 + 20 * i;
                    sceneLinkParts.add(new int[]{le(d, at), le(d, at + 4), le(d, at + 8), le(d, at + 12)});
                }
                if (part == parts) {
                    sceneLinkages.put(scene, new ArrayList<>(sceneLinkParts));
                }
                box(50, scenes.containsKey(scene) ? 0 : 1, to);
                break;
            }
            case 51: { // scene linkages in pages of 10: count (short) 16, number (short) 18, count 24, records from 28
                List<int[]> list = sceneLinkages.getOrDefault(le(d, 56), new ArrayList<>());
                int pages = Math.max(1, (list.size() + 9) / 10);
                for (int p = 1; p <= pages; p++) {
                    List<int[]> part = list.subList((p - 1) * 10, Math.min(list.size(), p * 10));
                    ByteBuffer b = box(52, 28 + 20 * part.size());
                    b.putShort(16, (short) pages).putShort(18, (short) p).putInt(24, part.size());
                    for (int i = 0; i < part.size(); i++) {
                        int at = 28 + 20 * i;
                        b.putInt(at, part.get(i)[0]).putInt(at + 4, part.get(i)[1]).putInt(at + 8, part.get(i)[2])
                                .putInt(at + 12, part.get(i)[3]);
                    }
                    send(b.array(), to);
                }
                break;
            }
            case 53: { // forget one learned key, or all of a remote's (key 0)
                Map<Integer, Object[]> keys = learnedKeys.get(le(d, 52));
                if (keys != null) {
                    if (le(d, 56) == 0) {
                        keys.clear();
                    } else {
                        keys.remove(le(d, 56));
                    }
                }
                box(54, keys == null ? -2 : 0, to);
                break;
            }
            case 60: { // main and slave device
                int main = le(d, 52), slave = le(d, 56);
                int result = slaves.containsKey(main) ? 2 : slaves.containsKey(slave) && slaves.get(slave) != main ? 3 : 0;
                if (result == 0) {
                    slaves.put(slave, main);
                }
                box(61, result, to);
                break;
            }
            case 62: // central air-conditioner count
            case 64: // central air-conditioner address
                box(sub + 1, devices.containsKey(le(d, 52)) ? 0 : 2, to);
                break;
            case 66: // scene panel key -> scene
                box(67, devices.containsKey(le(d, 52)) && scenes.containsKey(le(d, 56)) ? 0 : 1, to);
                break;
            default:
                break;
        }
    }

    private void boxWithoutName(int sub, byte[] d, InetSocketAddress to) throws Exception {
        if (sub == 0x39) { // infrared hosts: this gateway with its remotes
            ByteBuffer b = box(58, 96 + 38 * remotes.size());
            b.putInt(16, 1);
            text(b, 20, socket.getLocalAddress().getHostAddress(), 16);
            text(b, 36, serial, 24);
            b.putInt(92, remotes.size());
            int i = 0;
            for (Map.Entry<Integer, Object[]> e : remotes.entrySet()) {
                int at = 96 + 38 * i++;
                b.putShort(at, (short) (int) e.getKey());
                text(b, at + 2, (String) e.getValue()[1], 32);
                b.putInt(at + 34, 1);
            }
            send(b.array(), to);
        } else { // firmware part: total (short) 16, number (short) 18, length (short) 20
            ByteBuffer b = box(56, 24);
            b.putShort(16, les(d, 16)).putShort(18, les(d, 18)).putShort(20, les(d, 20));
            send(b.array(), to);
        }
    }
}
