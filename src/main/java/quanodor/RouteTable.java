package quanodor;

import com.ellevan.activity.StoryCategoryActivity;
import com.belsaren.quanodor.free.activity.MainActivity;

import java.util.Map;

import defPackage.AgreementActivity;
import defPackage.DeepLinkActivity;
import defPackage.FragmentHostActivity;
import defPackage.LinkEntryActivity;
import defPackage.LinkLandingActivity;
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

public final class RouteTable {
    private static final Map<String, Class<? extends BaseActivity>> routeMap;

    static {
        routeMap = cay.a(
                bzr.a(StringDecryptor.decrypt(""), MainActivity.class),
                bzr.a(StringDecryptor.decrypt(""), FragmentHostActivity.class),
                bzr.a(StringDecryptor.decrypt(""), MainTabActivity.class),
                bzr.a(StringDecryptor.decrypt(""), MainActivity.class),
                bzr.a(StringDecryptor.decrypt(""), StoreTopicMoreActivity.class),
                bzr.a(StringDecryptor.decrypt(""), MaterialDetailActivity.class),
                bzr.a(StringDecryptor.decrypt(""), SettingsActivity2.class),
                bzr.a(StringDecryptor.decrypt(""), AgreementActivity.class),
                bzr.a(StringDecryptor.decrypt(""), WebBrowserActivity.class),
                bzr.a(StringDecryptor.decrypt(""), MainTabActivity.class),
                bzr.a(StringDecryptor.decrypt(""), DeepLinkActivity.class),
                bzr.a(StringDecryptor.decrypt(""), MissionDetailActivity.class),
                bzr.a(StringDecryptor.decrypt(""), MomentDetailActivity.class),
                bzr.a(StringDecryptor.decrypt(""), LinkLandingActivity.class),
                bzr.a(StringDecryptor.decrypt(""), LinkEntryActivity.class),
                bzr.a(StringDecryptor.decrypt(""), MessageCenterActivity.class),
                bzr.a(StringDecryptor.decrypt(""), SquareRankActivity.class),
                bzr.a(StringDecryptor.decrypt(""), PuzzleEditActivity2.class),
                bzr.a(StringDecryptor.decrypt(""), MainActivity.class),
                bzr.a(StringDecryptor.decrypt(""), MaterialDetailActivity2.class),
                bzr.a(StringDecryptor.decrypt(""), StoryCategoryActivity.class),
                bzr.a(StringDecryptor.decrypt(""), SubscribeEntryActivity.class),
                bzr.a(StringDecryptor.decrypt(""), RewardSubscribeActivity.class),
                bzr.a(StringDecryptor.decrypt(""), TemplateDetailActivity.class)
        );
    }

    public static final Map getRoutes() {
        return routeMap;
    }
}
