/*
 * Builds its content in code: a vertical column of title, body and cancel button added to the
 * card. render fills the two texts from adData, and the host sets the button's text and click
 * listener through the two setters.
 */
package defPackage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ad.card.BaseAdCard;
import com.belsaren.quanodor.free.lenovo.R;

/** The ad card inside the ad dialog: the ad's title and text and the dialog's cancel button. */
public class StringMerger extends BaseAdCard {
    private final TextView titleView;
    private final TextView bodyView;
    private final Button cancelButton;

    public StringMerger(Context context) {
        this(context, null);
    }

    public StringMerger(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        bodyView = new TextView(context);
        cancelButton = new Button(context);
        // The id lets code that looks the button up by R.id.action_cancel find it.
        cancelButton.setId(R.id.action_cancel);
        column.addView(titleView);
        column.addView(bodyView);
        column.addView(cancelButton);
        addView(column);
    }

    public void setCancelText(CharSequence text) {
        cancelButton.setText(text);
    }

    public void setCancelListener(OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }

    @Override
    protected void render(int position) {
        // With no ad data yet, render leaves the texts as they were.
        if (adData == null) {
            return;
        }
        titleView.setText(adData.getTitle());
        bodyView.setText(adData.getBody());
    }
}
