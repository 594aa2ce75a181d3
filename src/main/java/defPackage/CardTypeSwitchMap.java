/*
 * Maps each CardType ordinal to a switch case number: GALLERY_AD to 1, INPUT to 2, and any other
 * type stays 0.
 */
package defPackage;

public final class CardTypeSwitchMap {
    public static final int[] $SwitchMap$defPackage$CardType = new int[CardType.values().length];

    static {
        $SwitchMap$defPackage$CardType[CardType.GALLERY_AD.ordinal()] = 1;
        $SwitchMap$defPackage$CardType[CardType.INPUT.ordinal()] = 2;
    }
}
