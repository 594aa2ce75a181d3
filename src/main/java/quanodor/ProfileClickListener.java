/*
 * Shared click listener for rank rows. It reads the UserRightInterest stored under R.id.view_tag
 * on the clicked view and asks the share action handler to open that user by name. Both the tag
 * and an Activity context are cast without checks, so the view must carry them.
 */
package quanodor;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import defPackage.UserRightInterest;

final class ProfileClickListener implements View.OnClickListener
{
    public static final ProfileClickListener INSTANCE;
    
    @Override
    public final void onClick(final View view) {
        final Object tag = view.getTag(R.id.view_tag);
        final UserRightInterest userRightInterest = (UserRightInterest)tag;
        final SquareShareManager.ShareActionHandler actionHandler = SquareShareManager.getActionHandler();
        final Context context = view.getContext();
        actionHandler.onOpen((Activity)context, userRightInterest.getName(), StringDecryptor.decrypt(""));
    }
    
    static {
        INSTANCE = new ProfileClickListener();
    }
}
