/*
 * Keeps an EditText's trimmed text within maxLength characters as the user types, and reports each
 * accepted value to the subclass through onTextTrimmed. onTextChanged does all the work: it trims
 * the new text, shows a toast when the text is too long, and either cuts it or restores the last
 * accepted text held in lastText. The EditText is held through a WeakReference, so the watcher
 * does not keep it alive and skips writing to it once it is gone. The other two callbacks only
 * log, and only when DEBUG is true.
 */
package quanodor;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import com.belsaren.quanodor.free.lenovo.R;

import java.lang.ref.WeakReference;
import kotlin.TypeCastException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class MaxLengthWatcher implements TextWatcher {
    public static final Companion companion = new Companion(null);
    private static String TAG = StringDecryptor.decrypt("");
    private static final boolean DEBUG = false;
    private String lastText;
    private WeakReference<EditText> editTextRef;
    /**
     * A value of zero or less turns the check off.
     */
    private int maxLength;

    public MaxLengthWatcher(EditText editText, int maxLength) {
        Intrinsics.checkNotNullParameter(editText, StringDecryptor.decrypt(""));
        this.maxLength = maxLength;
        this.editTextRef = new WeakReference<>(editText);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (DEBUG) {
            Log.i(TAG, StringDecryptor.decrypt("") + editable);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        if (DEBUG) {
            Log.i(TAG, StringDecryptor.decrypt("") + charSequence);
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        String str;
        if (DEBUG) {
            Log.i(TAG, StringDecryptor.decrypt("") + charSequence);
        }
        // Null input counts as empty. Leading and trailing whitespace does not count toward the
        // limit, and the trimmed form is what gets stored and reported.
        if (charSequence == null || (str = charSequence.toString()) == null || (str = StringsKt.trim(str).toString()) == null) {
            str = "";
        }
        if (this.maxLength > 0 && str.length() > this.maxLength) {
            Context appContext = AppContext.getAppContext();
            Context appContext2 = AppContext.getAppContext();
            // The toast text comes from string zb, formatted with the limit.
            ToastUtils.showToastAsync(appContext, appContext2.getString(R.string.zb, new Object[]{Integer.valueOf(this.maxLength)}));
            // Over the limit: cut the text if nothing was kept yet, else restore the last accepted text.
            String str2 = this.lastText;
            if (str2 == null || str2.length() == 0) {
                if (str == null) {
                    throw new TypeCastException(StringDecryptor.decrypt(""));
                }
                // With maxLength 5, pasting "  abcdefg " into an empty field trims to "abcdefg",
                // which is too long, and leaves "abcde" with the cursor at 5. If this watcher is
                // registered on the same EditText, setText calls onTextChanged again with text
                // that now fits.
                String substring = str.substring(0, this.maxLength);
                Intrinsics.checkNotNullExpressionValue(substring, StringDecryptor.decrypt(""));
                WeakReference<EditText> weakReference3 = this.editTextRef;
                EditText editText3 = weakReference3 == null ? null : weakReference3.get();
                if (editText3 != null) {
                    editText3.setText(substring);
                }
                WeakReference<EditText> weakReference4 = this.editTextRef;
                EditText editText4 = weakReference4 == null ? null : weakReference4.get();
                if (editText4 != null) {
                    editText4.setSelection(substring.length());
                }
                this.lastText = substring;
                onTextTrimmed(substring);
                return;
            }
            // With lastText "abc", typing up to "abcdefg" puts "abc" back and moves the cursor to
            // 3.
            WeakReference<EditText> weakReference = this.editTextRef;
            EditText editText = weakReference == null ? null : weakReference.get();
            if (editText != null) {
                editText.setText(this.lastText);
            }
            WeakReference<EditText> weakReference2 = this.editTextRef;
            EditText editText2 = weakReference2 == null ? null : weakReference2.get();
            if (editText2 != null) {
                String str3 = this.lastText;
                editText2.setSelection(str3 != null ? str3.length() : 0);
            }
            String str4 = this.lastText;
            if (str4 == null) {
                Intrinsics.throwNpe();
            }
            onTextTrimmed(str4);
            return;
        }
        // Text within the limit is not written back to the EditText; only its trimmed copy is
        // saved and reported.
        this.lastText = str;
        onTextTrimmed(str);
    }

    /**
     * Called on every change with the trimmed text that was accepted, cut or restored.
     */
    public abstract void onTextTrimmed(String str);

    public static final class Companion {
        private Companion() {
        }

        public Companion(Object marker) {
            this();
        }
    }
}
