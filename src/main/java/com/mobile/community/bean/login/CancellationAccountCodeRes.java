/*
 * Response type with no fields; a reply mapped onto it carries no data.
 */
package com.mobile.community.bean.login;

public class CancellationAccountCodeRes {

}
