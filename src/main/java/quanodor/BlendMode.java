package quanodor;

/** How a filter layer's picture is laid over the one below it. */
public enum BlendMode {
    NORMAL,
    MULTIPLY,
    SCREEN,
    OVERLAY,
    DARKEN,
    LIGHTEN,
    ADD;

    /** the renderer that mixes a layer into the picture by its intensity blends normally */
    public static final BlendMode MIX = NORMAL;
    /** a normal layer applies its intensity itself and is drawn straight onto the picture */
    public static final BlendMode DIRECT = NORMAL;
}
