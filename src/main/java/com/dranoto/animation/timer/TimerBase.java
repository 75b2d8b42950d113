/*
 * Frame source contract: postCallback asks for one later onFrame call to the given listener.
 */
package com.dranoto.animation.timer;

public abstract class TimerBase
{
	
	public abstract void postCallback(TimeCallback listener);

}
