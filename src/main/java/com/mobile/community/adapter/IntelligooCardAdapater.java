/*
 * Backs a ViewPager with one page per door QR code entry in the list. instantiateItem builds each
 * page from a layout, filling the community name and a QR bitmap generated from the entry's code,
 * and adds it to the container; destroyItem removes it again. Clickable parts of a page carry
 * their entry as a view tag and share this adapter as click listener. onClick reads the tag back
 * and forwards it to the registered IntelligooCardClickListener by view id. getItemPosition always
 * reports POSITION_NONE, so a data-set change rebuilds every page.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.jalvono.base.R;
import com.mobile.community.bean.CardBean;
import com.mobile.community.bean.card.IntelligooDoorCard;
import com.mobile.community.utils.QRCodeUtils;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.gridpasswordview.Util;

import java.util.List;

/**
 * 卡包适配器
 */
public class IntelligooCardAdapater extends PagerAdapter implements View.OnClickListener {

    public static final int TIPS_SHOW_TIME = 3000;

    /**
     * Used to inflate page layouts and to convert dp sizes for the QR bitmap.
     */
    Context mContext;
    /**
     * May be null; getCount then reports zero pages.
     */
    List<IntelligooDoorCard.IntelligooQrcode> list;

    /**
     * Receives every forwarded click; while it is null, clicks on a page do nothing.
     */
    IntelligooCardClickListener mCarAdapaterOperationClickListener;

    public IntelligooCardAdapater(Context mContext, List<IntelligooDoorCard.IntelligooQrcode> qrcodeList) {
        super();
        this.mContext = mContext;
        this.list = qrcodeList;
    }

    @Override
    public int getCount() {

        // A null list means an empty pager instead of a crash.
        if (list != null) {
            return list.size();
        }

        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object handed back by instantiateItem is the view itself, so identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager drop and recreate all pages on notifyDataSetChanged,
        // so new list contents show up even at positions that already had a page.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        //界面移除

        View view = (View) object;
        // The object is the view created in instantiateItem, so it is cast back and detached from
        // the container.
        container.removeView(view);

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View mempView = null;

        // A new page view is built on every call; nothing is cached between create and destroy.
        mempView = createView(list.get(position));
        container.addView(mempView);
        return mempView;
    }

    private View createView(IntelligooDoorCard.IntelligooQrcode qrcodeCard) {
        return createDoorCardView(qrcodeCard);
    }

    /**
     * Only swaps the reference; the ViewPager sees the new list after notifyDataSetChanged is
     * called.
     */
    public void setList(List<IntelligooDoorCard.IntelligooQrcode> list) {
        this.list = list;
    }

    private View createTipView(CardBean cardBean, boolean isCar) {
        View tipView = View.inflate(mContext, R.layout.apply_car, null);
        View llApplyCar = tipView.findViewById(R.id.application_car_card_ll);
        Button applyForCarButton = (Button) tipView.findViewById(R.id.application_car_card);
        TextView writtenDescribe = (TextView) tipView.findViewById(R.id.written_describe);
        if (isCar) {
            llApplyCar.setBackgroundResource(R.drawable.car_card_for_the_opening_bg_new);
            switch (cardBean.getAbnormal()) {
                case 1:
                    applyForCarButton.setVisibility(View.VISIBLE);
                    applyForCarButton.setTag(cardBean);
                    applyForCarButton.setOnClickListener(this);

                    writtenDescribe.setVisibility(View.GONE);
                    break;
                case 2:
                    applyForCarButton.setVisibility(View.GONE);
                    writtenDescribe.setVisibility(View.VISIBLE);
                    writtenDescribe.setText(cardBean.getMessage());
                    break;
                case 3:
                    applyForCarButton.setVisibility(View.GONE);
                    writtenDescribe.setVisibility(View.VISIBLE);
                    writtenDescribe.setText(cardBean.getMessage());
                    break;
                case 4:
                    applyForCarButton.setVisibility(View.GONE);
                    writtenDescribe.setVisibility(View.VISIBLE);
                    writtenDescribe.setText(cardBean.getMessage());
                    break;
                default:
                    break;
            }
        } else {
            llApplyCar.setBackgroundResource(R.drawable.door_car_for_the_opening_bg_new);
            switch (cardBean.getAbnormal()) {
                case 1:
                    applyForCarButton.setVisibility(View.VISIBLE);
                    applyForCarButton.setTag(cardBean);
                    applyForCarButton.setOnClickListener(this);

                    writtenDescribe.setVisibility(View.GONE);
                    break;
                case 2:
                    applyForCarButton.setVisibility(View.GONE);
                    writtenDescribe.setVisibility(View.VISIBLE);
                    writtenDescribe.setText(cardBean.getMessage());

                    break;
                case 3:
                    applyForCarButton.setVisibility(View.GONE);
                    writtenDescribe.setVisibility(View.VISIBLE);
                    writtenDescribe.setText(cardBean.getMessage());
                    break;

                case 4:
                    applyForCarButton.setVisibility(View.GONE);
                    writtenDescribe.setVisibility(View.VISIBLE);
                    writtenDescribe.setText(cardBean.getMessage());
                    break;
                default:
                    break;
            }
        }
        return tipView;
    }


