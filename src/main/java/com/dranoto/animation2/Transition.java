package com.dranoto.animation2;

import android.os.Build;
import android.os.Handler;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.dranoto.animation.timer.ChoreographerTimer;
import com.dranoto.animation.timer.HandlerTimer;
import com.dranoto.animation.timer.TimeCallback;
import com.dranoto.animation.timer.TimerBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Base of a tree of timed transitions. The root owns one TransitionState that every descendant
 * shares, so starting, ending, seeking, reversing and repeat settings are accepted only on the
 * root.
 */
public abstract class Transition {

	/**
	 * One frame handler per thread, so every transition is stepped on the thread that activated
	 * it.
	 */
	private static final ThreadLocal<AnimationHandler> sHandlers = new ThreadLocal<AnimationHandler>();

	/**
	 * Internal per-thread handler to take care of periodic updates of all
	 * active transitions. It uses a timer that is either
	 * {@link HandlerTimer} or {@link ChoreographerTimer}, chosen by the
	 * current SDK level. The handler holds and updates the list of active
	 * transitions once per time tick.
	 */
	private static final class AnimationHandler implements TimeCallback {
		/**
		 * The timing pulse that powers this animation handler.
		 */
		final TimerBase mProvider;
		/**
		 * The transitions that receive an update on the next frame. Entries of
		 * deactivated transitions are set to null instead of being removed.
		 */
		ArrayList<Transition> mAnimations = new ArrayList<Transition>();
		/**
		 * While set, frame callbacks are ignored.
		 */
		boolean mInFrame = false;
		/**
		 * Second list that collects the transitions still active after a frame;
		 * it is swapped with {@link #mAnimations} at the end of each frame.
		 */
		private ArrayList<Transition> mPendingAnimations = new ArrayList<Transition>();

		/**
		 * The Choreographer is used from SDK 16 on.
		 */
		private static final boolean sUseChoreographer = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN;

		private AnimationHandler() {
			// The Choreographer-based timer is used only from SDK 16 on; older levels fall back to
			// the Handler-based timer.
			this.mProvider = sUseChoreographer ? new ChoreographerTimer() : new HandlerTimer();
		}

		@Override
		public final void onFrame(final long frameTime) {
			if (this.mInFrame) {
				return;
			}
			final ArrayList<Transition> animations = this.mAnimations;
			// Walks backwards and re-reads the slot after updating, because updateTime can
			// deactivate the transition, and that sets its slot to null. Only entries still
			// present are carried into the next frame.
			for (int i = animations.size() - 1; i >= 0; i--) {
				final Transition transition = animations.get(i);
				if (transition != null) {
					transition.updateTime(frameTime, true);
					if (animations.get(i) != null) {
						this.mPendingAnimations.add(transition);
					}
				}
			}
			// The two lists are swapped rather than reallocated. A next frame is requested only
			// while at least one transition is still active.
			animations.clear();
			if (this.mPendingAnimations.size() > 0) {
				this.mProvider.postCallback(this);
			}
			this.mAnimations = this.mPendingAnimations;
			this.mPendingAnimations = animations;
		}
	}

	// Returns the frame handler of the current thread, creating it on first use.
	private static AnimationHandler getThreadHandler() {
		AnimationHandler handler = sHandlers.get();
		if (handler == null) {
			handler = new AnimationHandler();
			sHandlers.set(handler);
		}
		return handler;
	}

	// Main handler used to post the delayed start and the end callbacks
	private static final Handler sHandler = new Handler();

	/**
	 * In the base class addTargets and clearTargets do nothing, so this only has an effect in
	 * subclasses that override them.
	 */
	public Transition setTargets(Object... targets) {
		this.clearTargets();
		this.addTargets(targets);
		return this;
	}

	public Transition addTargets(Object... targets) {
		return this;
	}

	public Transition clearTargets() {
		return this;
	}

	/**
	 * This class record the properties of {@code Transition} that are time
	 * dependent and state dependent.
	 */
	public static final class TransitionState {

		public int mState = STATE_NOT_STARTED;

		/**
		 * Start time in {@link AnimationUtils#currentAnimationTimeMillis()},
		 * negative while it is not initialized.
		 */
		public long mStartTimeMillis = -1L;

