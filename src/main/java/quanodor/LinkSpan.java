/*
 * Clickable span drawn as an underlined, recolored link that, when tapped, opens a browser using
 * the clicked view's context; AgreementDialog places it on the tail of its agreement text.
 */
package quanodor;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class LinkSpan extends ClickableSpan {
    LinkSpan() {
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        Intrinsics.checkParameterIsNotNull(textPaint, StringDecryptor.decrypt(""));
        super.updateDrawState(textPaint);
        textPaint.setColor(Color.parseColor(StringDecryptor.decrypt("")));
        textPaint.setUnderlineText(true);
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkParameterIsNotNull(view, StringDecryptor.decrypt(""));
        AndroidUtils.openBrowser(view.getContext());
    }
}
