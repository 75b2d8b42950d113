// Stand-in for Weex's InitConfig: the adapters the app hands to the engine.
package com.taobao.weex;

import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;

/**
 * Holds only image and HTTP adapters, unlike Weex's InitConfig, which also takes storage,
 * drawable-loader and other adapters.
 */
public class InitConfig {
    private final IWXImgLoaderAdapter imgAdapter;
    private final IWXHttpAdapter httpAdapter;

    private InitConfig(IWXImgLoaderAdapter imgAdapter, IWXHttpAdapter httpAdapter) {
        this.imgAdapter = imgAdapter;
        this.httpAdapter = httpAdapter;
    }

    public IWXImgLoaderAdapter getImgAdapter() {
        return imgAdapter;
    }

    public IWXHttpAdapter getHttpAdapter() {
        return httpAdapter;
    }

    public static class Builder {
        private IWXImgLoaderAdapter imgAdapter;
        private IWXHttpAdapter httpAdapter;

        public Builder setImgAdapter(IWXImgLoaderAdapter imgAdapter) {
            this.imgAdapter = imgAdapter;
            return this;
        }

        public Builder setHttpAdapter(IWXHttpAdapter httpAdapter) {
            this.httpAdapter = httpAdapter;
            return this;
        }

        public InitConfig build() {
            return new InitConfig(imgAdapter, httpAdapter);
        }
    }
}
