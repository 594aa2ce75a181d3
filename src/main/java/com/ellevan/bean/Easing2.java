/*
 * Easing curves as static functions of elapsed time t within duration d, each returning a value
 * that moves from start toward start + end. Every curve divides by d or d/2, so d must be nonzero,
 * and none clamps t: outside [0, d] values extrapolate, and the circular curves can return NaN.
 * Each in-out variant except easeInOutSine splits the span at d/2. It runs an in-curve over the
 * first half scaled to end/2 and a mirrored out-curve over the second. easeInBounce and
 * easeInOutBounce are both built on easeOutBounce.
 */
package com.ellevan.bean;

// Easing curves; each takes the start value, the total change (end), the elapsed time t and the duration d.
public final class Easing2 {
    public static final float easeInSine(float start, float end, float t, float d) {
        // The constant is π/2, so t/d from 0 to 1 covers a quarter cosine: cos 0 = 1 gives start,
        // and cos(π/2) ≈ 0 gives start + end.
        return -end * (float)Math.cos(t / d * 1.5707963267948966D) + end + start;
    }

    public static final float easeOutSine(float start, float end, float t, float d) {
        return end * (float)Math.sin(t / d * 1.5707963267948966D) + start;
    }

    public static final float easeInOutSine(float start, float end, float t, float d) {
        // A half turn of cosine; at t = d/2 the cosine is 0, giving start + end/2.
        return -(end / 2.0F) * ((float)Math.cos(t / d * Math.PI) - 1.0F) + start;
    }

    public static final float easeInExpo(float start, float end, float t, float d) {
        // t == 0 is special-cased because the formula alone gives start + end·2^-10, about
        // 0.001·end, rather than start.
        return t == 0.0F ? start : end * (float)Math.pow(2.0D, 10 * (t / d - 1.0D)) + start;
    }

    public static final float easeOutExpo(float start, float end, float t, float d) {
        // At t == d the formula would stop short at start + end·(1 − 2^-10), so the exact end
        // value is returned instead.
        return t == d ? start + end : end * (-(float)Math.pow(2.0D, t / d * -10.0D) + 1.0F) + start;
    }

    public static final float easeInOutExpo(float start, float end, float t, float d) {
        if (t == 0.0F) {
            return start;
        }

        if (t == d) {
            return start + end;
        }

        // progress runs from 0 to 2 over the duration; below 1 is the first half.
        float progress = t / (d / 2.0F);
        // Both branches equal 1 at progress 1 (2^0 and −2^0 + 2), so the halves meet at start +
        // end/2.
        return end / 2.0F * (progress < 1.0D ? (float)Math.pow(2.0D, (progress - 1.0D) * 10.0D)
                : -(float)Math.pow(2.0D, (progress - 1.0F) * -10.0D) + 2.0F) + start;
    }

    public static final float easeInCirc(float start, float end, float t, float d) {
        float progress = t / d;
        // Example: progress 0.6 gives sqrt(1 − 0.36) = 0.8, and −end·(0.8 − 1) = 0.2·end.
        return -end * ((float)Math.sqrt(1.0F - progress * progress) - 1.0F) + start;
    }

    public static final float easeOutCirc(float start, float end, float t, float d) {
        // Shifted so progress runs from −1 to 0, tracing the upper-right quarter of the unit
        // circle.
        float progress = t / d - 1.0F;
        return end * (float)Math.sqrt(1.0F - progress * progress) + start;
    }

    public static final float easeInOutCirc(float start, float end, float t, float d) {
        float halfChange = end / 2.0F;
        float progress = t / (d / 2.0F);
        float value;
        // Example at progress 1: the first branch would give sqrt(0) − 1 = −1 with the negated
        // half change, which is end/2. The second branch gives sqrt(0) + 1 = 1 times end/2, so the
        // halves join.
        if (progress < 1.0F) {
            value = (float)Math.sqrt(1.0F - progress * progress) - 1.0F;
            halfChange = -halfChange;
        } else {
            float shifted = progress - 2.0F;
            value = (float)Math.sqrt(1.0F - shifted * shifted) + 1.0F;
        }

        return halfChange * value + start;
    }

