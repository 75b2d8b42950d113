package com.mobile.community.mockdata;

import java.io.Serializable;

/**
 * 模拟数据service
 */
public abstract class MockService implements Serializable {
	/**
	 * 获取mock对象
	 * 
	 * @return mock对象
	 */
	public abstract Object getMockBean();
}
