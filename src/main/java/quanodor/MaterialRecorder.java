package quanodor;

import java.util.ArrayList;
import java.util.List;

/** Remembers the templates that were handed out ready to use (downloaded or found in the cache), newest first. */
public final class MaterialRecorder {
    public static final MaterialRecorder INSTANCE = new MaterialRecorder();
    private static final int MAX = 20;

    private final List<MaterialItem2> recent = new ArrayList<>();

    private MaterialRecorder() {
    }

    public synchronized void record(MaterialItem2 item) {
        if (item == null) {
            return;
        }
        recent.remove(item);
        recent.add(0, item);
        while (recent.size() > MAX) {
            recent.remove(recent.size() - 1);
        }
    }

    public synchronized List<MaterialItem2> getRecent() {
        return new ArrayList<>(recent);
    }
}
