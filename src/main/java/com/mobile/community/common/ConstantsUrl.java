/*
 * Defines public static final String constants whose values are dotted method identifiers, most
 * with three parts in the form module.service.operation, for example 'property.repair.detail' with
 * module 'property', service 'repair' and operation 'detail'. The class has no methods and no
 * mutable state, so there is no call order or setup to respect. Each field is a compile-time
 * constant, so Java copies its value into every class that reads it, and a changed value only
 * reaches callers that are recompiled. Some values appear under two names, and first segments mix
 * lowercase forms such as 'base' and 'property' with capitalized ones such as 'Business' and
 * 'Linli'.
 */
package com.mobile.community.common;

/**
 * Every field is static, so no instance is needed to read a value; no constructor is declared, so
 * Java supplies a public no-argument one.
 */
public class ConstantsUrl {

    /**
     * First segment 'base'; unlike most later names this one has no METHOD_ prefix, so a search by
     * that prefix alone misses it, as it also misses the UNI_, IOT_, ELEC_INVOICE_, MEMBER_CARD_
     * and METHID_ names.
     */
    public static final String WEEX_CHECK_VERSION = "base.weexVersionService.checkVersion"; // 获取Weex版本号

    /**
     * The four repair entries share the 'property.repair.' prefix and differ only in the last
     * segment (index, detail, submit, review); the UNI_ part of the names does not appear in the
     * values.
     */
    public static final String UNI_REPORT_FOR_REPAIRS_SERVICE_INDEX = "property.repair.index"; // 报修服务首页

    public static final String UNI_REPORT_FOR_REPAIRS_SERVICE_DETAIL = "property.repair.detail"; //报修列表详情

    public static final String UNI_REPORT_FOR_REPAIRS_SERVICE_SUBMIT = "property.repair.submit";//报修提交

    public static final String UNI_REPORT_FOR_REPAIRS_SERVICE_REVIEW = "property.repair.review";//报修评价

    /**
     * Four values begin 'iot.ajbTempPass.' and two begin 'iot.itgQrcode.', and the two groups are
     * interleaved here, so the order follows neither service.
     */
    public static final String IOT_AJBTEMPPASS_CREATETEMPPASS = "iot.ajbTempPass.createTempPass"; //申请开门转发

    public static final String IOT_AJBTEMPPASS_FINDTEMPPASSRECORD = "iot.ajbTempPass.findTempPassRecord"; //获取临时授权记录

    public static final String  IOT_ITGQRCODE_SUBMITAUTHORITY = "iot.itgQrcode.submitAuthority";  // 提交二维码滴滴卡的授权

    public static final String IOT_ITGQRCODE_FINDAUTHORITRYHISLIST = "iot.itgQrcode.findAuthoritryHisList"; //获取用户授权二维码记录列表

    public static final String IOT_AJBTEMPPASS_CANCELORDELETETEMPPASSRECORD = "iot.ajbTempPass.cancelOrDeleteTempPassRecord"; //撤销或者删除临时密码记录

    public static final String IOT_AJBTEMPPASS_FINDTEMPPASSOPENDOORLOGS = "iot.ajbTempPass.findTempPassOpenDoorLogs";  //某条访客密码使用记录

    /**
     * One of three 'eshop.GoodService.' values; the others are 'goods' under METHOD_FRESH_SEARCH
     * and 'goodsDetail' under METHOD_FRESH_COMMODITY_DETAILS.
     */
    public static final String FIND_REBATE_INDEX_URL = "eshop.GoodService.findRebateIndexUrl"; //查询返利地址

    /**
     * Shares the 'base.communityService.' prefix with METHOD_NEIGHBOR_COMMUNITIES near the end of
     * the class.
     */
    public static final String GET_COMMUNITY_BY_ID = "base.communityService.getCommunityById";  //获取小区相关信息

    /**
     * All five ELEC_INVOICE_ values start 'property.receipt.'; the INVOICE word in the names is
     * absent from the values, so search by the value prefix to find every receipt operation.
     */
    public static final String ELEC_INVOICE_TITLELIST = "property.receipt.titleList"; //发票

    public static final String ELEC_INVOICE_QUERY = "property.receipt.query"; //发票

    public static final String ELEC_INVOICE_HISTORY = "property.receipt.history"; //发票

    public static final String ELEC_INVOICE_APPLY = "property.receipt.apply"; //发票

    public static final String ELEC_INVOICE_DELETE = "property.receipt.delete"; //发票

    /**
     * Six values start 'property.intelligoo.': this log, the authority-info query, submit, cancel,
     * address lookup and the list by UID; they are spread over several places rather than kept
     * together.
     */
    public static final String METHOD_RECORD_OPEN_DOOR_LOG = "property.intelligoo.recordOpenDoorLog"; //记录开门日志

    public static final String METHOD_QUERY_AUTHORITYINFO_BYAUTHORITYNO = "property.intelligoo.queryAuthorityInfoByAuthorityNo";       //获得用户详细的蓝牙授权信息

    /**
     * Both METHOD_MANSIONGUARD_ names map to 'property.mansionGuard.', while the similarly worded
     * METHOD_RECORD_OPEN_DOOR_LOG maps to 'property.intelligoo.' instead.
     */
    public static final String METHOD_MANSIONGUARD_USER_CARD_INFO = "property.mansionGuard.queryUserPowerListInfoByMobile";

    /**
     * Ends in 'submitAuthority' like METHOD_SUBMIT_AUTHORITY and IOT_ITGQRCODE_SUBMITAUTHORITY,
     * but the earlier segments differ ('intelligoo' here), so the three are distinct strings.
     */
    public static final String METHOD_BLE_SUBMIT_AUTHORITY = "property.intelligoo.submitAuthority";

    public static final String METHOD_CANCEL_AUTHORITY_BYAUTHORITYNO = "property.intelligoo.cancelAuthorityByAuthorityNo";

    public static final String METHOD_MANSIONGUARD_RECORD_OPEN_DOOR_LOG = "property.mansionGuard.recordOpenDoorLog";

    public static final String METHOD_FIND_USERAUTHORITY_ADDRS = "property.intelligoo.findUserAuthorityAddrs";

    /**
     * The only value under 'property.tips.'.
     */
    public static final String METHOD_TIPS_GET_TIP_BY_CODE_AND_COMMID = "property.tips.getTipByCodeAndCommId";


    /**
     * Same operation wording, queryAuthorityListByUid, as METHOD_AUTHORITY_LIST, which uses
     * 'property.centerguard.' instead; choose by service segment, not by operation name.
     */
    public static final String METHOD_QUERY_AUTHORITYLIST_BYUID = "property.intelligoo.queryAuthorityListByUid";       //获取用户的蓝牙授权列表

    /**
     * The only 'smarthome.account.' value; the other smarthome entries use the deviceQuery,
     * deviceOperation, deviceSet and dectector services.
     */
    public static final String METHOD_GET_YS_ACCESS_TOKEN = "smarthome.account.getToken";      //[萤石]获取AccessToken

