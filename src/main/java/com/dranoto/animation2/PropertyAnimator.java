/*
 * Animator that drives one transform property, chosen by a type index, across a list of targets,
 * each wrapped in a proxy from a factory. Start and end values reach the proxies lazily: setters
 * and onPrepareStart raise bit 1, and onUpdate copies the values through applyValues on the first
 * tick it can, then interpolates the fraction and updates every proxy. updateFraction sets bit 4
 * so that onUpdate does its work once per changed fraction. An optional TimeSource remaps the
 * overall fraction into a sub-window, and addTargets feeds values to proxies added while a
 * transition state exists.
 */
package com.dranoto.animation2;

import android.view.animation.Interpolator;

import com.dranoto.animation.interpolator.ValueInterpolator;
import com.dranoto.animation.proxy.PropertyProxy;
import com.dranoto.animation.proxy.ProxyFactory;
import com.dranoto.animation.proxy.TransformProxy;
import com.dranoto.animation.holder.ObjectValueHolder;

import java.util.ArrayList;

public final class PropertyAnimator extends ValueAnimator {

	// bit 1: apply values on next update, 2: start values not yet captured,
	// 4: update pending, 8: explicit start value, 0x10: end value used as offset
	protected int flags;
	/**
	 * One proxy per target accepted by addTargets. New proxies are appended to the end, and
	 * clearTargets resets this to null.
	 */
	protected PropertyProxy[] targets;
	protected int typeIndex;
	protected ProxyFactory propertyHandler;

	private ValueSource valueSource;
	/**
	 * Duration last given to setDurationAndNotify. It is the window length when a TimeSource
	 * exists and the fallback duration otherwise.
	 */
	private long seekTime;
	private TimeSource timeSource;

	@Override
	public final ValueAnimator interpolator(Interpolator value) {
		return this.interpolate(value);
	}

	@Override
	public final Transition setInterpolator(Interpolator value) {
		return this.interpolate(value);
	}

	@Override
	public final ValueAnimator to(Object end) {
		return this.setEndValue(end);
	}

	@Override
	public final ValueAnimator from(Object start) {
		return this.setStartValue(start);
	}

	private PropertyAnimator(ProxyFactory propertyHandler, int typeIndex) {
		super(new ObjectValueHolder());
		// Bits 1 and 2: values must be applied, and the start value is not yet captured.
		this.flags = 3;
		this.valueSource = null;
		this.seekTime = 0;
		this.timeSource = null;

		if (this.propertyHandler != propertyHandler || this.typeIndex != typeIndex) {
			if (propertyHandler == null) {
				throw new RuntimeException("property handler can't be null");
			}
			this.propertyHandler = propertyHandler;
			this.typeIndex = typeIndex;

			PropertyProxy[] targets = this.targets;
			if (targets != null) {
				for (int i = 0; i < targets.length; ++i) {
					targets[i].setPropertyId(typeIndex);
				}
			}

			// Clears the explicit-start and offset bits, so a new property starts from captured
			// values.
			this.flags &= ~0x18;
		}
	}

	public final PropertyAnimator setValues(Object... values) {
		super.setTargets(values);
		return this;
	}

	@Override
	protected final void resetForStart() {
		super.resetForStart();

		if (this.targets != null) {
			// Marks every proxy active for the run; applyEndFraction marks them inactive again.
			this.setTargetsActive(true);
		}
	}

	@Override
	protected final void applyEndFraction(int type) {
		super.applyEndFraction(type);

		this.setTargetsActive(false);
	}

	private void setTargetsActive(boolean value) {
		if (this.targets != null) {
			for (PropertyProxy target : this.targets) {
				target.setValue(value);
			}
		}
	}

