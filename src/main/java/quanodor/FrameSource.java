/*
 * Contract for frame-based content with a frame count, current frame, duration and advancing.
 */
package quanodor;

public interface FrameSource {

    int getFrameCount();

    int getCurrentFrame();

    int getDuration();

    void advance();
}
