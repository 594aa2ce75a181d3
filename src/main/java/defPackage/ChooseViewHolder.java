package defPackage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import quanodor.Intrinsics;
import quanodor.StringDecryptor;

public final class ChooseViewHolder extends RecyclerView.ViewHolder {
    public ChooseViewHolder(ChooseItemView view) {
        super((View) view);
        Intrinsics.checkParam(view, StringDecryptor.decrypt(""));
    }
}
