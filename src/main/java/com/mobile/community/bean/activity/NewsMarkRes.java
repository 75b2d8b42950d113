/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.mobile.community.bean.activity;

public class NewsMarkRes {
}
