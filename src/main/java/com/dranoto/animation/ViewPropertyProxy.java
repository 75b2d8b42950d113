/*
 * Forwards animated transform and alpha values to a weakly held view. Setters do nothing and
 * getters return identity defaults when no view is attached or the view has been collected. A
 * pseudo-depth value is stored on its own and folded into the view's scale as the multiplier
 * baseScale, which setScaleX and setScaleY also apply. On API 13 and lower, each transform setter
 * also invalidates the parent over the old and new bounds, and dirtyRect keeps the last bounds
 * between calls.
 */
package com.dranoto.animation;

import android.annotation.TargetApi;
import android.graphics.RectF;
import android.os.Build;
import android.util.FloatMath;
import android.view.View;

import java.lang.ref.WeakReference;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
final class ViewPropertyProxy implements ViewHelper.ViewProxy {
	/**
	 * Decided once per process: it controls whether dirtyRect is allocated and whether
	 * invalidateBounds does any work.
	 */
	private static final boolean useParentInvalidate = Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR2;
	/**
	 * Scratch rect shared by every instance, so calls from several threads at once would overwrite
	 * each other's bounds.
	 */
	private static final RectF tmpRect = new RectF();

	private final RectF dirtyRect;
	private WeakReference<View> viewRef;
	/**
	 * Last value given to setTranslationZ, returned unchanged by getTranslationZ.
	 */
	private float fraction;
	/**
	 * Scale factor that computeZScale gives for the current depth; the view's real scale is the
	 * requested scale times this value.
	 */
	private float baseScale;

	public ViewPropertyProxy() {
		this.dirtyRect = useParentInvalidate ? new RectF() : null;
		this.fraction = 0;
		this.baseScale = 1;
	}

	@Override
	public final void attach(WeakReference<View> ref) {
		this.viewRef = ref;
	}

	@Override
	public final void detach() {
		this.viewRef = null;
	}

	@Override
	public final void reset() {
		// The depth fields are reset even when no view is attached, so the next setTranslationZ
		// computes its ratio against 1.
		if (this.viewRef != null) {
			View view = this.viewRef.get();
			if (view != null) {
				view.setTranslationX(0);
				view.setTranslationY(0);
				view.setScaleX(1);
				view.setScaleY(1);
				view.setRotation(0);
				view.setRotationX(0);
				view.setRotationY(0);
				view.setAlpha(1);
			}
		}
		this.fraction = 0;
		this.baseScale = 1;
	}

	@Override
	public final void setPivot(float x, float y) {
		if (this.viewRef != null) {
			View view = this.viewRef.get();
			if (view != null) {
				view.setPivotX(x);
				view.setPivotY(y);
			}
		}
	}

	@Override
	public final void computeBounds(RectF rect) {
		if (this.viewRef != null) {
			View view = this.viewRef.get();
			if (view != null) {
				// The rect is left unchanged when no view is attached or the view has been
				// collected.
				ViewHelper.computeBounds(rect, view.getMatrix(), view);
			}
		}
	}

	// On API 13 and lower, invalidates the parent over the union of the
	// previous and the current transformed bounds of the view.
	private void invalidateBounds() {
		if (useParentInvalidate) {
			if (this.viewRef != null) {
				View view = this.viewRef.get();
				if (view != null) {
					if (view.getParent() != null) {
						RectF tmp = tmpRect;
						// The untransformed view rectangle is mapped through the view matrix, then
						// shifted by left and top into the parent's coordinates.
						tmp.set(0, 0, view.getWidth(), view.getHeight());
						view.getMatrix().mapRect(tmp);
						tmp.offset(view.getLeft(), view.getTop());

						RectF dirty = this.dirtyRect;
						final float left = tmp.left, top = tmp.top, right = tmp.right, bottom = tmp.bottom;
						// The union makes the parent also repaint the area the view just left. The
						// cast then truncates left and top and rounds right and bottom up, so the
						// integer region covers the whole float rectangle.
						tmp.union(dirty);
						((View) view.getParent()).invalidate((int) tmp.left,
								(int) tmp.top, (int) FloatMath.ceil(tmp.right),
								(int) FloatMath.ceil(tmp.bottom));
						// The current bounds become the previous bounds for the next call.
						dirty.set(left, top, right, bottom);
					}
				}
			}
		}
	}

	@Override
	public final void setTranslationX(float translationX) {
		if (this.viewRef != null) {
			View view = this.viewRef.get();
			if (view != null) {
				view.setTranslationX(translationX);
				invalidateBounds();
			}
		}
	}

