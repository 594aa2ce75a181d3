package defPackage;

/** A circle whose radius can be animated to a new value. */
public interface RadiusAnimator {
    void animateTo(long time, float radius);
}
