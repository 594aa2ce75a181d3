/*
 * Static helpers build TextViews, ImageViews and RelativeLayout parameters and convert between dp
 * and pixels. An instance holds a mutable x/y position. The layout helpers convert dp margins
 * through dpToPx before applying them.
 */
package com.startapp.sdk.adsbase.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Set;

import quanodor.StringDecryptor;

public final class ViewHelper {
    public static int dpToPx(Context context, int i) {
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the value is scaled by display density and
        // rounded; at density 2.0, 16 becomes 32.
        return Math.round(TypedValue.applyDimension(1, i, context.getResources().getDisplayMetrics()));
    }

    public static int pxToDp(Context context, int i) {
        // Inverse of dpToPx, rounded to the nearest whole dp; at density 1.5, 90 px gives 60.
        return Math.round(i / context.getResources().getDisplayMetrics().density);
    }

    public static void applyTextStyle(TextView textView, Set<String> style) {
        int i;
        if (style.contains(StringDecryptor.decrypt(""))) {
            // Paint.UNDERLINE_TEXT_FLAG
            textView.setPaintFlags(textView.getPaintFlags() | 8);
        }
        // When both keys are present, the style is 3 (Typeface.BOLD_ITALIC).
        if (style.contains(StringDecryptor.decrypt("")) && style.contains(StringDecryptor.decrypt(""))) {
            i = 3;
        } else {
            // Otherwise one key alone gives 1 (Typeface.BOLD), another gives 2 (Typeface.ITALIC),
            // and neither gives 0 (Typeface.NORMAL), which clears any earlier style.
            i = style.contains(StringDecryptor.decrypt("")) ? 1 : style.contains(StringDecryptor.decrypt("")) ? 2 : 0;
        }
        textView.setTypeface(null, i);
    }

    public static TextView createTextView(Context context, Typeface typeface, float f, int i, int i2) {
        TextView textView = new TextView(context);
        // Style 1 forces bold on the given typeface, and size unit 1 is dp. Long text is cut to
        // one line ending in an ellipsis.
        textView.setTypeface(typeface, 1);
        textView.setTextSize(1, f);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(i);
        textView.setId(i2);
        return textView;
    }

    /** Margins are given in dp and converted in place to pixels. */
    public static RelativeLayout.LayoutParams createLayoutParams(Context context, int[] margins, int[] rules) {
        // -2 is WRAP_CONTENT for both width and height.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        for (int i : rules) {
            layoutParams.addRule(i);
        }
        // The caller's array is overwritten with pixel values and must have at least four entries,
        // ordered left, top, right, bottom. For example, {0, 8, 0, 16} at density 2 becomes {0,
        // 16, 0, 32}.
        for (int i2 = 0; i2 < margins.length; i2++) {
            margins[i2] = margins[i2] == 0 ? 0 : dpToPx(context, margins[i2]);
        }
        layoutParams.setMargins(margins[0], margins[1], margins[2], margins[3]);
        return layoutParams;
    }

    public static RelativeLayout.LayoutParams createLayoutParamsWithRule(Context context, int[] margins, int[] rules, int i, int i2) {
        RelativeLayout.LayoutParams layoutParams = createLayoutParams(context, margins, rules);
        // Adds a rule that takes an anchor, such as a view id, on top of the plain rules.
        layoutParams.addRule(i, i2);
        return layoutParams;
    }

    public static ImageView createImageView(Context context, Bitmap bitmap, int i) {
        ImageView imageView = new ImageView(context);
        imageView.setImageBitmap(bitmap);
        imageView.setId(i);
        return imageView;
    }

    public ViewHelper() {
    }

    public ViewHelper(int i, int i2) {
        setPosition(i, i2);
    }

    private void setX(int i) {
        this.position.x = i;
    }

    private void setY(int i) {
        this.position.y = i;
    }

    /**
     * Initialized before any constructor body runs, even though it is declared below them, so
     * setPosition in the constructor finds it set.
     */
    private Point position = new Point();

    public final void setPosition(int i, int i2) {
        setX(i);
        setY(i2);
    }

    public final int getX() {
        return this.position.x;
    }

    public final int getY() {
        return this.position.y;
    }
}
