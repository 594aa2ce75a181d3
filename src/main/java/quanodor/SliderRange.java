/*
 * A plain mutable holder. Nothing checks that min ≤ value ≤ max or that the default lies in range,
 * so callers must keep those in order. Max starts at 1 and everything else at 0, which gives a 0–1
 * slider when nothing else is set.
 */
package quanodor;

/** Value range of an adjustment slider: bounds, default, current value and the adjustment it drives. */
public class SliderRange {
    private float min;
    private float max = 1f;
    private float defaultValue;
    private float value;
    private int type;

    public float getMin() {
        return min;
    }

    public void setMin(float min) {
        this.min = min;
    }

    public float getMax() {
        return max;
    }

    public void setMax(float max) {
        this.max = max;
    }

    public float getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(float defaultValue) {
        this.defaultValue = defaultValue;
    }

    /**
     * An alias of setDefaultValue.
     */
    public void setDefault(float defaultValue) {
        setDefaultValue(defaultValue);
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * An alias of setType: the index passed in becomes the type.
     */
    public void setIndex(int index) {
        setType(index);
    }
}
