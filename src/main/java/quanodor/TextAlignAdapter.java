package quanodor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.quanodor.free.lenovo.R;
import java.util.Collection;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class TextAlignAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<Integer> aligns;
    private int selectedIndex;

    private OnAlignSelectedListener listener;

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    public final void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, StringDecryptor.decrypt(""));
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_text_align, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, StringDecryptor.decrypt(""));
        return (RecyclerView.ViewHolder)(new TextAlignAdapter.AlignViewHolder(view));
    }

    @Override
    public int getItemCount() {
        Collection<?> alignList = (Collection<?>)this.aligns;
        boolean isEmpty = (alignList == null) || alignList.isEmpty();
        return !isEmpty ? this.aligns.size() : '\u0000';
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final  int position) {
        Intrinsics.checkParameterIsNotNull(holder, StringDecryptor.decrypt( ""));
        if (holder instanceof TextAlignAdapter.AlignViewHolder) {
            int num = ((Number)this.aligns.get(position)).intValue();
            switch(num) {
                case 0:
                    ((TextAlignAdapter.AlignViewHolder)holder).getIcon().setImageResource(R.drawable.story_align_left);
                    break;
                case 1:
                    ((TextAlignAdapter.AlignViewHolder)holder).getIcon().setImageResource(R.drawable.story_align_right);
                    break;
                case 2:
                    ((TextAlignAdapter.AlignViewHolder)holder).getIcon().setImageResource(R.drawable.story_align);
            }

            ImageView icon = ((TextAlignAdapter.AlignViewHolder)holder).getIcon();
            Intrinsics.checkExpressionValueIsNotNull(icon, StringDecryptor.decrypt(""));
            float alpha;
            if (this.selectedIndex == position) {
                alpha = (float)1;
            } else {
                alpha = 0.3F;
            }

            icon.setAlpha(alpha);
            ((TextAlignAdapter.AlignViewHolder)holder).getFrame().setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                public final void onClick(View it) {
                    if (TextAlignAdapter.this.getSelectedIndex() == position) {
                    } else {
                        TextAlignAdapter.this.setSelectedIndex(position);
                        TextAlignAdapter.this.notifyDataSetChanged();
                        OnAlignSelectedListener alignListener = listener;

                        if (alignListener != null) {
                            alignListener.selectTextAlign(((Number)TextAlignAdapter.getAligns(TextAlignAdapter.this).get(position)).intValue());
                        }

                    }
                }
            }));
        }

    }

    public final void setListener(OnAlignSelectedListener listener) {
        Intrinsics.checkParameterIsNotNull(listener, StringDecryptor.decrypt(""));
        this.listener = listener;
    }

    public final int convertAlignIndex(int index) {
        byte result;
        switch(index) {
            case 0:
                result = 0;
                break;
            case 1:
                result = 2;
                break;
            case 2:
                result = 1;
                break;
            default:
                result = 0;
        }

        return result;
    }

    public TextAlignAdapter(Context context, List<Integer> aligns) {
        super();
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(aligns, StringDecryptor.decrypt(""));
        this.context = context;
        this.aligns = aligns;
        this.selectedIndex = -1;
    }

    public static final OnAlignSelectedListener getListener(TextAlignAdapter adapter) {
        return adapter.listener;
    }

    public static final List getAligns(TextAlignAdapter adapter) {
        return adapter.aligns;
    }

    public static final class AlignViewHolder extends RecyclerView.ViewHolder {
        private final FrameLayout frame;
        private final ImageView icon;

        public final FrameLayout getFrame() {
            return this.frame;
        }

        public final ImageView getIcon() {
            return this.icon;
        }

        public AlignViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, StringDecryptor.decrypt( ""));
            this.frame= (FrameLayout)itemView.findViewById(R.id.mrl_align);
            this.icon = (ImageView)itemView.findViewById(R.id.iv_align);
        }
    }

    public interface OnAlignSelectedListener {
        void selectTextAlign(int align);
    }
}
