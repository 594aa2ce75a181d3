/*
 * Groups read-only state queries about a playable item with two commands, one to open an item from
 * a trigger view and one to push state updates.
 */
package quanodor;

import android.view.View;

public interface PlaybackControl {
    int getDurationSeconds();

    String getTitleText();

    boolean isPlaying();

    int getRotation();

    void setEnabledFlag(Boolean enabled);

    void openItem(String title, long size, boolean autoplay, boolean multiItem, int rotation, View trigger);

    void updateState(boolean hasMore, boolean transitioning, int rotation, String path);

    boolean isLoading();

    boolean isEmpty2();

    boolean isVisibleToUser();

    boolean isSelected();

    boolean isLocked();
}
