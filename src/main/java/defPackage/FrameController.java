package defPackage;

import android.graphics.Canvas;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Drives the circles of a focus frame: keeps the time between frames and draws them into the view. */
public final class FrameController implements CircleHostView {
    public final List<CircleElement> animators = new ArrayList<>();
    private final View view;
    private final Clock clock;
    private long lastFrame = -1;

    public FrameController(View view, Clock clock) {
        this.view = view;
        this.clock = clock;
    }

    public long getTime() {
        return clock.now();
    }

    @Override
    public void invalidate() {
        view.invalidate();
    }

    public void draw(Canvas canvas) {
        long now = getTime();
        long delta = lastFrame < 0 ? 0 : now - lastFrame;
        lastFrame = now;
        for (CircleElement element : animators) {
            element.draw(now, delta, canvas);
        }
    }
}
