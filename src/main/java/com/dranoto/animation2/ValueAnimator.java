package com.dranoto.animation2;

import android.view.animation.Interpolator;

import com.dranoto.animation.holder.ValueHolder;

/**
 * A transition between two values kept in a ValueHolder: from() and to() set the start and the
 * end. The short setters return the animator itself and go to Transition's own setters, so a
 * subclass may override those without being called back.
 */
public abstract class ValueAnimator extends Transition {

	protected final ValueHolder holder;
	/** End given as an offset from the start; read by subclasses that support offsets. */
	protected Object value;

	protected ValueAnimator(ValueHolder holder) {
		this.holder = holder;
	}

	public ValueAnimator from(Object start) {
		this.holder.setStart(start);
		return this;
	}

	public ValueAnimator to(Object end) {
		this.holder.setEnd(end);
		return this;
	}

	public ValueAnimator interpolator(Interpolator value) {
		super.setInterpolator(value);
		return this;
	}

	public ValueAnimator listener(TransitionListener listener) {
		super.setListener(listener);
		return this;
	}

	public ValueAnimator autoReverse(boolean reversed) {
		super.setReversed(reversed);
		return this;
	}

	/** Turns the direction of play round. */
	public ValueAnimator getThreadHandler() {
		super.reverse();
		return this;
	}

	public ValueAnimator startDelay(long value) {
		super.setStartDelay(value);
		return this;
	}

	public ValueAnimator duration(long value) {
		super.setDuration(value);
		return this;
	}

	public ValueAnimator repeatMode(int repeatMode) {
		super.setRepeatMode(repeatMode);
		return this;
	}

	public ValueAnimator repeatCount(int count) {
		super.setRepeatCount(count);
		return this;
	}
}
