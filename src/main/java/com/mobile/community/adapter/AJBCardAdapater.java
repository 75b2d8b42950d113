/*
 * Shows door-access cards as swipeable ViewPager pages. Each position in the bean list gets a
 * newly inflated card from createDoorCardView, with the room name, the temporary code and a QR
 * bitmap generated from the bean's code. Tappable parts of a card carry that card's bean as their
 * view tag and route taps to this adapter's onClick, which passes the bean to the one
 * AJBCardClickListener method chosen by view id. The refresh control appears only once a reference
 * time has reached the bean's valid time. Because getItemPosition returns POSITION_NONE, calling
 * notifyDataSetChanged after setList rebuilds every page from the current list.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.mobile.community.bean.card.AJBDoorCard;
import com.mobile.community.bean.login.AuthorityConnect;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.utils.QRCodeUtils;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.gridpasswordview.Util;

import java.util.List;

/**
 * 安居宝门禁卡，通行证
 *
 */
public class AJBCardAdapater extends PagerAdapter implements View.OnClickListener {

    /**
     * 提示显示时长（毫秒）
     */
    public static final int TIPS_SHOW_TIME = 3000;
    /**
     * Receives every forwarded tap. It stays null until setmCarAdapaterOperationClickListener is
     * called, and onClick checks for null before each call, so taps before then do nothing.
     */
    AJBCardClickListener mCarAdapaterOperationClickListener;
    Context mContext = null;
    /**
     * Holds the caller's list by reference, since both the constructor and setList just assign it.
     * It may be null, in which case getCount reports zero pages.
     */
    List<AJBDoorCard.AJBDoorCardBean> list;

    public AJBCardAdapater(Context mContext, List<AJBDoorCard.AJBDoorCardBean> list) {
        super();
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the pager never calls instantiateItem and list.get is
        // never reached.
        return null != list ? list.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the page key, so a plain identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes exactly the view that instantiateItem added, because the key object is that
        // view.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The position lies in 0..getCount()-1. No view is reused, so each call inflates a fresh
        // card and regenerates its QR bitmap.
        AJBDoorCard.AJBDoorCardBean mCarBean = list.get(position);
        View view = createView(mCarBean);
        container.addView(view);
        return view;
    }

    /*
     * 根据传入数据创建项
     */
    private View createView(AJBDoorCard.AJBDoorCardBean mCarBean) {
        View view = null;
        // Every page is a door card. There is no per-item choice of layout here.
        view = createDoorCardView(mCarBean);
        return view;
    }

    /**
     * Only swaps the reference. The caller must call notifyDataSetChanged afterwards, and because
     * getItemPosition returns POSITION_NONE, every existing page is then destroyed and rebuilt.
     */
    public void setList(List<AJBDoorCard.AJBDoorCardBean> list) {
        this.list = list;
    }

