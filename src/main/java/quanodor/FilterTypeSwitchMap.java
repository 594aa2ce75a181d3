/*
 * Maps each BlendMode ordinal to a fixed case number, NORMAL 1 through ADD 7, so a switch over
 * blend modes can branch on plain ints; any mode not listed keeps 0.
 */
package quanodor;

public final class FilterTypeSwitchMap {
    public static final int[] $SwitchMap$quanodor$BlendMode = new int[BlendMode.values().length];

    static {
        $SwitchMap$quanodor$BlendMode[BlendMode.NORMAL.ordinal()] = 1;
        $SwitchMap$quanodor$BlendMode[BlendMode.MULTIPLY.ordinal()] = 2;
        $SwitchMap$quanodor$BlendMode[BlendMode.SCREEN.ordinal()] = 3;
        $SwitchMap$quanodor$BlendMode[BlendMode.OVERLAY.ordinal()] = 4;
        $SwitchMap$quanodor$BlendMode[BlendMode.DARKEN.ordinal()] = 5;
        $SwitchMap$quanodor$BlendMode[BlendMode.LIGHTEN.ordinal()] = 6;
        $SwitchMap$quanodor$BlendMode[BlendMode.ADD.ordinal()] = 7;
    }
}
