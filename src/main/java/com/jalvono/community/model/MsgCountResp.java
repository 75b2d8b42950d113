/*
 * Wraps a nested MsgCount holding three message totals: unread, total and read. The nested object
 * stays null until set, and each counter defaults to 0.
 */
package com.jalvono.community.model;

public class MsgCountResp {

    /**
     * Null unless setMsgCount was called.
     */
    private MsgCount msgCount;

    public MsgCount getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(MsgCount msgCount) {
        this.msgCount = msgCount;
    }
    public static class MsgCount{
        private int notReadCount;
        private int msgCount;
        private int readedCount;

        public int getNotReadCount() {
            return notReadCount;
        }

        public void setNotReadCount(int notReadCount) {
            this.notReadCount = notReadCount;
        }

        public int getMsgCount() {
            return msgCount;
        }

        public void setMsgCount(int msgCount) {
            this.msgCount = msgCount;
        }

        public int getReadedCount() {
            return readedCount;
        }

        public void setReadedCount(int readedCount) {
            this.readedCount = readedCount;
        }
    }
}
