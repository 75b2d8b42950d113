/*
 * Shows the delivery addresses for a seller and SKU list, lets the user pick one to hand back to
 * the calling activity, and deletes an address on long press after a confirm dialog.
 * setInitialView reads seller id, SKUs, default address id and logistics type from the host
 * activity's intent, queues the address fetch and wires the adapter to the shared addresseslList.
 * onResponseSuccess handles both replies: a fetch refills that list, and a delete removes the row
 * recorded in deleteItemPosition and broadcasts the shorter list. A receiver registered in
 * onCreate and released in onDestroy closes the screen when an UPDATE_ADDRESS_CLOSE broadcast
 * arrives.
 */
package com.mobile.community.fragment.fresh;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;

import com.jalvono.base.R;
import com.mobile.community.activity.AddAddressActivity;
import com.mobile.community.activity.GoodsReceiptAddressActivity;
import com.mobile.community.adapter.GoodsReceiptAddressAdapter;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.bean.fresh.FreshAddress;
import com.mobile.community.bean.fresh.FreshAddressReq;
import com.mobile.community.bean.fresh.FreshAddressRes;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.utils.UIUtils;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 收货地址选择
 */
public class GoodsReceiptAddressFragment extends BaseNewFragment implements AdapterView.OnItemClickListener,
        View.OnClickListener, AdapterView.OnItemLongClickListener{
    private ListView listview = null;
    private GoodsReceiptAddressAdapter goodsReceiptAddressAdapter = null;
    /**
     * The same list instance goes to GoodsReceiptAddressAdapter, and both replies change it in
     * place before calling notifyDataSetChanged.
     */
    private List<FreshAddress> addresseslList = null;
    private LinearLayout addAddressLinear = null;
    /**
     * Both stay -1 when the launching intent lacks the extra; they feed the address request, the
     * adapter and AddAddressActivity.
     */
    public int mDefaultAddressId = -1, mSellerId = -1;
    private ArrayList<Integer> mSkus;
    private int mLogisticsType;//配送方式1:商家配送   2:第三方配送
    /**
     * Broadcast action matched by updateAddressReceiver; receiving it finishes the host activity.
     */
    public static final String UPDATE_ADDRESS_CLOSE = "update_close";
    /**
     * Set when the delete dialog opens and read when the delete reply arrives to know which row to
     * drop; -1 until the first long press.
     */
    private int deleteItemPosition = -1;//删除按钮Item位置
    public static GoodsReceiptAddressFragment newInstance() {
        GoodsReceiptAddressFragment fragment = new GoodsReceiptAddressFragment();


        return fragment;
    }

    public GoodsReceiptAddressFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(UPDATE_ADDRESS_CLOSE);
        // Registered for the whole fragment lifetime and paired with unregisterReceiver in
        // onDestroy.
        getActivity().registerReceiver(updateAddressReceiver, intentFilter);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(true);
        mContentView = inflater.inflate(R.layout.goods_receipt_address_fragment, null, false);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Title setup and view wiring read the host activity's intent and mContentView, so they
        // run once the activity exists.
        setTitleData();
        setInitialView();
    }
    /**
     * Builds the address query for one seller and SKU list; the reply comes back to
     * onResponseSuccess because this fragment is the listener.
     */
    private YJLGsonRequest<FreshAddressRes> getFreshAddress(final int sellerId,final List<Integer> skuIds)
    {
        FreshAddressReq freshAddressReq = new FreshAddressReq();
        freshAddressReq.setSellerId(sellerId);

        freshAddressReq.setSkuIds(skuIds);
        YJLGsonRequest<FreshAddressRes> fresh = new YJLGsonRequest<FreshAddressRes>(freshAddressReq.getMethodFromChild(), freshAddressReq,
                FreshAddressRes.class,this);
        fresh.setParserKey("data");
        return fresh;
    }
    private void setInitialView() {
        // Missing extras give -1 for the ids, null for the SKU list and 1 (seller delivery, per
        // the field comment) for logistics type.
        mDefaultAddressId = getActivity().getIntent().getIntExtra(GoodsReceiptAddressActivity.PARAM_DEFAULTADDRESSID, -1);
        mSellerId = getActivity().getIntent().getIntExtra(GoodsReceiptAddressActivity.PARAM_SELLERID, -1);
        mSkus=getActivity().getIntent().getIntegerArrayListExtra(GoodsReceiptAddressActivity.PARAM_SKUS);
        mLogisticsType=getActivity().getIntent().getIntExtra(GoodsReceiptAddressActivity.PARAM_LOGISTICSTYPE,1);
        // Fetches only when no addresses are held yet; the list is created empty first so the
        // adapter below has a list to show until the reply fills it.
        if (addresseslList == null || addresseslList.size() == 0) {
            addresseslList = new ArrayList<FreshAddress>();

            addYJLGsonRequest2DefaultQueue(getFreshAddress(mSellerId, mSkus));
            startDefaultQueueRequests(true);
        }
        listview = (ListView) mContentView.findViewById(R.id.listview);
        // The adapter also gets the default address id, seller, SKUs and logistics type along with
        // the list.
        goodsReceiptAddressAdapter = new GoodsReceiptAddressAdapter(getActivity(), addresseslList, mDefaultAddressId,

                mSellerId, mSkus,mLogisticsType);
        listview.setAdapter(goodsReceiptAddressAdapter);
        listview.setOnItemClickListener(this);
        listview.setOnItemLongClickListener(this);
        addAddressLinear= (LinearLayout) mContentView.findViewById(R.id.add_address_linear);
        addAddressLinear.setOnClickListener(this);
    }

    private void setTitleData() {
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
        mHeadLayout.setTitleText(R.string.sx_goods_receipt_address);
        mHeadLayout.setRightAgainText("");
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {

            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes addresseslList directly, with no header offset subtracted.
        FreshAddress freshAddressInfo = addresseslList.get(position);
        // A valid flag of 0 marks an address the seller cannot deliver to; the tap only shows a
        // toast and keeps the screen open.
        if (freshAddressInfo.getValidFlag() == 0) {
            ToastUtils.showShortToast(getActivity(), "商家暂时不支持配送到您选的地址");
            return;
        }
        // Unchecks the radio button in every visible row first, so only the tapped row ends up
        // checked; rows without that button are skipped.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View linearLayout = parent.getChildAt(i);
            if (((RadioButton) linearLayout.findViewById(R.id.sx_goods_receipt_address)) != null) {
                ((RadioButton) linearLayout.findViewById(R.id.sx_goods_receipt_address)).setChecked(false);
            }

        }
        GoodsReceiptAddressAdapter.ViewHolder holder = new GoodsReceiptAddressAdapter.ViewHolder();
        // The row view's tag holds the adapter's ViewHolder, whose radio button is checked for the
        // chosen address.
        holder = (GoodsReceiptAddressAdapter.ViewHolder) view.getTag();
        holder.sxGoodsReceiptAddress.setChecked(true);
        Intent intent = new Intent();
        // The chosen FreshAddress goes back under the key "addresseslList" with RESULT_OK, and the
        // screen closes at once.
        intent.putExtra("addresseslList", freshAddressInfo);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void onResponseSuccess(Object response, boolean fromCache, Object tag, Object extra) {
        super.onResponseSuccess(response, fromCache, tag, extra);
        // Two reply types share this callback: FreshAddressRes from the list fetch and
        // BaseReslutRes from a delete.
        if (response instanceof FreshAddressRes) {
            UIUtils.getInstance().hideProgressDialog(getActivity());
            FreshAddressRes freshAddressRes = (FreshAddressRes) response;
            if (addresseslList == null)
                addresseslList = new ArrayList<FreshAddress>();
            // Clearing before addAll replaces the rows, so a repeat fetch never duplicates
            // addresses.
            addresseslList.clear();
            addresseslList.addAll(freshAddressRes.getInfos());
            goodsReceiptAddressAdapter.notifyDataSetChanged();
        }else if(response instanceof BaseReslutRes){
            BaseReslutRes baseReslutRes= (BaseReslutRes) response;
            toast(baseReslutRes.getMsg_cn());
            // Removes the row recorded when the dialog opened; for example, long-pressing row 2
            // and confirming drops index 2 here.
            addresseslList.remove(deleteItemPosition);
            goodsReceiptAddressAdapter.notifyDataSetChanged();
            // Sends the reduced list under action "update_addresses" and extra "addressList"; the
            // cast holds because every assignment in this class creates an ArrayList.
            Intent intent = new Intent("update_addresses");
            intent.putParcelableArrayListExtra("addressList",
                    (ArrayList<? extends Parcelable>) addresseslList);
            getActivity().sendBroadcast(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Starts AddAddressActivity with request code 1, passing the same seller, SKU list and
            // logistics type used for the address query.
            case R.id.add_address_linear:
               Intent intent= AddAddressActivity.start(getActivity(),mSellerId,mSkus,mLogisticsType,R.string.sx_add_address);
                getActivity().startActivityForResult(intent,1);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is handled, matching the add-address launch in
        // onClick.
        if(resultCode==Activity.RESULT_OK&&requestCode==1){

            String address=data.getStringExtra("address");
        }
    }

    private BroadcastReceiver updateAddressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The incoming intent itself becomes the activity result, so any extras the sender put
            // on it reach the caller.
            if (UPDATE_ADDRESS_CLOSE.equals(intent.getAction())) {
                if (intent != null)
                    getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        }
    };;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (updateAddressReceiver != null)
            getActivity().unregisterReceiver(updateAddressReceiver);
    }
    /**
     * Records the position before the dialog shows so the delete reply knows which row to remove;
     * cancelling leaves the value set but sends no request.
     */
    private void deleteAddress(final int position){
        deleteItemPosition=position;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("确定删除此收货地址吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sendDeleteAddressReq(position);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        deleteAddress(position);
        return true;
    }
    /**
     * Sends the row's addressId to the remove-address service under the delete tag with
     * dialog-and-toast loading UI; the BaseReslutRes reply lands in onResponseSuccess.
     */
    private void sendDeleteAddressReq(int position){
        TreeMap paramsMap=new TreeMap();
        paramsMap.put("addressId",addresseslList.get(position).getAddressId());
        YJLGsonRequest<BaseReslutRes> deleteAddressReq=new YJLGsonRequest<BaseReslutRes>("eshop.reviveAddressService.removeAddress",
                paramsMap,BaseReslutRes.class,this);
        deleteAddressReq.setParserKey("");
        addYJLGsonRequest2QueueByTag(deleteAddressReq,LOADINGTAG_DELETE,LoadingUiType.DIALOGTOAST);
        startQueueRequests(true,LOADINGTAG_DELETE);
    }
    /**
     * Tag that keeps the delete request and its loading UI in their own queue, apart from the
     * default queue used for the address fetch.
     */
    private final static String LOADINGTAG_DELETE="delete";
}
