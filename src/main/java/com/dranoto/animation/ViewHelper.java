/*
 * Gives a View animatable properties by sending transform calls to a ViewProxy, and layout,
 * margin, scroll and padding calls straight to the view. getHelper keeps one helper per view in a
 * WeakHashMap. It picks a MatrixViewProxy or a ViewPropertyProxy from the API level and the view's
 * CACHE_MODES flags, then attaches the proxy, the pivot watcher and the pivot before storing the
 * helper. The property accessors go through getAttachedView, which detaches the helper once the
 * view has been collected, and their getters then return 0. Layer handling maps cacheType and
 * cacheStrategy onto setLayerType or the drawing cache, depending on the platform.
 */
package com.dranoto.animation;

import android.annotation.SuppressLint;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.util.FloatMath;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

@SuppressLint("InlinedApi")
public final class ViewHelper {

	/**
	 * getHelper calls attach before any setter, and detachView calls reset and then detach.
	 * setPivot receives pixel coordinates computed by PivotHelper.
	 */
	public static interface ViewProxy {
		void attach(WeakReference<View> viewRef);
		void detach();
		void reset();

		void setPivot(float x, float y);
		void computeBounds(RectF bounds);

		void setTranslationX(float x);
		float getTranslationX();
		void setTranslationY(float y);
		float getTranslationY();
		void setTranslationZ(float z);
		float getTranslationZ();

		void setScale(float scale);
		float getScale();
		void setScaleX(float scaleX);
		float getScaleX();
		void setScaleY(float scaleY);
		float getScaleY();

		void setRotation(float rotation);
		float getRotation();
		void setRotationX(float rotationX);
		float getRotationX();
		void setRotationY(float rotationY);
		float getRotationY();

		void setAlpha(float alpha);
		float getAlpha();
	}

	private static final int LAYER_NONE;
	private static final int LAYER_SOFTWARE;
	private static final int LAYER_HARDWARE;

	static {
		LAYER_NONE = View.LAYER_TYPE_NONE;
		LAYER_SOFTWARE = View.LAYER_TYPE_SOFTWARE;
		LAYER_HARDWARE = View.LAYER_TYPE_HARDWARE;
	}

	/**
	 * Layer types exist from Honeycomb on; below that, setLayerType falls back to the drawing
	 * cache.
	 */
	private static final boolean USE_LAYER_TYPE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	/**
	 * Keys are weak, so an entry goes away once its view is unreachable elsewhere; the helper's
	 * own field holds the view only through a WeakReference.
	 */
	private static final WeakHashMap<View, ViewHelper> HELPERS = new WeakHashMap<View, ViewHelper>(128);
	/**
	 * Per-view flag bits read by getHelper; a missing entry counts as 0.
	 */
	private static final WeakHashMap<View, Integer> CACHE_MODES = new WeakHashMap<View, Integer>(32);
	public static final boolean SUPPORTS_LAYER_TYPE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	public static final boolean SUPPORTS_API_12 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;

	protected WeakReference<View> viewRef;
	protected int layerMode = LAYER_NONE;
	/**
	 * On Honeycomb and later, 0 means hardware, 2 software and 3 none, and any other value throws.
	 * Below that, 1 means none and anything else means software.
	 */
	protected int cacheType = 0;
	/**
	 * 0 sets the type on the leaf views of the whole tree, 1 on the view itself, and 2 on direct
	 * children only.
	 */
	protected int cacheStrategy = 0;
	protected boolean forceCache = false;
	protected boolean cacheActive = false;

	protected final PivotHelper pivotHelper = new PivotHelper(this);
	final ViewProxy animation;

	private ViewHelper(ViewProxy animation) {
		this.animation = animation;
	}

	/**
	 * Removes the layer, clears the reference, restores the centred fractional pivot and stops the
	 * pivot watcher, then resets and detaches the proxy in that order. getAttachedView calls it
	 * after the reference is cleared, when the view is null; then only the layer step is skipped.
	 */
	private void detachView() {
		if (viewRef != null) {
			final View view = viewRef.get();
			if (view != null) {
				setLayerType(view, LAYER_NONE);
				viewRef.clear();
			}
			viewRef = null;
			pivotHelper.xMode = 1;
			pivotHelper.yMode = 1;
			pivotHelper.xPivot = 0.5f;
			pivotHelper.yPivot = 0.5f;
			pivotHelper.parentListener.detach();
			animation.reset();
			animation.detach();
		}
	}

