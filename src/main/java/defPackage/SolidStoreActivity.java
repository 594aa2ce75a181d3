/*
 * Shows a store screen. It reads a category id and a source from the Intent, hooks the title bar's
 * back and search buttons, and puts a StoreFragment built from those values into the container.
 * View lookups go through a per-activity cache.
 */
package defPackage;

import android.os.Bundle;
import android.view.View;

import com.belsaren.quanodor.free.lenovo.R;
import java.util.HashMap;

import quanodor.BaseActivity;
import quanodor.StoreFragment;
import quanodor.StoreFragmentFactory;
import quanodor.StringDecryptor;

public final class SolidStoreActivity extends BaseActivity {

    private HashMap viewCache;
    private String categoryId;
    private String storeSource;

    @Override
    public int getLayoutId() {
        return R.layout.activity_solid_store;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The extras must be read before isReady builds the fragment from them.
        SolidStoreActivity.this.onFinished();
        SolidStoreActivity.this.isReady();
    }

    private final void onFinished() {
        categoryId = getIntent().getStringExtra(StringDecryptor.decrypt(""));
        storeSource = getIntent().getStringExtra(StringDecryptor.decrypt(""));
    }

    private final void isReady() {
        ((TitleBar) findViewCached(R.id.title_bar)).setBackClickListener(new android.view.View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SolidStoreActivity.this.onBackPressed();
            }
        });

        ((TitleBar) findViewCached(R.id.title_bar)).setMenuClickListener(new android.view.View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SearchActivity.start(SolidStoreActivity.this, StringDecryptor.decrypt(""));
            }
        });

        // A null category becomes the empty string; the source is passed as read.
        StoreFragment storeFragment = StoreFragmentFactory.newInstance(categoryId == null ? "" : categoryId, storeSource);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_store_container, storeFragment).commit();
    }

    /**
     * Caches findViewById results by id. A null result is stored but reads back as null, so that
     * lookup runs again on the next call.
     */
    public View findViewCached(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        view = findViewById(i);
        viewCache.put(Integer.valueOf(i), view);
        return view;
    }
}
