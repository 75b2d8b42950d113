/*
 * Keeps one shared instance each of the linear, bounce and sine interpolators as static fields
 * that callers can pass around instead of allocating new ones.
 */
package com.dranoto.animation.interpolator;

import android.util.SparseArray;
import android.view.animation.Interpolator;

public  final class Interpolators
{
	private final static SparseArray<Interpolator> CACHE = new SparseArray<>();
	
	public final static Interpolator LINEAR = new LinearInterpolator();
	public static final Interpolator BOUNCE = new BounceInterpolator();
	public static final Interpolator SINE = new SineInterpolator();
	
}
