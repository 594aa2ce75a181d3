/*
 * Shows a fixed-size agreement dialog. Its confirm button follows a checkbox, and the last stretch
 * of its agreement text is an underlined link that opens a browser through LinkSpan. Callers set
 * onConfirm and source before showing it. onActivityCreated sizes the window, onCreateView
 * inflates the layout, and onViewCreated fills in the texts and wires the listeners. Every view
 * lookup goes through findCachedView, which keeps views by id until onDestroyView clears the map,
 * and confirming runs the callback, dismisses the dialog and logs an event that carries source.
 */
package quanodor;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.belsaren.quanodor.free.lenovo.R;
import java.util.HashMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AgreementDialog extends DialogFragment {
    /**
     * Run by confirm just before the dialog dismisses; it may stay null, in which case confirming
     * only dismisses and logs.
     */
    private Function0<Unit> onConfirm;
    /**
     * Passed through as one argument of the logged event; it stays null if setSource was never
     * called.
     */
    private String source;

    /**
     * Maps a view id to the View found in the current hierarchy; created on the first lookup and
     * emptied in onDestroyView.
     */
    private HashMap viewCache;

    /**
     * Static bridge that lets the anonymous click listener reach the private confirm method.
     */
    public static final void onConfirmClicked(AgreementDialog agreementDialog) {
        agreementDialog.confirm();
    }

    public final void setOnConfirm(Function0<Unit> function0) {
        this.onConfirm = function0;
    }

    public final void setSource(String str) {
        this.source = str;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        Dialog dialog = getDialog();
        // With no dialog or no window there is nothing to size, so the fragment dismisses itself;
        // the state-loss variant does not throw when the host state has already been saved.
        Window window = null;
        if (dialog != null) {
            window = dialog.getWindow();
        }
        if (window == null) {
            dismissAllowingStateLoss();
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        if (attributes == null) {
            return;
        }
        // Width is the screen width less 24 dp on each side, and height keeps a 317:450 ratio to
        // it. For a 1080 px screen where 24 dp is 72 px, width is 1080 - 144 = 936 and height is
        // 450 * 936 / 317 = 1328.7, truncated to 1328.
        float screenWidth = AndroidUtils.getScreenWidth((Context) getActivity()) - AndroidUtils.dpToPx(requireContext(), 24.0f) * 2;
        attributes.width = (int) screenWidth;
        attributes.height = (int) (450 * screenWidth / 317);
        // 17 is Gravity.CENTER (CENTER_HORIZONTAL 1 | CENTER_VERTICAL 16), so the sized window
        // sits in the middle of the screen.
        attributes.gravity = 17;
        window.setAttributes(attributes);
        // A transparent window background means only the layout's own drawing shows inside the
        // sized area.
        window.setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, StringDecryptor.decrypt(""));
        return layoutInflater.inflate(R.layout.dialog_activities, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, StringDecryptor.decrypt(""));
        super.onViewCreated(view, bundle);
        Resources resources = getResources();
        String string = resources.getString(R.string.activities_dialog_agreement);
        Intrinsics.checkExpressionValueIsNotNull((Object) string, StringDecryptor.decrypt(""));
        // Finds the last occurrence of the marker text, searching backward from the final index,
        // and the spans below run from there to the end of the string. The resource must contain
        // the marker, because a start of -1 makes setSpan throw.
        int indexOf$default = StringsKt.lastIndexOf((CharSequence) string, StringDecryptor.decrypt(""), StringsKt.getLastIndex((CharSequence) string), false);
        SpannableString spannableString = new SpannableString(string);
        // Flag 17 is SPAN_INCLUSIVE_EXCLUSIVE. Both spans cover the same range, so the link text
        // is both underlined and clickable.
        spannableString.setSpan(new UnderlineSpan(), indexOf$default, string.length(), 17);
        spannableString.setSpan(new LinkSpan(), indexOf$default, string.length(), 17);
        TextView textView = (TextView) findCachedView(R.id.tv_agreement);
        Intrinsics.checkExpressionValueIsNotNull(textView, StringDecryptor.decrypt(""));
        // A transparent highlight means tapping the link leaves no colored selection behind.
        textView.setHighlightColor(0);
        TextView textView2 = (TextView) findCachedView(R.id.tv_agreement);
        Intrinsics.checkExpressionValueIsNotNull(textView2, StringDecryptor.decrypt(""));
        // Without LinkMovementMethod, LinkSpan.onClick never receives taps and the span only
        // draws.
        textView2.setMovementMethod(LinkMovementMethod.getInstance());
        TextView textView3 = (TextView) findCachedView(R.id.tv_agreement);
        Intrinsics.checkExpressionValueIsNotNull(textView3, StringDecryptor.decrypt(""));
        textView3.setText((CharSequence) spannableString);
        TextView textView4 = (TextView) findCachedView(R.id.tv_title);
        Intrinsics.checkExpressionValueIsNotNull(textView4, StringDecryptor.decrypt(""));
        // The title, the rules text and the confirm label are read from UserInfoCache only here,
        // so later cache changes show up only when the view is rebuilt.
        textView4.setText((CharSequence) UserInfoCache.getUserName());
        TextView textView5 = (TextView) findCachedView(R.id.tv_rules);
        Intrinsics.checkExpressionValueIsNotNull(textView5, StringDecryptor.decrypt(""));
        textView5.setText((CharSequence) UserInfoCache.getAvatar());
        TextView textView6 = (TextView) findCachedView(R.id.tv_rules);
        Intrinsics.checkExpressionValueIsNotNull(textView6, StringDecryptor.decrypt(""));
        // Lets the rules text scroll within its own bounds.
        textView6.setMovementMethod(ScrollingMovementMethod.getInstance());
        Button button = (Button) findCachedView(R.id.btn_confirm);
        Intrinsics.checkExpressionValueIsNotNull(button, StringDecryptor.decrypt(""));
        button.setText((CharSequence) UserInfoCache.getCountry());
        ((Button) findCachedView(R.id.btn_confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AgreementDialog.onConfirmClicked(AgreementDialog.this);
            }
        });
        ((ImageView) findCachedView(R.id.iv_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AgreementDialog.this.dismiss();
            }
        });
        ((CheckBox) findCachedView(R.id.cb_agreement)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                // The confirm button's enabled state follows the checkbox on each change; its
                // state before the first change comes from the layout.
                Button button = (Button) AgreementDialog.this.findCachedView(R.id.btn_confirm);
                Intrinsics.checkExpressionValueIsNotNull(button, StringDecryptor.decrypt(""));
                button.setEnabled(z);
            }
        });
    }

    private final void confirm() {
        // The callback runs first, then dismiss, then the event is logged, so the event is
        // recorded even when onConfirm is null.
        Function0<Unit> function0 = onConfirm;
        if (function0 != null) {
            function0.invoke();
        }
        dismiss();
        String eventName = StringDecryptor.decrypt("");
        String eventValue = StringDecryptor.decrypt("");
        EventLogger.logDefault(eventName, null, null, null, StringDecryptor.decrypt(""), null, eventValue, null, null, null, source, null, 2990, null);
    }

    /**
     * Returns the cached View for the id, or else looks it up in the fragment's root view and
     * caches it. When getView() is null, as before onCreateView or after the view is destroyed, it
     * returns null without caching. A null lookup result is stored, but get then returns null, so
     * that id is looked up again next time.
     */
    public View findCachedView(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            View findViewById = view2.findViewById(i);
            viewCache.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }

    public void clearViewCache() {
        HashMap hashMap = viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the map after the view is destroyed keeps findCachedView from handing back
        // views of the old hierarchy once the fragment recreates its view.
        clearViewCache();
    }
}
