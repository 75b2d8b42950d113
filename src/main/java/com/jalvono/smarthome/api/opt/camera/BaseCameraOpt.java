package com.jalvono.smarthome.api.opt.camera;

import android.content.Context;
import android.widget.RelativeLayout;

import com.jalvono.smarthome.api.model.camera.Camera;
import com.jalvono.smarthome.api.opt.OnDeviceGetListener;
import com.jalvono.smarthome.api.opt.SmartDeviceOpt;

/**
 * Description: 摄像头操作的基类
 */

public abstract class BaseCameraOpt extends SmartDeviceOpt implements ICameraOpt {

    /**
     * 摄像头是否支持局域网搜索
     *
     * @return true表示支持
     */
    @Override
    public boolean canLanSearch(Camera camera) {
        // Defaults to false, so a subclass reports LAN search only after overriding this. The
        // camera argument is ignored here.
        return false;
    }

    /**
     * 摄像头是否支持云台功能
     *
     * @return
     */
    @Override
    public boolean canPtz() {
        // False until a subclass overrides it. The default onPtz below does nothing, so both need
        // overriding together.
        return false;
    }

    /**
     * 是否支持旋转屏幕
     *
     * @return
     */
    @Override
    public boolean canRotate() {
        return false;
    }

    /**
     * 是否支持对讲
     *
     * @return
     */
    @Override
    public boolean canTalk() {
        return false;
    }

    /**
     * 事件回调
     *
     * @param context
     */
    @Override
    public void onLifeCreate(Context context) {

    }

    /**
     * 生命周期方法
     *
     * @param context
     */
    @Override
    public void onLifeStart(Context context) {
    }

    @Override
    public void onLifeResume(Context context) {
    }

    @Override
    public void onLifePause(Context context) {
    }

    @Override
    public void onLifeStop(Context context) {
    }

    /**
     * The default lifecycle hooks are empty, so a subclass overrides only the stages it needs.
     */
    @Override
    public void onLifeDestory(Context context) {
    }

    /**
     * 旋转屏幕
     *
     * @param orientation
     */
    @Override
    public void requestedOrientation(int orientation) {

    }

    /**
     * 实时监控界面
     *
     * @return
     */
    @Override
    public RelativeLayout getVideoLayout() {
        // Returns null by default, so a caller embedding the video view must handle a null layout
        // for cameras that do not override this.
        return null;
    }

    /**
     * 开始播放
     *
     * @return
     */
    @Override
    public boolean play() {
        // Reports that playback did not start unless a subclass overrides it.
        return false;
    }

    /**
     * 抓拍
     *
     * @param path 图片存储路径
     * @param name 图片名称
     */
    @Override
    public void capture(String path, String name) {

    }

    /**
     * 录像
     *
     * @param type 要执行的录像操作
     * @param path 录像存储路径
     * @param name 录像名称
     */
    @Override
    public void record(RECORD_TYPE type, String path, String name) {

    }

    /**
     * 云台控制
     *
     * @param dis
     */
    @Override
    public void onPtz(PTZ_DIS dis) {

    }

    /**
     * 旋转屏幕
     */
    @Override
    public void rotate() {

    }

    /**
     * 摄像头局域网搜索
     *
     * @param listener
     */
    @Override
    public void startLanSearch(OnDeviceGetListener<Camera> listener) {

    }

    /**
     * 控制对讲
     *
     * @param type 具体的指令， 例如 开始，结束
     */
    @Override
    public void talk(TALK_TYPE type) {

    }
}