    /**
     * Distinct from METHOD_YS_DEVICE_LIST, which uses the same 'smarthome.deviceQuery.' service
     * with the operation 'list'.
     */
    public static final String METHOD_GET_SMART_DEVICE_LIST = "smarthome.deviceQuery.queryDeviceTypeList";     //智能家居列表

    public static final String METHOD_GET_SMART_DEVICE_INFO = "smarthome.deviceQuery.queryDeviceInfoByDeviceSerial";    //智能家居信息查询

    /**
     * Separate from METHOD_YS_ADD_DEVICE ('smarthome.deviceOperation.add') although both use the
     * deviceOperation service.
     */
    public static final String METHOD_ADD_YTDEVICE = "smarthome.deviceOperation.addYtDeviceByDeviceList";    //添加云台设备

    public static final String METHOD_UPDATE_LOCK_BUYTIME = "smarthome.deviceOperation.updateLockBuyTimeByDeviceSerial";    //更新智能门锁有效时间

    public static final String METHOD_YS_SMART_LOCK_AUTH = "smarthome.deviceOperation.smartLockVerify";    //智能门锁录入

    /**
     * Uses the same 'Linli.TalentService.' prefix as the METHOD_TALENT group further down, but
     * sits apart from it.
     */
    public static final String METHOD_DELETE_MY_TALENT = "Linli.TalentService.deleteTalent";

    /**
     * Values beginning 'property.lateFeeService.' run from here through
     * METHOD_LATEFEE_GETSIGNCHECKCODE, except METHOD_FIND_VISITORY_HISTORY, which belongs to
     * 'property.statistics.'.
     */
    public static final String METHOD_LATEFEE_QUICK_PRE_PAY_ORDER = "property.lateFeeService.quickPreJnlPayOrder"; // 快缴账户充值提交

    public static final String METHOD_LATEFEE_QUICKSTATUS = "property.lateFeeService.quickLateFeeStatus";  //查询费用缴纳状态

    public static final String METHOD_LATEFEE_PAY_ORDER = "property.lateFeeService.quickLatefeePayOrder";  //快缴物业费提交

    /**
     * Placed among the late-fee entries but not one of them; its first segment 'property' also
     * differs from the 'account' used by METHOD_STATISTICS_GETRECORD, so the two statistics values
     * are unrelated strings.
     */
    public static final String METHOD_FIND_VISITORY_HISTORY = "property.statistics.findVisitoryHistory";//查询访客历史记录

    public static final String METHOD_LATEFEE_PREHISTORY = "property.lateFeeService.getPreJnlHistory";

    public static final String METHOD_LATEFEE_PRE = "property.lateFeeService.toPreJnl";

    /**
     * The name lacks the LATEFEE part, yet the value is in the 'property.lateFeeService.' group
     * with the operation quickLateFeeList.
     */
    public static final String METHOD_FEES_LIST_NO_CHECK_CODE = "property.lateFeeService.quickLateFeeList";

    public static final String METHOD_LATEFEE_ENTRUSTSIGN = "property.lateFeeService.entrustSign";

    public static final String METHOD_LATEFEE_ENTRUSTSIGNLIST = "property.lateFeeService.entrustSignList";

    /**
     * Holds exactly the same text as METHOD_LATEFEE_GETSIGNCHECKCODE; string literals are
     * interned, so both names give the same String object and compare equal even with ==. Changing
     * one without the other makes them diverge.
     */
    public static final String METHOD_LATEFEE_GET_SIGN_CHECK_CODE = "property.lateFeeService.getSignCheckCode";

    /**
     * The trailing 2 is part of the operation literal 'getSignCheckCode2', so this is a separate
     * string from the unsuffixed entry above.
     */
    public static final String METHOD_LATEFEE_GET_SIGN_CHECK_CODE2 = "property.lateFeeService.getSignCheckCode2";

    public static final String METHOD_LATEFEE_ENTRUST_ORDER = "property.lateFeeService.entrustOrders";

    public static final String METHOD_LATEFEE_ENTRUST_ORDER_DETAIL = "property.lateFeeService.entrustOrderDetail";

    public static final String METHOD_LATEFEE_ORDERDETAILLIST = "property.lateFeeService.orderDetailList";

    /**
     * As with getSignCheckCode2, the 2 sits inside the literal, giving a second value beside
     * 'orderDetailList'.
     */
    public static final String METHOD_LATEFEE_ORDERDETAILLIST2 = "property.lateFeeService.orderDetailList2";

    public static final String METHOD_LATEFEE_FINDBYCARDNO = "property.lateFeeService.findByCardNo";

    /**
     * The operation 'ToPayByBills' starts with a capital letter, unlike every other lateFeeService
     * operation here; String comparison is case-sensitive, so 'ToPayByBills' and 'toPayByBills'
     * are different values.
     */
    public static final String METHOD_LATEFEE_PAYBILL = "property.lateFeeService.ToPayByBills";

    public static final String METHOD_LATEFEE_GETLIST = "property.lateFeeService.getLateFeeList";

    public static final String METHOD_LATEFEE_ADDHOUSE = "property.lateFeeService.addHouses";

    public static final String METHOD_LATEFEE_FEEHISTORY = "property.lateFeeService.getLateFeeHistory";

    public static final String METHOD_LATEFEE_GETSIGNINFO = "property.lateFeeService.getSignInfo";

    /**
     * Same text as METHOD_LATEFEE_GET_SIGN_CHECK_CODE; either name yields
     * 'property.lateFeeService.getSignCheckCode'.
     */
    public static final String METHOD_LATEFEE_GETSIGNCHECKCODE = "property.lateFeeService.getSignCheckCode";

    /**
     * Every METHOD_YS_ name from here through METHOD_YS_SMART_OPEN_LIST maps to a 'smarthome.'
     * value, across the deviceOperation, deviceQuery, deviceSet and dectector services.
     */
    public static final String METHOD_YS_ADD_DEVICE = "smarthome.deviceOperation.add";       //添加智能家居设备请求方法

    public static final String METHOD_YS_DEVICE_LIST = "smarthome.deviceQuery.list";    //查询智能设备列表

    public static final String METHOD_YS_DEVICE_SET_DEFENCE = "smarthome.deviceSet.setDefence";     //设置设备的布防/撤防状态

    /**
     * The service segment is written 'dectector' here and in four later values while the names say
     * DETECTOR, so search the values for 'dectector' to find all five.
     */
    public static final String METHOD_YS_DETECTOR_LIST = "smarthome.dectector.list";    //查询探测器列表

    /**
     * From here the modifiers read 'public final static' instead of 'public static final';
     * modifier order has no effect in Java.
     */
    public final static String METHOD_YS_DELETE_DEVICE = "smarthome.deviceOperation.delete";      //删除设备

    public final static String METHOD_YS_DETECTOR_DELETE = "smarthome.dectector.delete";      //删除探测器

    public final static String METHOD_YS_DETECTOR_MODIFY_NAME = "smarthome.dectector.changeName";      //修改探测器名称

