package com.jalvono.library.widget.advrecyclerview.animator;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Base of the item animators the lists of this library take: add, remove, move and change
 * animations of RecyclerView's default animator.
 */
public abstract class GeneralItemAnimator extends DefaultItemAnimator {
}
