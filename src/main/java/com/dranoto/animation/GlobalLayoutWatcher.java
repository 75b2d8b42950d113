/*
 * Keeps a global-layout listener on a weakly held view and calls onAttached after each layout pass
 * while the view is still reachable. Once the view has been collected, the listener detaches
 * itself.
 */
package com.dranoto.animation;

import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public abstract class GlobalLayoutWatcher {
	WeakReference<View> viewRef;
	ViewTreeObserver observer;

	private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		@Override
		public final void onGlobalLayout() {
			if (observer != null) {
				// A dead observer is swapped for the view's current one, but the listener is not
				// re-added to that new observer.
				if (!observer.isAlive()) {
					if (viewRef != null) {
						View v = viewRef.get();
						if (v != null) {
							observer = v.getViewTreeObserver();
						}
					}
				}
			}

			if (viewRef != null) {
				if (viewRef.get() != null) {
					onAttached();
				} else {
					detach();
				}
			} else {
				detach();
			}
		}
	};

	public final void attach(WeakReference<View> ref) {
		if (ref != null) {
			View view = ref.get();
			if (view != null) {
				// Drops any earlier registration, so the listener is not left on a previous view's
				// observer.
				detach();
				this.viewRef = ref;
				this.observer = view.getViewTreeObserver();
				this.observer.addOnGlobalLayoutListener(layoutListener);
			}
		}
	}

	public final void detach() {
		if (observer != null) {
			if (observer.isAlive()) {
				observer.removeGlobalOnLayoutListener(layoutListener);
			}
			this.observer = null;
			this.viewRef = null;
		}
	}

	public abstract void onAttached();
}
