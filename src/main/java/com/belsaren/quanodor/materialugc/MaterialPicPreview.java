/*
 * A vertical compound view that shows a title above a four-column grid of picture paths held by
 * PreviewAdapter. The grid does not scroll on its own. The view is the adapter's listener. A
 * delete click removes the item at the clicked view's adapter position, and the "more" click asks
 * ChangedListener for more pictures; both send a tracking event tagged with fromSource. Each list
 * change ends in refreshPicCount. It counts the entries that are not PLACEHOLDER_PIC and, only
 * when that count differs from the last one, notifies ChangedListener and rewrites the title, in
 * which one character is shown in a highlight colour.
 */
package com.belsaren.quanodor.materialugc;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import quanodor.EventTracker;
import quanodor.GridSpacingDecoration;
import kotlin.jvm.internal.Intrinsics;
import quanodor.PreviewAdapter;
import quanodor.ResourceIds;
import kotlin.jvm.internal.StringCompanionObject;
import quanodor.StringDecryptor;
import kotlin.text.StringsKt;

public final class MaterialPicPreview extends LinearLayout implements PreviewAdapter.Listener2 {
    private TextView titleView;
    private RecyclerView picRecyclerView;
    /**
     * Created once in the constructor, so it is set before any method runs.
     */
    private final PreviewAdapter picAdapter;
    /**
     * Passed as the first argument of every tracking event, and is null until setFromSource is
     * called.
     */
    private String fromSource;
    private ChangedListener changedListener;
    /**
     * The last count of entries that are not placeholders. It starts at 0, so a first refresh that
     * also yields 0 does not notify anyone.
     */
    private int picCount;

    /**
     * Companion holds no members; it exists only as this static instance.
     */
    public static final Companion Companion = new Companion(null);
    public static final String PLACEHOLDER_PIC = StringDecryptor.decrypt("");

    /**
     * Uses Kotlin-style default arguments: when bit 2 of mask is set, attrs is replaced by null.
     * The marker argument is ignored.
     */
    public MaterialPicPreview(Context context, AttributeSet attrs, int mask, Object defaultConstructorMarker) {
        this(context, (mask & 2) != 0 ? null : attrs);
    }

