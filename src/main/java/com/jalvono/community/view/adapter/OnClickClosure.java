/*
 * Wraps a captured listener, view and join point so that running the closure invokes the
 * search-news click body with exactly those three values.
 */
package com.jalvono.community.view.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnClickClosure extends AroundClosure {

	public OnClickClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		SearchNewsItemClickListener.onClickBody((SearchNewsItemClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
		return null;
	}
}
