/*
 * Shows a full-width popup panel of share targets and sends the configured title, text, link and
 * image to the chosen platform. The constructor's bit mask decides which of the five targets are
 * visible, and each tap on a target calls performShare and then dismisses the popup. performShare
 * first fills an empty title and content from app resources, then builds a web card for QQ and
 * WeChat, an SMS intent for SMS, and a text-plus-image share for Sina. Results from the share SDK
 * come back through one listener, which clears the stored bitmap, shows a toast, dismisses the
 * panel and forwards the outcome to an optional external listener. Callers set the share fields
 * through the setters before a share starts.
 */
package com.mobile.community.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jalvono.base.R;
import com.mobile.community.utils.AppVariantUtils;
import com.mobile.community.utils.BitmapUtils;
import com.mobile.community.utils.ToastUtils;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Custom share Board
 */
public class CustomShareBoard extends PopupWindow implements View.OnClickListener {

    /**
     * Result codes passed to dealShareResult to pick the toast style; FAIL and CANCEL are also
     * forwarded unchanged to ThirdUMShareListener.
     */
    private static final int SUCCESS = 1;
    private static final int FAIL = 0;
    private static final int CANCEL = 2;

    /**
     * Optional receiver of share outcomes; while null, results only produce a toast.
     */
    private ThirdUMShareListener mThirdUMShareListener;

    /**
     * bitmap
     */
    private Bitmap imageBitmap;
    /**
     * phone number
     */
    private String number = null;
    /**
     * 第二个分享的内容
     */
    private String shareSecondContentString;
    /**
     * share content
     */
    private String shareContentString;
    /**
     * share title
     */
    private String shareTitleString;
    /**
     * share image url
     */
    private String shareImageUrl;
    /**
     * share url
     */
    private String shareUrl;
    /**
     * activity
     */
    private Activity mActivity;

    /**
     * 分享面板中显示哪些平台的位标志
     */
    public interface ShareBoardShowType {
        /**
         * Each flag occupies its own bit, so flags can be OR-ed together; e.g. QQ | WX = 2 | 4 = 6
         * shows only the QQ and WeChat entries.
         */
        int SINA = 0x0001 << 0;
        int QQ = 0x0001 << 1;
        int WX = 0x0001 << 2;
        int WXCICLE = 0x0001 << 3;
        int SMS = 0x0001 << 4;
    }


    /**
     * Shows all five targets, because initView widens a type of 0 to every flag.
     */
    public CustomShareBoard(Activity activity) {
        this(activity, 0);
    }

    /**
     * type is a ShareBoardShowType bit mask; the activity is kept because the share SDK, the SMS
     * intents and the resource lookups all need it.
     */
    public CustomShareBoard(Activity activity, int type) {
        super(activity);
        mActivity = activity;
        initView(activity, type);
    }

    private void initView(Context context) {
        initView(context, 0);
    }