    /**
     * 生成车位申请卡提示
     *
     * @param isOpen        是否已开通
     */
    private View createTipView(CardBean mCarBean, boolean isOpen) {
        View view = View.inflate(mContext, R.layout.apply_car, null);
        View llCard = view.findViewById(R.id.application_car_card_ll);
        Button btnApplycar = (Button) view.findViewById(R.id.application_car_card);
        TextView written_describe = (TextView) view.findViewById(R.id.written_describe);
        if (isOpen) {
            llCard.setBackgroundResource(R.drawable.car_card_for_the_opening_bg_new);
            switch (mCarBean.getAbnormal()) {
                case 1:
                    btnApplycar.setVisibility(View.VISIBLE);
                    btnApplycar.setTag(mCarBean);
                    btnApplycar.setOnClickListener(this);
                    written_describe.setVisibility(View.GONE);
                    break;
                case 2:
                    btnApplycar.setVisibility(View.GONE);
                    written_describe.setVisibility(View.VISIBLE);
                    written_describe.setText(mCarBean.getMessage());
                    break;
                case 3:
                    btnApplycar.setVisibility(View.GONE);
                    written_describe.setVisibility(View.VISIBLE);
                    written_describe.setText(mCarBean.getMessage());
                    break;
                case 4:
                    btnApplycar.setVisibility(View.GONE);
                    written_describe.setVisibility(View.VISIBLE);
                    written_describe.setText(mCarBean.getMessage());
                    break;
            }
        } else {
            llCard.setBackgroundResource(R.drawable.door_car_for_the_opening_bg_new);
            switch (mCarBean.getAbnormal()) {
                case 1:
                    btnApplycar.setVisibility(View.VISIBLE);
                    btnApplycar.setTag(mCarBean);
                    btnApplycar.setOnClickListener(this);
                    written_describe.setVisibility(View.GONE);
                    break;
                case 2:
                    btnApplycar.setVisibility(View.GONE);
                    written_describe.setVisibility(View.VISIBLE);
                    written_describe.setText(mCarBean.getMessage());
                    break;
                case 3:
                    btnApplycar.setVisibility(View.GONE);
                    written_describe.setVisibility(View.VISIBLE);
                    written_describe.setText(mCarBean.getMessage());
                    break;
                case 4:
                    btnApplycar.setVisibility(View.GONE);
                    written_describe.setVisibility(View.VISIBLE);
                    written_describe.setText(mCarBean.getMessage());
                    break;
            }
        }
        return view;
    }

    /**
     * 生成安居宝门禁卡
     */
    private View createDoorCardView(AJBDoorCard.AJBDoorCardBean mCarBean) {
        // The layout is inflated without a parent, so the root's layout attributes from XML are
        // not applied. That is why match-parent params are set by hand just after.
        View view = LayoutInflater.from(mContext).inflate(R.layout.qrcode_door_cards_item, null);
        android.view.ViewGroup.LayoutParams params = new android.view.ViewGroup.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        TextView mVillageNumber = (TextView) view.findViewById(R.id.pop_door_card_village_name);//小区门牌号
        TextView mGatePassword = (TextView) view.findViewById(R.id.pop_gate_password);//门禁密码
        ImageView mQrCode = (ImageView) view.findViewById(R.id.pop_qr_code_door);//二维码
        ImageView mDoorPhone = (ImageView) view.findViewById(R.id.pop_door_phone);//管理员电话
        ImageView mHistoryRecord = (ImageView) view.findViewById(R.id.pop_history_record_s);//历史记录
        ImageView mPhotoangraph = (ImageView) view.findViewById(R.id.pop_photograph_door);//拍照功能
        TextView mAuthorizeAccess = (TextView) view.findViewById(R.id.pop_door_card_refresh);//二维码刷新

        // Each clickable view stores the bean as its tag, so onClick can find the bean for the
        // tapped page without any position bookkeeping. The tag is read at click time, so setting
        // it before or after the listener makes no difference.
        mHistoryRecord.setOnClickListener(this);
        mHistoryRecord.setTag(mCarBean);
        mDoorPhone.setTag(mCarBean);
        mDoorPhone.setOnClickListener(this);
        TextView mPopVisitorAuthorization = (TextView) view.findViewById(R.id.pop_visitor_authorization);//访客授权
        mPopVisitorAuthorization.setTag(mCarBean);
        mPopVisitorAuthorization.setOnClickListener(this);

        ImageView mDoorCardImage = (ImageView) view.findViewById(R.id.door_card_image);
        mVillageNumber.setText(StringUtils.toStringNull(mCarBean.getRoomName()));
        mGatePassword.setText(StringUtils.toStringNull(mCarBean.getTempCode()));

        // Builds a fresh QR bitmap from the bean's QR string every time the page is instantiated.
        // Width and height are both 240dp, converted to pixels for this context.
        Bitmap qrBitmap = QRCodeUtils.generateQRCode(mCarBean.getQrCode(), Util.dp2px(mContext, 240), Util.dp2px(mContext, 240));
        mQrCode.setImageBitmap(qrBitmap);
        mQrCode.setTag(mCarBean);
        // The reference time prefers the timestamp held in the application's connection info. It
        // falls back to the device clock in milliseconds only when no connection info exists.
        AuthorityConnect connectInfo = CommunityApplication.getConnectInfo();
        long timespamp = System.currentTimeMillis();
        if (null != connectInfo) {
            timespamp = connectInfo.getTimestamp();
        }
        //过期验证
        if (timespamp >= mCarBean.getValidTime()) {
            mAuthorizeAccess.setVisibility(View.VISIBLE);
            mAuthorizeAccess.setTag(mCarBean);
            mAuthorizeAccess.setOnClickListener(this);
        } else {
            // When the card is not expired the refresh view is hidden and gets no tag or listener,
            // so it cannot reach onClick.
            mAuthorizeAccess.setVisibility(View.GONE);
        }

        // The QR image's listener is attached last, but its tag was set right after the bitmap. A
        // tap on it therefore always finds the bean.
        mQrCode.setOnClickListener(this);
        return view;
    }