    public static final float easeInElastic(float start, float end, float t, float d) {
        float periodTime = t / d;
        if (t == 0.0F) {
            return start;
        }

        // Uses exact float equality, so a t just short of d still goes through the formula.
        if (periodTime == 1.0F) {
            return start + end;
        }

        // The period is 0.3·d, the phase offset is a quarter period, and 2π converts to radians.
        // At t = d the shift is 0, sin(−π/2) = −1, and the formula also lands on start + end.
        float period = 0.3F * d;
        float shifted = periodTime - 1.0F;
        return (float)(-(end * Math.pow(2.0D, shifted * 10.0D)
                * Math.sin((shifted * d - 0.25F * period) * 6.283185307179586D / period)) + start);
    }

    public static final float easeOutElastic(float start, float end, float t, float d) {
        float periodTime = t / d;
        if (t == 0.0F) {
            return start;
        }

        if (periodTime == 1.0F) {
            return start + end;
        }

        float period = 0.3F * d;
        // At periodTime 0 the sine term is −change and cancels the leading change, so the curve
        // starts from start.
        double change = end;
        return (float)(change + Math.pow(2.0D, periodTime * -10.0D) * change
                * Math.sin((periodTime * d - 0.25F * period) * 6.283185307179586D / period) + start);
    }

    public static final float easeInOutElastic(float start, float end, float t, float d) {
        float periodTime = t / (d / 2.0F);
        if (t == 0.0F) {
            return start;
        }

        // periodTime is measured in half durations, so 2 means t == d.
        if (periodTime == 2.0F) {
            return start + end;
        }

        // The period is 0.45·d, wider than the 0.3·d used by the one-sided elastic curves.
        float period = 0.45F * d;
        float phase = 0.25F * period;
        double value;
        if (periodTime < 1.0F) {
            // Both halves shift by −1, so the exponential envelope is largest at the midpoint and
            // decays toward each end.
            float shifted = periodTime - 1.0F;
            value = end * Math.pow(2.0D, shifted * 10.0D) * Math.sin((shifted * d - phase) * 6.283185307179586D / period) * -0.5D;
        } else {
            float shifted = periodTime - 1.0F;
            double change = end;
            value = change + Math.pow(2.0D, shifted * -10.0D) * change * Math.sin((shifted * d - phase) * 6.283185307179586D / period) * 0.5D;
        }

        return (float)(value + start);
    }

    public static final float easeInBounce(float start, float end, float t, float d) {
        // Runs easeOutBounce backwards in time and flips it. At t = 0, easeOutBounce(0, end, d, d)
        // = end, so the result is start.
        return end - easeOutBounce(0.0F, end, d - t, d) + start;
    }

    public static final float easeInOutBounce(float start, float end, float t, float d) {
        // Each half runs a bounce at double speed over half the change; the second half is lifted
        // by end/2 to continue from the midpoint.
        return (t < d / (float)2 ? easeInBounce(0.0F, end, t * (float)2, d) * 0.5F : easeOutBounce(0.0F, end, t * (float)2 - d, d) * 0.5F + end * 0.5F) + start;
    }

    public static final float easeOutBounce(float start, float end, float t, float d) {
        float postFix = t / d;
        float offset;
        // Four parabolic arcs, each shifted so it peaks at 1. Example at t = d: the last branch
        // gives (1 − 0.95454544)²·7.5625 ≈ 0.015625, plus 0.984375 = 1, so the result is start +
        // end.
        if (postFix < 0.36363637F) {
            offset = 0.0F;
        } else if (postFix < 0.72727275F) {
            postFix -= 0.54545456F;
            offset = 0.75F;
        } else if (postFix < 0.90909094F) {
            postFix -= 0.8181818F;
            offset = 0.9375F;
        } else {
            postFix -= 0.95454544F;
            offset = 0.984375F;
        }

        // At the start of the second arc (postFix 0.36363637, shifted to about −0.1818),
        // 0.0331·7.5625 + 0.75 ≈ 1, so arcs touch the full value where they meet.
        return end * (postFix * postFix * 7.5625F + offset) + start;
    }

    public static final float easeLinear(float start, float end, float t, float d) {
        // Example: t = d/4 gives start + end/4.
        return end * (t / d) + start;
    }

    public static final float easeInCubic(float start, float end, float t, float d) {
        float progress = t / d;
        return end * (progress * progress * progress) + start;
    }

    public static final float easeOutCubic(float start, float end, float t, float d) {
        float progress = t / d - 1.0F;
        // Example: t/d = 0.5 gives (−0.5)³ + 1 = 0.875 of the change.
        return end * (progress * progress * progress + 1.0F) + start;
    }

