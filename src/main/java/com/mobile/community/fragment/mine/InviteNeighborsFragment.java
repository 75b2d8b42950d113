/*
 * Shows the user's invite code with a QR code for a share page, and lets the user share it or open
 * the invite history. createView builds shareUrl from the app_url resource. onActivityCreated then
 * appends the logged-in user's invite code and renders the result into the qrcode bitmap. onClick
 * hands that bitmap and URL to postShare, and onDestroy recycles the bitmap. When an
 * InviteNeighborInfoRes arrives, onResponseSuccess replaces the code text and redraws the QR from
 * the server's value once the image view has a measured size.
 */
package com.mobile.community.fragment.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.activity.mine.HappyBeanActivity;
import com.mobile.community.activity.mine.InviteNeighborsHistoryActivity;
import com.mobile.community.bean.UserInfo;
import com.mobile.community.bean.activity.InviteNeighborInfoRes;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.AppVariantUtils;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.QRCodeUtils;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.HashMap;

/**
 * 邻里召集令详情
 */
public class InviteNeighborsFragment extends BaseNewFragment implements View.OnClickListener {

    /**
     * Shows the qrcode bitmap; its measured width sets the size of the QR built from a server
     * response.
     */
    private ImageView mCodeIcon;
    private Button mShareBtn;
    /**
     * Lets the pre-draw listener rebuild the QR only on the first pass; it is never reset, so
     * listeners added by later responses skip the rebuild.
     */
    private boolean hasMeasured;
    private TextView mCode,bag_help;
    /**
     * Invite code taken from the user info or the server response; it stays null if neither has
     * supplied one.
     */
    private String invateCode;
    /**
     * Set in createView and completed with the invite code in onActivityCreated, so createView
     * must run first.
     */
    private String shareUrl;

    public static InviteNeighborsFragment newInstance(){
        return new InviteNeighborsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    }

	/**
	 * The bitmap currently on screen; onClick shares it and onDestroy recycles it.
	 */
	private Bitmap qrcode;

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(true);

    	// The resource must contain a '/', otherwise lastIndexOf returns -1 and substring throws.
    	String weburl = getActivity().getResources().getString(R.string.app_url);
        // Drops everything from the last '/' on and turns only the first "api" into "www".
        weburl = weburl.substring(0,weburl.lastIndexOf("/")).replaceFirst("api", "www");

    	// AppVariantUtils picks one of two h5 paths; both end in '#', so the invite code appended
    	// later lands after the fragment marker.
    	shareUrl = weburl+AppVariantUtils.getFitString("/h5/base/qmfq.html?prom_id=1#", "/h5/base/ysh.html?prom_id=1#");
        // Only the first "https" is rewritten, so the URL is encoded with an http scheme.
        shareUrl = shareUrl.replaceFirst("https", "http");
    	LogUtils.d("shareUrl "+shareUrl);
        mContentView = inflater.inflate(R.layout.invite_neighbors_fragment, null, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHeadView();
        setInitializeView();
        
        //修改二维码内容
        UserInfo userInfo=CommunityApplication.getUserInfo();
        // Without a user, the QR encodes the URL with no code and the code text keeps its layout
        // default.
        if(userInfo!=null){
        	invateCode=userInfo.getInviteCode();
        	mCode.setText(invateCode);
        	shareUrl+=invateCode;
        }
        // Both sides are 231dp converted to pixels for this screen, so the bitmap is square.
        qrcode = QRCodeUtils.generateQRCode(shareUrl, DisplayUtil.dip2px(getActivity(), 231),DisplayUtil.dip2px(getActivity(), 231), 2);
        mCodeIcon.setImageBitmap(qrcode);
    }

