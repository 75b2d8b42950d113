/*
 * Static factory methods that build the app's custom dialogs; only showOutDateDialog also shows
 * its dialog, and the rest return it for the caller to show. Most of them call createDialog (85%
 * of screen width) or createLandscapeDialog (content width) to inflate a layout into a Dialog with
 * the dialog style. They then look up views by id, fill in text, icons and colours, and attach
 * click listeners. Buttons forward to caller listeners, dismiss the dialog themselves, or both,
 * and the rule differs per method, so check each one before reusing it. Many overloads only pick a
 * default icon or colour and delegate to a fuller variant, while clickable text spans open pages
 * in WebViewActivity.
 */
package com.mobile.community.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.jalvono.library.BaseApplication;
import com.mobile.community.activity.WebViewActivity;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.widgets.ColorSpanTextView;
import com.mobile.community.widgets.dialog.ClickLoadingDialog;

/**
 * 自定义dialog弹出框
 */

public class MyCustomerDialog {

    /**
     * Inflates layout res and makes it the dialog content, with wrap-content height and a width of
     * 85% of the default display. The cast truncates any fraction: a 1079-pixel display gives
     * (int)(1079 * 0.85) = 917 pixels. Every caller relies on dialog.findViewById reaching the
     * layout's views as soon as this returns.
     */
    public static Dialog createDialog(Context context, int res) {
        Dialog dialog = new Dialog(context, R.style.dialog);
        // The display width is read once, at creation, and stored as a fixed pixel value, so an
        // existing dialog keeps that width afterwards.
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = (int) (display.getWidth() * 0.85);
        params.alpha = 1.0f;
        params.dimAmount = 0.6f;
        // With a null parent, the layout root's own layout attributes are not applied, so the
        // width and height set above are what size the content.
        dialog.setContentView(View.inflate(context, res, null), params);
        return dialog;
    }

    /**
     * Same as createDialog, except the width is also WRAP_CONTENT, so the dialog is as wide as its
     * content rather than a share of the screen; the landscape variants below build on this.
     */
    public static Dialog createLandscapeDialog(Context context, int res) {
        Dialog dialog = new Dialog(context, R.style.dialog);
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.alpha = 1.0f;
        params.dimAmount = 0.6f;
        dialog.setContentView(View.inflate(context, res, null), params);
        return dialog;
    }

