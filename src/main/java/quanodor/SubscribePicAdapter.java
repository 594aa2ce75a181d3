package quanodor;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public final class SubscribePicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private List<? extends PrivilegeItem> items;
    private final ccv<Integer, bzv> onItemClick;

    public SubscribePicAdapter(Context context, List<? extends PrivilegeItem> items, ccv<? super Integer, bzv> onItemClick) {
        cdz.b(context, StringDecryptor.decrypt(""));
        cdz.b(items, StringDecryptor.decrypt(""));
        cdz.b(onItemClick, StringDecryptor.decrypt(""));
        this.context = context;
        this.items = items;
        this.onItemClick = (ccv<Integer, bzv>) onItemClick;
    }

    public static final class PicViewHolder extends RecyclerView.ViewHolder {
        private final TextView description;
        private final ImageView image;
        private final TextView title;

        public PicViewHolder(View itemView) {
            super(itemView);
            cdz.b(itemView, StringDecryptor.decrypt(""));
            View findViewById = itemView.findViewById(defPackage.R.id.iv_width_equal_height);
            if (findViewById == null) {
                cdz.a();
            }
            this.image = (ImageView) findViewById;
            View findViewById2 = itemView.findViewById(defPackage.R.id.tv_description);
            if (findViewById2 == null) {
                cdz.a();
            }
            this.description = (TextView) findViewById2;
            View findViewById3 = itemView.findViewById(defPackage.R.id.tv_title);
            if (findViewById3 == null) {
                cdz.a();
            }
            this.title = (TextView) findViewById3;
        }

        public final ImageView getImage() {
            return this.image;
        }

        public final TextView getDescription() {
            return this.description;
        }

        public final TextView getTitle() {
            return this.title;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        cdz.b(parent, StringDecryptor.decrypt(""));
        View view = LayoutInflater.from(this.context).inflate(defPackage.R.layout.item_subcribe_pic, parent, false);
        cdz.a(view, StringDecryptor.decrypt(""));
        return new PicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        cdz.b(holder, StringDecryptor.decrypt(""));
        int size = i % this.items.size();
        PrivilegeItem privilegeItem = this.items.get(size);
        if (holder instanceof PicViewHolder) {
            PicViewHolder picViewHolder = (PicViewHolder) holder;
            picViewHolder.getImage().setImageResource(privilegeItem.getIcon());
            this.onItemClick.invoke(Integer.valueOf(size));
            picViewHolder.getTitle().setVisibility(8);
            String text = privilegeItem.getText();
            cdz.a((Object) text, StringDecryptor.decrypt(""));
            int newlineIndex = cgh.a((CharSequence) text, "\n", 0, false, 6, (Object) null);
            if (newlineIndex <= 0 || newlineIndex >= privilegeItem.getText().length()) {
                return;
            }
            // The first line is shown larger and bold.
            SpannableString spannableString = new SpannableString(privilegeItem.getText());
            spannableString.setSpan(new AbsoluteSizeSpan(AndroidUtils.dpToPx(this.context, 15.0f)), 0, newlineIndex, 17);
            spannableString.setSpan(new StyleSpan(1), 0, newlineIndex, 17);
            picViewHolder.getDescription().setText(spannableString);
        }
    }

    // Effectively endless list; positions wrap around the items.
    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }
}
