/*
 * Declares no members, so instances carry no data of their own.
 */
package com.mobile.community.bean;

public class UnionPayInfos {
}