    public final static String METHOD_YS_DETECTOR_SET_STATE = "smarthome.dectector.setStatus";      //设置探测器状态

    public final static String METHOD_YS_CANCEL_ALARM = "smarthome.dectector.cancelAlarm";      //解除探测器告警

    /**
     * The value is 'smarthome.deviceQuery.alarm', on deviceQuery, while METHOD_YS_CANCEL_ALARM is
     * on 'smarthome.dectector.'.
     */
    public final static String METHOD_YS_AlARM_LIST = "smarthome.deviceQuery.alarm";      //告警记录列表

    public final static String METHOD_YS_SET_MODE = "smarthome.deviceSet.setMode";      //设置情景模式

    public final static String METHOD_YS_SMART_USER_LIST = "smarthome.deviceQuery.smartLockUserList"; // 查询已添加用户列表

    public final static String METHOD_YS_SMART_OPEN_LIST = "smarthome.deviceQuery.smartLockOpenList"; // 查询智能门锁-开门列表



    public static final String METHOD_GET_QINIU_TOKEN = "base.QiniuService.getToken"; // 获取七牛云token

    public static final String METHOD_GET_WEATHER_BYJDCLOUD = "base.weatherService.getWeatherByJdcloud";

    /**
     * The five 'base.payUserService.' operations are initPay, setPasswordByCheckCode,
     * sendSetPasswordCheckCode, isSetPassword and setPassword; setPassword and
     * setPasswordByCheckCode are distinct values.
     */
    public static final String METHOD_INIT_PAY = "base.payUserService.initPay";// 注册支付用户

    public static final String METHOD_SET_PAYMENT_PASSWORD_BY_VCODE = "base.payUserService.setPasswordByCheckCode";// 通过验证码设置支付密码

    public static final String METHOD_GET_PAYMENT_PASSWORD_VCODE = "base.payUserService.sendSetPasswordCheckCode";// 获取设置支付密码验证码

    public static final String METHOD_IS_SET_PASSWORD = "base.payUserService.isSetPassword";// 检查是否已设置付费密码

    public static final String METHOD_SET_AND_UPDATE_PAY_PASS = "base.payUserService.setPassword";// 新增,修改 设置,修改密码

    /**
     * Same text as MEMBER_CARD_MORE_CONSUMES further down, so both names resolve to
     * 'Business.SurroundingService.moreCoupons'.
     */
    public static final String METHOD_BUSINESS_PREFERENTIAL_VOLUME_LIST = "Business.SurroundingService.moreCoupons";// 优惠券列表

    /**
     * Four consecutive 'base.msgPush.' values: count, list, receive-status change and delete.
     */
    public static final String METHOD_MSGPUSH_LOADMSGCOUNT = "base.msgPush.loadMsgCount"; // 消息数量

    public static final String METHOD_MSGPUSH_FINDMSGLIST = "base.msgPush.findMsgList"; // 系统消息

    public static final String METHOD_MSGPUSH_ALERTSTATUS = "base.msgPush.alertReceiveStatus"; // 消息通知开关状态变更

    public static final String METHOD_MSGPUSH_DELETEMSG = "base.msgPush.deleteMsg";

    /**
     * 'Business.SurroundingService.' operations are scattered: moreCoupons, share, receiveCoupons,
     * findCouponById, preferentials, pay and myPreferentials, seven distinct ones in all.
     */
    public static final String METHOD_BUSINESS_PREFERENTIAL_VOLUME = "Business.SurroundingService.share";// 优惠券分享

    public static final String METHOD_REPORT_LOADREPORT = "property.reportService.loadReport";

    public static final String METHOD_BUSINESS_PREFERENTIAL_RECEI_VECOUPONS = "Business.SurroundingService.receiveCoupons";

    public static final String METHOD_COUPONS_FIND_COUPON_BY_ID = "Business.SurroundingService.findCouponById"; // 优惠券详情

    /**
     * Lacks the METHOD_ prefix but belongs with the 'eshop.OrderService.' values such as
     * METHOD_MY_ORDER ('orders') and METHOD_CREATE_ORDER ('completeOrder').
     */
    public static final String QUERY_PAY_ORDER_INFO = "eshop.OrderService.queryPayOrderInfo";

    public static final String METHOD_PREFERENTIALS = "Business.SurroundingService.preferentials";

    public static final String METHOD_MY_ORDER = "eshop.OrderService.orders";

    /**
     * Four different strings in this class end in '.pay': this 'Business.SurroundingService.pay',
     * 'Business.PayService.pay' under METHOD_SURROUNDING_PAY, and 'base.paymentService.pay' and
     * 'base.payService.pay' under the ORDER_AGILE names.
     */
    public static final String METHOD_PAY_ORDER = "Business.SurroundingService.pay";

    /**
     * METHOD_PREFERENTIAL_VOLUME uses the same 'eshop.CouponsService.' with 'findCoupons', while
     * METHOD_COUPONS_GETUSERCOUPONS goes to 'base.coupons.' instead.
     */
    public static final String METHOD_COUPONS_COUPONS = "eshop.CouponsService.getCoupons";// 优惠券列表

    /**
     * 'property.carcard.' holds this list plus the lock and unlock entries further down;
     * METHOD_CAR_EDIT and METHOD_CAR_QUERY use 'property.car.' instead.
     */
    public static final String METHOD_CAR_CARD = "property.carcard.getCarCards";

    public static final String METHOD_COUPONS_GETUSERCOUPONS = "base.coupons.getUserCoupons";

    /**
     * Six METHOD_SUYVEY_ names, including ADVERTISEMENTS placed after an unrelated gift-package
     * entry, all resolve to 'property.question.'.
     */
    public static final String METHOD_SUYVEY_LIST = "property.question.findQuestions";

    public static final String METHOD_SUYVEY_DETAIL = "property.question.findDetail";

    public static final String METHOD_SUYVEY_REPLY = "property.question.reply";

    public static final String METHOD_SUYVEY_FIND_REPLY = "property.question.findReply";

    public static final String METHOD_SUYVEY_VOTE = "property.question.vote";

    public static final String METHOD_GPGIFPKGSERVICE_GETUSERGIFTPKG = "base.gpGiftpkgService.getUserGiftPkg";

    public static final String METHOD_SUYVEY_ADVERTISEMENTS = "property.question.advertisements";

    /**
     * One of ten 'property.residentService.' values; the others are METHOD_RESIDENTSERVICE_FIND
     * and the block of eight at the end of the class.
     */
    public static final String METHOD_RESIDENTSERVICE_CERTIFICATION = "property.residentService.certification";

    /**
     * The six METHOD_VOTEINFO_ names map to 'property.stewardVoteInfoService.'; 'query' and
     * 'queryCandidate', and 'doVote' and 'doComment', are separate operations.
     */
    public static final String METHOD_VOTEINFO_LOADVOTEINFO = "property.stewardVoteInfoService.loadVoteInfo";

    public static final String METHOD_VOTEINFO_QUERYCANDIDATE = "property.stewardVoteInfoService.queryCandidate";

