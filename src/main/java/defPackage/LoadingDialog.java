/*
 * Shows a non-cancelable dialog holding an AdLoadingView whose text and progress callers update;
 * text set before show() is kept and reapplied when the dialog appears.
 */
package defPackage;

import android.content.Context;

import com.belsaren.quanodor.free.lenovo.R;
import quanodor.BaseDialog;

public class LoadingDialog extends BaseDialog {
    private String loadingText;
    private AdLoadingView loadingView;

    public LoadingDialog(Context context) {
        super(context);
        setContentView(R.layout.ad_loading_dialog_layout);
        this.loadingView = (AdLoadingView) findViewById(R.id.ad_loading_view);
        // Neither back press nor outside touches close it; callers must dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
    }

    @Override
    public void show() {
        super.show();
        this.loadingView.setLoadingVisible(true);
        // Text from setLoadingText is reapplied here; progress is not remembered.
        String str = this.loadingText;
        if (str != null) {
            this.loadingView.setLoadingText(str);
        }
    }

    public void setLoadingText(String text) {
        this.loadingText = text;
        AdLoadingView adLoadingView = this.loadingView;
        if (adLoadingView != null) {
            adLoadingView.setLoadingText(text);
        }
    }

    public void setLoadingProgress(int progress) {
        AdLoadingView adLoadingView = this.loadingView;
        if (adLoadingView != null) {
            adLoadingView.setLoadingProgress(progress);
        }
    }
}
