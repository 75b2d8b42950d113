/*
 * Gson model type that adds no fields to those of BaseModel.
 */
package com.dranoto.smartlife.frame.payload;

import com.dranoto.smartlife.frame.payload.model.BaseModel;

public class DeviceAccessResponse extends BaseModel {
}