	/**
	 * Example: cacheType 2 gives LAYER_SOFTWARE on API 11 and later; below Honeycomb the same
	 * value also gives software, because only 1 maps to none there.
	 */
	private int resolveLayerType() {
		if (USE_LAYER_TYPE) {
			switch (cacheType) {
			case 2:
				return LAYER_SOFTWARE;
			case 0:
				return LAYER_HARDWARE;
			case 3:
				return LAYER_NONE;
			default:
				throw new RuntimeException("Invalid cache mode");
			}
		} else if (cacheType == 1) {
			return LAYER_NONE;
		} else {
			return LAYER_SOFTWARE;
		}
	}

	/**
	 * Runs only when forced or when the requested state differs from cacheActive. cacheActive is
	 * written first so the child loops read the new state. Turning caching off sends LAYER_NONE to
	 * every target. Callers are getHelper, right after the view is attached, and setForceCache.
	 */
	private void updateCache(boolean forceCache, boolean force) {
		if (force || cacheActive != forceCache) {
			cacheActive = forceCache;
			final int layerType = forceCache ? resolveLayerType() : LAYER_NONE;
			final View view = viewRef.get();

			switch (cacheStrategy) {
			case 0:
				applyCacheMode(view, layerType);
				break;
			case 1:
				setLayerType(view, layerType);
				break;
			case 2:
				if (view instanceof ViewGroup) {
					final ViewGroup group = (ViewGroup) view;
					final int count = group.getChildCount();
					for (int i = 0; i < count; i++) {
						final View child = group.getChildAt(i);
						int localLayerType = layerType;
						// Children with their own helper and a layer mode other than none are
						// skipped. While caching is on, other children that have a helper use that
						// helper's resolved type instead of this one.
						if (HELPERS.containsKey(child)) {
							final ViewHelper helper = getHelper(child);
							if (helper.layerMode != LAYER_NONE) {
								continue;
							}
							localLayerType = cacheActive ? helper.resolveLayerType() : LAYER_NONE;
						}

						setLayerType(child, localLayerType);
					}
				} else {
					setLayerType(view, layerType);
				}
				break;
			default:
				throw new RuntimeException("Invalid cache strategy");
			}
		}
	}

	/**
	 * Recurses through nested groups and sets the type only on leaf views, with the same per-child
	 * rule as strategy 2. Example: group inside group holding a text view changes the text view
	 * alone.
	 */
	private void applyCacheMode(View view, int layerType) {
		if (view instanceof ViewGroup) {
			final ViewGroup group = (ViewGroup) view;
			final int count = group.getChildCount();
			for (int i = 0; i < count; i++) {
				final View child = group.getChildAt(i);
				int localLayerType = layerType;
				if (HELPERS.containsKey(child)) {
					final ViewHelper helper = getHelper(child);
					if (helper.layerMode != LAYER_NONE) {
						continue;
					}
					localLayerType = cacheActive ? helper.resolveLayerType() : LAYER_NONE;
				}

				applyCacheMode(child, localLayerType);
			}
		} else {
			setLayerType(view, layerType);
		}
	}

	/**
	 * Below Honeycomb any type other than none just turns on the drawing cache.
	 */
	private static void setLayerType(final View view, final int layerType) {
		if (USE_LAYER_TYPE) {
			view.setLayerType(layerType, null);
		} else {
			view.setDrawingCacheEnabled(layerType != LAYER_NONE);
		}
	}

	/**
	 * The flag is always stored, but it takes effect only while layerMode is LAYER_HARDWARE, and
	 * only if it changes cacheActive.
	 */
	public final void setForceCache(boolean value) {
		forceCache = value;
		if (layerMode == LAYER_HARDWARE) {
			updateCache(value, false);
		}
	}

	public final View getView() {
		return viewRef != null ? viewRef.get() : null;
	}

	/**
	 * This is also where cleanup happens: a cleared reference runs detachView, which resets the
	 * proxy and pivot, and null comes back.
	 */
	public final View getAttachedView() {
		if (viewRef == null) {
			return null;
		}
		final View view = viewRef.get();
		if (view == null) {
			detachView();
		}
		return view;
	}