		/**
		 * fraction of {@code Transition}, independent of {@code Interpolator},
		 * ranges from 0 to 1.
		 */
		public float mFraction = 0.0f;

		/**
		 * The delay of start state.
		 */
		public long mStartDelay = 0L;

		/**
		 * The duration of running state.
		 */
		public long mDuration = 0L;

		/**
		 * The repeat mode of {@code Transition} can have a value as following:
		 * <ul>
		 * <li>{@code Transition#MODE_STILL}</li>
		 * <li>{@code Transition#MODE_RESTART}</li>
		 * <li>{@code Transition#MODE_REVERSE}</li>
		 * </ul>
		 * 
		 * @see Transition#setRepeatMode(int)
		 */
		public int mRepeatMode = 0;

		/**
		 * The {@code mRepeatMode}, {@code mRepeatCount} and {@code mIteration}
		 * determine whether the {@code Transition} needs to be repeated; -1
		 * repeats without end.
		 * 
		 * @see Transition#setRepeatCount(int)
		 */
		public int mRepeatCount;

		/**
		 * The number of iterations that have been run through so far
		 */
		public int mIteration;

		/**
		 * Whether the {@code Transition} has been reversed by
		 * {@code Transition#reverse()}
		 */
		public boolean mReversed = false;

		/**
		 * Whether the {@code Transition} is registered with the per-thread
		 * frame handler.
		 */
		public boolean mActive = false;

		/**
		 * Whether there's change on the hierarchy of children
		 */
		public boolean mChildrenDirty = true;

		/**
		 * The collected children of {@code Transition}
		 */
		public Transition[] mChildren;

		/**
		 * The array that provides precise time information for the key times.
		 */
		public long[] mEventTimes;

		/**
		 * The lower bound of event time that last reached.
		 */
		public long mLowerBound;

		/**
		 * The upper bound of event time that need to reach next.
		 */
		public long mUpperBound;

		public final Transition mTransition;

		private TransitionState(Transition transition) {
			this.mTransition = transition;
		}

		public final float computeFraction(Transition transition) {
			// Converts the root position into this transition's local fraction. For example, a
			// root duration of 1000 at fraction 0.5 is 500 ms; a child starting at 200 with
			// duration 600 gets (500 - 200) / 600 = 0.5. Results outside 0..1 are possible, and
			// callers clamp them.
			return (this.mDuration * this.mFraction - transition.getStartTime()) / (float) transition.getDuration();
		}

		/**
		 * Finds the event times around the current position; mEventTimes must be sorted ascending
		 * for the binary search. With events {100, 300, 500} and position 200, the search returns
		 * -2, giving lower 100 and upper 300; when reversed the two are swapped. At position 600
		 * the lower is 500 and the upper is Long.MAX_VALUE.
		 */
		public final void updateKeyTimes() {
			if (this.mEventTimes != null) {
				int index = Arrays.binarySearch(this.mEventTimes, (long) (this.mDuration * this.mFraction));
				if (index >= 0) {
					if (this.mReversed) {
						this.mLowerBound = this.mEventTimes[index];
						this.mUpperBound = index > 0 ? this.mEventTimes[index - 1] : Long.MIN_VALUE;
					} else {
						this.mLowerBound = this.mEventTimes[index];
						this.mUpperBound = this.mEventTimes.length > index + 1 ? this.mEventTimes[index + 1]
								: Long.MAX_VALUE;
					}
				} else {
					this.mLowerBound = index < -1 ? this.mEventTimes[-index - 2] : Long.MIN_VALUE;
					this.mUpperBound = index >= -this.mEventTimes.length ? this.mEventTimes[-index - 1] : Long.MAX_VALUE;
					if (this.mReversed) {
						final long tmp = this.mLowerBound;
						this.mLowerBound = this.mUpperBound;
						this.mUpperBound = tmp;
					}
				}
			}
		}

		/**
		 * Rebuilds the flat child array only when marked dirty. The array is reused when its
		 * length still matches, so toArray fills it in place.
		 */
		public final void collectChildren() {
			if (this.mChildrenDirty) {
				this.mChildrenDirty = false;
				final ArrayList<Transition> list = new ArrayList<Transition>(16);
				this.mTransition.collectTransitions(list);
				if (this.mChildren == null || this.mChildren.length != list.size()) {
					this.mChildren = new Transition[list.size()];
				}
				list.toArray(this.mChildren);
			}
		}

