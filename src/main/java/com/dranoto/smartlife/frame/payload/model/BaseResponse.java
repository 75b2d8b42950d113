package com.dranoto.smartlife.frame.payload.model;

import java.io.Serializable;

/**
 * Base of the data part of a request to the lock cloud (RequestWrapper.data).
 */
public class BaseResponse implements Serializable {
}
