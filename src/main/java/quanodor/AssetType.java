package quanodor;

/** A part of a native ad that a layout shows. */
public enum AssetType {
    TITLE, BODY, ICON, MEDIA, ACTION, AD_CHOICES;

    /** ACTION (the call-to-action button AdViewHolder2 binds) under the name NativeAdBinder reads it. */
    public static final AssetType CALL_TO_ACTION = ACTION;
}
