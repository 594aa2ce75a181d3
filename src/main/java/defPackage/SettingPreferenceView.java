/*
 * Builds a settings row from the SettingPreference attributes. It inflates layout la into this
 * RelativeLayout, sets the text of acn, and shows or hides acm and the icon ack. All of this
 * happens once in the constructor, and no method changes the row afterwards.
 */
package defPackage;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsaren.quanodor.free.lenovo.R;

public class SettingPreferenceView extends RelativeLayout {

    public SettingPreferenceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingPreferenceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.la, this);
        // Attributes are read by the raw styleable indexes 2, 0 and 1, so reordering the
        // styleable's attributes would change which value lands in each view.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SettingPreference);
        String str = ta.getString(2);
        TextView textView = findViewById(R.id.acn);
        textView.setText(str);
        View view = findViewById(R.id.acm);
        if (ta.getBoolean(0, false)) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }

        ImageView iconImg = findViewById(R.id.ack);
        // -1 marks a missing resource id: the icon is shown only when one was set.
        int icon = ta.getResourceId(1, -1);

        if (icon != -1) {
            iconImg.setVisibility(View.VISIBLE);
            iconImg.setImageResource(icon);
        } else {
            iconImg.setVisibility(View.GONE);
        }

        ta.recycle();
    }

}