		/**
		 * Children that ask for a seek are visited in start-time order. The root is seeked to each
		 * distinct start time and the children starting there are notified, then the original
		 * fraction is restored.
		 */
		public final void stepChildren(boolean resume) {
			if (this.mChildren != null) {
				int count = 0;
				Transition[] needSeek = null;
				for (Transition child : this.mChildren) {
					if (child.needsSeek()) {
						if (needSeek == null) {
							needSeek = new Transition[this.mChildren.length];
						}
						needSeek[count++] = child;
					}
				}
				if (count > 0) {
					float target = this.mFraction;
					if (count > 1) {
						Arrays.sort(needSeek, 0, count, sStartTimeComparator);
					}
					// Set to paused first, because setFraction would otherwise start the
					// transition from STATE_NOT_STARTED. resumeInternal acts only on a paused
					// state.
					this.mState = STATE_PAUSED;
					float fraction = target;
					int i = 0;
					// seek to each distinct start time and notify the children starting there
					while (i < count) {
						long startTime = needSeek[i].getStartTime();
						// A start time of 250 in a 1000 ms timeline gives fraction 0.25.
						fraction = startTime / (float) this.mDuration;
						this.mTransition.setFraction(fraction);
						for (; i < count; i++) {
							Transition child = needSeek[i];
							if (child.getStartTime() != startTime) {
								break;
							}
							child.onTimeReached();
						}
					}
					if (Float.compare(target, fraction) != 0) {
						this.mTransition.setFraction(target);
					}
					if (resume) {
						resumeInternal(this.mTransition, AnimationUtils.currentAnimationTimeMillis());
					}
				}
			}
		}

		private static Comparator<Transition> sStartTimeComparator = new Comparator<Transition>() {
			@Override
			public final int compare(Transition lhs, Transition rhs) {
				return (int) (lhs.getStartTime() - rhs.getStartTime());
			}
		};

		/**
		 * Orders children so that those whose start time is still after mSeekTime come first,
		 * latest start first. Children already reached follow, ordered by start + duration
		 * ascending. For a seek at 500: start 800, start 600, then (0, 300), then (100, 700).
		 */
		static final class SeekComparator implements Comparator<Transition> {
			public long mSeekTime;

			@Override
			public final int compare(final Transition lhs, final Transition rhs) {
				final long l = lhs.getStartTime();
				final long r = rhs.getStartTime();
				boolean lf = mSeekTime >= l;
				boolean rf = mSeekTime >= r;
				if (lf != rf) {
					return lf ? 1 : -1;
				}
				if (lf) {
					return (int) ((l + lhs.mDuration) - (r + rhs.mDuration));
				}
				return (int) (r - l);
			}
		}

		/**
		 * One shared instance; mSeekTime is written just before each sort.
		 */
		static SeekComparator sSeekComparator = new SeekComparator();

		/**
		 * Determine if a {@code Transition} has any state recorded
		 * 
		 * @param transition
		 *            the {@code Transition} that makes query
		 * @return {@code true} if the state of queried {@code Transition} has
		 *         been changed, {@code false} otherwise.
		 */
		public static boolean hasState(Transition transition) {
			if (transition.mState == null) {
				return false;
			}
			return transition.mState.mState != STATE_NOT_STARTED;
		}

		/**
		 * Get the {@link TransitionState} of given {@link Transition}. The
		 * field {@link Transition#mState} is returned when it's not null,
		 * otherwise the state of the parent, or a new {@code TransitionState}
		 * for a root, is assigned to it and returned.
		 * 
		 * <p>
		 * <strong>Note:</strong> this never returns null, to query the
		 * existence of a state please see {@link #hasState(Transition)}.</p>
		 * 
		 * @param transition
		 *            specify a {@code Transition}
		 * @return the {@code TransitionState} of the given
		 *         {@code Transition}
		 */
		public static TransitionState getState(Transition transition) {
			if (transition.mState == null) {
				// A child shares its parent's state object, resolved recursively up to the root
				// and cached. clearState drops the cache so the next call resolves against a new
				// parent.
				transition.mState = transition.mParent == null ? new TransitionState(transition) : getState(transition.mParent);
				return transition.mState;
			}
			return transition.mState;
		}