	/**
	 * RECT starts as the untransformed layout box and is passed to the proxy's computeBounds; the
	 * parent repaints that area before a layout change moves or resizes the view.
	 */
	private void invalidateParent() {
		if (viewRef != null) {
			final View view = viewRef.get();
			if (view != null && view.getParent() != null) {
				RECT.set(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
				animation.computeBounds(RECT);
				((View) view.getParent()).invalidate((int) RECT.left, (int) RECT.top, (int) FloatMath.ceil(RECT.right), (int) FloatMath.ceil(RECT.bottom));
			}
		}
	}

	/**
	 * The absolute position becomes a translation. Example: left 40 and setX(100) set translationX
	 * 60, and getX then returns 40 + 60.
	 */
	public final void setX(float value) {
		final View view = getAttachedView();
		if (view != null) {
			setTranslationX(value - view.getLeft());
		}
	}

	public final float getX() {
		final View view = getAttachedView();
		return view != null ? view.getLeft() + getTranslationX() : 0;
	}

	public final void setY(float value) {
		final View view = getAttachedView();
		if (view != null) {
			setTranslationY(value - view.getTop());
		}
	}

	public final float getY() {
		final View view = getAttachedView();
		return view != null ? view.getTop() + getTranslationY() : 0;
	}

	public final void setTranslationX(float value) {
		if (null != getAttachedView()) {
			animation.setTranslationX(value);
		}
	}

	public final float getTranslationX() {
		return null != getAttachedView() ? animation.getTranslationX() : 0;
	}

	public final void setTranslationY(float value) {
		if (null != getAttachedView()) {
			animation.setTranslationY(value);
		}
	}

	public final float getTranslationY() {
		return null != getAttachedView() ? animation.getTranslationY() : 0;
	}

	public final void setTranslationZ(float value) {
		if (null != getAttachedView()) {
			animation.setTranslationZ(value);
		}
	}

	public final float getTranslationZ() {
		return null != getAttachedView() ? animation.getTranslationZ() : 0;
	}

	public final void setScale(float value) {
		if (null != getAttachedView()) {
			animation.setScale(value);
		}
	}

	/**
	 * Without a view the scale getters return 0, not the identity value 1.
	 */
	public final float getScale() {
		return null != getAttachedView() ? animation.getScale() : 0;
	}

	public final void setScaleX(float value) {
		if (null != getAttachedView()) {
			animation.setScaleX(value);
		}
	}

	public final float getScaleX() {
		return null != getAttachedView() ? animation.getScaleX() : 0;
	}

	public final void setScaleY(float value) {
		if (null != getAttachedView()) {
			animation.setScaleY(value);
		}
	}

	public final float getScaleY() {
		return null != getAttachedView() ? animation.getScaleY() : 0;
	}

	public final void setRotation(float value) {
		if (null != getAttachedView()) {
			animation.setRotation(value);
		}
	}

	public final float getRotation() {
		return null != getAttachedView() ? animation.getRotation() : 0;
	}

	public final void setRotationX(float value) {
		if (null != getAttachedView()) {
			animation.setRotationX(value);
		}
	}

	public final float getRotationX() {
		return null != getAttachedView() ? animation.getRotationX() : 0;
	}

	public final void setRotationY(float value) {
		if (null != getAttachedView()) {
			animation.setRotationY(value);
		}
	}

	public final float getRotationY() {
		return null != getAttachedView() ? animation.getRotationY() : 0;
	}

	public final void setAlpha(float value) {
		if (null != getAttachedView()) {
			animation.setAlpha(value);
		}
	}

	public final float getAlpha() {
		return null != getAttachedView() ? animation.getAlpha() : 0;
	}

	/**
	 * The value is stored as a fraction in mode 1 and the pivot recomputed. Example: 0.25 on a
	 * 200-pixel-wide view puts the pivot at 50, while getPivotX still returns 0.25.
	 */
	public final void setPivotX(float value) {
		if (null != getAttachedView()) {
			final PivotHelper helper = pivotHelper;
			if (helper.xPivot != value) {
				helper.xPivot = value;
				helper.xMode = 1;
				helper.applyPivot();
			}
		}
	}

	public final float getPivotX() {
		return null != getAttachedView() ? pivotHelper.xPivot : 0;
	}

	public final void setPivotY(float value) {
		if (null != getAttachedView()) {
			final PivotHelper helper = pivotHelper;
			if (helper.yPivot != value) {
				helper.yPivot = value;
				helper.yMode = 1;
				helper.applyPivot();
			}
		}
	}

	public final float getPivotY() {
		return null != getAttachedView() ? pivotHelper.yPivot : 0;
	}

	/**
	 * Rounds to whole pixels and changes only the layout params. The current transformed area is
	 * invalidated first; a view without layout params is left alone.
	 */
	public final void setWidth(float value) {
		final View view = getAttachedView();
		if (view != null) {
			ViewGroup.LayoutParams lp = view.getLayoutParams();
			final int width = Math.round(value);
			if (lp != null && lp.width != width) {
				invalidateParent();
				lp.width = width;
				view.requestLayout();
			}
		}
	}

	/**
	 * An explicit width of zero or more is returned as is. Negative values such as MATCH_PARENT
	 * (-1) or WRAP_CONTENT (-2) fall back to the measured width. Missing params give 0. getHeight
	 * works the same way.
	 */
	public final float getWidth() {
		final View view = getAttachedView();
		if (view != null) {
			final ViewGroup.LayoutParams params = view.getLayoutParams();
			final int width = params != null ? params.width : 0;
			return width >= 0 ? width : view.getWidth();
		}
		return 0;
	}

	public final void setHeight(float value) {
		final View view = getAttachedView();
		if (view != null) {
			ViewGroup.LayoutParams lp = view.getLayoutParams();
			final int height = Math.round(value);
			if (lp != null && lp.height != height) {
				invalidateParent();
				lp.height = height;
				view.requestLayout();
			}
		}
	}

	public final float getHeight() {
		final View view = getAttachedView();
		if (view != null) {
			final ViewGroup.LayoutParams params = view.getLayoutParams();
			final int height = params != null ? params.height : 0;
			return height >= 0 ? height : view.getHeight();
		}
		return 0;
	}

	/**
	 * The params are cast to MarginLayoutParams, so the parent must supply margin-capable params.
	 * setLayoutParams is called again so the change is applied.
	 */
	public final void setLeftMargin(float value) {
		final View view = getAttachedView();
		if (view != null) {
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
			final int leftMargin = Math.round(value);
			if (lp != null && lp.leftMargin != leftMargin) {
				invalidateParent();
				lp.leftMargin = leftMargin;
				view.setLayoutParams(lp);
			}
		}
	}

	public final float getLeftMargin() {
		final View view = getAttachedView();
		if (view != null) {
			final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
			if (lp != null) {
				return lp.leftMargin;
			}
		}
		return 0;
	}

	public final void setTopMargin(float value) {
		final View view = getAttachedView();
		if (view != null) {
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
			final int topMargin = Math.round(value);
			if (lp != null && lp.topMargin != topMargin) {
				invalidateParent();
				lp.topMargin = topMargin;
				view.setLayoutParams(lp);
			}
		}
	}

	public final float getTopMargin() {
		final View view = getAttachedView();
		if (view != null) {
			final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
			if (lp != null) {
				return lp.topMargin;
			}
		}
		return 0;
	}

	public final void setRightMargin(float value) {
		final View view = getAttachedView();
		if (view != null) {
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
			final int rightMargin = Math.round(value);
			if (lp != null && lp.rightMargin != rightMargin) {
				invalidateParent();
				lp.rightMargin = rightMargin;
				view.setLayoutParams(lp);
			}
		}
	}

	public final float getRightMargin() {
		final View view = getAttachedView();
		if (view != null) {
			final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
			if (lp != null) {
				return lp.rightMargin;
			}
		}
		return 0;
	}

	public final void setBottomMargin(float value) {
		final View view = getAttachedView();
		if (view != null) {
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
			final int bottomMargin = Math.round(value);
			if (lp != null && lp.bottomMargin != bottomMargin) {
				invalidateParent();
				lp.bottomMargin = bottomMargin;
				view.setLayoutParams(lp);
			}
		}
	}

	public final float getBottomMargin() {
		final View view = getAttachedView();
		if (view != null) {
			final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
			if (lp != null) {
				return lp.bottomMargin;
			}
		}
		return 0;
	}

	/**
	 * Keeps the current vertical scroll and rounds the new horizontal one.
	 */
	public final void setScrollX(float value) {
		final View view = getAttachedView();
		if (view != null) {
			view.scrollTo(Math.round(value), (int) getScrollY());
			view.invalidate();
		}
	}

	public final float getScrollX() {
		final View view = getAttachedView();
		return view != null ? view.getScrollX() : 0;
	}

	public final void setScrollY(float value) {
		final View view = getAttachedView();
		if (view != null) {
			view.scrollTo((int) getScrollX(), Math.round(value));
			view.invalidate();
		}
	}

	public final float getScrollY() {
		final View view = getAttachedView();
		return view != null ? view.getScrollY() : 0;
	}

	/**
	 * Invalidates the old area even when the value is unchanged, then replaces only the left
	 * padding.
	 */
	public final void setPaddingLeft(float value) {
		final View view = getAttachedView();
		if (view != null) {
			invalidateParent();
			view.setPadding(Math.round(value), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
		}
	}

	public final float getPaddingLeft() {
		final View view = getAttachedView();
		return view != null ? view.getPaddingLeft() : 0;
	}

	public final void setPaddingTop(float value) {
		final View view = getAttachedView();
		if (view != null) {
			invalidateParent();
			view.setPadding(view.getPaddingLeft(), Math.round(value), view.getPaddingRight(), view.getPaddingBottom());
		}
	}

	public final float getPaddingTop() {
		final View view = getAttachedView();
		return view != null ? view.getPaddingTop() : 0;
	}

	public final void setPaddingRight(float value) {
		final View view = getAttachedView();
		if (view != null) {
			invalidateParent();
			view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), Math.round(value), view.getPaddingBottom());
		}
	}

