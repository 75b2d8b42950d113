package com.mobile.community.bean;

/**
 * Base of the request beans: the bean's fields are the request's business params, and the
 * subclass names the backend method they go to.
 */
public abstract class BaseBeanReq {

    public abstract String getMethodFromChild();
}
