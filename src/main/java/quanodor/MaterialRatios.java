/*
 * Grid layout values keyed by a type code: 900000 gives 4 columns and ratio 0.207, while null or
 * any other code gives 3 and 0.283.
 */
package quanodor;

public final class MaterialRatios {

    public static final MaterialRatios INSTANCE = new MaterialRatios();

    private MaterialRatios() {
    }

    public static final int getColumnCount(Integer i) {
        return i != null && i == 900000 ? 4 : 3;
    }

    public static final float getAspectRatio(Integer i) {
        float ratio = i != null && i == 900000 ? 0.207f : 0.283f;
        return ratio;
    }
}
