/*
 * Contract for a display that reports its pixel width and height and can be released.
 */
package quanodor;

public interface DisplaySource {

    int getWidth();

    int getHeight();

    void release();
}
