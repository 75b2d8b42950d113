package com.mobile.community.fragment.card;

import com.mobile.community.bean.CardBean;

/**
 * Car
 */
public interface CarAdapaterOperationClickListener {

    /**
     * 应用车辆
     */
    public void onApplyCarClick(CardBean cardBean);

    /**
     * 蓝牙授权
     */
    public void onSwitchClick(CardBean cardBean);

    /**
     * 一键授权访客
     */
    public void onAuthVistorClick(CardBean cardBean);

    /**
     * 授权记录
     */
    public void onAuthVistorHistoryClick(CardBean cardBean);

    /**
     * 开启自动进入福利
     */
    public void onOpenAutoInFuctionClick(CardBean cardBean);


    /**
     * 电话呼叫
     */
    public void onPhoneCallClick(CardBean cardBean);

    /**
     * 显示车的二维码信息
     */
    public void onDoorQrCardClick(CardBean cardBean);

}
