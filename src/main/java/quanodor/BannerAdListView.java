/*
 * A frame layout holding a LinearLayout of banner tiles. It stores an action listener and a list
 * position, and pushes the position down to each BannerAdItemView child. Incoming item events are
 * accepted and ignored.
 */
package quanodor;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class BannerAdListView extends FrameLayout implements ItemEventListener {

    private static final String sTag = StringDecryptor.decrypt("");

    private ItemActionListener2 proxy;
    private int position;
    private LinearLayout listView;

    public void setProxy(ItemActionListener2 proxy) {
        this.proxy = proxy;
    }

    public void setPosition(int position) {
        this.position = position;
        // Children of other types are skipped, and tiles added after this call keep their old
        // position until it runs again.
        for (int i = 0; i < listView.getChildCount(); ++i) {
            View v = listView.getChildAt(i);
            if (v instanceof BannerAdItemView) {
                ((BannerAdItemView) v).setPosition(position);
            }
        }
    }

    @Override
    public void onEvent(int eventType, Object target) {
    }

    protected BannerAdListView() {
        super(null);
    }
}