    public static final float easeInOutCubic(float start, float end, float t, float d) {
        float halfChange = end / 2.0F;
        float progress = t / (d / 2.0F);
        float value;
        // The second half uses (progress − 2)³ + 2, which reaches 2 at progress 2; times end/2
        // that is the full change.
        if (progress < 1.0D) {
            value = progress * progress * progress;
        } else {
            float shifted = progress - 2.0F;
            value = shifted * shifted * shifted + 2.0F;
        }

        return halfChange * value + start;
    }

    public static final float easeInQuad(float start, float end, float t, float d) {
        float progress = t / d;
        return end * (progress * progress) + start;
    }

    public static final float easeOutQuad(float start, float end, float t, float d) {
        float progress = t / d;
        // progress·(progress − 2) is negative on (0, 1], hence the negation. Example: 0.5 gives
        // −end·(0.5·−1.5) = 0.75·end.
        return -end * (progress * (progress - 2.0F)) + start;
    }

    public static final float easeInOutQuad(float start, float end, float t, float d) {
        float halfChange = end / 2.0F;
        float progress = t / (d / 2.0F);
        float value;
        if (progress < 1.0D) {
            value = progress * progress;
        } else {
            float shifted = progress - 1.0F;
            // Example at progress 2: shifted is 1, 1·(−1) − 1 = −2, and times the negated half
            // change that gives end.
            value = shifted * (shifted - 2.0F) - 1.0F;
            halfChange = -halfChange;
        }

        return halfChange * value + start;
    }

    public static final float easeInQuart(float start, float end, float t, float d) {
        float progress = t / d;
        return end * (progress * progress * progress * progress) + start;
    }

    public static final float easeOutQuart(float start, float end, float t, float d) {
        float progress = t / d - 1.0F;
        // Example: t/d = 0.5 gives progress −0.5, and −(0.0625 − 1) = 0.9375 of the change.
        return -end * (progress * progress * progress * progress - 1.0F) + start;
    }

    public static final float easeInOutQuart(float start, float end, float t, float d) {
        float halfChange = end / 2.0F;
        float progress = t / (d / 2.0F);
        float value;
        if (progress < 1.0D) {
            value = progress * progress * progress * progress;
        } else {
            float shifted = progress - 2.0F;
            // At progress 2 the term is 0 − 2 = −2, and with the negated half change that gives
            // start + end.
            value = shifted * shifted * shifted * shifted - 2.0F;
            halfChange = -halfChange;
        }

        return halfChange * value + start;
    }

    public static final float easeInQuint(float start, float end, float t, float d) {
        float progress = t / d;
        return end * (progress * progress * progress * progress * progress) + start;
    }

    public static final float easeOutQuint(float start, float end, float t, float d) {
        float progress = t / d - 1.0F;
        return end * (progress * progress * progress * progress * progress + 1.0F) + start;
    }

    public static final float easeInOutQuint(float start, float end, float t, float d) {
        float halfChange = end / 2.0F;
        float progress = t / (d / 2.0F);
        float value;
        if (progress < 1.0D) {
            value = progress * progress * progress * progress * progress;
        } else {
            float shifted = progress - 2.0F;
            // At progress 1 the shifted value is −1, so −1 + 2 = 1 meets the first half's 1.
            value = shifted * shifted * shifted * shifted * shifted + 2.0F;
        }

        return halfChange * value + start;
    }

    public static final float easeInBack(float start, float end, float t, float d) {
        float progress = t / d;
        // 2.70158 is 1.70158 + 1. Example: progress 0.5 gives 0.25·(1.35079 − 1.70158) ≈ −0.088,
        // so the value dips below start before rising.
        return end * (progress * progress * (2.70158F * progress - 1.70158F)) + start;
    }

    public static final float easeOutBack(float start, float end, float t, float d) {
        float progress = t / d - 1.0F;
        // Overshoots past the target. Example: t/d = 0.5 gives 0.25·(−1.35079 + 1.70158) + 1 ≈
        // 1.088 of the change.
        return end * (progress * progress * (2.70158F * progress + 1.70158F) + 1.0F) + start;
    }

    public static final float easeInOutBack(float start, float end, float t, float d) {
        float halfChange = end / 2.0F;
        float progress = t / (d / 2.0F);
        float value;
        if (progress < 1.0F) {
            // 3.5949094 is 2.5949094 + 1. This overshoot factor is used for each half, which
            // covers only half the change.
            value = progress * progress * (3.5949094F * progress - 2.5949094F);
        } else {
            float shifted = progress - 2.0F;
            value = shifted * shifted * (3.5949094F * shifted + 2.5949094F) + 2.0F;
        }

        return halfChange * value + start;
    }
}
