// Stand-in for Weex's WXImageStrategy: how a page wants an image loaded.
package com.taobao.weex.common;

public class WXImageStrategy {
    public boolean isClipping;
    public boolean isSharpen;
    public String placeHolder;
}
