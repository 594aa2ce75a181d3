/*
 * Mutable shadow settings with defaults of opacity 0.2, blur 0.2 and distance 20. equals compares
 * exactly those three fields, floats included, and copy() builds a new instance holding the same
 * three values, so later edits to the copy leave the source unchanged.
 */
package quanodor;

public class ShadowParam {
    public float opacity;
    public float blur;
    public int distance;
    private final boolean locked = false;

    public ShadowParam() {
        opacity = 0.2f;
        blur = 0.2f;
        distance = 20;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ShadowParam) {
            ShadowParam param = (ShadowParam) obj;
            if (param.opacity != opacity) {
                return false;
            }
            if (param.blur != blur) {
                return false;
            }
            if (param.distance != distance) {
                return false;
            }
            return true;
        }
        return false;
    }

    public ShadowParam copy() {
        ShadowParam copy = new ShadowParam();
        copy.opacity = this.opacity;
        copy.blur = this.blur;
        copy.distance = this.distance;
        return copy;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
