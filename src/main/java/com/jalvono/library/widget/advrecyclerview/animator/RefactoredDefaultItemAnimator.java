package com.jalvono.library.widget.advrecyclerview.animator;

/**
 * The default item animations, for lists whose rows are inserted, removed or moved (such as the
 * children of a group that expands or collapses).
 */
public class RefactoredDefaultItemAnimator extends GeneralItemAnimator {
}
