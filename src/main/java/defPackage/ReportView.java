package defPackage;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.HashMap;

import kotlin.jvm.functions.Function2;
import quanodor.ResourceIds;
import quanodor.StringDecryptor;
import kotlin.Unit;
import kotlin.text.StringsKt;

public final class ReportView extends LinearLayout {
    /**
     * Lazily created cache for findViewCached, keyed by view id.
     */
    private HashMap viewCache;
    private Handler handler;
    private View warningTip;
    private ReportCauseChooser chooseView;
    private ReportInputView contactNameView;
    private ReportInputView contactInfoView;
    private ReportInputView copyrightOwnerView;
    private ReportInputView descriptionView;
    /**
     * Receives the chosen cause index and the report text; when it is null, dispatchReport builds
     * the text and drops it.
     */
    private Function2<? super Integer, ? super String, Unit> submitListener;
    private int reportType;
    /**
     * One flag per requirement; submit is enabled only when all five are true. A hidden input has
     * its flag forced to true so it never blocks submission.
     */
    private boolean chooseSelected;
    private boolean contactNameFilled;
    private boolean contactInfoFilled;
    private boolean copyrightFilled;
    private boolean descriptionFilled;
    private boolean submitEnabled;

    /**
     * Returns the stored listener through an unchecked cast to the exact generic type.
     */
    public final Function2<Integer, String, Unit> getOnSubmitListener() {
        return (Function2<Integer, String, Unit>) this.submitListener;
    }

    public final void setOnSubmitListener(Function2<? super Integer, ? super String, Unit> value) {
        this.submitListener = value;
    }

