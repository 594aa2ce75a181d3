/*
 * Wraps a ChooseItemView as a RecyclerView holder, so ChooseAdapter can cast holder.itemView back
 * to ChooseItemView when binding.
 */
package defPackage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;

public final class ChooseViewHolder extends RecyclerView.ViewHolder {
    public ChooseViewHolder(ChooseItemView view) {
        super((View) view);
        Intrinsics.checkNotNullParameter(view, StringDecryptor.decrypt(""));
    }
}
