/*
 * Keeps a most-recently-used list of at most four ids for each community, stored as one
 * comma-separated string in shared preferences. Each call reads the string, moves the given id to
 * the front, cuts the list to four entries and writes the result back. The key ends with the
 * current community id, so switching communities switches to a separate list.
 */
package com.jalvono.library.utils;

import android.text.TextUtils;

import com.jalvono.aptapi.cacheable.Cacheable;
import com.jalvono.cache.CacheManager;
import com.jalvono.http.HttpRequestCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FunctionRecentUtils {

    /**
     * 保留最近4个
     *
     * @param id
     */
    public static void addIdToRecent(String id) {
        String full_ids = CacheManager.getInstance().getString(Cacheable.CACHETYPE.SHARE_PREFS, "topFunsIdsRecent" + HttpRequestCache.getInstance().getCommunityId());
        // A null or empty stored value means there is no list yet, which the else branch handles.
        if (!TextUtils.isEmpty(full_ids)) {
            String[] arr = full_ids.split(",");
            List<String> list = new ArrayList<>(Arrays.asList(arr));
            boolean isContain = false;
            for (String oldId : arr//已经添加过了
                    ) {
                // equals is called on id, so id must be non-null whenever a list is already
                // stored.
                if (id.equals(oldId)) {
                    isContain = true;
                    break;
                }
            }
            if (isContain) {
                // remove(Object) drops only the first match; the loop above has already confirmed
                // that one exists.
                list.remove(id);//删除该id
            }
            // Example: stored "3,7,5,9" and id "5" gives [3,7,9], then [5,3,7,9]. Stored "3,7,5,9"
            // and id "8" gives [8,3,7,5,9], which is cut to "8,3,7,5".
            list.add(0, id);//将id添加数组起始位置，
            List<String> recentIds;
            if (list.size() > 4) {
                // subList is a view of list, which is fine here because it is only read before the
                // method returns.
                recentIds = list.subList(0, 4);
            } else {
                recentIds = list;
            }

            StringBuilder strBuilder = new StringBuilder();
            for (String str : recentIds
                    ) {
                strBuilder.append(str).append(",");
            }
            // Drops the trailing comma. recentIds always holds at least id, so the builder is
            // never empty here.
            strBuilder.deleteCharAt(strBuilder.length() - 1);
            CacheManager.getInstance().putString(Cacheable.CACHETYPE.SHARE_PREFS, "topFunsIdsRecent" + HttpRequestCache.getInstance().getCommunityId(), strBuilder.toString());
        } else {
            // The first id saved for a community becomes the whole list, with no separator.
            CacheManager.getInstance().putString(Cacheable.CACHETYPE.SHARE_PREFS, "topFunsIdsRecent" + HttpRequestCache.getInstance().getCommunityId(), id);
        }
    }

}
