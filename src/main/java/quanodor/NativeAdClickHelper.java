/*
 * Chooses which views of a native ad layout respond to clicks. The shared instance keeps a
 * configuration position set by setStyle. getStyle reads an integer from AdConfigManager at that
 * position, and getClickableViews maps it to a subset of the given views, skipping nulls.
 */
package quanodor;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.avengers.bridge.openapi.widget.AvengersNativeMediaView;

public class NativeAdClickHelper {
    private int style;
    private static volatile NativeAdClickHelper instance;

    public static NativeAdClickHelper getInstance() {
        if (instance == null) {
            synchronized (NativeAdClickHelper.class) {
                if (instance == null) {
                    instance = new NativeAdClickHelper();
                }
            }
        }
        return instance;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getStyle() {
        // The stored style field is used as a config position, not as the style itself. The value
        // read is limited to 0..4, and anything else becomes 0.
        int value = AdConfigManager.getInstance().getIntConfig(this.style, 0);
        return (value >= 0 && value <= 4) ? value : 0;
    }

    public List<View> getClickableViews(AvengersNativeMediaView mediaView, View title, View cta, View description, View iconView) {
        int style = getStyle();
        ArrayList<View> result = new ArrayList<>();

        // The media view is included for every style. For example, style 2 gives media, cta and
        // description, while 0 or any unmatched value gives media, title, cta, description and
        // icon in that order.
        addIfNotNull(result, mediaView);
        switch (style) {
            case 1:
                addIfNotNull(result, iconView);
                break;

            case 2:
                addIfNotNull(result, cta);
                addIfNotNull(result, description);
                break;

            case 3:
                addIfNotNull(result, title);
                break;

            case 4:
                addIfNotNull(result, title);
                addIfNotNull(result, iconView);
                break;

            default:
                addIfNotNull(result, title);
                addIfNotNull(result, cta);
                addIfNotNull(result, description);
                addIfNotNull(result, iconView);
                break;
        }

        return result;
    }

    private void addIfNotNull(ArrayList<View> list, View view) {
        if (view != null) {
            list.add(view);
        }
    }
}