	/**
	 * Copies the start value, and either the end value or the offset, into the proxies from offset
	 * to offset + count - 1. Returns false when there are no proxies, when count is not positive,
	 * or when there is no explicit start while bit 2 still marks the start as uncaptured. In those
	 * cases the caller keeps bit 1 and retries on a later tick.
	 */
	private boolean applyValues(int offset, int count) {
		PropertyProxy[] targets = this.targets;

		if (targets != null && count > 0) {
			if (this.valueSource == null) {
				this.valueSource = new DefaultValueSource();
			}

			ValueSource values = this.valueSource;
			if (values.hasStartValue()) {
				final Object startValue = values.getStartValue();

				final int stop = offset + count;
				for (int i = offset; i < stop; ++i) {
					targets[i].valueHolder.setStart(startValue);
				}
			} else if ((this.flags & 2) == 2) {
				return false;
			}

			// Bit 0x10 selects offset mode: the current value goes to setOffset instead of the end
			// value going to setEnd.
			if (values.hasEndValue()) {
				final Object offsetValue = values.getValue();

				final int stop = offset + count;
				for (int i = offset; i < stop; ++i) {
					targets[i].valueHolder.setOffset(offsetValue);
				}
			} else {
				final Object endValue = values.getEndValue();

				final int stop = offset + count;
				for (int i = offset; i < stop; ++i) {
					targets[i].valueHolder.setEnd(endValue);
				}
			}

			return true;
		}

		return false;
	}

	@Override
	protected final boolean updateFraction(long elapsedTime, boolean inLastRun, boolean inReservedRun) {
		final boolean update = super.updateFraction(elapsedTime, inLastRun, inReservedRun);
		// Bit 4 records a real change of fraction, and onUpdate consumes it.
		if (update) {
			this.flags |= 4;
			return true;
		}
		return false;
	}

	@Override
	protected final void onUpdate() {
		if ((this.flags & 4) != 4) {
			return;
		}
		// Cleared before any early return, so a tick with no proxies does not leave an update
		// pending.
		this.flags &= ~4;

		final PropertyProxy[] targets = this.targets;
		if (targets == null) {
			return;
		}

		boolean ready = false;

		if ((this.flags & 1) == 1) {
			if (this.targets != null) {
				// If values cannot be applied yet, this tick leaves the proxies untouched and bit
				// 1 stays set for the next one.
				if (this.applyValues(0, this.targets.length)) {
					this.flags &= ~1;
					ready = true;
				}
			}
		} else {
			ready = true;
		}

		if (ready) {
			final float fraction = this.mFraction;

			if (this.timeSource == null) {
				float outputValue = fraction;
				if (this.mInterpolator != null) {
					outputValue = this.mInterpolator.getInterpolation(fraction);
				}

				for (int i = 0; i < targets.length; ++i) {
					targets[i].update(outputValue);
				}

			} else {
				final Interpolator interpolator = this.mInterpolator;
				final TimeSource timeSource = this.timeSource;
				final long totalDuration = this.mDuration;
				final float currentDuration = this.seekTime;

				if (currentDuration > 0) {
					for (int i = 0; i < targets.length; ++i) {
						// Example: duration 1000, fraction 0.5, window start 200 and seekTime 400
						// give (500 - 200) / 400 = 0.75, which is clamped and then interpolated.
						// Every target receives the same value.
						float value = (totalDuration * fraction - timeSource.getStartTime())
								/ currentDuration;
						value = clamp(value);

						if (interpolator != null) {
							value = interpolator.getInterpolation(value);
						}

						targets[i].update(value);
					}
				} else {
					// With no positive window length, every proxy is held at 0 instead of
					// dividing.
					for (int i = 0; i < targets.length; ++i) {
						targets[i].update(0);
					}
				}
			}
		}
	}

	public final PropertyAnimator setStartValue(Object value) {
		super.from(value);
		// Sets bits 1 and 8 (apply on the next update, explicit start) and clears bit 2, because
		// the start no longer needs capturing.
		this.flags |= 9;
		this.flags &= ~2;
		return this;
	}

	public final PropertyAnimator setEndValue(Object value) {
		super.to(value);
		// Raises bit 1 so the new end reaches the proxies on the next update, and leaves offset
		// mode.
		this.flags |= 1;
		this.flags &= ~0x10;
		return this;
	}

	@Override
	public final long getDuration() {
		return this.mDuration;
	}

