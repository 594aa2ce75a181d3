package quanodor;

/** How the viewability walk treats a view: the ad's own ancestor, an overlay over it, or one to skip. */
public enum ViewRole { ANCESTOR, OVERLAY, IGNORED }
