/*
 * Shows one of three HTML text documents with a matching toolbar title, chosen by a numeric string
 * extra on the launching intent.
 */
package defPackage;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.belsaren.quanodor.free.lenovo.R;

import quanodor.BaseActivity;
import quanodor.StringDecryptor;

public class AgreementActivity extends BaseActivity {

    private ToolbarWidget titleBar;
    private TextView contentView;
    private final boolean flag;
    private final String label;

    public AgreementActivity() {
        flag = false;
        label = "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = (TextView) findViewById(R.id.jt);
        titleBar = (ToolbarWidget) findViewById(R.id.agz);

        String type = getIntent().getStringExtra(StringDecryptor.decrypt(""));
        // A missing extra falls back to 0; a present value must be a decimal integer, because
        // Integer.parseInt throws NumberFormatException on anything else.
        int flag = type == null ? 0 : Integer.parseInt(type);

        // Only 0 and 2 pick specific resources; every other number, such as 1, takes the else
        // branch. LinkMovementMethod is set in each branch so links inside the HTML respond to
        // taps.
        if (flag == 0) {
            contentView.setText(Html.fromHtml(getString(R.string.uu)));
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
            titleBar.setTitleText(getResources().getString(R.string.uv));
        } else if (flag == 2) {
            contentView.setText(Html.fromHtml(getResources().getString(R.string.ew)));
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
            titleBar.setTitleText(getResources().getString(R.string.ev));
        } else {
            contentView.setText(Html.fromHtml(getString(R.string.us)));
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
            titleBar.setTitleText(getResources().getString(R.string.ur));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.a5;
    }
}
