package com.jalvono.library.widget.advrecyclerview.animator;

/**
 * Item animations for lists handled by RecyclerViewDragDropManager: the other rows slide aside as
 * the dragged row passes them (the dragged row itself is placed by ItemTouchHelper every frame).
 */
public class DraggableItemAnimator extends RefactoredDefaultItemAnimator {
}
