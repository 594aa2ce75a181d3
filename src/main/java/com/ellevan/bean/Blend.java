/*
 * Maps animation progress to an eased value through one of 31 fixed curves. apply switches on the
 * constant and calls the matching Easing2 function with progress and the same three fixed
 * arguments, so every curve shares one calling pattern. interpolate is only another name for
 * apply. DEFAULT picks CURVE_16, the Easing2.easeLinear case.
 */
package com.ellevan.bean;

/** The easing curves of story animations: each maps the progress 0..1 of an animation to its eased value. */
public enum Blend {
    /**
     * Each name only carries a number, so what a curve does is read from its case in apply.
     */
    CURVE_1, CURVE_2, CURVE_3, CURVE_4, CURVE_5, CURVE_6, CURVE_7, CURVE_8, CURVE_9, CURVE_10, CURVE_11, CURVE_12,
    CURVE_13, CURVE_14, CURVE_15, CURVE_16, CURVE_17, CURVE_18, CURVE_19, CURVE_20, CURVE_21, CURVE_22, CURVE_23,
    CURVE_24, CURVE_25, CURVE_26, CURVE_27, CURVE_28, CURVE_29, CURVE_30, CURVE_31;

    /** the linear curve */
    public static final Blend DEFAULT = CURVE_16;

    /**
     * Returns Easing2's result for this constant. Progress goes in as the third argument, and the
     * 0, 1 and 1 around it are the same for every curve, so the shape depends only on which case
     * runs.
     */
    public float apply(float progress) {
        switch (this) {
            case CURVE_1:
                return Easing2.easeInSine(0.0F, 1.0F, progress, 1.0F);
            case CURVE_2:
                return Easing2.easeOutSine(0.0F, 1.0F, progress, 1.0F);
            case CURVE_3:
                return Easing2.easeInOutSine(0.0F, 1.0F, progress, 1.0F);
            case CURVE_4:
                return Easing2.easeInExpo(0.0F, 1.0F, progress, 1.0F);
            case CURVE_5:
                return Easing2.easeOutExpo(0.0F, 1.0F, progress, 1.0F);
            case CURVE_6:
                return Easing2.easeInOutExpo(0.0F, 1.0F, progress, 1.0F);
            case CURVE_7:
                return Easing2.easeInCirc(0.0F, 1.0F, progress, 1.0F);
            case CURVE_8:
                return Easing2.easeOutCirc(0.0F, 1.0F, progress, 1.0F);
            case CURVE_9:
                return Easing2.easeInOutCirc(0.0F, 1.0F, progress, 1.0F);
            case CURVE_10:
                return Easing2.easeInElastic(0.0F, 1.0F, progress, 1.0F);
            case CURVE_11:
                return Easing2.easeOutElastic(0.0F, 1.0F, progress, 1.0F);
            case CURVE_12:
                return Easing2.easeInOutElastic(0.0F, 1.0F, progress, 1.0F);
            case CURVE_13:
                return Easing2.easeInBounce(0.0F, 1.0F, progress, 1.0F);
            // Bounce breaks the in, out, in-out order of the other families: CURVE_14 is in-out
            // and CURVE_15 is out.
            case CURVE_14:
                return Easing2.easeInOutBounce(0.0F, 1.0F, progress, 1.0F);
            case CURVE_15:
                return Easing2.easeOutBounce(0.0F, 1.0F, progress, 1.0F);
            // The case that DEFAULT selects.
            case CURVE_16:
                return Easing2.easeLinear(0.0F, 1.0F, progress, 1.0F);
            case CURVE_17:
                return Easing2.easeInCubic(0.0F, 1.0F, progress, 1.0F);
            case CURVE_18:
                return Easing2.easeOutCubic(0.0F, 1.0F, progress, 1.0F);
            case CURVE_19:
                return Easing2.easeInOutCubic(0.0F, 1.0F, progress, 1.0F);
            case CURVE_20:
                return Easing2.easeInQuad(0.0F, 1.0F, progress, 1.0F);
            case CURVE_21:
                return Easing2.easeOutQuad(0.0F, 1.0F, progress, 1.0F);
            case CURVE_22:
                return Easing2.easeInOutQuad(0.0F, 1.0F, progress, 1.0F);
            case CURVE_23:
                return Easing2.easeInQuart(0.0F, 1.0F, progress, 1.0F);
            case CURVE_24:
                return Easing2.easeOutQuart(0.0F, 1.0F, progress, 1.0F);
            case CURVE_25:
                return Easing2.easeInOutQuart(0.0F, 1.0F, progress, 1.0F);
            case CURVE_26:
                return Easing2.easeInQuint(0.0F, 1.0F, progress, 1.0F);
            case CURVE_27:
                return Easing2.easeOutQuint(0.0F, 1.0F, progress, 1.0F);
            case CURVE_28:
                return Easing2.easeInOutQuint(0.0F, 1.0F, progress, 1.0F);
            case CURVE_29:
                return Easing2.easeInBack(0.0F, 1.0F, progress, 1.0F);
            case CURVE_30:
                return Easing2.easeOutBack(0.0F, 1.0F, progress, 1.0F);
            case CURVE_31:
                return Easing2.easeInOutBack(0.0F, 1.0F, progress, 1.0F);
            // Every declared constant has its own case, so this branch, which returns progress
            // unchanged, is reached only by a constant that has none.
            default:
                return progress;
        }
    }

    /**
     * Delegates to apply with no change, so both names give the same curve.
     */
    public float interpolate(float progress) {
        return apply(progress);
    }
}
