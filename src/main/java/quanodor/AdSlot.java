package quanodor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public interface AdSlot {

    long getDelay();

    Dialog createDialog(Activity activity, UpdateInfo infoR);

    void addShowCallback(Callback2<Context> callback2);

    void addClickCallback(Callback2<Context> callback2);

    void addCloseCallback(Callback2<Context> callback2);

    void addDismissCallback(Callback2<Context> callback2);
}
