package com.dranoto.animation2;

import android.view.animation.Interpolator;

import java.util.ArrayList;

/**
 * The {@code TransitionSet} plays its child {@code Transition}s together.
 */
public final class TransitionSet extends Transition {

	public Transition[] mChildren;

	// Duration applied to every child, ignored while not positive
	private long mChildStartDelay = 0L;

	private ArrayList<Object> mTargets = null;

	@Override
	public final Transition setStartDelay(long startDelay) {
		return this.setStartDelaySelf(startDelay);
	}

	public TransitionSet() {
		// Placeholder until children are added; updateStartTime then sets the duration from the
		// children.
		this.mDuration = -1L;
		// every child ends in its own direction
		this.mDirection = -1;
	}

	public static TransitionSet of(Transition... transitions) {
		final TransitionSet transitionSet = new TransitionSet();
		transitionSet.addTransitions(transitions);
		return transitionSet;
	}

	/**
	 * This method replaces the children of {@code TransitionSet} with the
	 * given {@code Transition}s, which take over the targets, interpolator
	 * and child duration of this set.
	 * 
	 * @param transitions
	 *            the {@code Transition} added, should be specified by user
	 * @return the modified {@code TransitionSet}
	 */
	public final TransitionSet addTransitions(final Transition... transitions) {
		// Replaces all previous children. The old ones are detached and lose their targets, and
		// the new ones take over this set's targets, interpolator and positive child duration.
		final int targetCount = this.mTargets != null ? this.mTargets.size() : 0;
		final boolean hasTargets = targetCount > 0;
		final boolean hasInterpolator = this.mInterpolator != null;

		Object[] targets = null;
		if (hasTargets) {
			targets = new Object[targetCount];
			this.mTargets.toArray(targets);
		}
		if (this.mChildren != null) {
			for (final Transition child : this.mChildren) {
				child.setParent(null);
				if (hasTargets) {
					child.clearTargets();
				}
			}
		}

		Transition[] children = new Transition[transitions.length];
		final long startTime = this.getStartTime();
		final long childTime = this.mChildStartDelay;
		int i = 0;
		for (final int trasitionCount = transitions.length; i < trasitionCount; i++) {
			final Transition child = transitions[i];
			if (child != null) {
				children[i] = child;

				child.setParent(this);
				child.setStartTime(startTime);
				if (hasTargets) {
					child.addTargets(targets);
				}
				if (hasInterpolator) {
					child.setInterpolator(this.mInterpolator);
				}
				if (childTime > 0L) {
					// false, so each child does not recompute the root; updateStartTime runs once
					// after the loop.
					child.setDurationAndNotify(childTime, false);
				}
			} else {
				// A null entry throws with its index; entries before it are already attached to
				// this set.
				throw new RuntimeException("No." + i + " transition is invalid");
			}
		}
		this.mChildren = children;
		this.updateStartTime();

		final TransitionState state = TransitionState.getState(this);
		// Forces the flat child array to be rebuilt. It is rebuilt here only while running;
		// otherwise startAnimation does it.
		state.mChildrenDirty = true;
		if (state.mState != Transition.STATE_NOT_STARTED) {
			state.collectChildren();
		}
		return this;
	}

	@Override
	protected final void onStart() {
		if (mChildren != null) {
			for (final Transition child : mChildren) {
				child.onStart();
			}
		}
		super.onStart();
	}

	@Override
	protected final void startChildren() {
		if (mChildren != null) {
			for (Transition child : mChildren) {
				child.startChildren();
			}
		}
		super.startChildren();
	}

	@Override
	protected final void endAt(int finalDirection) {
		if (mChildren != null) {
			// -1 lets each child end in its own direction.
			if (finalDirection == -1) {
				for (Transition child : mChildren) {
					child.endAt(child.mDirection);
				}
			} else {
				for (Transition child : mChildren) {
					child.endAt(finalDirection);
				}
			}
		}
		super.endAt(finalDirection);
	}

	@Override
	protected final void resetFlags() {
		if (mChildren != null) {
			for (Transition child : mChildren) {
				child.resetFlags();
			}
		}
		super.resetFlags();
	}

	@Override
	protected final void swapFlags() {
		if (mChildren != null) {
			for (Transition child : mChildren) {
				child.swapFlags();
			}
		}
		super.swapFlags();
	}

	@Override
	public final void updateState(long currentTimeMillis, boolean getFraction, boolean seek) {
		if (mChildren != null) {
			for (Transition child : mChildren) {
				child.updateState(currentTimeMillis, getFraction, seek);
			}
		}
		super.updateState(currentTimeMillis, getFraction, seek);
	}

	/**
	 * Internally used method, not for end-user.
	 * 
	 * @param duration
	 *            final duration for every child.
	 */
	@Override
	protected final void setDurationAndNotify(final long duration, final boolean isUser) {
		if (mChildren != null) {
			for (final Transition child : mChildren) {
				child.setDurationAndNotify(duration, false);
			}
		}
		mChildStartDelay = duration;
		super.setDurationAndNotify(duration, isUser);
	}

