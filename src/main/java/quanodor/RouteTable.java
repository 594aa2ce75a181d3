/*
 * Declares the fixed map from deep-link path pattern to the activity class that handles it.
 * DeepLinkRouter reads this map once when it loads. The map is built once in the static block and
 * is not changed afterwards. Several paths share a target: MainActivity appears three times and
 * MainTabActivity twice.
 */
package quanodor;

import com.ellevan.activity.StoryCategoryActivity;
import com.belsaren.quanodor.free.activity.MainActivity;

import java.util.Map;

import defPackage.AgreementActivity;
import defPackage.GuideDisplayListActivity;
import defPackage.FragmentHostActivity;
import defPackage.TagSearchActivity;
import defPackage.SquareActivity;
import defPackage.MainTabActivity;
import defPackage.MaterialDetailActivity;
import defPackage.MaterialDetailActivity2;
import defPackage.MessageCenterActivity;
import defPackage.MissionDetailActivity;
import defPackage.MomentDetailActivity;
import defPackage.PuzzleEditActivity2;
import defPackage.RewardSubscribeActivity;
import defPackage.SettingsActivity2;
import defPackage.SquareRankActivity;
import defPackage.StoreTopicMoreActivity;
import defPackage.SubscribeEntryActivity;
import defPackage.TemplateDetailActivity;
import defPackage.WebBrowserActivity;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class RouteTable {
    /**
     * Read-only. mapOf keeps insertion order, and DeepLinkRouter numbers routes by that order.
     */
    private static final Map<String, Class<? extends BaseActivity>> routeMap;

    static {
        // Each key is handed to UriMatcher.addURI as a path pattern. Adding a route means adding a
        // pair here, and its matcher code becomes its position in this list, so inserting a pair
        // in the middle shifts the codes of all pairs after it. If two keys came out equal, mapOf
        // would keep the later pair's class and the route count would drop by one.
        routeMap = MapsKt.mapOf(
                TuplesKt.to(StringDecryptor.decrypt(""), MainActivity.class),
                TuplesKt.to(StringDecryptor.decrypt(""), FragmentHostActivity.class),
                TuplesKt.to(StringDecryptor.decrypt(""), MainTabActivity.class),
                TuplesKt.to(StringDecryptor.decrypt(""), MainActivity.class),
                TuplesKt.to(StringDecryptor.decrypt(""), StoreTopicMoreActivity.class),
                TuplesKt.to(StringDecryptor.decrypt(""), MaterialDetailActivity.class),
                TuplesKt.to(StringDecryptor.decrypt(""), SettingsActivity2.class),
                TuplesKt.to(StringDecryptor.decrypt(""), AgreementActivity.class),
                TuplesKt.to(StringDecryptor.decrypt(""), WebBrowserActivity.class),
                TuplesKt.to(StringDecryptor.decrypt(""), MainTabActivity.class),
                TuplesKt.to(StringDecryptor.decrypt(""), GuideDisplayListActivity.class),
                TuplesKt.to(StringDecryptor.decrypt(""), MissionDetailActivity.class),
                TuplesKt.to(StringDecryptor.decrypt(""), MomentDetailActivity.class),
                TuplesKt.to(StringDecryptor.decrypt(""), SquareActivity.class),
                TuplesKt.to(StringDecryptor.decrypt(""), TagSearchActivity.class),
                TuplesKt.to(StringDecryptor.decrypt(""), MessageCenterActivity.class),
                TuplesKt.to(StringDecryptor.decrypt(""), SquareRankActivity.class),
                TuplesKt.to(StringDecryptor.decrypt(""), PuzzleEditActivity2.class),
                TuplesKt.to(StringDecryptor.decrypt(""), MainActivity.class),
                TuplesKt.to(StringDecryptor.decrypt(""), MaterialDetailActivity2.class),
                TuplesKt.to(StringDecryptor.decrypt(""), StoryCategoryActivity.class),
                TuplesKt.to(StringDecryptor.decrypt(""), SubscribeEntryActivity.class),
                TuplesKt.to(StringDecryptor.decrypt(""), RewardSubscribeActivity.class),
                TuplesKt.to(StringDecryptor.decrypt(""), TemplateDetailActivity.class)
        );
    }

    /**
     * Returned as a raw Map; DeepLinkRouter casts each entry back to a path string and an activity
     * class.
     */
    public static final Map getRoutes() {
        return routeMap;
    }
}