    public static final String METHOD_VOTEINFO_DOVOTE = "property.stewardVoteInfoService.doVote";

    public static final String METHOD_VOTEINFO_QUERYCOMMENT = "property.stewardVoteInfoService.queryComment";

    public static final String METHOD_VOTEINFO_DOCOMMENT = "property.stewardVoteInfoService.doComment";

    public static final String METHOD_VOTEINFO_QUERY = "property.stewardVoteInfoService.query";

    /**
     * 'eshop.reviveAddressService.' is a different string from 'Linli.reciveAddressService.' used
     * by METHID_SELLER_STORE_SAVE_REVICER_ADDRESS; the two belong to different modules.
     */
    public static final String METHOD_ADDRESSES = "eshop.reviveAddressService.addresses";

    public static final String METHOD_ADD_ADDRESSES = "eshop.reviveAddressService.addAddressNew";

    public static final String METHOD_DELETE_ADDRESSES = "eshop.reviveAddressService.removeAddress";

    public static final String METHOD_ADD_REVIEW = "eshop.GoodsReviewService.addReview";

    /**
     * The name says GETPHONE, but the value's operation is the plain 'get' on
     * 'base.appDictConfig.'.
     */
    public static final String METHOD_APPCONFIG_GETPHONE = "base.appDictConfig.get";

    public static final String METHOD_INTEGRALSERVICE_GETDATA = "base.integralService.getData";

    /**
     * The three customer-service names map to 'base.customerservice.' with modifyCustomer,
     * sendModifyMobileCheckCode and modifyNickName; two names spell CUSTOMERSERVICEE and one
     * CUSTOMERSERVICE, so a search by one prefix misses the other.
     */
    public static final String METHOD_CUSTOMERSERVICEE_MODIFYCUSTOMER = "base.customerservice.modifyCustomer";

    public static final String METHOD_AREA_PHONE_CODE = "base.countryService.findAllAndGroup"; // 获取国家区号

    /**
     * Six 'property.reportService.' values in all: loadReport above, and query, queryComment,
     * queryLike, doComment and doLike here.
     */
    public static final String METHOD_REPORT_QUERYCOMMENT = "property.reportService.queryComment";

    public static final String METHOD_REPORT_QUERY = "property.reportService.query";

    public static final String METHOD_REPORT_QUERYLIKE = "property.reportService.queryLike";

    public static final String METHOD_REPORT_DOCOMMENT = "property.reportService.doComment";

    public static final String METHOD_REPORT_DOLIKE = "property.reportService.doLike";

    public static final String METHOD_CUSTOMERSERVICEE_MODIFYMOBILE = "base.customerservice.sendModifyMobileCheckCode";

    public static final String METHOD_CUSTOMERSERVICE_MODIFYNAME = "base.customerservice.modifyNickName";

    public static final String METHOD_BULLETIN_GETDATADETAIL = "property.bulletin.findBulletin";

    /**
     * METHOD_SUBMIT_AUTHORITY, METHOD_AUTHORITY_LIST, METHOD_AUTHORITY_COMPANY and
     * METHOD_VISIT_INFO are the four 'property.centerguard.' values, interleaved with Business
     * seller entries.
     */
    public static final String METHOD_SUBMIT_AUTHORITY = "property.centerguard.submitAuthority";

    public static final String METHOD_SURROUNDING_LIKE = "Business.SellerService.like";

    public static final String METHOD_AUTHORITY_LIST = "property.centerguard.queryAuthorityListByUid";

    /**
     * The service is 'NSellerService', a separate string from the 'Business.SellerService.' used
     * by the METHOD_SURROUNDING_ names.
     */
    public static final String METHOD_SELLER_INFO = "Business.NSellerService.getSellerInfo";

    public static final String METHOD_AUTHORITY_COMPANY = "property.centerguard.queryAuthorityCompanyInfoByUid";

    public static final String METHOD_VISIT_INFO = "property.centerguard.queryVisitInfoByAuthorityNo";

    /**
     * Two 'base.balanceService.' values, findAccount and getData; the names spell BLANCESERVICE,
     * so search by value to find both.
     */
    public static final String METHOD_BLANCESERVICE_FINDACCOUNT = "base.balanceService.findAccount";

    /**
     * 'complaintAdvice' and 'complaintAdviceReply' are different service segments: the reply save
     * uses the latter, while this saveData, getData, getDataByCommunityId and findReplys use the
     * former.
     */
    public static final String METHOD_COMPLAINTADVICE_SAVEDATA = "property.complaintAdvice.saveData";

    public static final String METHOD_COMPLAINTADVICE_SAVEDATAREPLY = "property.complaintAdviceReply.saveData";

    public static final String METHOD_BLANCESERVICE_GETDATA = "base.balanceService.getData";

    public static final String METHOD_COMMENT_STATISTICS = "eshop.GoodsReviewService.staticsReviews";

    public static final String METHOD_PORTRAITSERVICE_RANDOMPORTRAITS = "base.portraitservice.randomPortraits";

    public static final String METHOD_NOTICE_QUERY = "property.manageNoticeService.query";

    public static final String METHOD_NOTICE_QUERYDETAIL = "property.manageNoticeService.loadNotice";

    public static final String METHOD_COMPLAINTADVICE_GETDATA = "property.complaintAdvice.getData";

    /**
     * Four 'property.suggestionService.' values (save, suggestions, detail, getTypes), unrelated
     * to the complaintAdvice group despite the COMPLAIN_ prefix in their names.
     */
    public static final String METHOD_COMPLAIN_SUGGEST_SAVE = "property.suggestionService.save";

    public static final String METHOD_COMPLAIN_SUGGEST_List = "property.suggestionService.suggestions";

    public static final String METHOD_COMPLAIN_SUGGEST_DETAIL = "property.suggestionService.detail";

    public static final String METHOD_COMPLAIN_SUGGEST_TYPE = "property.suggestionService.getTypes";

    public static final String METHOD_CERTIFOCATION_BYUNION = "base.certification.certificationByUnion";

    /**
     * Three 'base.crdTakeGoodsService.' values: card check, exchange and the take-goods record.
     */
    public static final String METHOD_CRDTAKE_CHECKCARDINFO = "base.crdTakeGoodsService.checkCardInfo";

    public static final String METHOD_CRDTAKE_EXCHANGE = "base.crdTakeGoodsService.exchange";

    public static final String METHOD_CRDTAKE_TAKEGOODSRECORD = "base.crdTakeGoodsService.takeGoodsRecord";

    public static final String METHOD_COMPLAINTADVICE_GETDATABYCOMMUNITYID = "property.complaintAdvice.getDataByCommunityId";

    /**
     * Shares 'property.bulletin.' with METHOD_BULLETIN_GETDATADETAIL, whose operation is
     * 'findBulletin', not a name containing 'detail'.
     */
    public static final String METHOD_BULLETIN_GETDATA = "property.bulletin.getData";

    /**
     * 'eshop.indexService.' has 'filter' here and 'index' under METHOD_FRESH_HOME.
     */
    public static final String METHOD_FRESH_SCREEN = "eshop.indexService.filter";

