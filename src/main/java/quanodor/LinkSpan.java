package quanodor;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public final class LinkSpan extends ClickableSpan {
    LinkSpan() {
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        cdz.b(textPaint, StringDecoder.decode(""));
        super.updateDrawState(textPaint);
        textPaint.setColor(Color.parseColor(StringDecoder.decode("")));
        textPaint.setUnderlineText(true);
    }

    @Override
    public void onClick(View view) {
        cdz.b(view, StringDecoder.decode(""));
        AndroidUtils.openBrowser(view.getContext());
    }
}