		/**
		 * Determine if the given {@code Transition} has a parent
		 * 
		 * @param t
		 *            the {@code Transition} which is specified
		 * @return {@code true} if the specified {@code Transition} has no
		 *         parent, {@code false} otherwise
		 */
		public static boolean isRoot(final Transition t) {
			return t.mParent == null;
		}

	}

	/**
	 * This listener is set by calling {@link Transition#setListener}.
	 */
	public static abstract class TransitionListener {

		/**
		 * Notifies the start of the transition. This callback is called when
		 * the transition is started, reverse and repeat won't trigger this
		 * callback.
		 * 
		 * @param transition
		 *            The started transition.
		 */
		public void onTransitionStart(final Transition transition) {
		}

		/**
		 * Notifies the end of the transition. It is posted when the
		 * transition is ended, either by calling end() or by reaching the end
		 * of its duration.
		 * 
		 * @param transition
		 *            The transition just ended.
		 */
		public void onTransitionEnd(final Transition transition) {
		}
	}

	/**
	 * Constant indicates the {@code Transition} need to play over reversely
	 * after reached terminal state.
	 * 
	 * @see #setRepeatMode(int)
	 */
	public static final int MODE_REVERSE = 2;

	/**
	 * Constant indicates the {@code Transition} need to play over again from
	 * its beginning after reached terminal state.
	 * 
	 * @see #setRepeatMode(int)
	 */
	public static final int MODE_RESTART = 1;

	/**
	 * Constant indicates the {@code Transition} is not repeated when it
	 * reaches its terminal state.
	 * 
	 * @see #setRepeatMode(int)
	 */
	public static final int MODE_STILL = 0;

	/**
	 * State indicate the {@code Transition} hasn't started
	 */
	public static final int STATE_NOT_STARTED = 1;

	/**
	 * State indicate the {@code Transition} is in running state
	 */
	public static final int STATE_PLAYING = 2;

	/**
	 * State indicate the {@code Transition} has paused
	 */
	public static final int STATE_PAUSED = 3;

	// direction used when ending: 1 forward, 3 keeps the fraction, -1 lets
	// each child use its own
	protected int mDirection = 1;

	protected boolean mStarted = false;
	protected boolean mEnded = false;
	/**
	 * True while an end callback is posted but has not run yet.
	 */
	private boolean mCallbackPending = false;

	// transitions that are ended when this one starts
	private ArrayList<Transition> mTransitionsToEnd;

	private final Runnable mStartRunnable = new Runnable() {

		@Override
		public final void run() {
			onDelayEnded();
		}
	};

	private final Runnable mEndRunnable = new Runnable() {

		@Override
		public final void run() {
			// Cleared before the listener runs, so a listener that restarts the transition does
			// not deliver this end a second time.
			Transition.this.mCallbackPending = false;
			if (Transition.this.mListener != null) {
				Transition.this.mListener.onTransitionEnd(Transition.this);
			}
		}
	};

	protected TransitionListener mListener;
	protected Transition mParent;
	protected Interpolator mInterpolator;
	protected float mFraction = 0.0f;
	protected long mStartTime = 0L;
	protected long mStartDelay = 0L;
	protected long mDuration = 0L;

	protected TransitionState mState;

	/**
	 * Start the animation from the beginning of its current direction, the
	 * running state begins on the next message of the main handler.
	 */
	public final void start() {
		// A reversed transition starts at fraction 1.
		this.startAnimation(true, TransitionState.getState(this).mReversed ? 1f : 0f);
	}

	/**
	 * Ends a running instance first, so its end callback is posted before the new start. A
	 * negative mStartTimeMillis makes the first frame back-date the start time from the fraction.
	 */
	private void startAnimation(final boolean useDelay, float startFraction) {
		if (!TransitionState.isRoot(this)) {
			throw new RuntimeException("can't start a sub-transition individually");
		}
		final TransitionState state = TransitionState.getState(this);
		if (state.mState != STATE_NOT_STARTED) {
			this.endInternal(this.mDirection);
		}
		state.mDuration = this.mStartDelay + this.mDuration + state.mStartDelay;
		state.mStartTimeMillis = -1L;
		state.mIteration = 0;
		state.mFraction = startFraction;
		state.updateKeyTimes();
		// Must run before stepChildren and updateAndSort, which read mChildren.
		state.collectChildren();
		if (!TransitionState.isRoot(this)) {
			throw new RuntimeException("You should call invalidateValues() on the root transition");
		}
		this.onBeforeStart();
		final TransitionState rootState = TransitionState.getState(this);
		rootState.stepChildren(rootState.mState == STATE_PLAYING);
		this.onStart();
		this.updateAndSort(0L, true, true);
		state.mState = STATE_PLAYING;
		// Removing before posting keeps at most one pending start.
		sHandler.removeCallbacks(this.mStartRunnable);
		if (useDelay) {
			sHandler.post(this.mStartRunnable);
		} else {
			this.onDelayEnded();
		}
	}