    public static final String METHOD_FRESH_SEARCH = "eshop.GoodService.goods";

    public static final String METHOD_FRESH_COMMODITY_DETAILS = "eshop.GoodService.goodsDetail";

    /**
     * METHID_SELLER_STORE_ names span five Linli services: sellerStoreService, goodsService,
     * orderService, reviewService and reciveAddressService.
     */
    public static final String METHID_SELLER_STORE_LIST = "Linli.sellerStoreService.index";

    public static final String METHID_SELLER_STORE_STORE_DETAIL = "Linli.sellerStoreService.storeDetail";

    public static final String METHID_SELLER_STORE_ADD_STORE = "Linli.sellerStoreService.addStore";

    public static final String METHID_SELLER_STORE_MY_STORE_DETAIL = "Linli.sellerStoreService.mystoreDetail";

    /**
     * 'Linli.goodsService' (lowercase g, plural) is a different string from 'eshop.GoodService';
     * this entry's operation is markGoods.
     */
    public static final String METHID_SELLER_STORE_LIKE_GOODS = "Linli.goodsService.markGoods";

    public static final String METHID_SELLER_STORE_BUY_HISTORY = "Linli.orderService.orderRecord";

    /**
     * The QR entry uses 'property.visitorOr.', while the other three visitor names use
     * 'property.visitorAuth.'.
     */
    public static final String METHOD_VISITOR_GETQR = "property.visitorOr.getVisitorQr";

    public static final String METHOD_VISITOR_GETAUTHDETAIL = "property.visitorAuth.getVisitorAuth";

    /**
     * The name says GETVISITORAUTH, but the value's operation is 'createVisitorAuth'; the
     * 'getVisitorAuth' operation is held by METHOD_VISITOR_GETAUTHDETAIL.
     */
    public static final String METHOD_VISITOR_GETVISITORAUTH = "property.visitorAuth.createVisitorAuth";

    public static final String METHOD_VISITOR_QUERYAUTHHISTORY = "property.visitorAuth.queryVisitorAuth";

    /**
     * The 'Linli.ChamberService.' values are split: this detail entry here, and send, voteRes,
     * chambers, report and like further down.
     */
    public static final String METHOD_ISSUES_DETAILS = "Linli.ChamberService.chamberDetail";

    public static final String METHID_SELLER_STORE_EXIST_MYSTORE = "Linli.sellerStoreService.isExistMyStore";

    public static final String METHOD_BUILDQR_GETQR = "base.buildqr.getQrCode";

    public static final String METHOD_COMPLAINTADVICE_FINDDETAIL = "property.complaintAdvice.findReplys";

    /**
     * 'property.stewardMessageBoardService.' has 'query' here and 'doMessage' under
     * METHOD_STAFFFMESSAGEBOARD_DOCOMMENT, so that name's DOCOMMENT does not match its operation.
     */
    public static final String METHOD_STAFFFMESSAGEBOARD_QUERY = "property.stewardMessageBoardService.query";

    /**
     * Seven METHOD_STAFFFHOMEPAGE_ names use 'property.stewardStaffHomepageService.'; GROUPQUERY
     * holds the operation 'groupIndex', not a query name.
     */
    public static final String METHOD_STAFFFHOMEPAGE_QUERYLIKE = "property.stewardStaffHomepageService.queryLike";

    public static final String METHOD_STAFFFHOMEPAGE_QUERY = "property.stewardStaffHomepageService.query";

    public static final String METHOD_STAFFFHOMEPAGE_GROUPQUERY = "property.stewardStaffHomepageService.groupIndex";

    public static final String METHOD_STAFFFHOMEPAGE_LOADHOMEPAGE = "property.stewardStaffHomepageService.loadHomepage";

    public static final String METHOD_STAFFFHOMEPAGE_QUERYCOMMENT = "property.stewardStaffHomepageService.queryComment";

    public static final String METHID_SELLER_STORE_DELETE_GOODS = "Linli.goodsService.delGoods";

    public static final String METHID_SELLER_STORE_ADD_GOODS = "Linli.goodsService.addGoods";

    public static final String METHOD_FRESH_HOME = "eshop.indexService.index";

    public static final String METHOD_FRESH_COMMODITY_DETAILS_COMMENT = "eshop.GoodsReviewService.goodsReviews";

    public static final String METHOD_STAFFFHOMEPAGE_DOCOMMENT = "property.stewardStaffHomepageService.doComment";

    /**
     * First segment 'account', shared only with METHOD_ACCOUNT_MODIFYPASSWORD.
     */
    public static final String METHOD_STATISTICS_GETRECORD = "account.statistics.getVisitorRecord";

    public static final String METHOD_HOMEVIEW_QUERY = "property.homeviewTitleService.query";

    public static final String METHOD_STAFFFHOMEPAGE_DOLIKE = "property.stewardStaffHomepageService.doLike";

    public static final String METHID_SELLER_STORE_CREATE_ORDER = "Linli.orderService.createOrder";

    /**
     * Six METHID_ names map to 'Linli.buCriChatRoomService.'; FLOOR_GROUP_CHAT holds
     * 'getChatContent' and ROOM_HOUSE_HOLD holds 'roomDetail', so those names don't echo their
     * operations.
     */
    public static final String METHID_SEND_CHAT_CONTENT = "Linli.buCriChatRoomService.sendChatContent";

    public static final String METHID_FLOOR_GROUP_CHAT = "Linli.buCriChatRoomService.getChatContent";

    public static final String METHID_INDEX_BARRAGE = "Linli.buCriChatRoomService.indexBarrage";

    public static final String METHID_INDEX_BUILDING_INFO = "Linli.buCriChatRoomService.indexBuildingInfo";

    public static final String METHID_INDEX_GO_SHARE = "Linli.buCriChatRoomService.goShare";

    public static final String METHID_ROOM_HOUSE_HOLD = "Linli.buCriChatRoomService.roomDetail";

    public static final String METHID_SELLER_STORE_DISPOSE_ORDER = "Linli.orderService.disposeOrder";

    public static final String METHOD_STAFFFMESSAGEBOARD_DOCOMMENT = "property.stewardMessageBoardService.doMessage";

    /**
     * Two 'property.stewardSupportService.' values: 'query' and 'doSupport'.
     */
    public static final String METHOD_STEWARDSUPPORT_QUERY = "property.stewardSupportService.query";

    public static final String METHOD_STEWARDSUPPORT_DO = "property.stewardSupportService.doSupport";

    /**
     * The name says FINDROOMBYHOUSEAUTH but the operation is 'getUserCertificationInfo' on
     * 'property.serviceApply.'; the other serviceApply values are getRequsetList,
     * createRequsetBill and findByUid.
     */
    public static final String METHOD_SERVICEAPPLY_FINDROOMBYHOUSEAUTH = "property.serviceApply.getUserCertificationInfo";

    public static final String METHOD_ACCOUNT_MODIFYPASSWORD = "account.password.modifyPassword";

