/*
 * Model of a timed task that links a time of day and a weekly repeat pattern to a scene. It
 * converts to and from the SDK's TimedTask and can also be written to a Parcel. sceneName is kept
 * only here: neither TimedTask conversion copies it, but the Parcel methods do. The weekly pattern
 * is a string of '1'/'0' characters, read and edited one position at a time through getWeekCheck
 * and setWeekCheck.
 */
package com.jalvono.smarthome.model.tc;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.brirolor.areasdk.sdk.bean.TimedTask;

public class TCTimeTask implements Parcelable {
    /**
     * Leaves cyclic, taskName and sceneName null and all ints at 0. getWeekCheck treats a null
     * cyclic as unchecked, and setWeekCheck seeds it on first use.
     */
    public TCTimeTask() {

    }


    /**
     * 任务ID
     */
    private int taskId;
    /**
     * 任务名称
     */
    private String taskName;

    /**
     * 任务状态
     */
    private int status;

    /**
     * 时
     */
    private int h;

    /**
     * 分
     */
    private int m;
    /**
     * 秒
     */
    private int s;
    /**
     * 联动场景模式ID
     */
    private int sceneID;

    /**
     * 每周时间情况，每一位 1 表示选中，0 表示未选中
     */
    private String cyclic;

    /**
     * 场景名称
     */
    private String sceneName;

    /**
     * Copies every field that TimedTask exposes, so sceneName stays null and must be set
     * separately. The argument must not be null.
     */
    public TCTimeTask(TimedTask timedTask) {
        this.taskId = timedTask.getTaskId();
        this.taskName = timedTask.getTaskName();
        this.status = timedTask.getStatus();
        this.h = timedTask.getH();
        this.m = timedTask.getM();
        this.s = timedTask.getS();
        this.sceneID = timedTask.getSceneID();
        this.cyclic = timedTask.getCyclic();
    }

    /**
     * Builds a new TimedTask from the current fields. sceneName is not carried over, so a round
     * trip through TimedTask loses it.
     */
    public TimedTask convertTimedTask() {
        TimedTask timedTask = new TimedTask();
        timedTask.setTaskId(taskId);
        timedTask.setTaskName(taskName);
        timedTask.setStatus(status);
        timedTask.setH(this.h);
        timedTask.setM(this.m);
        timedTask.setS(this.s);
        timedTask.setSceneID(sceneID);
        timedTask.setCyclic(cyclic);
        return timedTask;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public int getM() {
        return m;
    }

    public void setM(int m) {
        this.m = m;
    }

    public int getS() {
        return s;
    }

    public void setS(int s) {
        this.s = s;
    }

    /**
     * Parses an "HH:mm" string; for example "07:30" sets h=7 and m=30 and leaves s as it was. A
     * null or empty string changes nothing. Input with no colon throws
     * ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
     */
    public void setTime(String timString) {
        if (!TextUtils.isEmpty(timString)) {
            // Only the first two parts are used, so "07:30:15" sets 7 and 30 and ignores the 15.
            String[] tiems = timString.split(":");
            setH(Integer.parseInt(tiems[0]));
            setM(Integer.parseInt(tiems[1]));
        }
    }

    public String getTime() {
        // Pads each part to two digits, so h=7, m=5 gives "07:05". Seconds are left out, which
        // matches what setTime accepts.
        return String.format("%02d", getH()) + ":" + String.format("%02d", getM());
    }

    public int getSceneID() {
        return sceneID;
    }

    public void setSceneID(int sceneID) {
        this.sceneID = sceneID;
    }

    public String getCyclic() {
        return cyclic;
    }

    public void setCyclic(String cyclic) {
        this.cyclic = cyclic;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    /**
     * Position indexes straight into cyclic. A null or empty pattern means false for every
     * position, and a position past the string's length throws StringIndexOutOfBoundsException.
     */
    public boolean getWeekCheck(int position) {
        if (TextUtils.isEmpty(cyclic)) {
            return false;
        } else {
            return cyclic.charAt(position) == '1';
        }

    }

    /**
     * Despite the parameter name, the boolean marks the position as selected ('1') or cleared
     * ('0').
     */
    public void setWeekCheck(boolean isScrap, int position) {
        if (TextUtils.isEmpty(cyclic)) {
            // Seeds a seven-character all-clear pattern, so setWeekCheck(true, 2) on an empty task
            // yields "0010000".
            cyclic = "0000000";
        }
        char[] week = cyclic.toCharArray();
        // Position must lie within the current string. A shorter, non-empty cyclic is not padded
        // out to seven characters.
        week[position] = isScrap ? '1' : '0';
        // Strings are immutable, so the edited array is turned into a new string and stored back.
        cyclic = new String(week);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fixed write order. Unlike the TimedTask conversion it includes sceneName, so the name
        // survives being passed between screens.
        dest.writeInt(this.taskId);
        dest.writeString(this.taskName);
        dest.writeInt(this.status);
        dest.writeInt(this.h);
        dest.writeInt(this.m);
        dest.writeInt(this.s);
        dest.writeInt(this.sceneID);
        dest.writeString(this.cyclic);
        dest.writeString(this.sceneName);
    }

    protected TCTimeTask(Parcel in) {
        // Must mirror writeToParcel field for field; any mismatch in order or type silently puts
        // values into the wrong fields.
        this.taskId = in.readInt();
        this.taskName = in.readString();
        this.status = in.readInt();
        this.h = in.readInt();
        this.m = in.readInt();
        this.s = in.readInt();
        this.sceneID = in.readInt();
        this.cyclic = in.readString();
        this.sceneName = in.readString();
    }

    /**
     * Framework hook used to rebuild TCTimeTask objects from a Parcel.
     */
    public static final Creator<TCTimeTask> CREATOR = new Creator<TCTimeTask>() {
        @Override
        public TCTimeTask createFromParcel(Parcel source) {
            return new TCTimeTask(source);
        }

        @Override
        public TCTimeTask[] newArray(int size) {
            return new TCTimeTask[size];
        }
    };
}
