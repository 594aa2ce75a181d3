package quanodor;

public final class TabSwitchMap {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        int[] iArr = new int[TabType.values().length];
        iArr[TabType.Posters.ordinal()] = 1;
        iArr[TabType.Featured.ordinal()] = 2;
        iArr[TabType.Bokeh.ordinal()] = 3;
        $EnumSwitchMapping$0 = iArr;
        int[] iArr2 = new int[TabType.values().length];
        iArr2[TabType.Posters.ordinal()] = 1;
        iArr2[TabType.Featured.ordinal()] = 2;
        iArr2[TabType.Bokeh.ordinal()] = 3;
        $EnumSwitchMapping$1 = iArr2;
    }
}
