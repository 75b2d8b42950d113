// Stand-in for MagicWindow's (zxinsight) session statistics; nothing to flush when the process is killed.
package com.zxinsight;

public class Session {
    public static void onKillProcess() {
    }
}
