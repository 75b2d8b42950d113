/*
 * Hosts the payment fragment for both the ARouter path and direct Intents. The extra keys declared
 * here form the contract between callers and PaymentV5Fragment, because onCreate hands the
 * launching Intent's extras to it as arguments. getStartActivityIntent builders send the amount,
 * app id, random code, payee, callback and order numbers. getStartActivityIntentByOrderNo builders
 * also send body, subject and businessType. These builders only return the Intent, leaving the
 * launch to the caller. start() launches at once with just the order number, amount, businessType
 * and fast-fee flag.
 */
package com.mobile.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalvono.base.R;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.fragment.payment.PaymentV5Fragment;
import com.mobile.community.utils.AndroidUtils;
import com.mobile.community.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/baseLib/aggregate_clearance_payment")
public class PaymentV5Activity extends BaseFragmentActivity {

    /**
     * Assigned only in onCreate. A recreated activity builds a fresh instance rather than reusing
     * this reference.
     */
    private PaymentV5Fragment mPaymentV5Fragment = null;
    /**参数：总金额*/
    public static final String TOTALMONEY_EXTRA_STRING = "totalMoney";

    /**参数：appId*/
    public static final String APPID_EXTRA_STRING = "appId";
    /**
     * 参数：随机码
     */
    public static final String RANDOMCODE_EXTRA_STRING = "randomCode";

    /**
     * 参数：收款人getuid
     */
    public static final String BENEFICIARYUID_EXTRA_STRING = "beneficiaryUid";

    /**
     * 参数：回调URL
     */
    public static final String CALLBACKURL_EXTRA_STRING = "callBackUrl";

    /**
     * 参数：订单主题
     */
    public static final String SUBJECT_EXTRA_STRING = "subject";

    /**
     * 参数：订单描述
     */
    public static final String BODYSTR_EXTRA_STRING = "bodyStr";

