/*
 * Installs one global action listener on AdListenerHolder. Profile links open either the user's
 * own profile or another user's profile. Page requests open either the sticker detail screen or
 * the photo editor. The listener is only created here; it acts when the holder's users call it.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;

import com.belsaren.quanodor.free.model.TextBundle;

import app.ugc.ui.ActionListener;
import app.ugc.ui.AdListenerHolder;
import defPackage.AccountManager2;
import defPackage.PhotoEditActivity;
import defPackage.SelfProfileActivity;
import defPackage.UserProfileActivity;

public final class ConnectivityInitializer {
    public static final ConnectivityInitializer INSTANCE = new ConnectivityInitializer();

    private ConnectivityInitializer() {
    }

    public final void start(Context context) {
        AdListenerHolder.Companion.setInstance(new ActionListener() {
            @Override
            public void openUrl(Context context1, String str, String str1) {
                // TextUtils.equals treats two nulls as equal, so a null id opens the self profile
                // whenever getUserId also returns null.
                if (TextUtils.equals(str, AccountManager2.INSTANCE.getUserId())) {
                    SelfProfileActivity.start(context1, str1);
                } else {
                    UserProfileActivity.start(context1, str, str1);
                }
            }

            @Override
            public void openPage(Context context1, StickerItem item, int i, String s) {
                // Codes 4 and 5 store the item for the detail screen, which receives only the page
                // id. On this path StateHolder is not cleared first; it is cleared only on the
                // editor path below.
                if (i == 4 || i == 5) {
                    ItemHolder itemHolder = new ItemHolder();
                    itemHolder.info = item;
                    StateHolder.setFirst(itemHolder);
                    StickerDetailLauncher.open(context1, s);
                } else {
                    StateHolder.clear();
                    TextBundle textBundle = new TextBundle();
                    textBundle.primary = s;
                    PhotoEditActivity.startWithTemplate(context1, textBundle, item);
                }
            }
        });
    }
}
