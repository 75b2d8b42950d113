/*
 * Gathers a response that arrives in numbered parts into one list. setPartCount fixes the total
 * and creates the store, putResult keeps each part once, and collectResults joins parts 1 to the
 * total in order once allPartsReceived holds.
 */
package com.brirolor.areasdk.net.request;

import android.util.SparseArray;

import com.brirolor.areasdk.context.AreaService;
import com.brirolor.areasdk.sdk.callback.BaseCallBack;

import java.util.ArrayList;
import java.util.List;

public abstract class ListRequest<T> extends BaseRequest {
	private SparseArray<List<T>> resultMap;
	private int expectedCount; // 对比总的分包数

	protected ListRequest(AreaService context, String host, int port,
			long timeoutMs, BaseCallBack callBack, Class... clazzes) {
		super(context, host, port, timeoutMs, callBack);
	}

	protected void putResult(int number, List<T> values) {
		// Parts that arrive before setPartCount, or that repeat a number already stored, are
		// dropped.
		if (resultMap != null && resultMap.get(number) == null) {
			resultMap.put(number, values);
		}
	}

	// 设置总的分包数
	protected void setPartCount(int count) {
		expectedCount = count;
		if (resultMap == null) {
			resultMap = new SparseArray<List<T>>();
		}
	}

	protected boolean allPartsReceived() {
		return resultMap != null && resultMap.size() == expectedCount;

	}

	protected List<T> collectResults() {
		List<T> results = new ArrayList<T>();
		// Part numbers start at 1; for a count of 3 the lists for parts 1, 2 and 3 are appended in
		// that order.
		for (int i = 1; i <= expectedCount; i++) {
			results.addAll(resultMap.get(i));
		}
		return results;
	}
}
