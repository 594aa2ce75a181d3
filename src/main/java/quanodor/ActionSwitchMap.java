/*
 * Maps each ModeState.Mode constant's ordinal to a case number from 1 to 3, so a switch can branch
 * on plain ints; any slot not assigned here stays 0.
 */
package quanodor;

public final class ActionSwitchMap {
    public static final int[] $SwitchMap$quanodor$ModeState$Mode = new int[ModeState.Mode.values().length];

    static {
        $SwitchMap$quanodor$ModeState$Mode[ModeState.Mode.FIRST.ordinal()] = 1;
        $SwitchMap$quanodor$ModeState$Mode[ModeState.Mode.SECOND.ordinal()] = 2;
        $SwitchMap$quanodor$ModeState$Mode[ModeState.Mode.THIRD.ordinal()] = 3;
    }
}
