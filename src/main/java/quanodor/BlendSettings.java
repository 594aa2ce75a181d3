/*
 * Holds one layer's blend choice and opacity, and converts between three encodings of the blend
 * mode: a small selector index from 1 to 6, a PorterDuff.Mode, and the enum ordinal that blendMode
 * stores. Callers turn a selector pick into a mode with indexToMode and store its ordinal.
 * getBlendMode turns that ordinal back through idToMode, and modeToIndex recovers the selector
 * index, so the three mappings have to stay consistent with each other.
 */
package quanodor;

import android.graphics.PorterDuff;

public class BlendSettings {
    public int style = 1;
    // Ordinal of the selected PorterDuff.Mode, 0 when none is set
    public int blendMode = 0;
    /**
     * Opacity as a percentage; 100 together with blendMode 0 is the untouched default that
     * SpiralMenuPresenter checks before applying its SCREEN default.
     */
    public int opacity = 100;
    private final boolean locked = false;

    /**
     * Inverse of indexToMode for its six modes: a null mode or any other mode yields 0, the index
     * with no mode. For example OVERLAY gives 2, and indexToMode(2) gives OVERLAY back.
     */
    public static int modeToIndex(PorterDuff.Mode blendMode) {
        if (blendMode != null) {
            if (PorterDuff.Mode.SCREEN == blendMode) {
                return 1;
            }
            if (PorterDuff.Mode.OVERLAY == blendMode) {
                return 2;
            }
            if (PorterDuff.Mode.DARKEN == blendMode) {
                return 3;
            }
            if (PorterDuff.Mode.LIGHTEN == blendMode) {
                return 4;
            }
            if (PorterDuff.Mode.SRC_OVER == blendMode) {
                return 5;
            }
            if (PorterDuff.Mode.ADD == blendMode) {
                return 6;
            }
        }
        return 0;
    }

    /**
     * Index 0, negatives and anything above 6 return null, which callers store as blendMode 0.
     */
    public static PorterDuff.Mode indexToMode(int index) {
        switch (index) {
            case 1:
                return PorterDuff.Mode.SCREEN;
            case 2:
                return PorterDuff.Mode.OVERLAY;
            case 3:
                return PorterDuff.Mode.DARKEN;
            case 4:
                return PorterDuff.Mode.LIGHTEN;
            case 5:
                return PorterDuff.Mode.SRC_OVER;
            case 6:
                return PorterDuff.Mode.ADD;
            default:
                return null;
        }
    }

    // Maps a PorterDuff.Mode ordinal back to its mode
    public static PorterDuff.Mode idToMode(int id) {
        // Cases follow the enum's declaration order, so storing SCREEN.ordinal(), which is 15,
        // reads back as SCREEN, and modeToIndex maps that to selector index 1 again. 0 and values
        // past 17 give null.
        switch (id) {
            case 1:
                return PorterDuff.Mode.SRC;
            case 2:
                return PorterDuff.Mode.DST;
            case 3:
                return PorterDuff.Mode.SRC_OVER;
            case 4:
                return PorterDuff.Mode.DST_OVER;
            case 5:
                return PorterDuff.Mode.SRC_IN;
            case 6:
                return PorterDuff.Mode.DST_IN;
            case 7:
                return PorterDuff.Mode.SRC_OUT;
            case 8:
                return PorterDuff.Mode.DST_OUT;
            case 9:
                return PorterDuff.Mode.SRC_ATOP;
            case 10:
                return PorterDuff.Mode.DST_ATOP;
            case 11:
                return PorterDuff.Mode.XOR;
            case 12:
                return PorterDuff.Mode.DARKEN;
            case 13:
                return PorterDuff.Mode.LIGHTEN;
            case 14:
                return PorterDuff.Mode.MULTIPLY;
            case 15:
                return PorterDuff.Mode.SCREEN;
            case 16:
                return PorterDuff.Mode.ADD;
            case 17:
                return PorterDuff.Mode.OVERLAY;
            default:
                return null;
        }
    }

    /**
     * Translates the indices 2, 7, 8, 9 and 10 into the ordinals of OVERLAY, LIGHTEN, DARKEN,
     * SCREEN and ADD; any other index maps to 0, the same as no mode.
     */
    public static int legacyModeOrdinal(int index) {
        switch (index) {
            case 2:
                return PorterDuff.Mode.OVERLAY.ordinal();
            case 7:
                return PorterDuff.Mode.LIGHTEN.ordinal();
            case 8:
                return PorterDuff.Mode.DARKEN.ordinal();
            case 9:
                return PorterDuff.Mode.SCREEN.ordinal();
            case 10:
                return PorterDuff.Mode.ADD.ordinal();
            default:
                return 0;
        }
    }

    public PorterDuff.Mode getBlendMode() {
        // Returns null whenever blendMode is 0 or lies outside 1 to 17.
        return idToMode(blendMode);
    }

    @Override
    public boolean equals(Object other) {
        // Equality looks only at blendMode and opacity, so two settings that differ only in style
        // compare equal.
        if (!(other instanceof BlendSettings)) {
            return false;
        }
        BlendSettings o = (BlendSettings) other;
        if (o.blendMode != blendMode) {
            return false;
        }
        return o.opacity == opacity;
    }

    /**
     * Builds a separate instance with the same style, blendMode and opacity, so later edits to the
     * copy leave this one unchanged.
     */
    public BlendSettings copy() {
        BlendSettings result = new BlendSettings();
        result.style = style;
        result.blendMode = blendMode;
        result.opacity = opacity;
        return result;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