    public static final String METHID_SELLER_STORE_REVIEW_LIST = "Linli.reviewService.reviews";

    public static final String METHID_SELLER_STORE_SEND_REVIEW = "Linli.reviewService.sendReview";

    /**
     * Seven 'property.majordomoQuestion.' values are interleaved with recruitment, life and
     * liveroom entries; 'newMessages' and 'newMessagesCount' are separate operations.
     */
    public static final String METHOD_BIG_HOURSEKEEPER_NEWMESSAGE = "property.majordomoQuestion.newMessages";

    public static final String METHOD_BIG_HOURSEKEEPER_FINDQUESTIONS = "property.majordomoQuestion.findQuestions";

    /**
     * 'property.recruitmentService.' has 'signup' here and 'query' under METHOD_RECRUITMENT_QUERY.
     */
    public static final String METHOD_RECRUITMENT_SIGNUP = "property.recruitmentService.signup";

    /**
     * The only four-part value: 'life.yalife.mine.indexPage' has an extra segment, so splitting it
     * on dots gives four pieces instead of three.
     */
    public static final String METHOD_LIEFMINE_INDEXPAGE = "life.yalife.mine.indexPage";

    public static final String METHOD_LIVEROOMNEWS_QUERY = "property.liveroomNewsService.query";

    public static final String METHOD_BIG_HOURSEKEEPER_DELETE_QUESTION = "property.majordomoQuestion.delete";

    public static final String METHOD_BIG_HOURSEKEEPER_CLEAN_NEW_MESSAGE = "property.majordomoQuestion.cleanNewMessages";

    public static final String METHOD_BIG_HOURSEKEEPER_REPLY = "property.majordomoQuestion.reply";

    public static final String METHOD_BIG_HOURSEKEEPER_SAVE = "property.majordomoQuestion.save";

    public static final String METHOD_BIG_HOURSEKEEPER_NEWMESSAGECOUNT = "property.majordomoQuestion.newMessagesCount";

    /**
     * These two use 'property.majordomoStaff.' rather than majordomoQuestion.
     */
    public static final String METHOD_BIG_HOURSEKEEPER_FINDBYCOMMUNITYID = "property.majordomoStaff.findByCommunityId";

    public static final String METHOD_BIG_HOURSEKEEPER_DO_LIKE = "property.majordomoStaff.doLike";

    public static final String METHID_SELLER_STORE_ADD_GOODS_DETAIL = "Linli.goodsService.addGoodsDetail";

    /**
     * 'reciveAddressService' here is not the same string as 'reviveAddressService' in the eshop
     * address entries.
     */
    public static final String METHID_SELLER_STORE_SAVE_REVICER_ADDRESS = "Linli.reciveAddressService.saveRevicerAddress";

    /**
     * These two 'life.orders.' values and the indexPage value are the only ones starting 'life'.
     */
    public static final String METHOD_LIFE_QUERYORDERBYNO = "life.orders.queryOrderByOrderNo";

    public static final String METHOD_LIFE_QUERYORDERS = "life.orders.queryOrders";

    /**
     * The three 'eshop.ShopcarService.' operations are addToShopcar, goodsInCar and removeGoods.
     */
    public static final String METHOD_ADD_SHOPPING_DATA = "eshop.ShopcarService.addToShopcar";

    /**
     * Two 'property.editfamily.' values: find by account id and edit a family member.
     */
    public static final String METHOD_EDITFAMILY_FIND = "property.editfamily.findFamilyByAccountId";

    public static final String METHOD_EDITFAMILY_EDIT = "property.editfamily.editFamilyMember";

    public static final String METHOD_GOODS_IN_CAR = "eshop.ShopcarService.goodsInCar";

    public static final String METHOD_DELETE_SGOPPING_CART = "eshop.ShopcarService.removeGoods";

    /**
     * 'completeOrder' and 'completeOrderNew' are distinct operations;
     * 'Linli.orderService.createOrder' and 'Business.MscTradeServer.createOrder' are two further
     * order-creation values under other names.
     */
    public static final String METHOD_CREATE_ORDER = "eshop.OrderService.completeOrder";

    public static final String METHOD_CREATE_ORDER_NEW = "eshop.OrderService.completeOrderNew";

    public static final String METHOD_CANCEL_ORDER = "eshop.OrderService.cancelOrder";

    public static final String METHOD_CONFIRM_CONFIRM_ORDER = "eshop.OrderService.confirmOrder";

    public static final String METHOD_ORDER_DETAILS = "eshop.OrderService.orderDetail";

    /**
     * The only 'eshop.ReturnService.' value.
     */
    public static final String METHOD_APPLY_RETURNED = "eshop.ReturnService.applyReturned";

    public static final String METHOD_CAR_EDIT = "property.car.editCar";

    public static final String METHOD_CAR_QUERY = "property.car.queryCustomerCar";

    /**
     * Lock and unlock use 'property.carcard.' with lockCar and unlockCar; METHOD_OPEN_VEHICLE
     * holds the unlock value.
     */
    public static final String METHOD_LOCK_VEHICLE = "property.carcard.lockCar";

    public static final String METHOD_OPEN_VEHICLE = "property.carcard.unlockCar";

    /**
     * Two 'property.tempParkService.' values: all orders, and lookup by plate number.
     */
    public static final String METHID_STOP_CAR_FIND_ORDERS = "property.tempParkService.findOrders";

    public static final String METHID_STOP_CAR_FIND_ORDER_BY_CAR_NUMBER = "property.tempParkService.findOrderByPlateNo";

    public static final String METHOD_RESIDENTSERVICE_FIND = "property.residentService.findResidentCertificationByUid";

    /**
     * 'Linli.ActivityReviewService.' has reviewActivity here and activityReviews under
     * METHOD_ACTIVITY_REVIEWS.
     */
    public static final String METHOD_REVIEW_ACTIVITY = "Linli.ActivityReviewService.reviewActivity";

    /**
     * 'Linli.YaActivityService' and 'Linli.ActivityService' are separate services and ACTIVITY_
     * names map to either, so check the value: idea types, idea send, idea like and idea list go
     * to YaActivityService.
     */
    public static final String METHOD_ACTIVITY_TYPES = "Linli.YaActivityService.activityIdearTypes";

    public static final String METHOD_ACTIVITY_IDEAR_SEND = "Linli.YaActivityService.sendActivityIdear";

    public static final String METHOD_PREFERENTIAL_VOLUME = "eshop.CouponsService.findCoupons";

    /**
     * Seven MEMBER_CARD_ names map to 'Business.MscTradeServer.', whose segment ends in 'Server';
     * MY_PREFERENTIALS and MORE_CONSUMES use 'Business.SurroundingService.' instead.
     */
    public static final String MEMBER_CARD_FIND_CAN_RECEIVE_CARD = "Business.MscTradeServer.findCanReceiveCard";

    public static final String MEMBER_CARD_FIND_MY_CARDS = "Business.MscTradeServer.findMyCards";

    public static final String MEMBER_CARD_RECEIVE_CARD = "Business.MscTradeServer.receiveCard";