    /**
     * 带标题，消息，两个点击事件
     *
     * @param context
     * @param title                      标题
     * @param msg                        确定的消息
     * @param okText                     确定的文字
     * @param cancelText                 取消的文字
     * @param negativeOnClickListener    取消按钮的点击事件
     * @param positiveOnClickListener    确认按钮的点击事件
     * @return
     */
    public static Dialog createGreenRightTitleMsgDialog(Context context, String title, String msg,
                                                        String okText, String cancelText, final View.OnClickListener negativeOnClickListener,
                                                        final View.OnClickListener positiveOnClickListener) {
        // Uses blue_right_text_dialog. Neither button dismisses the dialog; each only forwards to
        // its listener, so the caller's listeners must call dismiss themselves.
        final Dialog dialog = createDialog(context, R.layout.blue_right_text_dialog);
        TextView titleText = (TextView) dialog.findViewById(R.id.dialog_title_text);
        TextView msgText = (TextView) dialog.findViewById(R.id.dialog_title_msg_text);
        titleText.setText(title);
        msgText.setText(msg);

        // 确认
        TextView okTextView = (TextView) dialog.findViewById(R.id.dialog_tv_ok);
        okTextView.setText(okText);

        okTextView.setOnClickListener(positiveOnClickListener);

        // The wrapper checks for null at click time, so null is accepted for either listener and
        // the tap then does nothing.
        okTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (positiveOnClickListener != null) {
                    positiveOnClickListener.onClick(v);
                }
            }
        });
        // 取消
        TextView cancleTextView = (TextView) dialog.findViewById(R.id.dialog_tv_cancle);
        cancleTextView.setText(cancelText);
        cancleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (negativeOnClickListener != null) {
                    negativeOnClickListener.onClick(v);
                }
            }
        });
        return dialog;
    }

    /**
     * 标题，分情况变色的两项内容
     *
     * @param context
     * @param title                      标题
     * @param msg1     使用条件的内容
     * @return
     */
    public static Dialog createPointTitleMsgDialog(Context context, String title, String msg1, String msg2) {
        // Shows a title and up to two messages; the OK view only dismisses and gives the caller no
        // callback.
        final Dialog dialog = createDialog(context, R.layout.point_declare_dialog);
        TextView titleText = (TextView) dialog.findViewById(R.id.point_dialog_title_text);
        ColorSpanTextView msgText1 = (ColorSpanTextView) dialog.findViewById(R.id.point_dialog_title_msg_text1);
        ColorSpanTextView msgText2 = (ColorSpanTextView) dialog.findViewById(R.id.point_dialog_title_msg_text2);
        titleText.setText(title);
        // The second message line is made visible only when msg2 is non-empty; otherwise it keeps
        // whatever visibility the layout gives it.
        if(!StringUtils.isEmpty(msg2)){
            msgText2.setVisibility(View.VISIBLE);
        }
        // Each line goes to ColorSpanTextView with its own keyword and the black colour resource;
        // msg2 is passed even when empty.
        String  msg1Keyword = "使用条件", msg2Keyword = "使用数量";
        msgText1.settextValueKeywordColor(msg1, msg1Keyword, R.color.black);
        msgText2.settextValueKeywordColor(msg2, msg2Keyword, R.color.black);
        TextView okTv = (TextView) dialog.findViewById(R.id.point_dialog_tv_ok);
        // 确认
        okTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Builds a dialog with one EditText for a validation code. The OK listener receives the typed
     * text as the clicked view's tag, so it can read it with v.getTag(). Cancel forwards to its
     * listener and then always dismisses.
     */
    public static Dialog createEzEncryptDialog(Context context, String okText, String cancelText, final View.OnClickListener negativeOnClickListener,
                                               final View.OnClickListener positiveOnClickListener) {
        final Dialog dialog = createDialog(context, R.layout.ez_encrypt_dialog);
        final EditText etEncrypt = (EditText) dialog.findViewById(R.id.et_encrypt_validate);
        // 确认
        TextView okTextView = (TextView) dialog.findViewById(R.id.tv_ok);
        okTextView.setText(okText);
        okTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Read at click time, so it holds what was typed just before the tap; toString
                // gives an empty string, not null, for an empty field.
                String validate = etEncrypt.getText().toString();
                if (positiveOnClickListener != null) {
                    // The tag goes on the OK view itself, just before the listener runs, which is
                    // how the code reaches the listener without an extra parameter.
                    v.setTag(validate);
                    positiveOnClickListener.onClick(v);
                }
                // An empty entry keeps the dialog open after the listener has run, so the user can
                // type again. Any non-empty entry closes it, whatever the listener did with it.
                // Example: tapping OK with nothing typed calls the listener with an empty tag and
                // leaves the dialog showing.
                if(!TextUtils.isEmpty(validate)){
                    dialog.dismiss();
                }

            }
        });
        TextView cancleTextView = (TextView) dialog.findViewById(R.id.tv_cancel);
        cancleTextView.setText(cancelText);
        cancleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (negativeOnClickListener != null) {
                    negativeOnClickListener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Two-button dialog on the auth_dialog layout, with the title argument filling the message
     * view. Listeners are attached as given, without wrappers, so nothing closes the dialog unless
     * those listeners do.
     */
    public static Dialog createMsgDialog(Context context, String title, String okText,
                                         String cancelText, View.OnClickListener negativeOnClickListener,
                                         View.OnClickListener positiveOnClickListener) {
        Dialog dialog = createDialog(context, R.layout.auth_dialog);
        TextView msgText = (TextView) dialog.findViewById(R.id.auth_dialog_title_msg_text);
        msgText.setText(title);

        // 确认
        TextView okTextView = (TextView) dialog.findViewById(R.id.auth_tv_ok);
        okTextView.setText(okText);
        okTextView.setOnClickListener(positiveOnClickListener);

        // 取消
        TextView cancleTextView = (TextView) dialog.findViewById(R.id.auth_tv_cancle);
        cancleTextView.setText(cancelText);
        cancleTextView.setOnClickListener(negativeOnClickListener);
        return dialog;
    }

    /**
     * Same wiring as createMsgDialog but built with createLandscapeDialog, so the width follows
     * the content.
     */
    public static Dialog createLandscapeMsgDialog(Context context, String title, String okText,
                                                  String cancelText, View.OnClickListener negativeOnClickListener,
                                                  View.OnClickListener positiveOnClickListener) {
        Dialog dialog = createLandscapeDialog(context, R.layout.auth_dialog);
        TextView msgText = (TextView) dialog.findViewById(R.id.auth_dialog_title_msg_text);
        msgText.setText(title);

        // 确认
        TextView okTextView = (TextView) dialog.findViewById(R.id.auth_tv_ok);
        okTextView.setText(okText);
        okTextView.setOnClickListener(positiveOnClickListener);

        // 取消
        TextView cancleTextView = (TextView) dialog.findViewById(R.id.auth_tv_cancle);
        cancleTextView.setText(cancelText);
        cancleTextView.setOnClickListener(negativeOnClickListener);
        return dialog;
    }

    public static Dialog createGreenMsgDialog(Context context, String title, String okText,
                                              String cancelText, View.OnClickListener positiveOnClickListener,
                                              View.OnClickListener negativeOnClickListener) {
        // Arguments are passed crosswise. okText and positiveOnClickListener land on
        // auth_tv_cancle, and cancelText and negativeOnClickListener land on auth_tv_ok.
        Dialog dialog = MyCustomerDialog.createMsgDialog(context, title, cancelText, okText, positiveOnClickListener,
                negativeOnClickListener);
        // This view is the one now showing okText, so the green colour marks the OK label.
        TextView tv_ok = (TextView) dialog.findViewById(R.id.auth_tv_cancle);
        tv_ok.setTextColor(ContextCompat.getColor(context,R.color.common_green_color));
        return dialog;
    }
    /**
     * Title, message and one button on dialog_upgrade_single_button; message is a CharSequence, so
     * styled spans survive setText. The button never dismisses by itself, and with a null listener
     * none is attached. The dialog then has to be closed another way, for example with the back
     * key, since it keeps the default cancelable setting.
     */
    public static Dialog createTitleMsgDialogSingleButton(Context context, String title, CharSequence message,
                                                          String okText, final View.OnClickListener listener) {
        final Dialog dialog = createDialog(context, R.layout.dialog_upgrade_single_button);
        TextView dialogTitleTv = (TextView) dialog.findViewById(R.id.dialog_title_text);

        dialogTitleTv.setText(title);


        // 消息
        TextView msgTextView = (TextView) dialog.findViewById(R.id.dialog_title_msg_text);

        msgTextView.setText(message);

        // 确认 (主按钮)
        TextView okTextView = (TextView) dialog.findViewById(R.id.tv_ok);
        okTextView.setText(okText);
        if (listener != null) {
            okTextView.setOnClickListener(listener);
        }
        return dialog;
    }

    /**
     * 可修改消息文字颜色、带确定按钮的Dialog
     * @param context           当前上下文
     * @param title             标题
     * @param message           中间文字
     * @param buttonColor       中间文字颜色的资源id
     * @param okText            确认按钮上的文字
     * @param listener          确认按钮点击事件
     * @return
     */
    public static Dialog createTitleMsgDialogSingleButton(Context context, String title, CharSequence message,int buttonColor,
                                                          String okText, final View.OnClickListener listener) {
        // Same as the overload above plus a message colour. buttonColor is a colour resource id
        // resolved here through getColor, so pass an R.color id. The createNormal... overloads
        // below expect an already resolved colour value instead.
        final Dialog dialog = createDialog(context, R.layout.dialog_upgrade_single_button);
        TextView dialogTitleTv = (TextView) dialog.findViewById(R.id.dialog_title_text);

        dialogTitleTv.setText(title);


        // 消息
        TextView msgTextView = (TextView) dialog.findViewById(R.id.dialog_title_msg_text);
        msgTextView.setText(message);
        msgTextView.setTextColor(context.getResources().getColor(buttonColor));

        // 确认 (主按钮)
        TextView okTextView = (TextView) dialog.findViewById(R.id.tv_ok);
        okTextView.setText(okText);
        if (listener != null) {
            okTextView.setOnClickListener(listener);
        }
        return dialog;
    }


    /**
     * 只带消息和一个确认按钮的Dialog
     */
    public static Dialog createTitleMsgDialogSingleButton(Context context,CharSequence message,
                                                          String okText, final View.OnClickListener listener) {
        // Message-only variant on dialog_single_button; no title view is filled, and the button
        // behaves as in the overloads above.
        final Dialog dialog = createDialog(context, R.layout.dialog_single_button);
        // 消息
        TextView msgTextView = (TextView) dialog.findViewById(R.id.dialog_title_msg_text);
        msgTextView.setText(message);
        // 确认 (主按钮)
        TextView okTextView = (TextView) dialog.findViewById(R.id.tv_ok);
        okTextView.setText(okText);
        if (listener != null) {
            okTextView.setOnClickListener(listener);
        }
        return dialog;
    }

    /**
     * 只带消息和一个确认按钮的Dialog
     */
    public static Dialog createTitleDialogSingleButton(Context context,CharSequence message,
                                                       String okText, final View.OnClickListener listener) {
        // Same wiring as the message-only variant but inflates dialog_title_single_button; the
        // message still goes into the dialog_title_msg_text view.
        final Dialog dialog = createDialog(context, R.layout.dialog_title_single_button);
        // 消息
        TextView msgTextView = (TextView) dialog.findViewById(R.id.dialog_title_msg_text);
        msgTextView.setText(message);
        // 确认 (主按钮)
        TextView okTextView = (TextView) dialog.findViewById(R.id.tv_ok);
        okTextView.setText(okText);
        if (listener != null) {
            okTextView.setOnClickListener(listener);
        }
        return dialog;
    }


    /**
     * Title, message and two buttons on dialog_upgrade. OK gets the listener directly and does not
     * dismiss. Cancel never calls a caller listener and closes the dialog only when
     * dismissClickNegbtn is true.
     */
    public static Dialog createTitleMsgDialog(Context context, String title, String msg, String okText,
                                              String cancleText, final Boolean dismissClickNegbtn, final View.OnClickListener listener) {
        final Dialog dialog = createDialog(context, R.layout.dialog_upgrade);
        TextView dialogTitleTv = (TextView) dialog.findViewById(R.id.dialog_title_text);

        dialogTitleTv.setText(title);


        // 消息
        TextView msgTextView = (TextView) dialog.findViewById(R.id.dialog_title_msg_text);

        msgTextView.setText(msg);

        // 确认 (主按钮)
        TextView okTextView = (TextView) dialog.findViewById(R.id.tv_ok);
        okTextView.setText(okText);
        okTextView.setOnClickListener(listener);

        // 取消
        TextView cancelTextView = (TextView) dialog.findViewById(R.id.tv_cancle);
        cancelTextView.setText(cancleText);
        cancelTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // dismissClickNegbtn is a boxed Boolean unboxed here at click time, so a null
                // value throws a NullPointerException on this tap.
                if (dismissClickNegbtn) {
                    dialog.dismiss();
                }
            }
        });
        return dialog;
    }

    /**
     * One listener per button. Neither button dismisses unless its listener does, and a null
     * listener leaves that button doing nothing.
     */
    public static Dialog createTitleMsgDialog(Context context, String title, String msg, String okText,
                                              String cancleText, final View.OnClickListener cancelListener, final View.OnClickListener okListener) {
        final Dialog dialog = createDialog(context, R.layout.dialog_upgrade);
        TextView dialogTitleTv = (TextView) dialog.findViewById(R.id.dialog_title_text);
        dialogTitleTv.setText(title);
        // An empty or null title hides the title view entirely, leaving the message on its own.
        if(TextUtils.isEmpty(title)){
            dialogTitleTv.setVisibility(View.GONE);
        }

        // 消息
        TextView msgTextView = (TextView) dialog.findViewById(R.id.dialog_title_msg_text);

        msgTextView.setText(msg);

        // 确认 (主按钮)
        TextView okTextView = (TextView) dialog.findViewById(R.id.tv_ok);
        okTextView.setText(okText);
        okTextView.setOnClickListener(okListener);

        // 取消
        TextView cancelTextView = (TextView) dialog.findViewById(R.id.tv_cancle);
        cancelTextView.setText(cancleText);
        cancelTextView.setOnClickListener(cancelListener);
        return dialog;
    }

    /**
     * Loading dialog with a message and a frame animation. It does not go through createDialog: it
     * uses the loading_dialog style and lets the content fill the window.
     */
    public static Dialog createLoadingDialog(Context context, String text) {
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_loading_new,
                null);// 得到加载view
        TextView textView = (TextView) v.findViewById(R.id.dialog_loading_text);
        final ImageView iv = (ImageView) v.findViewById(R.id.iv_dialog_loading);

        // 设置提示文字
        textView.setText(text);

        // 创建自定义样式dialog
        Dialog dialog = new Dialog(context, R.style.loading_dialog);
        // The animation starts in onShow, once the window is up, because an AnimationDrawable
        // started before its view is attached may not run. The ImageView background must be an
        // AnimationDrawable or the cast throws ClassCastException.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                AnimationDrawable loadingDrawable= (AnimationDrawable) iv.getBackground();
                loadingDrawable.start();
            }
        });
        // Stops the animation on cancel. The dialog is made non-cancelable below, so the back key
        // does not reach this; it runs only when cancel() is called in code, and a plain dismiss()
        // skips it.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                AnimationDrawable loadingDrawable= (AnimationDrawable) iv.getBackground();
                loadingDrawable.stop();
            }
        });
        // 设置不能被取消
        dialog.setCancelable(false);
        // 设置点击屏幕不让消失
        dialog.setCanceledOnTouchOutside(false);
        // FILL_PARENT has the same value as MATCH_PARENT, so the loading view fills the dialog
        // window in both directions.
        dialog.setContentView(v, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));

        return dialog;
    }

    /**
     * 周边优惠券Dialog
     *
     * @param context
     * @param describe                周边优惠描述
     * @param name                    周边名字
     * @param negativeOnClickListener 电话点击事件
     * @param positiveOnClickListener 关闭按钮点击事件
     * @return
     */
    public static Dialog createPeripheryPreferentialVolumeDialog(Context context, String describe,
                                                                 String name, final View.OnClickListener negativeOnClickListener, final View.OnClickListener positiveOnClickListener) {
        // Coupon dialog: a description, a name, a phone button and a close control. The phone
        // button forwards to negativeOnClickListener and close to positiveOnClickListener. Neither
        // dismisses, so the close listener has to call dismiss itself.
        final Dialog dialog = createDialog(context, R.layout.periphery_referential_volume_dialog);

        TextView prDescribe = (TextView) dialog.findViewById(R.id.pr_dialog_describe);
        TextView prName = (TextView) dialog.findViewById(R.id.pr_dialog_name);
        prDescribe.setText(describe);
        prName.setText(name);

        // 拨打电话按钮
        Button phoneButton = (Button) dialog.findViewById(R.id.pr_dialog_phone);
        phoneButton.setOnClickListener(negativeOnClickListener);

        // Null-checked wrapper: a null listener makes the phone tap do nothing instead of
        // throwing.
        phoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (negativeOnClickListener != null) {
                    negativeOnClickListener.onClick(v);
                }
            }
        });
        //关闭按钮
        TextView prClose = (TextView) dialog.findViewById(R.id.pr_dialog_close);

        prClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positiveOnClickListener != null) {
                    positiveOnClickListener.onClick(v);
                }
            }
        });
        return dialog;
    }

    /**
     * 创建点击加载对话框，隐藏中间按钮和进度条
     * @param context
     * @param title
     * @param content
     * @param positiveText
     * @param negativeText
     * @param neutalText
     * @param negativeListener
     * @param positiveListener
     * @param neutalListener
     * @return
     */
    public static ClickLoadingDialog createClickLoadingDialog(Context context, String title, String content,
                                                              String positiveText, String negativeText, String neutalText,
                                                              View.OnClickListener negativeListener, View.OnClickListener positiveListener,
                                                              View.OnClickListener neutalListener) {
        // ClickLoadingDialog is configured only through its own setters, and each caller listener
        // is handed on only when it is non-null.
        ClickLoadingDialog dialog = new ClickLoadingDialog(context);
        dialog.setTitle(title);
        dialog.setContent(content);
        dialog.setPositiveButtonText(positiveText);
        dialog.setNegativeButtonText(negativeText);
        dialog.setNeutalButtonText(neutalText);
        if (positiveListener != null) {
            dialog.setPositiveButtonClickListener(positiveListener);
        }
        if (negativeListener != null) {
            dialog.setNegativeButtonClickListener(negativeListener);
        }
        if (neutalListener != null) {
            dialog.setNeutralButtonClickListener(neutalListener);
        }
        dialog.hideNeutralButton();
        dialog.hideProgressBar();
        // This dialog-level listener dismisses on negative and neutral clicks but does nothing on
        // positive, so closing after a positive click is left to positiveListener. How it combines
        // with the per-button listeners above is up to ClickLoadingDialog.
        dialog.setOnClickLoadingDialogClickListener(new ClickLoadingDialog.OnClickLoadingDialogClickListener() {
            @Override
            public void onPositiveClick(ClickLoadingDialog dialog, View v) {

            }

            @Override
            public void onNegativeClick(ClickLoadingDialog dialog, View v) {
                dialog.dismiss();
            }

            @Override
            public void onNeutralClick(ClickLoadingDialog dialog, View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * 自定义的对话框-内容加确定、取消两个按钮
     * @param context
     * @param content   dialog的内容
     * @param okText    "确定"
     * @param cancleText    "取消"
     * @param dismissClickNegbtn    Boolean
     * @param positiveOnClickListener   positiveOnClickListener
     * @return
     */
    public static Dialog createGreenButtonDialog(Context context, String content,String okText,
                                                 String cancleText,final Boolean dismissClickNegbtn,final View.OnClickListener positiveOnClickListener) {
        // The positive button runs its optional listener and then always dismisses. The negative
        // button has no caller callback and dismisses only when dismissClickNegbtn is true. That
        // Boolean is unboxed at click time, so null throws when the negative button is tapped.
        final Dialog dialog = createDialog(context,R.layout.dialog_common_green_button);
        TextView dialogContent = (TextView) dialog.findViewById(R.id.dialog_common_textview_content);
        TextView positButton = (TextView) dialog.findViewById(R.id.dialog_common_textview_ok);
        TextView negBitton = (TextView) dialog.findViewById(R.id.dialog_common_textview_cancel);

        dialogContent.setText(content);
        positButton.setText(okText);
        negBitton.setText(cancleText);

        positButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(positiveOnClickListener != null){
                    positiveOnClickListener.onClick(v);
                }
                dialog.dismiss();
            }
        });

        negBitton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dismissClickNegbtn){
                    dialog.dismiss();
                }
            }
        });

        return dialog;
    }

    /**
     * show the dialog whose content opens no link
     * @param context
     * @param content
     * @return
     */
    public static Dialog createSingleGreenButtonDialog(Context context, String content) {
        // Spans the whole content with an empty url, so the span opens nothing and only paints the
        // text gray_drak. content must be non-null, as its length is read here. Example: 12
        // characters of content give a span from 0 to 12.
        return createSingleGreenButtonDialog(context, content, "",0, content.length(), R.color.gray_drak);
    }

    /**
     * click the substring to open the url link
     * @param context
     * @param content
     * @param url
     * @param startIndex
     * @param endIndex
     * @return
     */
    public static Dialog createSingleGreenButtonDialog(Context context, String content, final String url, int startIndex, int endIndex) {
        // Delegates with main_blue as the link colour. startIndex is inclusive and endIndex
        // exclusive, selecting the clickable part of content.
        return createSingleGreenButtonDialog(context, content, url,startIndex, endIndex, R.color.main_blue);
    }
    /**
     *
     * @param mContext
     * @param content
     * @param url
     * @param startIndex
     * @param endIndex
     * @param textColor
     * @return
     */
    public static Dialog createSingleGreenButtonDialog(Context mContext, String content, final String url, int startIndex, int endIndex, final int textColor) {
        // One-button dialog whose text carries a single ClickableSpan; textColor is a colour
        // resource id resolved in updateDrawState. The indices must satisfy 0 <= startIndex <=
        // endIndex <= content.length(), or setSpan throws IndexOutOfBoundsException. Example: 20
        // characters with startIndex 10 and endIndex 14 make characters 10 to 13 clickable.
        final Dialog dialog = createDialog(mContext, R.layout.dialog_common_single_green_button);
        TextView dialogContent = (TextView) dialog.findViewById(R.id.dialog_common_textview_content);
        TextView positButton = (TextView) dialog.findViewById(R.id.dialog_common_textview_ok);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // The superclass first sets the link colour and an underline on the paint; the
                // next two lines override both, giving the chosen colour with no underline.
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(mContext, textColor));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // When url is empty the span opens nothing, which the two-argument overload
                // depends on to get plain coloured text.
                if (!StringUtils.isEmpty(url)) {
                    WebViewActivity.start(mContext,url,"");
                }
            }
        };
        SpannableString spContent =new SpannableString(content);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from widening if text is later inserted at
        // either of its ends.
        spContent.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dialogContent.setText(spContent);
        // Without LinkMovementMethod the TextView would not route taps to the ClickableSpan, and
        // the link would be colour only.
        dialogContent.setMovementMethod(LinkMovementMethod.getInstance());
        // The only button just dismisses; this dialog offers the caller no callback.
        positButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialogContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        return dialog;
    }

    /**
     * Unlike the other methods, this one shows the dialog itself and returns nothing, so the
     * caller keeps no handle to it. The back key and outside taps are disabled, leaving the OK
     * view as the only way to close it. OK runs the optional listener, then dismisses.
     */
    public static void showOutDateDialog(final Context mContext, final View.OnClickListener positiveOnClickListener){
        final Dialog dialog = createDialog(mContext,R.layout.dialog_out_date);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView okTv = (TextView) dialog.findViewById(R.id.dialog_common_textview_ok);
        TextView bTv = (TextView) dialog.findViewById(R.id.tv_b);
        bTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The page address joins the app's H5_URL base with a fixed relative path. It
                // opens in WebViewActivity while this dialog stays open underneath.
                String serviceRul = CommunityApplication.H5_URL + "h5/active-a/54.html";
                WebViewActivity.start(mContext,serviceRul,"");
            }
        });
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(positiveOnClickListener != null){
                    positiveOnClickListener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Consent dialog whose text holds two clickable titles. The back key and outside taps cannot
     * close it. Agree dismisses and then calls onOkClicklistener, and exit dismisses and ends the
     * whole app.
     */
    public static Dialog createProtocolPrivacyDialog(final Context mContext, final View.OnClickListener onOkClicklistener) {
        final Dialog dialog = createDialog(mContext, R.layout.dialog_use_protocol_privacy_policy);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        final TextView contentTv = (TextView) dialog.findViewById(R.id.content_txt);
        contentTv.setMovementMethod(ScrollingMovementMethod.getInstance());
       TextView agreeBtn = (TextView) dialog.findViewById(R.id.agree_btn);
        TextView exitBtn = (TextView) dialog.findViewById(R.id.exit_text);
        //协议
        ClickableSpan userClickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(mContext, R.color.main_blue));
                ds.setUnderlineText(false);
            }
            @Override
            public void onClick(View widget) {
                WebViewActivity.start(mContext,mContext.getString(R.string.app_user_protocal_url),"");
            }
        };
        //隐私政策
        ClickableSpan policyClickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(mContext, R.color.main_blue));
                ds.setUnderlineText(false);
            }
            @Override
            public void onClick(View widget) {
                WebViewActivity.start(mContext,mContext.getString(R.string.app_privacy_policy_url),"");
            }
        };
        // Span positions are found in the text itself. The first 《…》 pair, brackets included,
        // becomes the user agreement link, and the next pair becomes the privacy link. Example:
        // for A《X》B《Y》 the spans run from 1 to 4 and from 5 to 8. A missing 《 gives position -1,
        // which setSpan rejects with an exception.
        String contentStr = mContext.getString(R.string.use_protocol_privacy_policy_content);
        SpannableString spannableStr = new SpannableString(contentStr);
        int userStartIndex = contentStr.indexOf("《");
        int userEndIndex = contentStr.indexOf("》") + 1;
        // Both second searches start just past the first pair's positions, so the same bracket is
        // not matched twice.
        int policyStartIndex = contentStr.indexOf("《",userStartIndex + 1);
        int policyEndIndex = contentStr.indexOf("》",userEndIndex + 1) + 1;
        spannableStr.setSpan(userClickableSpan, userStartIndex, userEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStr.setSpan(policyClickableSpan, policyStartIndex, policyEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentTv.setText(spannableStr);
        // LinkMovementMethod replaces the scrolling method set earlier; it extends
        // ScrollingMovementMethod, so long text still scrolls while taps reach the spans.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        agreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling the listener, so the listener runs with the dialog
                // already closed.
                dialog.dismiss();
                if (onOkClicklistener != null) {
                    onOkClicklistener.onClick(v);
                }
            }
        });
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // exitApp runs first, and then killProcess on this process's own pid ends the
                // process.
                dialog.dismiss();
                // 强制关闭app
                BaseApplication.getInstance().exitApp();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        contentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        return dialog;
    }

    /**
     * Uses the tips icon and head_line_text_color, resolved here to a colour value, because the
     * seven-argument overload applies textColor directly rather than as a resource id.
     */
    public static Dialog createNormalTitleMsgDialogSingleButton(Context mContext, String title, CharSequence message,
                                                            String okText, final View.OnClickListener listener) {
        return createNormalTitleMsgDialogSingleButton(mContext, title, message, R.drawable.tips_icon,
                mContext.getResources().getColor(R.color.head_line_text_color), okText, listener);
    }
    /**
     * textColor here must already be a resolved colour value; only the icon gets a default.
     */
    public static Dialog createNormalTitleMsgDialogSingleButton(Context mContext, String title, CharSequence message,
                                                                int textColor, String okText, final View.OnClickListener listener) {
        return createNormalTitleMsgDialogSingleButton(mContext, title, message, R.drawable.tips_icon, textColor, okText, listener);
    }
    /**
     * Same defaults as the tips variant but with error_icon.
     */
    public static Dialog createErrorTitleMsgDialogSingleButton(Context mContext, String title, CharSequence message,
                                                          String okText, final View.OnClickListener listener) {
        return createNormalTitleMsgDialogSingleButton(mContext, title, message, R.drawable.error_icon,
                mContext.getResources().getColor(R.color.head_line_text_color), okText, listener);
    }
    public static Dialog createErrorTitleMsgDialogSingleButton(Context mContext, String title, CharSequence message,
                                                               int textColor, String okText, final View.OnClickListener listener) {
        return createNormalTitleMsgDialogSingleButton(mContext, title, message, R.drawable.error_icon, textColor, okText, listener);
    }
    /**
     * Same defaults as the tips variant but with success_icon.
     */
    public static Dialog createSuccessTitleMsgDialogSingleButton(Context mContext, String title, CharSequence message,
                                                                 String okText, final View.OnClickListener listener) {
        return createNormalTitleMsgDialogSingleButton(mContext, title, message, R.drawable.success_icon,
                mContext.getResources().getColor(R.color.head_line_text_color), okText, listener);
    }
    public static Dialog createSuccessTitleMsgDialogSingleButton(Context mContext, String title, CharSequence message,
                                                                 int textColor, String okText, final View.OnClickListener listener) {
        return createNormalTitleMsgDialogSingleButton(mContext, title, message,R.drawable.success_icon, textColor, okText, listener);
    }


    /**
     * 提示消息+确定按钮的普通横屏Dialog
     */
    public static Dialog createNormalLandscapeTitleMsgDialogSingleButton(Context mContext, String title, CharSequence message,
                                                                int iconRes,int textColor,
                                                                String okText, final View.OnClickListener listener) {
        // Landscape twin of the seven-argument createNormalTitleMsgDialogSingleButton, with the
        // same layout and wiring but a content-sized width. iconRes is a drawable id; textColor is
        // a colour value passed straight to setTextColor.
        final Dialog dialog = createLandscapeDialog(mContext, R.layout.dialog_single_button_one);
        ImageView iconImg = (ImageView) dialog.findViewById(R.id.tips_icon);
        iconImg.setImageResource(iconRes);
        TextView titleTv = (TextView) dialog.findViewById(R.id.dialog_title_text);
        titleTv.setText(title);
        // 消息
        TextView msgTextView = (TextView) dialog.findViewById(R.id.dialog_title_msg_text);
        msgTextView.setText(message);
        msgTextView.setTextColor(textColor);
        // 确认 (主按钮)
        TextView okTextView = (TextView) dialog.findViewById(R.id.tv_ok);
        okTextView.setText(okText);
        // With a null listener the OK view gets no listener, and nothing here dismisses the
        // dialog.
        if (listener != null) {
            okTextView.setOnClickListener(listener);
        }
        return dialog;
    }


    /**
     * 提示消息+确定按钮的普通Dialog
     */
    public static Dialog createNormalTitleMsgDialogSingleButton(Context mContext, String title, CharSequence message,
                                                                int iconRes,int textColor,
                                                                String okText, final View.OnClickListener listener) {
        // Fullest single-button builder, where the icon and colour overloads above all end. It
        // fills icon, title, coloured message and button text, and the button never dismisses on
        // its own.
        final Dialog dialog = createDialog(mContext, R.layout.dialog_single_button_one);
        ImageView iconImg = (ImageView) dialog.findViewById(R.id.tips_icon);
        iconImg.setImageResource(iconRes);
        TextView titleTv = (TextView) dialog.findViewById(R.id.dialog_title_text);
        titleTv.setText(title);
        // 消息
        TextView msgTextView = (TextView) dialog.findViewById(R.id.dialog_title_msg_text);
        msgTextView.setText(message);
        msgTextView.setTextColor(textColor);
        // 确认 (主按钮)
        TextView okTextView = (TextView) dialog.findViewById(R.id.tv_ok);
        okTextView.setText(okText);
        if (listener != null) {
            okTextView.setOnClickListener(listener);
        }
        return dialog;
    }

    /**
     * 提示消息+确定和取消按钮的普通Dialog
     */
    public static Dialog createNormalTitleMsgDialogDoubleButton(Context mContext, String title, CharSequence message,
                                                                String okText, String cancleText,
                                                                final View.OnClickListener okListener, final View.OnClickListener cancelListener,
                                                                final boolean isDismissNegative, final boolean isDismissPositive) {
        // Defaults to confirm_icon and head_line_text_color resolved to a colour value. Both
        // dismiss flags pass through unchanged, isDismissNegative before isDismissPositive.
        return createNormalTitleMsgDialogDoubleButton(mContext, title, message, R.drawable.confirm_icon,
                mContext.getResources().getColor(R.color.head_line_text_color), okText, cancleText, okListener, cancelListener,
                isDismissNegative, isDismissPositive);
    }

    /**
     * 提示消息+确定和取消按钮的普通Dialog
     */
    public static Dialog createNormalTitleMsgDialogDoubleButton(Context mContext, String title, CharSequence message,
                                                                int textColor,
                                                                String okText, String cancleText,
                                                                final View.OnClickListener okListener, final View.OnClickListener cancelListener,
                                                                final boolean isDismissNegative, final boolean isDismissPositive) {
        // The caller supplies the colour value; the icon stays confirm_icon.
        return createNormalTitleMsgDialogDoubleButton(mContext, title, message, R.drawable.confirm_icon, textColor, okText, cancleText,
                okListener, cancelListener, isDismissNegative, isDismissPositive);
    }
    /**
     * 提示消息+确定和取消按钮的普通横屏Dialog
     */
    public static Dialog createNormalLandscapeTitleMsgDialogDoubleButton(Context mContext, String title, CharSequence message,
                                                                String okText, String cancleText,
                                                                final View.OnClickListener okListener, final View.OnClickListener cancelListener,
                                                                final boolean isDismissNegative, final boolean isDismissPositive) {
        // Landscape counterpart with the same default icon and colour.
        return createNormalLandscapeTitleMsgDialogDoubleButton(mContext, title, message, R.drawable.confirm_icon,
                mContext.getResources().getColor(R.color.head_line_text_color), okText, cancleText, okListener, cancelListener, isDismissNegative,
                isDismissPositive);
    }

    /**
     * 提示消息+确定和取消按钮的普通横屏Dialog
     */
    public static Dialog createNormalLandscapeTitleMsgDialogDoubleButton(Context mContext, String title, CharSequence message,
                                                                int textColor,
                                                                String okText, String cancleText,
                                                                final View.OnClickListener okListener, final View.OnClickListener cancelListener,
                                                                final boolean isDismissNegative, final boolean isDismissPositive) {
        // Landscape counterpart that takes the caller's colour value.
        return createNormalLandscapeTitleMsgDialogDoubleButton(mContext, title, message, R.drawable.confirm_icon, textColor,okText, cancleText,
                okListener, cancelListener, isDismissNegative, isDismissPositive);
    }

    /**
     * 提示消息+确定和取消按钮的普通横屏Dialog
     */
    public static Dialog createNormalLandscapeTitleMsgDialogDoubleButton(Context mContext, String title, CharSequence message,
                                                                int iconRes,int textColor, String okText, String cancleText,
                                                                final View.OnClickListener okListener, final View.OnClickListener cancelListener,
                                                                final boolean isDismissNegative, final boolean isDismissPositive) {
        // Landscape twin of the twelve-argument double-button builder below; it differs only in
        // using createLandscapeDialog.
        final Dialog dialog = createLandscapeDialog(mContext, R.layout.dialog_double_button_one);
        ImageView iconImg = (ImageView) dialog.findViewById(R.id.tips_icon);
        iconImg.setImageResource(iconRes);
        TextView titleTv = (TextView) dialog.findViewById(R.id.dialog_title_text);
        titleTv.setText(title);
        // 消息
        TextView msgTextView = (TextView) dialog.findViewById(R.id.dialog_title_msg_text);
        msgTextView.setText(message);
        msgTextView.setTextColor(textColor);
        TextView okTextView = (TextView) dialog.findViewById(R.id.tv_ok);
        okTextView.setText(okText);
        // A caller listener takes the button over completely. isDismissPositive is then ignored,
        // and the dialog stays open unless that listener dismisses it.
        if (okListener != null) {
            okTextView.setOnClickListener(okListener);
        } else {
            okTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isDismissPositive) {
                        dialog.dismiss();
                    }
                }
            });
        }
        TextView cancleTextView = (TextView) dialog.findViewById(R.id.tv_cancle);
        cancleTextView.setText(cancleText);
        // Same rule for cancel: isDismissNegative matters only when cancelListener is null.
        if (cancelListener != null) {
            cancleTextView.setOnClickListener(cancelListener);
        } else {
            cancleTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isDismissNegative) {
                        dialog.dismiss();
                    }
                }
            });
        }
        return dialog;
    }

    /**
     * 提示消息+确定和取消按钮的普通Dialog
     */
    public static Dialog createNormalTitleMsgDialogDoubleButton(Context mContext, String title, CharSequence message,
                                                                int iconRes,int textColor, String okText, String cancleText,
                                                                final View.OnClickListener okListener, final View.OnClickListener cancelListener,
                                                                final boolean isDismissNegative, final boolean isDismissPositive) {
        // Shared builder for the portrait double-button overloads. Each button gets either the
        // caller's listener or, when that is null, a fallback that dismisses only if its flag is
        // set. Example: a null okListener with isDismissPositive false gives an OK button that
        // does nothing. A null cancelListener with isDismissNegative true gives a cancel button
        // that just closes the dialog.
        final Dialog dialog = createDialog(mContext, R.layout.dialog_double_button_one);
        ImageView iconImg = (ImageView) dialog.findViewById(R.id.tips_icon);
        iconImg.setImageResource(iconRes);
        TextView titleTv = (TextView) dialog.findViewById(R.id.dialog_title_text);
        titleTv.setText(title);
        // 消息
        TextView msgTextView = (TextView) dialog.findViewById(R.id.dialog_title_msg_text);
        msgTextView.setText(message);
        msgTextView.setTextColor(textColor);
        TextView okTextView = (TextView) dialog.findViewById(R.id.tv_ok);
        okTextView.setText(okText);
        if (okListener != null) {
            okTextView.setOnClickListener(okListener);
        } else {
            okTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isDismissPositive) {
                        dialog.dismiss();
                    }
                }
            });
        }
        TextView cancleTextView = (TextView) dialog.findViewById(R.id.tv_cancle);
        cancleTextView.setText(cancleText);
        if (cancelListener != null) {
            cancleTextView.setOnClickListener(cancelListener);
        } else {
            cancleTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isDismissNegative) {
                        dialog.dismiss();
                    }
                }
            });
        }
        return dialog;
    }

}
