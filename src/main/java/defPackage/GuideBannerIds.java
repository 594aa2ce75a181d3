/*
 * Supplies the drawable resource id for the guide banner image.
 */
package defPackage;

import com.belsaren.quanodor.free.lenovo.R;

public class GuideBannerIds {
    public static int getGuideBannerId() {
        return R.drawable.nox_guide_banner;
    }
}
