/*
 * Fluent configuration for one animated value: from and to write straight into the shared
 * ValueHolder, while the timing setters delegate to Transition and are redeclared only so chained
 * calls keep returning AnimatorBuilder.
 */
package com.dranoto.animation2;

import android.view.animation.Interpolator;

import com.dranoto.animation.holder.ValueHolder;

public class AnimatorBuilder extends Transition {


    protected final ValueHolder holder;
    protected Object value;

    /**
     * Package-private, so only code in the same package can wrap a holder in a builder.
     */
    AnimatorBuilder(ValueHolder valueHolder) {
        super();
        holder = valueHolder;
    }

    public AnimatorBuilder from(Object fromValue) {
        // With a FloatValueHolder a null start becomes 0 and a non-Number throws
        // ClassCastException; an ObjectValueHolder stores it as given.
        holder.setStart(fromValue);
        return this;
    }

    public AnimatorBuilder to(Object toValue) {
        holder.setEnd(toValue);
        // The to call resets value to null, and nothing in this class sets it otherwise.
        value = null;
        return this;
    }

    @Override
    public AnimatorBuilder setRepeatMode(int repeatMode) {
        super.setRepeatMode(repeatMode);
        return this;
    }

    @Override
    public AnimatorBuilder setRepeatCount(int repeatCount) {
        super.setRepeatCount(repeatCount);
        return this;
    }

    @Override
    public AnimatorBuilder setDuration(long duration) {
        super.setDuration(duration);
        return this;
    }

    @Override
    public AnimatorBuilder setInterpolator(Interpolator interpolator) {
        super.setInterpolator(interpolator);
        return this;
    }

    @Override
    public AnimatorBuilder setStartDelay(long startDelay) {
        super.setStartDelay(startDelay);
        return this;
    }

    @Override
    public AnimatorBuilder reverse() {
        super.reverse();
        return this;
    }

    @Override
    public AnimatorBuilder setReversed(boolean autoReverse) {
        super.setReversed(autoReverse);
        return this;
    }

    @Override
    public AnimatorBuilder setListener(TransitionListener listener) {
        super.setListener(listener);
        return this;
    }


}
