package com.ellevan.bean;

/** The camera move a story picture makes while it is shown. */
public enum Kind {
    NONE,
    ZOOM_IN,
    ZOOM_OUT,
    PAN_LEFT,
    PAN_RIGHT,
    PAN_UP,
    PAN_DOWN;

    /** the default, under the name its parser uses */
    public static final Kind a = NONE;
}
