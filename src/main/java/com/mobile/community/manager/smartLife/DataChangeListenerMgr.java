/*
 * Process-wide registry that broadcasts data-change events, an int type plus optional payload
 * objects, to every registered OnDataChangeListener in the order they were added. Add and remove
 * are synchronized so the contains check and the change happen together, which keeps each listener
 * registered at most once.
 */
package com.mobile.community.manager.smartLife;

import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

public class DataChangeListenerMgr {
    private static DataChangeListenerMgr sInstance = new DataChangeListenerMgr();
    private Stack<OnDataChangeListener> dataChangeListeners;

    public static DataChangeListenerMgr getInstance(){
        return sInstance;
    }

    private DataChangeListenerMgr(){
        dataChangeListeners = new Stack<OnDataChangeListener>();
    }

    public synchronized void addListener(OnDataChangeListener listener){
        if (!dataChangeListeners.contains(listener)){
            dataChangeListeners.add(listener);
        }
    }

    public synchronized void removeListener(OnDataChangeListener listener){
        if (dataChangeListeners.contains(listener)){
            dataChangeListeners.remove(listener);
        }
    }

    public void notifyDataChanged(int type,Object... obj){
        // This is not synchronized. The loop walks a copy, so changes to the stack during the
        // loop do not affect it.
        Enumeration<OnDataChangeListener> elements = new Vector<OnDataChangeListener>(dataChangeListeners).elements();
        while (elements.hasMoreElements()) {
            // A listener removed while this loop runs still gets the current event, since the loop
            // walks the earlier copy.
            elements.nextElement().onDataChange(type,obj);
        }
    }
}
