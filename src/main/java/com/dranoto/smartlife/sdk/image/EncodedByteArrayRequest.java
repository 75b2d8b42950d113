/*
 * Sends a POST of raw bytes through the inherited ByteArrayRequest and replaces the headers with a
 * single accept-encoding entry.
 */
package com.dranoto.smartlife.sdk.image;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

public final class EncodedByteArrayRequest extends ImageRequests.ByteArrayRequest {

    public EncodedByteArrayRequest(String url,
                                   byte[] body,
                                   Response.Listener in,
                                   Response.ErrorListener e) {
        // Body and both listeners are passed to the parent unchanged.
        super(url, body, in, e);
    }

    @Override
    public final Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        headers.put("accept-encoding", "utf-8");
        return headers;
    }

}
