/*
 * Edits one piece of styled text and returns it to the activity that started it. The caller passes
 * text, limits and an optional CustomTextInfo through the intent. The user changes the text,
 * color, background and font in a BackgroundTextView. On save the result goes into EditorStash and
 * the activity result says whether the text is new. onCreate pushes the extras into the view
 * before building the color and font lists, because both lists take their first selection from
 * that view's state. A layout listener measures the keyboard so the font list can later take
 * exactly its place, and the selected state of the two toggle views records which panel is
 * showing.
 */
package defPackage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bolts.Continuation;
import bolts.Task;

import com.belsaren.quanodor.free.text.model.CustomTextInfo;

import java.util.ArrayList;
import java.util.HashMap;

import quanodor.InputMethodUtils;
import quanodor.AndroidUtils;
import quanodor.StringDecryptor;
import quanodor.EventLogger2;
import quanodor.ClickThrottle;
import quanodor.ToastUtils;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;

/**
 * The activity is its own listener for clicks, the background checkbox and the color and font
 * adapters, so every user action arrives at one of the four callbacks below.
 */
public final class TextEditorActivity extends AppCompatActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, OnColorSelectedListener, FontAdapter.OnFontSelectedListener {

    /**
     * Launch helpers that build the intent and call startActivityForResult, so results come back
     * to the caller's onActivityResult.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Public so the caller can read the boolean result extra that saveAndFinish writes.
     */
    public static final String EXTRA_IS_NEW = StringDecryptor.decrypt("");
    private static final String EXTRA_HINT = StringDecryptor.decrypt("");
    private static final String EXTRA_MAX_LENGTH = StringDecryptor.decrypt("");
    private static final String EXTRA_SHOW_COLOR_CHOOSER = StringDecryptor.decrypt("");
    private static final String EXTRA_TEXT_INFO = StringDecryptor.decrypt("");
    private static final String EXTRA_TEXT_KEY = StringDecryptor.decrypt("");
    /**
     * Lazily created map from view id to view, filled by _$_findCachedViewById.
     */
    private HashMap _$_findViewCache;
    private FontAdapter fontAdapter;
    private FontColorAdapter colorAdapter;
    /**
     * Text info the editor was opened with; null means a new text, and saveAndFinish compares
     * against it to decide whether anything changed.
     */
    private CustomTextInfo textInfo;
    /**
     * Starts true and becomes false only when applyTextInfo receives a non-null info.
     */
    private boolean isNew = true;
    private String text;
    /**
     * Character cap enforced by textWatcher; 1000 unless the intent supplies another value.
     */
    private int maxLength = 1000;
    private boolean showColorChooser = true;
    private String hint;
    /**
     * Index into R.array.fontName, kept in step with the font list by onFontSelected and written
     * into the saved CustomTextInfo.
     */
    private int fontIndex;
    /**
     * Height of content_view measured while the keyboard is up; 0 means not measured since the
     * last showKeyboard.
     */
    private int keyboardHeight;
    /**
     * Trims the text to maxLength after each change and warns the user with a short toast once the
     * limit is reached.
     */
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            // Uses >= so the toast already shows when the text exactly reaches the limit; in that
            // case the delete below removes nothing.
            if (editable.length() >= access$getMaxLength$p(TextEditorActivity.this)) {
                TextEditorActivity editor = TextEditorActivity.this;
                ToastUtils.showToastWithDuration(editor, editor.getString(R.string.square_report_edit_count, new Object[]{Integer.valueOf(access$getMaxLength$p(TextEditorActivity.this))}), 0);
                // Cuts everything past the limit, e.g. with maxLength 1000 a paste that gives 1005
                // characters calls delete(1000, 1005) and leaves 1000.
                editable.delete(access$getMaxLength$p(TextEditorActivity.this), editable.length());
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }
    };

    /**
     * Static accessors let the anonymous listener classes read and write the private fields.
     */
    public static final int access$getKeyboardHeight$p(TextEditorActivity activity) {
        return activity.keyboardHeight;
    }

    public static final void access$setKeyboardHeight$p(TextEditorActivity activity, int value) {
        activity.keyboardHeight = value;
    }

    public static final int access$getMaxLength$p(TextEditorActivity activity) {
        return activity.maxLength;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_text_editor);
        // A null extra keeps isNew true and leaves the view empty apart from the hint.
        CustomTextInfo parcelableExtra = (CustomTextInfo) getIntent().getParcelableExtra(EXTRA_TEXT_INFO);
        this.text = getIntent().getStringExtra(StringDecryptor.decrypt(""));
        // Missing extras fall back to a 1000-character cap and a visible color chooser.
        this.maxLength = getIntent().getIntExtra(EXTRA_MAX_LENGTH, 1000);
        this.showColorChooser = getIntent().getBooleanExtra(EXTRA_SHOW_COLOR_CHOOSER, true);
        this.hint = getIntent().getStringExtra(EXTRA_HINT);
        // Must run before initColorChooser and initFontChooser, which read the color and fontIndex
        // it sets.
        applyTextInfo(parcelableExtra);
        observeKeyboard();
        setClickListeners();
        initColorChooser();
        initFontChooser();
        // Also starts the delayed layout reset, so the editor opens in typing mode with the font
        // list hidden.
        showKeyboard();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Logging happens only when a logger state is held; a null text is reported as an empty
        // string.
        EventLogger2 state = SelectedStateHolder.instance.getState();
        if (state != null) {
            String decrypt = StringDecryptor.decrypt("");
            String str = this.text;
            state.reportPair(decrypt, str == null ? "" : str);
        }
    }

    /**
     * Copies an existing info into the view and the fields, then sets up the parts that apply to
     * both new and existing text: the length watcher, the hint and the color chooser visibility.
     */
    private final void applyTextInfo(CustomTextInfo customTextInfo) {
        if (customTextInfo != null) {
            this.textInfo = customTextInfo;
            this.isNew = false;
            ((BackgroundTextView) _$_findCachedViewById(R.id.edit_text)).setText((CharSequence) customTextInfo.getText());
            ((BackgroundTextView) _$_findCachedViewById(R.id.edit_text)).setColor(customTextInfo.getColor());
            ((BackgroundTextView) _$_findCachedViewById(R.id.edit_text)).setBackgroundVisible(customTextInfo.isBackgroundVisible());
            this.fontIndex = customTextInfo.getFontIndex();
            BackgroundTextView backgroundTextView = (BackgroundTextView) _$_findCachedViewById(R.id.edit_text);
            // loadTypeface guards the index, so a stored index outside the font array falls back
            // to the first font instead of failing.
            backgroundTextView.setTypeface(loadTypeface(customTextInfo.getFontIndex()));
            CheckBox checkBox = (CheckBox) _$_findCachedViewById(R.id.color_type);
            // Keeps the checkbox in step with the background flag just set on the view.
            checkBox.setChecked(customTextInfo.isBackgroundVisible());
        }
        ((BackgroundTextView) _$_findCachedViewById(R.id.edit_text)).addTextChangedListener(this.textWatcher);
        BackgroundTextView backgroundTextView2 = (BackgroundTextView) _$_findCachedViewById(R.id.edit_text);
        String str = this.hint;
        // A missing hint shows as empty text.
        backgroundTextView2.setHint((CharSequence) (str == null ? "" : str));
        LinearLayout linearLayout = (LinearLayout) _$_findCachedViewById(R.id.color_chooser);
        // 0 is VISIBLE and 8 is GONE.
        linearLayout.setVisibility(this.showColorChooser ? 0 : 8);
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        // Saves the current edits, not the opened info, so they survive recreation.
        bundle.putParcelable(EXTRA_TEXT_INFO, buildTextInfo());
        super.onSaveInstanceState(bundle);
    }

    /**
     * Runs after onCreate has already applied the intent's info and built the adapters. It
     * re-applies the saved edits to the view and then points the adapters at the restored font and
     * color.
     */
    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        CustomTextInfo openedTextInfo = this.textInfo;
        boolean openedIsNew = this.isNew;
        // A null bundle or a missing entry leaves the view as onCreate set it, apart from
        // registering the watcher again.
        applyTextInfo(bundle != null ? (CustomTextInfo) bundle.getParcelable(EXTRA_TEXT_INFO) : null);
        CustomTextInfo customTextInfo = this.textInfo;
        // save compares against the text the editor was opened with, not the restored edits
        this.textInfo = openedTextInfo;
        this.isNew = openedIsNew;
        // Adapters are synced only when an info was restored; the re-selection needs
        // notifyDataSetChanged so the lists redraw their highlight.
        if (customTextInfo != null) {
            FontAdapter fontAdapter = this.fontAdapter;
            if (fontAdapter != null) {
                fontAdapter.selectPosition(customTextInfo.getFontIndex());
            }
            FontAdapter fontAdapter2 = this.fontAdapter;
            if (fontAdapter2 != null) {
                fontAdapter2.notifyDataSetChanged();
            }
            FontColorAdapter fontColorAdapter = this.colorAdapter;
            if (fontColorAdapter != null) {
                fontColorAdapter.selectColor(customTextInfo.getColor());
            }
            FontColorAdapter fontColorAdapter2 = this.colorAdapter;
            if (fontColorAdapter2 != null) {
                fontColorAdapter2.notifyDataSetChanged();
            }
        }
    }

    /**
     * Looks up the font name by index and lets FontAdapter load it, e.g. index 7 with five names,
     * or index -1, becomes index 0.
     */
    private final Typeface loadTypeface(int index) {
        String[] typefaceNames = getResources().getStringArray(R.array.fontName);
        int safeIndex = index;
        if (safeIndex >= typefaceNames.length || safeIndex < 0) {
            safeIndex = 0;
        }
        FontAdapter.Companion companion = FontAdapter.companion;
        String str = typefaceNames[safeIndex];
        return companion.loadTypeface(this, str);
    }

    /**
     * All clicks go to onClick, which tells them apart by view id; the checkbox goes to
     * onCheckedChanged.
     */
    private final void setClickListeners() {
        ImageView imageView = (ImageView) _$_findCachedViewById(R.id.img_close);
        imageView.setOnClickListener(this);
        ImageView imageView2 = (ImageView) _$_findCachedViewById(R.id.img_save);
        imageView2.setOnClickListener(this);
        BackgroundTextView backgroundTextView = (BackgroundTextView) _$_findCachedViewById(R.id.edit_text);
        backgroundTextView.setOnClickListener(this);
        ImageView imageView3 = (ImageView) _$_findCachedViewById(R.id.view_keyboard);
        imageView3.setOnClickListener(this);
        TextView textView = (TextView) _$_findCachedViewById(R.id.view_text);
        textView.setOnClickListener(this);
        CheckBox checkBox = (CheckBox) _$_findCachedViewById(R.id.color_type);
        checkBox.setOnCheckedChangeListener(this);
    }

    private final void initColorChooser() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // 0 is horizontal, so the colors form one scrolling row.
        linearLayoutManager.setOrientation(0);
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.recycler_color);
        recyclerView.setLayoutManager(linearLayoutManager);
        ((RecyclerView) _$_findCachedViewById(R.id.recycler_color)).addItemDecoration(new SpacingItemDecoration(this));
        this.colorAdapter = new FontColorAdapter();
        int[] intArray = getResources().getIntArray(R.array.font_txt_color);
        FontColorAdapter fontColorAdapter = this.colorAdapter;
        if (fontColorAdapter != null) {
            // Colors come from R.array.font_txt_color in resource order.
            fontColorAdapter.setColors((ArrayList) ArraysKt.toList(intArray));
        }
        FontColorAdapter fontColorAdapter2 = this.colorAdapter;
        if (fontColorAdapter2 != null) {
            fontColorAdapter2.setOnColorSelectedListener(this);
        }
        FontColorAdapter fontColorAdapter3 = this.colorAdapter;
        if (fontColorAdapter3 != null) {
            // Preselects whatever color applyTextInfo gave the view, or the view's own default for
            // new text.
            fontColorAdapter3.selectColor(((BackgroundTextView) _$_findCachedViewById(R.id.edit_text)).getCurrentColor());
        }
        RecyclerView recyclerView2 = (RecyclerView) _$_findCachedViewById(R.id.recycler_color);
        recyclerView2.setAdapter(this.colorAdapter);
    }

    private final void initFontChooser() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // 1 is vertical, so fonts are listed top to bottom.
        linearLayoutManager.setOrientation(1);
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.recycler_font);
        recyclerView.setLayoutManager(linearLayoutManager);
        this.fontAdapter = new FontAdapter();
        String[] fontNames = getResources().getStringArray(R.array.fontName);
        FontAdapter fontAdapter = this.fontAdapter;
        if (fontAdapter != null) {
            fontAdapter.setFonts((ArrayList) ArraysKt.toList(fontNames));
        }
        FontAdapter fontAdapter2 = this.fontAdapter;
        if (fontAdapter2 != null) {
            fontAdapter2.setOnFontSelectedListener(this);
        }
        FontAdapter fontAdapter3 = this.fontAdapter;
        if (fontAdapter3 != null) {
            // Uses fontIndex from applyTextInfo, or 0 for new text.
            fontAdapter3.selectPosition(this.fontIndex);
        }
        RecyclerView recyclerView2 = (RecyclerView) _$_findCachedViewById(R.id.recycler_font);
        recyclerView2.setAdapter(this.fontAdapter);
    }

    @Override
    public void onFontSelected(Typeface typeface, int position) {
        // Stores the position so buildTextInfo saves the chosen font.
        this.fontIndex = position;
        BackgroundTextView backgroundTextView = (BackgroundTextView) _$_findCachedViewById(R.id.edit_text);
        backgroundTextView.setTypeface(typeface);
    }

    @Override
    public void onColorSelected(int color) {
        ((BackgroundTextView) _$_findCachedViewById(R.id.edit_text)).setColor(color);
    }

    /**
     * Ignores clicks that ClickThrottle rejects, then dispatches on the view id. Close cancels,
     * save goes through saveAndFinish, tapping the text opens the keyboard, and the keyboard and
     * font buttons toggle their panel based on their selected state. A null view or unknown id
     * does nothing.
     */
    @Override
    public void onClick(View view) {
        if (!ClickThrottle.allowClick()) {
            return;
        }
        Integer valueOf = view != null ? Integer.valueOf(view.getId()) : null;
        int closeId = R.id.img_close;
        if (valueOf == null || valueOf.intValue() != closeId) {
            int saveId = R.id.img_save;
            if (valueOf == null || valueOf.intValue() != saveId) {
                int editTextId = R.id.edit_text;
                if (valueOf == null || valueOf.intValue() != editTextId) {
                    int keyboardId = R.id.view_keyboard;
                    if (valueOf == null || valueOf.intValue() != keyboardId) {
                        int textId = R.id.view_text;
                        if (valueOf != null && valueOf.intValue() == textId) {
                            TextView textView = (TextView) _$_findCachedViewById(R.id.view_text);
                            // view_text is selected only while the font panel is open, set by
                            // showFontPanel and cleared by hideFontPanel and the layout listener.
                            if (textView.isSelected()) {
                                hideFontPanel();
                            } else {
                                showFontPanel();
                            }
                        }
                    } else {
                        ImageView imageView = (ImageView) _$_findCachedViewById(R.id.view_keyboard);
                        // view_keyboard's selected state is maintained by the layout listener, so
                        // it reflects whether the keyboard is actually shown.
                        if (imageView.isSelected()) {
                            hideKeyboard();
                        } else {
                            showKeyboard();
                        }
                    }
                } else {
                    showKeyboard();
                }
            } else {
                saveAndFinish();
                // Logging follows saveAndFinish, so it runs whatever result saveAndFinish chose.
                EventLogger2 state = SelectedStateHolder.instance.getState();
                if (state != null) {
                    state.recordQuad(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), null, this.text);
                }
            }
        } else {
            // 0 is RESULT_CANCELED, so the caller receives no data.
            setResult(0);
            finish();
            EventLogger2 state2 = SelectedStateHolder.instance.getState();
            if (state2 != null) {
                state2.recordQuad(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), null, this.text);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Integer valueOf = compoundButton != null ? Integer.valueOf(compoundButton.getId()) : null;
        int colorTypeId = R.id.color_type;
        // Only the color_type checkbox toggles the text background.
        if (valueOf != null && valueOf.intValue() == colorTypeId) {
            ((BackgroundTextView) _$_findCachedViewById(R.id.edit_text)).setBackgroundVisible(isChecked);
        }
    }

    /**
     * Returns RESULT_OK only when there is non-blank text that is new or differs from the opened
     * info. Blank text, e.g. three spaces, or unchanged text ends with RESULT_CANCELED.
     */
    private final void saveAndFinish() {
        Editable text = ((BackgroundTextView) _$_findCachedViewById(R.id.edit_text)).getText();
        // Trimming first means text made only of whitespace counts as empty.
        if (TextUtils.isEmpty(text != null ? StringsKt.trim(text) : null) || TextUtils.isEmpty(String.valueOf(((BackgroundTextView) _$_findCachedViewById(R.id.edit_text)).getText()))) {
            setResult(0);
            finish();
            return;
        }
        CustomTextInfo customTextInfo = this.textInfo;
        // Comparison relies on CustomTextInfo.equals against a fresh snapshot of the view.
        if (customTextInfo == null || !customTextInfo.equals(buildTextInfo())) {
            // The info and the rendered bitmap go into the EditorStash singleton rather than the
            // intent, so the caller must read them from there after a RESULT_OK.
            EditorStash.instance.setTextInfo(buildTextInfo());
            EditorStash editorStash = EditorStash.instance;
            BackgroundTextView backgroundTextView = (BackgroundTextView) _$_findCachedViewById(R.id.edit_text);
            editorStash.setBitmap(backgroundTextView.toBitmap());
            Intent intent = new Intent();
            intent.putExtra(EXTRA_IS_NEW, this.isNew);
            // -1 is RESULT_OK.
            setResult(-1, intent);
            finish();
            return;
        }
        setResult(0);
        finish();
    }

    /**
     * Snapshots the view's text, color and background flag plus fontIndex into a new
     * CustomTextInfo.
     */
    private final CustomTextInfo buildTextInfo() {
        Object companion = CustomTextInfo.Companion;
        int editTextId = R.id.edit_text;
        BackgroundTextView backgroundTextView = (BackgroundTextView) _$_findCachedViewById(editTextId);
        String valueOf = String.valueOf(backgroundTextView.getText());
        BackgroundTextView backgroundTextView2 = (BackgroundTextView) _$_findCachedViewById(editTextId);
        int currentColor = backgroundTextView2.getCurrentColor();
        BackgroundTextView backgroundTextView3 = (BackgroundTextView) _$_findCachedViewById(editTextId);
        return new CustomTextInfo(valueOf, currentColor, backgroundTextView3.isBackgroundVisible(), this.fontIndex);
    }

    @Override
    public void onBackPressed() {
        // Back always returns RESULT_CANCELED, discarding any edits.
        setResult(0);
        super.onBackPressed();
    }

    private final void hideSoftKeyboard() {
        Object systemService = getSystemService(InputMethodManager.class);
        InputMethodManager inputMethodManager = (InputMethodManager) systemService;
        BackgroundTextView backgroundTextView = (BackgroundTextView) _$_findCachedViewById(R.id.edit_text);
        inputMethodManager.hideSoftInputFromWindow(backgroundTextView.getWindowToken(), 0);
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy; the shared font cache is cleared only after the activity is
        // torn down.
        InputMethodUtils.clearInputMethodManagerLeak(this);
        super.onDestroy();
        FontManager.companion.clearCache();
    }

    /**
     * Compares the root view height with ll_container's height on every layout pass to detect the
     * soft keyboard. It updates view_keyboard's selected state and records keyboardHeight the
     * first time the keyboard is seen after showKeyboard.
     */
    private final void observeKeyboard() {
        LinearLayout linearLayout = (LinearLayout) _$_findCachedViewById(R.id.ll_container);
        linearLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                LinearLayout linearLayout = (LinearLayout) TextEditorActivity.this._$_findCachedViewById(R.id.ll_container);
                // The lookup can be null once the views are gone, so the listener does nothing
                // then.
                if (linearLayout != null) {
                    LinearLayout linearLayout2 = (LinearLayout) TextEditorActivity.this._$_findCachedViewById(R.id.ll_container);
                    View rootView = linearLayout2.getRootView();
                    int height = rootView.getHeight();
                    LinearLayout linearLayout3 = (LinearLayout) TextEditorActivity.this._$_findCachedViewById(R.id.ll_container);
                    // The soft keyboard counts as shown once it takes more than 200dp of the root view.
                    if (height - linearLayout3.getHeight() > AndroidUtils.dpToPx((Context) TextEditorActivity.this, 200.0f)) {
                        // Measures only once per showKeyboard, because showKeyboard resets the
                        // height to 0 and showFontPanel later uses it to size content_view.
                        if (TextEditorActivity.access$getKeyboardHeight$p(TextEditorActivity.this) == 0) {
                            TextEditorActivity editor = TextEditorActivity.this;
                            FrameLayout frameLayout = (FrameLayout) editor._$_findCachedViewById(R.id.content_view);
                            // The height stored is content_view's height while the keyboard is up,
                            // which is the space the text area has left.
                            TextEditorActivity.access$setKeyboardHeight$p(editor, frameLayout.getHeight());
                        }
                        ImageView imageView = (ImageView) TextEditorActivity.this._$_findCachedViewById(R.id.view_keyboard);
                        imageView.setSelected(true);
                        TextView textView = (TextView) TextEditorActivity.this._$_findCachedViewById(R.id.view_text);
                        // An open keyboard means the font panel is not the active panel.
                        textView.setSelected(false);
                        return;
                    }
                    ImageView imageView2 = (ImageView) TextEditorActivity.this._$_findCachedViewById(R.id.view_keyboard);
                    imageView2.setSelected(false);
                }
            }
        });
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Extra constructor used by the static Companion field; the argument is ignored.
         */
        public Companion(Object marker) {
            this();
        }

        /**
         * Passes only the text and, when given, the info; the editor then uses its defaults of
         * 1000 characters, a visible color chooser and an empty hint.
         */
        public final void start(Activity activity, String text, int requestCode, CustomTextInfo customTextInfo) {
            Intent intent = new Intent(activity, TextEditorActivity.class);
            intent.putExtra(StringDecryptor.decrypt(""), text);
            if (customTextInfo != null) {
                intent.putExtra(StringDecryptor.decrypt(""), (Parcelable) customTextInfo);
            }
            activity.startActivityForResult(intent, requestCode);
        }

        /**
         * Bit 64 of mask marks the seventh argument, hint, as omitted, in which case null is
         * passed; all other arguments are forwarded as given.
         */
        public static void startWithOptions$default(Companion companion, Activity activity, String text, int requestCode, CustomTextInfo customTextInfo, int maxLength, boolean showColorChooser, String hint, int mask, Object marker) {
            companion.startWithOptions(activity, text, requestCode, customTextInfo, maxLength, showColorChooser, (mask & 64) != 0 ? null : hint);
        }

        /**
         * Like start, but also passes the length cap, the color chooser flag and the hint.
         */
        public final void startWithOptions(Activity activity, String text, int requestCode, CustomTextInfo customTextInfo, int maxLength, boolean showColorChooser, String hint) {
            Intent intent = new Intent(activity, TextEditorActivity.class);
            intent.putExtra(StringDecryptor.decrypt(""), text);
            if (customTextInfo != null) {
                intent.putExtra(StringDecryptor.decrypt(""), (Parcelable) customTextInfo);
            }
            intent.putExtra(StringDecryptor.decrypt(""), maxLength);
            intent.putExtra(StringDecryptor.decrypt(""), showColorChooser);
            intent.putExtra(StringDecryptor.decrypt(""), hint);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Focuses the text view and asks for the keyboard with flag 1, SHOW_IMPLICIT. It then clears
     * keyboardHeight so the layout listener measures it again.
     */
    private final void showKeyboard() {
        BackgroundTextView backgroundTextView = (BackgroundTextView) _$_findCachedViewById(R.id.edit_text);
        backgroundTextView.requestFocus();
        Object systemService = getSystemService(InputMethodManager.class);
        ((InputMethodManager) systemService).showSoftInput((BackgroundTextView) _$_findCachedViewById(R.id.edit_text), 1);
        this.keyboardHeight = 0;
        // Once the keyboard is up, give the text area the space back and hide the font list.
        Task.delay(500L).continueWith(new Continuation<Void, Object>() {
            @Override
            public Object then(Task<Void> task) {
                restoreEditingLayout(task);
                // Returns Unit only because the continuation needs a result value.
                return Unit.INSTANCE;
            }

            public final void restoreEditingLayout(Task<Void> task) {
                FrameLayout frameLayout = (FrameLayout) TextEditorActivity.this._$_findCachedViewById(R.id.content_view);
                ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
                ((LinearLayout.LayoutParams) layoutParams).weight = 1.0f;
                LinearLayout linearLayout = (LinearLayout) TextEditorActivity.this._$_findCachedViewById(R.id.bottom_layout);
                ViewGroup.LayoutParams layoutParams2 = linearLayout.getLayoutParams();
                ((LinearLayout.LayoutParams) layoutParams2).weight = 0.0f;
                RecyclerView recyclerView = (RecyclerView) TextEditorActivity.this._$_findCachedViewById(R.id.recycler_font);
                recyclerView.setVisibility(8);
                // 16 is SOFT_INPUT_ADJUST_RESIZE, so the window shrinks above the keyboard.
                TextEditorActivity.this.getWindow().setSoftInputMode(16);
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    private final void hideKeyboard() {
        hideSoftKeyboard();
    }

    /**
     * Swaps the keyboard for the font list in the same space. content_view is pinned to the
     * measured keyboardHeight and bottom_layout takes the rest. If keyboardHeight is still 0,
     * content_view gets zero height.
     */
    private final void showFontPanel() {
        TextView textView = (TextView) _$_findCachedViewById(R.id.view_text);
        textView.setSelected(true);
        FrameLayout frameLayout = (FrameLayout) _$_findCachedViewById(R.id.content_view);
        ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) layoutParams;
        layoutParams2.weight = 0.0f;
        layoutParams2.height = this.keyboardHeight;
        LinearLayout linearLayout = (LinearLayout) _$_findCachedViewById(R.id.bottom_layout);
        ViewGroup.LayoutParams layoutParams3 = linearLayout.getLayoutParams();
        ((LinearLayout.LayoutParams) layoutParams3).weight = 1.0f;
        hideSoftKeyboard();
        // 48 is SOFT_INPUT_ADJUST_NOTHING, so the window keeps its size while the keyboard closes
        // and the panel takes its place.
        getWindow().setSoftInputMode(48);
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.recycler_font);
        recyclerView.setVisibility(0);
    }

    /**
     * Returns the text area to weight 1 and hides the font list without opening the keyboard. The
     * window goes back to ADJUST_RESIZE so a later keyboard resizes it again.
     */
    private final void hideFontPanel() {
        TextView textView = (TextView) _$_findCachedViewById(R.id.view_text);
        textView.setSelected(false);
        FrameLayout frameLayout = (FrameLayout) _$_findCachedViewById(R.id.content_view);
        ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
        ((LinearLayout.LayoutParams) layoutParams).weight = 1.0f;
        LinearLayout linearLayout = (LinearLayout) _$_findCachedViewById(R.id.bottom_layout);
        ViewGroup.LayoutParams layoutParams2 = linearLayout.getLayoutParams();
        ((LinearLayout.LayoutParams) layoutParams2).weight = 0.0f;
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.recycler_font);
        recyclerView.setVisibility(8);
        getWindow().setSoftInputMode(16);
    }

    // Caches view lookups by id.
    public View _$_findCachedViewById(int id) {
        // Works only after setContentView. A null result from findViewById is stored too, but a
        // null hit looks the id up again on the next call.
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }
}
