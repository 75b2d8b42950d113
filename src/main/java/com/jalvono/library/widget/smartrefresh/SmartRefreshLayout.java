/*
 * Moves a single content view with the finger and turns the distance moved into refresh or
 * load-more states. onFinishInflate picks the header and the content from the children. onMeasure
 * learns the header's height and passes it to the header, and onLayout places the header just
 * above the top edge. Every offset then goes through mSpinner, which both views apply as a
 * vertical translation. Touch handling and animations change mSpinner and mState, and each state
 * change is passed on to the header. A refresh or a load ends only when the caller invokes
 * finishRefresh or finishLoadMore.
 */
package com.jalvono.library.widget.smartrefresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.jalvono.library.widget.smartrefresh.api.RefreshHeader;
import com.jalvono.library.widget.smartrefresh.api.RefreshKernel;
import com.jalvono.library.widget.smartrefresh.api.RefreshLayout;
import com.jalvono.library.widget.smartrefresh.constant.RefreshState;
import com.jalvono.library.widget.smartrefresh.header.AgileHeader;
import com.jalvono.library.widget.smartrefresh.listener.OnRefreshLoadMoreListener;
import com.jalvono.library.widget.smartrefresh.util.SmartUtil;

/**
 * Pull-to-refresh container: one content view, with a {@link RefreshHeader} above it (the child
 * that is one, else an {@link AgileHeader}). Pulling the content down past the header's height and
 * letting go refreshes; pulling it up at its end loads more, while load-more is enabled and there
 * is more data.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /**
     * The content moves half as far as the finger: a 240 px pull gives a 120 px offset.
     */
    private static final float DRAG_RATE = 0.5f;
    private static final int ANIM_DURATION = 250;

    private RefreshHeader mRefreshHeader;
    private View mContent;
    private RefreshState mState = RefreshState.None;
    private OnRefreshLoadMoreListener mListener;
    private boolean mEnableLoadMore = true;
    private boolean mNoMoreData = false;

    private int mHeaderHeight;
    /**
     * Distance that triggers load-more (60 dp); a pull up stops at twice this.
     */
    private final int mFooterHeight;
    private final int mTouchSlop;
    private float mDownY;
    private boolean mDragging;
    /**
     * The content's vertical offset in pixels: positive when pulled down, negative when pulled up.
     */
    private float mSpinner;
    private ValueAnimator mAnimator;

    /**
     * Lets the header push a state through the same path the layout uses, so the header's own
     * onStateChanged is called as well.
     */
    private final RefreshKernel mKernel = new RefreshKernel() {
        @NonNull
        @Override
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }

        @Override
        public RefreshKernel setState(@NonNull RefreshState state) {
            notifyStateChanged(state);
            return this;
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The finger must travel past this platform touch slop before the layout intercepts.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mFooterHeight = SmartUtil.dp2px(60);
        setClipToPadding(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first child that is a RefreshHeader becomes the header and the first other child
        // becomes the content; any further children are neither measured nor laid out here. With
        // no header child, a default header is inserted at index 0.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mRefreshHeader == null) {
                mRefreshHeader = (RefreshHeader) child;
            } else if (mContent == null) {
                mContent = child;
            }
        }
        if (mRefreshHeader == null) {
            AgileHeader header = new AgileHeader(getContext());
            mRefreshHeader = header;
            addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        View header = mRefreshHeader == null ? null : mRefreshHeader.getView();
        if (header != null) {
            // The header gets the full width and the height it asks for. It is re-initialized only
            // when a new positive height appears, with twice that height passed as its maximum
            // drag.
            header.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = header.getMeasuredHeight();
            if (h > 0 && h != mHeaderHeight) {
                mHeaderHeight = h;
                mRefreshHeader.onInitialized(mKernel, mHeaderHeight, mHeaderHeight * 2);
            }
        }
        if (mContent != null) {
            measureChild(mContent, widthMeasureSpec, heightMeasureSpec);
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        if (mContent != null) {
            mContent.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + mContent.getMeasuredWidth(),
                    getPaddingTop() + mContent.getMeasuredHeight());
        }
        View header = mRefreshHeader == null ? null : mRefreshHeader.getView();
        if (header != null) {
            // The header occupies the strip just above the layout's top edge and comes into view
            // only when the offset translates it down.
            header.layout(0, -header.getMeasuredHeight(), width, 0);
        }
        // Re-applies the offset after layout, so a pull in progress keeps its position.
        applySpinner();
    }

    private void applySpinner() {
        if (mContent != null) {
            mContent.setTranslationY(mSpinner);
        }
        if (mRefreshHeader != null) {
            // The header follows downward offsets only; during a pull up it stays above the top.
            mRefreshHeader.getView().setTranslationY(Math.max(0, mSpinner));
        }
    }

    private void moveSpinner(float spinner, boolean isDragging) {
        mSpinner = spinner;
        applySpinner();
        // Reports header progress only for pull-downs and only once the height is known, which
        // avoids dividing by zero. An offset of 150 with a 100 px header gives a percent of 1.5.
        if (mRefreshHeader != null && spinner >= 0 && mHeaderHeight > 0) {
            mRefreshHeader.onMoving(isDragging, spinner / mHeaderHeight, (int) spinner, mHeaderHeight, mHeaderHeight * 2);
        }
    }

    private void notifyStateChanged(RefreshState state) {
        RefreshState old = mState;
        // Repeated states are dropped, so the header sees each transition once.
        if (old == state) {
            return;
        }
        mState = state;
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(this, old, state);
        }
    }

    private void animSpinner(float to, final Runnable end) {
        // Cancels any running animation first, so two animators never compete for the offset.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mSpinner, to);
        mAnimator.setDuration(ANIM_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Float) animation.getAnimatedValue(), false);
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            // Per-animation flag: a cancelled animation still reaches onAnimationEnd, but it must
            // not run its end step, or a superseded slide would push a stale state.
            private boolean mCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimator = null;
                if (!mCanceled && end != null) {
                    end.run();
                }
            }
        });
        mAnimator.start();
    }

    private boolean canLoadMore() {
        return mEnableLoadMore && !mNoMoreData;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // No interception while a refresh or load runs, while their release slides run, or while a
        // finished refresh closes.
        if (mContent == null || mState.isOpening() || mState == RefreshState.RefreshFinish) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                // A pull down is taken only when the content is at its top. A pull up is taken
                // only when load-more is allowed and the content is at its bottom. Otherwise the
                // content scrolls normally.
                if (dy > mTouchSlop && !mContent.canScrollVertically(-1)) {
                    mDragging = true;
                } else if (dy < -mTouchSlop && canLoadMore() && !mContent.canScrollVertically(1)) {
                    mDragging = true;
                }
                break;
            default:
                break;
        }
        // Once set, this stays true for the rest of the gesture; only a down or an up event resets
        // it.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mContent == null || mState.isOpening()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                // The offset is measured from the down point rather than accumulated, so moving
                // back toward that point shrinks the pull.
                float spinner = (ev.getY() - mDownY) * DRAG_RATE;
                if (spinner >= 0) {
                    moveSpinner(spinner, true);
                    // Past the header's height the state becomes ReleaseToRefresh; until the
                    // height is measured it stays PullDownToRefresh.
                    notifyStateChanged(mHeaderHeight > 0 && spinner >= mHeaderHeight
                            ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else if (canLoadMore()) {
                    // The pull up is clamped to twice the footer height, but the threshold test
                    // uses the raw offset. With a 100 px footer, a 500 px upward move gives -250,
                    // which is shown as -200 and sets ReleaseToLoad. When load-more is off, upward
                    // moves are consumed without moving anything.
                    moveSpinner(Math.max(spinner, -mFooterHeight * 2), true);
                    notifyStateChanged(spinner <= -mFooterHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // The state reached on the last move decides the outcome; any other state slides
                // back to zero and then resets to None.
                if (mState == RefreshState.ReleaseToRefresh) {
                    startRefreshing();
                } else if (mState == RefreshState.ReleaseToLoad) {
                    startLoading();
                } else {
                    animSpinner(0, new Runnable() {
                        @Override
                        public void run() {
                            notifyStateChanged(RefreshState.None);
                        }
                    });
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /**
     * Announces the release and slides the content to exactly the header height. Only if that
     * slide ends without being cancelled does the state become Refreshing and the refresh listener
     * get called.
     */
    private void startRefreshing() {
        notifyStateChanged(RefreshState.RefreshReleased);
        if (mRefreshHeader != null) {
            mRefreshHeader.onReleased(this, mHeaderHeight, mHeaderHeight * 2);
        }
        animSpinner(mHeaderHeight, new Runnable() {
            @Override
            public void run() {
                notifyStateChanged(RefreshState.Refreshing);
                if (mRefreshHeader != null) {
                    mRefreshHeader.onStartAnimator(SmartRefreshLayout.this, mHeaderHeight, mHeaderHeight * 2);
                }
                if (mListener != null) {
                    mListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
    }

    /**
     * Follows the same sequence for loading, resting at minus the footer height; the header hears
     * only the state changes.
     */
    private void startLoading() {
        notifyStateChanged(RefreshState.LoadReleased);
        animSpinner(-mFooterHeight, new Runnable() {
            @Override
            public void run() {
                notifyStateChanged(RefreshState.Loading);
                if (mListener != null) {
                    mListener.onLoadMore(SmartRefreshLayout.this);
                }
            }
        });
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        return this;
    }

    /**
     * Ends a refresh: the header shows its finish state for as long as it asks, then closes.
     */
    @Override
    public RefreshLayout finishRefresh() {
        // Acts only during a refresh or its release slide; in any other state it returns
        // unchanged.
        if (mState != RefreshState.Refreshing && mState != RefreshState.RefreshReleased) {
            return this;
        }
        // Stops a release slide that is still running, so its end step cannot enter Refreshing
        // after the finish.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        boolean started = mState == RefreshState.Refreshing;
        notifyStateChanged(RefreshState.RefreshFinish);
        // The header is asked for a hold time only if the refresh actually started; a finish
        // during the release slide closes at once. A negative hold time counts as zero.
        int delay = (started && mRefreshHeader != null) ? mRefreshHeader.onFinish(this, true) : 0;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                animSpinner(0, new Runnable() {
                    @Override
                    public void run() {
                        notifyStateChanged(RefreshState.None);
                    }
                });
            }
        }, Math.max(0, delay));
        // A finished refresh starts a new list, so there may be more to load again.
        mNoMoreData = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        // Acts only during a load or its release slide, and stops that slide before closing.
        if (mState != RefreshState.Loading && mState != RefreshState.LoadReleased) {
            return this;
        }
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        notifyStateChanged(RefreshState.LoadFinish);
        animSpinner(0, new Runnable() {
            @Override
            public void run() {
                notifyStateChanged(RefreshState.None);
            }
        });
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        // Sets the no-more-data flag even when no load was running. The flag blocks later pull-up
        // loads until setNoMoreData(false) or the next finishRefresh.
        finishLoadMore();
        mNoMoreData = true;
        return this;
    }

    /**
     * Starts a refresh after delayed milliseconds, as if the user had pulled; false when one is
     * going on already.
     */
    @Override
    public boolean autoRefresh(int delayed) {
        // Checks the state again when the delay ends, since a user pull may have begun in the
        // meantime.
        if (mState != RefreshState.None) {
            return false;
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState == RefreshState.None) {
                    startRefreshing();
                }
            }
        }, delayed);
        return true;
    }

    @Override
    public RefreshState getState() {
        return mState;
    }
}
