package quanodor;

/** A part of a native ad that a layout shows. */
public enum AssetType {
    TITLE, BODY, ICON, MEDIA, ACTION, CALL_TO_ACTION, AD_CHOICES
}
