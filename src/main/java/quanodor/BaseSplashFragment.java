/*
 * Base for splash fragments. Subclasses supply a layout id and bind their views. The base inflates
 * the layout, hands the fragment to the host activity that AdManager4 holds, and reports itself
 * waiting until a subclass marks its ad ready. It also reads the ordered ad-type list from remote
 * config when the channel type is ORDER.
 */
package quanodor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import defPackage.ActivityHost;

public abstract class BaseSplashFragment extends Fragment implements Cancellable {
    public static final String TAG = StringDecryptor.decrypt("");

    /**
     * Cleared on each view creation. Subclasses set it once their content may be dismissed, which
     * ends isWaiting.
     */
    protected boolean adReady;
    private boolean resumeFlag;

    public abstract int getLayoutId();

    public abstract void initViews(View v);

    public void markResumed() {
        this.resumeFlag = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resumeFlag) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout params on the layout's root element are not
        // applied.
        View v = inflater.inflate(getLayoutId(), null);
        adReady = false;
        initViews(v);

        // The subclass's initViews has already run when the host receives the fragment.
        AdManager4 manager = AdManager4.getInstance(v.getContext().getApplicationContext());
        ActivityHost host = manager.getActivity();
        if (host != null) {
            host.bindData(this);
        }
        return v;
    }

    public void closeActivity() {
        Activity act = getActivity();
        if (act != null && !act.isFinishing()) {
            act.finish();
        }
    }

    @Override
    public boolean isWaiting() {
        return !adReady;
    }

    /**
     * Returns null unless the channel type is ORDER. Otherwise it returns the channel name split
     * on the separator, and a failed split also yields null.
     */
    public String[] getOrderTypes(Context ctx) {
        String[] types = null;
        if (RemoteConfigPrefs.getInstance(getContext()).getChannelType() == ChannelType.ORDER) {
            String orderStr = RemoteConfigPrefs.getInstance(ctx).getChannelName();
            try {
                types = orderStr.split(StringDecryptor.decrypt(""));
            } catch (Exception ignored) {
            }
        }
        return types;
    }
}
