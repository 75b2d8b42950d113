/*
 * Shows a titled list of configured function entries taken from the fragment arguments, with an
 * optional advertisement header above the rows. onCreate reads the function list, title and
 * advertisement key from the Bundle, falling back to an empty list and a default title.
 * initContentViews then builds the list and queues one request for 30 random portraits. When they
 * arrive, the adapter picks up to three random portraits per row into the shared position-keyed
 * map and redraws, so avatar strips and recommendation counts appear only after that response. Row
 * clicks are shifted past the header and passed to processClickAction.
 */
package com.mobile.community.fragment.firstui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.adapter.YJLArrayAdapter;
import com.mobile.community.bean.RandomPortraitRes;
import com.mobile.community.bean.ad.AdvertisementInfo;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.GsonTools;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.CircleImageView;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.config.ADModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class MyHouseAllNewFragment extends BaseNewFragment implements
        AdapterView.OnItemClickListener {

    private ListView listView;
    private List<ConfigFunction> functionList;
    private String title;
    private MyHouseAllAdapter adapter;
    /**
     * Row index to the portrait URLs picked for that row; filled by randomPortrait after the
     * portrait response and read by bindItemData, so until then it is empty and every row hides
     * its recommendation block.
     */
    private Map<Integer,List<String>> map = new HashMap<>();
    /**
     * 功能列表
     */
    public static final String FUNCTION_LIST_KEY = "com.mobile.community.function_list_key";

    /**
     * 模块名称
     */
    public static final String FUNCTION_MODULE_NAME_KEY = "com.mobile.community.function_module_name_key";

    /**
     * 广告位key
     */
    public static final String ADVERTISEMENT_KEY = "advertisement_key";
    /**
     * Stays empty unless the ADVERTISEMENT_KEY argument parses into a Bean; the value is handed to
     * getAdModuleView in init.
     */
    private String advertisementKey = "";

    /**
     * onCreate reads the arguments: FUNCTION_LIST_KEY must hold a Serializable List of
     * ConfigFunction, FUNCTION_MODULE_NAME_KEY a string and ADVERTISEMENT_KEY a JSON string.
     */
    public static MyHouseAllNewFragment newInstance(Bundle bundle) {
        MyHouseAllNewFragment fragment = new MyHouseAllNewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey(FUNCTION_LIST_KEY)) {
                // The cast is unchecked, so the stored value has to be a List whose elements are
                // ConfigFunction.
                functionList = (List<ConfigFunction>) bundle
                        .getSerializable(FUNCTION_LIST_KEY);
            }
            if (bundle.containsKey(FUNCTION_MODULE_NAME_KEY)) {
                title = bundle.getString(FUNCTION_MODULE_NAME_KEY);
            }
            //广告位key
            if (bundle.containsKey(ADVERTISEMENT_KEY)) {
                // The argument is JSON, and only its key1 field is kept as the advertisement key;
                // a null parse result leaves the key empty.
                Bean bean = GsonTools.changeGsonToBean(bundle.getString(ADVERTISEMENT_KEY), Bean.class);
                if (bean != null)
                    advertisementKey = bean.getKey1();
            }
        }

        // Gives the adapter, the click handler and randomPortrait a non-null list even when no
        // functions were passed.
        if (functionList == null || functionList.size() == 0) {
            functionList = new ArrayList<>();
        }

        if (TextUtils.isEmpty(title)) {
            title = "全部";
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_home_myhouse_all_new;
    }

    @Override
    protected void initHeaderView(TitleHeadLayout titleHeadLayout) {
        titleHeadLayout.hideRighLayout();
        titleHeadLayout.setTitleText(title);
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        // init must run first because it creates the adapter that onResponseSuccess later feeds
        // with portraits.
        init();
        setListener();

        // 加载头像数据
        addYJLGsonRequest2DefaultQueue(getRequestPortraits());
        startDefaultQueueRequests(true);
    }

    private void init() {

        listView = getView(R.id.fragment_home_myhouse_all_listview);

        // A null module leaves the list without a header, so getHeaderViewsCount stays 0 and click
        // positions are not shifted.
        ADModule<AdvertisementInfo> adModule = getAdModuleView(advertisementKey);
        if (adModule != null) {
            // Added as non-selectable with no data object; it still counts in getHeaderViewsCount,
            // which onItemClick subtracts.
            listView.addHeaderView(adModule, null, false);
        }

        adapter = new MyHouseAllAdapter(getActivity(), functionList,
                R.layout.home_config_myhouse3_item);
        listView.setAdapter(adapter);
    }

    private void setListener() {
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // ListView positions include header views: with the ad header present, tapping the first
        // function row gives position 1, which becomes index 0 here.
        position = position - listView.getHeaderViewsCount();
        if (functionList != null && position < functionList.size()) {
            processClickAction(functionList.get(position));
        }
    }

    /**
     * Asks the portrait service for 30 random portrait URLs; this fragment is the listener, so the
     * result arrives in onResponseSuccess.
     */
    private YJLGsonRequest<RandomPortraitRes> getRequestPortraits() {
        Map<String, String> params = new HashMap<>();
        params.put("number", String.valueOf(30));
        return new YJLGsonRequest<>("base.portraitservice.randomPortraits", params,
                RandomPortraitRes.class, this);
    }

    @Override
    public void onResponseSuccess(Object response, boolean fromCache,
                                  Object tag1, Object tag2) {
        super.onResponseSuccess(response, fromCache, tag1, tag2);
        if (response instanceof RandomPortraitRes) {
            List<String> portraits = new ArrayList<>();
            // Copies the URLs into a new list before handing it to the adapter; a null info list
            // would make addAll throw.
            portraits.addAll(((RandomPortraitRes) response).getInfos());
            adapter.setProtraits(portraits);
        }
    }

    /**
     * Gson target for the ADVERTISEMENT_KEY JSON; only key1 is read in this class.
     */
    public class Bean {
        private String bottomInterval;
        private String key1;

        public String getKey1() {
            return key1;
        }

        public void setKey1(String key1) {
            this.key1 = key1;
        }

        public String getBottomInterval() {
            return bottomInterval;
        }

        public void setBottomInterval(String bottomInterval) {
            this.bottomInterval = bottomInterval;
        }
    }

    /**
     * Binds each ConfigFunction to a home_config_myhouse3_item row, drawing labels from
     * reserveParams1 and a recommendation count from reserveParams2, and reads the fragment's map
     * for avatars.
     */
    private class MyHouseAllAdapter extends YJLArrayAdapter<ConfigFunction> {

        public MyHouseAllAdapter(Context context,
                                 List<ConfigFunction> dataSource, int layoutResId) {
            super(context, dataSource, layoutResId);
        }

        @Override
        public void bindItemData(View mainView, ConfigFunction data,
                                 ViewHolder holder) {

            // The label and avatar containers belong to recycled row views, which is why both are
            // emptied before refilling below.
            final LinearLayout mLltLabel = holder.getView(R.id.llt_label);
            final LinearLayout mLltProtrit = holder.getView(R.id.llt_protrait);
            final RelativeLayout mRltPrise = holder.getView(R.id.rlt_prise);
            final TextView mTv = holder.getView(R.id.tv_protrait_count);
            holder.loadImage(R.id.dynamic_details_icon, data.getIconUrl(),
                    YjlImageLoaderOption.createSquareDisplayImageOptions());
            holder.setText(R.id.tv_name, data.getHeadline());
            holder.setText(R.id.tv_content, data.getSubtitle());

            //设置小区标签
            String LabelStr = data.getReserveParams1() == null ? "" : data.getReserveParams1();
            // reserveParams1 holds comma-separated labels: "A,B,C,D" gives four labels of which
            // only the first three are drawn, a single non-blank value gives one label, and null
            // or blank hides the label strip.
            String[] labels = null;
            if (LabelStr.contains(","))
                labels = LabelStr.split(",");
            else if (!StringUtils.isEmpty(LabelStr.trim()))
                labels = new String[]{LabelStr};
            int count = 0;
            if (labels != null && labels.length > 0) {
                mLltLabel.setVisibility(View.VISIBLE);
                mLltLabel.removeAllViews();
                // At most three labels are drawn, matching the three colour styles in the switch
                // below.
                if (labels.length <= 3) {
                    count = labels.length;
                } else {
                    count = 3;
                }
                LinearLayout.LayoutParams parm = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                parm.setMargins(0, 0, 0, DisplayUtil.dip2px(5));
                for (int j = 0; j < count; j++) {
                    TextView tv = new TextView(getContext());
                    tv.setGravity(Gravity.RIGHT);
                    tv.setText(labels[j]);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
                    tv.setIncludeFontPadding(false);
                    switch (j) {
                        case 0:
                            tv.setTextColor(getResources().getColor(R.color.main_blue));
                            tv.setBackgroundResource(R.drawable.shape_common_side_corner_green);
                            break;
                        case 1:
                            tv.setTextColor(getResources().getColor(R.color.label_red));
                            tv.setBackgroundResource(R.drawable.shape_common_side_corner_red);
                            break;
                        case 2:
                            tv.setTextColor(getResources().getColor(R.color.label_blue));
                            tv.setBackgroundResource(R.drawable.shape_common_side_corner_blue);
                            break;
                    }
                    // Every label except the last gets the shared 5dp bottom margin, so with three
                    // labels the first two have it.
                    if (j != (count - 1))
                        tv.setLayoutParams(parm);
                    mLltLabel.addView(tv);
                }

            } else
                mLltLabel.setVisibility(View.GONE);

            //设置小区已推荐
            int prisecount = 0;
            // reserveParams2 is read as the recommendation count; a missing or non-numeric value
            // keeps it at 0, which hides the recommendation block, and the catch also leaves 0 if
            // parsing still fails.
            if (!StringUtils.isEmpty(data.getReserveParams2()) && StringUtils.isNumeric(data.getReserveParams2())) {
                try {
                    prisecount = Integer.valueOf(data.getReserveParams2());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // Looks up the portraits picked for this row's position; the block is shown only when
            // the count is positive and at least one portrait was picked.
            List<String> protraits = map.get(holder.getPosition());
            if (prisecount > 0 && protraits != null && protraits.size() > 0) {
                mRltPrise.setVisibility(View.VISIBLE);
                mLltProtrit.removeAllViews();
                String praiseCount = prisecount + "";
                SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.neighborhood_recommend,
                        prisecount + ""));
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                        getResources().getColor(R.color.main_blue)
                );
                // Colours the first praiseCount.length() characters, which assumes
                // neighborhood_recommend begins with its argument: for a count of 12 the first two
                // characters turn main_blue.
                builder.setSpan(foregroundColorSpan, 0, praiseCount.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                mTv.setText(builder);
                // Each picked portrait, at most three, becomes a 20dp circular image with a 5dp
                // gap to its right.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(20), DisplayUtil.dip2px(20));
                params.setMargins(0, 0, DisplayUtil.dip2px(5), 0);
                for (int i = 0; i < protraits.size(); i++) {
                    ImageView imageView = new CircleImageView(getContext());
                    imageView.setLayoutParams(params);
                    YjlImageLoader.getInstance().displayImage(protraits.get(i), imageView, YjlImageLoaderOption.createSquareDisplayImageOptions());
                    mLltProtrit.addView(imageView);
                }
            } else
                mRltPrise.setVisibility(View.GONE);
        }

        /**
         * Called with the portrait response; rebuilds the per-row picks, then redraws so
         * bindItemData sees them.
         */
        public void setProtraits(List<String> protraits) {
            randomPortrait(protraits);
            notifyDataSetChanged();
        }

        /**
         * For each function index i, draws min(count, 3) URLs at random, with repeats possible,
         * from the pool, where count is the parsed reserveParams2: count 7 with 30 URLs gives
         * three picks. Rows with count 0, a non-numeric count or an empty pool get an empty list.
         */
        private void randomPortrait(List<String> protraits) {
            if (functionList.size() > 0) {
                map.clear();
                for (int i = 0; i < functionList.size(); i++) {
                    List<String> portraits = new ArrayList<>();
                    Random random = new Random();
                    int no = 0;
                    if (!StringUtils.isEmpty(functionList.get(i).getReserveParams2()) && StringUtils.isNumeric(functionList.get(i).getReserveParams2())) {
                        try {
                            no = Integer.valueOf(functionList.get(i).getReserveParams2());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    // The isEmpty check keeps nextInt from receiving 0, which would throw.
                    if (no > 0 && !protraits.isEmpty()) {
                        if (no > 3)
                            no = 3;
                        for (int j = 0; j < no; j++) {
                            portraits.add(protraits.get(random.nextInt(protraits.size())));
                        }
                    }
                    // Every index gets an entry, even if it is an empty list, so bindItemData
                    // finds a list for each row.
                    map.put(i,portraits);
                }
            }
        }
    }


}
