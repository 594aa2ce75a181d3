/*
 * A title bar with a navigation icon, a title and an optional row of menu views, configured from
 * ToolbarWidget XML attributes. The constructor inflates the toolbar layout, binds the views and
 * reads the attributes into fields. onFinishInflate then applies the stored title text, style and
 * alignment and inflates the menu. Every click, on the nav icon or on any top-level menu view,
 * ends in onClick. If ClickGuard allows, onClick calls onBackPressed on the context, which must
 * therefore be an Activity.
 */
package defPackage;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsaren.quanodor.free.lenovo.R;
import quanodor.ClickGuard;
import quanodor.StringDecryptor;

public class ToolbarWidget extends RelativeLayout implements View.OnClickListener {

    private ImageView navIcon;
    private TextView titleView;
    private LinearLayout menuContainer;

    private String titleText; // 标题文本
    /**
     * 0 means no menu, and inflateMenu then only clears the container.
     */
    private int menuResId = 0;
    /**
     * titleStyle and titleAlign stay null when their attributes are absent, which selects the
     * normal typeface and placement to the right of the nav icon.
     */
    private String titleStyle = null;
    private String titleAlign = null;

    public ToolbarWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    void performNavClick() {
        onClick(navIcon);
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    public void setTextStyle(String textStyle) {
        // Only a value equal to the decrypted reference string gives bold; null or any other value
        // gives normal.
        if(textStyle != null && StringDecryptor.decrypt("").equals(textStyle))
        {
            titleView.setTypeface(null, Typeface.BOLD);
        }
        else
        {
            titleView.setTypeface(null, Typeface.NORMAL);
        }
    }

    /**
     * Limits the title to one line, ellipsized at the end, and at most 70% of the screen width;
     * for example, a 1080 px screen gives a maximum of 756 px.
     */
    public void configureTitle() {
        final int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setMaxWidth((int)(screenWidth * 0.7));
    }

    /**
     * Null, or a value equal to the first decrypted string, places the title right of the nav
     * icon. Any other value centers the title only if it equals the second decrypted string;
     * otherwise the rules are left unchanged.
     */
    public void setTextAlign(String align) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        if(align != null && !StringDecryptor.decrypt("").equals(align))
        {
            if(StringDecryptor.decrypt("").equals(align))
            {
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            }
        }
        else
        {
            lp.addRule(RelativeLayout.RIGHT_OF, R.id.toolbar_home);
        }
        // Reapplying the params makes the added rule take effect on the next layout pass.
        titleView.setLayoutParams(lp);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the constructor has filled the attribute fields, so the stored values can be
        // applied to the already-bound views.
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        setTitleText(titleText);
        setTextStyle(titleStyle);
        setTextAlign(titleAlign);
        inflateMenu();
    }

    private void bindViews() {
        navIcon = findViewById(R.id.toolbar_home);
        titleView = findViewById(R.id.toolbar_text);
        menuContainer = findViewById(R.id.toolbar_menu_items);
        navIcon.setOnClickListener(this::onNavIconClick);
    }

    private void onNavIconClick(View v) {
        performNavClick();
    }

    private void inflateMenu() {
        menuContainer.removeAllViews();
        if (menuResId != 0) {
            // With attachToRoot true, inflate returns menuContainer itself, so the loop reaches
            // every top-level view of the menu layout.
            ViewGroup parent = (ViewGroup) LayoutInflater.from(getContext()).inflate(menuResId, menuContainer, true);
            for (int i = 0; i < parent.getChildCount(); i++) {
                parent.getChildAt(i).setOnClickListener(this);
            }
        }
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // The views are bound before the attributes are read, because the color and nav drawable
        // are applied to them immediately.
        inflate(context, R.layout.toolbar, this);
        bindViews();

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ToolbarWidget);
        int titleColor = ta.getColor(R.styleable.ToolbarWidget_title_text_color, 0);
        // 0 is treated as unset, so a fully transparent color attribute is also ignored.
        if(titleColor!= 0)
            titleView.setTextColor(titleColor);
        Drawable navDrawable = ta.getDrawable(R.styleable.ToolbarWidget_nav_icon);
        if (navDrawable != null) {
            navIcon.setImageDrawable(navDrawable);
        }

        // Loops only over attributes actually present in XML, so absent ones keep their field
        // defaults.
        final int N = ta.getIndexCount();
        for (int i = 0; i < N; ++i) {
            int attr = ta.getIndex(i);
            if (attr == R.styleable.ToolbarWidget_title_text) {
                titleText = ta.getString(attr);
            } else if (attr == R.styleable.ToolbarWidget_menu_items) {
                menuResId = ta.getResourceId(attr, 0);
            } else if(attr == R.styleable.ToolbarWidget_title_text_style){
                titleStyle = ta.getString(attr);
            } else if(attr == R.styleable.ToolbarWidget_title_text_align){
                titleAlign = ta.getString(attr);
            }
        }
        ta.recycle();

    }

    @Override
    public void onClick(View v) {
        if (!ClickGuard.allowClick()) {
            return;
        }
        // This cast requires the view's context to be an Activity itself, not a wrapper around
        // one.
        Activity activity = (Activity) getContext();
        activity.onBackPressed();
    }
}
