/*
 * Schedules a single next-frame callback on the Choreographer: posting replaces any pending
 * listener, posting null only cancels it, and each delivery clears the listener, so the caller
 * must post again to get the next frame.
 */
package com.dranoto.animation.timer;

import android.view.Choreographer;

public final class ChoreographerTimer extends TimerBase
{
	private final Choreographer choreographer = Choreographer.getInstance();
	private final ChoreographerCallback callback = new ChoreographerCallback();
	
	@Override
	public final void postCallback(TimeCallback listener)
	{
		if (callback.listener != null)
		{
			callback.listener = null;
			choreographer.removeFrameCallback(callback);
		}
		if (listener != null)
		{
			callback.listener = listener;
			choreographer.postFrameCallback(callback);
		}
	}
	
	private static final class ChoreographerCallback implements Choreographer.FrameCallback
	{
		public TimeCallback listener;
		
		@Override
		public final void doFrame(long time)
		{
			TimeCallback listener = this.listener;
			// Cleared before the call, so a later postCallback finds nothing pending and a
			// listener that does not post again receives no more frames.
			this.listener = null;
			// frame time is in nanoseconds, callback expects milliseconds
			listener.onFrame(time / 1000000);
		}
	}



}
