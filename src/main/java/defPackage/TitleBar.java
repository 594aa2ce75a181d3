/*
 * A title bar inflated from common_title_bar whose back button visibility, menu icon, background
 * color and title come from CommonTitleBar attributes, with setters to change them and to attach
 * click listeners. After the first layout pass, it enlarges the back button's touch area by 12dp
 * on every side through a TouchDelegate on the button's parent.
 */
package defPackage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsaren.quanodor.free.lenovo.R;
import quanodor.AndroidUtils;

public class TitleBar extends FrameLayout {


    private TextView titleView;
    private ImageView menuButton;
    private View backButton;
    /**
     * The touch-area growth in pixels, converted from 12dp in init.
     */
    private int touchAreaPadding;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.common_title_bar, this);
        // attrs
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleBar, 0, 0);
        // Without attributes the back button is shown, the menu icon stays as the layout defines
        // it, and the background color defaults to -1, which as an ARGB int is opaque white.
        boolean backVisible = typedArray.getBoolean(R.styleable.CommonTitleBar_backVisible, true);
        int menuIconResId = typedArray.getResourceId(R.styleable.CommonTitleBar_menuIcon, -1);

        int bgColor = typedArray.getColor(R.styleable.CommonTitleBar_backgroundColor, -1);
        String titleText = typedArray.getString(R.styleable.CommonTitleBar_title);
        typedArray.recycle();

        // Called every time, so a bar without the attribute still gets the default color.
        setBackgroundColor(bgColor);
        touchAreaPadding = AndroidUtils.dpToPx(context, 12.0f);

        titleView = (TextView) findViewById(R.id.title_bar_title);
        // A missing or empty title hides the title view; setTitle and setTitleRes make it visible
        // again.
        if (TextUtils.isEmpty(titleText)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(titleText);
        }
        backButton = findViewById(R.id.title_bar_back);
        menuButton = (ImageView) findViewById(R.id.title_bar_menu);
        backButton.setVisibility(backVisible ? VISIBLE : GONE);
        // Only a positive resource id replaces the layout's menu drawable.
        if (menuIconResId > 0) {
            menuButton.setImageDrawable(context.getResources().getDrawable(menuIconResId));
        }
        // The listener removes itself on its first call, so the delegate is installed once, after
        // layout, when getHitRect returns real bounds.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                expandTouchArea(backButton);
            }
        });
    }

    public void setBackClickListener(OnClickListener clickListener) {
        backButton.setOnClickListener(clickListener);
    }

    public void setMenuClickListener(OnClickListener clickListener) {
        menuButton.setOnClickListener(clickListener);
    }

    /**
     * A null drawable hides the menu button, and a non-null one sets it and shows the button.
     */
    public void setMenuIconRes(Drawable drawable) {
        if (drawable != null) {
            menuButton.setImageDrawable(drawable);
            menuButton.setVisibility(VISIBLE);
        } else {
            menuButton.setVisibility(GONE);
        }
    }


    public void setTitleRes(int stringRes) {
        titleView.setVisibility(VISIBLE);
        titleView.setText(stringRes);
    }


    public void setTitle(String title) {
        titleView.setVisibility(VISIBLE);
        titleView.setText(title);
    }

    /**
     * The hit rect is in the parent's coordinates and grows by touchAreaPadding on each side: a
     * 48x48 button at (0,0) with 36px padding becomes (-36,-36,84,84). The cast requires the
     * parent to be a ViewGroup, and this delegate replaces any delegate the parent already had.
     */
    private void expandTouchArea(View backView) {
        Rect touchableArea = new Rect();
        backView.getHitRect(touchableArea);
        touchableArea.top -= touchAreaPadding;
        touchableArea.left -= touchAreaPadding;
        touchableArea.right += touchAreaPadding;
        touchableArea.bottom += touchAreaPadding;
        TouchDelegate touchDelegate = new TouchDelegate(touchableArea, backView);
        ViewGroup parent = (ViewGroup) backView.getParent();
        parent.setTouchDelegate(touchDelegate);
    }
}
