/*
 * Base for the square holders. It adds a public position field that callers fill and subclasses
 * read, and it requires every subclass to accept source info.
 */
package quanodor;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SquareBaseHolder<T> extends RecyclerView.ViewHolder implements Recyclable {
    public int position;

    public SquareBaseHolder(View itemView) {
        super(itemView);
    }

    public abstract void setSourceInfo(String s, String s1);
}