    private void setDataRequest() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", "1");
        YJLGsonRequest<InviteNeighborInfoRes> gsonRequest = new YJLGsonRequest<>("base.buildqr.getQrCode",params , InviteNeighborInfoRes.class, this);
        addYJLGsonRequest2DefaultQueue(gsonRequest);
        startDefaultQueueRequests(true);
    }


    @Override
    public void onResponseSuccess(Object response, boolean isCacheData, Object tag, Object reqid) {
        super.onResponseSuccess(response, isCacheData, tag, reqid);
        //邻里召集令详情 
        if(response instanceof InviteNeighborInfoRes){
        	InviteNeighborInfoRes res=(InviteNeighborInfoRes)response;
        	final String qrcodeValue=res.getQrcode();
        	invateCode=res.getInvateCode();
        	mCode.setText(invateCode);
        	// At this point the image view may not be measured yet, so building the QR is put off
        	// until the first pre-draw, when real sizes are known.
        	mCodeIcon.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (!hasMeasured) {
                        int measuredWidth  = mCodeIcon.getMeasuredWidth();
                        int measuredHeight = mCodeIcon.getMeasuredWidth();
                        //生成二维码图片 
                        qrcode = QRCodeUtils.generateQRCode(qrcodeValue, measuredWidth, measuredHeight);
                        mCodeIcon.setImageBitmap(qrcode);
                        hasMeasured = true;
                    }
                    // Returning true lets the current frame draw.
                    return true;
                }
            });
        	return;
        }
    }

    @Override
    public void onResponseCodeFailure(int reqCode, String resultCode,
            String resultMsg, Object tag, Object reqid) {
        super.onResponseCodeFailure(reqCode, resultCode, resultMsg, tag, reqid);
    }

    @Override
    public void onResponseFailure(VolleyError volleyError, Object tag, Object reqid) {
        super.onResponseFailure(volleyError, tag, reqid);
    }

    @Override
    public void onDestroy() {
        // The isRecycled check avoids recycling twice, and clearing the field stops a recycled
        // bitmap from being shared.
        if (null != qrcode && !qrcode.isRecycled()) {
            qrcode.recycle();
            qrcode = null;
        }
        super.onDestroy();
    }

    /**
     * 初始化view
     */
    private void setInitializeView() {
        mCodeIcon = (ImageView) mContentView.findViewById(R.id.code_icon);
        mShareBtn = (Button) mContentView.findViewById(R.id.share_btn);
        mCode = (TextView) mContentView.findViewById(R.id.code);
        mShareBtn.setOnClickListener(this);
        
        // The clickable text is appended after whatever text the layout already gives this view.
        bag_help = (TextView)mContentView.findViewById(R.id.bag_help);
        
        SpannableString ss=new SpannableString("查看小金库");
        // The span covers the whole appended text, from 0 to its length.
        ss.setSpan(new MyClickSpan("http://www.baidu.com/"), 0, "查看小金库".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        bag_help.append(ss);
        // Without LinkMovementMethod, taps never reach the span's onClick.
        bag_help.setMovementMethod(LinkMovementMethod.getInstance());
        
    }
    /**
     * 初始化titlehead
     */
    private void setHeadView() {
        mHeadLayout.setTitleLineBackgroudResource(R.color.title_background);
        mHeadLayout.setLeftImageResource(R.drawable.arrow_left_white);
        mHeadLayout.setTitleTextColorByRes(R.color.white);
        mHeadLayout.setTitleText(R.string.invite_neighbors);
        mHeadLayout.setHeadBackgroundResource(R.color.title_background);
        mHeadLayout.setRightImageResource(R.drawable.history_icon_title);
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {

			@Override
			public void onBackClickListener() {
				getActivity().finish();
			}

			@Override
			public void onRightClickListener() {
				Intent intent = new Intent(getActivity(), InviteNeighborsHistoryActivity.class);
				getActivity().startActivity(intent);
			}
		});
    }
    
	/**
	 * Draws its text red and fake-bold with no underline, and forwards taps with its stored string
	 * to processHyperLinkClick.
	 */
	private class MyClickSpan extends ClickableSpan{
		String text;

		public MyClickSpan(String text) {
			super();
			this.text = text;
		}
		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(Color.RED);
			ds.setUnderlineText(false);
			ds.setFakeBoldText(true);
		}

		@Override
		public void onClick(View widget) {
			processHyperLinkClick(text);
		}
		
	}
	
	/**
	 * Opens HappyBeanActivity.
	 */
	private void processHyperLinkClick(String string) {
		startActivity(new Intent(getActivity(),HappyBeanActivity.class));
	}
	

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.share_btn:
            // AppVariantUtils chooses between the two app-name string resources.
            String appName=AppVariantUtils.getFitStringFromRes(R.string.ygj_app_name, R.string.ysh_app_name);
            
            String shareTitle="我在用"+appName;
            String shareContent="业主专属，一键投票，服务评分；邻里畅聊，小区生活，有趣有爱；生鲜速递，鲜活食材，闪电到家。";
            StringBuilder sb=new StringBuilder();
            sb.append(appName).append("邀你注册,远亲不如近邻，住户权益一起享，下载地址：http://dwz.cn/2gmerm，");
            // If no code was ever set, string concatenation writes "null" here.
            sb.append("我的邀请码："+invateCode);
            // Shares the current QR bitmap and the shareUrl completed in onActivityCreated.
            postShare(shareTitle, shareContent, sb.toString(),this.qrcode,shareUrl);
            
            break;

        default:
            break;
        }
    }

}
