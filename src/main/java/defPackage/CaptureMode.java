package defPackage;

/** How the camera takes a picture, as chosen in CaptureModeActivity (levels 0, 1, 2). */
public enum CaptureMode {
    DEFAULT, SECONDARY, SERVICE;

    public static CaptureMode fromLevel(int level) {
        CaptureMode[] modes = values();
        return level >= 0 && level < modes.length ? modes[level] : DEFAULT;
    }
}
