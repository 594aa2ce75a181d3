/*
 * Lookup tables that turn TabType ordinals into the case numbers 1 to 3 used by TabPagerAdapter,
 * one table for getItem and one for getPageTitle.
 */
package quanodor;

public final class TabSwitchMap {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        // Sized to the enum, so any constant not set here stays 0 and goes to the default branch.
        int[] iArr = new int[TabType.values().length];
        iArr[TabType.FIRST.ordinal()] = 1;
        iArr[TabType.SECOND.ordinal()] = 2;
        iArr[TabType.THIRD.ordinal()] = 3;
        $EnumSwitchMapping$0 = iArr;
        int[] iArr2 = new int[TabType.values().length];
        iArr2[TabType.FIRST.ordinal()] = 1;
        iArr2[TabType.SECOND.ordinal()] = 2;
        iArr2[TabType.THIRD.ordinal()] = 3;
        $EnumSwitchMapping$1 = iArr2;
    }
}