    /**
     * 参数：订单号（要么输入subject和bodyStr，要么输入orderNo）
     */
    public static final String ORDERNO_EXTRA_STRING = "orderNo";
    /**参数：支付订单号*/
    public static final String PAYORDERNO_EXTRA_STRING = "payorderno";//订单Id
    /**
     * None of the builders or start methods here write this key, so within this class it stays
     * absent from the Intent.
     */
    public static final String PAYORDERNO_EXTRA_STRING_H5 = "order";//订单Id
    /**
     * Written as an int, and only by the builders that take is_elshop. The other builders leave it
     * absent rather than zero.
     */
    public static final String PAYORDERNO_IS_ESHOP = "is_eshop";
    /**
     * 参数：disablePayway 禁用支付名单
     */
    public static final String DISABLEPAYWAY_EXTRA_STRING = "disablePayway";
    /**
     * 收款方类型
     */
    public static final String BUSINESS_TYPE = "businessType";
    /**
     * Written as a boolean, and only by start(). The four-argument start sends false.
     */
    public static final String IS_FAST_FEE = "is_fast_fee";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.user_login_cencer_layout);

        mPaymentV5Fragment = PaymentV5Fragment.newInstance();
        mPaymentV5Fragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.user_cencer_login_fragment, mPaymentV5Fragment).commit();

    }



    /**
     * Delegates with payorderno set to null. The PAYORDERNO key is still put, holding a null
     * String, instead of being left out.
     */
    public static Intent getStartActivityIntent(Context context, Long totalMoney, String appId, String randomCode,
                                                String beneficiaryUid, String callBackUrl,String orderNo, String disablePayway) {

        return getStartActivityIntent(context, totalMoney, appId, randomCode,
                beneficiaryUid, callBackUrl, orderNo, disablePayway, null);

    }

    /**
     * Puts eight extras: totalMoney, appId, randomCode, beneficiaryUid, callBackUrl, orderNo,
     * disablePayway and payorderno. subject, bodyStr, businessType and is_eshop stay absent.
     * totalMoney is a Long object, so it is stored through the Serializable overload of putExtra,
     * and a null amount is accepted.
     */
    public static Intent getStartActivityIntent(Context context, Long totalMoney, String appId, String randomCode,
                                                String beneficiaryUid, String callBackUrl,String orderNo, String disablePayway, String payorderno){

        Intent intent = new Intent(context, PaymentV5Activity.class);
        intent.putExtra(TOTALMONEY_EXTRA_STRING, totalMoney);
        intent.putExtra(APPID_EXTRA_STRING, appId);
        intent.putExtra(RANDOMCODE_EXTRA_STRING, randomCode);
        intent.putExtra(BENEFICIARYUID_EXTRA_STRING, beneficiaryUid);
        intent.putExtra(CALLBACKURL_EXTRA_STRING, callBackUrl);

        intent.putExtra(ORDERNO_EXTRA_STRING, orderNo);
        intent.putExtra(DISABLEPAYWAY_EXTRA_STRING, disablePayway);
        intent.putExtra(PAYORDERNO_EXTRA_STRING, payorderno);
        return intent;
    }
    /**内容相同，多传一个是否为e店铺的标记*/
    public static Intent getStartActivityIntent(Context context, Long totalMoney, String appId, String randomCode,
                                                String beneficiaryUid, String callBackUrl,String orderNo, String disablePayway,
                                                String payorderno , int is_elshop){

        // Repeats the eight puts of the builder above instead of delegating to it, then adds
        // is_eshop. An extra added to one of these two builders must also be added to the other.
        Intent intent = new Intent(context, PaymentV5Activity.class);
        intent.putExtra(TOTALMONEY_EXTRA_STRING, totalMoney);
        intent.putExtra(APPID_EXTRA_STRING, appId);
        intent.putExtra(RANDOMCODE_EXTRA_STRING, randomCode);
        intent.putExtra(BENEFICIARYUID_EXTRA_STRING, beneficiaryUid);
        intent.putExtra(CALLBACKURL_EXTRA_STRING, callBackUrl);
        intent.putExtra(ORDERNO_EXTRA_STRING, orderNo);
        intent.putExtra(DISABLEPAYWAY_EXTRA_STRING, disablePayway);
        intent.putExtra(PAYORDERNO_EXTRA_STRING, payorderno);
        intent.putExtra(PAYORDERNO_IS_ESHOP, is_elshop);
        return intent;
    }

    /**
     * Delegates with payorderno null and businessType fixed at 1. Callers of this short form
     * therefore always send businessType 1 and never send is_eshop.
     */
    public static Intent getStartActivityIntentByOrderNo(Context context, String orderNo, Long totalMoney, String appId,
                                                         String beneficiaryUid, String randomCode, String callBackUrl,
                                                         String bodyStr, String subject, String disablePayway){
        return getStartActivityIntentByOrderNo(context, orderNo, totalMoney, appId, beneficiaryUid, randomCode, callBackUrl, bodyStr, subject, disablePayway, null, 1);
    }

    /**
     * Puts eleven extras, adding bodyStr, subject and businessType. Its parameter order differs
     * from getStartActivityIntent: orderNo comes second, and beneficiaryUid comes before
     * randomCode. Swapped String arguments still compile and end up under the wrong keys.
     */
    public static Intent getStartActivityIntentByOrderNo(Context context, String orderNo, Long totalMoney, String appId,
                                                         String beneficiaryUid, String randomCode, String callBackUrl,
                                                         String bodyStr, String subject, String disablePayway,
                                                         String payorderno, int businessType){

        Intent intent = new Intent(context, PaymentV5Activity.class);
        intent.putExtra(ORDERNO_EXTRA_STRING, orderNo);
        intent.putExtra(APPID_EXTRA_STRING, appId);
        intent.putExtra(TOTALMONEY_EXTRA_STRING, totalMoney);
        intent.putExtra(BODYSTR_EXTRA_STRING, bodyStr);
        intent.putExtra(SUBJECT_EXTRA_STRING, subject);
        intent.putExtra(BENEFICIARYUID_EXTRA_STRING, beneficiaryUid);
        intent.putExtra(RANDOMCODE_EXTRA_STRING, randomCode);
        intent.putExtra(CALLBACKURL_EXTRA_STRING, callBackUrl);
        intent.putExtra(DISABLEPAYWAY_EXTRA_STRING, disablePayway);
        intent.putExtra(PAYORDERNO_EXTRA_STRING, payorderno);
        intent.putExtra(BUSINESS_TYPE, businessType);
        return intent;
    }

    /**
     * Same eleven puts as the builder above, plus is_eshop. The two overloads differ only by the
     * int before businessType: a call ending in two ints resolves here, and a call ending in one
     * int resolves to the eleven-argument form.
     */
    public static Intent getStartActivityIntentByOrderNo(Context context, String orderNo, Long totalMoney, String appId,
                                                         String beneficiaryUid, String randomCode, String callBackUrl,
                                                         String bodyStr, String subject, String disablePayway,
                                                         String payorderno , int is_elshop , int businessType){

        Intent intent = new Intent(context, PaymentV5Activity.class);
        intent.putExtra(ORDERNO_EXTRA_STRING, orderNo);
        intent.putExtra(APPID_EXTRA_STRING, appId);
        intent.putExtra(TOTALMONEY_EXTRA_STRING, totalMoney);
        intent.putExtra(BODYSTR_EXTRA_STRING, bodyStr);
        intent.putExtra(SUBJECT_EXTRA_STRING, subject);
        intent.putExtra(BENEFICIARYUID_EXTRA_STRING, beneficiaryUid);
        intent.putExtra(RANDOMCODE_EXTRA_STRING, randomCode);
        intent.putExtra(CALLBACKURL_EXTRA_STRING, callBackUrl);
        intent.putExtra(DISABLEPAYWAY_EXTRA_STRING, disablePayway);
        intent.putExtra(PAYORDERNO_EXTRA_STRING, payorderno);
        intent.putExtra(PAYORDERNO_IS_ESHOP, is_elshop);
        intent.putExtra(BUSINESS_TYPE, businessType);
        return intent;
    }

    /**
     * Same as the five-argument start, with is_fast_fee false.
     */
    public static void start(Context context, String orderNo, int totalMoney, int businessType) {
        start(context,orderNo,totalMoney,businessType,false);
    }

    /**
     * Launches immediately and writes orderNo under both ORDERNO and PAYORDERNO, so a lookup by
     * either key finds it. For example, start(ctx, "A1", 500, 3) sends orderNo A1, payorderno A1,
     * totalMoney 500, businessType 3 and is_fast_fee false. No FLAG_ACTIVITY_NEW_TASK is set, so
     * context has to be an Activity.
     */
    public static void start(Context context, String orderNo, int totalMoney, int businessType, boolean is_fast_fee) {
        Intent intent = new Intent(context, PaymentV5Activity.class);
        intent.putExtra(ORDERNO_EXTRA_STRING,orderNo);
        intent.putExtra(PAYORDERNO_EXTRA_STRING,orderNo);
        // totalMoney is an int here, while every getStart builder stores a Long under the same
        // key. The reader sees a different type depending on how the screen was launched.
        intent.putExtra(TOTALMONEY_EXTRA_STRING,totalMoney);
        intent.putExtra(BUSINESS_TYPE,businessType);
        intent.putExtra(IS_FAST_FEE,is_fast_fee);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String name = getIntent().getStringExtra("from_bankabc_param");
        String CallbackParam = getIntent().getStringExtra("CallbackParam");
        LogUtils.d("PaymentV5Activity","from_bankabc_param:"+name);
        LogUtils.d("PaymentV5Activity","callbackParam:"+CallbackParam);
        if (TextUtils.isEmpty(name)){
            return;
        }
    }
    /**参数为查询参数集合*/
    private Map<String, String> parseUrl(String url){
        Map<String, String> map = new HashMap<>();
        if(TextUtils.isEmpty(url)){
            return map;
        }else {
            String[] kvs = url.split("&");
            for (String kv : kvs) {
                String[] params = kv.split("=");
                if (params.length > 1) {
                    map.put(params[0], params[1]);
                }
            }
            return map;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