	public final PropertyAnimator interpolate(Interpolator value) {
		// The fraction is remapped only for a root animator, a ValueInterpolator, a state other
		// than 1, and an output that differs from the current fraction. Every other case just
		// swaps the interpolator.
		if (TransitionState.isRoot(this)) {
			if (value != null && value instanceof ValueInterpolator) {
				final float fraction = this.mFraction;
				float outputValue = fraction;
				if (this.mInterpolator != null) {
					outputValue = this.mInterpolator.getInterpolation(fraction);
				}

				final float value2 = ((ValueInterpolator) value)
						.getValue(outputValue);
				if (TransitionState.getState(this).mState != 1
						&& value2 != this.mFraction) {
					super.interpolator(value);
					// map the current output value back through the new
					// interpolator and move the fraction there.

					final float elapsed = this.mDuration * value2
							+ this.getStartTime();
					// Example: duration 400, value2 0.5, start time 100 and a state duration of
					// 1000 give a fraction of (200 + 100) / 1000 = 0.3.
					this.setFraction(elapsed
							/ TransitionState.getState(this).mDuration);
					return this;
				}
			}
		}
		super.interpolator(value);
		return this;
	}

	@Override
	protected final void onPrepareStart() {
		super.onPrepareStart();

		this.flags |= 1;
		// Without an explicit start, bit 2 makes applyValues wait until onTimeReached has run.
		if ((this.flags & 8) != 8) {
			this.flags |= 2;
		}
	}

	@Override
	protected final void onTimeReached() {
		final PropertyProxy[] targets = this.targets;
		for (PropertyProxy property : targets) {
			property.apply();
		}

		// Clearing bit 2 lets the next update copy values into the proxies and ends needsSeek.
		this.flags &= ~2;
	}

	@Override
	protected final boolean needsSeek() {
		return this.targets != null && (this.flags & 2) == 2;
	}

	@Override
	protected final void setDurationAndNotify(long duration, boolean restarted) {
		// Equal durations are ignored, so repeated calls with the same value trigger nothing.
		if (this.seekTime != duration) {
			this.seekTime = duration;
			onDelayEnded();
		}
	}

	private void onDelayEnded() {
		long duration = this.seekTime;

		// With a TimeSource, the duration comes from its end time instead of seekTime, and nothing
		// happens while there are no proxies.
		if (this.timeSource != null) {
			if (this.targets == null) {
				return;
			} else {
				duration = this.timeSource.getEndTime();
			}
		}

		// The base setter is reached only on a real change and always with restarted set to true.
		if (duration != this.mDuration) {
			super.setDurationAndNotify(duration, true);
		}
	}
	
	public final PropertyAnimator setPropertyListener(TransitionListener listener) {
		super.listener(listener);
		return this;
	}

	public final static PropertyAnimator ofProperty(final int type) {
		// Every animator built here gets its proxies from TransformProxy.FACTORY.
		return new PropertyAnimator(TransformProxy.FACTORY, type);
	}

	public interface TimeSource {
		long getStartTime();

		long getEndTime();
	}

	public interface ValueSource {
		boolean hasStartValue();

		boolean hasEndValue();

		Object getStartValue();

		Object getEndValue();

		Object getValue();
	}

	/**
	 * Reads the animator's live flags and holder, so later setStartValue and setEndValue calls
	 * show through without rebuilding it.
	 */
	final class DefaultValueSource implements ValueSource {

		@Override
		public final boolean hasStartValue() {
			return (PropertyAnimator.this.flags & 8) == 8;
		}

		@Override
		public final boolean hasEndValue() {
			return (PropertyAnimator.this.flags & 0x10) == 16;
		}

		@Override
		public final Object getStartValue() {
			return PropertyAnimator.this.holder.getStart();
		}

		@Override
		public final Object getEndValue() {
			return PropertyAnimator.this.holder.getEnd();
		}

		@Override
		public final Object getValue() {
			return PropertyAnimator.this.value;
		}

	}

	@Override
	public final ValueAnimator listener(TransitionListener listener) {
		super.listener(listener);
		return this;
	}

	@Override
	public final ValueAnimator autoReverse(boolean reversed) {
		super.autoReverse(reversed);
		return this;
	}

	@Override
	public final ValueAnimator getThreadHandler() {
		super.getThreadHandler();
		return this;
	}

	@Override
	public final ValueAnimator startDelay(long value) {
		super.startDelay(value);
		return this;
	}

	@Override
	public final ValueAnimator duration(long value) {
		super.duration(value);
		return this;
	}

