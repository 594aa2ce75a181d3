package defPackage;

import quanodor.AppResources;

public class GuideBannerIds {
    public static int getGuideBannerId() {
        return AppResources.bannerIds.nox_guide_banner;
    }
}
