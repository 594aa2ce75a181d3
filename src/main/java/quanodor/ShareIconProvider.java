/*
 * Picks a bundled share-target icon for a package name. A first switch maps the name to an index
 * from 0 to 6, or −1 for any other name, and a second switch turns the index into a drawable.
 * Indexes 0 and 6 also require packageVersion to equal a fixed string. Every unmatched case
 * returns null.
 */
package quanodor;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class ShareIconProvider {
    /**
     * packageName must be non-null, because hashCode is called on it. packageVersion may be null,
     * which simply fails the equality checks.
     */
    public static Drawable getShareIcon(Context context, String packageName, String packageVersion) {
        Resources resources = context.getResources();
        // Maps the share target to an icon index by hash, confirmed by the full name
        int iconIndex;
        switch (packageName.hashCode()) {
            case -1547699361:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    iconIndex = 2;
                    break;
                }
                // A name that shares the hash but not the text ends up here as −1.
                iconIndex = -1;
                break;
            case -973170826:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    iconIndex = 6;
                    break;
                }
                iconIndex = -1;
                break;
            case -662003450:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    iconIndex = 3;
                    break;
                }
                iconIndex = -1;
                break;
            case 10619783:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    iconIndex = 4;
                    break;
                }
                iconIndex = -1;
                break;
            case 714499313:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    iconIndex = 0;
                    break;
                }
                iconIndex = -1;
                break;
            case 908140028:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    iconIndex = 1;
                    break;
                }
                iconIndex = -1;
                break;
            case 2094270320:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    iconIndex = 5;
                    break;
                }
                iconIndex = -1;
                break;
            default:
                iconIndex = -1;
                break;
        }
        switch (iconIndex) {
            case 0:
                // Calling equals on the constant keeps a null packageVersion from throwing. A
                // mismatch breaks out to the null return.
                if (StringDecryptor.decrypt("").equals(packageVersion)) {
                    return resources.getDrawable(defPackage.R.drawable.share_with_facabook_icon);
                }
                break;
            case 1:
                // Indexes 1 to 5 need no version check.
                return resources.getDrawable(defPackage.R.drawable.share_with_messenger_icon);
            case 2:
                return resources.getDrawable(defPackage.R.drawable.share_with_whatsapp_icon);
            case 3:
                return resources.getDrawable(defPackage.R.drawable.share_with_instagram_icon);
            case 4:
                return resources.getDrawable(defPackage.R.drawable.share_with_twitter_icon);
            case 5:
                return resources.getDrawable(defPackage.R.drawable.share_with_snapchat_icon);
            case 6:
                if (StringDecryptor.decrypt("").equals(packageVersion)) {
                    return resources.getDrawable(defPackage.R.drawable.share_with_wechat_icon);
                }
                break;
            // −1 and any other index reach the null return.
            default:
                break;
        }
        return null;
    }
}
