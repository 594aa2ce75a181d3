/*
 * A dialog that guides the user to turn on installs from unknown sources. It is a dimmed,
 * borderless panel with an OK button that dismisses it, a content line naming the setting, and a
 * banner with the setting's title and summary. onCreate calls loadTexts before filling the two
 * text views, because both read title and summary.
 */
package quanodor;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.belsaren.quanodor.free.lenovo.R;
import defPackage.GuideImageView;

public class UnknownSourceGuideDialog extends Dialog {
    private String title;
    private String summary;

    public UnknownSourceGuideDialog(Context context) {
        super(context);
    }

    private static String getStringByName(Resources resources, String name) {
        // getIdentifier returns 0 when the name is not found. getString(0) then throws
        // Resources.NotFoundException, which loadTexts catches.
        int r = resources.getIdentifier(name, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        return resources.getString(r);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        if (window != null) {
            // requestFeature must run before setContentView below, or Android throws.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            // A transparent window background lets the layout draw its own shape, while the area
            // behind the dialog is dimmed by half.
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            window.setDimAmount(0.5f);
        }
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.nox_unknown_source_guide);

        findViewById(R.id.app_update_guide_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        loadTexts();

        ((TextView) findViewById(R.id.nox_guide_dialog_content)).setText(getContext().getResources().getString(R.string.nox_guide_text_content, title));

        ((GuideImageView) findViewById(R.id.nox_guide_banner)).setTexts(title, summary);
    }

    private void loadTexts() {
        Context context = getContext();
        title = context.getString(R.string.app_update_guide_switch_title);
        // On O and later, summary stays null, so the banner gets only the title there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            summary = context.getString(R.string.app_update_guide_switch_summary);
        }
        try {
            // When that package and the named string exist, its title replaces this app's own
            // string. Any failure keeps the default.
            Resources resources = context.getPackageManager().getResourcesForApplication(StringDecryptor.decrypt(""));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                title = getStringByName(resources, StringDecryptor.decrypt(""));
            } else {
                title = getStringByName(resources, StringDecryptor.decrypt(""));
            }
        } catch (Exception r) {
        }
    }
}
