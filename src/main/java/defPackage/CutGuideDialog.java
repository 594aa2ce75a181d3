/*
 * Shows a guide dialog with a looping animation and reports events through EventReporter3 on show,
 * on back press and on the close view, each tagged with the caller-supplied source. show starts
 * the animation only if it is not already playing, and dismiss stops it only if it is playing, so
 * repeated calls do not restart or re-stop it. setSource should be called before show, because the
 * show event reads the field at that moment.
 */
package defPackage;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belsaren.quanodor.free.lenovo.R;
import com.belsaren.quanodor.free.widget.LottieAssetExtractor;

import quanodor.BaseDialog;
import quanodor.EventReporter3;
import quanodor.StringDecryptor;

public final class CutGuideDialog extends BaseDialog {
    private String source;

    public CutGuideDialog(Context context) {
        super(context);
        setContentView(R.layout.im);

        LottieAssetExtractor.loadAnimation((PeriodicLottieView) findViewById(R.id.lottie_cut_guide), StringDecryptor.decrypt(""));
        ((PeriodicLottieView)findViewById(R.id.lottie_cut_guide)).setInterruptWaitTime(1500);
        ((TextView) this.findViewById(R.id.iv_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Dismissing first runs the overridden dismiss, which stops the animation before
                // the event is reported. getSource is read at click time, so a source set after
                // construction is still used.
                CutGuideDialog.this.dismiss();
                String eventName = StringDecryptor.decrypt("");
                String source = CutGuideDialog.this.getSource();
                EventReporter3.reportEventEight(eventName, source, null, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), null, null, null);
            }
        });
    }

    public final void setSource(String str) {
        this.source = str;
    }

    public final String getSource() {
        return this.source;
    }

    @Override
    public void show() {
        super.show();
        PeriodicLottieView periodicLottieView = (PeriodicLottieView) findViewById(R.id.lottie_cut_guide);
        if (periodicLottieView != null && !(periodicLottieView.isPlaying())) {
            PeriodicLottieView periodicLottieView2 = (PeriodicLottieView) findViewById(R.id.lottie_cut_guide);
            if (periodicLottieView2 != null) {
                periodicLottieView2.playAnimation();
            }
        }
        EventReporter3.reportFull(StringDecryptor.decrypt(""), source, null, StringDecryptor.decrypt(""), null, null, null, null, 0L, 0L);
    }

    @Override
    public void onBackPressed() {
        // Back presses report an event with the same argument layout as the close view, using the
        // current source.
        super.onBackPressed();
        String eventName = StringDecryptor.decrypt("");
        String source = getSource();
        EventReporter3.reportEventEight(eventName, source, null, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), null, null, null);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        PeriodicLottieView periodicLottieView = (PeriodicLottieView) findViewById(R.id.lottie_cut_guide);
        if (periodicLottieView != null && periodicLottieView.isPlaying()) {
            PeriodicLottieView periodicLottieView2 = (PeriodicLottieView) findViewById(R.id.lottie_cut_guide);
            if (periodicLottieView2 != null) {
                periodicLottieView2.stopAnimation();
            }
        }
    }
}
