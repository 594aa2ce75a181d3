/*
 * Two separate tables, each mapping the ProcessMode ordinals LOW, MEDIUM and HIGH to case numbers
 * 1, 2 and 3 so a switch over the mode can branch on ints; any mode not listed keeps 0.
 */
package quanodor;

public final class ProcessModeSwitchMap {
    public static final int[] $SwitchMap$quanodor$ProcessMode = new int[ProcessMode.values().length];
    public static final int[] $SwitchMap$quanodor$ProcessMode$;

    static {
        $SwitchMap$quanodor$ProcessMode[ProcessMode.LOW.ordinal()] = 1;
        $SwitchMap$quanodor$ProcessMode[ProcessMode.MEDIUM.ordinal()] = 2;
        $SwitchMap$quanodor$ProcessMode[ProcessMode.HIGH.ordinal()] = 3;
        $SwitchMap$quanodor$ProcessMode$ = new int[ProcessMode.values().length];
        $SwitchMap$quanodor$ProcessMode$[ProcessMode.LOW.ordinal()] = 1;
        $SwitchMap$quanodor$ProcessMode$[ProcessMode.MEDIUM.ordinal()] = 2;
        $SwitchMap$quanodor$ProcessMode$[ProcessMode.HIGH.ordinal()] = 3;
    }
}
