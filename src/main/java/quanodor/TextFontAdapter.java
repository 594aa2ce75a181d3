package quanodor;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.quanodor.free.lenovo.R;
import java.util.Collection;
import java.util.List;

import defPackage.FontManager;
import kotlin.TypeCastException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class TextFontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<String> fonts;
    private int selectedIndex;

    private OnFontSelectedListener listener;

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    public final void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, StringDecryptor.decrypt(""));
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_text_font, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, StringDecryptor.decrypt(""));
        return (RecyclerView.ViewHolder)(new TextFontAdapter.FontViewHolder(view));
    }

    @Override
    public int getItemCount() {
        Collection<?> fontList = (Collection<?>)this.fonts;
        boolean isEmpty = (fontList == null) || fontList.isEmpty();
        return !isEmpty ? this.fonts.size() : '\u0000';
    }

    public final void selectFontByName(String name) {
        Intrinsics.checkParameterIsNotNull(name, StringDecryptor.decrypt( ""));
        this.selectedIndex = 0;
        if (this.getItemCount() <= 0) {
            return;
        }

        if (((CharSequence)name).length() > 0) {
            this.selectedIndex = StringsKt.endsWith(name, StringDecryptor.decrypt(""), false)
                    ? this.fonts.indexOf(name)
                    : this.fonts.indexOf(name + StringDecryptor.decrypt(""));
        } else {
            this.selectedIndex = 0;
        }

        if (this.selectedIndex < 0) {
            this.selectedIndex = 0;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Intrinsics.checkParameterIsNotNull(holder, StringDecryptor.decrypt( ""));
        if (holder instanceof TextFontAdapter.FontViewHolder) {
            final String font = (String)this.fonts.get(position);
            int index = StringsKt.indexOf((CharSequence)font, StringDecryptor.decrypt( ""), 0, false);
            String displayName;
            if (index != -1) {
                if (font == null) {
                    throw new TypeCastException(StringDecryptor.decrypt(""));
                }

                displayName = font.substring(0, index);
                Intrinsics.checkExpressionValueIsNotNull(displayName, StringDecryptor.decrypt(""));
            } else {
                displayName = font;
            }

            TextFontAdapter.FontViewHolder fontHolder = (TextFontAdapter.FontViewHolder)holder;
            fontHolder.getFontView().setText((CharSequence)displayName);
            fontHolder.getContainer().setSelected(this.selectedIndex == position);
            if (this.selectedIndex == position) {
                fontHolder.getContainer().setElevation(AndroidUtils.dpToPx(this.context, 2.0F));
            } else {
                fontHolder.getContainer().setElevation(0.0F);
            }

            fontHolder.getQuanoDorView().setTypeface(FontManager.companion.getTypeface(this.context, font));
            fontHolder.getContainer().setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                public final void onClick(View it) {
                    if (TextFontAdapter.this.getSelectedIndex() == position) {
                    } else {
                        TextFontAdapter.this.setSelectedIndex(position);
                        TextFontAdapter.this.notifyDataSetChanged();
                        TextFontAdapter.OnFontSelectedListener fontListener = listener;

                        if (fontListener != null) {
                            Typeface typeface = FontManager.companion.getTypeface(TextFontAdapter.getContext(TextFontAdapter.this), font);
                            fontListener.selectTextFont(typeface, font);
                        }

                    }
                }
            }));
        }

    }

    public final void setListener(OnFontSelectedListener listener) {
        Intrinsics.checkParameterIsNotNull(listener, StringDecryptor.decrypt(""));
        this.listener = listener;
    }

    public TextFontAdapter(Context context, List<String> fonts) {
        super();
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(fonts, StringDecryptor.decrypt(""));
        this.context = context;
        this.fonts = fonts;
        this.selectedIndex = -1;
    }

    public static final OnFontSelectedListener getListener(TextFontAdapter adapter) {
        return adapter.listener;
    }

    public static final Context getContext(TextFontAdapter adapter) {
        return adapter.context;
    }

    public static final class FontViewHolder extends RecyclerView.ViewHolder {
        private final FrameLayout container;
        private final TextView quanoDorView;
        private final TextView fontView;

        public final FrameLayout getContainer() {
            return this.container;
        }

        public final TextView getQuanoDorView() {
            return this.quanoDorView;
        }

        public final TextView getFontView() {
            return this.fontView;
        }

        public FontViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, StringDecryptor.decrypt( ""));
            View found = itemView.findViewById(R.id.llContainer);
            if (found == null) {
                Intrinsics.throwNpe();
            }

            this.container = (FrameLayout)found;
            found = itemView.findViewById(R.id.tvQuanoDor);
            if (found == null) {
                Intrinsics.throwNpe();
            }

            this.quanoDorView = (TextView)found;
            found = itemView.findViewById(R.id.tvTextFont);
            if (found == null) {
                Intrinsics.throwNpe();
            }

            this.fontView = (TextView)found;
        }
    }

    public interface OnFontSelectedListener {
        void selectTextFont(Typeface typeface, String font);
    }
}