	protected void resetForStart() {
		// A pending end callback is delivered now, so the listener sees the previous end before
		// this start.
		if (this.mCallbackPending) {
			this.mEndRunnable.run();
			sHandler.removeCallbacks(this.mEndRunnable);
		}
		this.mStarted = false;
		this.mEnded = false;
		this.mCallbackPending = false;
		this.mFraction = clamp(TransitionState.getState(this).computeFraction(this));
		if (this.mListener != null) {
			this.mListener.onTransitionStart(this);
		}
	}

	protected void onStart() {
		this.resetForStart();
	}

	private final void onDelayEnded() {
		this.startChildren();
		// Activates only if still playing; an end or setFraction before this message keeps it
		// inactive.
		if (TransitionState.getState(this).mState == STATE_PLAYING) {
			this.setActive(true);
		}
	}

	protected void startChildren() {
		if (this.mTransitionsToEnd != null) {
			for (Transition transition : this.mTransitionsToEnd) {
				transition.end();
			}
		}
	}

	protected boolean needsSeek() {
		return false;
	}

	protected void onTimeReached() {
	}

	static final void resumeInternal(final Transition transition, final long currentTimeMillis) {
		if (!TransitionState.isRoot(transition)) {
			throw new RuntimeException("Can't resume a sub-transition individually");
		}
		final TransitionState state = TransitionState.getState(transition);
		if (state.mState == STATE_PAUSED) {
			float fraction = state.mFraction;
			if (state.mReversed) {
				fraction = 1f - fraction;
			}
			state.mState = STATE_PLAYING;
			// Back-dates the start so elapsed time matches the fraction. For example, duration
			// 1000, fraction 0.3 and now 5000 give a start of 4700. When reversed, elapsed time
			// counts from the end, so 1 - fraction is used.
			state.mStartTimeMillis = currentTimeMillis - (long) (state.mDuration * fraction);
			state.updateKeyTimes();
			transition.setActive(true);
		}
	}

	/**
	 * Stops the {@code Transition} and moves it to its end state.
	 */
	public final void end() {
		this.endInternal(this.mDirection);
	}

	private void endInternal(int finalDirection) {
		if (!TransitionState.isRoot(this)) {
			throw new RuntimeException("Can't stop a sub-transition individually");
		}
		final TransitionState state = TransitionState.getState(this);
		if (state.mState != STATE_NOT_STARTED) {
			// Moved out of the running states before endAt, so applyEndFraction never sees
			// STATE_PAUSED here and always posts the end callback when a listener is set.
			state.mState = STATE_NOT_STARTED;
			this.endAt(finalDirection);
			state.mFraction = this.mFraction;
			// Not playing at this point, so this only pushes the final fraction to children
			// without timing.
			this.updateTime(0, false);
			this.setActive(false);
		}
	}

	protected void applyEndFraction(int finalDirection) {
		if (finalDirection == -1) {
			finalDirection = 1;
		}
		// direction 3 keeps the current fraction
		if (finalDirection != 3) {
			// 1 when ending forward and not reversed, or ending in another direction while
			// reversed; 0 otherwise.
			this.mFraction = TransitionState.getState(this).mReversed ^ (finalDirection == 1) ? 1f : 0f;
		}
		if (this.mListener != null && TransitionState.getState(this).mState != STATE_PAUSED) {
			// A pending end is delivered immediately, so each end yields exactly one callback.
			if (this.mCallbackPending) {
				this.mEndRunnable.run();
				sHandler.removeCallbacks(this.mEndRunnable);
			}
			this.mCallbackPending = true;
			sHandler.post(this.mEndRunnable);
		}
	}

