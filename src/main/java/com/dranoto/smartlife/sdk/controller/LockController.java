/*
 * Runs a Bluetooth lock-opening flow as a state machine driven by dispatcher messages. Requests
 * such as scan, open by mac or id, shake toggling and lock-set sync arrive in handleMessage. The
 * LockStrategy driver reports progress through the LockEventListener callbacks, and most of those
 * post further messages rather than acting inline. The state field tracks progress: 0 idle, 1
 * scanning, 2 target chosen, 3 connecting, 4 connected, 5 opening, 6 opened. A typical path is
 * 2004 scan, then 2007 per device, then 2005 or 2019 to pick a target, then 2003 and 2010 to
 * connect, an optional black-tag exchange, then 2013 to open, then 2017 and 2018 to disconnect and
 * return to idle. start must run first, since it registers the codes and wires the driver listener
 * and adapter.
 */
package com.dranoto.smartlife.sdk.controller;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.widget.Toast;

import com.logger.core.Logger;
import com.stats.agent.StatsAgent;
import com.dranoto.smartlife.frame.model.AccessRecord;
import com.dranoto.smartlife.frame.model.BlackCard;
import com.dranoto.smartlife.frame.model.Lock;
import com.dranoto.smartlife.sdk.page.base.BasePage;
import com.dranoto.smartlife.sdk.page.base.PageEnv;
import com.dranoto.smartlife.sdk.device.ResourceIds;
import com.dranoto.smartlife.sdk.device.ShakeDetector;
import com.dranoto.smartlife.sdk.device.TimeUtils;
import com.dranoto.smartlife.sdk.frame.prefs.AccessRecordDao;
import com.dranoto.smartlife.sdk.frame.prefs.BlackCardDao;
import com.dranoto.smartlife.sdk.frame.prefs.LockDao;
import com.dranoto.smartlife.sdk.frame.prefs.PreferenceStore;
import com.dranoto.smartlife.sdk.frame.prefs.UserSession;
import com.dranoto.smartlife.sdk.lock.Const;
import com.dranoto.smartlife.sdk.lock.LockEventListener;
import com.dranoto.smartlife.sdk.lock.LockStrategy;
import com.dranoto.smartlife.sdk.lock.LopeLockStrategy;
import com.dranoto.smartlife.sdk.service2.LockService;
import com.dranoto.smartlife.sdk.request.PullLockByMacTask;
import com.dranoto.smartlife.sdk.net.request.session.SdkSession;
import com.dranoto.smartlife.sdk.service.LopeService;
import com.dranoto.smartlife.sdk.ui.lock.OpenLockPage;
import com.dranoto.smartlife.sdk.ui.lock.ShortcutLockPage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import net.neevek.android.lib.paginize.Page;
import net.neevek.android.lib.paginize.PageActivity;