	public final float getPaddingRight() {
		final View view = getAttachedView();
		return view != null ? view.getPaddingRight() : 0;
	}

	public final void setPaddingBottom(float value) {
		final View view = getAttachedView();
		if (view != null) {
			invalidateParent();
			view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), Math.round(value));
		}
	}

	public final float getPaddingBottom() {
		final View view = getAttachedView();
		return view != null ? view.getPaddingBottom() : 0;
	}

	/**
	 * Returns the stored helper or builds one. With layer support, the matrix proxy is used when
	 * flag 2 is set, or flag 1 is set below API 12; otherwise the property proxy is used. Example:
	 * flags 1 select MatrixViewProxy on API 11 and ViewPropertyProxy on API 12. Without layer
	 * support it is always MatrixViewProxy.
	 */
	public static ViewHelper getHelper(View view) {
		final Integer cacheObj = CACHE_MODES.get(view);
		int cache = cacheObj != null ? cacheObj.intValue() : 0;

		ViewHelper help = HELPERS.get(view);
		if (help == null) {
			ViewProxy animation = null;

			if (SUPPORTS_LAYER_TYPE) {
				if (cache != 0 && hasFlag(cache, 2) || hasFlag(cache, 1) && !SUPPORTS_API_12) {
					animation = new MatrixViewProxy();
				} else {
					animation = new ViewPropertyProxy();
				}
			} else {
				animation = new MatrixViewProxy();
			}

			help = new ViewHelper(animation);
			View currentView = help.viewRef != null ? help.viewRef.get() : null;
			if (currentView != view) {
				if (currentView != null) {
					help.detachView();
				}
				// The proxy must hold the reference before applyPivot, because the pivot reaches
				// the view through the proxy's setPivot.
				help.viewRef = new WeakReference<View>(view);
				help.animation.attach(help.viewRef);
				help.pivotHelper.parentListener.attach(help.viewRef);
				help.pivotHelper.applyPivot();

				// A layerMode of 3 turns caching on at once, with force bypassing the cacheActive
				// check.
				if (help.layerMode == 3) {
					help.updateCache(true, true);
				}
			}
			HELPERS.put(view, help);
		}

		return help;
	}


	/**
	 * Shared scratch objects that this class and MatrixViewProxy overwrite on each use, so their
	 * contents hold only until the next call.
	 */
	final static Camera CAMERA = new Camera();
	final static Matrix MATRIX = new Matrix();
	final static RectF RECT = new RectF();

	/**
	 * Measures how a camera moved by depth along Z scales distances: a 100-unit radius is mapped
	 * and divided by 100.
	 */
	public static float computeZScale(float depth) {
		CAMERA.save();
		CAMERA.translate(0, 0, depth);
		CAMERA.getMatrix(MATRIX);
		CAMERA.restore();
		return MATRIX.mapRadius(100) / 100f;
	}

	/**
	 * Writes the view's transformed bounds in parent coordinates; a null bounds or view leaves
	 * bounds untouched. Example: width 100, scale 2 about the origin and left 10 give 10..210.
	 */
	public static void computeBounds(RectF bounds, Matrix matrix, View view) {
		if (bounds == null || view == null) {
			return;
		}

		if (matrix == null || matrix.isIdentity()) {
			bounds.set(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
		} else {
			bounds.set(0, 0, view.getWidth(), view.getHeight());
			matrix.mapRect(bounds);
			bounds.offset(view.getLeft(), view.getTop());
		}
	}

	private static boolean hasFlag(int cache, int flag) {
		return (cache & flag) != 0;
	}
}
