package defPackage;

/** Small helpers of the focus-ring animations. */
public final class AnimationMath {
    private AnimationMath() {
    }

    /** how far (0..1) an animation that started at start and lasts duration has come at now */
    public static float progress(long now, float start, float duration) {
        if (duration <= 0f) {
            return 1f;
        }
        return Math.max(0f, Math.min(1f, (now - start) / duration));
    }

    public static float lerp(float from, float to, float t) {
        return from + (to - from) * t;
    }
}
