/*
 * A tab label with a title and a count badge, used by ArtifactTabFragment as each tab's custom
 * view. Child views are looked up by id once and then served from a map. setCount hides the badge
 * for counts below 1 and otherwise shows the count as formatted by CountFormatter.
 */
package defPackage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsaren.quanodor.free.lenovo.R;

import java.util.HashMap;

import quanodor.CountFormatter;
import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;

public final class TabTitleView extends LinearLayout {
    private HashMap viewCache;

    public final void setTitle(CharSequence title) {
        TextView titleView = (TextView) this.findCachedView(R.id.my_artifact_title);
        Intrinsics.checkNotNullExpressionValue(titleView, StringDecryptor.decrypt(""));
        titleView.setText(title);
    }

    public final void setCount(int count) {
        // 8 is View.GONE and 0 is View.VISIBLE; for example, a count of 0 hides the badge and 5
        // shows formatted text.
        if (count < 1) {
            TextView numView = (TextView) this.findCachedView(R.id.my_artifact_num);
            Intrinsics.checkNotNullExpressionValue(numView, StringDecryptor.decrypt(""));
            numView.setVisibility(8);
        } else {
            TextView numView = (TextView) this.findCachedView(R.id.my_artifact_num);
            Intrinsics.checkNotNullExpressionValue(numView, StringDecryptor.decrypt(""));
            numView.setText((CharSequence) CountFormatter.Companion.formatShort(count));
            TextView shownView = (TextView) this.findCachedView(R.id.my_artifact_num);
            Intrinsics.checkNotNullExpressionValue(shownView, StringDecryptor.decrypt(""));
            shownView.setVisibility(0);
        }
    }

    public final void setTitleTextSize(float size) {
        TextView titleView = (TextView) this.findCachedView(R.id.my_artifact_title);
        if (titleView != null) {
            titleView.setTextSize(size);
        }
    }

    /**
     * The map is created on first use. A lookup that finds no view stores null, and the next call
     * searches again because get returns null.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }

    public TabTitleView(Context context) {
        // Mask 2 routes to the constructor with null attributes.
        this(context, (AttributeSet) null, 2, (Object) null);
    }

    public TabTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        LayoutInflater.from(context).inflate(R.layout.j0, (ViewGroup) this);
        // -1 is MATCH_PARENT for both sizes, and orientation 0 is horizontal.
        this.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        this.setOrientation(0);
    }

    public TabTitleView(Context context, AttributeSet attrs, int mask, Object marker) {
        this(context, (mask & 2) != 0 ? (AttributeSet) null : attrs);
    }
}