	/**
	 * Set the start delay of the {@code TransitionSet} and move the start
	 * time of its children accordingly.
	 * 
	 * @param startDelay
	 * @return
	 */
	public final TransitionSet setStartDelaySelf(long startDelay) {
		if (startDelay != this.mStartDelay) {
			// Children start after the set's start time plus the new delay.
			long startTime = this.mStartTime + startDelay;
			if (mChildren != null) {
				for (final Transition child : mChildren) {
					child.setStartTime(startTime);
				}
			}
			super.setStartDelay(startDelay);
		}
		return this;
	}

	/**
	 * Set the start time of the {@code TransitionSet}, the children start
	 * after the start delay of this set.
	 * 
	 * @param startTime
	 */
	@Override
	protected final void setStartTime(long startTime) {
		if (mChildren != null) {
			// Children start after this set's start time plus its own delay.
			long childStartTime = startTime + mStartDelay;
			for (Transition child : mChildren) {
				child.setStartTime(childStartTime);
			}
		}
		super.setStartTime(startTime);
	}

	@Override
	protected final void updateStartTime() {
		// the set lasts until its latest child ends
		long duration = 0;
		if (mChildren != null) {
			for (Transition child : mChildren) {
				duration = Math.max(duration, child.mDuration + child.mStartDelay);
			}
		}
		mDuration = duration;
		super.updateStartTime();
	}

	@Override
	protected final void clearState() {
		if (mChildren != null) {
			for (Transition child : mChildren) {
				child.clearState();
			}
		}
		super.clearState();
	}

	@Override
	public final void onBeforeStart() {
		if (mChildren != null) {
			for (Transition child : mChildren) {
				child.onBeforeStart();
			}
		}
		super.onBeforeStart();
	}

	@Override
	protected final void collectTransitions(ArrayList<Transition> trs) {
		if (mChildren != null) {
			for (Transition child : mChildren) {
				if (child instanceof TransitionSet) {
					((TransitionSet) child).collectTransitions(trs);
				} else {
					trs.add(child);
				}
			}
		}
	}

	public final TransitionSet reverseSelf(final boolean value) {
		super.setReversed(value);
		return this;
	}

	public final TransitionSet setDurationSelf(final long duration) {
		super.setDuration(duration);
		return this;
	}
	
	public final TransitionSet getThreadHandler() {
		super.setRepeatMode(Transition.MODE_RESTART);
		return this;
	}

	public final TransitionSet onDelayEnded() {
		super.setRepeatCount(-1);
		return this;
	}

	/**
	 * Set the listener and return this {@code TransitionSet}.
	 * 
	 * @see Transition#setListener(Transition.TransitionListener)
	 */
	public final TransitionSet setListenerSelf(final TransitionListener listener) {
		super.setListener(listener);
		return this;
	}

	/**
	 * Set the listener of the {@code TransitionSet} itself.
	 * 
	 * @see Transition#setListener(Transition.TransitionListener)
	 */
	@Override
	public final Transition setListener(TransitionListener listener) {
		super.setListener(listener);
		return this;
	}

	/**
	 * Set the repeat count of the {@code TransitionSet} itself.
	 * 
	 * @see Transition#setRepeatCount(int)
	 */
	@Override
	public final Transition setRepeatCount(int times) {
		super.setRepeatCount(times);
		return this;
	}

	/**
	 * Set the repeat mode of the {@code TransitionSet} itself.
	 * 
	 * @see Transition#setRepeatMode(int)
	 */
	@Override
	public final Transition setRepeatMode(int mode) {
		super.setRepeatMode(mode);
		return this;
	}

	/**
	 * Set the duration of the {@code TransitionSet}, it is applied to every
	 * child as well.
	 */
	@Override
	public final Transition setDuration(final long duration) {
		super.setDuration(duration);
		return this;
	}

	@Override
	public final Transition setInterpolator(Interpolator interpolator) {
		if (mChildren != null) {
			for (Transition child : mChildren) {
				child.setInterpolator(interpolator);
			}
		}
		super.setInterpolator(interpolator);
		return this;
	}

	@Override
	public final Transition setReversed(final boolean value) {
		super.setReversed(value);
		return this;
	}

	@Override
	public final Transition reverse() {
		super.reverse();
		return this;
	}

	@Override
	public final Transition addTargets(final Object[] targets) {
		if (targets != null) {
			ArrayList<Object> mTargets;
			if (this.mTargets == null) {
				this.mTargets = mTargets = new ArrayList<Object>();
			} else {
				mTargets = this.mTargets;
			}
			for (Object target : targets) {
				if (target != null && !mTargets.contains(target)) {
					mTargets.add(target);
				}
			}
		}

		if (mChildren != null) {
			for (final Transition child : mChildren) {
				child.addTargets(targets);
			}
		}
		return this;
	}

	@Override
	public final Transition clearTargets() {
		if (this.mTargets != null) {
			this.mTargets.clear();
		}
		if (mChildren != null) {
			for (final Transition child : mChildren) {
				child.clearTargets();
			}
		}
		return this;
	}

	@Override
	public final Transition setTargets(final Object... targets) {
		super.setTargets(targets);
		return this;
	}
}
