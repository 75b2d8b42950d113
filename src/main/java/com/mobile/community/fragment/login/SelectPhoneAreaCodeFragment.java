/*
 * Lets the user pick a phone country code and returns it to the calling activity. On start it
 * requests the grouped country list. onResponseSuccess flattens the list so each group is preceded
 * by a header item carrying only the group name, and keeps both the flat list and the groups.
 * Typing in the search box rebuilds the list from the groups, and an empty box restores the saved
 * flat list. Tapping a country puts its phone code under "code" in the result intent and finishes.
 */
package com.mobile.community.fragment.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.jalvono.base.R;
import com.mobile.community.adapter.PhoneAreaCodeAdapter;
import com.mobile.community.bean.login.AreaCodeGroup;
import com.mobile.community.bean.login.AreaCodeItem;
import com.mobile.community.bean.login.AreaCodeRes;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择手机号国家和地区区号 Fragment
 */
public class SelectPhoneAreaCodeFragment extends BaseNewFragment implements AdapterView.OnItemClickListener,TextWatcher{

    private ListView mListView;

    /**
     * Flattened list of headers plus countries, restored whenever the search text becomes empty.
     */
    private List<AreaCodeItem> mOrignDatas;

    /**
     * Group structure kept so that searches can rebuild per-group headers; it stays null until the
     * response arrives.
     */
    private List<AreaCodeGroup> mAreaGroups;

    private PhoneAreaCodeAdapter mAreaCodeAdapter;

    private EditText mAreaCodeSearchEdt;

    public static SelectPhoneAreaCodeFragment newInstance() {
        return new SelectPhoneAreaCodeFragment();
    }

    @Override
    @SuppressLint("NewApi")
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);

        mContentView = inflater.inflate(R.layout.select_area_code_layout, null,false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHeaderView();
        setinitViews();
        mAreaCodeAdapter = new PhoneAreaCodeAdapter(getActivity());
        mListView.setAdapter(mAreaCodeAdapter);
        loadAreaCodes();
    }

    private void loadAreaCodes() {
        // Queued under the tag "default" with background-toast loading UI, then that tag's queue
        // is started.
        addYJLGsonRequest2QueueByTag(getAreaCodeRequest(),"default", LoadingUiType.BACKGROUNDTOAST);
        startQueueRequests(true, "default");

    }

    @Override
    public void onResponseSuccess(Object result, boolean isNetWork, Object tag, Object jsonTag) {
        if(result instanceof AreaCodeRes){
            mAreaGroups = ((AreaCodeRes) result).getInfos();
            List<AreaCodeItem> datas = new ArrayList<>();
            for (AreaCodeGroup group : mAreaGroups) {
                // A header row has only its group name set, so its phone code is empty and
                // onItemClick ignores taps on it.
                AreaCodeItem areaCodeItem = new AreaCodeItem();
                areaCodeItem.setGroupName(group.getGroupName());
                datas.add(areaCodeItem);
                datas.addAll(group.getCountries());
            }
            mOrignDatas = datas;
            mAreaCodeAdapter.replaceAll(datas);
        }
    }

    private void setinitViews() {
        mListView = (ListView) mContentView.findViewById(R.id.listview);
        mListView.setOnItemClickListener(this);
        mAreaCodeSearchEdt = (EditText) mContentView.findViewById(R.id.select_areacode_search_edittext);
        mAreaCodeSearchEdt.addTextChangedListener(this);
    }

    /**
     * 设置标题栏
     */
	private void setHeaderView() {
        mHeadLayout.setTitleText("选择国家和地区");
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onRightClickListener() {}

            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }
        });
    }

    @Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions count header views, so they are subtracted to index the adapter; with
        // one header, position 3 maps to item 2.
        int pos = position - mListView.getHeaderViewsCount();
        AreaCodeItem item = mAreaCodeAdapter.getItem(pos);
        // Header rows carry no phone code, so tapping one leaves the screen open.
        if(!TextUtils.isEmpty(item.getPhoneCode())){
            setResultAreaCode(item.getPhoneCode());
        }
	}

    private void setResultAreaCode(String areaCode){
        Intent intent = new Intent();
        intent.putExtra("code",areaCode);
        // RESULT_OK plus the "code" extra is what RegisterNewFragment.onActivityResult checks
        // before reading it.
        getActivity().setResult(Activity.RESULT_OK,intent);
        getActivity().finish();
    }

    public YJLGsonRequest<AreaCodeRes> getAreaCodeRequest(){
        // Built from the method name alone, with no request bean.
        return new YJLGsonRequest<AreaCodeRes>("base.countryService.findAllAndGroup",
                AreaCodeRes.class, this);
    }

    @Override
    public void afterTextChanged(Editable s) {
        String str = s.toString();
        if(TextUtils.isEmpty(str)){
            mAreaCodeAdapter.replaceAll(mOrignDatas);
        }else {
            // Typing before the response arrives changes nothing, because there are no groups to
            // filter yet.
            if(mAreaGroups != null){
                List<AreaCodeItem> datas = new ArrayList<>();
                for(AreaCodeGroup groupItem : mAreaGroups){
                    List<AreaCodeItem> items = groupItem.getCountries();
                    if(items != null && items.size() != 0){

                        List<AreaCodeItem> list = new ArrayList<>();
                        for(AreaCodeItem item : items){
                            // The name is matched against the raw text and the pinyin against its
                            // lowercase form, so typing "ZG" tests the pinyin for "zg".
                            if(item.getCountryName().contains(str) || item.getPinyin().contains(str.toLowerCase())){
                                list.add(item);
                            }
                        }
                        // Groups without matches are dropped, and a header is added only in front
                        // of matched countries.
                        if(list.size() > 0){
                            AreaCodeItem localtionItem = new AreaCodeItem();
                            localtionItem.setGroupName(groupItem.getGroupName());
                            datas.add(localtionItem);
                            datas.addAll(list);
                        }

                    }

                }
                mAreaCodeAdapter.replaceAll(datas);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