    public MaterialPicPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates with this view as the root, so the title and grid can be found with
        // findViewById right afterwards.
        LayoutInflater.from(context).inflate(ResourceIds.LayoutRes.mugc_layout_pic_preview_list, this);
        setOrientation(LinearLayout.VERTICAL);
        titleView = (TextView) findViewById(ResourceIds.IdRes.select_pic_preview_title);
        picRecyclerView = (RecyclerView) findViewById(ResourceIds.IdRes.select_pic_preview);
        // Four spans per row. With canScrollVertically false, the grid never scrolls itself
        // vertically.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        RecyclerView recyclerView = picRecyclerView;
        if (recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);
        }
        picAdapter = new PreviewAdapter();
        picAdapter.setListener(this);
        RecyclerView recyclerView2 = picRecyclerView;
        if (recyclerView2 != null) {
            recyclerView2.setAdapter(picAdapter);
        }
        RecyclerView recyclerView3 = picRecyclerView;
        if (recyclerView3 != null) {
            GridSpacingDecoration gridSpacingDecoration = new GridSpacingDecoration();
            recyclerView3.addItemDecoration(gridSpacingDecoration);
        }
        // The title is set here directly because a count of 0 matches the starting picCount, so
        // refreshPicCount would not update it.
        updateTitle(0);
        setPicList(new ArrayList<>());
    }

    public final ChangedListener getChangedListener() {
        return changedListener;
    }

    public final void setChangedListener(ChangedListener changedListener) {
        this.changedListener = changedListener;
    }

    public final String getFromSource() {
        return fromSource;
    }

    public final void setFromSource(String str) {
        fromSource = str;
    }

    /**
     * With 0 pictures, the title format is filled with a tip string; otherwise it is filled with
     * the count followed by a fixed suffix. A fixed prefix goes in front either way.
     */
    private final void updateTitle(int i) {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecryptor.decrypt(""));
        String string;
        if (i == 0) {
            StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
            String string2 = getResources().getString(ResourceIds.StringRes.mugc_upload_page_select_pic_title);
            Object[] objArr = {getResources().getString(ResourceIds.StringRes.mugc_upload_page_select_pic_tip)};
            string = String.format(string2, Arrays.copyOf(objArr, objArr.length));
        } else {
            StringCompanionObject stringCompanionObject2 = StringCompanionObject.INSTANCE;
            String string3 = getResources().getString(ResourceIds.StringRes.mugc_upload_page_select_pic_title);
            Object[] objArr2 = {i + StringDecryptor.decrypt("")};
            string = String.format(string3, Arrays.copyOf(objArr2, objArr2.length));
        }
        sb.append(string);
        String sb2 = sb.toString();
        SpannableString spannableString = new SpannableString(sb2);
        // position of the character that gets the highlight colour
        int highlightIndex = StringsKt.indexOf(sb2, StringDecryptor.decrypt(""), 0, false);
        // The span covers exactly one character. The value 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text
        // inserted at either edge does not take the colour.
        spannableString.setSpan(new ForegroundColorSpan(-44772), highlightIndex, highlightIndex + 1, 33);
        TextView textView = titleView;
        if (textView != null) {
            textView.setText(spannableString);
        }
    }

    /**
     * Replaces the adapter's items, then recounts so the listener and title follow the new list.
     */
    public final void setPicList(List<String> list) {
        PreviewAdapter previewAdapter = picAdapter;
        if (previewAdapter != null) {
            previewAdapter.setItems(list);
        }
        refreshPicCount();
    }

    @Override
    public void onItemClick(View view) {
        // empty
    }

    @Override
    public void onItemLongClick(View view) {
        // empty
    }

    @Override
    public void onDeleteClick(View view) {
        // The event is tracked before the position check, so it is sent even when the click is
        // then ignored.
        EventTracker.Companion.track(fromSource, StringDecryptor.decrypt(""), null, null, null);
        RecyclerView recyclerView = picRecyclerView;
        Integer num = null;
        if (recyclerView != null) {
            // For a view with no adapter position this is RecyclerView.NO_POSITION (-1), which the
            // next check rejects.
            num = Integer.valueOf(recyclerView.getChildAdapterPosition(view));
        }
        if (num == null || num.intValue() < 0) {
            return;
        }
        PreviewAdapter previewAdapter = picAdapter;
        if (previewAdapter != null) {
            previewAdapter.removeItem(num.intValue());
        }
        // For example, removing one of 3 pictures gives a count of 2. onPicCountChanged(2) fires
        // and the title shows 2.
        refreshPicCount();
    }

    @Override
    public void onMoreClick(View view) {
        EventTracker.Companion.track(fromSource, StringDecryptor.decrypt(""), null, null, null);
        // With no listener set, the click is only tracked.
        ChangedListener changedListener = this.changedListener;
        if (changedListener == null) {
            return;
        }
        changedListener.onAddRequested();
    }

    /**
     * Returns a new list, so changes by the caller do not touch the adapter's items. Every entry
     * equal to PLACEHOLDER_PIC is dropped, using a null-safe comparison: [a, PLACEHOLDER_PIC, b]
     * becomes [a, b].
     */
    public final ArrayList<String> getFinalPicList() {
        ArrayList<String> arrayList = new ArrayList<>();
        PreviewAdapter previewAdapter = picAdapter;
        if (previewAdapter != null) {
            arrayList.addAll(previewAdapter.getItems());
        }
        Iterator<String> it = arrayList.iterator();
        while (it.hasNext()) {
            String next = it.next();
            String str = next;
            if (Intrinsics.areEqual(str, PLACEHOLDER_PIC)) {
                it.remove();
            }
        }
        return arrayList;
    }

    /**
     * If picCount is 2 and the new size is 2, nothing is sent. If the size is 3,
     * onPicCountChanged(3) runs, the title shows 3, and picCount becomes 3.
     */
    private final void refreshPicCount() {
        int size = getFinalPicList().size();
        if (picCount != size) {
            ChangedListener changedListener = this.changedListener;
            if (changedListener != null) {
                changedListener.onPicCountChanged(size);
            }
            updateTitle(size);
        }
        picCount = size;
    }

    /**
     * 回调
     */
    public interface ChangedListener {
        /**
         * Receives the number of real pictures, not counting placeholders, only when it has
         * changed.
         */
        void onPicCountChanged(int i);

        /**
         * Called when the adapter reports a click on its "more" item.
         */
        void onAddRequested();
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(Object defaultConstructorMarker) {
            this();
        }
    }

    public MaterialPicPreview(Context context) {
        // Mask 2 sets bit 2, so attrs always ends up null on this path.
        this(context, null, 2, null);
    }

}
