/*
 * CashierInputFilter whose maximum value is set at construction through setMaxVue.
 */
package com.mobile.community.widgets;

import com.mobile.community.utils.CashierInputFilter;

/**
 * 充值金额输入的过滤：只收数字和最多两位小数，且不超过给定的最大值（规则同 CashierInputFilter）
 */
public class EditInputFilter extends CashierInputFilter {

    public EditInputFilter(double maxValue) {
        setMaxVue(maxValue);
    }
}
