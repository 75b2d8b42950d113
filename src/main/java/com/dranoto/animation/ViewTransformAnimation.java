/*
 * An Animation used to carry a live transform. applyTransformation copies alpha and matrix from a
 * TransformSource into the Transformation on each frame. It has zero duration and a linear
 * interpolator, fill-after keeps the transformation after the run ends, and reset is left empty.
 * parentWatcher sets the animation on the view again when it gains a new parent, and clears the
 * old parent's disappearing children when it loses one.
 */
package com.dranoto.animation;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;

public final class ViewTransformAnimation extends Animation {
	private static final LinearInterpolator interpolator = new LinearInterpolator();

	static final RectF tempRect = new RectF();
	/**
	 * Last invalidated bounds in parent coordinates, read and replaced by
	 * MatrixViewProxy.invalidate2.
	 */
	final RectF dirtyRect = new RectF();

	public static interface TransformSource {
		float getAlpha();
		Matrix getMatrix();
	}

	public ViewTransformAnimation(TransformSource source) {
		if (source == null) {
			throw new RuntimeException("callback can't be null");
		}

		this.source = source;

		setInterpolator(interpolator);
		setFillAfter(true);
		setDuration(0L);
	}

	private WeakReference<ViewGroup> parentRef = null;
	WeakReference<View> viewRef = null;

	final TransformSource source;

	final GlobalLayoutWatcher parentWatcher = new GlobalLayoutWatcher() {
		@Override
		public final void onAttached() {
			if (viewRef != null) {
				final View view = viewRef.get();
				// Acts only when no parent is recorded yet or the view's current parent differs
				// from it.
				if (view != null && (parentRef == null || view.getParent() != parentRef.get())) {
					// parent changed
					if (view.getParent() != null) {
						// init attach
						parentRef = new WeakReference<ViewGroup>((ViewGroup) view.getParent());
						attachView(view);
					} else if (parentRef != null) {
						// unattach
						final ViewGroup parent = parentRef.get();
						if (parent != null) {
							parent.clearDisappearingChildren();
						}
						parentRef = null;
					}
				}
			}
		}
	};

	final void reattach() {
		if (viewRef != null) {
			final View view = viewRef.get();
			if (view != null) {
				attachView(view);
			}
		}
	}

	private void attachView(final View view) {
		// Views that already carry this animation are skipped, as are views that are not VISIBLE;
		// a hidden view picks it up on a later reattach.
		if (view.getAnimation() != this && view.getVisibility() == View.VISIBLE) {
			view.setAnimation(this);
		}
	}

	@Override
	protected final void applyTransformation(float interpolatedTime, Transformation transformation) {
		final TransformSource src = source;
		transformation.setAlpha(src.getAlpha());
		// The matrix values are copied, so the source keeps its own instance.
		transformation.getMatrix().set(src.getMatrix());
	}

	@Override
	public final void reset() { }
}
