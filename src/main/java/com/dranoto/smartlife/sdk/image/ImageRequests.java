/*
 * Holds a static Volley RequestQueue and ImageLoader, which start null and are not assigned here.
 * It also provides a URL-keyed bitmap memory cache and a POST request that sends and returns raw
 * bytes.
 */
package com.dranoto.smartlife.sdk.image;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;

/**
 * Shared Volley request queue and image loader, plus the request types used with them.
 */
public final class ImageRequests {

    public static ImageLoader imageLoader;

    public static RequestQueue mRequestQueue;

    public static final class BitmapLruCache implements ImageLoader.ImageCache {

        // cache limited to 10 MB of bitmap data
        private LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(10485760) {
            @Override
            protected final int sizeOf(String key, Bitmap value) {
                // Cost is pixel bytes. For example, a 100x100 ARGB_8888 bitmap has 400 row bytes *
                // 100 rows = 40,000, so the 10 MB cap holds about 262 of them.
                return value.getRowBytes() * value.getHeight();
            }
        };

        @Override
        public final Bitmap getBitmap(String url) {
            // A URL not in the cache returns null, which makes ImageLoader fetch it.
            return this.cache.get(url);
        }

        @Override
        public final void putBitmap(String url, Bitmap bitmap) {
            this.cache.put(url, bitmap);
        }
    }

    static class ByteArrayRequest extends Request<byte[]> {
        private final Response.Listener<byte[]> mListener;

        private final byte[] mBody;

        @Override
        protected void deliverResponse(byte[] response) {
            if (this.mListener != null) {
                this.mListener.onResponse(response);
            }
        }

        ByteArrayRequest(String url,
                         byte[] body,
                         Response.Listener<byte[]> listener,
                         Response.ErrorListener errorListener) {
            // The method is fixed to POST, and getBody returns mBody as-is with content type
            // application/octet-stream.
            super(Method.POST, url, errorListener);
            this.mBody = body;
            this.mListener = listener;
        }

        @Override
        public byte[] getBody() throws AuthFailureError {
            return this.mBody;
        }

        @Override
        protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
            if (response == null) {
                return null;
            }
            // Any other status, including other 2xx codes, returns null instead of a success
            // Response.
            if (response.statusCode != 200) {
                return null;
            }
            // The null cache entry means Volley stores nothing in its cache for this response.
            return Response.success(response.data, null);
        }

        @Override
        public String getBodyContentType() {
            return "application/octet-stream";
        }
    }

}
