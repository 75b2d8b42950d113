// Stand-in for the Baidu map SDK's PoiSearch: there is no Baidu place search service here, so a city
// search looks through a small list of places kept below and answers those in that city (by its Chinese
// or pinyin name) whose name or address holds the keyword; none found answers a result with no places.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PoiSearch {
    /** name, address, city (Chinese / pinyin), latitude, longitude. */
    private static final String[][] PLACES = {
            {"Riverside Gardens Clubhouse", "1 River Road, Tianhe", "广州/Guangzhou", "23.1301", "113.3282"},
            {"Riverside Gardens East Gate", "1 River Road, Tianhe", "广州/Guangzhou", "23.1306", "113.3295"},
            {"Tianhe Sports Centre", "299 Tianhe Road, Tianhe", "广州/Guangzhou", "23.1390", "113.3270"},
            {"Zhujiang Park", "90 Huangpu Avenue West, Tianhe", "广州/Guangzhou", "23.1306", "113.3580"},
            {"Haizhu Square", "Qiyi Road, Yuexiu", "广州/Guangzhou", "23.1210", "113.2700"},
            {"Hillside Court Garden", "8 Hill Street, Futian", "深圳/Shenzhen", "22.5431", "114.0579"},
            {"Lianhuashan Park", "6030 Hongli Road, Futian", "深圳/Shenzhen", "22.5550", "114.0530"},
    };

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        if (option == null || listener == null) {
            return false;
        }
        final List<PoiInfo> found = new ArrayList<>();
        String word = option.keyword == null ? "" : option.keyword.trim().toLowerCase(Locale.ROOT);
        for (String[] place : PLACES) {
            boolean inCity = option.city == null || option.city.isEmpty()
                    || ("/" + place[2].toLowerCase(Locale.ROOT) + "/").contains("/" + option.city.trim().toLowerCase(Locale.ROOT) + "/");
            if (inCity && (place[0] + " " + place[1]).toLowerCase(Locale.ROOT).contains(word)) {
                PoiInfo info = new PoiInfo();
                info.name = place[0];
                info.address = place[1];
                info.city = place[2].substring(0, place[2].indexOf('/'));
                info.location = new LatLng(Double.parseDouble(place[3]), Double.parseDouble(place[4]));
                found.add(info);
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(new PoiResult(found.isEmpty() ? null : found));
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
