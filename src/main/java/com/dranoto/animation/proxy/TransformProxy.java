/*
 * Drives one numeric property of a ViewHelper: apply reads the property chosen by propertyId into
 * the float holder's start, update interpolates that start toward the end for a fraction and
 * writes it back, and setValue passes a cache hint. Ids 1 to 14 and 100 to 111 are handled; any
 * other id throws.
 */
package com.dranoto.animation.proxy;

import android.view.View;

import com.dranoto.animation.ViewHelper;
import com.dranoto.animation.holder.FloatValueHolder;
import com.dranoto.animation.holder.ValueHolder;

public final class TransformProxy extends PropertyProxy
{
	/**
	 * Creates a new TransformProxy on each call; targets that are neither a View nor a ViewHelper
	 * throw in the constructor.
	 */
	public static final ProxyFactory FACTORY = new ProxyFactory()
	{
		@Override
		public final PropertyProxy create(Object target, int propertyId)
		{
			return new TransformProxy(target, propertyId);
		}
	};

	/**
	 * Assigned inside createValueHolder while the superclass constructor runs; it must keep no
	 * initializer, or Java would reset it to null after super returns.
	 */
	private FloatValueHolder floatHolder;
	
	public TransformProxy(Object target, int propertyId)
	{
		// The conversion sits inside the super call because Java allows no statement before
		// super(); the base constructor then invokes createValueHolder.
		super(toTransform(target), propertyId);
	}
	
	/**
	 * A View is swapped for its ViewHelper before the weak reference is taken, so the proxy holds
	 * the helper. Any other type throws here.
	 */
	private static Object toTransform(Object target)
	{
		if (target instanceof View) return ViewHelper.getHelper((View) target);
		else if (target instanceof ViewHelper) return target;
		throw new RuntimeException("target must be Transform");
	}

	@Override
	public final ValueHolder createValueHolder()
	{
		// Returns the same instance the base class stores as valueHolder, keeping a typed
		// reference so update and apply need no cast.
		return floatHolder = new FloatValueHolder();
	}

	@Override
	public final boolean update(float fraction)
	{
		ViewHelper helper = (ViewHelper)getTarget();
		// A cleared weak reference or a helper no longer attached to a view returns false without
		// writing anything for this frame.
		if (helper == null || helper.getAttachedView() == null) return false;
		// Computed once before dispatch; for example, start 0, end 1 and fraction 0.5 write 0.5 to
		// whichever property the id selects.
		float value = floatHolder.interpolate(fraction);
		switch (propertyId)
		{
		case 1:
			helper.setX(value);
			break;
		case 2:
			helper.setY(value);
			break;
		case 3:
			helper.setTranslationX(value);
			break;
		case 4:
			helper.setTranslationY(value);
			break;
		case 5:
			helper.setTranslationZ(value);
			break;
		case 6:
			helper.setPivotX(value);
			break;
		case 7:
			helper.setPivotY(value);
			break;
		case 8:
			helper.setScale(value);
			break;
		case 9:
			helper.setScaleX(value);
			break;
		case 10:
			helper.setScaleY(value);
			break;
		case 11:
			helper.setRotation(value);
			break;
		case 12:
			helper.setRotationX(value);
			break;
		case 13:
			helper.setRotationY(value);
			break;
		case 14:
			helper.setAlpha(value);
			break;
		case 100:
			helper.setWidth(value);
			break;
		case 101:
			helper.setHeight(value);
			break;
		case 102:
			helper.setLeftMargin(value);
			break;
		case 103:
			helper.setTopMargin(value);
			break;
		case 104:
			helper.setRightMargin(value);
			break;
		case 105:
			helper.setBottomMargin(value);
			break;
		case 106:
			helper.setScrollX(value);
			break;
		case 107:
			helper.setScrollY(value);
			break;
		case 108:
			helper.setPaddingLeft(value);
			break;
		case 109:
			helper.setPaddingTop(value);
			break;
		case 110:
			helper.setPaddingRight(value);
			break;
		case 111:
			helper.setPaddingBottom(value);
			break;
		default:
			throw new RuntimeException("propertyId=" + propertyId + " can't be handled by TransformProxy");
		}
		return true;
	}

	@Override
	public final void apply()
	{
		ViewHelper helper = (ViewHelper)getTarget();
		float value;
		switch (propertyId)
		{
		case 1:
			value = helper.getX();
			break;
		case 2:
			value = helper.getY();
			break;
		case 3:
			value = helper.getTranslationX();
			break;
		case 4:
			value = helper.getTranslationY();
			break;
		case 5:
			value = helper.getTranslationZ();
			break;
		case 6:
			value = helper.getPivotX();
			break;
		case 7:
			value = helper.getPivotY();
			break;
		case 8:
			value = helper.getScale();
			break;
		case 9:
			value = helper.getScaleX();
			break;
		case 10:
			value = helper.getScaleY();
			break;
		case 11:
			value = helper.getRotation();
			break;
		case 12:
			value = helper.getRotationX();
			break;
		case 13:
			value = helper.getRotationY();
			break;
		case 14:
			value = helper.getAlpha();
			break;
		case 100:
			value = helper.getWidth();
			break;
		case 101:
			value = helper.getHeight();
			break;
		case 102:
			value = helper.getLeftMargin();
			break;
		case 103:
			value = helper.getTopMargin();
			break;
		case 104:
			value = helper.getRightMargin();
			break;
		case 105:
			value = helper.getBottomMargin();
			break;
		case 106:
			value = helper.getScrollX();
			break;
		case 107:
			value = helper.getScrollY();
			break;
		case 108:
			value = helper.getPaddingLeft();
			break;
		case 109:
			value = helper.getPaddingTop();
			break;
		case 110:
			value = helper.getPaddingRight();
			break;
		case 111:
			value = helper.getPaddingBottom();
			break;
		default:
			throw new RuntimeException("propertyId=" + propertyId + " can't be handled by TransformProxy");
		}
		// Only the start is recorded here; the end comes separately through the holder, and
		// setOffset adds its offset to this start when no pair is set.
		floatHolder.start = value;
	}

	@Override
	public final void setValue(boolean hint)
	{
		// Does nothing if the target has been collected.
		ViewHelper helper = (ViewHelper)getTarget();
		if (helper != null) helper.setForceCache(hint);
	}
	
}
