package quanodor;

import java.util.HashMap;
import java.util.Map;

/** The ad configuration answer of the server: its status and the placements it holds by key. */
public class AdSpace {
    private int mode;
    private int maxRetries;
    private String spaceId;
    private String spaceName;
    private final Map<String, AdPlacement> placements = new HashMap<>();

    public void setMode(int mode) {
        this.mode = mode;
    }

    /** The answer failed (mode 1 is a good answer). */
    public boolean isNotDefaultMode() {
        return mode != 1;
    }

    public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }

    public String getSpaceId() {
        return spaceId;
    }

    public void setSpaceName(String spaceName) {
        this.spaceName = spaceName;
    }

    public String getSpaceName() {
        return spaceName;
    }

    public void addPlacement(String key, AdPlacement placement) {
        placements.put(key, placement);
    }

    public Map<String, AdPlacement> getPlacements() {
        return placements;
    }
}
