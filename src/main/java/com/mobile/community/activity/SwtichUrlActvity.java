package com.mobile.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.jalvono.community.R;
import com.mobile.community.common.CommunityApplication;

import unnamed.SettingsUtil;

/** 切换URL页（进行接口切换） */
public class SwtichUrlActvity extends BaseFragmentActivity {

    private EditText urlEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.switchurl_test);
        
        urlEditText = (EditText)findViewById(R.id.switch_edit);
        urlEditText.setText(CommunityApplication.APP_URL);
        
        ListView listView = (ListView)findViewById(R.id.switch_listview);

        final String[] adapterData = getResources().getStringArray(R.array.app_url_test);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, adapterData));
        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String url = adapterData[position];
                if (!TextUtils.isEmpty(url)) {
                    int indexOf = url.indexOf("http:");
                    url = url.substring(indexOf);
                }
                urlEditText.setText(url);
            }
        });
        
    }

    /**
     * Closes the page without touching the current or stored URL.
     */
    public void cancel(View view) {
        finish();
    }

    public void sure(View view) {
        String url = urlEditText.getText().toString();
        // Blank input does nothing and the page stays open.
        if (!TextUtils.isEmpty(url)) {
            // Updates the in-memory URL first, so code that reads APP_URL right after this sees
            // the new value.
            CommunityApplication.APP_URL = url;
            // The settings are cleared before the save, so the new "app_url" entry is written last
            // and is not wiped by the clear.
            SettingsUtil.clear(this);
            SettingsUtil.save(this, "app_url", url);
            
            // Sends the user to the login screen and finishes this page, so going back does not
            // return here.
            Intent intent = new Intent(this, UserLoginCenterTabActivity.class);
            startActivity(intent);
            finish();
        }
    }

}
