/*
 * Gson response type that adds no fields to those of BaseResponse.
 */
package com.dranoto.smartlife.frame.payload;

import com.dranoto.smartlife.frame.payload.model.BaseResponse;

public final class BlackCardResponse extends BaseResponse {
}