    /**
     * 生成创建车卡View
     */
    private View createCarView(final CardBean mCarBean) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.car_cards_item, null);
        android.view.ViewGroup.LayoutParams params = new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        ImageView mCarCardImage = (ImageView) view.findViewById(R.id.car_card_image);
        TextView mCarCardName = (TextView) view.findViewById(R.id.pop_car_card_name);
        TextView mCarCardsTime = (TextView) view.findViewById(R.id.pop_car_cards_time);
        final TextView popVehicleTips = (TextView) view.findViewById(R.id.pop_vehicle_start_tip);
        LinearLayout linearLayout1 = (LinearLayout) view.findViewById(R.id.linearLayout1);
        ToggleButton mFunctionButton = (ToggleButton) view.findViewById(R.id.pop_function_switch);
        ToggleButton mCarSwitch = (ToggleButton) view.findViewById(R.id.pop_car_switch);

        if (mCarBean.getLockTypeFlag() == 0) {
            linearLayout1.setVisibility(View.INVISIBLE);//上面自动提示不见
            mCarSwitch.setVisibility(View.VISIBLE);

        } else {
            linearLayout1.setVisibility(View.VISIBLE);//上面自动提示显示
            popVehicleTips.setText(1 == mCarBean.getLockType() ? "您已关闭自动锁车功能" : "您已开启自动锁车功能");
            // 提示显示一段时间后自动隐藏
            if (mCarBean.isShowCarTip()) {
                popVehicleTips.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        popVehicleTips.setVisibility(View.INVISIBLE);
                        mCarBean.setShowCarTip(false);
                    }
                }, TIPS_SHOW_TIME);
            } else {
                popVehicleTips.setVisibility(View.INVISIBLE);
            }
            if (mCarBean.getLockType() == 0) {//自动锁车已开启
                mFunctionButton.setChecked(true);
                mCarSwitch.setVisibility(View.VISIBLE);
            } else {
                mFunctionButton.setChecked(false);
                mCarSwitch.setVisibility(View.INVISIBLE);
            }
        }
        mFunctionButton.setTag(mCarBean);
        mFunctionButton.setTag(R.id.pop_function_switch, popVehicleTips);
        mFunctionButton.setOnClickListener(this);
        mCarSwitch.setTag(mCarBean);
        mCarSwitch.setOnClickListener(this);
        if ((mCarBean).getStatus() == 0) {
            YjlImageLoader.getInstance().displayImage(mCarBean.getOutBgImage(), mCarCardImage, YjlImageLoaderOption.createDisplayImageOptions(R.drawable.car_card_pop_icon_open_new, R.drawable.car_card_pop_icon_open_new, R.drawable.car_card_pop_icon_open_new));
            mCarSwitch.setChecked(true);
        } else {
            YjlImageLoader.getInstance().displayImage(mCarBean.getInBgImage(), mCarCardImage, YjlImageLoaderOption.createDisplayImageOptions(R.drawable.car_card_pop_icon_new, R.drawable.car_card_pop_icon_new, R.drawable.car_card_pop_icon_new));
            mCarSwitch.setChecked(false);
        }
        mCarCardName.setText((mCarBean).getPlateNo());//车牌号
        mCarCardsTime.setText((mCarBean).getExpiryTime());//到期时间
        return view;
    }

    @Override
    public void onClick(View v) {
        // The tag is cast before the id is checked. Every view that uses this adapter as its click
        // listener must therefore carry an AJBDoorCardBean tag.
        AJBDoorCard.AJBDoorCardBean mCardBean = (AJBDoorCard.AJBDoorCardBean) v.getTag();
        // Picks the callback by the tapped view's id. An id not listed here is ignored.
        int id = v.getId();
        if (id == R.id.application_car_card) {
            if (null != mCarAdapaterOperationClickListener) {
                mCarAdapaterOperationClickListener.onApplyCarClick(mCardBean);
            }
        } else if (id == R.id.pop_history_record_s) {
            //历史访记录
            if (null != mCarAdapaterOperationClickListener) {
                mCarAdapaterOperationClickListener.onAuthVistorHistoryClick(mCardBean);
            }
        } else if (id == R.id.pop_door_phone) {
            //拨打物业电话
            if (null != mCarAdapaterOperationClickListener) {
                mCarAdapaterOperationClickListener.onPhoneCallClick(mCardBean);
            }
        } else if (id == R.id.pop_visitor_authorization) {
            if (null != mCarAdapaterOperationClickListener) {
                mCarAdapaterOperationClickListener.onAuthVistorClick(mCardBean);
            }
        } else if (id == R.id.pop_qr_code_door) {
            //放大展示
            if (null != mCarAdapaterOperationClickListener) {
                mCarAdapaterOperationClickListener.onDoorQrEnlargeClick(mCardBean);
            }
        } else if (id == R.id.pop_door_card_refresh) {
            if (null != mCarAdapaterOperationClickListener) {
                mCarAdapaterOperationClickListener.onDoorQrCardClick(mCardBean);
            }
        }
    }

    /**
     * Each callback receives the bean of the page whose control was tapped. The implementer
     * decides what each action does.
     */
    public interface AJBCardClickListener {
        /**
         * 申请停车
         */
        public void onApplyCarClick(AJBDoorCard.AJBDoorCardBean mCardBean);

        /**
         * 历史访客记录
         */
        public void onAuthVistorHistoryClick(AJBDoorCard.AJBDoorCardBean mCardBean);

        /**
         * 拨打物业电话
         */
        public void onPhoneCallClick(AJBDoorCard.AJBDoorCardBean mCardBean);

        /**
         * 访客授权
         */
        public void onAuthVistorClick(AJBDoorCard.AJBDoorCardBean mCardBean);

        /**
         * 门禁二维码放大
         */
        public void onDoorQrEnlargeClick(AJBDoorCard.AJBDoorCardBean mCardBean);

        /**
         * 刷新门禁二维码
         */
        public void onDoorQrCardClick(AJBDoorCard.AJBDoorCardBean mCardBean);
    }


    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager drop and recreate all pages on
        // notifyDataSetChanged. The cost is re-inflating cards and regenerating QR bitmaps for
        // each page that is shown again.
        return POSITION_NONE;
    }

    public AJBCardClickListener getmCarAdapaterOperationClickListener() {
        return mCarAdapaterOperationClickListener;
    }

    /**
     * Takes effect on the next tap, since onClick reads this field each time rather than capturing
     * it when views are built.
     */
    public void setmCarAdapaterOperationClickListener(AJBCardClickListener mCarAdapaterOperationClickListener) {
        this.mCarAdapaterOperationClickListener = mCarAdapaterOperationClickListener;
    }
}
