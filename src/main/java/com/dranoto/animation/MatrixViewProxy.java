/*
 * Holds a view's transform properties as plain fields and turns them into a Matrix and an alpha
 * that a ViewTransformAnimation applies to the view when it is drawn. Each setter stores a changed
 * value and calls invalidate2. invalidate2 marks the matrix dirty, sets the animation on the view
 * again, and asks the parent to redraw the union of the old and new on-screen bounds. The
 * anonymous TransformSource rebuilds the matrix only while dirty is set, so reads between changes
 * reuse the cached result. Redraws only happen after attach has handed over the view reference.
 */
package com.dranoto.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.FloatMath;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

final class MatrixViewProxy implements ViewHelper.ViewProxy {
	/**
	 * The TransformSource rebuilds this instance in place and returns it, so every getMatrix
	 * caller gets the same object.
	 */
	final Matrix matrix = new Matrix();

	protected float translationX = 0;
	protected float translationY = 0;
	protected float translationZ = 0;
	protected float scaleX = 1;
	protected float scaleY = 1;
	protected float rotation = 0;
	protected float rotationX = 0;
	protected float rotationY = 0;
	protected float alpha = 1;
	/**
	 * Set by invalidate2 for geometric changes and cleared by getMatrix once it rebuilds; alpha
	 * changes pass false so they never force a rebuild.
	 */
	private boolean dirty = false;

	protected float pivotX, pivotY;
	/**
	 * cameraDepth is added to translationZ for the camera, and depthScale multiplies both scale
	 * factors in the 3D branch; at 0 and 1 they leave the result unchanged.
	 */
	protected float cameraDepth = 0;
	private float depthScale = 1;

	private WeakReference<View> viewRef;

	private final ViewTransformAnimation.TransformSource source = new ViewTransformAnimation.TransformSource() {
		@Override
		public final Matrix getMatrix() {
			if (dirty) {
				dirty = false;
				float pivotX = MatrixViewProxy.this.pivotX;
				float pivotY = MatrixViewProxy.this.pivotY;
				final Matrix matrix = MatrixViewProxy.this.matrix;
				matrix.reset();
				// Without X/Y rotation or Z translation a 2D matrix is enough. The pre-operations
				// act on points in reverse order: rotate about the pivot, then scale about the
				// pivot, then translate. Example: pivot (50,50), scaleX 2 and translationX 10 map
				// point (100,50) to (150,50), then to (160,50).
				if (rotationX == 0 && rotationY == 0 && translationZ == 0) {
					matrix.preTranslate(translationX, translationY);
					matrix.preScale(scaleX, scaleY, pivotX, pivotY);
					matrix.preRotate(rotation, pivotX, pivotY);
				} else {
					// The Camera and Matrix are shared statics of ViewHelper; save and restore
					// bracket the camera changes so its state is back as it was for the next user.
					final Camera camera = ViewHelper.CAMERA;
					final Matrix tempMatrix = ViewHelper.MATRIX;
					camera.save();
					camera.translate(0, 0, cameraDepth + translationZ);
					camera.rotateX(rotationX);
					camera.rotateY(rotationY);
					// The sign is flipped so the Z rotation turns the same way as preRotate in the
					// 2D branch.
					camera.rotateZ(-rotation);
					camera.getMatrix(tempMatrix);
					camera.restore();
					// The pivot is moved to the origin before the camera transform, then scale is
					// applied. The pivot is put back together with the translation in one
					// postTranslate. Example: pivot (50,50) with translation (10,0) ends with
					// postTranslate(60,50).
					tempMatrix.preTranslate(-pivotX, -pivotY);
					tempMatrix.postScale(scaleX * depthScale, scaleY * depthScale);
					tempMatrix.postTranslate(translationX + pivotX, translationY + pivotY);
					// matrix was just reset, so postConcat leaves it equal to the shared temp
					// without handing the temp out.
					matrix.postConcat(tempMatrix);
				}
			}
			return MatrixViewProxy.this.matrix;
		}

		@Override
		public final float getAlpha() {
			return alpha;
		}
	};

	private final ViewTransformAnimation animation = new ViewTransformAnimation(source);

	/**
	 * Stores the reference in the animation and here, starts the parent watcher, and sets the
	 * animation on the view if it is visible.
	 */
	@Override
	public final void attach(WeakReference<View> viewRef) {
		animation.viewRef = viewRef;
		View view = viewRef.get();
		// Only a ViewGroup has an animation cache setting; plain views are left as they are.
		if (view instanceof ViewGroup) {
			((ViewGroup)view).setAnimationCacheEnabled(false);
		}
		animation.parentWatcher.attach(viewRef);
		animation.reattach();
		this.viewRef = viewRef;
	}

	@Override
	public final void detach() {
		if (animation.viewRef != null) {
			final View view = animation.viewRef.get();
			if (view != null) {
				view.clearAnimation();
			}
			animation.viewRef = null;
		}
		animation.parentWatcher.detach();
		viewRef = null;
	}

