/*
 * RecyclerView adapter that lists font file names, draws each row's label in its own typeface and
 * reports the font picked. setFonts supplies the names and selectPosition the highlighted row.
 * onBindViewHolder sets each row's label, selection state and typeface through
 * Companion.loadTypeface, which returns bold default for the default-font string resource and
 * otherwise defers to FontManager's cache. A click records the row as selected, rebinds every row
 * and passes the loaded typeface and position to the registered OnFontSelectedListener.
 */
package defPackage;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;
import kotlin.text.StringsKt;

public final class FontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final Companion companion = new Companion(null);
    private int selectedPosition;
    private ArrayList<String> fonts;
    private OnFontSelectedListener listener;

    /**
     * Negative positions are ignored and keep the old selection; nothing is notified, so rows show
     * the change only on their next bind.
     */
    public final void selectPosition(int position) {
        if (position >= 0) {
            selectedPosition = position;
        }

    }

    /**
     * The list held before is emptied in place, then replaced by entities; no notify call is made,
     * so the caller must refresh the view.
     */
    public final void setFonts(ArrayList<String> entities) {
        Intrinsics.checkParameterIsNotNull(entities, StringDecryptor.decrypt(""));
        ArrayList<String> stickerEntityArrayList = this.fonts;
        if (stickerEntityArrayList != null) {
            stickerEntityArrayList.clear();
        }
        this.fonts = entities;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Intrinsics.checkParameterIsNotNull(parent, StringDecryptor.decrypt(""));
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.font_item_view, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, StringDecryptor.decrypt(""));
        return new FontViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list and an empty one both give zero rows.
        return this.fonts == null || fonts.isEmpty() ? 0 : fonts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        Intrinsics.checkParameterIsNotNull(holder, StringDecryptor.decrypt(""));
        if (holder instanceof FontViewHolder) {
            TextView name = ((FontViewHolder) holder).getFontNameView();
            if (name != null) {
                name.setSelected(selectedPosition == position);
            }

            String fontName = this.fonts != null ? fonts.get(position) : null;
            if (fontName != null) {
                String font = fontName;
                int index;

                // Case-sensitive search from index 0 for a marker string; if it sits at index 7,
                // the label is the name's first seven characters, otherwise the whole name is
                // shown.
                index = StringsKt.indexOf(font, StringDecryptor.decrypt(""), 0, false);

                if (index != -1) {
                    TextView labelView = ((FontViewHolder) holder).getFontNameView();
                    if (labelView != null) {
                        String shortName = font.substring(0, index);
                        Intrinsics.checkExpressionValueIsNotNull((Object) shortName, StringDecryptor.decrypt(""));
                        labelView.setText(shortName);
                    }
                } else {
                    TextView labelView = ((FontViewHolder) holder).getFontNameView();
                    if (labelView != null) {
                        labelView.setText(fontName);
                    }
                }

                TextView typefaceView = ((FontViewHolder) holder).getFontNameView();
                if (typefaceView != null) {
                    Companion loader = companion;
                    TextView contextView = ((FontViewHolder) holder).getFontNameView();
                    if (contextView == null) {
                        Intrinsics.throwNpe();
                    }

                    Context context = contextView.getContext();
                    if (context == null) {
                        Intrinsics.throwNpe();
                    }

                    // The typeface comes from Companion.loadTypeface, so repeated binds of the
                    // same name reuse FontManager's cache.
                    typefaceView.setTypeface(loader.loadTypeface(context, font));
                }
            }

            // Captured for the click listener, as is position, which is the index at bind time and
            // is not re-read on click.
            final String clickedFont = fontName;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    FontAdapter.this.selectedPosition = position;
                    // Rebinding every row clears the highlight on the row selected before.
                    FontAdapter.this.notifyDataSetChanged();
                    String fontFilename = clickedFont;
                    if (fontFilename != null) {
                        OnFontSelectedListener listener = FontAdapter.this.listener;
                        if (listener != null) {
                            Companion loader = FontAdapter.companion;
                            TextView cachedTextView = ((FontViewHolder) holder).getFontNameView();
                            if (cachedTextView == null) {
                                Intrinsics.throwNpe();
                            }

                            Context context = cachedTextView.getContext();
                            if (context == null) {
                                Intrinsics.throwNpe();
                            }

                            // The typeface can be null when FontManager fails to load the file.
                            listener.onFontSelected(loader.loadTypeface(context, fontFilename), position);
                        }
                    }
                }
            });
        }
    }

    public final void setOnFontSelectedListener(OnFontSelectedListener listener) {
        Intrinsics.checkParameterIsNotNull(listener, StringDecryptor.decrypt(""));
        this.listener = listener;
    }

    public interface OnFontSelectedListener {
        void onFontSelected(Typeface typeface, int position);
    }

    /**
     * Looks up the R.id.font_view TextView once per inflated row and reuses it on every bind.
     */
    public static final class FontViewHolder extends RecyclerView.ViewHolder {
        private TextView fontNameView;

        public FontViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, StringDecryptor.decrypt(""));
            this.fontNameView = (TextView) itemView.findViewById(R.id.font_view);
        }

        public final TextView getFontNameView() {
            return fontNameView;
        }
    }

    /**
     * Picks the row typeface: a name equal to the default_font string gives Typeface.DEFAULT_BOLD,
     * any other goes to FontManager, which may return null.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * The argument is ignored; it only selects this constructor.
         */
        public Companion(Object marker) {
            this();
        }

        public final Typeface loadTypeface(Context context, String filename) {
            Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
            Intrinsics.checkParameterIsNotNull(filename, StringDecryptor.decrypt(""));
            return TextUtils.equals(filename, context.getString(R.string.default_font)) ?
                    Typeface.DEFAULT_BOLD :
                    FontManager.companion.loadTypeface(context, filename);
        }
    }
}
