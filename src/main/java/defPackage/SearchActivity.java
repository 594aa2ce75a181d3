/*
 * Hosts the search layout as a standalone screen, shows a back icon that finishes it, and reads
 * the search keyword from the launching intent. The keyword is logged each time the activity
 * starts, and start() is the entry point that puts it into the intent.
 */
package defPackage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belsaren.quanodor.free.lenovo.R;
import quanodor.BaseActivity;
import quanodor.StringDecryptor;
import quanodor.AdLoaderHolder;

public class SearchActivity extends BaseActivity {

    private String keyword;
    private ImageView backIcon;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onFinished binds and sets up the views, and isReady then reads the keyword used by
        // onStart.
        onFinished();
        isReady();
    }

    @Override
    protected void onStart() {
        super.onStart();
        AdLoaderHolder.getSettings().logEventWithIndex(
                StringDecryptor.decrypt(""), keyword, "", null, 0, "", "");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search;
    }

    private void onFinished() {
        backIcon = findViewById(R.id.back_icon);
        backIcon.setVisibility(View.VISIBLE);
        backIcon.setOnClickListener(v -> onBackClick(v));
        ((RelativeLayout.LayoutParams) findViewById(
                R.id.search_box_title_bar)
                .getLayoutParams()).setMarginStart(0);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * keyword stays null when there is no intent or no such extra, and null is then logged.
     */
    private void isReady() {
        if (getIntent() != null) {
            keyword = getIntent().getStringExtra(StringDecryptor.decrypt(""));
        }
    }

    /**
     * context must be non-null, or startActivity throws.
     */
    public static void start(Context context, String keyword) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(StringDecryptor.decrypt(""), keyword);
        context.startActivity(intent);
    }

}