    /**
     * Inflates the panel, hides each target whose bit is absent from type, and routes every target
     * and the outer parent view to onClick.
     */
    private void initView(Context context, int type) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_board, null);

        View wechat = view.findViewById(R.id.wechat);
        View wechat_circle = view.findViewById(R.id.wechat_circle);
        View qq = view.findViewById(R.id.qq);
        View sina = view.findViewById(R.id.sina);
        View sms = view.findViewById(R.id.sms);

        if (type == 0) {
            // 0x1F is 1|2|4|8|16, every ShareBoardShowType flag at once, so a type of 0 shows all
            // targets.
            type = 0x00001F;
        }

        // A flag test: with type 6 (QQ|WX), 2 & 6 equals 2, so QQ stays visible, while SINA gives
        // 1 & 6 = 0 and is hidden.
        if ((ShareBoardShowType.QQ & type) == ShareBoardShowType.QQ) {
            qq.setVisibility(View.VISIBLE);
        } else {
            qq.setVisibility(View.GONE);
        }
        if ((ShareBoardShowType.SINA & type) == ShareBoardShowType.SINA) {
            sina.setVisibility(View.VISIBLE);
        } else {
            sina.setVisibility(View.GONE);
        }
        if ((ShareBoardShowType.SMS & type) == ShareBoardShowType.SMS) {
            sms.setVisibility(View.VISIBLE);
        } else {
            sms.setVisibility(View.GONE);
        }
        if ((ShareBoardShowType.WX & type) == ShareBoardShowType.WX) {
            wechat.setVisibility(View.VISIBLE);
        } else {
            wechat.setVisibility(View.GONE);
        }
        if ((ShareBoardShowType.WXCICLE & type) == ShareBoardShowType.WXCICLE) {
            wechat_circle.setVisibility(View.VISIBLE);
        } else {
            wechat_circle.setVisibility(View.GONE);
        }

        // Listeners are set on hidden targets too; a GONE view cannot be tapped, so only visible
        // targets reach onClick.
        wechat.setOnClickListener(this);
        qq.setOnClickListener(this);
        sms.setOnClickListener(this);
        sina.setOnClickListener(this);
        wechat_circle.setOnClickListener(this);

        // A tap on the parent container outside the target buttons only closes the panel.
        view.findViewById(R.id.parent).setOnClickListener(this);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // PopupWindow dismisses on outside touches and the back key only when it has a background;
        // an empty BitmapDrawable provides one without drawing anything.
        setBackgroundDrawable(new BitmapDrawable());
        setTouchable(true);
    }

    @Override
    public void onClick(View v) {
        // Each target dismisses the panel right after starting the share, before the SDK reports a
        // result; dealShareResult dismisses again when the result arrives.
        int id = v.getId();
        if (id == R.id.wechat) {
            performShare(SHARE_MEDIA.WEIXIN);
            dismiss();

        } else if (id == R.id.wechat_circle) {
            performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
            dismiss();

        } else if (id == R.id.qq) {
            performShare(SHARE_MEDIA.QQ);
            dismiss();

        } else if (id == R.id.sina) {
            performShare(SHARE_MEDIA.SINA);
            dismiss();
        } else if (id == R.id.sms) {
            performShare(SHARE_MEDIA.SMS);
            dismiss();
        } else if (id == R.id.parent) {
            dismiss();
        }
    }

    /**
     * Shares directly without the panel; performShare does not depend on the popup being shown.
     */
    public void shareToWechat() {
        performShare(SHARE_MEDIA.WEIXIN);
    }

    public void shareToQQ() {
        performShare(SHARE_MEDIA.QQ);
    }

    /**
     * perform share process
     *
     * @param platform
     */
    public void performShare(SHARE_MEDIA platform) {
        // Must run first so the title and content read below are never empty.
        initShareStringData();
        if (platform == SHARE_MEDIA.QQ) {
            // QQ receives a web card of link, title, thumbnail and description, and reports back
            // through umShareListener.
            UMWeb web = new UMWeb(getShareUrl());
            web.setTitle(getShareTitleString());//标题
            web.setThumb(getShareImage());  //缩略图
            web.setDescription(getShareContentString());//描述
            // Sets the Tencent SDK's permission-granted flag before the QQ share starts.
            Tencent.setIsPermissionGranted(true);
            new ShareAction(mActivity)
                    .setPlatform(SHARE_MEDIA.QQ)
                    .withMedia(web)
                    .setCallback(umShareListener)
                    .share();

        } else if (platform == SHARE_MEDIA.WEIXIN) {
            UMWeb web = new UMWeb(getShareUrl());
            web.setTitle(getShareTitleString());//标题
            web.setThumb(getShareImage());  //缩略图
            web.setDescription(getShareContentString());//描述
            new ShareAction(mActivity)
                    .setPlatform(SHARE_MEDIA.WEIXIN)
                    .withMedia(web)
                    .setCallback(umShareListener)
                    .share();

        } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            // The Moments card uses the second content as its title when it is non-empty and falls
            // back to the normal title otherwise.
            String title = getShareTitleString(); //title
            title = !TextUtils.isEmpty(getShareSecondContentString()) ? getShareSecondContentString() : title;
            UMWeb web = new UMWeb(getShareUrl());
            web.setTitle(title);//标题
            web.setThumb(getShareImage());  //缩略图
            web.setDescription(getShareContentString());//描述
            new ShareAction(mActivity)
                    .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .withMedia(web)
                    .setCallback(umShareListener)
                    .share();
        } else if (SHARE_MEDIA.SMS == platform) {
            // Without a recipient number the composer is opened with ACTION_VIEW and the mms-sms
            // type, and the user picks the recipient.
            if (TextUtils.isEmpty(number)) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                // The body prefers the second content, then the normal content, and appends the
                // share URL only when the text does not already contain it; e.g. content Hi with
                // URL u gives Hiu, while content that already includes u is sent unchanged.
                if (!TextUtils.isEmpty(getShareSecondContentString())) {
                    if (getShareSecondContentString().contains(getShareUrl())) {
                        i.putExtra("sms_body", getShareSecondContentString());
                    } else {
                        i.putExtra("sms_body", getShareSecondContentString() + getShareUrl());
                    }
                } else if (getShareContentString().contains(getShareUrl())) {
                    i.putExtra("sms_body", getShareContentString());
                } else {
                    i.putExtra("sms_body", getShareContentString() + getShareUrl());
                }
                i.setType("vnd.android-dir/mms-sms");
                mActivity.startActivity(i);
            } else {
                // With a number, ACTION_SENDTO with an smsto: URI addresses that number directly.
                Uri smsToUri = Uri.parse("smsto:" + number);
                Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                if (!TextUtils.isEmpty(getShareSecondContentString())) {
                    if (getShareSecondContentString().contains(getShareUrl())) {
                        intent.putExtra("sms_body", getShareSecondContentString());
                    } else {
                        intent.putExtra("sms_body", getShareSecondContentString() + getShareUrl());
                    }
                } else {
                    // Unlike the no-number path, the fallback body here is the title alone, with
                    // no URL appended.
                    intent.putExtra("sms_body", getShareTitleString());
                }
                mActivity.startActivity(intent);
            }
        } else {
            // Same text choice as the SMS body, but the content is checked for emptiness before
            // the contains test; the text and image always go to Sina, whatever platform value
            // reached this branch.
            String shareString = "";
            if (!TextUtils.isEmpty(getShareSecondContentString())) {
                shareString = getShareSecondContentString().contains(getShareUrl()) ? getShareSecondContentString() : getShareSecondContentString() + getShareUrl();
            } else if (!TextUtils.isEmpty(getShareContentString()) && getShareContentString().contains(getShareUrl())) {
                shareString = getShareContentString();
            } else {
                shareString = getShareContentString() + getShareUrl();
            }
            new ShareAction(mActivity)
                    .setPlatform(SHARE_MEDIA.SINA).withText(shareString).withMedia(getShareImage())
                    .setCallback(umShareListener)
                    .share();
        }
    }

    /**
     * Called with the share URL just before the success toast; empty here, so subclasses can
     * override it.
     */
    protected void shareSuccess(String shareUrl) {

    }

    public void setUMThirdShareListener(ThirdUMShareListener l) {
        mThirdUMShareListener = l;
    }

    /**
     * One SDK callback shared by every share that performShare starts.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            shareSuccess(getShareUrl());
            dealShareResult("分享成功", SUCCESS);
            if (null != mThirdUMShareListener) {
                // Success is forwarded with the literal code 1, the same value as SUCCESS.
                mThirdUMShareListener.onShareListener(platform.toString(), 1);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            dealShareResult("分享失败", FAIL);
            if (null != mThirdUMShareListener) {
                mThirdUMShareListener.onShareListener(platform.toString(), FAIL);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            dealShareResult("分享取消", CANCEL);
            if (null != mThirdUMShareListener) {
                mThirdUMShareListener.onShareListener(platform.toString(), CANCEL);
            }
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
    };

    /**
     * Clears the stored bitmap, so a later share without a new setImageBitmap falls back to the
     * image URL or the launcher icon, then picks the toast style by result code and closes the
     * panel.
     */
    private void dealShareResult(String str, int resultCode) {
        imageBitmap = null;
        if (resultCode == FAIL) {
            ToastUtils.showErrorToast(mActivity, str);
        } else if (resultCode == SUCCESS) {
            ToastUtils.showSuccessToast(mActivity, str);
        } else {
            ToastUtils.showShortToast(mActivity, str);
        }
        dismiss();
    }

    /**
     * initialize data
     */
    private void initShareStringData() {
        // Only fills blanks, so values from the setters win; the defaults are the slogan string
        // and the variant-specific app name.
        if (TextUtils.isEmpty(shareContentString)) {
            shareContentString = (String) mActivity.getResources().getText(R.string.app_slogan);
        }
        if (TextUtils.isEmpty(shareTitleString)) {
            shareTitleString = AppVariantUtils.getFitStringFromRes(R.string.ygj_app_name, R.string.ysh_app_name);
        }
    }


    /**
     * Image priority: the image URL, then the bitmap from setImageBitmap, then the variant's
     * launcher icon passed through BitmapUtils.changeColor. Each call builds a new UMImage.
     */
    private UMImage getShareImage() {
        UMImage image = null;
        if (!TextUtils.isEmpty(shareImageUrl)) { // 优先加载imageUrl
            image = new UMImage(mActivity, shareImageUrl);
        } else if (getImageBitmap() != null) {
            image = new UMImage(mActivity, getImageBitmap());
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(mActivity.getResources(), AppVariantUtils.getFitResId(R.drawable.ic_launcher, R.drawable.ic_launcher_ysh));

            image = new UMImage(mActivity, BitmapUtils.changeColor(bitmap));
        }
        return image;
    }


    public String getShareTitleString() {
        return shareTitleString;
    }

    public void setShareTitleString(String shareTitleString) {
        this.shareTitleString = shareTitleString;
    }

    public String getShareContentString() {
        return shareContentString;
    }

    public void setShareContentString(String shareContentString) {
        this.shareContentString = shareContentString;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public void setImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
    }

    /**
     * Recipient for the SMS share; null or empty opens the composer without one.
     */
    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * Optional alternative text; when non-empty it replaces the content in the SMS and Sina text
     * and the title of the WeChat Moments card.
     */
    public String getShareSecondContentString() {
        return shareSecondContentString;
    }

    public void setShareSecondContentString(String shareSecondContentString) {
        this.shareSecondContentString = shareSecondContentString;
    }

    /**
     * resultCode is 1 on success, FAIL (0) on error and CANCEL (2) on cancel; platform is the
     * string form of the SHARE_MEDIA value.
     */
    public interface ThirdUMShareListener {
        void onShareListener(String platform, int resultCode);
    }
}
