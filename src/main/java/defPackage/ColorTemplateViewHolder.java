package defPackage;

import android.view.View;
import android.widget.ImageView;

import com.belsaren.quanodor.free.lenovo.R;

import quanodor.BaseRecyclerAdapter;
import quanodor.Intrinsics;
import quanodor.StringDecryptor;

final class ColorTemplateViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
    private final ImageView imageView;

    public ColorTemplateViewHolder(View itemView) {
        super(itemView);
        Intrinsics.b(itemView, StringDecryptor.decrypt(""));

        imageView = itemView.findViewById(R.id.uk);
    }

    public final void bind(MenuItem2 item, String selectedKey) {
        if (item == null) return;
        ImageView imageView = this.imageView;
        Intrinsics.a(imageView, StringDecryptor.decrypt(""));
        imageView.setSelected(Intrinsics.areEqual(item.getKey(), selectedKey));
        this.imageView.setImageResource(item.getRows());
    }
}
