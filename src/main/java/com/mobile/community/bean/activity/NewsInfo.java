/*
 * Pairs one news command object with one news message and a selection flag, exposing all three
 * through plain getters and setters.
 */
package com.mobile.community.bean.activity;

public class NewsInfo {

    private NewsCmd cmd;
    private NewsMsg msg;
    /**
     * Starts false and changes only through setSelected.
     */
    private boolean isSelected;

    public NewsCmd getCmd() {
        return cmd;
    }

    public void setCmd(NewsCmd cmd) {
        this.cmd = cmd;
    }

    public NewsMsg getMsg() {
        return msg;
    }

    public void setMsg(NewsMsg msg) {
        this.msg = msg;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
