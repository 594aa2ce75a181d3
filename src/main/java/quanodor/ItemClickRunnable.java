/*
 * Performs a click on the held view holder's item view when run, so the click can be posted to the
 * view's message queue instead of fired during binding.
 */
package quanodor;

import androidx.recyclerview.widget.RecyclerView;

final class ItemClickRunnable implements Runnable {
    final RecyclerView.ViewHolder holder;

    @Override
    public final void run() {
        holder.itemView.performClick();
    }

    ItemClickRunnable(RecyclerView.ViewHolder vVar) {
        this.holder = vVar;
    }
}
