/*
 * Maps each ActionKind ordinal to a fixed case number from 1 to 4 for NORMAL, FLIP_HORIZONTAL,
 * FLIP_VERTICAL and ROTATE_180. Any other kind keeps the array default of 0. Both arrays end up
 * with identical contents.
 */
package quanodor;

// Ordinal lookup tables for switches over ActionKind
public final class FormatSwitchMap {
   public static final int[] $SwitchMap$quanodor$ActionKind = new int[ActionKind.values().length];
   public static final int[] $SwitchMap$quanodor$ActionKind$;

   static {
      $SwitchMap$quanodor$ActionKind[ActionKind.NORMAL.ordinal()] = 1;
      $SwitchMap$quanodor$ActionKind[ActionKind.FLIP_HORIZONTAL.ordinal()] = 2;
      $SwitchMap$quanodor$ActionKind[ActionKind.FLIP_VERTICAL.ordinal()] = 3;
      $SwitchMap$quanodor$ActionKind[ActionKind.ROTATE_180.ordinal()] = 4;
      // Sized from values() like the first table, so every ordinal is a valid index.
      $SwitchMap$quanodor$ActionKind$ = new int[ActionKind.values().length];
      $SwitchMap$quanodor$ActionKind$[ActionKind.NORMAL.ordinal()] = 1;
      $SwitchMap$quanodor$ActionKind$[ActionKind.FLIP_HORIZONTAL.ordinal()] = 2;
      $SwitchMap$quanodor$ActionKind$[ActionKind.FLIP_VERTICAL.ordinal()] = 3;
      $SwitchMap$quanodor$ActionKind$[ActionKind.ROTATE_180.ordinal()] = 4;
   }
}
