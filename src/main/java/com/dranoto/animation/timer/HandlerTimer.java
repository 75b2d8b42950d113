/*
 * Uses the same one-shot scheme driven by a Handler: each post runs the listener 10 ms later with
 * the current animation clock in milliseconds, and a new post or null cancels the pending one.
 */
package com.dranoto.animation.timer;

import android.os.Handler;
import android.view.animation.AnimationUtils;

public final class HandlerTimer extends TimerBase
{
	/**
	 * Created when the class loads, so it binds to the Looper of that thread and is shared by
	 * every HandlerTimer.
	 */
	private static final Handler HANDLER = new Handler();
	private final TimerRunnable callback = new TimerRunnable();
	
	@Override
	public final void postCallback(TimeCallback listener)
	{
		if (callback.listener != null)
		{
			callback.listener = null;
			HANDLER.removeCallbacks(callback);
		}
		if (listener != null)
		{
			callback.listener = listener;
			HANDLER.postDelayed(callback, 10);
		}
	}
	
	private static final class TimerRunnable implements Runnable
	{
		public TimeCallback listener;
		
		@Override
		public final void run()
		{
			TimeCallback listener = this.listener;
			this.listener = null;
			listener.onFrame(AnimationUtils.currentAnimationTimeMillis());
		}
	}

}
