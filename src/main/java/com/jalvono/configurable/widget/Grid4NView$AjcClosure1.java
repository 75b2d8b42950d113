/*
 * Around-advice closure whose run unpacks the saved Grid4NView, clicked View and JoinPoint and
 * runs Grid4NView's original click body with them.
 */
package com.jalvono.configurable.widget;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class Grid4NView$AjcClosure1 extends AroundClosure {
	public Grid4NView$AjcClosure1(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		Grid4NView.onClick_aroundBody0((Grid4NView) state[0],
				(View) state[1], (JoinPoint) state[2]);
		return null;
	}
}
