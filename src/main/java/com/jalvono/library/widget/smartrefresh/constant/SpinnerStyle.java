package com.jalvono.library.widget.smartrefresh.constant;

/**
 * How a header moves while the content is pulled: Translate moves it along with the content.
 */
public enum SpinnerStyle {
    Translate,
    Scale,
    FixedBehind,
    FixedFront,
    MatchLayout
}