    public static final String MEMBER_CARD_FIND_SELLER_TRADES = "Business.MscTradeServer.findSellerTrades";

    public static final String MEMBER_CARD_CREATE_ORDER = "Business.MscTradeServer.createOrder";

    public static final String MEMBER_CARD_CREATE_SONSUME_ORDER = "Business.MscTradeServer.createConsumeOrder";

    public static final String MEMBER_CARD_MY_PREFERENTIALS = "Business.SurroundingService.myPreferentials";

    public static final String MEMBER_CARD_MY_CARD_DETAIL = "Business.MscTradeServer.sellerIndexMsc";

    /**
     * Same text as METHOD_BUSINESS_PREFERENTIAL_VOLUME_LIST, so the two names give the same
     * interned String and == between them is true.
     */
    public static final String MEMBER_CARD_MORE_CONSUMES = "Business.SurroundingService.moreCoupons";

    /**
     * METHOD_SURROUNDING_ names map to 'Business.SellerService.' except METHOD_SURROUNDING_PAY,
     * which uses 'Business.PayService.'.
     */
    public static final String METHOD_SURROUNDING_SELLERS = "Business.SellerService.sellers";

    public static final String METHOD_SURROUNDING_SHAREINFO = "Business.SellerService.shareInfo";

    public static final String METHOD_SURROUNDING_CORRECT = "Business.SellerService.correct";

    public static final String METHOD_SURROUNDING_CORRECT_ITEMS = "Business.SellerService.correctItems";

    /**
     * Differs from METHOD_YA_ACTIVITY_ACTIVITIES only in the service segment: 'ActivityService'
     * here, 'YaActivityService' there.
     */
    public static final String METHOD_ACTIVITY_ACTIVITIES = "Linli.ActivityService.activities";

    /**
     * 'Linli.CircleService.' operations are circleIndex, recommend, moreCircles, bannerInfos,
     * joinOutCircle and actInfo; actInfo also exists on ActivityService, so METHOD_CIRCLE_ACT_INFO
     * and METHOD_ACTIVITY_ACTINFO are different strings.
     */
    public static final String METHOD_CIRCLE_INDEX = "Linli.CircleService.circleIndex";

    public static final String METHOD_ACTIVITY_ACTINFO = "Linli.ActivityService.actInfo";

    public static final String METHOD_ACTIVITY_DETAIL = "Linli.ActivityService.activityDetail";

    public static final String METHOD_ACTIVITY_REVIEWS = "Linli.ActivityReviewService.activityReviews";

    public static final String METHOD_SEND_CHAMBER = "Linli.ChamberService.sendChamber";

    public static final String METHOD_ISSUES_DETAILS_VOTE = "Linli.ChamberService.voteRes";

    public static final String METHOD_PROCEDURE = "Linli.ChamberService.chambers";

    /**
     * 'ChambeReviewService' is a different segment from 'ChamberService'; the three review
     * entries, send, like and list, use it.
     */
    public static final String METHOD_ISSUES_DETAILS_COMMENT = "Linli.ChambeReviewService.sendChambeReview";

    public static final String METHOD_ISSUES_COMMENT_PRAISE = "Linli.ChambeReviewService.likeChambeReview";

    public static final String METHOD_ISSUES_REPLY = "Linli.ChambeReviewService.chambeReviews";

    public static final String METHOD_ISSUES_REPORT = "Linli.ChamberService.reportChamber";

    public static final String METHOD_ISSUES_PRAISE = "Linli.ChamberService.likeChamber";

    public static final String METHOD_CIRCLE_RECOMMEND = "Linli.CircleService.recommend";

    /**
     * 'Linli.TopicService.' holds eleven operations, including validateOp under
     * METHOD_NEIGHBORHOOD_SEARCH_VALIDATE, while review lists and sends use the separate
     * 'Linli.TopicRevService.'.
     */
    public static final String METHOD_CIRCLE_TOPTICS = "Linli.TopicService.toptics";

    public static final String METHOD_CIRCLE_SEND = "Linli.TopicService.sendTopic";

    public static final String METHOD_CIRCLE_MORE = "Linli.CircleService.moreCircles";

    public static final String METHOD_CIRCLE_HOT_TOPTICS = "Linli.TopicService.hotToptics";

    public static final String METHOD_CIRCLE_DETAILS = "Linli.TopicService.topticDetail";

    /**
     * Holds 'collectCancelTopic' on TopicService, a different service and operation from
     * 'Linli.CollectService.addOrCancleCollect' under the NEIGHBORHOOD collection entry.
     */
    public static final String METHOD_CIRCLE_COLLECTION = "Linli.TopicService.collectCancelTopic";

    public static final String METHOD_CIRCLE_REPORT = "Linli.TopicService.reportTopic";

    public static final String METHOD_CIRCLE_REVIEWS = "Linli.TopicRevService.topicReviews";

    public static final String METHOD_CIRCLE_COMMENT = "Linli.TopicRevService.sendTopicReview";

    public static final String METHOD_CIRCLE_BANNER = "Linli.CircleService.bannerInfos";

    public static final String METHOD_CIRCLE_PRAISE = "Linli.TopicService.likeTopic";

    public static final String METHOD_ACTIVITY_SEND = "Linli.ActivityService.sendActivity";

    /**
     * Holds 'myCollect' on TopicService, distinct from 'Linli.CollectService.myCollects'; the two
     * differ by service and by a trailing 's'.
     */
    public static final String METHOD_CIRCLE_MY_FAVOURITE = "Linli.TopicService.myCollect";

    public static final String METHOD_CIRCLE_MY_TOPTIC = "Linli.TopicService.myToptics";

    public static final String METHOD_CIRCLE_MY_REVIEW = "Linli.TopicRevService.myTopicReviews";

    public static final String METHOD_CIRCLE_JOIN_OUT = "Linli.CircleService.joinOutCircle";

    public static final String METHOD_CIRCLE_ACT_INFO = "Linli.CircleService.actInfo";

    public static final String METHOD_CIRCLE_MY_TOPTIC_DETELE = "Linli.TopicService.deleteTopic";

    /**
     * 'Linli.ActiveApplyService.' holds submitApply and activityApplys; 'ActiveApply' matches none
     * of the Activity service names.
     */
    public static final String METHOD_SUBMIT_APPLY = "Linli.ActiveApplyService.submitApply";

    public static final String METHOD_ACTIVITY_DELETE = "Linli.ActivityService.deleteActivity";

    public static final String METHOD_ACTIVITY_APPLYS = "Linli.ActiveApplyService.activityApplys";

    public static final String METHOD_ACTIVITY_IDEAR_DOLIKE = "Linli.YaActivityService.doActivityIdearLike";

    /**
     * The only 'iot.blueToothGuard.' value; METHOD_MANSIONGUARD_USER_CARD_INFO, with a similar
     * name, uses 'property.mansionGuard.' instead.
     */
    public static final String METHOD_USER_CARD_INFO = "iot.blueToothGuard.queryUserCardInfo";

