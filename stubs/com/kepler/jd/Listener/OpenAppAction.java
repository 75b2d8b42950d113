// Stand-in for JD Kepler's OpenAppAction: the status of opening a page in the JD app (1 opening, 0 done, 3 not installed).
package com.kepler.jd.Listener;

public interface OpenAppAction {
    int OpenAppAction_start = 1;
    int OpenAppAction_result_finish = 0;
    int OpenAppAction_result_NoJDAPP = 3;

    void onStatus(int status, String message);
}
