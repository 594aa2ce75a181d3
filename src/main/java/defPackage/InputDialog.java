/*
 * Full-width dialog that asks for one line of text under a caller-supplied title, with cancel and
 * confirm buttons wired up in onCreate. Confirm trims the entry; an empty result shows a toast and
 * keeps the dialog open, otherwise the text goes to the InputCallback and the dialog closes.
 * Cancel and back only dismiss. The last confirmed value stays readable in the public text field.
 */
package defPackage;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belsaren.quanodor.free.lenovo.R;

import quanodor.AppResources;

public class InputDialog extends Dialog {
    private InputCallback callback;
    private EditText inputField;

    public String text = "";

    private String title;

    /**
     * The callback may be null, in which case confirm just stores the text and dismisses.
     */
    public InputDialog(Context context, int theme, InputCallback callback, String string) {
        super(context);
        this.callback = callback;
        title = string;
    }

    /**
     * inputField is looked up here, so confirmListener depends on onCreate having run before any
     * click.
     */
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(1);
        setContentView(R.layout.lp);
        TextView textView = (TextView) findViewById(R.id.hd);
        textView.setText(AppResources.getString(R.string.ch));
        textView.setOnClickListener(cancelListener);
        TextView textView2 = (TextView) findViewById(R.id.mz);
        textView2.setText(AppResources.getString(R.string.es));
        textView2.setOnClickListener(confirmListener);
        TextView textView3 = (TextView) findViewById(R.id.ql);
        textView3.setText(title);
        inputField = (EditText) findViewById(R.id.sv);
        getWindow().setSoftInputMode(32);
    }

    public void onStart() {
        super.onStart();
        getWindow().setBackgroundDrawableResource(17170445);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = -1;
        // Height comes from the whole screen's display metrics rather than the window, so the
        // dialog spans the full display height.
        attributes.height = Resources.getSystem().getDisplayMetrics().heightPixels;
        getWindow().setAttributes(attributes);
    }

    public View.OnClickListener cancelListener = new View.OnClickListener() {
        public void onClick(View view) {
            dismiss();
        }
    };

    public View.OnClickListener confirmListener = new View.OnClickListener() {
        public void onClick(View view) {
            // Trimming makes input of only spaces count as empty, so it is rejected like a blank
            // field.
            text = inputField.getText().toString().trim();
            if (text.length() == 0) {
                Toast.makeText(getContext(), AppResources.getString(R.string.k1), 1).show();
                return;
            }
            if (callback != null) {
                callback.onInput(text);
            }
            dismiss();
        }
    };

    public void onBackPressed() {
        super.onBackPressed();
        dismiss();
    }

    public interface InputCallback {
        void onInput(String content);
    }
}
