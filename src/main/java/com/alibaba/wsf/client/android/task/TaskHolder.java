/*
 * Tracks live tasks so that canceling one can also cancel the tasks the relationship judge ties to
 * it. With no judge, add, remove and cancelRelative do nothing. The map value records whether
 * cancelRelative has already canceled a task.
 */
package com.alibaba.wsf.client.android.task;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class TaskHolder {
	
	private ConcurrentHashMap<Task, Boolean> tasks = new ConcurrentHashMap<Task, Boolean>();
	
	private IRelationshipJudge relationshipJudge;

	public TaskHolder(IRelationshipJudge relationshipJudge) {
		super();
		this.relationshipJudge = relationshipJudge;
	}
	
	public void add(Task task){
		if(relationshipJudge == null){
			return;
		}else{
			// putIfAbsent leaves the first entry in place, so adding the same task twice does not
			// reset its canceled mark.
			tasks.putIfAbsent(task, false);
		}
	}
	
	
	public void cancelRelative(Task cancelTask) {
		if(relationshipJudge == null){
			return;
		}
		String cancelTag = cancelTask.getTag();
		// The concurrent map allows removal during this loop, including removals made by done() as
		// canceled tasks finish.
		for(Map.Entry<Task, Boolean> entry:tasks.entrySet()){
			Task task = entry.getKey();
			//already been canceled
			if(entry.getValue()){
				tasks.remove(task);
				continue;
			}
			String compareTag = task.getTag();
			// Only a result above zero cancels a task, and the canceling task's own entry is
			// checked against its own tag like any other.
			if(relationshipJudge.judge(cancelTag, compareTag)>0){
				//mark the task as canceled
				entry.setValue(true);
				task.cancel(true);
			}
		}
	}
	
	
	public void remove(Task task){
		if(relationshipJudge == null){
			return;
		}
		tasks.remove(task);
	}

}
