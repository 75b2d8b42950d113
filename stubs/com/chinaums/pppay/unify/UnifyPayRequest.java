// Stand-in for China UMS unified pay's UnifyPayRequest: the channel and the order data.
package com.chinaums.pppay.unify;

public class UnifyPayRequest {
    public String payChannel;
    public String payData;
}
