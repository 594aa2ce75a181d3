package quanodor;

/** Tabs of the gallery screen: photos, albums, camera folder, and the last (materials) tab. */
public enum TabType {
    FIRST,
    SECOND,
    THIRD,
    LAST
}