public final class LockController extends BasePage implements ShakeDetector.OnShakeListener, LockEventListener {
    /**
     * Listens for adapter on/off broadcasts. start registers it and stop unregisters it, and
     * receiverRegistered guards both so registration happens at most once per start/stop pair.
     */
    private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Logger.tag("LockController").debug("receive intent: " + intent);
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action) && action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
            }
        }
    };
    /**
     * Null on a device without Bluetooth; each handler that uses it checks for null first and
     * shows a toast instead.
     */
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Device id of the lock whose black tags are being sent; set by 2059 and read by 2060 and 2061
     * to update stored cards once the last batch has gone.
     */
    private int devId;
    private Vibrator vibrator;
    /**
     * Mac most recently requested through 2019; 2054 replays it when lock data has been pulled
     * while still in state 2.
     */
    private String lastMac;
    /**
     * True from the first 2003 of an attempt until 2018 or stopOperation. While true, a repeated
     * 2003 neither re-prepares the driver nor posts a second open timeout.
     */
    private boolean operating = false;
    /**
     * Set from the 2004 bundle key "key_2"; when true, only scan results whose mac LockDao already
     * knows are kept.
     */
    private boolean authOnly = false;
    private boolean receiverRegistered = false;
    private Lock targetLock;
    private long scanStartTime;
    private boolean scanCostReported = false;
    private long connectStartTime;
    private LockStrategy lockDriver = new LopeLockStrategy(getContext());
    private long openStartTime;
    /**
     * Scan timeout in milliseconds. It is overwritten on every 2004, with 10000 when the bundle
     * has no "time".
     */
    private int scanTimeout = 10000;
    /**
     * When true, each lock found by a non-auth scan goes to the listener at once. When false, the
     * locks are collected and delivered together when the scan timeout fires.
     */
    private boolean immediateDetect = true;
    private boolean shakeEnabled = false;
    /**
     * 0 idle, 1 scanning, 2 target chosen, 3 connecting, 4 connected, 5 opening, 6 opened; values
     * are set by the handlers and callbacks below.
     */
    private int state = 0;
    /**
     * Access record for the current open attempt. 2003 creates it only when it is null, so retries
     * within an attempt share one record; finishOpenRecord stores it and resets it to null.
     */
    private AccessRecord openRecord;
    /**
     * Macs already seen in the current scan, compared case-insensitively to drop repeat
     * advertisements; cleared when a new scan starts.
     */
    private List<String> detectedMacs = new ArrayList();
    private List<Lock> scannedLocks = new ArrayList();

    private ShakeDetector shakeDetector;
    /**
     * Set when the first password error triggers a pull of fresh lock data. A second password
     * error in the same operation then fails with the invalid-password code. 2003 clears it when a
     * new operation begins.
     */
    private boolean retryPending = false;
    /**
     * Count of ids in pendingIds not yet sent; openNextTags takes them in order starting at index
     * size minus remaining.
     */
    private int remainingCount;
    private List<Integer> pendingIds = new ArrayList();
    /**
     * Set when the user taps an item in the chooser, so the dismiss listener can tell a choice
     * from a plain dismissal.
     */
    private boolean dialogChosen = false;

    @Override
    public final void onScanFailed() {
        // Goes through the same 2008 path as a timeout, but with a different error code, so the
        // collected-results branch there is never taken.
        this.dispatcher.sendMessage(2008, Const.ERROR_SCAN_FAIL, null);
    }

    @Override
    public final void onScanResult(int devType, int deviceId, int fwType, String mac, String ssid, int rssi) {
        // A result that arrives after the scan has ended or moved on (state no longer 1) is
        // dropped.
        if (this.state != 1) {
            Logger.tag("LockController").warn("not in scanning state, ignore detect device: " + mac);
            return;
        }
        for (String detectedMac : this.detectedMacs) {
            if (detectedMac.equalsIgnoreCase(mac)) {
                Logger.tag("LockController").print("filter duplicate mac: " + mac);
                return;
            }
        }
        this.detectedMacs.add(mac);
        long cost = TimeUtils.currentTimeMillis() - this.scanStartTime;
        // Only the first new device of each scan reports the scan cost; 2004 resets the flag.
        if (!this.scanCostReported) {
            this.scanCostReported = true;
            StatsAgent.onEventValue(getContext(), "ev_scan_cost", String.format(Locale.ENGLISH, "{\"cost\":%d}", Long.valueOf(cost)));
        }
        Logger.tag("LockController").debug(String.format(Locale.ENGLISH,
                "[time cost: %dms] detect device, ssid:%s, mac:%s, rssi:%s, dev type:0x%02x, dev id:0x%08x, fw ver:0x%02x",
                Long.valueOf(cost), ssid, mac, Integer.valueOf(rssi), Integer.valueOf(devType), Integer.valueOf(deviceId),
                Integer.valueOf(fwType)));
        // Handles the result on the dispatcher via 2007 rather than inline; the rssi travels under
        // the key "key_1".
        Message message = Message.obtain();
        message.what = 2007;
        Bundle bundle = new Bundle();
        bundle.putInt("dev_type", devType);
        bundle.putInt("dev_id", deviceId);
        bundle.putInt("fw_type", fwType);
        bundle.putString("ssid", ssid);
        bundle.putString("mac", mac);
        bundle.putInt("key_1", rssi);
        message.setData(bundle);
        this.dispatcher.postMessageDelayed(message, 0);
    }

    @Override
    public final void onUnknownDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
        getStateListener().onScanUnknownDevice(device, rssi, scanRecord);
    }

    @Override
    public final void onConnected() {
        // Caps the number of black tag ids sent to the lock on connect at four.
        int count = 4;
        this.state = 4;
        long cost = TimeUtils.currentTimeMillis() - this.connectStartTime;
        StatsAgent.onEventValue(getContext(), "ev_conn_cost", String.format(Locale.ENGLISH, "{\"cost\":%d}", new Object[]{Long.valueOf(cost)}));
        Logger.tag("LockController").debug("[time cost: %dms] connected. ", Long.valueOf(cost));
        Bundle bundle = new Bundle();
        bundle.putString("ble_name", this.targetLock.getId());
        bundle.putString("ble_mac", this.targetLock.getMac());
        Message connected = Message.obtain();
        connected.what = 2012;
        connected.setData(bundle);
        this.dispatcher.postMessageDelayed(connected, 0);
        int index = 0;
        // For a lock of dev type 2 with a stored card map, sends up to four card ids via 2059
        // before opening. For example, six stored cards send the first four in map iteration
        // order. This path returns without scheduling 2013; the open comes later from the tag
        // callbacks.
        if (this.targetLock.getDevType() == 2) {
            Map<Integer, BlackCard> cards = BlackCardDao.getInstance().getCards(this.targetLock.getDevId());
            // A null map falls through to the plain open below. An empty, non-null map still sends
            // 2059, with an empty list.
            if (cards != null) {
                ArrayList cardIds = new ArrayList();
                for (BlackCard card : cards.values()) {
                    cardIds.add(Integer.valueOf(card.cardId));
                }
                ArrayList tagIds = new ArrayList();
                int size = cardIds.size();
                // send at most four black tags
                if (size < 4) {
                    count = size;
                }
                while (index < count) {
                    tagIds.add((Integer) cardIds.get(index));
                    index++;
                }
                Bundle tagsData = new Bundle();
                tagsData.putInt("dev_id", this.targetLock.getDevId());
                tagsData.putIntegerArrayList("id", tagIds);
                Message sendTags = Message.obtain();
                sendTags.what = 2059;
                sendTags.setData(tagsData);
                this.dispatcher.postMessageDelayed(sendTags, 0);
                return;
            }
        }
        int openDelay = 50;
        // nextInt(100) % 10 == 0 is true for 0, 10, …, 90, which is 10 of the 100 values, so about
        // one connection in ten syncs the lock time first. The open is then delayed to 1000 ms,
        // and onSetTimeSuccess or onSetTimeFailed replaces that delayed 2013 with an immediate
        // one.
        if (new Random().nextInt(100) % 10 == 0) {
            openDelay = 1000;
            this.dispatcher.sendEmptyMessageDelayed(2022, 0);
        }
        // Removing any queued 2013 first keeps a single pending open.
        this.dispatcher.removeMessages(2013);
        this.dispatcher.sendEmptyMessageDelayed(2013, openDelay);
    }

    @Override
    public final void onIdle() {
        // The driver went idle, so state resets and the driver cleans up. A single 2018 is queued,
        // replacing any pending one, to report the disconnect.
        this.state = 0;
        this.lockDriver.cleanup();
        this.dispatcher.removeMessages(2018);
        this.dispatcher.sendEmptyMessageDelayed(2018, 0);
    }

    @Override
    public final void onOpenSuccess() {
        // Cancels the pending 2016 timeout posted by 2003, so a success is not followed by a
        // timeout failure.
        this.dispatcher.removeMessages(2016);
        this.state = 6;
        long cost = TimeUtils.currentTimeMillis() - this.openStartTime;
        StatsAgent.onEventValue(getContext(), "ev_open_cost", String.format(Locale.ENGLISH, "{\"cost\":%d}", new Object[]{Long.valueOf(cost)}));
        Logger.tag("LockController").debug("[time cost: %dms] opened. ", Long.valueOf(cost));
        // Result 0 marks the app-side access record as a success.
        finishOpenRecord(0);
        this.dispatcher.sendEmptyMessageDelayed(2015, 0);
        this.dispatcher.removeMessages(2017);
        // Schedules the disconnect 500 ms after success, replacing any earlier pending one; 2017
        // then leads to 2018 and idle.
        this.dispatcher.sendEmptyMessageDelayed(2017, 500);
    }

    @Override
    public final void onOpenFailed() {
        this.dispatcher.sendMessage(2016, Const.ERROR_OPEN_FAIL, null);
    }

    @Override
    public final void onPasswordError() {
        // On the first password error, lock data for the mac is pulled again (2053). 2054 in state
        // 5 then re-sends 2003, which issues 2013 again. A second error in the same operation
        // fails.
        if (this.retryPending) {
            this.dispatcher.sendMessage(2016, Const.ERROR_OPEN_INVALID_PASSWORD, null);
            return;
        }
        this.retryPending = true;
        this.dispatcher.sendMessage(2053, 0, this.targetLock.getMac());
    }

    @Override
    public final void onOpenRecord(int openType, int resultCode, long startTime) {
        // Record reported by the lock itself (type 1), saved apart from the app-side openRecord.
        AccessRecord accessRecord = new AccessRecord();
        accessRecord.type = 1;
        accessRecord.tagId = openType;
        accessRecord.result = resultCode;
        accessRecord.startTime = startTime;
        accessRecord.lockId = this.targetLock.getId();
        LockService.getInstance().saveAccessRecord(accessRecord);
    }

    @Override
    public final void onSetBlackTagSuccess() {
        // After each batch of tags, 2061 sends the next batch or finishes and opens; the 200 ms
        // delay comes before that step.
        this.dispatcher.sendEmptyMessageDelayed(2061, 200);
    }

    @Override
    public final void onSetTimeSuccess() {
        // The time sync is done, so the open runs now and replaces the 1000 ms delayed 2013 queued
        // in onConnected.
        this.dispatcher.removeMessages(2013);
        this.dispatcher.sendEmptyMessageDelayed(2013, 0);
    }

    @Override
    public final void onClearBlackTagSuccess() {
        // The lock's tag list is now cleared, so the flag is reset and the next connection will
        // not clear again; 2060 continues with sending tags.
        PreferenceStore.getInstance();
        PreferenceStore.putBoolean2("clear_black_tags", false);
        this.dispatcher.sendEmptyMessageDelayed(2060, 200);
    }

    @Override
    public final void onSetBlackTagFailed() {
        // A failed tag update does not block the user: the flow proceeds straight to the open.
        this.dispatcher.removeMessages(2013);
        this.dispatcher.sendEmptyMessageDelayed(2013, 0);
    }

    @Override
    public final void onClearBlackTagFailed() {
        // A failed clear also proceeds to the open, after 50 ms, and leaves the clear flag set, so
        // the next connection tries again.
        this.dispatcher.removeMessages(2013);
        this.dispatcher.sendEmptyMessageDelayed(2013, 50);
    }

    @Override
    public final void onSetTimeFailed() {
        this.dispatcher.removeMessages(2013);
        this.dispatcher.sendEmptyMessageDelayed(2013, 0);
    }

    /**
     * Android vibration pattern in milliseconds: wait 100, vibrate 400, wait 100, vibrate 300.
     */
    private static final long[] vibratePattern = new long[]{100, 400, 100, 300};


    public LockController(PageEnv pageEnv) {
        super(pageEnv);
        // The detector reports shakes back to onShake on this controller.
        this.shakeDetector = new ShakeDetector(pageEnv.context);
        this.shakeDetector.listener = this;
        this.vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override
    public final void onShake() {
        // A repeat index of -1 plays the pattern once. Removing the queued 1100 means shakes
        // within 200 ms of each other yield one message.
        this.vibrator.vibrate(vibratePattern, -1);
        this.dispatcher.removeMessages(1100);
        this.dispatcher.sendMessageDelayed(1100, 1, null, 200);
    }

    @Override
    protected final void start() {
        // Each code that handleMessage switches on is registered here.
        registerMessage(50001);
        registerMessage(50002);
        registerMessage(2001);
        registerMessage(2003);
        registerMessage(2023);
        registerMessage(2002);
        registerMessage(2004);
        registerMessage(2006);
        registerMessage(2007);
        registerMessage(2005);
        registerMessage(2008);
        registerMessage(2010);
        registerMessage(2012);
        registerMessage(2013);
        registerMessage(2015);
        registerMessage(2009);
        registerMessage(2017);
        registerMessage(2018);
        registerMessage(2016);
        registerMessage(2050);
        registerMessage(2051);
        registerMessage(2052);
        registerMessage(2053);
        registerMessage(2054);
        registerMessage(2055);
        registerMessage(2019);
        registerMessage(2020);
        registerMessage(2021);
        registerMessage(2022);
        registerMessage(2056);
        registerMessage(2057);
        registerMessage(2100);
        registerMessage(2059);
        registerMessage(2060);
        registerMessage(2061);
        registerMessage(3002);
        registerMessage(3003);
        registerMessage(3004);
        registerMessage(3001);
        // The flag keeps a repeated start from registering the receiver twice.
        if (!this.receiverRegistered) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            getContext().registerReceiver(this.stateReceiver, intentFilter);
            this.receiverRegistered = true;
        }
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        this.lockDriver.setListener(this);
        PreferenceStore.getInstance();
        // Restores the persisted shake preference, so detection resumes only when it was left
        // enabled.
        this.shakeEnabled = PreferenceStore.getBoolean2("shake_enable");
        if (this.shakeEnabled) {
            this.shakeDetector.start();
        }
    }

    @Override
    protected final void stop() {
        if (this.receiverRegistered) {
            this.receiverRegistered = false;
            getContext().unregisterReceiver(this.stateReceiver);
        }
        // Releases the driver and flushes buffered access records; the receiver guard mirrors the
        // one in start.
        this.lockDriver.release();
        AccessRecordDao.getInstance().save();
    }

    @Override
    public final boolean handleMessage(Message message) {
        // The base page gets the first chance at every message; only codes it leaves unhandled
        // reach the switch.
        if (super.handleMessage(message)) {
            return true;
        }
        Logger.tag("LockController").verbose("handleMessage: %d", Integer.valueOf(message.what));
        switch (message.what) {
            case 2001:
                boolean enabled;
                // arg1 1 enables shake detection; any other value disables it. The choice is
                // persisted before the detector is started or stopped.
                if (message.arg1 == 1) {
                    enabled = true;
                } else {
                    enabled = false;
                }
                this.shakeEnabled = enabled;
                PreferenceStore.getInstance();
                PreferenceStore.putBoolean2("shake_enable", this.shakeEnabled);
                if (this.shakeEnabled) {
                    this.shakeDetector.start();
                } else {
                    this.shakeDetector.stop();
                }
                return true;
            case 2002:
                Logger.tag("LockController").debug("open bluetooth.");
                if (this.bluetoothAdapter == null) {
                    Toast.makeText(getContext(), ResourceIds.getStringId("lope_lock_no_bluetooth"), Toast.LENGTH_SHORT).show();
                } else if (!this.bluetoothAdapter.isEnabled()) {
                    // Only requests that the adapter turn on; the result arrives later through the
                    // state broadcast.
                    this.bluetoothAdapter.enable();
                }
                return true;
            case 2003:
                if (this.bluetoothAdapter == null) {
                    Toast.makeText(getContext(), ResourceIds.getStringId("lope_lock_no_bluetooth"), Toast.LENGTH_SHORT).show();
                } else if (getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                    if (this.bluetoothAdapter.isEnabled()) {

                        // A repeated 2003 during an operation skips setup and only re-dispatches
                        // by state below, so the original timeout still governs the attempt.
                        if (this.operating) {
                            Logger.tag("LockController").warn("retry... current state: " + this.state);
                        } else {
                            this.operating = true;
                            this.retryPending = false;
                            this.lockDriver.prepare();
                            Logger.tag("LockController").debug("start... current state: " + this.state);
                            Message timeout = Message.obtain();
                            timeout.what = 2016;
                            timeout.arg1 = Const.ERROR_OPEN_TIMEOUT;
                            // Every attempt is bounded to 10 s by a 2016 with ERROR_OPEN_TIMEOUT.
                            // onOpenSuccess removes it, and handling any 2016 removes the rest.
                            this.dispatcher.postMessageDelayed(timeout, 10000);
                        }
                        if (this.openRecord == null) {
                            this.openRecord = new AccessRecord();
                            this.openRecord.accountId = UserSession.getInstance().getUserId();
                            this.openRecord.startTime = TimeUtils.currentTimeMillis();
                        }
                        // State decides the next step: 0 scans, 1 re-announces scanning, 2
                        // connects, 4, 5 and 7 open. States 3 and 6 do nothing, because a connect
                        // or a finished open is already under way.
                        switch (this.state) {
                            case 0:
                                // This 2004 carries no data, and Message.getData returns an empty
                                // Bundle, so the scan uses the defaults: 10000 ms timeout,
                                // authOnly false, immediateDetect true.
                                this.dispatcher.removeMessages(2004);
                                this.dispatcher.sendEmptyMessageDelayed(2004, 0);
                                break;
                            case 1:
                                this.dispatcher.sendEmptyMessageDelayed(2006, 0);
                                break;
                            case 2:
                                this.dispatcher.sendEmptyMessageDelayed(2010, 0);
                                break;
                            case 4:
                                this.dispatcher.sendEmptyMessageDelayed(2013, 0);
                                break;
                            case 5:
                                this.dispatcher.sendEmptyMessageDelayed(2013, 0);
                                break;
                            case 7:
                                this.dispatcher.sendEmptyMessageDelayed(2013, 0);
                                break;
                        }
                    } else {
                        Toast.makeText(getContext(), ResourceIds.getStringId("lope_lock_ble_close"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), ResourceIds.getStringId("lope_lock_not_support_ble"), Toast.LENGTH_SHORT).show();
                }
                return true;
            case 2004:
                Bundle data = message.getData();
                this.scanTimeout = data.getInt("time", 10000);
                this.authOnly = data.getBoolean("key_2", false);
                this.immediateDetect = data.getBoolean("key_3", true);
                if (this.bluetoothAdapter == null) {
                    Toast.makeText(getContext(), ResourceIds.getStringId("lope_lock_no_bluetooth"), Toast.LENGTH_SHORT).show();
                    this.dispatcher.sendMessage(2008, Const.ERROR_SCAN_BT_NOT_OPEN, null);
                } else if (this.bluetoothAdapter.isEnabled()) {
                    // A scan starts only from idle; any other state ignores the request.
                    if (this.state != 0) {
                        Logger.tag("LockController").warn("busy now, ignore scan request. state: " + this.state);
                    } else {
                        Logger.tag("LockController").debug("scan device");
                        this.state = 1;
                        this.detectedMacs.clear();
                        this.scannedLocks.clear();
                        this.dispatcher.sendEmptyMessageDelayed(2006, 0);
                        // Drops a pending disconnect notice and any old timeout, then arms a fresh
                        // 2008 with ERROR_SCAN_TIMEOUT after scanTimeout ms.
                        this.dispatcher.removeMessages(2018);
                        this.dispatcher.removeMessages(2008);
                        this.dispatcher.sendMessageDelayed(2008, Const.ERROR_SCAN_TIMEOUT, null, this.scanTimeout);
                        StatsAgent.onEvent(getContext(), "ev_scan");
                        this.scanStartTime = TimeUtils.currentTimeMillis();
                        this.scanCostReported = false;
                        this.lockDriver.startScan();
                    }
                } else {
                    Toast.makeText(getContext(), ResourceIds.getStringId("lope_lock_ble_close"), Toast.LENGTH_SHORT).show();
                    this.dispatcher.sendMessage(2008, Const.ERROR_SCAN_BT_NOT_OPEN, null);
                }
                return true;
            case 2005:
                // Reached 200 ms after the first known lock in an auth-only scan. One lock opens
                // directly by mac with arg1 0, so unknown locks are not pulled. Several locks open
                // the chooser sorted by rssi.
                stopScan();
                int size = this.scannedLocks.size();
                if (size == 1) {
                    this.dispatcher.sendMessage(2019, 0, this.scannedLocks.get(0).getMac());
                } else if (size > 1) {
                    showLockChooser();
                }
                return true;
            case 2006:
                getStateListener().onScanning();
                // Status 2 is sent while scanning, 1 on idle or failure, and 3 on open success.
                notifyService(2);
                return true;
            case 2007:
                Bundle device = message.getData();
                int devType = device.getInt("dev_type");
                int deviceId = device.getInt("dev_id");
                int fwType = device.getInt("fw_type");
                int rssi = device.getInt("key_1");
                String ssid = device.getString("ssid", "");
                String mac = device.getString("mac", "");
                if (!TextUtils.isEmpty(mac)) {
                    // In auth-only mode a result is kept only when LockDao knows its mac.
                    // Mismatched type, id or firmware are logged, but the stored lock is still
                    // kept and updated with the fresh rssi and ssid.
                    if (this.authOnly) {
                        Lock knownLock = LockDao.getInstance().getLockByMac(mac);
                        if (knownLock == null) {
                            Logger.tag("LockController").warn("no-auth lock: %s", mac);
                            return true;
                        }
                        knownLock.setRssi(rssi);
                        knownLock.setSsid(ssid);
                        if (knownLock.getDevType() != devType) {
                            Logger.tag("LockController").error("device type not match! %x : %x", Integer.valueOf(devType), Integer.valueOf(knownLock.getDevType()));
                        }
                        if (knownLock.getDevId() != deviceId) {
                            Logger.tag("LockController").error("device id not match! %x : %x", Integer.valueOf(deviceId), Integer.valueOf(knownLock.getDevId()));
                        }
                        if (knownLock.getFwVersion() != fwType) {
                            Logger.tag("LockController").error("device firmware not match! %x : %x", Integer.valueOf(fwType), Integer.valueOf(knownLock.getFwVersion()));
                        }
                        // The first kept lock schedules 2005 in 200 ms, so locks found within that
                        // window are offered in the same choice.
                        if (this.scannedLocks.isEmpty()) {
                            this.dispatcher.sendEmptyMessageDelayed(2005, 200);
                        }
                        this.scannedLocks.add(knownLock);
                    } else {
                        // Outside auth-only mode, a new Lock is built from the advertised fields.
                        // No 2005 is scheduled, so the scan lasts until its timeout or an explicit
                        // stop.
                        Lock lock = new Lock();
                        lock.setMac(mac);
                        lock.setDevType(devType);
                        lock.setDevId(deviceId);
                        lock.setFwVersion(fwType);
                        lock.setRssi(rssi);
                        lock.setSsid(ssid);
                        if (this.immediateDetect) {
                            getStateListener().onScanDetectedImmediately(lock);
                        }
                        this.scannedLocks.add(lock);
                    }
                }
                return true;
            case 2008:
                stopScan();
                notifyService(1);
                // A timeout that ends a collecting scan (immediateDetect false) with at least one
                // lock delivers the list instead of a failure. Every other case is reported as a
                // scan failure with its code.
                if (message.arg1 == Const.ERROR_SCAN_TIMEOUT && !this.immediateDetect && !this.scannedLocks.isEmpty()) {
                    getStateListener().onScanDetectedTogether(this.scannedLocks);
                    return true;
                }
                Logger.tag("LockController").warn("MSG_LOCK_SCAN_FAIL. %d", Integer.valueOf(message.arg1));
                StatsAgent.onEventLabel(getContext(), "ev_scan_f", "err_" + message.arg1);
                getStateListener().onScanFail(message.arg1);
                return true;
            case 2009:
                stopScan();
                return true;
            case 2010:
                // Connecting needs a target; in state 3 a connection is already in progress, so
                // the request is only logged.
                if (this.targetLock == null) {
                    Toast.makeText(getContext(), ResourceIds.getStringId("lope_lock_not_find"), Toast.LENGTH_SHORT).show();
                } else if (this.state == 3) {
                    Logger.tag("LockController").warn("connecting...");
                } else {
                    // The record learns which lock it concerns only once a connect starts.
                    if (this.openRecord != null) {
                        this.openRecord.lockId = this.targetLock.getId();
                    }
                    this.dispatcher.sendEmptyMessageDelayed(2011, 0);
                    this.state = 3;
                    StatsAgent.onEvent(getContext(), "ev_connl");
                    Logger.tag("LockController").debug("connect device: " + this.targetLock.getId() + ", mac: " + this.targetLock.getMac());
                    this.connectStartTime = TimeUtils.currentTimeMillis();
                    this.lockDriver.prepareConnect();
                    this.lockDriver.connect(this.targetLock.getMac(), this.targetLock.getFwVersion());
                }
                return true;
            case 2012:
                StatsAgent.onEvent(getContext(), "ev_connl_s");
                getStateListener().onConnected();
                return true;
            case 2013:
                // Entering state 5 marks the open in progress. The driver call runs on the
                // dispatcher, so a call longer than 50 ms is logged.
                if (this.targetLock == null) {
                    Toast.makeText(getContext(), ResourceIds.getStringId("lope_lock_not_find"), Toast.LENGTH_SHORT).show();
                } else {
                    this.state = 5;
                    this.dispatcher.sendEmptyMessageDelayed(2014, 0);
                    StatsAgent.onEvent(getContext(), "ev_openl");
                    long openStart = TimeUtils.currentTimeMillis();
                    this.openStartTime = openStart;
                    this.lockDriver.open(this.targetLock.getPassword());
                    long openCallCost = TimeUtils.currentTimeMillis() - openStart;
                    if (openCallCost > 50) {
                        Logger.tag("LockController").warn("[time cost] open device. %dms ", Long.valueOf(openCallCost));
                    }
                }
                return true;
            case 2015:
                StatsAgent.onEvent(getContext(), "ev_openl_s");
                getStateListener().onOpenSuccess();
                notifyService(3);
                return true;
            case 2016:
                // Drops other queued failures, such as the 10 s timeout after a driver failure, so
                // each attempt reports one failure.
                this.dispatcher.removeMessages(2016);
                StatsAgent.onEventLabel(getContext(), "ev_openl_f", "err_" + message.arg1);
                // Stops the operation before closing the record; the record keeps the failure code
                // as its result.
                stopOperation();
                finishOpenRecord(message.arg1);
                getStateListener().onOpenFailed(message.arg1);
                return true;
            case 2017:
                disconnectLock();
                return true;
            case 2018:
                // Final reset reached after every disconnect path; operating clears here so the
                // next 2003 starts a fresh attempt.
                this.state = 0;
                this.operating = false;
                getStateListener().onDisconnected();
                notifyService(1);
                return true;
            case 2019:
                // Opens by mac. arg1 1 allows fetching data for an unknown mac through 2053, and
                // 2054 then retries with arg1 0, so a second miss fails with ERROR_OPEN_NO_AUTH.
                String requestedMac = (String) message.obj;
                boolean pullIfUnknown = true;
                if (message.arg1 != 1) {
                    pullIfUnknown = false;
                }
                this.lastMac = requestedMac;
                this.state = 2;
                Lock macLock = LockDao.getInstance().getLockByMac(requestedMac);
                if (macLock == null) {
                    Logger.tag("LockController").warn("Unauthorized. mac: " + requestedMac);
                    if (pullIfUnknown) {
                        this.dispatcher.sendMessage(2053, 0, requestedMac);
                    } else {
                        this.dispatcher.sendMessage(2016, Const.ERROR_OPEN_NO_AUTH, null);
                    }
                } else {
                    this.targetLock = macLock;
                    this.dispatcher.sendEmptyMessageDelayed(2003, 0);
                }
                return true;
            case 2020:
                String requestedId = (String) message.obj;
                this.state = 2;
                // Opens by lock id through the stored id map; an unknown id fails at once, with no
                // pull.
                Lock idLock = LockDao.getInstance().locksById.get(requestedId);
                if (idLock == null) {
                    Logger.tag("LockController").warn("Unauthorized. id: " + requestedId);
                    this.dispatcher.sendMessage(2016, Const.ERROR_OPEN_NO_AUTH, null);
                } else {
                    this.targetLock = idLock;
                    this.dispatcher.sendEmptyMessageDelayed(2003, 0);
                }
                return true;
            case 2021:
                // Opens a lock described entirely by the message bundle; the Lock is built here
                // and not looked up in LockDao.
                Bundle lockData = message.getData();
                String lockMac = lockData.getString("mac");
                String password = lockData.getString("password");
                int fwVersion = lockData.getInt("fw_type");
                Lock givenLock = new Lock();
                givenLock.setMac(lockMac);
                givenLock.setPassword(password);
                givenLock.setFwVersion(fwVersion);
                this.state = 2;
                this.targetLock = givenLock;
                this.dispatcher.sendEmptyMessageDelayed(2003, 0);
                return true;
            case 2022:
                this.lockDriver.syncTime(TimeUtils.currentTimeMillis());
                return true;
            case 2023:
                stopOperation();
                return true;
            case 2050:
                // arg1 1 forces a reload of the lock set; any other value lets syncLockSet skip
                // the pull when nothing changed.
                List<String> lockIds = (List<String>) message.obj;
                boolean force = true;
                if (message.arg1 != 1) {
                    force = false;
                }
                syncLockSet(lockIds, force);
                return true;
            case 2051:
                StatsAgent.onEvent(getContext(), "ev_sls_s");
                // The lock set is marked enabled only once the pull has succeeded.
                LockDao.getInstance();
                LockDao.setLockSetEnabled(true);
                getStateListener().onSetLockSetSuccess();
                return true;
            case 2052:
                getStateListener().onSetLockSetFail();
                return true;
            case 2053:
                // Requests lock data for one mac. 2054 below resumes the open and 2055 fails it,
                // each according to the current state.
                List macs = new ArrayList();
                macs.add((String) message.obj);
                LockService lockService = LockService.getInstance();
                SdkSession pullLockByMacTask = new PullLockByMacTask(lockService.store);
                pullLockByMacTask.addParam("mac", macs);
                pullLockByMacTask.execute();
                return true;
            case 2054:
                // In state 2 the mac was unknown, so 2019 is replayed with arg1 0 to prevent a
                // second pull. In state 5 the password was rejected, so the open restarts through
                // 2003.
                if (this.state == 2) {
                    this.dispatcher.sendMessage(2019, 0, this.lastMac);
                } else if (this.state == 5) {
                    this.dispatcher.sendEmptyMessageDelayed(2003, 0);
                }
                return true;
            case 2055:
                // Both states fail the same way; in any other state the message is ignored.
                if (this.state == 2) {
                    this.dispatcher.sendMessage(2016, Const.ERROR_OPEN_PULL_LOCK_FAIL, null);
                } else if (this.state == 5) {
                    this.dispatcher.sendMessage(2016, Const.ERROR_OPEN_PULL_LOCK_FAIL, null);
                }
                return true;
            case 2056:
                StatsAgent.onEvent(getContext(), "ev_solp");
                Page openLockPage = new OpenLockPage(this.env);
                openLockPage.show();
                return true;
            case 2057:
                Bundle bounds = message.getData();
                Page shortcutLockPage = new ShortcutLockPage(this.env);
                shortcutLockPage.args = bounds;
                shortcutLockPage.show();
                return true;
            case 2100:
                // Replaces the stored card list for one device with the given ids. It also sets
                // clear_black_tags, so the next connection clears the lock's tags before sending
                // new ones.
                int blackListDevId = message.getData().getInt("dev_id");
                ArrayList blackCardIds = message.getData().getIntegerArrayList("id");
                BlackCardDao.getInstance().removeDevice(blackListDevId);
                BlackCardDao.getInstance().getOrCreateCards(blackListDevId);

                Iterator it = blackCardIds.iterator();
                while (it.hasNext()) {
                    BlackCard blackCard = new BlackCard();
                    blackCard.deviceId = blackListDevId;
                    blackCard.cardId = ((Integer) it.next()).intValue();
                    BlackCardDao.getInstance().addCard(blackCard);
                }
                BlackCardDao.getInstance().save();

                PreferenceStore.getInstance();
                PreferenceStore.putBoolean2("clear_black_tags", true);
                return true;
            case 2059:
                // Starts the tag transfer. When clear_black_tags is set, the lock is cleared first
                // and onClearBlackTagSuccess leads to 2060; otherwise the first batch goes now.
                this.devId = message.getData().getInt("dev_id");
                ArrayList sendIds = message.getData().getIntegerArrayList("id");
                this.pendingIds.clear();
                this.pendingIds.addAll(sendIds);
                this.remainingCount = this.pendingIds.size();
                PreferenceStore.getInstance();
                if (PreferenceStore.getBoolean2("clear_black_tags")) {
                    this.lockDriver.clearBlackTags();
                } else {
                    openNextTags();
                }
                return true;
            case 2060:
                // After a clear, the pending ids are sent. With none pending, every stored card
                // for the device is removed and the open proceeds.
                if (this.remainingCount > 0) {
                    openNextTags();
                } else {
                    BlackCardDao.getInstance().removeDevice(this.devId);
                    BlackCardDao.getInstance().save();
                    this.dispatcher.sendEmptyMessageDelayed(2013, 0);
                }
                return true;
            case 2061:
                // After a batch, the next batch is sent, or the sent ids are removed from storage
                // and the open proceeds. For example, pendingIds [5, 9, 12] go in one batch and
                // then 5, 9 and 12 are removed.
                if (this.remainingCount > 0) {
                    openNextTags();
                } else {
                    BlackCardDao.getInstance().removeCards(this.devId, this.pendingIds);
                    BlackCardDao.getInstance().save();
                    this.dispatcher.sendEmptyMessageDelayed(2013, 0);
                }
                return true;
            case 3001:
                // Records are flushed locally first; the upload is attempted only when the active
                // network is available and connected.
                AccessRecordDao.getInstance().save();

                Context context = getContext();
                boolean online = false;
                if (context != null) {
                    NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                    if (activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected()) {
                        online = true;
                    }
                }
                if (online) {
                    LockService.getInstance().uploadAccessRecords();
                }
                return true;
            case 3002:
                // Uploads without the connectivity check made for 3001.
                LockService.getInstance().uploadAccessRecords();
                return true;
            case 3003:
                AccessRecordDao.getInstance().clear();
                return true;
            case 3004:
                return true;
            case 50001:
                // Resume and pause hooks: detection is touched only when the user enabled shaking.
                if (this.shakeEnabled) {
                    this.shakeDetector.start();
                }
                return true;
            case 50002:
                if (this.shakeEnabled) {
                    this.shakeDetector.stop();
                }
                return true;
            default:
                return false;
        }
    }

    private void stopOperation() {
        Logger.tag("LockController").debug("stop... current state: " + this.state);
        this.operating = false;
        // A scan in progress is stopped and then falls through to disconnect. States 2 to 7 only
        // disconnect, and idle just clears operating. The case was chosen before stopScan reset
        // state to 0.
        switch (this.state) {
            case 1:
                stopScan();
                // falls through to disconnect
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                disconnectLock();
            default:
        }
    }

    private void finishOpenRecord(int result) {
        // Saves the record once and nulls it, so a later success or failure in the same attempt
        // does not save it again.
        if (this.openRecord != null) {
            this.openRecord.endTime = TimeUtils.currentTimeMillis();
            this.openRecord.result = result;
            LockService.getInstance().saveAccessRecord(this.openRecord);
            this.openRecord = null;
        }
    }

    private void stopScan() {
        // The scan timeout is always cancelled, even when no scan is running, so a stale 2008
        // cannot fire later.
        this.dispatcher.removeMessages(2008);
        if (this.state == 1) {
            Logger.tag("LockController").debug("stop scan.");
            this.state = 0;
            this.lockDriver.stopScan();
        } else {
            Logger.tag("LockController").warn("stop scan ignore. state: " + this.state);
        }
    }

    private void disconnectLock() {
        // 2018 is queued after 1 s even when there is no target, so the listener always hears a
        // disconnect and state returns to 0.
        if (this.targetLock != null) {
            Logger.tag("LockController").debug("disconnect device: " + this.targetLock.getId() + ", mac: " + this.targetLock.getMac());
            this.lockDriver.disconnect();
        }
        this.dispatcher.sendEmptyMessageDelayed(2018, 1000);
    }

    private void openNextTags() {
        // Example: 6 pending and 6 remaining send ids 0 to 3 and leave 2 remaining; the next call
        // computes sent = 6 - 2 = 4 and sends ids 4 and 5.
        int count = 4;
        if (this.remainingCount < 4) {
            count = this.remainingCount;
        }
        int[] tagIds = new int[count];
        int sent = this.pendingIds.size() - this.remainingCount;
        for (int i = 0; i < count; i++) {
            tagIds[i] = this.pendingIds.get(sent + i).intValue();
        }
        this.remainingCount -= count;
        this.lockDriver.sendBlackTags(tagIds);
    }

    /**
     * force forces a reload. Without forcing, an enabled lock set whose stored ids match the request
     * (compared as sorted lists, so order does not matter but duplicates do) succeeds without
     * network. Otherwise the set is disabled, cleared and pulled again. 2051 sets it enabled once
     * the pull succeeds.
     */
    private void syncLockSet(List<String> lockIds, boolean force) {
        if (!force) {
            LockDao.getInstance();
            if (LockDao.isLockSetEnabled()) {
                Collection<Lock> locks = LockDao.getInstance().getLocks();
                List<String> storedIds = new ArrayList<>();
                for (Lock lock : locks) {
                    storedIds.add(lock.getId());
                }
                // Both lists are sorted in place, including the caller's list, so order is ignored
                // but repeated ids still count.
                Collections.sort(lockIds);
                Collections.sort(storedIds);
                if (lockIds.equals(storedIds)) {
                    getStateListener().onSetLockSetSuccess();
                    return;
                }
                StatsAgent.onEvent(getContext(), "ev_sls");
                LockDao.getInstance();
                LockDao.setLockSetEnabled(false);
                LockDao.getInstance().clearLocks();
                LockService.getInstance().pullLocksById(lockIds);
                return;
            }
        }
        // A forced sync clears and pulls without changing the enabled flag; 2051 sets it on
        // success.
        StatsAgent.onEvent(getContext(), "ev_sls");
        LockDao.getInstance().clearLocks();
        LockService.getInstance().pullLocksById(lockIds);
    }

    private void notifyService(int status) {
        PreferenceStore.getInstance();
        // The notification service is started only when the show_notification preference is on;
        // type 3 carries the status code.
        if (PreferenceStore.getBoolean2("show_notification")) {
            Intent intent = new Intent(getContext(), LopeService.class);
            intent.putExtra("type", 3);
            intent.putExtra("status", status);
            getContext().startService(intent);
        }
    }

    private void showLockChooser() {
        int size = this.scannedLocks.size();
        // strongest signal first
        Collections.sort(this.scannedLocks, new Comparator() {
            @Override
            public final int compare(Object first, Object second) {
                return ((Lock) second).getRssi() - ((Lock) first).getRssi();
            }
        });
        String[] items = new String[size];
        for (int i = 0; i < size; i++) {
            items[i] = this.scannedLocks.get(i).getDesc();
        }
        // Reset before showing, so a dismissal without a tap is seen as a cancel: the service goes
        // back to status 1 and 1101 is sent.
        this.dialogChosen = false;
        PageActivity pageActivity = this.env.activity;

        final com.flyco.dialog.widget.ActionSheetDialog dialog = new com.flyco.dialog.widget.ActionSheetDialog(pageActivity, items, pageActivity.getTopPage().rootView);
        dialog.itemClickListener = new com.flyco.dialog.listener.OnOperItemClickL() {
            @Override
            public final void onOperItemClick(int position) {
                LockController.this.dialogChosen = true;
                // position indexes the sorted scannedLocks, matching the item order; arg1 0 keeps
                // an unknown mac from being pulled.
                LockController.this.dispatcher.sendMessage(2019, 0, LockController.this.scannedLocks.get(position).getMac());
                dialog.dismiss();
            }
        };
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface dialogInterface) {
                if (!LockController.this.dialogChosen) {
                    LockController.this.notifyService(1);
                    LockController.this.dispatcher.sendEmptyMessageDelayed(1101, 0);
                }
            }
        });
        // Without outside-touch cancel or a cancel button, the sheet closes only through an item
        // tap or a dismissal.
        dialog.cancelOnTouchOutside = false;
        dialog.showCancel = false;
        dialog.show();
    }
}
