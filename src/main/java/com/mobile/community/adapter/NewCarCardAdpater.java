/*
 * Shows each parking card as one page of a horizontal pager, choosing between a pending-sublet
 * page and a full card page, and forwards button taps to a NewCarCardListener. createView builds
 * the page in stages, with later stages overriding earlier ones: it resets all buttons to an
 * enabled baseline, then applies the card's source, its occupant cars, its ownership and lease
 * flags, its balance or expiry alarm, and finally card-type limits. The pages share the
 * occupyOpenList field, which remembers which cards the user collapsed so that rebuilt pages keep
 * that state. All four action buttons and the setting icon carry their CarCard as a tag and route
 * through the single onClick dispatcher.
 */
package com.mobile.community.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.card.CarCard;
import com.mobile.community.bean.card.CarCardItem;
import com.mobile.community.bean.card.OccupantCar;
import com.mobile.community.fragment.card.CardAdapaterOperationClickListener;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.MoneyFormatUtil;
import com.mobile.community.widgets.OccupyCardCarView;

import java.util.ArrayList;
import java.util.List;

/**
 * A PagerAdapter over a list of CarCard that also acts as the click handler for the buttons on
 * every page it builds.
 */
public class NewCarCardAdpater extends PagerAdapter implements View.OnClickListener {
	/**
	 * Callbacks that the page buttons raise, each receiving the CarCard, or the OccupantCar for
	 * the switch, that the tapped view was built for.
	 */
	public interface NewCarCardListener {
		void onRenewClick(CarCard carBean);

		void onShareClick(CarCard carBean);

		void onSubletClick(CarCard carBean);

		void onRecodeClick(CarCard carBean);

		void onCardSwitchClick(OccupantCar car);

		void onGetNewCardClick(CarCard carBean);

		void onSettingClick(CarCard carBean);
	}

	CardAdapaterOperationClickListener mCarAdapaterOperationClickListener;
	NewCarCardListener mNewCarCardListener;
	Context mContext;
	List<CarCard> carCards;
	/**
	 * When this is 2, the share row, the sublet row and the setting icon are hidden. It is read
	 * only while a page is built, so a change affects pages built afterwards.
	 */
	int sysType;
	/**
	 * Holds the cards whose occupant list the user collapsed. The arrow click adds and removes
	 * entries, and createView looks cards up here with contains, so matching relies on
	 * CarCard.equals.
	 */
	private ArrayList<CarCard> occupyOpenList = new ArrayList<CarCard>();

