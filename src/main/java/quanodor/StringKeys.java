/*
 * Holds placement keys fetched once from AdPlacementUtils.getPlacementKey when the class
 * initializes, plus aliases to two of them.
 */
package quanodor;

public class StringKeys {

    public static final String KEY_ONE = AdPlacementUtils.getPlacementKey(36);
    public static final String KEY_TWO = AdPlacementUtils.getPlacementKey(37);
    public static final String KEY_THREE = AdPlacementUtils.getPlacementKey(32);
    public static final String KEY_FOUR = AdPlacementUtils.getPlacementKey(33);

    public static final String KEY_FIVE = AdPlacementUtils.getPlacementKey(39);
    public static final String KEY_SIX = AdPlacementUtils.getPlacementKey(40);
    /**
     * KEY_SEVEN and KEY_EIGHT are requested with the same arguments as KEY_FIVE and KEY_SIX.
     */
    public static final String KEY_SEVEN = AdPlacementUtils.getPlacementKey(39);
    public static final String KEY_EIGHT = AdPlacementUtils.getPlacementKey(40);
    public static final String KEY_NINE = AdPlacementUtils.getPlacementKey(41);
    public static final String KEY_TEN = AdPlacementUtils.getPlacementKey(42);
    public static final String KEY_ELEVEN = AdPlacementUtils.getPlacementKey(43);
    public static final String KEY_TWELVE = AdPlacementUtils.getPlacementKey(44);

    /** the placements of the gallery grid's native ads */
    public static final String AD_UNIT_PRIMARY = KEY_FIVE;
    /**
     * Must stay below KEY_SIX. A static field cannot name a later field by simple name, so moving
     * it up fails to compile.
     */
    public static final String AD_UNIT_SECONDARY = KEY_SIX;

    public static final String KEY_THIRTEEN = AdPlacementUtils.getPlacementKey(34);
    public static final String KEY_FOURTEEN = AdPlacementUtils.getPlacementKey(35);

    /**
     * Like the other constants, computed once at class initialization, so later changes inside
     * getPlacementKey's data are not seen here.
     */
    public static final String KEY_FIFTEEN = AdPlacementUtils.getPlacementKey(60);
    public static final String KEY_SIXTEEN = AdPlacementUtils.getPlacementKey(61);
}