	@Override
	public final float getTranslationX() {
		if (this.viewRef != null) {
			View view = this.viewRef.get();
			if (view != null) {
				return view.getTranslationX();
			}
		}
		return 0;
	}

	@Override
	public final void setTranslationY(float translationY) {
		if (this.viewRef != null) {
			View view = this.viewRef.get();
			if (view != null) {
				view.setTranslationY(translationY);
				invalidateBounds();
			}
		}
	}

	@Override
	public final float getTranslationY() {
		if (this.viewRef != null) {
			View view = this.viewRef.get();
			if (view != null) {
				return view.getTranslationY();
			}
		}
		return 0;
	}

	@Override
	public final void setTranslationZ(float translationZ) {
		if (this.viewRef != null) {
			View view = this.viewRef.get();
			if (view != null) {
				this.fraction = translationZ;

				float scale = ViewHelper.computeZScale(translationZ);
				// Example: with view scale 2 and baseScale 1, a depth scale of 1.2 gives ratio
				// 1.2. The view becomes 2.4 and baseScale becomes 1.2, and a later setScaleX(2)
				// writes 2 * 1.2 = 2.4 again.
				float ratio = scale / this.baseScale;
				this.baseScale = scale;
				// getScaleX returns the view's real scale, which already includes the old
				// baseScale, so multiplying by the ratio swaps the old depth factor for the new
				// one.
				view.setScaleX(this.getScaleX() * ratio);
				view.setScaleY(this.getScaleY() * ratio);
				invalidateBounds();
			}
		}
	}

	@Override
	public final float getTranslationZ() {
		return this.fraction;
	}

	@Override
	public final void setScale(float scale) {
		this.setScaleX(scale);
		this.setScaleY(scale);
	}

	@Override
	public final float getScale() {
		// Reports only the X scale, and that value includes baseScale, so it differs from the
		// value passed to setScale whenever the depth factor is not 1.
		return this.getScaleX();
	}

	@Override
	public final void setScaleX(float scaleX) {
		if (this.viewRef != null) {
			View view = this.viewRef.get();
			if (view != null) {
				// setScaleX and getScaleX are not inverses: this stores scaleX times baseScale,
				// while the getter returns the stored product.
				view.setScaleX(scaleX * this.baseScale);
				invalidateBounds();
			}
		}
	}

	@Override
	public final float getScaleX() {
		if (this.viewRef != null) {
			View view = this.viewRef.get();
			if (view != null) {
				return view.getScaleX();
			}
		}
		return 1;
	}

	@Override
	public final void setScaleY(float scaleY) {
		if (this.viewRef != null) {
			View view = this.viewRef.get();
			if (view != null) {
				view.setScaleY(scaleY * this.baseScale);
				invalidateBounds();
			}
		}
	}

	@Override
	public final float getScaleY() {
		if (this.viewRef != null) {
			View view = this.viewRef.get();
			if (view != null) {
				return view.getScaleY();
			}
		}
		return 1;
	}

	@Override
	public final void setRotation(float rotation) {
		if (this.viewRef != null) {
			View view = this.viewRef.get();
			if (view != null) {
				view.setRotation(rotation);
				invalidateBounds();
			}
		}
	}

	@Override
	public final float getRotation() {
		if (this.viewRef != null) {
			View view = this.viewRef.get();
			if (view != null) {
				return view.getRotation();
			}
		}
		return 0;
	}

	@Override
	public final void setRotationX(float rotationX) {
		if (this.viewRef != null) {
			View view = this.viewRef.get();
			if (view != null) {
				view.setRotationX(rotationX);
				invalidateBounds();
			}
		}
	}

	@Override
	public final float getRotationY() {
		if (this.viewRef != null) {
			View view = this.viewRef.get();
			if (view != null) {
				return view.getRotationY();
			}
		}
		return 0;
	}

	@Override
	public final void setRotationY(float rotationY) {
		if (this.viewRef != null) {
			View view = this.viewRef.get();
			if (view != null) {
				view.setRotationY(rotationY);
				invalidateBounds();
			}
		}
	}

	@Override
	public final float getRotationX() {
		if (this.viewRef != null) {
			View view = this.viewRef.get();
			if (view != null) {
				return view.getRotationX();
			}
		}
		return 0;
	}

	@Override
	public final void setAlpha(float alpha) {
		if (this.viewRef != null) {
			View view = this.viewRef.get();
			if (view != null) {
				// Alpha does not change the bounds, so no invalidation follows.
				view.setAlpha(alpha);
			}
		}
	}

	@Override
	public final float getAlpha() {
		if (this.viewRef != null) {
			View view = this.viewRef.get();
			if (view != null) {
				return view.getAlpha();
			}
		}
		return 1;
	}
}