	protected void endAt(final int finalDirection) {
		this.applyEndFraction(finalDirection);
	}

	/**
	 * Directly set the fraction value of {@code Transition}, it's restricted to
	 * the root of a hierarchy of nested {@code Transition}s.
	 * 
	 * <p>
	 * <strong>Note: </strong> Calling this method will first clamp input
	 * fraction to 0-1 inclusive. When the {@code Transition} is in
	 * {@link #STATE_NOT_STARTED}, it is started first by
	 * {@link #startAnimation(boolean, float)}. Afterwards the state of the
	 * {@code Transition} is {@link #STATE_PAUSED} and it no longer receives
	 * frame updates.</p>
	 * 
	 * @param fraction
	 *            the new fraction of the {@code Transition}
	 */
	public final void setFraction(float fraction) {
		if (!TransitionState.isRoot(this)) {
			throw new RuntimeException("Can't seek a sub-transition individually");
		}
		final TransitionState state = TransitionState.getState(this);
		fraction = clamp(fraction);
		if (state.mState == STATE_NOT_STARTED) {
			this.startAnimation(false, fraction);
		}
		state.mState = STATE_PAUSED;
		if (state.mFraction != fraction) {
			state.mFraction = fraction;
			this.updateTime(0, true);
		}
		this.setActive(false);
	}

	protected static float clamp(float fraction) {
		return Math.min(1f, Math.max(0f, fraction));
	}

	/**
	 * Deactivation nulls the slot instead of removing it, keeping indices stable for the backward
	 * walk in onFrame, which drops the nulls.
	 */
	final void setActive(final boolean active) {
		final TransitionState state = TransitionState.getState(this);
		if (state.mActive != active) {
			state.mActive = active;
			if (active) {
				final AnimationHandler handler = getThreadHandler();
				// When the list is not empty, a frame callback is already pending.
				if (handler.mAnimations.size() == 0 && !handler.mInFrame) {
					// schedule the first frame when the list becomes non-empty
					handler.mProvider.postCallback(handler);
				}
				handler.mAnimations.add(this);
			} else {
				final AnimationHandler handler = getThreadHandler();
				final int index = handler.mAnimations.indexOf(this);
				if (index >= 0) {
					handler.mAnimations.set(index, null);
				}
			}
		}
	}

	/**
	 * Toggles the reversed flag of the root {@code Transition}, see
	 * {@link Transition#setReversed(boolean)}.
	 * 
	 * @return the {@code Transition} instance which calling this method
	 */
	public Transition reverse() {
		return this.setReversed(!TransitionState.getState(this).mReversed);
	}

	/**
	 * Directly set the {@code Transition} reversed, we restrict it only to
	 * called by root {@code Transition}, when calling by sub-{@code Transition}
	 * will throw an exception. A running {@code Transition} continues from its
	 * current position in the new direction.
	 * 
	 * @return the {@code Transition} instance which calling this method
	 */
	public Transition setReversed(final boolean reversed) {
		// The current time is sampled before the checks and is used as the new reference.
		long t = AnimationUtils.currentAnimationTimeMillis();
		if (!TransitionState.isRoot(this)) {
			throw new RuntimeException("Can't reverse a sub-transition individually");
		}
		final TransitionState state = TransitionState.getState(this);
		if (state.mReversed != reversed) {
			state.mReversed = reversed;
			if (state.mState != STATE_NOT_STARTED) {
				// Recomputes the start time so playback continues from the same position. With
				// duration 1000, fraction 0.3 and no delay, reversing gives an elapsed time of
				// 700, and the start becomes now - 700.
				long dt = state.mStartDelay;
				long duration = state.mDuration;
				long currentTime = (long) (state.mFraction * (float) duration);
				if (dt > 0L) {
					currentTime += reversed ? -dt : dt;
				}
				long elapsed = reversed ? duration - currentTime : currentTime;
				state.mFraction = clamp(currentTime / (float) duration);
				state.mStartTimeMillis = t - elapsed;
				state.updateKeyTimes();
				this.swapFlags();
			}
		}
		return this;
	}

	protected void collectTransitions(ArrayList<Transition> list) {
		list.add(this);
	}

