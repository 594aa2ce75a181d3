/*
 * Mutable holder of image count bounds, size and quality, preset with defaults.
 */
package defPackage;

public class ImageLimits {
    public int minCount = 1;
    public int maxCount = 3;
    public int width = 60;
    public int height = 60;
    public int quality = 10;
}
