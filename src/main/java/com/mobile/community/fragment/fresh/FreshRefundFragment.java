/*
 * Runs the screen where a user applies for a refund on one order item. onCreate reads the order
 * and SKU ids from the launching intent, and onActivityCreated queues a query for the refundable
 * amount and the refund reasons. When that answer arrives, onResponseSuccess fills the amount
 * field, the cap `price` and `reasons`. On submit, setRequestQiNiuToken checks the amount and the
 * chosen reason. With no picked images it posts the refund at once; with images it first asks for
 * a Qiniu token, and the success branch then posts the refund with the returned image names,
 * reusing `applyPrice` and `selectReasonPos`.
 */
package com.mobile.community.fragment.fresh;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.WebViewActivity;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.bean.circle.SendOrderRefundReq;
import com.mobile.community.bean.fresh.RefundOrderInfo;
import com.mobile.community.bean.fresh.RefundOrderInfoRes;
import com.mobile.community.bean.fresh.RefundReason;
import com.mobile.community.bean.qiniu.QiNiuUploadReq;
import com.mobile.community.bean.qiniu.QiNiuUploadRes;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.MoneyFormatUtil;
import com.mobile.community.utils.NetworkUtils;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.widgets.InputEditText;
import com.mobile.community.widgets.TitleHeadLayout;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 生鲜商城-申请退款
 */
