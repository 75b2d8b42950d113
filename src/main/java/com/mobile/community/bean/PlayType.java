/*
 * Payment-method configuration: on/off flags per channel, WeChat and Alipay PayConfig objects, and
 * a comma-separated order string. getPayList turns the order string into the list of channels to
 * offer, keeping only those whose flag is 1 and appending union pay last. The config getters
 * create an empty PayConfig on first access, so they never return null.
 */
package com.mobile.community.bean;

import com.jalvono.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付方式配置，sort 为逗号分隔的支付顺序，各 status 为 0 关闭、1 开启
 */
public class PlayType {
	
	/**
	 * Tokens that may appear in sort. getPayList matches only WX_PAY, ALI_PAY, WX_PAY_HK and
	 * ALI_PAY_HK, and adds YL_PAY from unionStatus alone.
	 */
	public static final String WX_PAY_HK="WX_PAY_HK";
	public static final String WX_PAY="WX_PAY";
	public static final String WX_ORG_PAY="WX_ORG_PAY";
	
	public static final String YL_PAY="YL_PAY";
	public static final String ALI_PAY_HK="ALI_PAY_HK";
	public static final String ALI_PAY="ALI_PAY";
	public static final String ALI_ORG_PAY="ALI_ORG_PAY";

	private int tenStatus;//	weixin_status	微信支付,0关闭 ,1开启
	private int blanceStatus;//		balance_status	余额支付,0关闭 ,1开启
	private int aliStatus;//	ali_status	支付宝,0关闭 ,1开启
	private int unionStatus;//	union_status	银联支付,0关闭 ,1开启
	private int tenHKStatus;//香港微信
	private int aliHKStatus;//香港阿里
	private int pointStatus;//	point_status	mdp支付,0关闭 ,1开启
	private int unionCertificationStatus;//	union_certification_status	银联实名认证,0关闭 ,1开启
	private PayConfig wxpayConfig;//微信配置
	private PayConfig alipayConfig;//阿里配置
	private String sort;//支付顺序

	private Object promotion;

	public int getTenStatus() {
		return tenStatus;
	}

	public void setTenStatus(int tenStatus) {
		this.tenStatus = tenStatus;
	}

	public int getBlanceStatus() {
		return blanceStatus;
	}

	public void setBlanceStatus(int blanceStatus) {
		this.blanceStatus = blanceStatus;
	}

	public int getAliStatus() {
		return aliStatus;
	}

	public void setAliStatus(int aliStatus) {
		this.aliStatus = aliStatus;
	}

	public int getUnionStatus() {
		return unionStatus;
	}

	public void setUnionStatus(int unionStatus) {
		this.unionStatus = unionStatus;
	}

	public int getTenHKStatus() {
		return tenHKStatus;
	}

	public void setTenHKStatus(int tenHKStatus) {
		this.tenHKStatus = tenHKStatus;
	}

	public int getAliHKStatus() {
		return aliHKStatus;
	}

	public void setAliHKStatus(int aliHKStatus) {
		this.aliHKStatus = aliHKStatus;
	}

	public int getPointStatus() {
		return pointStatus;
	}

	public void setPointStatus(int pointStatus) {
		this.pointStatus = pointStatus;
	}

	public int getUnionCertificationStatus() {
		return unionCertificationStatus;
	}

	public void setUnionCertificationStatus(int unionCertificationStatus) {
		this.unionCertificationStatus = unionCertificationStatus;
	}

	public Object getPromotion() {
		return promotion;
	}

	public void setPromotion(Object promotion) {
		this.promotion = promotion;
	}

	public PayConfig getWxpayConfig() {
		// The new PayConfig is stored, so later calls return the same instance and changes made to
		// it stick.
		if(wxpayConfig==null){
			wxpayConfig=new PayConfig();
		}
		return wxpayConfig;
	}

	public void setWxpayConfig(PayConfig wxpayConfig) {
		this.wxpayConfig = wxpayConfig;
	}

	public PayConfig getAlipayConfig() {
		if(alipayConfig==null){
			alipayConfig=new PayConfig();
		}
		return alipayConfig;
	}

	public void setAlipayConfig(PayConfig alipayConfig) {
		this.alipayConfig = alipayConfig;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}
	
	
	public List<String> getPayList(){
		List<String> list=new ArrayList<String>();
		// split does no trimming, so a token with spaces, such as " WX_PAY", matches no constant
		// and is dropped; repeated tokens are added repeatedly.
		if(!StringUtils.isEmpty(sort)){
			String[] strs=sort.split(",");
			for(String str:strs){
				// Each recognised token is kept only if its own status equals 1; the balance,
				// point and certification flags are never consulted here.
				if(ALI_PAY.equals(str)){
					if(getAliStatus()==1){
						list.add(str);
					}
				}else if(WX_PAY.equals(str)){
					if(getTenStatus()==1){
						list.add(str);
					}
				}else if(ALI_PAY_HK.equals(str)){
					if(getAliHKStatus()==1){
						list.add(str);
					}
				}else if(WX_PAY_HK.equals(str)){
					if(getTenHKStatus()==1){
						list.add(str);
					}
				}
			}
		}
		// Added after the sort loop, whatever sort says. With sort "WX_PAY,ALI_PAY,YL_PAY",
		// tenStatus 1, aliStatus 0 and unionStatus 1, the result is [WX_PAY, YL_PAY], and the
		// YL_PAY token in sort itself is ignored. An empty sort with unionStatus 1 still yields
		// [YL_PAY].
		if (getUnionStatus() == 1) {
			list.add(YL_PAY);
		} 
		return list;
	}
	
	

}
