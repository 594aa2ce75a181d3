/*
 * A vertical labelled text field for a report form. The constructor inflates a title and an
 * EditText into itself and applies the optional title, hint and maximum length from XML
 * attributes. It then registers itself as the field's TextWatcher, and each edit reaches the
 * optional OnTextChangedListener from afterTextChanged with the whole editable text. The public
 * setters can change the title, hint or length later.
 */
package defPackage;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import quanodor.ResourceIds;
import quanodor.StringDecryptor;
import kotlin.text.StringsKt;

public final class ReportInputView extends LinearLayout implements TextWatcher {

    /**
     * Default limit used when the XML attribute is absent. The filter is only installed when
     * attributes are given, or when setInputMaxLength is called.
     */
    private int maxLength = 100;
    private final TextView titleView;
    private final EditText editText;
    private String hintText;
    private String titleName;
    /**
     * May be null, in which case afterTextChanged does nothing.
     */
    private OnTextChangedListener changeListener;

    public interface OnTextChangedListener {
        void onTextChanged(CharSequence s);
    }

    public final OnTextChangedListener getChangeListener() {
        return changeListener;
    }

    public final void setChangeListener(OnTextChangedListener listener) {
        changeListener = listener;
    }

    public ReportInputView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(quanodor.ResourceIds.LayoutRes.layout_report_input_view, this);
        // Sets match-parent width and wrap-content height on the view itself during construction.
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(VERTICAL);

        View titleView = findViewById(quanodor.ResourceIds.IdRes.input_title);
        this.titleView = (TextView) titleView;

        View editText = findViewById(quanodor.ResourceIds.IdRes.input_edit_text);
        this.editText = (EditText) editText;
        // Without attrs, as when the view is created in code, the title keeps the layout's text
        // and no length filter is installed.
        if (attrs != null) {
            loadAttributes(attrs);
        }

        this.editText.addTextChangedListener(this);
    }

    private void loadAttributes(AttributeSet attrs) {
        // The typed array is recycled at the end, so every read must come before t.recycle().
        TypedArray t = getContext().obtainStyledAttributes(attrs, quanodor.ResourceIds.StyleRes.ReportInputView);
        titleName = t.getString(quanodor.ResourceIds.StyleRes.ReportInputView_title_name);
        // A missing or empty title hides the whole view through setTitleStr.
        setTitleStr(titleName);
        hintText = t.getString(quanodor.ResourceIds.StyleRes.ReportInputView_hint_text);
        setHintStr(hintText);
        maxLength = t.getInt(quanodor.ResourceIds.StyleRes.ReportInputView_input_max_length, maxLength);
        setInputMaxLength(maxLength);
        t.recycle();
    }

    /**
     * Shows the title with its first marker character colored; hides the view when the title is empty.
     */
    public final void setTitleStr(String title) {
        if (title == null || title.length() == 0) {
            setVisibility(GONE);
            return;
        }
        // Puts the decrypt result before the title. The span then covers the single character at
        // the first index where that same result is found in the combined text.
        CharSequence text = quanodor.StringDecryptor.decrypt("") + title;
        SpannableString out = new SpannableString(text);
        int spanStart = StringsKt.indexOf(text, quanodor.StringDecryptor.decrypt(""), 0, false);
        // Colours that one character opaque 0xFFFF511C. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
        out.setSpan(new ForegroundColorSpan(0xFFFF511C), spanStart, spanStart + 1, 33);
        titleView.setText(out);
    }

    public final void setHintStr(String hint) {
        // A null or empty hint keeps the hint already set.
        if (hint == null || hint.length() == 0) {
            return;
        }
        editText.setHint(hint);
    }

    public final void setInputMaxLength(int length) {
        // Replaces every existing input filter with a single length limit.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    public final CharSequence getText() {
        // Returns the field's live Editable, so later edits show through it.
        return editText.getText();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Fires after every change, including ones made by setText.
        if (changeListener != null) {
            changeListener.onTextChanged(s);
        }
    }
}
