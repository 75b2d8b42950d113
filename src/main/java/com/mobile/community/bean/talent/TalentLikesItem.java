/*
 * Declares no fields, so each instance carries no data of its own.
 */
package com.mobile.community.bean.talent;

public class TalentLikesItem {

}
