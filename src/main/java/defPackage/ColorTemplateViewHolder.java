/*
 * Binds one color-template cell: it shows the drawable from item.getRows() and marks the image
 * selected when the item's key equals selectedKey.
 */
package defPackage;

import android.view.View;
import android.widget.ImageView;

import com.belsaren.quanodor.free.lenovo.R;

import quanodor.BaseRecyclerAdapter;
import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;

final class ColorTemplateViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
    private final ImageView imageView;

    public ColorTemplateViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkParameterIsNotNull(itemView, StringDecryptor.decrypt(""));

        imageView = itemView.findViewById(R.id.uk);
    }

    /**
     * A null item leaves the view as it was. Intrinsics.areEqual treats two nulls as equal, so a
     * null selectedKey matches only an item whose key is also null.
     */
    public final void bind(MenuItem2 item, String selectedKey) {
        if (item == null) return;
        ImageView imageView = this.imageView;
        Intrinsics.checkExpressionValueIsNotNull(imageView, StringDecryptor.decrypt(""));
        imageView.setSelected(Intrinsics.areEqual(item.getKey(), selectedKey));
        this.imageView.setImageResource(item.getRows());
    }
}
