/*
 * Shows a full-screen transparent dialog that can fill five text views from a list and closes when
 * its confirm view is clicked, then passes that click on to a listener set by the caller.
 */
package defPackage;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsaren.quanodor.free.lenovo.R;

import java.util.ArrayList;

public class OptionsDialog extends Dialog {
    private android.view.View.OnClickListener clickListener;
    private ArrayList<String> options = null;

    /**
     * options must be non-null by the time onCreate runs, because its size is read there.
     */
    public OptionsDialog(android.content.Context context, ArrayList<String> options, int themeResId) {
        super(context);
        this.options = options;
    }

    public void setOnConfirmListener(android.view.View.OnClickListener listener) {
        this.clickListener = listener;
    }

    private void setOptionText(int id, String text) {
        TextView tv = (TextView) findViewById(id);
        if (tv != null) {
            tv.setText(text);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.fy);

        // The labels are set only when the list holds exactly five entries. Any other size keeps
        // the layout's own texts.
        if (options.size() == 5) {
            setOptionText(R.id.rw, options.get(0));
            setOptionText(R.id.rq, options.get(1));
            setOptionText(R.id.ru, options.get(2));
            setOptionText(R.id.rv, options.get(3));
            setOptionText(R.id.rs, options.get(4));
        }

        View view = findViewById(R.id.rr);
        view.setOnClickListener(confirmClickListener);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        android.graphics.drawable.Drawable drawable = getContext().getResources().getDrawable(R.drawable.ui);
        // Negative margins of half the drawable's size pull the view half outside its corner. For
        // example, a 40×40 drawable gives top and right margins of -20.
        layoutParams.setMargins(0, (drawable.getIntrinsicHeight() * -1) / 2, (drawable.getIntrinsicWidth() * -1) / 2, 0);
        view.setLayoutParams(layoutParams);
    }

    @Override
    public void onStart() {
        super.onStart();
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // 设置宽度为屏宽
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height comes from the system display metrics.
        wlp.height = Resources.getSystem().getDisplayMetrics().heightPixels;
        getWindow().setAttributes(wlp);
    }

    // 点击按钮事件
    public android.view.View.OnClickListener confirmClickListener = new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View v) {
            // The dialog is dismissed before the listener runs, and the click still closes it when
            // no listener is set.
            dismiss();
            if (null != clickListener) {
                clickListener.onClick(v);
            }
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        dismiss();
    }

}
