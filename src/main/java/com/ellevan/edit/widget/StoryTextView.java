/*
 * Wraps an inflated pair of children, a TextView preview and a StoryEditText editor, and shows one
 * of them at a time. showPreview copies the editor's text, pixel text size and measured size into
 * the preview, and showEditor copies them back and focuses the editor. Setters for text, color,
 * alpha, size, gravity and typeface are mirrored onto both children, while getters read whichever
 * child is visible. While editing, a TextWatcher resizes the editor and this view to line count
 * times line height, tracked in lastHeight, and forwards each change to an optional callback.
 * initViews, run by both constructors, binds previewView and editView, which the other members
 * dereference.
 */
package com.ellevan.edit.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import java.util.HashMap;

import kotlin.jvm.functions.Function4;
import quanodor.GravityUtils;
import quanodor.R;
import quanodor.StringDecryptor;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class StoryTextView extends FrameLayout {
    /**
     * Maps view ids to views found under this layout; it is created on first use by
     * findCachedViewById.
     */
    private HashMap viewCache;
    public StoryTextView(Context context) {
        // Passes mask 2 so the default-argument constructor drops attrs and calls the two-argument
        // constructor with null.
        this(context, null, 2, null);
    }
    /**
     * Called with no arguments from afterTextChanged after every edit to the editor, including
     * edits made by setText and showEditor; null means no callback.
     */
    private Function0<Unit> textChangeListener;
    /**
     * Receives the left, top, right and bottom values passed to onLayout, and only when onLayout
     * reports that changed is true.
     */
    private Function4<? super Integer,? super Integer,? super Integer,? super Integer,Unit> layoutSizeListener;
    private TextView previewView;
    private StoryEditText editView;
    /**
     * Height last applied to the editor and this view by the TextWatcher; showEditor seeds it with
     * the preview's height so the first edit is compared against the size already on screen.
     */
    private int lastHeight;
    /**
     * These three are auto-size bounds and step in pixels, read from dimension resources in
     * initViews and passed to the preview's uniform auto-size in applyPreviewSize and setTypeface.
     */
    private int minTextSize;
    private int maxTextSize;
    private int stepTextSize;
    public final Function0<Unit> getOnTextChangeListener() {
        return textChangeListener;
    }
    public final void setOnTextChangeListener(Function0<Unit> onTextChangeListener) {
        this.textChangeListener = onTextChangeListener;
    }
    public final Function4<Integer,Integer,Integer,Integer,Unit> getOnLayoutSizeChangeListener() {
        // Unchecked cast from the wildcard type the setter accepts; callers receive whatever was
        // stored, or null.
        return (Function4<Integer,Integer,Integer,Integer,Unit>) layoutSizeListener;
    }
    public final void setOnLayoutSizeChangeListener(Function4<? super Integer,? super Integer,? super Integer,? super Integer,Unit> onLayoutSizeChangeListener) {
        this.layoutSizeListener = onLayoutSizeChangeListener;
    }
    // Default-argument constructor: bit 2 of the mask means attrs was left out
    public StoryTextView(Context context,AttributeSet attrs,int mask,Object marker) {
        this(context,(mask & 2) != 0 ? (AttributeSet) null : attrs);
    }
    public StoryTextView(Context context,AttributeSet attrs) {
        super(context,attrs);
        // Throws NullPointerException through Intrinsics when context is null, before any view is
        // inflated.
        Intrinsics.checkNotNullParameter(context,StringDecryptor.decrypt(""));
        initViews();
    }
    private final void initViews() {
        // Inflates the layout with this as its root, so tv_preview and et_edit become children of
        // this FrameLayout and can be found with findViewById.
        LayoutInflater.from(getContext()).inflate(R.layout.story_text_view,this);
        View findViewById = findViewById(R.id.tv_preview);
        Intrinsics.checkNotNullExpressionValue(findViewById,StringDecryptor.decrypt(""));
        previewView = (TextView) findViewById;
        View findViewById2 = findViewById(R.id.et_edit);
        Intrinsics.checkNotNullExpressionValue(findViewById2,StringDecryptor.decrypt(""));
        editView = (StoryEditText) findViewById2;
        TextView textView = previewView;
        // Each check of this form throws from Intrinsics when the field is null, so the line after
        // the if block only runs with a non-null view.
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            textView = null;
        }
        // The starting state is preview mode: the editor is hidden (GONE, 8) and neither clickable
        // nor long-clickable, and the preview is VISIBLE (0), which matches what showPreview
        // produces.
        textView.setClickable(false);
        StoryEditText storyEditText2 = editView;
        if (storyEditText2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            storyEditText2 = null;
        }
        storyEditText2.setClickable(false);
        StoryEditText storyEditText3 = editView;
        if (storyEditText3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            storyEditText3 = null;
        }
        storyEditText3.setLongClickable(false);
        StoryEditText storyEditText4 = editView;
        if (storyEditText4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            storyEditText4 = null;
        }
        storyEditText4.setVisibility(8);
        TextView textView2 = previewView;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            textView2 = null;
        }
        textView2.setVisibility(0);
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context,StringDecryptor.decrypt(""));
        // getDimensionPixelSize converts each dimension to whole pixels, so the three sizes are in
        // px, matching the unit 0 (COMPLEX_UNIT_PX) handed to auto-size later.
        minTextSize = context.getResources().getDimensionPixelSize(R.dimen.story_txt_min_size);
        Context context2 = getContext();
        Intrinsics.checkNotNullExpressionValue(context2,StringDecryptor.decrypt(""));
        maxTextSize = context2.getResources().getDimensionPixelSize(R.dimen.story_txt_max_size);
        Context context3 = getContext();
        Intrinsics.checkNotNullExpressionValue(context3,StringDecryptor.decrypt(""));
        stepTextSize = context3.getResources().getDimensionPixelSize(R.dimen.story_txt_step_size);
        ((StoryEditText) findCachedViewById(R.id.et_edit)).addTextChangedListener((TextWatcher) new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence,int n,int n2,int n3) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence,int n,int n2,int n3) {
                StoryEditText editText = (StoryEditText) StoryTextView.this.findCachedViewById(R.id.et_edit);
                Intrinsics.checkNotNullExpressionValue(editText,StringDecryptor.decrypt(""));
                int numberOfLines = editText.getLineCount();
                StoryEditText editText2 = (StoryEditText) StoryTextView.this.findCachedViewById(R.id.et_edit);
                Intrinsics.checkNotNullExpressionValue(editText2,StringDecryptor.decrypt(""));
                int lineHeight = editText2.getLineHeight();
                // Empty text or a layout with no lines leaves the current height and lastHeight
                // untouched, so deleting all text does not shrink the view.
                if ((charSequence == null || charSequence.length() == 0) ? true : false || numberOfLines == 0) {
                    return;
                }
                // Worked example: 3 lines at a line height of 40 px give 120; with lastHeight at
                // 80, both the editor's and this view's layout heights become 120 and lastHeight
                // becomes 120.
                int curHeight = numberOfLines * lineHeight;
                // Same as curHeight != lastHeight, so typing that stays within the same number of
                // lines requests no new layout.
                if (curHeight > StoryTextView.this.lastHeight || curHeight < StoryTextView.this.lastHeight) {
                    StoryEditText editText3 = (StoryEditText) StoryTextView.this.findCachedViewById(R.id.et_edit);
                    Intrinsics.checkNotNullExpressionValue(editText3,StringDecryptor.decrypt(""));
                    editText3.getLayoutParams().height = curHeight;
                    // This view's own layout params are changed too, so the parent sizes the
                    // wrapper to the editor's height; this assumes the view already has layout
                    // params from its parent, otherwise getLayoutParams returns null and this line
                    // throws.
                    StoryTextView.this.getLayoutParams().height = curHeight;
                    StoryTextView.this.lastHeight = curHeight;
                    ((StoryEditText) StoryTextView.this.findCachedViewById(R.id.et_edit)).requestLayout();
                }
                // Debug-only trace of line count, line height, lastHeight and the editor's current
                // height; with DEBUG set to false this block is skipped.
                if (DebugConfig.isDebug()) {
                    String logTag = DebugConfig.getLogTag();
                    StringBuilder sb = new StringBuilder();
                    sb.append(StringDecryptor.decrypt(""));
                    sb.append(numberOfLines);
                    sb.append(StringDecryptor.decrypt(""));
                    sb.append(lineHeight);
                    sb.append(StringDecryptor.decrypt(""));
                    sb.append(StoryTextView.this.lastHeight);
                    sb.append(StringDecryptor.decrypt(""));
                    StoryEditText editText4 = (StoryEditText) StoryTextView.this.findCachedViewById(R.id.et_edit);
                    Intrinsics.checkNotNullExpressionValue(editText4,StringDecryptor.decrypt(""));
                    sb.append(editText4.getHeight());
                    Log.d(logTag,sb.toString());
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every change, including the ones the height logic above ignored
                // because the text became empty.
                Function0<Unit> onTextChangeListener = getOnTextChangeListener();
                if (onTextChangeListener != null) {
                    onTextChangeListener.invoke();
                }
            }
        });
    }
    /**
     * Sets the preview's layout size in pixels without touching auto-size; applyPreviewSize does
     * the same but also turns uniform auto-size on.
     */
    public final void setPreviewSize(int width,int height) {
        TextView textView = previewView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            textView = null;
        }
        textView.getLayoutParams().height = height;
        TextView textView2 = previewView;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            textView2 = null;
        }
        textView2.getLayoutParams().width = width;
        requestLayout();
    }
    /**
     * Reads from whichever child is visible, preview first; if neither is visible, or the visible
     * one has null text, the result is the empty string rather than null.
     */
    public final String getInputText() {
        String string;
        TextView textView = previewView;
        String str = null;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            textView = null;
        }
        if (textView.getVisibility() == 0) {
            TextView textView2 = previewView;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                textView2 = null;
            }
            CharSequence text2 = textView2.getText();
            if (text2 != null && (string = text2.toString()) != null) {
                str = string;
            }
            if (str == null) {
                return "";
            }
            return str;
        }
        StoryEditText storyEditText = editView;
        if (storyEditText == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            storyEditText = null;
        }
        if (storyEditText.getVisibility() != 0) {
            return "";
        }
        StoryEditText storyEditText2 = editView;
        if (storyEditText2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            storyEditText2 = null;
        }
        Editable text3 = storyEditText2.getText();
        if (text3 != null && (string = text3.toString()) != null) {
            str = string;
        }
        if (str == null) {
            return "";
        }
        return str;
    }
    /**
     * Returns the preview's Layout when it is visible, otherwise the editor's regardless of the
     * editor's visibility. TextView.getLayout is null before the first layout pass, and the
     * Intrinsics check then throws instead of returning null.
     */
    public final Layout getLayout() {
        TextView textView = previewView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            textView = null;
        }
        if ((textView.getVisibility() == 0 ? (char) 1 : (char) 0) != 0) {
            TextView textView2 = previewView;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                textView2 = null;
            }
            Layout layout = textView2.getLayout();
            Intrinsics.checkNotNullExpressionValue(layout,StringDecryptor.decrypt(""));
            return layout;
        }
        StoryEditText storyEditText = editView;
        if (storyEditText == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            storyEditText = null;
        }
        Layout layout2 = storyEditText.getLayout();
        Intrinsics.checkNotNullExpressionValue(layout2,StringDecryptor.decrypt(""));
        return layout2;
    }
    /**
     * Text size in pixels from the visible child, preferring the preview; 0.0f when neither child
     * is visible.
     */
    public final float getFontSize() {
        TextView textView = previewView;
        float f = 0.0f;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            textView = null;
        }
        if ((textView.getVisibility() == 0 ? (char) 1 : (char) 0) != 0) {
            TextView textView2 = previewView;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                textView2 = null;
            }
            return textView2.getTextSize();
        }
        StoryEditText storyEditText = editView;
        if (storyEditText == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            storyEditText = null;
        }
        if ((storyEditText.getVisibility() == 0 ? (char) 1 : (char) 0) != 0) {
            StoryEditText storyEditText2 = editView;
            if (storyEditText2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                storyEditText2 = null;
            }
            f = storyEditText2.getTextSize();
        }
        return f;
    }
    /**
     * Unlike getFontSize, this falls back to the editor's paint whenever the preview is hidden,
     * without checking the editor's visibility.
     */
    public final TextPaint getTextPaint() {
        TextView textView = previewView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            textView = null;
        }
        if ((textView.getVisibility() == 0 ? (char) 1 : (char) 0) != 0) {
            TextView textView2 = previewView;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                textView2 = null;
            }
            TextPaint paint = textView2.getPaint();
            Intrinsics.checkNotNullExpressionValue(paint,StringDecryptor.decrypt(""));
            return paint;
        }
        StoryEditText storyEditText = editView;
        if (storyEditText == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            storyEditText = null;
        }
        TextPaint paint2 = storyEditText.getPaint();
        Intrinsics.checkNotNullExpressionValue(paint2,StringDecryptor.decrypt(""));
        return paint2;
    }
    /**
     * Enables uniform auto-size (type 1) on the preview only when it is not already on, so
     * repeated calls keep the existing configuration, then applies the size. If the dimensions
     * were 12, 48 and 2 px, the preview would pick the largest size among 12, 14, ..., 48 that
     * fits width by height.
     */
    public final void applyPreviewSize(int width,int height) {
        TextView textView = previewView;
        TextView textView2 = null;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            textView = null;
        }
        if (TextViewCompat.getAutoSizeTextType(textView) != 1) {
            TextView textView3 = previewView;
            if (textView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                textView3 = null;
            }
            // The last argument 0 is TypedValue.COMPLEX_UNIT_PX, the unit the sizes read in
            // initViews are already in.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView3,minTextSize,maxTextSize,stepTextSize,0);
        }
        TextView textView4 = previewView;
        if (textView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            textView4 = null;
        }
        textView4.getLayoutParams().height = height;
        TextView textView5 = previewView;
        if (textView5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }else {
            textView2 = textView5;
        }
        textView2.getLayoutParams().width = width;
        requestLayout();
    }
    @Override
    public void invalidate() {
        super.invalidate();
        TextView textView = previewView;
        StoryEditText storyEditText = null;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            textView = null;
        }
        if ((textView.getVisibility() == 0 ? (char) 1 : (char) 0) != 0) {
            TextView textView2 = previewView;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                textView2 = null;
            }
            textView2.invalidate();
        }
        StoryEditText storyEditText2 = editView;
        if (storyEditText2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            storyEditText2 = null;
        }
        if ((storyEditText2.getVisibility() == 0 ? (char) 1 : (char) 0) != 0) {
            StoryEditText storyEditText3 = editView;
            if (storyEditText3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            }else {
                storyEditText = storyEditText3;
            }
            storyEditText.invalidate();
        }
    }
    /**
     * Switches to preview mode and does nothing if the preview is already visible. The editor's
     * text, pixel text size and measured width and height are copied onto the preview before the
     * swap, so the preview takes the same box, and the editor is made unclickable and GONE last.
     */
    public final void showPreview() {
        TextView textView = previewView;
        StoryEditText storyEditText = null;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            textView = null;
        }
        if ((textView.getVisibility() == 0 ? (char) 1 : (char) 0) != 0) {
            return;
        }
        if (DebugConfig.isDebug()) {
            Log.d(DebugConfig.getLogTag(),StringDecryptor.decrypt(""));
        }
        StoryEditText storyEditText2 = editView;
        if (storyEditText2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            storyEditText2 = null;
        }
        storyEditText2.setClickable(false);
        TextView textView2 = previewView;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            textView2 = null;
        }
        StoryEditText storyEditText3 = editView;
        if (storyEditText3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            storyEditText3 = null;
        }
        textView2.setText(storyEditText3.getText());
        TextView textView3 = previewView;
        if (textView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            textView3 = null;
        }
        StoryEditText storyEditText4 = editView;
        if (storyEditText4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            storyEditText4 = null;
        }
        textView3.setTextSize(0,storyEditText4.getTextSize());
        TextView textView4 = previewView;
        if (textView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            textView4 = null;
        }
        ViewGroup.LayoutParams layoutParams = textView4.getLayoutParams();
        StoryEditText storyEditText5 = editView;
        if (storyEditText5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            storyEditText5 = null;
        }
        // getHeight and getWidth give the editor's last laid-out size, which is 0 if the editor
        // has never been laid out.
        layoutParams.height = storyEditText5.getHeight();
        TextView textView5 = previewView;
        if (textView5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            textView5 = null;
        }
        ViewGroup.LayoutParams layoutParams2 = textView5.getLayoutParams();
        StoryEditText storyEditText6 = editView;
        if (storyEditText6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            storyEditText6 = null;
        }
        layoutParams2.width = storyEditText6.getWidth();
        TextView textView6 = previewView;
        if (textView6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            textView6 = null;
        }
        textView6.setVisibility(0);
        StoryEditText storyEditText7 = editView;
        if (storyEditText7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }else {
            storyEditText = storyEditText7;
        }
        storyEditText.setVisibility(8);
    }
    /**
     * Switches to edit mode, or only re-requests focus if the editor is already visible. Otherwise
     * it turns off auto-size on the preview (type 0), shows and focuses the editor, sizes it to
     * the preview's measured box, seeds lastHeight, copies the preview's pixel text size, hides
     * the preview and copies its text, leaving the cursor after the last character.
     */
    public final void showEditor() {
        StoryEditText storyEditText = editView;
        TextView textView = null;
        if (storyEditText == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            storyEditText = null;
        }
        if ((storyEditText.getVisibility() == 0 ? (char) 1 : (char) 0) != 0) {
            requestEditFocus();
            return;
        }
        if (DebugConfig.isDebug()) {
            Log.d(DebugConfig.getLogTag(),StringDecryptor.decrypt(""));
        }
        TextView textView2 = previewView;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            textView2 = null;
        }
        TextViewCompat.setAutoSizeTextTypeWithDefaults(textView2,0);
        StoryEditText storyEditText2 = editView;
        if (storyEditText2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            storyEditText2 = null;
        }
        storyEditText2.setVisibility(0);
        requestEditFocus();
        StoryEditText storyEditText3 = editView;
        if (storyEditText3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            storyEditText3 = null;
        }
        ViewGroup.LayoutParams layoutParams = storyEditText3.getLayoutParams();
        TextView textView3 = previewView;
        if (textView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            textView3 = null;
        }
        layoutParams.height = textView3.getHeight();
        StoryEditText storyEditText4 = editView;
        if (storyEditText4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            storyEditText4 = null;
        }
        ViewGroup.LayoutParams layoutParams2 = storyEditText4.getLayoutParams();
        TextView textView4 = previewView;
        if (textView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            textView4 = null;
        }
        layoutParams2.width = textView4.getWidth();
        TextView textView5 = previewView;
        if (textView5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            textView5 = null;
        }
        lastHeight = textView5.getHeight();
        StoryEditText storyEditText5 = editView;
        if (storyEditText5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            storyEditText5 = null;
        }
        TextView textView6 = previewView;
        if (textView6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            textView6 = null;
        }
        // Done after lastHeight is seeded and before the setText below, so the TextWatcher fired
        // by that setText measures lines at the preview's text size and compares the result with
        // the preview's height.
        storyEditText5.setTextSize(0,textView6.getTextSize());
        TextView textView7 = previewView;
        if (textView7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            textView7 = null;
        }
        textView7.setVisibility(8);
        StoryEditText storyEditText6 = editView;
        if (storyEditText6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            storyEditText6 = null;
        }
        TextView textView8 = previewView;
        if (textView8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            textView8 = null;
        }
        // This setText fires the TextWatcher, which may resize the editor and this view to the new
        // line count and then calls the text-change callback.
        storyEditText6.setText((CharSequence) textView8.getText());
        StoryEditText storyEditText7 = editView;
        if (storyEditText7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            storyEditText7 = null;
        }
        TextView textView9 = previewView;
        if (textView9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }else {
            textView = textView9;
        }
        CharSequence text = textView.getText();
        // The cursor goes to the end of the copied text; the length is taken from the preview,
        // whose text was just copied into the editor, and 0 is used if that text is null.
        storyEditText7.setSelection(text != null ? text.length() : 0);
    }
    /**
     * Makes the editor clickable and focusable, in touch mode too, before requestFocus, because
     * requestFocus does nothing on a view that is not focusable.
     */
    private final void requestEditFocus() {
        StoryEditText storyEditText = editView;
        if (storyEditText == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            storyEditText = null;
        }
        storyEditText.setClickable(true);
        StoryEditText tvEdit = editView;
        if (tvEdit == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            tvEdit = null;
        }
        tvEdit.setFocusable(true);
        StoryEditText tvEdit2 = editView;
        if (tvEdit2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            tvEdit2 = null;
        }
        tvEdit2.setFocusableInTouchMode(true);
        StoryEditText tvEdit3 = editView;
        if (tvEdit3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            tvEdit3 = null;
        }
        tvEdit3.requestFocus();
    }
    @Override
    protected void onLayout(boolean changed,int left,int top,int right,int bottom) {
        super.onLayout(changed,left,top,right,bottom);
        // The size callback fires only when this view's position or size changed, with coordinates
        // relative to the parent; width is right minus left, so left 20 and right 320 mean 300 px.
        if (changed) {
            Function4<? super Integer,? super Integer,? super Integer,? super Integer,Unit> onLayoutSizeChangeListener = layoutSizeListener;
            if (onLayoutSizeChangeListener != null) {
                onLayoutSizeChangeListener.invoke(left,top,right,bottom);
            }
        }
        // Debug-only logs of the preview text, this view's height and width, and the changed, top
        // and bottom values.
        if (DebugConfig.isDebug()) {
            String logTag = DebugConfig.getLogTag();
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecryptor.decrypt(""));
            TextView textView = previewView;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                textView = null;
            }
            sb.append((Object) textView.getText());
            sb.append(StringDecryptor.decrypt(""));
            sb.append(getHeight());
            sb.append(StringDecryptor.decrypt(""));
            sb.append(getWidth());
            Log.d(logTag,sb.toString());
            Log.d(DebugConfig.getLogTag(),StringDecryptor.decrypt("") + changed + StringDecryptor.decrypt("") + top + StringDecryptor.decrypt("") + bottom);
        }
    }
    /**
     * Throws through Intrinsics on null. Both children get the text, and the editor's setText
     * fires the TextWatcher and so the text-change callback even while the editor is hidden.
     */
    public final void setText(String s) {
        Intrinsics.checkNotNullParameter(s,StringDecryptor.decrypt(""));
        TextView textView = previewView;
        StoryEditText storyEditText = null;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            textView = null;
        }
        textView.setText((CharSequence) s);
        StoryEditText storyEditText2 = editView;
        if (storyEditText2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }else {
            storyEditText = storyEditText2;
        }
        storyEditText.setText((CharSequence) s);
    }
    public final void setTextAlpha(int alpha) {
        TextView textView = previewView;
        StoryEditText editText = null;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            textView = null;
        }
        // Keeps the current RGB bits and replaces the alpha byte: alpha 128 on 0xFF336699 gives
        // 0x80336699. Only the low 8 bits of alpha survive the shift, so 256 yields alpha 0.
        textView.setTextColor((textView.getCurrentTextColor() & 0xFFFFFF) | (alpha << 24));
        StoryEditText editText2 = editView;
        if (editText2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }else {
            editText = editText2;
        }
        // The same alpha replacement is made on the editor from its own current color, so each
        // child keeps its own RGB value.
        editText.setTextColor((editText.getCurrentTextColor() & 0xFFFFFF) | (alpha << 24));
    }
    public final void setTextSize(float textSize) {
        TextView textView = previewView;
        StoryEditText storyEditText = null;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            textView = null;
        }
        // Unit 0 is pixels, so textSize is taken in px, the same unit getFontSize returns.
        textView.setTextSize(0,textSize);
        StoryEditText storyEditText2 = editView;
        if (storyEditText2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }else {
            storyEditText = storyEditText2;
        }
        storyEditText.setTextSize(0,textSize);
    }
    public final void setGravity(int gravity) {
        // The value is converted once through GravityUtils.convertGravity and the same result is
        // set on both children, so they keep matching alignment.
        int convertGravity = GravityUtils.convertGravity(gravity);
        TextView textView = previewView;
        StoryEditText editText = null;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            textView = null;
        }
        textView.setGravity(convertGravity);
        StoryEditText editText2 = editView;
        if (editText2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }else {
            editText = editText2;
        }
        editText.setGravity(convertGravity);
    }
    public final void setTypeface(Typeface typeface) {
        TextView textView = previewView;
        StoryEditText editText = null;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            textView = null;
        }
        // As in applyPreviewSize, uniform auto-size is turned on for the preview if it is off, so
        // auto-size chooses the preview's text size for the new typeface; the editor only gets the
        // typeface.
        if (TextViewCompat.getAutoSizeTextType(textView) != 1) {
            TextView textView2 = previewView;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                textView2 = null;
            }
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView2,minTextSize,maxTextSize,stepTextSize,0);
        }
        TextView textView3 = previewView;
        if (textView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            textView3 = null;
        }
        textView3.setTypeface(typeface);
        StoryEditText editText2 = editView;
        if (editText2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }else {
            editText = editText2;
        }
        editText.setTypeface(typeface);
    }
    public final void setTextColor(int color) {
        TextView textView = previewView;
        StoryEditText editText = null;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            textView = null;
        }
        // Sets the full ARGB color on both children, replacing any alpha set earlier by
        // setTextAlpha.
        textView.setTextColor(color);
        StoryEditText editText2 = editView;
        if (editText2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }else {
            editText = editText2;
        }
        editText.setTextColor(color);
    }
    /**
     * Returns a child by id and memoizes the lookup. A null result from findViewById is stored
     * too, but it cannot be told apart from a missing entry, so it is looked up again on the next
     * call.
     */
    public View findCachedViewById(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i),view);
        }
        return view;
    }
}
