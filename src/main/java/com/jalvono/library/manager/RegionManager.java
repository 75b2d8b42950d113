/*
 * Loads a province and city list from the asset region.json once and looks up list positions by
 * short name. getRegions parses the asset with Gson and caches the result; the two index methods
 * search only that cache, so getRegions must have loaded it first or they return 0.
 */
package com.jalvono.library.manager;

import android.content.Context;
import android.text.TextUtils;

import com.jalvono.library.model.Region;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 地址区域管理类
 */
public class RegionManager {

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static RegionManager sInstance;

    public static RegionManager getInstance() {
        if (sInstance == null) {
            synchronized (RegionManager.class) {
                if (sInstance == null) {
                    sInstance = new RegionManager();
                }
            }
        }
        return sInstance;
    }

    private List<Region> regions = null;

    private RegionManager() {
    }


    /**
     * Returns the cached list; if the asset is empty or the JSON is malformed it returns null
     * without caching, so the next call tries again.
     */
    public List<Region> getRegions(Context context) {
        if (regions == null) {
            String regionstr = getFromAssets(context, "region.json");
            if (TextUtils.isEmpty(regionstr)) {
                return null;
            }
            try {
                Type listType = new TypeToken<ArrayList<Region>>() {
                }.getType();
                Gson gson = new Gson();
                regions = gson.fromJson(regionstr, listType);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return regions;
    }

    /**
     * Returns the whole asset decoded as UTF-8, or an empty string when opening or reading fails.
     */
    private String getFromAssets(Context context, String fileName) {
        String result = "";
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            //获取文件的字节数
            int lenght = in.available();
            //创建byte数组
            byte[] buffer = new byte[lenght];
            //将文件中的数据读到byte数组中
            int off = 0;
            int n;
            while (off < lenght && (n = in.read(buffer, off, lenght - off)) > 0) {
                off += n;
            }
            // Decodes only the bytes actually read, so a short read yields a shorter string.
            result = new String(buffer, 0, off, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;

    }

    /**
     * Returns the position of the first region whose short name equals name; an empty name, no
     * match or an unloaded list all return 0, the same as a match on the first entry.
     */
    public int getIndexByProvinceName(String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        int index = 0;
        if (regions != null) {
            for (Region region : regions) {
                if (name.equals(region.getShortName())) {
                    return index;
                }
                index++;
            }
        }
        return 0;
    }

    public int getIndexByCityName(String name, String cityName) {
        if (TextUtils.isEmpty(cityName)) {
            return 0;
        }
        int index = 0;
        // An unknown province gives 0, so for example an unmatched province name searches the
        // cities of the first region.
        int provinceIndex = getIndexByProvinceName(name);

        if (regions != null) {
            List<Region.State> city = regions.get(provinceIndex).getCity();
            if (city != null) {
                for (Region.State state : city) {
                    // Returns the city's position inside its province, not across the whole list;
                    // no match returns 0.
                    if (cityName.equals(state.getShortName())) {
                        return index;
                    }
                    index++;
                }
            }
        }
        return 0;
    }


}