	protected void swapFlags() {
		// Flips only when both flags are equal. A not-yet-started transition then counts as
		// finished in the new direction, and vice versa; one in progress keeps its flags.
		if (this.mStarted == this.mEnded) {
			this.mStarted = !this.mStarted;
			this.mEnded = !this.mEnded;
		}
	}

	protected void resetFlags() {
		this.mStarted = false;
		this.mEnded = false;
	}

	protected void onBeforeStart() {
		this.onPrepareStart();
	}

	protected void onPrepareStart() {
	}

	protected void onUpdate() {
	}

	protected void updateState(long currentTimeMillis, boolean useCachePivot, boolean finishing) {
		this.updateFraction(currentTimeMillis, useCachePivot, finishing);
	}

	/**
	 * With useCachePivot the fraction comes from the root position, otherwise the stored one is
	 * reused. While finishing, the started and ended flags are left untouched.
	 */
	protected boolean updateFraction(long currentTimeMillis, boolean useCachePivot, boolean finishing) {
		final TransitionState state = TransitionState.getState(this);
		final boolean active = state.mState == STATE_PLAYING;
		final boolean wasEnded = this.mEnded;
		float newFraction;
		if (useCachePivot) {
			newFraction = state.computeFraction(this);
		} else {
			newFraction = this.mFraction;
		}
		if (!finishing) {
			if (state.mReversed) {
				this.mStarted = newFraction <= 1f;
				this.mEnded = newFraction <= 0f;
			} else {
				this.mStarted = newFraction >= 0f;
				this.mEnded = newFraction >= 1f;
			}
		}
		this.mFraction = clamp(newFraction);
		return !active || (this.mStarted && !wasEnded);
	}

	private final void updateTime(long currentTimeMillis, boolean useCachePivot) {
		final TransitionState state = TransitionState.getState(this);
		final boolean reversed = state.mReversed;
		final boolean active = state.mState == STATE_PLAYING;
		boolean pausing = false;
		if (active) {
			final boolean notStarted = state.mStartTimeMillis < 0L;
			// Elapsed milliseconds on the root timeline. On the first frame it is derived from the
			// fraction and the start time is back-dated from it.
			long delta = notStarted ? (long) (state.mDuration * state.mFraction) : currentTimeMillis - state.mStartTimeMillis;
			if (reversed) {
				delta = state.mDuration - delta;
			}
			// Because ^ binds looser than >, this pauses forward once delta passes the upper
			// bound, and in reverse once it drops to or below it. Time is then clamped onto that
			// key time.
			if (state.mEventTimes != null && (delta == state.mUpperBound || delta > state.mUpperBound ^ reversed)) {
				pausing = true;
				currentTimeMillis -= delta - state.mUpperBound;
				delta = state.mUpperBound;
			}
			if (notStarted) {
				state.mStartTimeMillis = currentTimeMillis - delta;
			} else {
				state.mFraction = clamp((float) delta / state.mDuration);
			}
		}
		this.updateAndSort(currentTimeMillis, useCachePivot, false);
		if (pausing) {
			if (!TransitionState.isRoot(this)) {
				throw new RuntimeException("Can't pause a sub-transition individually");
			}
			final TransitionState state2 = TransitionState.getState(this);
			if (state2.mState == STATE_PLAYING) {
				state2.mState = STATE_PAUSED;
				this.setActive(false);
			}
			if (this.mListener != null) {
				// the reached key time is not reported
				long reachedTime = state.mUpperBound;
			}
			return;
		}
		if (this.mEnded && active) {
			// A repeat count of 2 plays three runs, since the iteration goes 0, 1 and then 2
			// before the repeat check fails; -1 repeats without end.
			final boolean repeat = state.mRepeatMode != MODE_STILL && (state.mRepeatCount == -1 || state.mIteration < state.mRepeatCount);
			if (!repeat) {
				this.end();
			} else {
				if (!TransitionState.isRoot(this)) {
					throw new RuntimeException("Can't repeat a sub-transition individually");
				}
				final TransitionState state2 = TransitionState.getState(this);
				// A negative start time makes the next frame re-derive it from the fraction.
				state2.mStartTimeMillis = -1L;
				state2.mState = STATE_PLAYING;
				switch (state2.mRepeatMode) {
				case MODE_REVERSE:
					this.reverse();
					break;
				case MODE_RESTART:
					state2.mFraction = state2.mReversed ? 1f : 0f;
					break;
				default:
					throw new RuntimeException("invalid repeat mode");
				}
				// Cleared so the next frames detect start and end again.
				this.resetFlags();
				state.mIteration++;
			}
		}
	}

