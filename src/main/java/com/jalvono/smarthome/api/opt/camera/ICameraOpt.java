package com.jalvono.smarthome.api.opt.camera;

import android.content.Context;
import android.widget.RelativeLayout;

import com.jalvono.smarthome.api.model.camera.Camera;
import com.jalvono.smarthome.api.opt.ISmartDeviceOpt;
import com.jalvono.smarthome.api.opt.OnDeviceGetListener;

/**
 * Description: 摄像头的接口
 */

public interface ICameraOpt extends ISmartDeviceOpt {

    /**
     * Directions passed to onPtz, one value per call.
     */
    enum PTZ_DIS {
        UP, DOWN, LEFT, RIGHT
    }
    /**
     * Passed to record, so the same method both begins and ends a recording.
     */
    enum RECORD_TYPE {
        START, STOP
    }
    /**
     * Passed to talk, which likewise both starts and stops the intercom.
     */
    enum TALK_TYPE{
        START, STOP
    }

    /**
     * 事件回调
     *
     * @param context
     */
    void onLifeCreate(Context context);

    /**
     * 生命周期方法
     *
     * @param context
     */
    void onLifeStart(Context context);

    /**
     * These lifecycle hooks take the caller's Context. The destroy hook is spelled onLifeDestory,
     * and an override must keep that spelling or it will not implement this method.
     */
    void onLifeResume(Context context);

    void onLifePause(Context context);

    void onLifeStop(Context context);

    void onLifeDestory(Context context);

    /**
     * 旋转屏幕
     * @param orientation
     */
    void requestedOrientation(int orientation);

    /**
     * 实时监控界面
     *
     * @return
     */
    RelativeLayout getVideoLayout();

    /**
     * 开始播放
     *
     * @return
     */
    boolean play();

    /**
     * 抓拍
     *
     * @param path 图片存储路径
     * @param name 图片名称
     */
    void capture(String path, String name);

    /**
     * 录像
     *
     * @param type 要执行的录像操作
     * @param path 录像存储路径
     * @param name 录像名称
     */
    void record(RECORD_TYPE type, String path, String name);

    /**
     * 控制对讲
     * @param type 具体的指令， 例如 开始，结束
     */
    void talk(TALK_TYPE type);

    /**
     * 旋转屏幕
     */
    void rotate();

    /**
     * 摄像头是否支持对讲
     *
     * @return true表示支持
     */
    boolean canTalk();

    /**
     * 摄像头是否支持旋转屏幕
     *
     * @return true表示支持
     */
    boolean canRotate();

    /**
     * 摄像头是否支持局域网搜索
     *
     * @return true表示支持
     */
    boolean canLanSearch(Camera camera);

    /**
     * 摄像头是否支持云台功能
     *
     * @return
     */
    boolean canPtz();

    /**
     * 摄像头局域网搜索
     *
     * @param listener
     */
    void startLanSearch(OnDeviceGetListener<Camera> listener);

    /**
     * 云台控制
     * @param dis
     */
    void onPtz(PTZ_DIS dis);
}
