/*
 * Deferred click: when run, makes the held view holder's item view perform a click, which fires
 * its click listener.
 */
package quanodor;

import androidx.recyclerview.widget.RecyclerView;

final class ClickRunnable implements Runnable {
    final RecyclerView.ViewHolder viewHolder;

    ClickRunnable(RecyclerView.ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final void run() {
        viewHolder.itemView.performClick();
    }
}
