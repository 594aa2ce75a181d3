package com.ellevan.bean;

/** How a story element is revealed while it animates in: not at all, wiped from one side, or expanded from its centre. */
public enum Easing {
    NONE,
    WIPE_RIGHT,
    WIPE_LEFT,
    WIPE_DOWN,
    WIPE_UP,
    EXPAND_HORIZONTAL,
    EXPAND_VERTICAL;

    /** the default, under the name its parser uses */
    public static final Easing a = NONE;
}
