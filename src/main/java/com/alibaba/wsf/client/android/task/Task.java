/*
 * Wraps a single invoker call in a FutureTask and reports its outcome through an ICallBack once
 * the task finishes. When it completes, done() removes it from its TaskHolder. Unless it was
 * canceled, done() then passes the result, or the unwrapped cause of a failure, to the callback.
 * The holder must be set before the task is run or canceled, since done() and cancelRelative both
 * use it.
 */
package com.alibaba.wsf.client.android.task;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public final class Task extends FutureTask<Object> {
	
	private final String tag;
	
	private TaskHolder taskHolder;
	
	private final boolean controleable;
	
	private final Object request;

	private final ICallBack callBack;
	
	/**
	 * Runs the invoker with the request and the result class the callback asks for.
	 */
	private static  class TaskRuner implements Callable {

		private final Object requst;

		private final ITaskInvoker invoker;

		private final Class resultClass;

		public TaskRuner(ITaskInvoker invoker, Object requst, Class resultClass) {
			super();
			this.invoker = invoker;
			this.requst = requst;
			this.resultClass = resultClass;
		}

		@Override
		public Object call() throws Exception {
			return invoker.invoke(requst, resultClass);
		}

	}

	public Task(Object requst,  ITaskInvoker taskInvoker,
			ICallBack callBack,String tag,boolean controleable) {
		// callBack must not be null, because its result class is read here.
		super(new TaskRuner(taskInvoker,requst,callBack.getResultClass()));
		this.callBack = callBack;
		this.request = requst;
		this.tag = tag;
		this.controleable = controleable;
	}
	
	/**
	 * Marks the task as canceled so that done() skips the callback.
	 * The running execution is always interrupted.
	 */
	@Override
	public boolean cancel(boolean mayInterruptIfRunning) {
		canceled=true;
		return super.cancel(true); 
	}
	
	
    /**
     * Cancels this task, then asks the holder to cancel every task whose tag the relationship
     * judge links to this one.
     */
    public void cancelRelative(boolean mayInterruptIfRunning) {
		// cancel this task and the tasks related to it
		this.cancel(mayInterruptIfRunning);
		taskHolder.cancelRelative(this);
	}

	/**
	 * Set before super.cancel, so done() already sees it when the cancel triggers it.
	 */
	private boolean canceled = false;

	@Override
	protected void done() {
		
		taskHolder.remove(this);
		if(canceled){
			return;
		}
		try {	
			Object result  = get();
			callBack.handleSuccess(request, result);
		} catch (InterruptedException e) {
			callBack.handleFailed(request, e);
		} catch (ExecutionException e) {
			// The cause is unwrapped, so the callback gets the invoker's own exception rather than
			// the ExecutionException.
			callBack.handleFailed(request, e.getCause());
		}
	}
	
	public String getTag() {
		return tag;
	}

	public boolean isControleable() {
		return controleable;
	}
	

	@Override
	public void run() {
		super.run();
	}

	void setTaskHolder(TaskHolder taskHolder) {
		this.taskHolder = taskHolder;
	}

	
}
