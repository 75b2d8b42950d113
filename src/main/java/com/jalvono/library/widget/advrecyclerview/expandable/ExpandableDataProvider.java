package com.jalvono.library.widget.advrecyclerview.expandable;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of an expandable list: groups in order, each with its own list of children. The lists
 * handed out by {@link #getChildItems(int)} are the live ones, so changes to them change the list.
 */
public class ExpandableDataProvider<G extends ExpandableDataProvider.GroupData, C extends ExpandableDataProvider.ChildData> {

    /**
     * A group row; its id tells groups apart (expanded state is kept by id).
     */
    public static abstract class GroupData {
        public abstract long getGroupId();
    }

    /**
     * A child row.
     */
    public static abstract class ChildData {
        public abstract long getChildId();
    }

    private final List<G> mGroups = new ArrayList<>();
    private final List<List<C>> mChildren = new ArrayList<>();

    public int getGroupCount() {
        return mGroups.size();
    }

    public int getChildCount(int groupPosition) {
        return mChildren.get(groupPosition).size();
    }

    public G getGroupItem(int groupPosition) {
        return mGroups.get(groupPosition);
    }

    public C getChildItem(int groupPosition, int childPosition) {
        return mChildren.get(groupPosition).get(childPosition);
    }

    /**
     * The live child list of the group.
     */
    public List<C> getChildItems(int groupPosition) {
        return mChildren.get(groupPosition);
    }

    /**
     * Inserts the group at groupPosition with no children; later groups move down by one.
     */
    public void addGroupItem(int groupPosition, G group) {
        mGroups.add(groupPosition, group);
        mChildren.add(groupPosition, new ArrayList<C>());
    }

    /**
     * Appends children to the end of the group.
     */
    public void addChildItem(int groupPosition, List<? extends C> children) {
        mChildren.get(groupPosition).addAll(children);
    }

    /**
     * Removes every group with its children.
     */
    public void clear() {
        mGroups.clear();
        mChildren.clear();
    }

    public C removeChildItem(int groupPosition, int childPosition) {
        return mChildren.get(groupPosition).remove(childPosition);
    }

    /**
     * Takes the child out of its group and puts it at toChildPosition of toGroupPosition, counted
     * after the removal (so moving within a group gives the child its final index).
     */
    public void moveChildItem(int fromGroupPosition, int fromChildPosition, int toGroupPosition, int toChildPosition) {
        C child = mChildren.get(fromGroupPosition).remove(fromChildPosition);
        mChildren.get(toGroupPosition).add(toChildPosition, child);
    }
}
