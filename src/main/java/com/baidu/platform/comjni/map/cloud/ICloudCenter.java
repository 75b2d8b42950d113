package com.baidu.platform.comjni.map.cloud;

import com.baidu.mapapi.cloud.CloudListener;

/**
 * Baidu LBS cloud search: each request method sends one query string and reports through the
 * listener; false means nothing was sent.
 */
public interface ICloudCenter {

    void a(CloudListener listener);

    /** Search; the answer comes through onGetSearchResult. */
    boolean a(String param);

    /** Detail search; the answer comes through onGetDetailSearchResult. */
    boolean b(String param);

    /** Reverse geocoding; the answer comes through onGetCloudRgcResult. */
    boolean c(String param);
}
