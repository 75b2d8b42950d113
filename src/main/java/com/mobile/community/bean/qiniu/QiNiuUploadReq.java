/*
 * Request type with no fields, so an instance carries no data.
 */
package com.mobile.community.bean.qiniu;

public class QiNiuUploadReq {

}
