/*
 * Shows sellers in a list where each ListView row packs up to four of them, loaded page by page
 * from the Business.SellerService.sellers call. The base list fragment drives loading:
 * firstLoaindData, onRefreshData and getNextPageData each queue a request built by setRequestData
 * and start it. The parsed Sellers result comes back through onBindData and showDataEmptyUI. The
 * show type given to newInstance is stored in the arguments, read in initDataOnActivityCreated and
 * sent with each request. The inner adapter holds one flat seller list; rows and click tags are
 * derived from it by index arithmetic, and a tap opens SurroundingDetailActivity for that seller.
 */
package com.mobile.community.fragment.business;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.SurroundingDetailActivity;
import com.mobile.community.bean.Seller;
import com.mobile.community.bean.Sellers;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NeiborBussinessFragement extends BaseNewListViewFragment {
    private NeiborBussinessListAdapter mNeiborBussinessListAdapter = null;
    /**
     * Stays 0 until initDataOnActivityCreated reads the argument; a value of -1 would leave
     * showType out of the request.
     */
    private int mShowType = 0;

    public static NeiborBussinessFragement newInstance(int type){
        NeiborBussinessFragement fragement = new NeiborBussinessFragement();
        Bundle args = new Bundle();
        // The type travels in the arguments so that it survives when the pager's state adapter
        // recreates the fragment.
        args.putInt("showtype",type);
        fragement.setArguments(args);
        return fragement;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        // Set before the base createView call so the value is already in place when that method
        // runs.
        mLayoutId = R.layout.fragment_talent;
        super.createView(inflater);
        setNeedHead(false);
    }

    @Override
    public void initDataOnActivityCreated() {
        // The adapter is created before any request, because setRequestData reads its list size to
        // work out the next page index.
        setInitializeView();
        mShowType = getArguments().getInt("showtype");
    }

    private void setInitializeView(){
        mNeiborBussinessListAdapter = new NeiborBussinessListAdapter(getActivity());
        mListView.setAdapter(mNeiborBussinessListAdapter);
    }

    private YJLGsonRequest setRequestData(boolean isRefresh){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("communityId", String.valueOf(1));
        // A refresh asks for page 1; otherwise the next page comes from how many sellers are
        // already held. With a page size of 10 and 25 sellers held, 25 / 10 = 2 by integer
        // division, so page 3 is requested.
        params.put("pageIndex", String.valueOf(isRefresh ? 1 : 1 + mNeiborBussinessListAdapter.getListSize() / PAGE_SIZE));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        params.put("type",String.valueOf(2));
        if(mShowType != -1){
            params.put("showType",String.valueOf(mShowType));
        }
        YJLGsonRequest YJLGsonRequest = new YJLGsonRequest<>("Business.SellerService.sellers", params, Sellers.class, this);
        // The response is parsed from its data field into a Sellers object, which then reaches
        // onBindData.
        YJLGsonRequest.setParserKey("data");
        return YJLGsonRequest;
    }

    @Override
    public void getNextPageData(String tag, BaseNewFragment.LoadingUiType uiType) {
        // Each loader queues one request under the caller's tag and starts that tag's queue at
        // once; the three loaders differ only in whether page 1 is requested.
        addYJLGsonRequest2QueueByTag(setRequestData(false), tag, uiType);
        startQueueRequests(true, tag);
    }

    @Override
    public void firstLoaindData(String tag, BaseNewFragment.LoadingUiType uiType) {
        addYJLGsonRequest2QueueByTag(setRequestData(true), tag, uiType);
        startQueueRequests(true, tag);
    }

    @Override
    public void onRefreshData(String tag, BaseNewFragment.LoadingUiType uiType) {
        addYJLGsonRequest2QueueByTag(setRequestData(true), tag, uiType);
        startQueueRequests(true, tag);
    }

    @Override
    public void onBindData(Object data, Object tag, boolean isRefresh) {
        // Any other payload type is ignored, and so is null, since instanceof is false for null.
        if( data instanceof Sellers){
            Sellers sellers = (Sellers)data;
            if(sellers != null){
                List<Seller> list = sellers.getInfos();
                // The adapter list is cleared when isRefresh is false, before the new page is
                // appended; when isRefresh is true, the new sellers are added to those already
                // held.
                if(!isRefresh){
                    mNeiborBussinessListAdapter.cleanTalentsList();
                }
                if(list != null ){
                    mNeiborBussinessListAdapter.addTalentsList(list);
                }
                // A full page of at least PAGE_SIZE items leaves paging open, while a short, empty
                // or missing list marks loading as over.
                if(list != null && list.size() >= PAGE_SIZE){
                    setLoadOver(false);
                }else{
                    setLoadOver(true);
                }
            }
            mNeiborBussinessListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean showDataEmptyUI(Object data) {
        // Returns true only for a Sellers payload whose list is null or empty; any other payload,
        // null included, is not treated as empty.
        if( data instanceof Sellers){
            Sellers sellers = (Sellers)data;
            if(sellers != null){
                List<Seller> list = sellers.getInfos();
                if(list == null || list.size() <= 0){
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Keeps sellers in one flat list and presents them four to a row; the adapter also serves as
     * the click listener for every slot in every row.
     */
    public class NeiborBussinessListAdapter extends BaseAdapter implements View.OnClickListener{
        private Context mContext = null;
        private List<Seller> myTalentsList = null;

        public NeiborBussinessListAdapter(Context context){
            mContext = context;
            myTalentsList = new ArrayList<Seller>();
        }

        public void addTalentsList(List<Seller> list){
            // ArrayList.addAll throws on a null list, which is why onBindData checks for null
            // before calling this.
            myTalentsList.addAll(list);
        }

        public void cleanTalentsList(){
            myTalentsList.clear();
        }

        // Each row shows up to four sellers
        @Override
        public int getCount() {
            // The row count rounds up: 8 sellers give 8 / 4 = 2 rows, while 9 give 9 / 4 + 1 = 3,
            // with the last row holding one seller.
            if(myTalentsList != null){
                if(myTalentsList.size()%4 == 0){
                    return myTalentsList.size() / 4;
                }else{
                    return (myTalentsList.size() / 4 ) + 1;
                }
            }
            return 0;
        }

        public int getListSize() {
            // Counts sellers, not rows, and setRequestData relies on that count for its page
            // arithmetic.
            if(myTalentsList != null){
                return myTalentsList.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns the row index itself, not a Seller.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BussinessViewHolders holders = null;
            // Views and click listeners are wired once per inflated row; a recycled row reuses the
            // holder stored in its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.neibor_bussiness_item,null);
                holders = new BussinessViewHolders();
                holders.parent1 = (LinearLayout)convertView.findViewById(R.id.item_pllist_1);
                holders.parent1.setOnClickListener(this);
                holders.parent2 = (LinearLayout)convertView.findViewById(R.id.item_pllist_2);
                holders.parent2.setOnClickListener(this);
                holders.parent3 = (LinearLayout)convertView.findViewById(R.id.item_pllist_3);
                holders.parent3.setOnClickListener(this);
                holders.parent4 = (LinearLayout)convertView.findViewById(R.id.item_pllist_4);
                holders.parent4.setOnClickListener(this);
                holders.image1 = (ImageView)convertView.findViewById(R.id.item_image_1);
                holders.image2 = (ImageView)convertView.findViewById(R.id.item_image_2);
                holders.image3 = (ImageView)convertView.findViewById(R.id.item_image_3);
                holders.image4 = (ImageView)convertView.findViewById(R.id.item_image_4);
                holders.content1 = (TextView)convertView.findViewById(R.id.item_text_1);
                holders.content2 = (TextView)convertView.findViewById(R.id.item_text_2);
                holders.content3 = (TextView)convertView.findViewById(R.id.item_text_3);
                holders.content4 = (TextView)convertView.findViewById(R.id.item_text_4);
                holders.like_text1= (TextView)convertView.findViewById(R.id.like_text_1);
                holders.like_text2= (TextView)convertView.findViewById(R.id.like_text_2);
                holders.like_text3= (TextView)convertView.findViewById(R.id.like_text_3);
                holders.like_text4= (TextView)convertView.findViewById(R.id.like_text_4);
                holders.money_bag_text1= (TextView)convertView.findViewById(R.id.money_bag_text_1);
                holders.money_bag_text2= (TextView)convertView.findViewById(R.id.money_bag_text_2);
                holders.money_bag_text3= (TextView)convertView.findViewById(R.id.money_bag_text_3);
                holders.money_bag_text4= (TextView)convertView.findViewById(R.id.money_bag_text_4);
                convertView.setTag(holders);
            }else{
                holders = (BussinessViewHolders)convertView.getTag();
            }

            // Row p covers sellers 4p to 4p+3. Each slot is filled only if its index lies inside
            // the list, and a missing slot hides itself and every slot after it. For 6 sellers,
            // row 1 covers indices 4 and 5, so slot 2 is shown and slots 3 and 4 are set GONE.
            if(myTalentsList.size() - 1 >= (position * 4)){
                // The slot's tag keeps the seller's absolute index in the flat list, and onClick
                // reads that index back.
                holders.parent1.setTag(position * 4);
                YjlImageLoader.getInstance().displayImage(myTalentsList.get(position * 4).getImageUrl(),holders.image1,YjlImageLoaderOption.createSquareDisplayImageOptions());
                holders.content1.setText(myTalentsList.get(position * 4).getSellerName());
                holders.like_text1.setText(myTalentsList.get(position * 4).getTradingCount()+"");
                holders.money_bag_text1.setText(myTalentsList.get(position * 4).getReviewCount()+"");

                if(myTalentsList.size() - 1 >= (position * 4) + 1){
                    // Visibility is set back to VISIBLE because a recycled row may have had this
                    // slot hidden for a shorter last row.
                    holders.parent2.setVisibility(View.VISIBLE);
                    holders.parent2.setTag((position * 4) + 1);
                    YjlImageLoader.getInstance().displayImage(myTalentsList.get((position * 4) + 1).getImageUrl(),holders.image2,YjlImageLoaderOption.createSquareDisplayImageOptions());
                    holders.content2.setText(myTalentsList.get((position * 4) + 1).getSellerName());
                    holders.like_text2.setText( myTalentsList.get((position * 4) +1).getTradingCount()+"");
                    holders.money_bag_text2.setText(myTalentsList.get((position * 4) + 1).getReviewCount()+"");


                    if(myTalentsList.size() - 1 >= (position * 4 + 2)){
                        holders.parent3.setVisibility(View.VISIBLE);
                        holders.parent3.setTag((position * 4) + 2);
                        YjlImageLoader.getInstance().displayImage(myTalentsList.get((position * 4) + 2).getImageUrl(),holders.image3,YjlImageLoaderOption.createSquareDisplayImageOptions());
                        holders.content3.setText(myTalentsList.get((position * 4) + 2).getSellerName());
                        holders.like_text3.setText(myTalentsList.get((position * 4) + 2).getTradingCount()+"");
                        holders.money_bag_text3.setText(myTalentsList.get((position * 4) + 2).getReviewCount()+"");

                        if(myTalentsList.size() - 1 >= (position * 4 + 3)){
                            holders.parent4.setVisibility(View.VISIBLE);
                            holders.parent4.setTag((position * 4) + 3);
                            YjlImageLoader.getInstance().displayImage(myTalentsList.get((position * 4) + 3).getImageUrl(),holders.image4,YjlImageLoaderOption.createSquareDisplayImageOptions());
                            holders.content4.setText(myTalentsList.get((position * 4) + 3).getSellerName());
                            holders.like_text4.setText(myTalentsList.get((position * 4) + 3).getTradingCount()+"");
                            holders.money_bag_text4.setText(myTalentsList.get((position * 4) + 3).getReviewCount()+"");

                        }else{
                            holders.parent4.setVisibility(View.GONE);
                        }

                    }else{
                        holders.parent3.setVisibility(View.GONE);
                        holders.parent4.setVisibility(View.GONE);
                    }


                }else{
                    holders.parent2.setVisibility(View.GONE);
                    holders.parent3.setVisibility(View.GONE);
                    holders.parent4.setVisibility(View.GONE);
                }
            }


            return convertView;
        }
        @Override
        public void onClick(View v) {
            // Only the four slot containers trigger navigation, and their tags are the Integer
            // indexes set in getView.
            if(v.getId() == R.id.item_pllist_1 || v.getId() == R.id.item_pllist_2 || v.getId() == R.id.item_pllist_3 || v.getId() == R.id.item_pllist_4 ){
                int position = (Integer)v.getTag();
                Seller seller = myTalentsList.get(position);
                Intent intent = new Intent(mContext, SurroundingDetailActivity.class);
                // The detail screen receives type 2 and the Seller object itself as extras; for
                // putExtra to accept it, Seller must be Parcelable or Serializable.
                intent.putExtra("type",2);
                intent.putExtra("seller",seller);
                mContext.startActivity(intent);
            }
        }
    }
    /**
     * Static, so it holds no reference to the fragment. One instance is stored as the tag of each
     * inflated row and caches the container, image and three text views of each of the four slots.
     */
    public static class BussinessViewHolders{
        private LinearLayout parent1;
        private LinearLayout parent2;
        private LinearLayout parent3;
        private LinearLayout parent4;

        private ImageView image1;
        private ImageView image2;
        private ImageView image3;
        private ImageView image4;

        private TextView content1;
        private TextView content2;
        private TextView content3;
        private TextView content4;

        private TextView like_text1;
        private TextView like_text2;
        private TextView like_text3;
        private TextView like_text4;

        private TextView money_bag_text1;
        private TextView money_bag_text2;
        private TextView money_bag_text3;
        private TextView money_bag_text4;

    }
}
