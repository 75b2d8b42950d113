/*
 * Payment parameters returned for one order: an int pay type code plus four separate
 * provider-specific parameter objects (AlipayBean, TenPayInfos, UnionPayInfos, UnionWapPayInfos).
 * Nothing in this class links the type value to which object is filled, so callers must decide
 * from the type which getter to read. Any of the objects may be null when it was not set.
 */
package com.mobile.community.bean;

import com.alipay.sdk.pay.AlipayBean;

public class CommonPay
{
	/**
	 * 支付类型
	 */
	private int type;
	/**
	 * 支付宝支付返回参数
	 */
	private AlipayBean aliPayInfos;
	/**
	 * 腾讯支付返回参数
	 */
	private TenPayInfos tenPayInfos;
	/**
	 * 银联支付参数
	 */
	private UnionPayInfos unionPayInfos;
	/*
	 * 银联手机网页支付
	 */
	private UnionWapPayInfos unionWapPayInfos;
	public int getType()
	{
		return type;
	}
	public void setType(int type)
	{
		this.type = type;
	}
	public AlipayBean getAliPayInfos()
	{
		return aliPayInfos;
	}
	public void setAliPayInfos(AlipayBean aliPayInfos)
	{
		this.aliPayInfos = aliPayInfos;
	}
	public TenPayInfos getTenPayInfos()
	{
		return tenPayInfos;
	}
	public void setTenPayInfos(TenPayInfos tenPayInfos)
	{
		this.tenPayInfos = tenPayInfos;
	}
	public UnionPayInfos getUnionPayInfos()
	{
		return unionPayInfos;
	}
	public void setUnionPayInfos(UnionPayInfos unionPayInfos)
	{
		this.unionPayInfos = unionPayInfos;
	}
	public UnionWapPayInfos getUnionWapPayInfos()
	{
		return unionWapPayInfos;
	}
	public void setUnionWapPayInfos(UnionWapPayInfos unionWapPayInfos)
	{
		this.unionWapPayInfos = unionWapPayInfos;
	}
	
}
