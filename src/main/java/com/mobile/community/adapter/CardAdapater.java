/*
 * Builds ViewPager pages for a mixed list of cards. Type 1 becomes a vehicle card with lock and
 * entry switches, and type 2 a door card with a QR code and password. Either type with a non-zero
 * abnormal code becomes a tip page with an apply button or a message. Every clickable child
 * carries its CardBean as its tag, and one onClick dispatches by view id to the optional
 * CardAdapaterOperationClickListener. Since getItemPosition returns POSITION_NONE, all pages are
 * rebuilt on notifyDataSetChanged, so per-card flags such as showCarTip decide what a rebuilt page
 * shows.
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
import com.mobile.community.bean.login.AuthorityConnect;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.card.CardAdapaterOperationClickListener;
import com.mobile.community.utils.QRCodeUtils;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.gridpasswordview.Util;

import java.util.List;

public class CardAdapater extends PagerAdapter implements View.OnClickListener {

    /**
     * How long the auto-lock tip stays visible before it is hidden, in milliseconds: 3000 ms,
     * three seconds.
     */
    public static final int TIPS_SHOW_TIME = 3000;
    Context mContext;
    CardAdapaterOperationClickListener mCarAdapaterOperationClickListener;
    /**
     * Held by reference, not copied; the caller's changes to this list show up after the next
     * notifyDataSetChanged.
     */
    List<CardBean> list;

    public CardAdapater(Context context, List<CardBean> datas) {
        mContext = context;
        list = datas;
    }

    @Override
    public int getCount() {
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each call inflates a fresh view; nothing is cached between pages.
        View view = createView(list.get(position));
        container.addView(view);
        return view;
    }

    // 卡类型 1 为车卡，2 为门卡；异常状态非 0 时显示提示布局
    private View createView(CardBean cardBean) {
        View itemView = null;
        if (1 == cardBean.getCardType()) {
            if (cardBean.getAbnormal() != 0) {
                itemView = createTipView(cardBean, true);
            } else {
                itemView = createCarView(cardBean);
            }
        } else if (2 == cardBean.getCardType()) {
            if (cardBean.getAbnormal() != 0) {
                itemView = createTipView(cardBean, false);
            } else {
                itemView = createDoorCardView(cardBean);
            }
        }
        return itemView;
    }

    /**
     * Only swaps the reference. The pager shows the new list once notifyDataSetChanged is called,
     * and every page is rebuilt then because of POSITION_NONE.
     */
    public void setList(List<CardBean> carBeanList) {
        list = carBeanList;
    }

    // 异常提示布局
    @SuppressWarnings("deprecation")
    private View createTipView(CardBean cardBean, boolean isVehicle) {
        // Vehicle and door tips share the apply_car layout; only the background drawable differs
        // between them.
        View view = View.inflate(mContext, R.layout.apply_car, null);
        View linearLayout = view.findViewById(R.id.application_car_card_ll);

        Button apply_card = (Button) view.findViewById(R.id.application_car_card);
        TextView written_describe = (TextView) view.findViewById(R.id.written_describe);
        if (isVehicle) {
            linearLayout.setBackgroundResource(R.drawable.car_card_for_the_opening_bg_new);
            // Code 1 shows the apply button, tagged with the card so onClick can pass it on. Codes
            // 2 to 4 hide the button and show the card's message. Any other code leaves both views
            // as the layout inflated them.
            switch (cardBean.getAbnormal()) {
                case 1:
                    apply_card.setVisibility(View.VISIBLE);
                    apply_card.setTag(cardBean);
                    apply_card.setOnClickListener(this);
                    written_describe.setVisibility(View.GONE);
                    break;
                case 2:
                    apply_card.setVisibility(View.GONE);
                    written_describe.setVisibility(View.VISIBLE);
                    written_describe.setText(cardBean.getMessage());
                    break;
                case 3:
                    apply_card.setVisibility(View.GONE);
                    written_describe.setVisibility(View.VISIBLE);
                    written_describe.setText(cardBean.getMessage());
                    break;
                case 4:
                    apply_card.setVisibility(View.GONE);
                    written_describe.setVisibility(View.VISIBLE);
                    written_describe.setText(cardBean.getMessage());
                    break;
            }
        } else {
            // Same handling as the vehicle branch, on the door background.
            linearLayout.setBackgroundResource(R.drawable.door_car_for_the_opening_bg_new);
            switch (cardBean.getAbnormal()) {
                case 1:
                    apply_card.setVisibility(View.VISIBLE);
                    apply_card.setTag(cardBean);
                    apply_card.setOnClickListener(this);
                    written_describe.setVisibility(View.GONE);
                    break;
                case 2:
                    apply_card.setVisibility(View.GONE);
                    written_describe.setVisibility(View.VISIBLE);
                    written_describe.setText(cardBean.getMessage());
                    break;
                case 3:
                    apply_card.setVisibility(View.GONE);
                    written_describe.setVisibility(View.VISIBLE);
                    written_describe.setText(cardBean.getMessage());
                    break;
                case 4:
                    apply_card.setVisibility(View.GONE);
                    written_describe.setVisibility(View.VISIBLE);
                    written_describe.setText(cardBean.getMessage());
                    break;
            }
        }

        return view;
    }

    /**
     * Door card page: community name, door password, a QR code built from the card's code string,
     * and a refresh link once the card has expired. The background image loads with
     * door_card_bg_new used as the drawable in all three option slots.
     */
    private View createDoorCardView(CardBean cardBean) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.door_cards_item, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView pop_door_card_village_name = (TextView) view.findViewById(R.id.pop_door_card_village_name);
        TextView pop_gate_password = (TextView) view.findViewById(R.id.pop_gate_password);
        ImageView pop_qr_code_door = (ImageView) view.findViewById(R.id.pop_qr_code_door);
        ImageView pop_door_phone = (ImageView) view.findViewById(R.id.pop_door_phone);
        ImageView pop_history_record_s = (ImageView) view.findViewById(R.id.pop_history_record_s);
        ImageView pop_photograph_door = (ImageView) view.findViewById(R.id.pop_photograph_door);
        TextView pop_door_card_refresh = (TextView) view.findViewById(R.id.pop_door_card_refresh);
        pop_history_record_s.setOnClickListener(this);
        pop_history_record_s.setTag(cardBean);
        pop_door_phone.setTag(cardBean);
        pop_door_phone.setOnClickListener(this);
        TextView pop_visitor_authorization = (TextView) view.findViewById(R.id.pop_visitor_authorization);
        pop_visitor_authorization.setTag(cardBean);
        pop_visitor_authorization.setOnClickListener(this);
        ImageView door_card_image = (ImageView) view.findViewById(R.id.door_card_image);
        pop_door_card_village_name.setText(cardBean.getCommName());
        pop_gate_password.setText(cardBean.getDoorPwd());
        // The QR bitmap is generated synchronously on every page build; both sides come from
        // Util.px2sp applied to 460.
        Bitmap bitmap = QRCodeUtils.generateQRCode(cardBean.getQrCood(),
                                                   Util.px2sp(mContext, 460.0F),
                                                   Util.px2sp(mContext, 460.0F));
        pop_qr_code_door.setImageBitmap(bitmap);
        pop_qr_code_door.setTag(cardBean);
        // Expiry is checked against the timestamp from the application's connection info, falling
        // back to the device clock when that is null. The test is >=, so a card expiring at 1000
        // already shows refresh at time 1000.
        AuthorityConnect authorityConnect = CommunityApplication.getConnectInfo();
        long curTime = System.currentTimeMillis();
        if (authorityConnect != null) {
            curTime = authorityConnect.getTimestamp();
        }
        if (curTime >= cardBean.getTimeExpired()) {
            pop_door_card_refresh.setVisibility(View.VISIBLE);
            pop_door_card_refresh.setTag(cardBean);
            pop_door_card_refresh.setOnClickListener(this);
        } else {
            pop_door_card_refresh.setVisibility(View.GONE);
        }
        pop_qr_code_door.setOnClickListener(this);
        YjlImageLoader.getInstance().displayImage(cardBean.getDoorBgImag(),
                door_card_image,
                                                  YjlImageLoaderOption.createDisplayImageOptions(R.drawable.door_card_bg_new,
                                                                                                 R.drawable.door_card_bg_new,
                                                                                                 R.drawable.door_card_bg_new));
        return view;
    }

    /**
     * Vehicle card page: lock switches, entry switch, plate number, expiry text and an in or out
     * background image chosen by status.
     */
    private View createCarView(final CardBean cardBean) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.car_cards_item, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ImageView car_card_image = (ImageView) view.findViewById(R.id.car_card_image);
        TextView pop_car_card_name = (TextView) view.findViewById(R.id.pop_car_card_name);
        TextView pop_car_cards_time = (TextView) view.findViewById(R.id.pop_car_cards_time);
        final TextView popVehicleTips = (TextView) view.findViewById(R.id.pop_vehicle_start_tip);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout1);
        final ToggleButton pop_function_switch = (ToggleButton) view.findViewById(R.id.pop_function_switch);
        final ToggleButton pop_car_switch = (ToggleButton) view.findViewById(R.id.pop_car_switch);
        // A lock type flag of 0 hides the auto-lock row (INVISIBLE, so its space is kept) and
        // shows the entry switch. Otherwise the row is shown and the lock type drives both
        // switches.
        if (cardBean.getLockTypeFlag() == 0) {
            linearLayout.setVisibility(View.INVISIBLE);
            pop_car_switch.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.VISIBLE);
            // Lock type 1 reads as auto-lock off; any other value reads as on.
            popVehicleTips.setText(1 == cardBean.getLockType() ? "您已关闭自动锁车功能" : "您已开启自动锁车功能");
            // The tip shows only when the card asks for it. After TIPS_SHOW_TIME the runnable
            // hides it and clears showCarTip on the card, so a page rebuilt later does not show it
            // again. The Handler posts to the looper of the thread building the view.
            if (cardBean.isShowCarTip()) {
                popVehicleTips.setVisibility(View.VISIBLE);
                Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // 开启或关闭实现TIPS的显示
                        popVehicleTips.setVisibility(View.INVISIBLE);
                        cardBean.setShowCarTip(false);
                    }
                };
                handler.postDelayed(runnable, TIPS_SHOW_TIME);
            } else {
                popVehicleTips.setVisibility(View.INVISIBLE);
            }

            // Lock type 0 checks the auto-lock switch and shows the entry switch; any other value
            // unchecks it and hides the entry switch.
            if (cardBean.getLockType() == 0) {
                pop_function_switch.setChecked(true);
                pop_car_switch.setVisibility(View.VISIBLE);
            } else {
                pop_function_switch.setChecked(false);
                pop_car_switch.setVisibility(View.INVISIBLE);
            }

        }

        // The default tag holds the CardBean that onClick reads. The tag keyed by the switch's own
        // id holds the tip TextView, which onClick in this class does not read.
        pop_function_switch.setTag(cardBean);
        pop_function_switch.setTag(R.id.pop_function_switch, popVehicleTips);
        pop_function_switch.setOnClickListener(this);

        pop_car_switch.setTag(cardBean);
        pop_car_switch.setOnClickListener(this);

        // 1已入场-可开位
        if (cardBean.getStatus() == 0) {
            YjlImageLoader.getInstance().displayImage(cardBean.getOutBgImage(),
                    car_card_image,
                    YjlImageLoaderOption.createDisplayImageOptions(R.drawable.car_card_pop_icon_open_new,
                                                                   R.drawable.car_card_pop_icon_open_new,
                                                                   R.drawable.car_card_pop_icon_open_new));
            pop_car_switch.setChecked(true);
        } else {
            YjlImageLoader.getInstance().displayImage(cardBean.getInBgImage(),
                    car_card_image,
                    YjlImageLoaderOption.createDisplayImageOptions(R.drawable.car_card_pop_icon_new,
                                                                   R.drawable.car_card_pop_icon_new,
                                                                   R.drawable.car_card_pop_icon_new));
            pop_car_switch.setChecked(false);
        }
        pop_car_card_name.setText(cardBean.getPlateNo());
        pop_car_cards_time.setText(cardBean.getExpiryTime());

        return view;
    }

    @Override
    public void onClick(View v) {
        // Every view wired to this listener carries a CardBean as its default tag, so the cast
        // holds for each id handled below. Ids not listed do nothing, and with no listener set
        // every click is ignored.
        CardBean cardBean = (CardBean) v.getTag();
        int vId = v.getId();
        if (vId == R.id.application_car_card) {
            if (mCarAdapaterOperationClickListener != null) {
                mCarAdapaterOperationClickListener.onApplyCarClick(cardBean);
            }
        } else if (vId == R.id.pop_history_record_s) {
            if (mCarAdapaterOperationClickListener != null) {
                mCarAdapaterOperationClickListener.onAuthVistorHistoryClick(cardBean);
            }
        }  else if (vId == R.id.pop_door_phone) {
            if (mCarAdapaterOperationClickListener != null) {
                mCarAdapaterOperationClickListener.onPhoneCallClick(cardBean);
            }
        }  else if (vId == R.id.pop_visitor_authorization) {
            if (mCarAdapaterOperationClickListener != null) {
                mCarAdapaterOperationClickListener.onAuthVistorClick(cardBean);
            }
        }  else if (vId == R.id.pop_function_switch) {
            if (mCarAdapaterOperationClickListener != null) {
                mCarAdapaterOperationClickListener.onOpenAutoInFuctionClick(cardBean);
            }
        }  else if (vId == R.id.pop_car_switch) {
            if (mCarAdapaterOperationClickListener != null) {
                mCarAdapaterOperationClickListener.onSwitchClick(cardBean);
            }
        }  else if (vId == R.id.pop_qr_code_door) {
            if (mCarAdapaterOperationClickListener != null) {
                mCarAdapaterOperationClickListener.onDoorQrEnlargeClick(cardBean);
            }
        }  else if (vId == R.id.pop_door_card_refresh) {
            if (mCarAdapaterOperationClickListener != null) {
                mCarAdapaterOperationClickListener.onDoorQrCardClick(cardBean);
            }
        }

    }

    public CardAdapaterOperationClickListener getmCarAdapaterOperationClickListener() {
        return mCarAdapaterOperationClickListener;
    }

    /**
     * May be set after pages exist, since onClick reads the field at click time.
     */
    public void setmCarAdapaterOperationClickListener(CardAdapaterOperationClickListener mCarAdapaterOperationClickListener) {
        this.mCarAdapaterOperationClickListener = mCarAdapaterOperationClickListener;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE forces every page to be destroyed and re-created on each
        // notifyDataSetChanged.
        return POSITION_NONE;
    }
}