	/**
	 * Requires collectChildren to have run, since mChildren is read directly. Children get
	 * onUpdate in the order given by the seek comparator at the current root time.
	 */
	private final void updateAndSort(long currentTimeMillis, boolean useCachePivot, boolean finishing) {
		final TransitionState state = TransitionState.getState(this);
		this.updateState(currentTimeMillis, useCachePivot, finishing);
		if (state.mChildren.length > 1) {
			TransitionState.sSeekComparator.mSeekTime = (long) (state.mDuration * state.mFraction);
			Arrays.sort(state.mChildren, TransitionState.sSeekComparator);
		}

		for (final Transition child : state.mChildren) {
			child.onUpdate();
		}
	}

	/**
	 * Set the Interpolator for {@code Transition}, a {@code TransitionSet}
	 * also sets it on all children.
	 * 
	 * @param interpolator
	 *            the interpolator to use
	 * @return the {@code Transition} which set the interpolator
	 */
	public Transition setInterpolator(final Interpolator interpolator) {
		this.mInterpolator = interpolator;
		return this;
	}

	public Transition setStartDelay(long startDelay) {
		this.mStartDelay = startDelay;
		if (!TransitionState.isRoot(this)) {
			// The root recomputes its total duration whenever a descendant's delay changes.
			this.mParent.updateStartTime();
		}
		return this;
	}
	
	public Transition setDuration(final long duration) {
		this.setDurationAndNotify(duration, true);
		return this;
	}
	
	public long getDuration() {
		return this.mDuration;
	}
	
	protected void setDurationAndNotify(final long duration, final boolean updateStartTime) {
		this.mDuration = duration;
		if (updateStartTime) {
			this.updateStartTime();
		}
	}

	protected void updateStartTime() {
		if (TransitionState.isRoot(this)) {
			// Total root timeline: state delay plus own delay plus duration.
			TransitionState.getState(this).mDuration = this.mState.mStartDelay + this.mStartDelay + this.mDuration;
		} else {
			this.mParent.updateStartTime();
		}
	}

	protected void setStartTime(long startTime) {
		if (startTime != this.mStartTime) {
			this.mStartTime = startTime;
		}
	}

	protected final long getStartTime() {
		final TransitionState state = TransitionState.getState(this);
		// While reversed, the state's start delay is not included in the start time.
		return state.mReversed ? this.mStartTime + this.mStartDelay : this.mStartTime
				+ this.mStartDelay + state.mStartDelay;
	}

	protected final void setParent(TransitionSet parent) {
		// Detaching resets the start time. The cached state is dropped so getState resolves
		// against the new root.
		this.mParent = parent;
		if (parent == null) {
			this.mStartTime = 0L;
		}
		this.clearState();
	}

	protected void clearState() {
		this.mState = null;
	}

	public Transition setRepeatMode(final int repeatMode) {
		if (!TransitionState.isRoot(this)) {
			throw new RuntimeException("Can't set repeat mode for a sub-transition");
		}
		final TransitionState state = TransitionState.getState(this);
		state.mRepeatMode = repeatMode;
		// MODE_STILL forces a count of 0. Other modes turn a count of 0 into -1 (endless), while a
		// count already set is kept.
		if (repeatMode == MODE_STILL) {
			state.mRepeatCount = 0;
		} else if (state.mRepeatCount == 0) {
			state.mRepeatCount = -1;
		}
		return this;
	}

	public Transition setRepeatCount(int times) {
		if (!TransitionState.isRoot(this)) {
			throw new RuntimeException("Can't set repeat count for a sub-transition");
		}
		final TransitionState state = TransitionState.getState(this);
		// Any negative count means repeat without end.
		if (times < 0) {
			state.mRepeatCount = -1;
		} else {
			state.mRepeatCount = times;
		}
		return this;
	}

	public Transition setListener(final TransitionListener listener) {
		this.mListener = listener;
		// Removing the listener also cancels a posted end callback.
		if (listener == null && this.mCallbackPending) {
			sHandler.removeCallbacks(this.mEndRunnable);
			this.mCallbackPending = false;
		}
		return this;
	}
}
