/*
 * Builds a new Lock from a LockInfo payload, copying its fields across, with LockInfo's key
 * becoming the Lock's password; the argument must not be null.
 */
package com.dranoto.smartlife.frame.convert;

import com.dranoto.smartlife.frame.model.Lock;
import com.dranoto.smartlife.frame.payload.model.LockInfo;

public final class LockConverter
{
    public static Lock convert(LockInfo lockInfo) {
        Lock lock = new Lock();
        lock.setId(lockInfo.lockId);
        // Only non-null values are copied, which avoids unboxing a null and keeps Lock's defaults
        // (type 0, devType 1, devId -1, fwVersion and expire 0); desc, key, vendor and mac are
        // copied even when null.
        if (lockInfo.fwVersion  != null)
            lock.setFwVersion(lockInfo.fwVersion);
        if (lockInfo.devId      != null)
            lock.setDevId(lockInfo.devId);
        if (lockInfo.devType    != null)
            lock.setDevType(lockInfo.devType);
        if (lockInfo.type       != null)
            lock.setType(lockInfo.type);
        lock.setDesc(lockInfo.desc);
        lock.setPassword(lockInfo.key);
        lock.setVendor(lockInfo.vendor);
        lock.setMac(lockInfo.mac);
        if (lockInfo.expire     != null)
            lock.setExpire(lockInfo.expire);
        return lock;
    }
}
