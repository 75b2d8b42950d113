/*
 * Builds a title bar by inflating a fixed layout into itself, caching its child views and styling
 * them from HeadLayout XML attributes when any are given. Public methods then show, hide, relabel
 * or recolour the title, the left back area, the right area, the search icon and a separate bar of
 * four buttons. Clicks on the title, the left and right areas and the four bar buttons all reach
 * onClick, which picks a registered listener by view id. A left-area click with no listener
 * finishes the host Activity. destroy drops many cached references, after which the null-checked
 * methods do nothing.
 */
package com.mobile.community.widgets;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.weex.widgets.MyBotton;

import java.util.List;

/**
 * The bar is the click listener for every child it registers in init.
 */
@SuppressLint("Recycle")
public class TitleHeadLayout extends RelativeLayout implements View.OnClickListener{
	
	private TextView mTitle; 
	
	private TextView textLeft;
	private LinearLayout btnLeft;
	private ImageView imgLeft;
	private Button leftButton;
	private Button imgRight;
	private LinearLayout btnRightLayout;
	private TextView textRight;

	private View titleLine;
	private Context mContext;
	private View viewParent;
	private View root;
	private boolean isReturnHome = false;
	
	private TextView msgNumberTextView;	//消息数字
	private RelativeLayout numberRoot;
	private ImageView btnSearch;

	/**
	 * The four buttons of the separate bar; each button's click goes to its own single-method
	 * listener type.
	 */
	private MyBotton btnWeexLeftA;
	private MyBotton btnWeexLeftB;
	private MyBotton btnWeexRightA;
	private MyBotton btnWeexRightB;

	private TextView tvWeexTitle;
	private ImageView imgWeexBg;
	private RelativeLayout weexBar;
	
	/**
	 * Without attributes, init leaves every child as the layout defines it.
	 */
	public TitleHeadLayout(Context context) {
		super(context);
		mContext = context;
		init(null);
	}
	
