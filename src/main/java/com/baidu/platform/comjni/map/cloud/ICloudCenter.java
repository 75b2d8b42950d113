package com.baidu.platform.comjni.map.cloud;

import com.baidu.mapapi.cloud.CloudListener;

/**
 * Baidu LBS cloud search: each request method sends one query string and reports through the
 * listener; false means nothing was sent.
 */
public interface ICloudCenter {

    void setListener(CloudListener listener);

    /** Search; the answer comes through onGetSearchResult. */
    boolean search(String param);

    /** Detail search; the answer comes through onGetDetailSearchResult. */
    boolean detailSearch(String param);

    /** Reverse geocoding; the answer comes through onGetCloudRgcResult. */
    boolean rgcSearch(String param);
}
