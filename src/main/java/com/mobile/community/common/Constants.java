/*
 * Holds app-wide constants shared across screens: string keys posted as EventBus events, integer
 * request, result and status codes, cache directory names, payment type codes, ad and page tags,
 * and date patterns. EVENT_GOOD_NUM_ICAR, for one, is the event
 * ShoppingCartCommodity.setGoodNumber posts. Strings here are matched by their text, so two
 * constants with the same value cannot be told apart by whoever receives them.
 */
package com.mobile.community.common;

/**
 * Every member is static, so callers read the values without an instance; all fields except id are
 * also final.
 */
public class Constants {

    // 分享描述符
    public static final String SHARE_DESCRIPTOR = "com.umeng.share";

    // 门禁卡公钥
    public static final String DOOR_CARD_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCVuTsWWgGFMKp8PlD2MwQ2IAYoI35OPtyWhyu8WVrxBDdFUMoyeft893VKyTR8LC5OU3r6u1cBLZhFdyOBLvGf907ow6981lQRlE7KsDrOwltkNVg7fdlySeehGYYRaWjgkVxZOlI0RpdnDF3AhplD8x3tCaD0UXiF3qFZwF7JAwIDAQAB";

    /**
     * EventBus delivers events by their class, so every String subscriber receives each of these
     * keys and must compare the text; a new key needs text that no other key here uses.
     */
    public final static String KEY_EVENTBUS_ADD_REPORT_SUCCESS = "eventbus_add_report_success";

    public final static String KEY_EVENTBUS_REVIEW_REPORT_SUCCESS = "eventbus_review_report_success";

    // UI
    public final static int SCAN_CODE = 1;

    public final static int SELECT_COMMUNITY_CODE = 4;

    /**
     * SCAN_CODE, ADDRESS_RESULT and INTERCALATE_PAY_PSW all equal 1, so a single result handler
     * that compares against more than one of them cannot distinguish them.
     */
    public final static int ADDRESS_RESULT = 1;

    //文件的相关
    public static final String IMAGE_CACHE_DIR = "image";// 图片缓存路径

    /**
     * Bare directory names with no separator, so the caller joins them onto a parent path.
     */
    public static final String DATA_CACHE_DIR = "data";// 数据缓存路径

    public static final String BACKUP_FILE_NAME = "nineapps_backup.txt";

    public static final int INTERCALATE_PAY_PSW = 1;//输入支付密码

    /**
     * Key text for the authentication check; RENEW_AUTHENTICATION_SUCCESS and
     * ADD_AUTHENTICATION_SUCCESS are separate strings, so a listener for one does not fire on the
     * others.
     */
    public static final String CHECK_AUTHENTICATION = "check_authentication";

    /**
     * 支付宝支付
     */
    public static final String ALIPAY_PAYTYPE = "ALIAPP";

    /**
     * 微信支付类型 微信APP支付
     */
    public static final String WECHAT_TYPE_APP = "APP";

    /**
     * Together with WECHAT_TYPE_APP these are trade-type strings, a different set from the
     * pay-type codes such as WECHAT_PAYTYPE.
     */
    public static final String WECHAT_TYPE_JSAPI = "JSAPI";

    public static final String WECHAT_TYPE_NATIVE = "NATIVE";

    public static final String WECHAT_PAYTYPE = "WXMIN";

    /**
     * The pay-type strings are text codes; the int constants ALIPAY, WECHAT, UNIONPAY and OTHER
     * use a separate numbering of 101, 102, 202 and 999.
     */
    public static final String UNIONPAY_PAYTYPE = "UNIONPAY";

    public static final String IN_CHANNEL = "YGJAPP";

    public static final String RENEW_AUTHENTICATION_SUCCESS = "renew_authentication_success";

    /**
     * Counterpart of SHARE_DESCRIPTOR; the two differ only in their last segment.
     */
    public static final String DESCRIPTOR = "com.umeng.login";

    public static final String APP_KEY = "YOUR_APP_KEY";

    /**
     * 微信
     **/
    public static final String APP_ID_WECHAT = "YOUR_WECHAT_APP_ID";

    /**
     * This is a second WeChat app id, separate from APP_ID_WECHAT, so each caller has to pick one
     * of the two explicitly.
     */
    public static final String YSH_APP_ID_WECHAT = "YOUR_YSH_WECHAT_APP_ID";

    public static final String APP_SECRET_WECHAT = "YOUR_WECHAT_APP_SECRET";

    /***QQ***/
    public static final String APP_ID_QQ = "YOUR_QQ_APP_ID";
    public static final String APP_SECRET_QQ = "YOUR_QQ_APP_SECRET";

