/*
 * A download/apply button whose look is driven by one integer status. Each setter stores a status,
 * and for setCredit a credit count, then calls refreshUi. refreshUi maps the status to the
 * progress bar fill, the label text and colour, and the icon. setProgress and getProgress use the
 * progress bar directly and never change the status.
 */
package defPackage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.ext.view.BaseLayout;
import com.belsaren.quanodor.free.lenovo.R;

public class LargeDownloadButton extends BaseLayout {
    private ProgressBar progressBar;
    private ImageView iconView;
    private TextView labelView;
    /**
     * refreshUi handles codes 0 to 7. The named setters reach 0, 2, 3 and 4, while 1, 5, 6 and 7
     * are reachable only through setStatus. Any other value leaves the views untouched.
     */
    private int status = 0;
    /**
     * Shown only in status 4, where it comes before the credit_score string.
     */
    private int credit = 10;

    public LargeDownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.store_large_button, this);
        progressBar = (ProgressBar) findViewById(R.id.large_progress_bar);
        iconView = (ImageView) findViewById(R.id.loading_icon);
        labelView = (TextView) findViewById(R.id.apply);
    }

    public void setApplied() {
        this.status = 2;
        refreshUi();
    }

    public void setDownloadFailed() {
        this.status = 3;
        refreshUi();
    }

    public void setIdle() {
        this.status = 0;
        refreshUi();
    }

    public void setProgress(int progress) {
        // Does not call refreshUi, so a later status change overwrites this value. Status 1 resets
        // the bar to 0, and every other handled status sets it to 100.
        progressBar.setProgress(progress);
    }

    public void setStatus(int status) {
        this.status = status;
        refreshUi();
    }

    public int getStatus() {
        return status;
    }

    public void setCredit(int credit) {
        // Setting a credit always switches to status 4, whatever the previous status was.
        this.status = 4;
        this.credit = credit;
        refreshUi();
    }

    private void refreshUi() {
        switch (this.status) {
            case 0:
                progressBar.setProgress(100);
                labelView.setText(getContext().getResources().getString(R.string.store_apply));
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(R.drawable.common_arrows_down_big);
                labelView.setTextColor(getResources().getColor(R.color.white));
                return;
            case 1:
                // Only status 1 empties the bar and uses the normal text colour, leaving
                // setProgress to fill it.
                progressBar.setProgress(0);
                labelView.setText(getContext().getResources().getString(R.string.store_downloading));
                labelView.setTextColor(getResources().getColor(R.color.common_normal_text_color));
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(R.drawable.ic_download_loading);
                return;
            case 2:
                progressBar.setProgress(100);
                labelView.setText(getContext().getResources().getString(R.string.store_apply));
                // Hides the icon. Every status that shows it again also sets its own image.
                iconView.setVisibility(View.GONE);
                labelView.setTextColor(getResources().getColor(R.color.white));
                return;
            case 3:
                progressBar.setProgress(100);
                labelView.setText(getContext().getResources().getString(R.string.store_download_fail));
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(R.drawable.common_arrows_down_big);
                labelView.setTextColor(getResources().getColor(R.color.white));
                return;
            case 4:
                // Status 4 leaves the label colour as it was, unlike the other cases. Example:
                // credit 10 gives the label "10 " followed by the credit_score text.
                progressBar.setProgress(100);
                labelView.setText(this.credit + " " + getContext().getResources().getString(R.string.credit_score));
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(R.drawable.store_ic_gold);
                return;
            case 5:
                progressBar.setProgress(100);
                labelView.setText(getContext().getResources().getString(R.string.store_download_success));
                iconView.setVisibility(View.GONE);
                labelView.setTextColor(getResources().getColor(R.color.white));
                return;
            case 6:
                progressBar.setProgress(100);
                labelView.setText(getContext().getResources().getString(R.string.store_download_retry));
                iconView.setVisibility(View.VISIBLE);
                labelView.setTextColor(getResources().getColor(R.color.white));
                iconView.setImageResource(R.drawable.common_arrows_down_big);
                return;
            case 7:
                progressBar.setProgress(100);
                // Status 7 reuses the downloading text, but with a full bar, white text and the
                // down-arrow icon, unlike status 1.
                labelView.setText(getContext().getResources().getString(R.string.store_downloading));
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(R.drawable.common_arrows_down_big);
                labelView.setTextColor(getResources().getColor(R.color.white));
                return;
            default:
                return;
        }
    }

    public int getProgress() {
        // Reads the bar directly, so the result reflects the last setProgress or refreshUi call,
        // whichever came later.
        return progressBar.getProgress();
    }
}
