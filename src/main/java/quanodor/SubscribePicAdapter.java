/*
 * Drives an endlessly scrolling RecyclerView of PrivilegeItem cards. Each adapter position maps to
 * an item by modulo. Binding sets the icon, hides the title, calls onItemClick with the item
 * index, and, when the text has a line break after its first character, sets the description with
 * a larger, bold first line.
 */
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
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SubscribePicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private List<? extends PrivilegeItem> items;
    /**
     * Called from onBindViewHolder with the wrapped item index, so it fires whenever a row is
     * bound, not on a tap.
     */
    private final Function1<Integer, Unit> onItemClick;

    public SubscribePicAdapter(Context context, List<? extends PrivilegeItem> items, Function1<? super Integer, Unit> onItemClick) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(items, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(onItemClick, StringDecryptor.decrypt(""));
        this.context = context;
        // The list reference is kept, not copied, and it must be non-empty because binding divides
        // by its size.
        this.items = items;
        this.onItemClick = (Function1<Integer, Unit>) onItemClick;
    }

    public static final class PicViewHolder extends RecyclerView.ViewHolder {
        private final TextView description;
        private final ImageView image;
        private final TextView title;

        /**
         * The layout must contain all three views; a missing one throws NullPointerException at
         * creation.
         */
        public PicViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, StringDecryptor.decrypt(""));
            View findViewById = itemView.findViewById(defPackage.R.id.iv_width_equal_height);
            if (findViewById == null) {
                Intrinsics.throwNpe();
            }
            this.image = (ImageView) findViewById;
            View findViewById2 = itemView.findViewById(defPackage.R.id.tv_description);
            if (findViewById2 == null) {
                Intrinsics.throwNpe();
            }
            this.description = (TextView) findViewById2;
            View findViewById3 = itemView.findViewById(defPackage.R.id.tv_title);
            if (findViewById3 == null) {
                Intrinsics.throwNpe();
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
        Intrinsics.checkParameterIsNotNull(parent, StringDecryptor.decrypt(""));
        View view = LayoutInflater.from(this.context).inflate(defPackage.R.layout.item_subcribe_pic, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, StringDecryptor.decrypt(""));
        return new PicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        Intrinsics.checkParameterIsNotNull(holder, StringDecryptor.decrypt(""));
        // Maps the unbounded position onto the list. For example, with 5 items position 12 binds
        // item 2.
        int size = i % this.items.size();
        PrivilegeItem privilegeItem = this.items.get(size);
        if (holder instanceof PicViewHolder) {
            PicViewHolder picViewHolder = (PicViewHolder) holder;
            picViewHolder.getImage().setImageResource(privilegeItem.getIcon());
            this.onItemClick.invoke(Integer.valueOf(size));
            // 8 is View.GONE, so the title takes no space.
            picViewHolder.getTitle().setVisibility(8);
            String text = privilegeItem.getText();
            Intrinsics.checkExpressionValueIsNotNull((Object) text, StringDecryptor.decrypt(""));
            int newlineIndex = StringsKt.indexOf((CharSequence) text, "\n", 0, false);
            // The description is set only when a newline exists and is not the first character;
            // indexOf returns -1 when there is none. For example, "Title\nBody" gives 5, so
            // characters 0 to 4 are styled.
            if (newlineIndex <= 0 || newlineIndex >= privilegeItem.getText().length()) {
                return;
            }
            // The first line is shown larger and bold.
            SpannableString spannableString = new SpannableString(privilegeItem.getText());
            // AbsoluteSizeSpan takes pixels, so 15 dp is converted for the current screen density.
            spannableString.setSpan(new AbsoluteSizeSpan(AndroidUtils.dpToPx(this.context, 15.0f)), 0, newlineIndex, 17);
            spannableString.setSpan(new StyleSpan(1), 0, newlineIndex, 17);
            picViewHolder.getDescription().setText(spannableString);
        }
    }

    // Effectively endless list; positions wrap around the items.
    @Override
    public int getItemCount() {
        // Integer.MAX_VALUE positions never run out in practice, and the modulo in
        // onBindViewHolder keeps each one in range.
        return Integer.MAX_VALUE;
    }
}
