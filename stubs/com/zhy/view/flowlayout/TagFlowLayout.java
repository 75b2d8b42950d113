// Stand-in for the zhy flowlayout library's TagFlowLayout: a FlowLayout of tags from a TagAdapter; a tap checks or
// unchecks a tag (at most app:max_select at once, -1 for no limit) and reports the selected positions.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * Selected positions are not kept across a configuration change here, unlike the zhy library's
 * TagFlowLayout, which saves them in its instance state.
 */
public class TagFlowLayout extends FlowLayout {
    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private final Set<Integer> selected = new HashSet<>();
    private int maxSelect = -1;
    private TagAdapter adapter;
    private OnSelectListener onSelectListener;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            maxSelect = attrs.getAttributeIntValue(RES_AUTO, "max_select", -1);
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tag = adapter.getView(this, i, adapter.getItem(i));
            final TagView tagView = new TagView(getContext());
            tag.setDuplicateParentStateEnabled(true);
            if (tag.getLayoutParams() != null) {
                tagView.setLayoutParams(generateLayoutParams(tag.getLayoutParams()));
            }
            tagView.addView(tag);
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(position);
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tagView);
        }
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    /** Checks the tag at this position, as a tap on an unchecked tag does. */
    public void setSelect(int position) {
        if (adapter == null || position < 0 || position >= getChildCount() || selected.contains(position)) {
            return;
        }
        select(position);
        notifySelected();
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(selected);
    }

    private void toggle(int position) {
        if (selected.contains(position)) {
            selected.remove(position);
            ((TagView) getChildAt(position)).setChecked(false);
        } else {
            if (maxSelect == 0 || (maxSelect > 1 && selected.size() >= maxSelect)) {
                return;
            }
            select(position);
        }
        notifySelected();
    }

    private void select(int position) {
        if (maxSelect == 1) {
            for (Integer old : selected) {
                ((TagView) getChildAt(old)).setChecked(false);
            }
            selected.clear();
        }
        selected.add(position);
        ((TagView) getChildAt(position)).setChecked(true);
    }

    private void notifySelected() {
        if (onSelectListener != null) {
            onSelectListener.onSelected(new HashSet<>(selected));
        }
    }

    /** Holds one tag view and gives it the checked state. */
    private static class TagView extends FrameLayout implements Checkable {
        private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
        private boolean checked;

        TagView(Context context) {
            super(context);
        }

        @Override
        public int[] onCreateDrawableState(int extraSpace) {
            int[] states = super.onCreateDrawableState(extraSpace + 1);
            if (checked) {
                mergeDrawableStates(states, CHECKED_STATE);
            }
            return states;
        }

        @Override
        public void setChecked(boolean checked) {
            if (this.checked != checked) {
                this.checked = checked;
                setSelected(checked);
                refreshDrawableState();
            }
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            setChecked(!checked);
        }
    }
}
