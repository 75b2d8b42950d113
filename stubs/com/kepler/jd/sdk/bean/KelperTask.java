// Stand-in for JD Kepler's KelperTask: one request to open the JD app.
package com.kepler.jd.sdk.bean;

public class KelperTask {
    private boolean cancelled;

    public void setCancel(boolean cancel) {
        this.cancelled = cancel;
    }

    public boolean isCancel() {
        return cancelled;
    }
}