    public ReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Created before anything else because refreshSubmitButton, run at the end of the
        // constructor, cancels its messages.
        this.handler = (Handler) (new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg != null) {
                    int what = msg.what;
                    // Message 256 hides the warning tip again
                    if (what == 256) {
                        ReportView.this.warningTip.setVisibility(8);
                    }
                }

            }
        });
        // The attribute is read before inflation since reportType decides below which causes the
        // chooser gets; it defaults to 0.
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.StyleableRes.ReportView);
        this.reportType = a.getInt(ResourceIds.StyleableRes.ReportView_reportType, 0);
        a.recycle();
        LayoutInflater.from(context).inflate(ResourceIds.LayoutRes.report_root_layout, (ViewGroup) this);
        // Orientation 1 is LinearLayout.VERTICAL.
        this.setOrientation(1);
        this.warningTip = this.findViewById(ResourceIds.IdRes.warning_tip);
        this.chooseView = (ReportCauseChooser) this.findViewById(ResourceIds.IdRes.report_choose_view);
        this.contactNameView = (ReportInputView) this.findViewById(ResourceIds.IdRes.contact_name);
        this.contactInfoView = (ReportInputView) this.findViewById(ResourceIds.IdRes.contact_info);
        this.copyrightOwnerView = (ReportInputView) this.findViewById(ResourceIds.IdRes.copyright_owner);
        this.descriptionView = (ReportInputView) this.findViewById(ResourceIds.IdRes.description_info);
        // Only report type 1 replaces the chooser's causes with the user_report array; other types
        // leave the chooser's causes unchanged here.
        if (this.reportType == 1) {
            String[] items = this.getResources().getStringArray(ResourceIds.ArrayRes.user_report);
            this.chooseView.setCauses(items);
        }

        // Listeners are bound before the first refresh, so the initial state, with no cause
        // chosen, shows the disabled submit style.
        this.bindListeners();
        this.refreshSubmitButton();
    }

    private final void bindListeners() {
        this.chooseView.setChooseChangeListener((ReportCauseChooser.OnChooseChangeListener) (new ReportCauseChooser.OnChooseChangeListener() {
            @Override
            public void onChooseChanged(int position, boolean isOtherSelected) {
                // getChooseType below 0 means no cause is chosen.
                ReportView.this.chooseSelected = ReportView.this.chooseView.getChooseType() >= 0;
                // The contact and copyright fields are only needed for the first cause outside report type 1
                if (ReportView.this.chooseView.getChooseType() != 0 || ReportView.this.reportType == 1) {
                    ReportView.this.contactNameView.setVisibility(8);
                    ReportView.this.contactNameFilled = true;
                    ReportView.this.contactInfoView.setVisibility(8);
                    ReportView.this.contactInfoFilled = true;
                    ReportView.this.copyrightOwnerView.setVisibility(8);
                    ReportView.this.copyrightFilled = true;
                } else {
                    ReportView.this.contactNameView.setVisibility(0);
                    // When an input is shown again, its flag is recomputed from its current text,
                    // so text typed before switching causes still counts; null or blank text is
                    // not filled.
                    CharSequence text = ReportView.this.contactNameView.getText();
                    ReportView.this.contactNameFilled = text != null && !StringsKt.isBlank(text);
                    ReportView.this.contactInfoView.setVisibility(0);
                    text = ReportView.this.contactInfoView.getText();
                    ReportView.this.contactInfoFilled = text != null && !StringsKt.isBlank(text);
                    ReportView.this.copyrightOwnerView.setVisibility(0);
                    text = ReportView.this.copyrightOwnerView.getText();
                    ReportView.this.copyrightFilled = text != null && !StringsKt.isBlank(text);
                }

                // Switching causes drops focus and the keyboard from whichever child holds focus.
                View it = ReportView.this.getFocusedChild();
                if (it != null) {
                    ReportView.this.hideKeyboard(it);
                }
                ReportView.this.refreshSubmitButton();

            }
        }));
        this.contactNameView.setChangeListener((ReportInputView.OnTextChangedListener) (new ReportInputView.OnTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence text) {
                // Only a visible input updates its flag, so a hidden one keeps the true set by the
                // chooser. Here a null text counts as filled, while blank text does not.
                if (ReportView.this.contactNameView.getVisibility() == 0) {
                    ReportView.this.contactNameFilled = text == null || !StringsKt.isBlank(text);
                    ReportView.this.refreshSubmitButton();
                }

            }
        }));
        this.contactInfoView.setChangeListener((ReportInputView.OnTextChangedListener) (new ReportInputView.OnTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence text) {
                if (ReportView.this.contactInfoView.getVisibility() == 0) {
                    ReportView.this.contactInfoFilled = text == null || !StringsKt.isBlank(text);
                    ReportView.this.refreshSubmitButton();
                }

            }
        }));
        this.copyrightOwnerView.setChangeListener((ReportInputView.OnTextChangedListener) (new ReportInputView.OnTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence text) {
                if (ReportView.this.copyrightOwnerView.getVisibility() == 0) {
                    ReportView.this.copyrightFilled = text == null || !StringsKt.isBlank(text);
                    ReportView.this.refreshSubmitButton();
                }

            }
        }));
        this.descriptionView.setChangeListener((ReportInputView.OnTextChangedListener) (new ReportInputView.OnTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence text) {
                if (ReportView.this.descriptionView.getVisibility() == 0) {
                    ReportView.this.descriptionFilled = text == null || !StringsKt.isBlank(text);
                    ReportView.this.refreshSubmitButton();
                }

            }
        }));
        // Looked up through the cache, giving the same instance that refreshSubmitButton restyles.
        TextView it = (TextView) this.findViewCached(ResourceIds.IdRes.submit_view);
        it.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Any pending hide is cancelled first, so each failed tap restarts the
                // seven-second timer: taps at 0 s and 5 s hide the tip at 12 s.
                ReportView.this.handler.removeMessages(256);
                if (ReportView.this.submitEnabled) {
                    ReportView.this.warningTip.setVisibility(8);
                    ReportView.this.dispatchReport();
                } else {
                    // Show the warning for seven seconds and scroll back to the top
                    ReportView.this.warningTip.setVisibility(0);
                    ReportView.this.handler.sendEmptyMessageDelayed(256, 7000L);
                    ((ScrollView) ReportView.this.findViewCached(ResourceIds.IdRes.input_container)).scrollTo(0, 0);
                }

                // The keyboard is hidden after either outcome.
                it = ReportView.this.getFocusedChild();
                if (it != null) {
                    ReportView.this.hideKeyboard(it);
                }

            }
        }));
    }

    private final void dispatchReport() {
        final int chooseType = this.chooseView.getChooseType();
        if (chooseType >= 0) {
            CharSequence description = this.descriptionView.getText();
            if (description != null && !StringsKt.isBlank(description)) {
                final StringBuilder builder = new StringBuilder();
                if (chooseType == 0 && this.reportType == 0) {
                    CharSequence value = this.contactNameView.getText();
                    if (value == null || StringsKt.isBlank(value)) {
                        return;
                    }

                    CharSequence contactName = value;
                    value = this.contactInfoView.getText();
                    if (value == null || StringsKt.isBlank(value)) {
                        return;
                    }

                    CharSequence contactInfo = value;
                    value = this.copyrightOwnerView.getText();
                    if (value == null || StringsKt.isBlank(value)) {
                        return;
                    }

                    CharSequence copyrightOwner = value;
                    builder.append(StringDecryptor.decrypt("") + contactName + '\n');
                    builder.append(StringDecryptor.decrypt("") + contactInfo + '\n');
                    builder.append(StringDecryptor.decrypt("") + copyrightOwner + '\n');
                }

                builder.append(StringDecryptor.decrypt("") + description + '\n');
                // The listener gets the cause index as a boxed Integer and the assembled text.
                Function2<? super Integer, ? super String, Unit> listener = this.submitListener;
                if (listener != null) {
                    Integer type = chooseType;
                    String report = builder.toString();
                    listener.invoke(type, report);
                }

            }
        }
    }

    private final void refreshSubmitButton() {
        // Every refresh hides the warning tip and cancels its pending hide message.
        this.warningTip.setVisibility(8);
        this.handler.removeMessages(256);
        // Both branches set white text, -1 being 0xFFFFFFFF as ARGB, so only the background
        // drawable tells enabled from disabled.
        if (this.chooseSelected && this.contactNameFilled && this.contactInfoFilled && this.copyrightFilled
                && this.descriptionFilled) {
            TextView submitView = (TextView) this.findViewCached(ResourceIds.IdRes.submit_view);
            submitView.setBackground(this.getResources().getDrawable(ResourceIds.DrawableRes.shape_bg_round_rect));
            ((TextView) this.findViewCached(ResourceIds.IdRes.submit_view)).setTextColor(-1);
            this.submitEnabled = true;
        } else {
            TextView submitView = (TextView) this.findViewCached(ResourceIds.IdRes.submit_view);
            submitView.setBackground(this.getResources().getDrawable(ResourceIds.DrawableRes.shape_bg_round_rect_dark));
            ((TextView) this.findViewCached(ResourceIds.IdRes.submit_view)).setTextColor(-1);
            this.submitEnabled = false;
        }
    }

    /**
     * Clears focus and asks the input method manager to close the keyboard for the view's window.
     */
    private final void hideKeyboard(View view) {
        try {
            view.clearFocus();
            // getSystemService(Class) needs API 23; any exception, including one from a null
            // manager, falls into the empty catch.
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(InputMethodManager.class);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            // Hiding the keyboard is best effort
        }
    }

    /**
     * Looks up a view once and reuses it. An id that finds no view stores null, which reads as a
     * miss, so that id is looked up again on every call.
     */
    public View findViewCached(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }
}