	@Override
	public final ValueAnimator repeatMode(int repeatMode) {
		super.repeatMode(repeatMode);
		return this;
	}

	@Override
	public final ValueAnimator repeatCount(int count) {
		super.repeatCount(count);
		return this;
	}
	
	@Override
	public final Transition setListener(TransitionListener listener) {
		super.listener(listener);
		return this;
	}

	@Override
	public final Transition setRepeatCount(int count) {
		super.repeatCount(count);
		return this;
	}

	@Override
	public final Transition setRepeatMode(int repeatMode) {
		super.repeatMode(repeatMode);
		return this;
	}

	@Override
	public final Transition setDuration(long duration) {
		super.duration(duration);
		return this;
	}

	@Override
	public final Transition setStartDelay(long enterDelay) {
		super.startDelay(enterDelay);
		return this;
	}

	@Override
	public final Transition setReversed(boolean reversed) {
		super.autoReverse(reversed);
		return this;
	}

	@Override
	public final Transition reverse() {
		super.getThreadHandler();
		return this;
	}

	@Override
	public final Transition clearTargets() {
		// The duration is re-synced only while a transition state exists; the proxies are dropped
		// afterwards.
		if (TransitionState.hasState(this)) {
			this.onDelayEnded();
		}
		this.targets = null;
		return this;
	}

	@Override
	public final Transition addTargets(Object[] targets) {
		boolean updated = false;
		int addingLength = 0;
		if (targets != null) {
			final ArrayList<Object> newTargets = new ArrayList<Object>(
					targets.length);

			final ProxyFactory propertyHandler = this.propertyHandler;
			final int typeIndex = this.typeIndex;

			int originLength;
			final PropertyProxy[] oldTargets = this.targets;
			if (oldTargets != null) {
				// skip targets that already have a proxy.
				for (Object target : targets) {
					if (target == null) {
						continue;
					}

					boolean valid = true;
					for (PropertyProxy old : oldTargets) {
						// Identity comparison against each proxy's weak target. A collected target
						// yields null and never matches. Duplicates inside the incoming array are
						// not compared with each other, so the same object passed twice gets two
						// proxies.
						Object oldTarget = old.targetRef.get();
						if (target == oldTarget) {
							valid = false;
							break;
						}
					}

					if (valid) {
						newTargets.add(target);
					}
				}

				addingLength = newTargets.size();
				if (addingLength > 0) {
					originLength = oldTargets.length;
					final PropertyProxy[] temp = new PropertyProxy[originLength
							+ newTargets.size()];
					// New proxies go after the existing ones, so old indices stay stable and
					// applyValues can address only the tail.
					System.arraycopy(this.targets, 0, temp, 0,
							this.targets.length);

					for (int i = 0; i < addingLength; ++i) {
						temp[originLength] = propertyHandler.create(
								newTargets.get(i), typeIndex);
						originLength++;
					}

					this.targets = temp;
				} else {
					this.targets = oldTargets;
				}
			} else {
				for (Object target : targets) {
					if (target != null) {
						newTargets.add(target);
					}
				}

				addingLength = originLength = newTargets.size();
				final PropertyProxy[] temp = new PropertyProxy[originLength];

				for (int i = 0; i < originLength; ++i) {
					temp[i] = propertyHandler.create(newTargets.get(i),
							typeIndex);
				}
				this.targets = temp;
			}

			updated = addingLength != 0;
		}

		if (updated) {
			// The duration is re-synced only when at least one proxy was actually added.
			this.onDelayEnded();

			boolean viewUpdated = TransitionState.hasState(this);
			if (viewUpdated) {
				// Index of the first new proxy, not a count: 3 old plus 2 new gives length 5 and
				// index 3.
				final int added = this.targets.length - addingLength;
				this.applyValues(added, addingLength);
			}

			// update views
			if (viewUpdated) {
				// Forcing bit 4 makes onUpdate push the current fraction at once, so new targets
				// jump to the running animation's state instead of waiting for the next tick.
				this.flags |= 4;
				this.onUpdate();
			}
		}

		return this;
	}

	@Override
	public final Transition setTargets(Object[] values) {
		super.setTargets(values);
		return this;
	}
}
