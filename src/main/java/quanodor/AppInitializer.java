/*
 * Runs every startup initializer in a fixed order, all with the same context. Message, ad, share,
 * mission, face-detection, report and app-state setup come first. After them come registrations of
 * listeners, launchers and the navigation bridge.
 */
package quanodor;

import android.content.Context;

public class AppInitializer {
    public static void initAll(Context context) {
        MessageInitializer.INSTANCE.start(context);
        AdsInitializer.initAds(context);
        ShareInitializer.initShare(context);
        MissionNavigator.initNavigator(context);
        FaceDetectInitializer.initFaceDetect(context);
        AdInitializer2.initAdNetworks(context);
        ReportInitializer.initReport(context);
        AppStarter.INSTANCE.start(context);

		// The bootstrap and story-edit launchers are shared instances whose register methods take
		// no context.
		BootstrapLoader bootstrapLoader = BootstrapLoader.instance;
		bootstrapLoader.register();
        ShareListenerInit.INSTANCE.register(context);
        ConnectivityInitializer.INSTANCE.start(context);
        ActivityInitializer.start(context);
        ListenerRegistrar.INSTANCE.register();
        StoryEditLauncher storyEditLauncher = StoryEditLauncher.instance;
        storyEditLauncher.register();
        NavigationBridge.registerNavigator();
    }
}
