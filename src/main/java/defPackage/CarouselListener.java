package defPackage;

import android.view.View;
import android.view.ViewGroup;

/** Makes the carousel's page views and hears which page is shown or clicked. */
public interface CarouselListener {
    View createView(Object data, ViewGroup parent);

    void onItemSelected(int position, Object data);

    void onItemClick(int position, Object data);
}
