package quanodor;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Places native ads into a media grid at the positions of two placements. Ads come from the ad network stand-in,
 * which never fills: no item is ever inserted, and the grid shows only its own items.
 */
public class AdSlotLoader {

    /** Told where an ad goes into the grid. */
    public interface AdSlotListener {
        void onInsertItem(int position, AdSlot3 item, boolean append);

        void onReplaceItem(int position, AdSlot3 item);

        void onExtraData(int count, Bundle bundle);
    }

    private final Context context;
    private final int firstPosition;
    private final String firstPlacement;
    private final int secondPosition;
    private final String secondPlacement;
    private final String source;
    private final AdSlotListener listener;
    private RecyclerView recyclerView;
    private boolean paused;

    public AdSlotLoader(Context context, int firstPosition, String firstPlacement, int secondPosition,
                        String secondPlacement, String source, AdSlotListener listener, RecyclerView recyclerView) {
        this.context = context;
        this.firstPosition = firstPosition;
        this.firstPlacement = firstPlacement;
        this.secondPosition = secondPosition;
        this.secondPlacement = secondPlacement;
        this.source = source;
        this.listener = listener;
        this.recyclerView = recyclerView;
    }

    public void resume() {
        paused = false;
    }

    public void pause() {
        paused = true;
    }

    /** Asks for ads again; none are delivered, so the grid is left as it is. */
    public void refresh() {
    }

    public void release() {
        recyclerView = null;
    }
}