    private View createDoorCardView(IntelligooDoorCard.IntelligooQrcode qrcodeCard) {

        // Inflated with a null parent, so the root's XML layout parameters are lost; the next line
        // gives it fill-parent size explicitly.
        View cardView = LayoutInflater.from(mContext).inflate(R.layout.qrcode_door_cards_item, null);
        cardView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup
                .LayoutParams.FILL_PARENT));

        TextView doorCardName = (TextView) cardView.findViewById(R.id.pop_door_card_village_name);
        TextView popGatePasswordText = (TextView) cardView.findViewById(R.id.pop_gate_password);

        ImageView popQrCodeDoor = (ImageView) cardView.findViewById(R.id.pop_qr_code_door);
        ImageView popDoorPhone = (ImageView) cardView.findViewById(R.id.pop_door_phone);
        ImageView popHistoryRecord = (ImageView) cardView.findViewById(R.id.pop_history_record_s);
        ImageView popPhotographDoor = (ImageView) cardView.findViewById(R.id.pop_photograph_door);
        TextView popDoorCardRefresh = (TextView) cardView.findViewById(R.id.pop_door_card_refresh);
        // Each clickable view gets the entry as its tag, so onClick can recover which card was
        // tapped without holding positions.
        popHistoryRecord.setOnClickListener(this);
        popHistoryRecord.setTag(qrcodeCard);
        popDoorPhone.setTag(qrcodeCard);
        popDoorPhone.setOnClickListener(this);


        // The phone button, gate password text with its title, and refresh text are hidden on
        // these cards.
        popDoorPhone.setVisibility(View.GONE);
        popGatePasswordText.setVisibility(View.GONE);
        cardView.findViewById(R.id.pop_gate_password_title).setVisibility(View.GONE);
        TextView popVisitorAuthorization = (TextView) cardView.findViewById(R.id.pop_visitor_authorization);
        popVisitorAuthorization.setTag(qrcodeCard);
        popVisitorAuthorization.setOnClickListener(this);
        ImageView doorCardImage = (ImageView) cardView.findViewById(R.id.door_card_image);

        // StringUtils.toStringNull wraps the community name before it reaches the TextView.
        doorCardName.setText(StringUtils.toStringNull(qrcodeCard.getCommunityName()));
        // The QR bitmap is square, 240 dp per side turned into pixels; at a density of 3 that is
        // 720 by 720 px.
        popQrCodeDoor.setImageBitmap(QRCodeUtils.generateQRCode(qrcodeCard.getQrcode(), Util.dp2px(mContext, 240),
                Util.dp2px(mContext, 240)));
        popQrCodeDoor.setTag(qrcodeCard);
        popDoorCardRefresh.setVisibility(View.GONE);
        //二维码放大事件
        popQrCodeDoor.setOnClickListener(this);
        return cardView;
    }


    private View createCarView(CardBean cb) {

        View cardView = LayoutInflater.from(mContext).inflate(R.layout.car_cards_item, null);
        cardView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup
                .LayoutParams.FILL_PARENT));
        ImageView carCardIv = (ImageView) cardView.findViewById(R.id.car_card_image);

        TextView carName = (TextView) cardView.findViewById(R.id.pop_car_card_name);
        TextView cardTime = (TextView) cardView.findViewById(R.id.pop_car_cards_time);
        final TextView popVehicleTip = (TextView) cardView.findViewById(R.id.pop_vehicle_start_tip);
        final LinearLayout linearLayout1 = (LinearLayout) cardView.findViewById(R.id.linearLayout1);
        ToggleButton popFunctionSwitch = (ToggleButton) cardView.findViewById(R.id.pop_function_switch);
        ToggleButton popCarSwitch = (ToggleButton) cardView.findViewById(R.id.pop_car_switch);


        if (cb.getLockTypeFlag() == 0) {//显示功能未开启

            linearLayout1.setVisibility(View.INVISIBLE);
            popCarSwitch.setVisibility(View.VISIBLE);
        } else {
            linearLayout1.setVisibility(View.VISIBLE);
            popVehicleTip.setText(1 == cb.getLockType() ? "您已关闭自动锁车功能" : "您已开启自动锁车功能");

            if (cb.isShowCarTip()) {
                popVehicleTip.setVisibility(View.VISIBLE);
                //设置3秒自动消失
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        popVehicleTip.setVisibility(View.INVISIBLE);
                        cb.setShowCarTip(false);
                    }
                }, TIPS_SHOW_TIME);


            } else {
                popVehicleTip.setVisibility(View.INVISIBLE);

            }

            if (cb.getLockType() == 0) { //默认值表示开启
                popFunctionSwitch.setChecked(true);
                popCarSwitch.setVisibility(View.VISIBLE);
            } else {
                popFunctionSwitch.setChecked(false);
                popCarSwitch.setVisibility(View.INVISIBLE);
            }

        }

        popFunctionSwitch.setTag(cb);
        popFunctionSwitch.setTag(R.id.pop_function_switch, popVehicleTip);
        popFunctionSwitch.setOnClickListener(this);
        popCarSwitch.setTag(cb);
        popCarSwitch.setOnClickListener(this);

        if (cb.getStatus() == 0) {//车在外面
            YjlImageLoader.getInstance().displayImage(cb.getOutBgImage(), carCardIv, YjlImageLoaderOption
                    .createDisplayImageOptions
                            (R.drawable.car_card_pop_icon_open_new,
                                    R.drawable.car_card_pop_icon_open_new, R.drawable.car_card_pop_icon_open_new));
            popCarSwitch.setChecked(true);

        } else {
            YjlImageLoader.getInstance().displayImage(cb.getInBgImage(), carCardIv, YjlImageLoaderOption
                    .createDisplayImageOptions
                            (R.drawable.car_card_pop_icon_new,
                                    R.drawable.car_card_pop_icon_new, R.drawable.car_card_pop_icon_new));
            popCarSwitch.setChecked(false);
        }


        carName.setText(cb.getPlateNo());
        cardTime.setText(cb.getExpiryTime());
        return cardView;

    }

    @Override
    public void onClick(View v) {
        // Every view registered on door cards is tagged with an IntelligooQrcode, which is cast
        // back here before dispatching on the id.
        IntelligooDoorCard.IntelligooQrcode cb = (IntelligooDoorCard.IntelligooQrcode) v.getTag();
        int vid = v.getId();
        if (vid == R.id.application_car_card) {
            //点击申请车卡按钮
            if (mCarAdapaterOperationClickListener != null) {
                mCarAdapaterOperationClickListener.onApplyCarClick(cb);
            }

        } else if (vid == R.id.pop_history_record_s) {
            //历史授权
            if (mCarAdapaterOperationClickListener != null) {
                // The history-record icon forwards to onAuthVistorHistoryClick.
                mCarAdapaterOperationClickListener.onAuthVistorHistoryClick(cb);
            }

        } else if (vid == R.id.pop_door_phone) {
            if (mCarAdapaterOperationClickListener != null) {
                // The phone icon forwards to onPhoneCallClick.
                mCarAdapaterOperationClickListener.onPhoneCallClick(cb);
            }


        } else if (vid == R.id.pop_visitor_authorization) {

            if (mCarAdapaterOperationClickListener != null) {
                // The visitor-authorization text forwards to onAuthVistorClick.
                mCarAdapaterOperationClickListener.onAuthVistorClick(cb);
            }


        } else if (vid == R.id.pop_qr_code_door) {

            if (mCarAdapaterOperationClickListener != null) {
                // The QR image forwards to onDoorQrEnlargeClick.
                mCarAdapaterOperationClickListener.onDoorQrEnlargeClick(cb);
            }


        } else if (vid == R.id.pop_door_card_refresh) {

            if (mCarAdapaterOperationClickListener != null) {
                // The refresh text forwards to onDoorQrCardClick.
                mCarAdapaterOperationClickListener.onDoorQrCardClick(cb);
            }


        }

    }

    public IntelligooCardClickListener getmCarAdapaterOperationClickListener() {
        return mCarAdapaterOperationClickListener;
    }

    /**
     * Can be set after pages exist, since onClick reads the field at click time, not when the page
     * was built.
     */
    public void setmCarAdapaterOperationClickListener
            (IntelligooCardClickListener
                     mCarAdapaterOperationClickListener) {
        this.mCarAdapaterOperationClickListener = mCarAdapaterOperationClickListener;
    }

    /**
     * Callbacks get the IntelligooQrcode entry of the page where the click happened.
     */
    public interface IntelligooCardClickListener {

        /**
         * 点击申请车卡
         */
        void onApplyCarClick(IntelligooDoorCard.IntelligooQrcode qrcodeCard);

        /**
         * 点击历史授权
         */
        void onAuthVistorHistoryClick(IntelligooDoorCard.IntelligooQrcode qrcodeCard);

        /*
         * 点击电话
         */
        void onPhoneCallClick(IntelligooDoorCard.IntelligooQrcode qrcodeCard);

        /**
         * 授权访客
         */

        void onAuthVistorClick(IntelligooDoorCard.IntelligooQrcode qrcodeCard);

        /**
         * 二维码放大
         */
        void onDoorQrEnlargeClick(IntelligooDoorCard.IntelligooQrcode qrcodeCard);

        /**
         * 二维码刷新
         */
        void onDoorQrCardClick(IntelligooDoorCard.IntelligooQrcode qrcodeCard);


    }
}
