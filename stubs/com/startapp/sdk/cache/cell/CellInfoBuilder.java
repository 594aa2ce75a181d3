// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.sdk.cache.cell;

public class CellInfoBuilder {
    public static com.startapp.sdk.cache.cell.CellInfoBuilder EMPTY;
    public static void setCid(Object p0) {
}
    public static void setLac(Object p0) {
}
    public static void setLatitude(Object p0) {
}
    public static void setLongitude(Object p0) {
}
    public static void setTac(Object p0) {
}
}
