package quanodor;

import android.content.Context;

public interface ClickListener {
    void onAction(Context context, UpdateInfo updateInfo);
}
