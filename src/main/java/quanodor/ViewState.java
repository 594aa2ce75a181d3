package quanodor;

/** A view's state for the viewability report. */
public enum ViewState { DEFAULT, VISIBLE, HIDDEN, FOCUSED, PAUSED }
