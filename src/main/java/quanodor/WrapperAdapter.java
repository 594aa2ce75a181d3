package quanodor;

import android.content.Context;

import defPackage.WrapperDelegate;

public class WrapperAdapter extends AnalyticsItem {

    public interface ResultCallback {
        void onResult(boolean avaliable);
    }

    private WrapperDelegate delegate = new WrapperDelegate();

    @Override
    public boolean onStart(Context context, AnalyticsParams params) {
        return delegate.onStart(context, params);
    }

    @Override
    public boolean onEnd(Context context, AnalyticsParams params) {
        return delegate.onEnd(context, params);
    }

}
