/*
 * Holds transform and timing values for an effect, and isModified tells whether any of them
 * differs from its default.
 */
package quanodor;

public class EffectParams {
    public float startValue = 0.0F;
    public float scaleX = 1.0F;
    public float offsetX = 0.0F;
    public float scaleY = 1.0F;
    public float offsetY = 0.0F;
    public float maxDuration = 5000.0F;
    public float rotation = 0.0F;

    @Override
    public String toString() {
        return super.toString();
    }

    public boolean isModified() {
        // Uses exact float comparison, so a scaleX of 1.0001 counts as modified.
        return startValue != 0.0F ||
                scaleX != 1.0F ||
                offsetX != 0.0F ||
                scaleY != 1.0F ||
                offsetY != 0.0F ||
                maxDuration != 5000.0F ||
                rotation != 0.0F;
    }
}
