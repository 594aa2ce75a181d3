/*
 * Static helpers that launch the login and profile screens through ActivityRoutes and judge
 * whether the current user's profile is complete enough. isGoldTipHidden reads the stored user and
 * then either checks a fixed full set of fields or counts the fields named by requiredFields plus
 * four base fields. The static currentUser holds a BundleProvider that getGoldTipConfig returns as
 * is.
 */
package org.melberio.ui.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.n.account.core.model.User;
import org.n.account.core.model.UserRepository;

import quanodor.BundleProvider;
import quanodor.RequestUtils;
import quanodor.StringDecryptor;

public class ProfileHelper {

   /**
    * Package-private and shared by every caller; it is null until something assigns it.
    */
   static BundleProvider currentUser;

    public static BundleProvider getGoldTipConfig() {
        return currentUser;
    }

    public static void startLogin(Context context, int[] requiredFields) {
        Intent intent = new Intent(context, ActivityRoutes.login());
        intent.putExtra(StringDecryptor.decrypt(""), requiredFields);
        // CLEAR_TOP brings an existing login activity forward and finishes the activities above it
        // instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        RequestUtils.startActivitySafely(context, intent);
    }

    public static void open(Context context, int[] requiredFields) {
        Intent intent = new Intent(context, ActivityRoutes.profileCenter());
        intent.putExtra(StringDecryptor.decrypt(""), requiredFields);
        RequestUtils.startActivitySafely(context, intent);
    }

    /**
     * Opens the same profile screen as open, but without the required-fields extra.
     */
    public static void openEditProfile(Context context) {
        Intent intent = new Intent(context, ActivityRoutes.profileCenter());
        RequestUtils.startActivitySafely(context, intent);
    }

    public static boolean isGoldTipHidden(Context context, int[] requiredFields) {
        User user = UserRepository.queryCurrentUser(context);
        // With no stored user, the profile counts as incomplete and false is returned.
        if (user == null) {
            return false;
        }
        // A null array requires the full set: birthday, avatar, company, an account type of 0, 1
        // or 2, website, street and city, education, and at least one tag.
        if (requiredFields == null) {
            return !TextUtils.isEmpty(user.birthday)
                    && !TextUtils.isEmpty(user.avatarUrl)
                    && !TextUtils.isEmpty(user.company)
                    &&
                    (user.accountType == 1
                            || user.accountType == 2
                            || user.accountType == 0
                    )
                    && !TextUtils.isEmpty(user.website)
                    && user.address != null && !TextUtils.isEmpty(user.address.street) && !TextUtils.isEmpty(user.address.city)
                    && user.education != null
                    && user.tags != null && user.tags.size() > 0;
        } else {

            int requiredCount=requiredFields.length;
            int fulfilledCount=0;
            for (int requiredField : requiredFields) {
                // Each listed code adds one to fulfilledCount when its field is filled, and
                // duplicate codes count twice on both sides. Unknown codes still raise
                // requiredCount but can never add to fulfilledCount.
                switch (requiredField) {
                    // Code 0 returns true at once when the full profile is filled; otherwise it
                    // stays in requiredCount with nothing to match it.
                    case 0:
                        // every field is filled in
                        if (!TextUtils.isEmpty(user.birthday)
                                && !TextUtils.isEmpty(user.avatarUrl)
                                && !TextUtils.isEmpty(user.company)
                                && (user.accountType == 1 || user.accountType == 2 || user.accountType == 0)
                                && !TextUtils.isEmpty(user.website)
                                && user.address != null && !TextUtils.isEmpty(user.address.street) && !TextUtils.isEmpty(user.address.city)
                                && user.education != null
                                && user.tags != null && user.tags.size() > 0) {
                            return true;
                        }
                        break;
                    case 1:
                        if (user.address != null && !TextUtils.isEmpty(user.address.city)) {
                            fulfilledCount++;
                        }
                        break;
                    case 5:
                        if (user.education != null) {
                            fulfilledCount++;
                        }
                        break;
                    case 3:
                        if (user.tags != null && user.tags.size() > 0) {
                            fulfilledCount++;
                        }
                        break;
                    case 4:
                        if (!TextUtils.isEmpty(user.website)) {
                            fulfilledCount++;
                        }
                        break;
                    case 6:
                        if (user.address != null && !TextUtils.isEmpty(user.address.street)) {
                            fulfilledCount++;
                        }
                        break;

                    // Code 2 is taken back out of requiredCount, so listing it neither helps nor
                    // hurts.
                    case 2:
                        // not counted toward the required fields
                        requiredCount--;
                        break;
                    default:
                        break;
                }
            }
            // The four base fields are counted whatever requiredFields holds. Example for {1, 2,
            // 5}: requiredCount drops from 3 to 2, so 6 are needed, i.e. city, education and all
            // four base fields.
            if (!TextUtils.isEmpty(user.birthday)) {
                fulfilledCount++;
            }
            if (!TextUtils.isEmpty(user.avatarUrl)) {
                fulfilledCount++;
            }
            if (    user.accountType == 1
                    || user.accountType == 2
                    || user.accountType == 0){
                fulfilledCount++;
            }
            if (!TextUtils.isEmpty(user.company)) {
                fulfilledCount++;
            }

            // the four base fields above are always required on top of the listed ones
            return fulfilledCount>=requiredCount+4;
        }
    }
}
