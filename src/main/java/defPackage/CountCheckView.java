/*
 * Bar that shows a selected-item count with a select-all checkbox and a close button. updateCount
 * refreshes the text and check state, and the user's checkbox toggles and close clicks are passed
 * to the CheckListener.
 */
package defPackage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsaren.quanodor.free.lenovo.R;

import quanodor.ClickThrottle;
import quanodor.StringDecryptor;

public class CountCheckView extends LinearLayout implements CompoundButton.OnCheckedChangeListener {
    public interface CheckListener {
        void onChecked(boolean isChecked);

        void onDismiss();
    }

    private CheckListener listener = null;
    TextView countText;
    CheckBox checkBox;
    ImageView closeButton;

    public CountCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (listener != null) listener.onChecked(isChecked);
    }

    /**
     * Throttled through ClickThrottle. On an allowed click the listener gets onDismiss before the
     * text is reset and both the close button and the whole bar are hidden.
     */
    void dismiss() {
        if (!ClickThrottle.allowClick())
            return;
        if (listener != null) listener.onDismiss();
        countText.setText(getResources().getString(R.string.ul) + StringDecryptor.decrypt(""));
        closeButton.setVisibility(View.GONE);
        setVisibility(View.GONE);
    }

    private void initView(Context context) {
        inflate(context, R.layout.lr, this);
        countText = findViewById(R.id.abq);
        checkBox = findViewById(R.id.a1c);
        closeButton = findViewById(R.id.io);
        checkBox.setOnCheckedChangeListener(this);
        closeButton.setOnClickListener(this::onCloseClick);
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    public void updateCount(int selectedCount, int totalCount) {
        // The close button is only shown here, never hidden, so it stays visible until dismiss.
        if (totalCount > 0)
            closeButton.setVisibility(View.VISIBLE);
        // A count above 9999 is replaced by a fixed string instead of the number.
        countText.setText(getResources().getString(R.string.ul) + StringDecryptor.decrypt("") + (selectedCount > 9999 ? StringDecryptor.decrypt("") : selectedCount) + StringDecryptor.decrypt(""));
        // The listener is detached while the state is set from code, so this change is not
        // reported back as a user toggle. It is attached again afterwards.
        checkBox.setOnCheckedChangeListener(null);
        // Checked only when all items are selected and there is at least one. For example, 0 of 0
        // stays unchecked and 5 of 5 becomes checked.
        if (selectedCount == totalCount && totalCount != 0)
            checkBox.setChecked(true);
        else
            checkBox.setChecked(false);
        checkBox.setOnCheckedChangeListener(this);
    }

    public void setListener(CheckListener listener) {
        this.listener = listener;
    }
}