    /**
     * The four ajb keys (sensors, IPC, light, smart lock) hold distinct strings, so they can be
     * used side by side as keys in one bundle or map.
     */
    public static final String KEY_AJB_SENSORS_CODE = "ajb_sensors_code";

    public static final String KEY_AJB_IPC_CODE = "ajb_ipc_code";

    public static final String KEY_AJB_LIGHT_CODE = "ajb_light_code";

    public static final String KEY_AJB_SMARTLOCK_CODE = "ajb_smartlock_code";

    // 周边分类
    public final static String ALLCIRCLES = "all_circles";

    /**
     * Circle category values; the issue filters ALL_ISSUE and IS_ISSUE follow the same
     * plain-string pattern.
     */
    public final static String MYCIRCLE = "my_circle";

    //上传图片广播
    public final static String UPDATE_IMAGE_SET = "data.broadcast.action";

    //更新外卖首页区域优惠券数量
    public static final String UPDATE_PERIPHERY_PREFERENTIAL_VOLUME = "uppv";

    //我的发帖
    public final static String ALL_ISSUE = "all_issue";

    //我的回帖
    public final static String IS_ISSUE = "is_issue";

    public final static String  UPDATE_SHOPPING_CART="shopping_cart";

    //取消订单成功
    public final static String  CANCEL_ORDER="cancel_order_success";
    //退款成功界面更新数据
    public final static String  REFUND_MONEY="refund_money_success";
    /**
     * The order-tab strings TREAT_PAYMENT, CUSTOMER_SERVICE, DISPATCHING, ALL_ORDER and
     * TREAT_EVALUATE each have an int status here except ALL_ORDER.
     */
    public final static String  TREAT_PAYMENT="treat_payment";
    public final static String  CUSTOMER_SERVICE="customer_service";
    //收货成功
    public final static String  RECEIVE_GOOD="receive_good_success";

    //设置互动
    public final static String  GET_SET_ISSUE="get_set_issue";

    //评论成功
    public final static String  COMMENT_SUCEESS="comment_success";

    //返回不同界面
    public final static String  UPDATE_ADDRESS_OTHER_ACTIVITY="other_activity";

    /**
     * Order status ints defined here are 0 for treat payment, 2 for dispatching, 3 for treat
     * evaluate and 4 for customer service; no constant in this class takes the value 1 as a
     * status.
     */
    public final static int DISPATCHING_STATUS=2;

    public final static  String DISPATCHING="dispatching";

    public final static String  ALL_ORDER="all_order";

    public final static String  TREAT_EVALUATE="treat_evaluate";

    public final static int CUSTOMER_SERVICE_STATUS=4;
    public final static int TREAT_PAYMENT_STATUS=0;
    public final static int TREAT_EVALUATE_STATUS=3;

    /**
     * SimpleDateFormat-style patterns: MM is the month and mm the minute, and HH gives a 24-hour
     * clock, so the case of each letter must stay as written.
     */
    public final static String FORMAT_DATE_ONE = "yyyy-MM-dd HH:mm";
    public final static String FORMAT_DATE_TWO = "yyyy-MM-dd";
    /**
     * Activity 页面刷新时延时时间
     */
    public static final int REFRESH_USERINFO_DELAYTIME = 3000;

    /**
     * The account, 400-phone and mobile phone values are keys for storing or passing those values,
     * not the values themselves.
     */
    public static final String ACCOUNT = "account";

    public static final String KEY_400_PHONE = "phone_400";

    /**
     * The page and ad tags below are distinct strings except FATIE and FATIE_AD_TAG, which both
     * hold "YSH_FATIE", so code checking one also matches the other.
     */
    public static final String MOBILEPHONE = "mobile_phone";

    /** 首页 */
    public static final String PAGE_HOME_TAG = "YGJ_2_YSH_SY";

    /** 发帖广告 */
    public static final String FATIE_AD_TAG = "YSH_FATIE";

    /** 物业费广告 */
    public static final String WUYEFEI_AD_TAG = "YSH_WUYEFEI";

    /** 电子门卡广告 */
    public static final String ELEC_DOOR_CARD_AD_TAG = "YSH_2_ELEC_DOOR_CARD";

    /** 电子车卡广告 */
    public static final String ELEC_CAR_CARD_AD_TAG = "YSH_2_ELEC_CAR_CARD";

    /** 我的车辆广告 */
    public static final String WODECHELIANG_AD_TAG = "YSH_WODECHELIANG";

    /** 我的住房广告 */
    public static final String WODEZHUFANG_AD_TAG = "YSH_WODEZHUFANG";