	public TitleHeadLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init(attrs);
	}
	
	public void init(AttributeSet attrs) {
		// With attachToRoot true, inflate adds the layout as children of this view and returns
		// this view. viewParent is therefore the bar itself, and every lookup below searches its
		// own children.
		viewParent = LayoutInflater.from(mContext).inflate(R.layout.fragment_head_layout, this,true);
		root 		 = viewParent.findViewById(R.id.root);
		mTitle 		 = (TextView)viewParent.findViewById(R.id.tv_title);
		mTitle.setOnClickListener(this);
		imgLeft 	 = (ImageView)viewParent.findViewById(R.id.img_left);
		textLeft	= (TextView)viewParent.findViewById(R.id.text_left);
		btnLeft 	 = (LinearLayout)viewParent.findViewById(R.id.btn_left);
		btnLeft.setOnClickListener(this);
		leftButton = (Button)viewParent.findViewById(R.id.button_left);
		leftButton.setOnClickListener(this);
		imgRight 	 = (Button)viewParent.findViewById(R.id.img_right);
		textRight	= (TextView)viewParent.findViewById(R.id.text_right);
		btnRightLayout 	 = (LinearLayout)viewParent.findViewById(R.id.btn_right);
		btnRightLayout.setOnClickListener(this);
		titleLine	= viewParent.findViewById(R.id.title_line);
		msgNumberTextView	= (TextView)viewParent.findViewById(R.id.title_msg_number);
		numberRoot	= (RelativeLayout)viewParent.findViewById(R.id.title_msg_number_root);
		btnSearch 	= (ImageView)viewParent.findViewById(R.id.btn_search);

		// Attributes are applied only on XML inflation; a bar built in code keeps the layout's own
		// text, colours and visibilities.
		if (attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.HeadLayout);
			//background
			Drawable backgroundDrawable = a.getDrawable(R.styleable.HeadLayout_hl_backgroupd);
			if (backgroundDrawable != null) {
				root.setBackgroundDrawable(backgroundDrawable);
			}
			//title
			String title = a.getString(R.styleable.HeadLayout_hl_title);
			if (!TextUtils.isEmpty(title)) {
				mTitle.setText(title);
			}
			// Whenever attributes are present, the title colour is set, falling back to the
			// black_text colour resource if the attribute is absent.
			int titleTextColor = a.getColor(R.styleable.HeadLayout_hl_title_color, getResources().getColor(R.color.black_text));
			mTitle.setTextColor(titleTextColor);
			mTitle.setVisibility(a.getBoolean(R.styleable.HeadLayout_hl_title_visible, true) ? View.VISIBLE : View.GONE);
			//left button
			leftButton.setVisibility(a.getBoolean(R.styleable.HeadLayout_hl_left_visible, false) ? View.VISIBLE : View.GONE);
			//left "返回"
			imgLeft.setVisibility(a.getBoolean(R.styleable.HeadLayout_hl_back_visible, true) ? View.VISIBLE : View.GONE);
			//left button text
			String leftButtonText = a.getString(R.styleable.HeadLayout_hl_left_text);
			if (!TextUtils.isEmpty(leftButtonText)) {
				textLeft.setText(leftButtonText);
			}
			ColorStateList leftTextColor = a.getColorStateList(R.styleable.HeadLayout_hl_left_text_color);
			textLeft.setTextColor(leftTextColor != null ? leftTextColor : getResources().getColorStateList(R.color.title_text_black_selector));
			//left button margin
			int leftMargin = a.getDimensionPixelSize(R.styleable.HeadLayout_hl_left_margin, 0);
			// A margin of 0 is read as "no attribute", so the layout's own margin stays; an
			// explicit 0 in XML has no effect.
			if(leftMargin!=0){
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btnLeft.getLayoutParams();
				params.leftMargin = leftMargin;
				btnLeft.setLayoutParams(params);
			}
			//left button drawable
			Drawable leftDrawable = a.getDrawable(R.styleable.HeadLayout_hl_left_image);
			if(leftDrawable !=null){
				imgLeft.setImageDrawable(leftDrawable);
			}
			//右侧
			//right button text
			String rightButtonText = a.getString(R.styleable.HeadLayout_hl_right_text);
			if (!TextUtils.isEmpty(rightButtonText)) {
				textRight.setText(rightButtonText);
			}
			ColorStateList rightTextColor = a.getColorStateList(R.styleable.HeadLayout_hl_right_text_color);
			textRight.setTextColor(rightTextColor != null ? rightTextColor : getResources().getColorStateList(R.color.title_text_selector));
			//right button margin
			int rightMargin = a.getDimensionPixelSize(R.styleable.HeadLayout_hl_right_margin, 0);
			if(rightMargin!=0){
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btnRightLayout.getLayoutParams();
				params.rightMargin = rightMargin;
				btnRightLayout.setLayoutParams(params);
			}
			//right button drawable
			Drawable rightDrawable = a.getDrawable(R.styleable.HeadLayout_hl_right_image);
			if(rightDrawable !=null){
				// The right control is a Button, so the image is set as its background rather than
				// as an image source.
				imgRight.setBackgroundDrawable(rightDrawable);
			}
			
			// The right area starts hidden unless the attribute says otherwise; the right text and
			// click setters below make it visible again.
			btnRightLayout.setVisibility(a.getBoolean(R.styleable.HeadLayout_hl_right_visible, false) ? View.VISIBLE : View.GONE);
			
			a.recycle();
		}

		//weex buttons
		btnWeexRightA = (MyBotton) viewParent.findViewById(R.id.btn_weex_right_a);
		// The bar buttons are wired whether or not attributes were given, so their listeners also
		// work for a bar built in code.
		btnWeexRightA.setOnClickListener(this);
		btnWeexRightB = (MyBotton) viewParent.findViewById(R.id.btn_weex_right_b);
		btnWeexRightB.setOnClickListener(this);
		btnWeexLeftA = (MyBotton) viewParent.findViewById(R.id.btn_weex_left_a);
		btnWeexLeftA.setOnClickListener(this);
		btnWeexLeftB= (MyBotton) viewParent.findViewById(R.id.btn_weex_left_b);
		btnWeexLeftB.setOnClickListener(this);

		tvWeexTitle = (TextView) viewParent.findViewById(R.id.tv_weex_title);
		imgWeexBg = (ImageView) viewParent.findViewById(R.id.img_weex_bg);

		weexBar = (RelativeLayout) viewParent.findViewById(R.id.weex_bar);
	}

	/**
	 * Returns the right-side container for callers that position views relative to it.
	 */
	public View getRightAnchorView() {
		return btnRightLayout;
	}
	/**
	 * 修改消息数量
	 * @param number
	 */
	public void setMsgNumber(int number) {
		if(msgNumberTextView!=null) {
			// The empty-string concatenation is needed because setText(int) would treat the number
			// as a string resource id.
			msgNumberTextView.setText(number+"");
		}
	}
	/**
	 * 设置消息数字的可见性
	 */
	public void setMsgNumberTextViewVisible(int visible) {
		// Expects a View visibility constant, applied to both the number and its container.
		if(msgNumberTextView!=null)
			msgNumberTextView.setVisibility(visible);
		if(numberRoot!=null) {
			numberRoot.setVisibility(visible);
		}
	}
	/* 
	 * 是否跳转到首页
	 */
	public void setIsReturnHome(boolean isReturnHome){
		this.isReturnHome = isReturnHome;
	}
	

	public void setLeftImageResource(int resid){
		imgLeft.setImageResource(resid);
	}

	public void showLeftButton() {
		leftButton.setVisibility(View.VISIBLE);
	}
	
	public void setTitleLineBackgroudResource(int resid){
		findViewById(R.id.title_line).setBackgroundResource(resid);
	}

	public Button getLeftButton() {
		return leftButton;
	}
	
	public void hideLeftImg() {
		if (imgLeft != null) {
			imgLeft.setVisibility(View.GONE);
		}
	}
	public void setMtitleRightDrawable(int resid) {
		// Puts 3dp between the title text and the drawable, converted to pixels for the current
		// screen.
		mTitle.setCompoundDrawablePadding(DisplayUtil.dip2px(getContext(), 3));
		Drawable drawable = getResources().getDrawable(resid);
		// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
		// minimum size first.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		mTitle.setCompoundDrawables(null, null, drawable, null);
	}
	
	public void hideTitleLine(){
		if (titleLine!=null) {
			titleLine.setVisibility(View.GONE);
		}
	}
	
	public void showTitleLine(){
		if (titleLine!=null) {
			titleLine.setVisibility(View.VISIBLE);
		}
	}
	
	public void setLeftAgainText(String text) {
		// Setting left text also makes it visible.
		if (textLeft != null){
			textLeft.setVisibility(View.VISIBLE);
			textLeft.setText(text);
		}
	}
	
	public void setLeftAgainText(int resId) {
		if (textLeft != null) {
			textLeft.setVisibility(View.VISIBLE);
			textLeft.setText(resId);
		}
	}
	
	
	public void setLeftTextColorByRes(int resId) {
		if(textLeft != null) {
			textLeft.setVisibility(View.VISIBLE);
			textLeft.setTextColor(getResources().getColorStateList(resId));
		}
	}
	
	public Button getRightBtn() {
		return imgRight;
	}

	public void setRightImageResource(int resid){
		imgRight.setBackgroundResource(resid);
		imgRight.setVisibility(View.VISIBLE);
	}

	public void setSearchImageResource(int resid){
		btnSearch.setImageResource(resid);
		btnSearch.setVisibility(View.VISIBLE);
	}

	public void setSearchClickListener(View.OnClickListener onClickListener ){
		// Shows the icon as well as wiring it, so setting a listener is enough to display search.
		if(btnSearch != null) {
			btnSearch.setVisibility(View.VISIBLE);
			btnSearch.setOnClickListener(onClickListener);
		}
	}

	public void hideRightImg() {
		if(imgRight != null) {
			imgRight.setVisibility(View.GONE);
		}
	}
	
	public void hideRighLayout() {
		// INVISIBLE keeps the area's space in the layout, unlike GONE.
		btnRightLayout.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Accepts any View visibility constant, so despite its name it can also show the area.
	 */
	public void hideRighLayout(int visible) {
		btnRightLayout.setVisibility(visible);
	}
	
	public void showRightLayout() {
		btnRightLayout.setVisibility(View.VISIBLE);
	}
	
	public void showRightImg() {
		btnRightLayout.setVisibility(View.VISIBLE);
		if(imgRight != null) {
			imgRight.setVisibility(View.VISIBLE);
		}
	}
	
	public void setRightAgainText(String text) {
		// Shows the right container as well as its text.
		btnRightLayout.setVisibility(View.VISIBLE);
		if (textRight != null){
			textRight.setVisibility(View.VISIBLE);
			textRight.setText(text);
		}
	}
	
	public void setRightAgainText(int resId) {
		btnRightLayout.setVisibility(View.VISIBLE);
		if (textRight != null){
			textRight.setVisibility(View.VISIBLE);
			textRight.setText(resId);
		}
	}
	
	public void setRightAgainTextSize(int size) {
		if (textRight != null) {
			// The size is taken in scaled pixels, the default unit of TextView.setTextSize.
			textRight.setTextSize(size);
		}
	}
	
	/**
	 * color is a packed ARGB value, not a resource id.
	 */
	public void setRightTextColor(int color) {
		if(textRight != null) {
			textRight.setVisibility(View.VISIBLE);
			textRight.setTextColor(color);
		}
	}
	
	public void setRightTextColor(ColorStateList color) {
		if(textRight != null) {
			textRight.setVisibility(View.VISIBLE);
			textRight.setTextColor(color);
		}
	}
	
	public void setRightAgainTextClickListener(View.OnClickListener onclickLisener) {
		btnRightLayout.setVisibility(View.VISIBLE);
		if (textRight != null) {
			textRight.setVisibility(View.VISIBLE);
			// The listener goes on the text view itself, separate from the container click that
			// onClick sends to onRightClickListener.
			textRight.setOnClickListener(onclickLisener);
		}
	}
	
	public void hideTextRight() {
		textRight.setVisibility(View.INVISIBLE);
	}
	
	public void showTextRight() {
		textRight.setVisibility(View.VISIBLE);
	}
	
	public void setTitleTextColorByRes(int resId) {
		if(mTitle != null) {
			// resId names a colour state list resource, so pressed and other states can show
			// different colours.
			mTitle.setTextColor(mContext.getResources().getColorStateList(resId));
		}
	}
	
	public TextView getmTitle() {
		return mTitle;
	}
	
	
	public void setTitleRightImageRes(int resId) {
		if(mTitle != null) {
			Drawable drawable = getResources().getDrawable(resId);
	        /// 这一步必须要做,否则不会显示.
	        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
	        mTitle.setCompoundDrawables(null, null, drawable, null); //设置右图标 
	        //setCompoundDrawables(drawable, right, top, bottom)这四个参数分别设置左(left)、顶(top)、右(right)、底(bottom)的图标
		}
	}
	
	public void setTitleText(int resId) {
		if(mTitle!=null)
			mTitle.setText(resId);
		
	}

	public void setTitleText(String title) {
		if(mTitle!=null)
			mTitle.setText(title);
	}
	
	public void setHeadBackgroundResource(int resId) {
		if(root != null) {
			root.setBackgroundResource(resId);
		}
	}
	
	/**
	 * Callback types that onClick dispatches to; each bar button has its own single-method
	 * interface.
	 */
	public interface OnTitleHeadItemClickListener{
		void onBackClickListener();
		void onRightClickListener();
	}
	
	public interface OnTitleHeadCenterItemClickListener{
		void onTileClickListener();
	}
	public interface OnWeexRightAClickListener{
		void click();
	}
	public interface OnWeexRightBClickListener{
		void click();
	}
	public interface OnWeexLeftAClickListener{
		void click();
	}
	public interface OnWeexLeftBClickListener{
		void click();
	}
	
	/**
	 * One listener covers both side areas; once set, it replaces the default finish on a left
	 * click.
	 */
	OnTitleHeadItemClickListener mTitleClickListener;
	
	public void setOnTitleHeadItemClickListener(OnTitleHeadItemClickListener titleClickListener){
		this.mTitleClickListener = titleClickListener;
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Dispatch is by view id. button_left is registered in init but has no branch here, so its
		// clicks do nothing unless a caller replaces its listener through getLeftButton.
		if (id == R.id.btn_left) {
			if (mTitleClickListener != null) {
				mTitleClickListener.onBackClickListener();
			} else {
				// With no listener, a back click finishes the host only when the context is an
				// Activity; otherwise it does nothing.
				if (mContext instanceof Activity) {
					gotoBack();
				}
			}
		} else if (id == R.id.btn_right) {
			// The right area has no default action; with no listener its click is ignored.
			if (mTitleClickListener != null) {
				mTitleClickListener.onRightClickListener();
			}
		} else if (id == R.id.tv_title) {
			if (mCenterTitleClickListerner != null) {
				mCenterTitleClickListerner.onTileClickListener();
			}
		} else if (id == R.id.btn_weex_left_a) {
			if (onWeexLeftAClickListener != null) {
				onWeexLeftAClickListener.click();
			}
		} else if (id == R.id.btn_weex_left_b) {
			if (onWeexLeftBClickListener != null) {
				onWeexLeftBClickListener.click();
			}
		} else if (id == R.id.btn_weex_right_a) {
			LogUtils.e("robin -btn_weex_right_a---");
			if (onWeexRightAClickListener != null) {
				onWeexRightAClickListener.click();
			}
		} else if (id == R.id.btn_weex_right_b) {
			LogUtils.e("robin -btn_weex_right_b---");
			if (onWeexRightBClickListener != null) {
				onWeexRightBClickListener.click();
			}
		}
	}
	
	/**
	 * Casts the context, so callers must make sure it is an Activity, as onClick checks before
	 * calling.
	 */
	public void gotoBack() {
		((Activity) mContext).finish();
	}
	
	
	OnTitleHeadCenterItemClickListener mCenterTitleClickListerner;
	OnWeexLeftAClickListener onWeexLeftAClickListener;
	OnWeexLeftBClickListener onWeexLeftBClickListener;
	OnWeexRightAClickListener onWeexRightAClickListener;
	OnWeexRightBClickListener onWeexRightBClickListener;

	public void setmCenterTitleClickListerner(OnTitleHeadCenterItemClickListener centerTitleClickListerner) {
		this.mCenterTitleClickListerner = centerTitleClickListerner;
	}
	
	/**
	 * Clears the cached views and the context. titleLine, the left button, the search icon, the
	 * message views, the bar views and all listeners stay referenced.
	 */
	public void destroy() {
		root = null;
		imgLeft = null;
		textLeft = null;
		btnLeft = null;
		mTitle = null;
		viewParent  = null;
		mContext = null;
		imgRight = null;
		textRight = null;
		btnRightLayout = null;
	}

	public void hideLeftButton() {
		leftButton.setVisibility(View.GONE);
	}

	public void setOnWeexRightAClickListener(OnWeexRightAClickListener onWeexRightAClickListener) {
		this.onWeexRightAClickListener = onWeexRightAClickListener;
	}

	public void setOnWeexRightBClickListener(OnWeexRightBClickListener onWeexRightBClickListener) {
		this.onWeexRightBClickListener = onWeexRightBClickListener;
	}

	public void setOnWeexLeftAClickListener(OnWeexLeftAClickListener onWeexLeftAClickListener) {
		this.onWeexLeftAClickListener = onWeexLeftAClickListener;
	}

	public void setOnWeexLeftBClickListener(OnWeexLeftBClickListener onWeexLeftBClickListener) {
		this.onWeexLeftBClickListener = onWeexLeftBClickListener;
	}

	/**
	 * Builds a colour from four floats: red, green and blue in 0 to 255, and alpha as a 0 to 1
	 * fraction. For [255, 128, 0, 0.5], alpha is 0.5 × 255 = 127.5, cast down to 127. The list
	 * needs at least four elements.
	 */
	private int getColor(List<Float> list){
		int r = (int) (float)list.get(0);
		int g = (int)(float)list.get(1);
		int b = (int)(float)list.get(2);
		int a = (int)((float)list.get(3) * 255);
		return Color.argb(a,r,g,b);
	}

	/**
	 * Only shows the bar; nothing in this class hides it again.
	 */
	public void setWeexBarVis(){
		weexBar.setVisibility(VISIBLE);
	}

}
