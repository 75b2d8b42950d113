package com.dranoto.animation.holder;

public final class ObjectValueHolder extends ValueHolder
{
	private Object from;
	private Object to;
	
	@Override
	public final void setStart(Object start)
	{
		from = start;
	}
	
	@Override
	public final Object getStart()
	{
		return from;
	}
	
	@Override
	public final void setEnd(Object end)
	{
		to = end;
	}
	
	@Override
	public final Object getEnd()
	{
		return to;
	}
	
	@Override
	public final void setOffset(Object value)
	{
		// Without a pair the end is from plus the offset, as a Float; with a pair it comes from
		// pair.second(). from must already be set.
		if (value == null) throw new RuntimeException("toValue can't be null");
		if (from == null) throw new RuntimeException("FromValue can't be null");
		if (pair == null) to = ((Number)from).floatValue() + ((Number)value).floatValue();
		else to = pair.second();
	}
}
