/*
 * Mutable holder for one access entry (type, account id, tag id, lock id, start and end times,
 * result) whose toString builds a log line that quotes only the lock id.
 */
package com.dranoto.smartlife.frame.model;

public final class AccessRecord
{
    public int type = 0;
    public String accountId;
    public int tagId;
    public String lockId;
    public long startTime;
    public long endTime;
    public int result = 1;

    @Override
    public final String toString() {
        return "Access{" +
                "type=" + type +
                ", accountId=" + accountId +
                ", tagId=" + tagId +
                ", lockId='" + lockId + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", result=" + result +
                '}';
    }
}
