/*
 * Submits each task to a cached thread pool after registering it with a shared TaskHolder. Tasks
 * built as controllable come back with an IControler for cancel, sync and cancelRelative, and all
 * other tasks come back with null. The holder is set on the task before submission, because done()
 * needs it as soon as the task finishes.
 */
package com.alibaba.wsf.client.android.task;

import com.alibaba.wsf.client.android.util.NamingThreadFactory;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class TaskExecutor {
	


	private ExecutorService executor;
	
	private TaskHolder taskHolder;

	public TaskExecutor(IRelationshipJudge  relationshipJudge) {
		super();
		executor = Executors.newCachedThreadPool(new NamingThreadFactory("TaskExecutor"));
		taskHolder = new TaskHolder(relationshipJudge);
	}

	/**
	 * Returns null for a task that is not controllable, so callers must check before using the
	 * result.
	 */
	public IControler execute(final Task task ) {
		taskHolder.add(task);
		task.setTaskHolder(taskHolder);
        Future<?> future = executor.submit(task);
        if(task.isControleable()){
        	// This future wraps the task itself, so it finishes only after the task's done() has
        	// run the callback.
        	final Future<?> ffuture = future;
        	return new IControler() {
        		@Override
        		public void cancel() {
        			task.cancel(true);
        		}
        		@Override
        		public void sync() throws InterruptedException, ExecutionException {
        			// The outer future ends after done() has run the callback; the task's own
        			// get() then reports its failure or cancellation.
        			ffuture.get();
        			task.get();
        		}
				@Override
				public void cancelRelative() {
					task.cancelRelative(true);
				}
        	};
        }else{
        	return null;
        }
	}
	
	

}