public class FreshRefundFragment extends BaseNewFragment implements
        View.OnClickListener {

    private GridView noScrollgridview;
    private TextView frRefundReasonTv;

    public static FreshRefundFragment newInstance() {
        return new FreshRefundFragment();
    }
    
    private double totalPrice = 0;
    /**
     * Both ids default to -1 when the intent lacks them and are sent unchanged in the query and in
     * every refund request.
     */
    private int orderId = -1;
    private int skuId = -1;
    private TextView frRefundMoneyEt = null;
    private TextView tvTips = null;
    private EditText etMoney = null;
    private TextView refundDesTextView;
    private InputEditText frRefundExplainEt;
    /**
     * Filled only from the token response, with the image names the upload step returns.
     */
    private List<String> imageList = null;
    private YJLGsonRequest<BaseReslutRes> baseReslutRes;
    private LinearLayout refundSubmit = null;
    private List<RefundReason> reasons;
    /**
     * -1 means no reason chosen yet, and submit is refused until the reason dialog sets an index
     * into `reasons`.
     */
    private int selectReasonPos= -1;
    private LinearLayout refundMarkLayout;
    /**
     * Refundable total in hundredths of the displayed amount, taken from the server. Until that
     * answer arrives it stays 0, so any positive input is over the cap and is replaced.
     */
    private  int price  = 0;
    private RefundOrderInfo orderInfo;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        totalPrice = getActivity().getIntent().getDoubleExtra("totalPrice", 0d);
        orderId = getActivity().getIntent().getIntExtra("orderId", -1);
        skuId = getActivity().getIntent().getIntExtra("skuId", -1);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(true);
        mContentView = inflater.inflate(R.layout.fresh_refund_fragment, null,
                false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHeadView();
        setInitializeView();
        // The query must be queued before the default queue starts; its result is handled by the
        // RefundOrderInfoRes branch of onResponseSuccess.
        addYJLGsonRequest2DefaultQueue(getRefundMoney(orderId, skuId));
        startDefaultQueueRequests(true);
    }

    private String applyPrice;

    private void setInitializeView() {
        noScrollgridview = (GridView) mContentView.findViewById(R.id.refund_post_image_gridview);
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Users can pick at most three proof images.
        getImagePickAdapter().setMaxCount(3);
        noScrollgridview.setAdapter(getImagePickAdapter());

        etMoney =  (EditText)mContentView.findViewById(R.id.et_money);
        tvTips = (TextView) mContentView.findViewById(R.id.tv_tips);
        frRefundMoneyEt = (TextView) mContentView.findViewById(R.id.fr_refund_money_et);
        mContentView.findViewById(R.id.refund_h5).setOnClickListener(this);
        refundDesTextView = (TextView) mContentView.findViewById(R.id.fr_refund_money_des);
        frRefundReasonTv = (TextView) mContentView.findViewById(R.id.fr_refund_reason_et);
        refundMarkLayout = (LinearLayout) mContentView.findViewById(R.id.fr_refund_explain_et_root);
        frRefundExplainEt = (InputEditText) mContentView.findViewById(R.id.fr_refund_explain_et);
        // The free-text explanation is limited to 500 characters.
        frRefundExplainEt.setCurrentMaxCount(500);
        refundSubmit = (LinearLayout) mContentView.findViewById(R.id.refund_submit);
        refundSubmit.setOnClickListener(this);
        frRefundReasonTv.setOnClickListener(this);

        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if(charSequence == null || charSequence.length() ==0){
                    return;
                }
                String s = charSequence.toString().trim();
                if(StringUtils.isEmpty(s)){
                    return;
                }
                // Adds a leading zero so input such as ".5" parses as 0.5.
                if(s.startsWith(".")){
                    s = "0"+s;
                }
                s = s.trim().replace(" ","");
                // The input is compared with the cap as floats. For example, with price 1250 the
                // cap is 12.5; typing 13 is over it, so the field is reset to the formatted 12.5
                // and the tip appears.
                if(new BigDecimal(s).floatValue()>(float)price/100){
                    //说明我新输入的值比当前能退款金额要大
                    applyPrice = String.valueOf(MoneyFormatUtil.format2Bit(price/100.0));
                    // setText re-enters this watcher at once. The capped value is not over the
                    // cap, so the nested call hides the tip, and the next steps move the cursor to
                    // the end and show the tip again; keep this order.
                    etMoney.setText(applyPrice);
                    etMoney.setSelection(applyPrice.length());
                    tvTips.setVisibility(View.VISIBLE);
                }else{
                    tvTips.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    private void setHeadView() {
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
        mHeadLayout.setTitleText(R.string.sx_refund);
        mHeadLayout.setRightAgainText("");
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {

            @Override
            public void onRightClickListener() {

            }

            @Override
            public void onBackClickListener() {
                // Going back closes the whole activity without submitting anything.
                getActivity().finish();
            }
        });
    }

    /**
     * 请求网络对数据进行上传
     */
    private YJLGsonRequest<BaseReslutRes> setRequestData() {
        YJLGsonRequest<BaseReslutRes> baseWaterRequest = null;
        if (NetworkUtils.networkIsAvailable(getActivity())) {
            baseWaterRequest = new YJLGsonRequest<>("eshop.ReturnService.applyReturned", null, BaseReslutRes.class, this);
            baseWaterRequest.setParserKey("");
            addYJLGsonRequest2DefaultQueue(baseWaterRequest);
        } else {
            toast(R.string.network_anomaly);
        }
        return baseWaterRequest;
    }


    /**
     * 请求网络七牛云获取文件的token地址
     */
    private void setRequestQiNiuToken() {
        // The trimmed amount is kept in `applyPrice` because the token callback builds its request
        // from it later.
        if( StringUtils.isEmpty(etMoney.getText().toString().trim())){
            toast("请输入退款金额");
            return;
        }else{
            applyPrice = etMoney.getText().toString().trim();
        }
        if(selectReasonPos  == -1){
            toast("请选择退款原因");
            return;
        }

        // Safe to index, because `selectReasonPos` is only set by the dialog, which opens only
        // when `reasons` is non-empty.
        String reason = reasons.get(selectReasonPos).getName();
        String remk =  frRefundExplainEt.getText().toString().trim();
        SendOrderRefundReq sendOrderRefundReq = new SendOrderRefundReq();
        sendOrderRefundReq.setOrderId(orderId);
        sendOrderRefundReq.setSkuId(skuId);
        sendOrderRefundReq.setReason(reason);
        sendOrderRefundReq.setRemk(remk);
        sendOrderRefundReq.setApplyPrice(applyPrice);
        // With no picked images the upload step is skipped. The refund is posted directly under
        // the tag "tag", with a dialog as the loading UI.
        if (getImagePickAdapter().getData().size() == 0) {
            YJLGsonRequest<BaseReslutRes> yjlGsonRequest = getCommitRefundRequest(sendOrderRefundReq);
            addYJLGsonRequest2QueueByTag(yjlGsonRequest, "tag", BaseNewFragment.LoadingUiType.DIALOGTOAST);
            startQueueRequests(true, "tag");
            return;
        }
        List<String> upload_image_list = getImagePickAdapter().getUploadImageList();
        QiNiuUploadReq qiNiuReq = new QiNiuUploadReq();
        // The images to upload go along with the token request. The image names it yields are
        // attached to the refund request in onResponseSuccess.
        YJLGsonRequest<QiNiuUploadRes> request =
                new YJLGsonRequest<QiNiuUploadRes>("base.QiniuService.getToken",
                        qiNiuReq, QiNiuUploadRes.class, this, upload_image_list);
        request.setParserKey("data.infos");
        setDefaultQueueDialogLoadingManager();
        addYJLGsonRequest2DefaultQueue(request);
        startDefaultQueueRequests(true);
    }
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.refund_submit) {
            setRequestQiNiuToken();
        }else if(view.getId()== R.id.refund_h5){
            // The explanation page needs the URL from the refund-info answer, so the tap does
            // nothing until that answer arrives.
            if(orderInfo!=null){
                WebViewActivity.start(getActivity(), orderInfo.getExplainUrl(),"退款金额说明");
            }
        }else if(view.getId() == R.id.fr_refund_reason_et){
            showSeasonDialog();
        }
    }


    /**
     * Opens only after reasons have loaded. Picking an entry stores its index, shows its name, and
     * shows the remark field only when that reason's id is 1.
     */
    private void showSeasonDialog(){
        if(reasons !=null && reasons.size()>0){
            final String[] reaStrings = reasonStrings();
            new AlertDialog.Builder(getActivity())
                    .setTitle("选择退款原因")
                    .setItems(reaStrings, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            selectReasonPos = which;
                           frRefundReasonTv.setText(reaStrings[which]);
                            //原因 id 为 1 时显示备注输入框
                            if(1 == reasons.get(which).getReasonId()){
                                refundMarkLayout.setVisibility(View.VISIBLE);
                            }else{
                                refundMarkLayout.setVisibility(View.GONE);
                            }
                        }
                    }).show();
        }

    }

    /**
     * Builds dialog labels in the same order as `reasons`, so the index `which` from the dialog
     * maps straight back to a reason. Returns null when there are no reasons, but its only caller
     * first checks for that.
     */
    private String[]  reasonStrings(){
        if(reasons !=null && reasons.size()>0){
            String[] reaStrings = new String[reasons.size()];
            for(int i = 0;i<reasons.size();i++){
                reaStrings[i] = reasons.get(i).getName();
            }
            return reaStrings;
        }
        return null;
    }

    @Override
    public void onResponseSuccess(Object object, boolean isFormMem, Object tag, Object volleryError) {
        super.onResponseSuccess(object, isFormMem, tag, volleryError);
        //获取七牛云token成功
        if (String.valueOf(tag).contains("base.QiniuService.getToken")) {
            QiNiuUploadRes qiNiuUploadRes = (QiNiuUploadRes) object;
            if (qiNiuUploadRes != null) {
                List<String> qiNiuImageNames = qiNiuUploadRes.getQiniuImageNames();
                imageList = new ArrayList<String>();
                for (int i = 0; i < qiNiuImageNames.size(); i++) {
                    imageList.add(qiNiuImageNames.get(i));
                }
                //进行网络请求
                String reason = reasons.get(selectReasonPos).getName();
                String remk =  frRefundExplainEt.getText().toString().trim();
                SendOrderRefundReq sendOrderRefundReq = new SendOrderRefundReq();
                sendOrderRefundReq.setOrderId(orderId);
                sendOrderRefundReq.setSkuId(skuId);
                sendOrderRefundReq.setReason(reason);
                sendOrderRefundReq.setRemk(remk);
                sendOrderRefundReq.setApplyPrice(applyPrice);
                List<String > imagList = new ArrayList<>();
                for(int i=0;i<imageList.size();i++){
                    imagList.add(imageList.get(i));
                }

                sendOrderRefundReq.setImages(imagList);
                YJLGsonRequest<BaseReslutRes> yjlGsonRequest = getCommitRefundRequest(sendOrderRefundReq);
                // The follow-up submit goes to the running queue; its answer comes back through
                // the applyReturned branch below.
                addRequst2RunningQueue(yjlGsonRequest);
            }
        }else if (String.valueOf(tag).contains("eshop.ReturnService.applyReturned"))  {
            BaseReslutRes res = (BaseReslutRes)object;
            // Shows the server's message, closes the screen and posts "refund_money_success" on
            // the default EventBus so that subscribers can refresh.
            toast(res.getMsg_cn());
            getActivity().finish();
            EventBus.getDefault().post("refund_money_success");
        }else if(object instanceof RefundOrderInfoRes){
            RefundOrderInfoRes refundOrderInfoRes = (RefundOrderInfoRes)object;
            orderInfo = refundOrderInfoRes.getOrderInfo();
            reasons = refundOrderInfoRes.getReasons();
            // Sets the cap and pre-fills the full refundable amount. For example, 1250 gives the
            // formatted 12.5. That value equals the cap, so the watcher keeps the tip hidden.
            price = orderInfo.getTotalPrice();
            applyPrice = String.valueOf(MoneyFormatUtil.format2Bit(orderInfo.getTotalPrice() / 100.0));
            etMoney.setText(applyPrice);
            etMoney.setSelection(applyPrice.length());
            hideSoftInput();
            refundDesTextView.setText(orderInfo.getMsg());
            // When reasons exist, the remark field stays hidden until reason id 1 is picked. When
            // the server sends no reasons, the field is shown at once.
            if(reasons !=null && reasons.size()>0){
                refundMarkLayout.setVisibility(View.GONE);
            }else{
                refundMarkLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private YJLGsonRequest<BaseReslutRes> getCommitRefundRequest( SendOrderRefundReq sendOrderRefundReq) {
        YJLGsonRequest<BaseReslutRes> baseWaterRequest = null;
            baseWaterRequest = new YJLGsonRequest<>("eshop.ReturnService.applyReturned", sendOrderRefundReq, BaseReslutRes.class, this);
            baseWaterRequest.setParserKey("");
            // The refund is sent as a POST carrying the order, SKU, reason, remark, amount and,
            // when present, the image names.
            baseWaterRequest.setRequestToPost();
        return baseWaterRequest;
    }

    private YJLGsonRequest<RefundOrderInfoRes> getRefundMoney(int orderId,int skuId){

        // Only the order and SKU ids are needed to look up the refundable amount and the reasons.
        HashMap<String, Object> createbaseArticalReq = new HashMap<>();
        createbaseArticalReq.put("orderId", orderId);
        createbaseArticalReq.put("skuId",skuId);
        YJLGsonRequest<RefundOrderInfoRes> baseWaterRequest = new YJLGsonRequest<>("eshop.ReturnService.queryReturnPrice", createbaseArticalReq, RefundOrderInfoRes.class, this);
        // The answer is parsed from the "data.infos" node into RefundOrderInfoRes.
        baseWaterRequest.setParserKey("data.infos");
        return baseWaterRequest;
    }

}
