/*
 * Holds the progress of one repair report, grouped by stage: the waiting time; the handler, time
 * and advice for the in-progress stage; the finisher and time for completion; and the review time
 * and content. step is an int and serviceState is a String, and nothing here keeps the two
 * consistent or derives one from the other. The same four Gson factories as in
 * ReportForRepairsInfo build one object or a list, from the whole string or from one key.
 */
package com.mobile.community.bean.report;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：建议保修进度跟踪
 */

public class ReportForRepairsProcess {
    private int step;   // 订单当前状态
    /**
     * All stage times are longs, so a missing value in the JSON reads as 0.
     */
    private long waitDoTime;  // 待处理的时间
    //处理中
    private String doingUserName;  //处理人
    private String doingUserPhone; //处理人电话
    private long doingTime;     //分配时间
    private String doingAdvice; // 处理意见
    //已完成
    private String doneUserName;  //处理人
    private String doneUserPhone; //处理人电话
    private long doneTime;         //完成时间
    //已评价
    private long reviewTime;    //评价时间
    private String reviewContent; //评价内容
    /**
     * This is a String, unlike the int serviceState of the other report classes, so their label
     * methods cannot be applied to it directly.
     */
    private String serviceState; //订单状态类别 待处理  处理中   已完成
    public static ReportForRepairsProcess objectFromData(String str) {

        return new Gson().fromJson(str, ReportForRepairsProcess.class);
    }

    /**
     * Returns null, after printing the JSONException, when str is not a JSON object or key is
     * missing. Gson errors on the inner value are not caught.
     */
    public static ReportForRepairsProcess objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), ReportForRepairsProcess.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Parses a top-level JSON array into typed elements, and null input gives null.
     */
    public static List<ReportForRepairsProcess> arrayReportForRepairsProcessFromData(String str) {

        Type listType = new TypeToken<ArrayList<ReportForRepairsProcess>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Returns a new empty ArrayList, not null, when the key lookup fails. The TypeToken keeps the
     * element type so Gson can build typed elements.
     */
    public static List<ReportForRepairsProcess> arrayReportForRepairsProcessFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<ReportForRepairsProcess>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }


    public String getDoingUserName() {
        return doingUserName;
    }

    public void setDoingUserName(String doingUserName) {
        this.doingUserName = doingUserName;
    }

    public String getDoingUserPhone() {
        return doingUserPhone;
    }

    public void setDoingUserPhone(String doingUserPhone) {
        this.doingUserPhone = doingUserPhone;
    }

    public long getDoneTime() {
        return doneTime;
    }

    public void setDoneTime(long doneTime) {
        this.doneTime = doneTime;
    }

    public long getReviewTime() {
        return reviewTime;
    }

    public void setReviewTime(long reviewTime) {
        this.reviewTime = reviewTime;
    }

    public String getReviewContent() {
        return reviewContent;
    }

    public void setReviewContent(String reviewContent) {
        this.reviewContent = reviewContent;
    }

    public long getWaitDoTime() {
        return waitDoTime;
    }

    public void setWaitDoTime(long waitDoTime) {
        this.waitDoTime = waitDoTime;
    }

    public String getDoneUserName() {
        return doneUserName;
    }

    public void setDoneUserName(String doneUserName) {
        this.doneUserName = doneUserName;
    }

    public String getServiceState() {
        return serviceState;
    }

    public void setServiceState(String serviceState) {
        this.serviceState = serviceState;
    }

    public String getDoneUserPhone() {
        return doneUserPhone;
    }

    public void setDoneUserPhone(String doneUserPhone) {
        this.doneUserPhone = doneUserPhone;
    }

    public long getDoingTime() {
        return doingTime;
    }

    public void setDoingTime(long doingTime) {
        this.doingTime = doingTime;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public String getDoingAdvice() {
        return doingAdvice;
    }

    public void setDoingAdvice(String doingAdvice) {
        this.doingAdvice = doingAdvice;
    }
}