	@Override
	public final void reset() {
		matrix.reset();
		translationX = 0;
		translationY = 0;
		translationZ = 0;
		scaleX = 1;
		scaleY = 1;
		rotation = 0;
		rotationX = 0;
		rotationY = 0;
		alpha = 1;
	}

	/**
	 * Only redraws while the view has a parent. dirtyRect holds the previously invalidated bounds,
	 * so a moving or shrinking view also gets its old area repainted. Example: left 100, width 50,
	 * translationX changed from 0 to 20 gives new bounds 120..170, and the union with 100..150
	 * invalidates 100..170.
	 */
	private void invalidate2(boolean dirty) {
		// |= keeps a rebuild that is still pending, so an alpha change passing false cannot cancel
		// it.
		this.dirty |= dirty;
		if (animation.viewRef != null) {
			final View view = animation.viewRef.get();
			if (view != null && view.getParent() != null) {
				animation.reattach();
				final RectF tempRect = ViewTransformAnimation.tempRect;
				tempRect.set(0, 0, view.getWidth(), view.getHeight());
				// getMatrix rebuilds now if dirty and clears the flag.
				animation.source.getMatrix().mapRect(tempRect);
				tempRect.offset(view.getLeft(), view.getTop());
				final float newLeft = tempRect.left, newTop = tempRect.top;
				final float newRight = tempRect.right, newBottom = tempRect.bottom;
				// The new bounds were saved before this union; left and top are truncated and
				// right and bottom rounded up so partial pixels are covered.
				tempRect.union(animation.dirtyRect);
				((View) view.getParent()).invalidate(
						(int) tempRect.left, (int) tempRect.top,
						(int) FloatMath.ceil(tempRect.right), (int) FloatMath.ceil(tempRect.bottom));
				// Stores only the new bounds, not the union, for the next change.
				animation.dirtyRect.set(newLeft, newTop, newRight, newBottom);
			}
		}
	}

	@Override
	public final void setPivot(float pivotX, float pivotY) {
		if (this.pivotX != pivotX || this.pivotY != pivotY) {
			this.pivotX = pivotX;
			this.pivotY = pivotY;
			invalidate2(true);
		}
	}

	/**
	 * Reads viewRef directly, so it needs attach to have run.
	 */
	@Override
	public final void computeBounds(RectF bounds) {
		ViewHelper.computeBounds(bounds, source.getMatrix(), viewRef.get());
	}

	/**
	 * Each setter skips equal values, so setting an unchanged property causes no redraw.
	 */
	@Override
	public final void setTranslationX(float value) {
		if (this.translationX != value) {
			this.translationX = value;
			invalidate2(true);
		}
	}

	@Override
	public final float getTranslationX() {
		return translationX;
	}

	@Override
	public final void setTranslationY(float value) {
		if (this.translationY != value) {
			this.translationY = value;
			invalidate2(true);
		}
	}

	@Override
	public final float getTranslationY() {
		return translationY;
	}

	@Override
	public final void setTranslationZ(float value) {
		if (translationZ != value) {
			translationZ = value;
			invalidate2(true);
		}
	}

	@Override
	public final float getTranslationZ() {
		return translationZ;
	}


	/**
	 * Sets both axes; getScale reports only scaleX.
	 */
	@Override
	public final void setScale(float value) {
		if (this.scaleX != value || this.scaleY != value) {
			scaleX = value;
			scaleY = value;
			invalidate2(true);
		}
	}

	@Override
	public final void setScaleX(float value) {
		if (scaleX != value) {
			scaleX = value;
			invalidate2(true);
		}
	}

	@Override
	public final float getScale() {
		return scaleX;
	}

	@Override
	public final void setScaleY(float value) {
		if (scaleY != value) {
			scaleY = value;
			invalidate2(true);
		}
	}

	@Override
	public final float getScaleX() {
		return scaleX;
	}

	@Override
	public final float getScaleY() {
		return scaleY;
	}

	@Override
	public final void setRotation(float value) {
		if (rotation != value) {
			rotation = value;
			invalidate2(true);
		}
	}

	@Override
	public final float getRotation() {
		return rotation;
	}

	@Override
	public final void setRotationX(float value) {
		if (rotationX != value) {
			rotationX = value;
			invalidate2(true);
		}
	}

	@Override
	public final float getRotationX() {
		return rotationX;
	}

	@Override
	public final void setRotationY(float value) {
		if (rotationY != value) {
			rotationY = value;
			invalidate2(true);
		}
	}

	@Override
	public final float getRotationY() {
		return rotationY;
	}

	/**
	 * The TransformSource reads alpha straight from the field, so the matrix is redrawn but not
	 * rebuilt.
	 */
	@Override
	public final void setAlpha(float value) {
		if (alpha != value) {
			alpha = value;
			invalidate2(false);
		}
	}

	@Override
	public final float getAlpha() {
		return alpha;
	}
}