    /** 我的雅豆广告 */
    public static final String WODEYADOU_AD_TAG = "YSH_WODEYADOU";

    /** 我的雅币广告 */
    public static final String WODEYABI_AD_TAG = "YSH_WODEYABI";

    /** 住户认证广告 */
    public static final String ZHUHURENZHENG_AD_TAG = "YSH_ZHUHURENZHENG";

    /** 消息详情广告 */
    public static final String XIAOXIXIANGQING_AD_TAG = "YSH_XIAOXIXIANGQING";

    /** 发现界面 */
    public static final String PAGE_FX_TAG = "YGJ_2_YSH_FX";

    /** 最新版发现界面 */
    public static final String PAGE_FX_NEW_TAG = "YGJ_2_YSH_NEW_FX";

    /** 最新版首页 */
    public static final String PAGE_HOME_V5_TAG = "YGJ_5_YSH_SY";

    /** 最新版我的界面 */
    public static final String PAGE_MINE_V5_TAG = "YGJ_5_YSH_ME";

    /** 最新版管家界面 */
    public static final String PAGE_HOUSEKEEPER_V5_TAG = "YGJ_5_YSH_GJ";

    /** 管家界面 */
    public static final String PAGE_HOUSEKEEPER_TAG = "YGJ_2_YSH_GJ";

    /** 首页-我的 */
    public static final String PAGE_MINE_TAG = "YGJ_2_YSH_ME";

    /** 首页-邻居 */
    public static final String PAGE_NEIBOOR_TAG = "YGJ_2_YSH_JL";

    /** 首页-指南 */
    public static final String PAGE_ZG_TAG = "YGJ_2_YSH_ZG";

    /** 首页-新品换 */
    public static final String PAGE_FRESH_TAG = "YGJ_2_YSH_SX";

    /** 新品换-H5跳转 */
    public static final String PAGE_XPH5_TAG = "YGJ_2_YSH_SX_WEB";

    /** 开机广告*/
    public static final String SPLASH_AD_TAG = "YGJ_2_YSH_START_001";

    /** 首页-随手拍 */
    public static final String FATIE = "YSH_FATIE";

    /** 首页-ICART */
    public static final String NEW_CAR_TAG = "YSH_SY_NEW_CKMK";

    /** 首页-福利卡列表广告 */
    public static final String HOME_CARD_LIST_AD_TAG = "YGJ_YSH_CARD_LIST_AD";

    /**
     * Posted as a plain String like the other event keys, so a subscriber tells it apart only by
     * comparing its text.
     */
    public static final String KEY_EVENTBUS_AUTHED = "eventbus_authed";

    /**报修待处理*/
    public static final String REPORT_TO_DEALING = "report_to_dealing";
    /**报修处理中*/
    public static final String REPORT_DEALING = "report_dealing";
    /**已经处理*/
    public static final String REPORT_DEALED = "report_dealed";
    /**已经评价*/
    public static final String REPORT_REVIEWED = "report_reviewd";
    /**报修全部订单*/
    public static final String REPORT_ALL = "report_all";

    /**消息数量更新的EventBus事件*/
    public static final String EVENT_UPDATE_MSG_COUNT = "event_update_msg_count";
    /**签到状态变化的EventBus事件*/
    public static final String EVENT_SIGN_CHANGE = "event_sign_change";
    /**个人中心配置信息刷新*/
    public static final String EVENT_REFRESH_PERSONAL_CENTER_CONFIG_VIEWS = "event_refresh_personal_center_config_views";

    /**联系管家的EventBus事件*/
    public static final String EVENT_CONTACT_HOUSEKEEPER = "event_contact_housekeeper";

    /**购物车商品数量变化的EventBus事件*/
    public static final String EVENT_GOOD_NUM_ICAR = "event_good_num_icar";

    /**
     * Its text differs from TREAT_PAYMENT, so a check for one never matches a post of the other.
     */
    public static final String TREAT_PAYMENT_SUCESS = "treat_payment_sucess";

    /**
     * The text of this event key ends in "_event", unlike most keys here, so code should reference
     * the constant rather than guess the text.
     */
    public final static  String CONNECTINFO_EVENT="connectinfo_event";

    /**支付宝支付*/
    public static final int ALIPAY = 101;
    /**微信支付*/
    public static final int WECHAT = 102;
    /**银联支付*/
    public static final int UNIONPAY = 202;
    /**其它*/
    public static final int OTHER = 999;

    //刷新数据
    public static final String ADD_AUTHENTICATION_SUCCESS = "add_authentication_success";

    /**
     * Unlike every other field it is not final: any code can reassign it, and the new value is
     * then what every later reader in the process sees.
     */
    public static int id = 1052689;

}
