package quanodor;

/** A built-in effect of the filter bar: id 1000 is the original picture, effect is its render graph. */
public class CFilter {
    public int id;
    public int iconRes;
    public String name;
    public GlProgram effect;
    public boolean premium;
    public boolean selected;
    public boolean strengthAdjustable = true;
    public boolean colorAdjustable = true;
    public boolean realtimeSupported = true;
}