	public NewCarCardAdpater(Context context, List<CarCard> carCards) {
		this.mContext = context;
		this.carCards = carCards;
	}

	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, so
		// new card data and sysType reach pages that already exist.
		return POSITION_NONE;
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages rather than failing.
		return carCards != null ? carCards.size() : 0;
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
		// The pager's position indexes carCards directly, so the list must not shrink between
		// getCount and this call.
		CarCard car = carCards.get(position);
		View v = createView(car);
		container.addView(v);
		return v;
	}

	@SuppressLint("InflateParams")
	private View createView(final CarCard carBean) {
		final CarCardItem carCard = carBean.getCarCard();
		// A card with status 1 that came from a sublet gets the separate pending layout with a
		// single get button, and the function returns early; none of the later setup applies to
		// it.
		if (carCard.getStatus() == 1 && "1".equals(carCard.getCardPropertyCode())) {
			View atView = View.inflate(mContext, R.layout.new_car_card_item2, null);
			TextView tips = (TextView) atView.findViewById(R.id.new_car_card_car_num2);
			tips.setText("卡号： " + carCard.getCardNumber());
			TextView textView = (TextView) atView.findViewById(R.id.new_car_card_item_get_tips);
			if (carBean.getOwner() != null) {
				// The owner's nickname line is filled only when an owner is present; otherwise the
				// text from the layout stays.
				textView.setText(carBean.getOwner().getNickname() + "给您转租了车卡");
			}
			Button btnGetNewCard = (Button) atView.findViewById(R.id.new_car_card_item_get);
			btnGetNewCard.setTag(carBean);
			// The get button routes to onClick, which matches new_car_card_item_get and calls
			// onGetNewCardClick.
			btnGetNewCard.setOnClickListener(this);
			return atView;
		}
		View mView = View.inflate(mContext, R.layout.new_car_card_item, null);
		TextView carNumberTv = (TextView) mView.findViewById(R.id.new_car_card_car_num);
		carNumberTv.setText("卡号： " + carCard.getCardNumber());
		TextView carTypeTv = (TextView) mView.findViewById(R.id.new_car_card_car_type);

		ImageView carSetting = (ImageView) mView.findViewById(R.id.new_car_card_car_setting);
		RelativeLayout rltShare = (RelativeLayout) mView.findViewById(R.id.rlt_new_car_card_car_share);
		RelativeLayout rltZhuanzu = (RelativeLayout) mView.findViewById(R.id.rlt_new_car_card_car_sublet);
		if (sysType == 2) {
			rltShare.setVisibility(View.GONE);
			rltZhuanzu.setVisibility(View.GONE);
			carSetting.setVisibility(View.GONE);
		} else {
			rltShare.setVisibility(View.VISIBLE);
			rltZhuanzu.setVisibility(View.VISIBLE);
			carSetting.setVisibility(View.VISIBLE);
		}
		// The setting icon gets its tag here, but its listener is attached only at the end of the
		// method.
		carSetting.setTag(carBean);
		final TextView cardFromTv = (TextView) mView.findViewById(R.id.new_car_card_car_flag);
		TextView carDateTv = (TextView) mView.findViewById(R.id.new_car_card_car_date);
		Button renewBtn = (Button) mView.findViewById(R.id.new_car_card_car_renew);
		renewBtn.setTag(carBean);
		Button shareBtn = (Button) mView.findViewById(R.id.new_car_card_car_share);
		shareBtn.setTag(carBean);
		Button subletBtn = (Button) mView.findViewById(R.id.new_car_card_car_sublet);
		subletBtn.setTag(carBean);
		Button recodeBtn = (Button) mView.findViewById(R.id.new_car_card_car_recode);
		recodeBtn.setTag(carBean);
		OccupyCardCarView carOne = (OccupyCardCarView) mView.findViewById(R.id.occupy_card_one);
		OccupyCardCarView carTwo = (OccupyCardCarView) mView.findViewById(R.id.occupy_card_two);
		OccupyCardCarView carThree = (OccupyCardCarView) mView.findViewById(R.id.occupy_card_three);
		LinearLayout occupyLayout = (LinearLayout) mView.findViewById(R.id.new_car_card_operation_layout);
		final LinearLayout collaseLayout = (LinearLayout) mView.findViewById(R.id.new_car_card_collapselayout);
		final View lineOne = mView.findViewById(R.id.occupy_card_one_line);
		final ImageView occupy_card_upImg = (ImageView) mView.findViewById(R.id.occupy_card_up);
		// The arrow starts hidden and is shown further down only when the card has more than one
		// occupant car.
		occupy_card_upImg.setVisibility(View.GONE);
		occupy_card_upImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageView ivArrow = (ImageView) v;
				// Toggles the occupant section of this page only. Expanding removes the card from
				// occupyOpenList and collapsing adds it, so a later rebuild restores the same
				// state.
				if (!collaseLayout.isShown()) {
					collaseLayout.setVisibility(View.VISIBLE);
					// Expanding re-shows the source label ("from share" for code 2, "from sublet"
					// for code 1), because collapsing hides that label.
					if ("2".equals(carCard.getCardPropertyCode())) {
						cardFromTv.setVisibility(View.VISIBLE);
						cardFromTv.setText("来自分享");
					} else if ("1".equals(carCard.getCardPropertyCode())) {
						cardFromTv.setVisibility(View.VISIBLE);
						cardFromTv.setText("来自转租");
					} else {
						cardFromTv.setVisibility(View.GONE);
					}
					occupyOpenList.remove(carBean);
					ivArrow.setImageResource(R.drawable.occupy_card_car_up_new);
					lineOne.setVisibility(View.INVISIBLE);
				} else {
					collaseLayout.setVisibility(View.GONE);
					cardFromTv.setVisibility(View.GONE);
					occupyOpenList.add(carBean);
					lineOne.setVisibility(View.VISIBLE);
					ivArrow.setImageResource(R.drawable.occupy_card_car_down_new);
				}
			}
		});
		TextView cardStatusTv = (TextView) mView.findViewById(R.id.new_car_card_car_tips);
		// Every button starts enabled, with white text and the normal background. unenableBtn
		// calls below then turn individual buttons off, and nothing else re-enables them, except
		// recode for card types 32 and 64.
		renewBtn.setEnabled(true);
		shareBtn.setEnabled(true);
		subletBtn.setEnabled(true);
		recodeBtn.setEnabled(true);
		renewBtn.setTextColor(Color.parseColor("#ffffff"));
		shareBtn.setTextColor(Color.parseColor("#ffffff"));
		subletBtn.setTextColor(Color.parseColor("#ffffff"));
		recodeBtn.setTextColor(Color.parseColor("#ffffff"));
		carSetting.setEnabled(true);
		renewBtn.setBackgroundResource(R.drawable.new_car_card_btn_nor_bg_new);
		shareBtn.setBackgroundResource(R.drawable.new_car_card_btn_nor_bg_new);
		subletBtn.setBackgroundResource(R.drawable.new_car_card_btn_nor_bg_new);
		recodeBtn.setBackgroundResource(R.drawable.new_car_card_btn_nor_bg_new);
		ImageView ivSublet = (ImageView) mView.findViewById(R.id.new_car_card_car_sublet_flag);
		ImageView ivShare = (ImageView) mView.findViewById(R.id.new_car_card_car_share_flag);
		ivShare.setVisibility(View.GONE);
		ivSublet.setVisibility(View.GONE);
		// A shared card whose holder is not the owner cannot be sublet or shared again.
		if ("2".equals(carCard.getCardPropertyCode())) {
			cardFromTv.setVisibility(View.VISIBLE);
			cardFromTv.setText("来自分享");
			if (carCard.getIsOwner() != 1) {
				unenableBtn(subletBtn);
				unenableBtn(shareBtn);
			}
		} else if ("1".equals(carCard.getCardPropertyCode())) {
			cardFromTv.setVisibility(View.VISIBLE);
			cardFromTv.setText("来自转租");
		} else {
			cardFromTv.setVisibility(View.GONE);
			renewBtn.setBackgroundResource(R.drawable.new_car_card_btn_nor_bg_new);
			renewBtn.setEnabled(true);
			shareBtn.setBackgroundResource(R.drawable.new_car_card_btn_nor_bg_new);
		}
		// The collapsed state is restored only when the card is in occupyOpenList and has at least
		// two occupant cars; otherwise the section is shown expanded. This matches the arrow being
		// visible only for two or more cars.
		if (occupyOpenList.contains(carBean) && CollectionUtils.getSize(carBean.getOccupantCars()) > 1) {
			collaseLayout.setVisibility(View.GONE);
			cardFromTv.setVisibility(View.GONE);
			lineOne.setVisibility(View.VISIBLE);
			occupy_card_upImg.setImageResource(R.drawable.occupy_card_car_down_new);
		} else {
			collaseLayout.setVisibility(View.VISIBLE);
			if ("2".equals(carCard.getCardPropertyCode()) || "1".equals(carCard.getCardPropertyCode())) {
				cardFromTv.setVisibility(View.VISIBLE);
			} else {
				cardFromTv.setVisibility(View.GONE);
			}
			lineOne.setVisibility(View.INVISIBLE);
			occupy_card_upImg.setImageResource(R.drawable.occupy_card_car_up_new);
		}
		// Up to three occupant cars fill fixed slots. Unused slots are set to INVISIBLE rather
		// than GONE, so the row keeps its spacing. For example, two cars fill slots one and two
		// and leave slot three blank. With no cars, the occupant row is replaced by the card's
		// no-car tip text.
		if (CollectionUtils.getSize(carBean.getOccupantCars()) > 0) {
			occupyLayout.setVisibility(View.VISIBLE);
			cardStatusTv.setVisibility(View.GONE);
			OccupantCar carOneData = carBean.getOccupantCars().get(0);
			carOne.setVisibility(View.VISIBLE);
			setupOccupyView(carOneData, carOne, carBean);
			if (CollectionUtils.getSize(carBean.getOccupantCars()) > 1) {
				occupy_card_upImg.setVisibility(View.VISIBLE);
				carTwo.setVisibility(View.VISIBLE);
				OccupantCar carTwoData = carBean.getOccupantCars().get(1);
				setupOccupyView(carTwoData, carTwo, carBean);
			} else {
				carTwo.setVisibility(View.INVISIBLE);
			}
			if (CollectionUtils.getSize(carBean.getOccupantCars()) > 2) {
				carThree.setVisibility(View.VISIBLE);
				OccupantCar carThreeData = carBean.getOccupantCars().get(2);
				setupOccupyView(carThreeData, carThree, carBean);
			} else {
				carThree.setVisibility(View.INVISIBLE);
			}
		} else {
			occupyLayout.setVisibility(View.GONE);
			cardStatusTv.setVisibility(View.VISIBLE);
			cardStatusTv.setText(carBean.getNoCarTips());
		}
		// For the owner, an assigned (sublet) card always shows the sublet flag. Renew and share
		// stay usable only when getIsLeaseTerm is 0; otherwise both are disabled. An unassigned
		// card only shows the share flag when getIsShared is 1.
		if (carCard.getIsOwner() == 1) {
			if (carCard.getIsAssigned() == 1) {
				if (carCard.getIsLeaseTerm() == 0) {
					ivSublet.setVisibility(View.VISIBLE);
					renewBtn.setEnabled(true);
					shareBtn.setEnabled(true);
					renewBtn.setBackgroundResource(R.drawable.new_car_card_btn_nor_bg_new);
					shareBtn.setBackgroundResource(R.drawable.new_car_card_btn_nor_bg_new);
					if (carCard.getIsShared() == 1) {
						ivShare.setVisibility(View.VISIBLE);
					}
				} else {
					ivSublet.setVisibility(View.VISIBLE);
					unenableBtn(renewBtn);
					unenableBtn(shareBtn);
				}
			} else {
				if (carCard.getIsShared() == 1) {
					ivShare.setVisibility(View.VISIBLE);
				}
			}
		} else {
			// A non-owner holding a sublet card can never sublet or share it. If getIsLeaseTerm is
			// also 0, the page is fully locked: all four buttons and the setting icon are
			// disabled, and the occupant row gives way to the no-car tip.
			if ("1".equals(carCard.getCardPropertyCode())) {
				unenableBtn(subletBtn);
				unenableBtn(shareBtn);
				if (carCard.getIsLeaseTerm() == 0) {
					ivSublet.setVisibility(View.INVISIBLE);
					ivShare.setVisibility(View.INVISIBLE);
					unenableBtn(renewBtn);
					unenableBtn(shareBtn);
					unenableBtn(subletBtn);
					unenableBtn(recodeBtn);
					carSetting.setEnabled(false);
					occupyLayout.setVisibility(View.GONE);
					cardStatusTv.setVisibility(View.VISIBLE);
					cardStatusTv.setText(carBean.getNoCarTips());
				}
			}
		}
		carTypeTv.setText(carCard.getCardTypeName() + "\n" + carCard.getHouseNumber());
		// The enabled state is captured here because the alarm branches below swap the renew
		// background to the alarm drawable. They then set the enabled state again from this value,
		// so a button disabled earlier stays disabled.
		boolean renewAllowed = renewBtn.isEnabled();
		if ("8".equals(carCard.getCardTypeCode())) {// 储值卡
			if (carCard.getIsAlarm() == 1) {
				// The balance is divided by 100 and formatted to two decimals, so a balance of
				// 12345 is shown as 123.45. Under an alarm, the amount is shown in red.
				carDateTv.setText(Html.fromHtml("剩余余额 <font size='28' color='red'>￥" + MoneyFormatUtil.format2Bit(carCard.getBalance() / 100D)
						+ "</font>"));
				renewBtn.setBackgroundResource(R.drawable.alarm_renew_circle_new);
				// For a stored-value card with an alarm, renew is disabled for an owner whose card
				// is assigned, regardless of renewAllowed.
				if (carCard.getIsOwner() == 1 && carCard.getIsAssigned() == 1) {
					renewBtn.setEnabled(false);
				} else {
					renewBtn.setEnabled(renewAllowed);
				}
			} else {
				carDateTv.setText("剩余余额 ￥" + MoneyFormatUtil.format2Bit(carCard.getBalance() / 100D));
			}
		} else {
			if (carCard.getIsAlarm() == 1) {
				// With an alarm, a positive day count is highlighted inside the sentence; for
				// example, 3 gives "车卡3天过期". Zero or negative days show only the highlighted
				// expired text.
				String tips = "车卡<font size='28' color='#FF986D'>" + carCard.getExpireDays() + "</font>天过期";
				carDateTv
						.setText(Html.fromHtml(carCard.getExpireDays() <= 0 ? "<font size='28' color='#FF986D'>已过期</font>" : tips));
				renewBtn.setEnabled(renewAllowed);
				renewBtn.setBackgroundResource(R.drawable.alarm_renew_circle_new);
			} else {
				carDateTv.setText("有效期至" + DateUtils.yyyymmdd(carCard.getExpireTime()));
			}
		}
		// Card types 32 and 64 allow only recode. This block runs last, so it overrides every
		// earlier decision, including forcing recode back on after the locked-sublet case turned
		// it off. Type 16 only loses renew.
		if ("32".equals(carCard.getCardTypeCode()) || "64".equals(carCard.getCardTypeCode())) {
			unenableBtn(renewBtn);
			unenableBtn(shareBtn);
			unenableBtn(subletBtn);
			recodeBtn.setEnabled(true);
			recodeBtn.setBackgroundResource(R.drawable.new_car_card_btn_nor_bg_new);
			ivShare.setVisibility(View.GONE);
			ivSublet.setVisibility(View.GONE);
		} else if ("16".equals(carCard.getCardTypeCode())) {
			unenableBtn(renewBtn);
		}

		// Listeners are attached after all enabling decisions. A disabled button does not fire its
		// listener, so onClick only sees taps on enabled buttons.
		renewBtn.setOnClickListener(this);
		shareBtn.setOnClickListener(this);
		subletBtn.setOnClickListener(this);
		recodeBtn.setOnClickListener(this);
		carSetting.setOnClickListener(this);
		return mView;
	}

	/**
	 * Disables a button and gives it the grey text and disabled background. createView's baseline
	 * block is the only place that reverses this.
	 */
	private void unenableBtn(final Button btn) {
		btn.setEnabled(false);
		btn.setTextColor(Color.parseColor("#999999"));
		btn.setBackgroundResource(R.drawable.new_car_card_btn_disable_bg);
	}

	private void setupOccupyView(final OccupantCar occupantCar, OccupyCardCarView carOne, final CarCard carBean) {
		// A null occupant car leaves the slot exactly as inflated, even though createView has
		// already made it visible.
		if (occupantCar == null) {
			return;
		}
		carOne.setCarNumberText(occupantCar.getPlatNumber());

		// Only the user's own car shows the switch; other cars keep its space as INVISIBLE.
		if (occupantCar.getIsMyCar() == 1) {
			carOne.setCardSwithcVisibilty(View.VISIBLE);
		} else {
			carOne.setCardSwithcVisibilty(View.INVISIBLE);
		}
		// Only an isLocked value of 1 calls setCardSwitchOpen; any other value calls
		// setCardSwitchOff.
		if (occupantCar.getIsLocked() == 1) {// 闭牌
			carOne.setCardSwitchOpen();
		} else {
			carOne.setCardSwitchOff();
		}
		// The switch passes the OccupantCar itself to the listener rather than the card. If no
		// listener is set, the tap does nothing.
		carOne.setSwitchBtnOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mNewCarCardListener != null) {
					mNewCarCardListener.onCardSwitchClick(occupantCar);
				}
			}
		});
	}

	public void setCarCards(List<CarCard> carCards) {
		// Only the reference is replaced. Pages change after notifyDataSetChanged, which rebuilds
		// them all because of POSITION_NONE.
		this.carCards = carCards;
	}

	public void setSysType(int sysType) {
		this.sysType = sysType;
	}

	@Override
	public void onClick(View v) {
		// Every view wired to this handler has a CarCard tag set in createView, so the cast holds.
		// The view id decides which callback runs. If no listener is registered, each branch
		// ignores the tap.
		CarCard car = (CarCard) v.getTag();
		int id = v.getId();
		if (id == R.id.new_car_card_car_renew) {// 续期
			if (mNewCarCardListener != null) {
				mNewCarCardListener.onRenewClick(car);
			}
		} else if (id == R.id.new_car_card_car_share) {// 分享
			if (mNewCarCardListener != null) {
				mNewCarCardListener.onShareClick(car);
			}
		} else if (id == R.id.new_car_card_car_sublet) {// 转租
			if (mNewCarCardListener != null) {
				mNewCarCardListener.onSubletClick(car);
			}
		} else if (id == R.id.new_car_card_car_recode) {// 挂失
			if (mNewCarCardListener != null) {
				mNewCarCardListener.onRecodeClick(car);
			}
		} else if (id == R.id.new_car_card_car_setting) {// 车位设置
			if (mNewCarCardListener != null) {
				mNewCarCardListener.onSettingClick(car);
			}
		} else if (id == R.id.new_car_card_item_get) {// 进入领卡
			if (mNewCarCardListener != null) {
				mNewCarCardListener.onGetNewCardClick(car);
			}
		}
	}

	public NewCarCardListener getmNewCarCardListener() {
		return mNewCarCardListener;
	}

	public void setmNewCarCardListener(NewCarCardListener mNewCarCardListener) {
		this.mNewCarCardListener = mNewCarCardListener;
	}
}