    /**
     * The eleven METHOD_TALENT names from here use 'Linli.TalentService.'; pairs such as LIKES and
     * LIKE hold different operations, 'talentLikes' and 'likeTalent'.
     */
    public static final String METHOD_TALENTS = "Linli.TalentService.talents";

    public static final String METHOD_MY_TALENTS = "Linli.TalentService.myTalents";

    public static final String METHOD_TALENT_SEND = "Linli.TalentService.sendTalent";

    public static final String METHOD_TALENT_DETAIL = "Linli.TalentService.talentDetail";

    public static final String METHOD_TALENT_LIKES = "Linli.TalentService.talentLikes";

    public static final String METHOD_TALENT_LIKE = "Linli.TalentService.likeTalent";

    public static final String METHOD_TALENT_REPORT = "Linli.TalentService.reportTalent";

    public static final String METHOD_TALENT_REVIEWS = "Linli.TalentService.talentReviews";

    public static final String METHOD_TALENT_REVIEW = "Linli.TalentService.sendTalentReview";

    public static final String METHOD_TALENT_REWARD = "Linli.TalentService.toRewardTalent";

    public static final String METHOD_TALENT_REWARDS = "Linli.TalentService.talentRewards";

    /**
     * METHOD_NEIGHBORHOOD_ names spread over eight Linli services: SearchService, TopicService,
     * SocialUserService, DoLikeService, DoReviewService, CollectService, MessageService and
     * ReportService.
     */
    public static final String METHOD_NEIGHBORHOOD_SEARCH_ALL = "Linli.SearchService.searchAll";

    /**
     * Despite the SEARCH_ name, this value is on TopicService with the operation validateOp.
     */
    public static final String METHOD_NEIGHBORHOOD_SEARCH_VALIDATE = "Linli.TopicService.validateOp";

    public static final String METHOD_NEIGHBORHOOD_SOCIAL_DETAIL = "Linli.SearchService.socialDetail";

    public static final String METHOD_NEIGHBORHOOD_MY_ZONE = "Linli.SearchService.myzone";

    public static final String METHOD_NEIGHBORHOOD_ZONE_IMG = "Linli.SocialUserService.zoneImg";

    public static final String METHOD_NEIGHBORHOOD_ADD_ZONE_IMG = "Linli.SocialUserService.addZoneImg";

    public static final String METHOD_NEIGHBORHOOD_DO_LIKE = "Linli.DoLikeService.doLike";

    public static final String METHOD_NEIGHBORHOOD_DO_REVIEW = "Linli.DoReviewService.doReview";

    public static final String METHOD_NEIGHBORHOOD_ADD_CANCEL_COLLECTION = "Linli.CollectService.addOrCancleCollect";

    public static final String METHOD_NEIGHBORHOOD_MY_COLLECTION = "Linli.CollectService.myCollects";

    public static final String METHOD_NEIGHBORHOOD_MY_MESSAGE = "Linli.MessageService.myMessages";

    public static final String METHOD_NEIGHBORHOOD_UNREAD_MSG_NUMS = "Linli.MessageService.messWaitReadNums";

    public static final String METHOD_NEIGHBORHOOD_REPORT = "Linli.ReportService.report";

    /**
     * Not a Linli value despite the NEIGHBOR name; it shares 'base.communityService.' with
     * GET_COMMUNITY_BY_ID.
     */
    public static final String METHOD_NEIGHBOR_COMMUNITIES = "base.communityService.neighborCommunities";

    /**
     * The only 'Linli.SocialVistorService.' value.
     */
    public static final String METHOD_SOCIAL_VISTOR_SERVICE_ADD_INFORMATION_BUY_VISTOR = "Linli.SocialVistorService.addInformationBuyVistor";

    public static final String METHOD_ACTIVITY_INDEARS = "Linli.YaActivityService.activityIdears";

    public static final String METHOD_YA_ACTIVITY_ACTIVITIES = "Linli.YaActivityService.activities";

    public static final String METHOD_YA_ACTIVITY_INFOS = "Linli.YaActivityService.infos";

    public static final String METHOD_YA_ACTIVITY_TOPICS = "Linli.YaActivityService.topics";

    public static final String METHOD_SURROUNDING_CATALOGS = "Business.SellerService.catalogs";

    /**
     * Parallels METHOD_CAR_CARD: 'property.doorcard.getDoorCards' against
     * 'property.carcard.getCarCards'.
     */
    public static final String METHOD_DOOR_CARD = "property.doorcard.getDoorCards";

    public static final String METHOD_SURROUNDING_ACTIVIE = "Business.SellerService.active";

    public static final String METHOD_SURROUNDING_PAY = "Business.PayService.pay";

    public static final String METHOD_SERVICEAPPLY_GETLIST = "property.serviceApply.getRequsetList";

    public static final String METHOD_SERVICEAPPLY_CREATEBILL = "property.serviceApply.createRequsetBill";

    /**
     * 'base.paymentService.pay' here differs from 'base.payService.pay' below; the NEW_PAY name
     * and the order-status query share the payService segment.
     */
    public static final String METHOD_ORDER_AGILE_PAY = "base.paymentService.pay";

    public static final String METHOD_ORDER_AGILE_NEW_PAY = "base.payService.pay";

    public static final String METHOD_QUERY_ORDER_STATES = "base.payService.queryOrderStatus";

    public static final String METHOD_RECRUITMENT_QUERY = "property.recruitmentService.query";

    public static final String METHOD_SERVICEAPPLY_FINDROOM = "property.serviceApply.findByUid";

    /**
     * Eight consecutive 'property.residentService.' values with no blank lines between them; with
     * the certification and find entries above, the service has ten values.
     */
    public static final String METHOD_RESIDENTSERVICE_GET_TYPE_MONTH = "property.residentService.getRelationTypesAndValidMonth";
    public static final String METHOD_RESIDENTSERVICE_ADD_CERTIFICATION = "property.residentService.addResidentCertification";
    public static final String METHOD_RESIDENTSERVICE_APPLY_TO_OWNER = "property.residentService.applyCertificationToOwner";
    public static final String METHOD_RESIDENTSERVICE_LIST_ADUIT_CERTIFICATIONSINFO = "property.residentService.aduitCertificationsInfo";
    public static final String METHOD_RESIDENTSERVICE_DELETE_CERTIFICATION = "property.residentService.delCertifications";
    public static final String METHOD_RESIDENTSERVICE_LIST_CERTIFICATIONS_IN_ROOM = "property.residentService.listCertificationsInRoom";
    /**
     * The name says LIST_CERTIFICATIONS, but the operation is 'listAduitingCertifications', while
     * LIST_ADUIT_CERTIFICATIONSINFO holds 'aduitCertificationsInfo'.
     */
    public static final String METHOD_RESIDENTSERVICE_LIST_CERTIFICATIONS = "property.residentService.listAduitingCertifications";
    public static final String METHOD_RESIDENTSERVICE_RENEW_CERTIFICATION = "property.residentService.renewCertification";

}
