/*
 * Click listener for the first-place avatar in the top-three row. A click goes to
 * TopThreeHolder.handleAvatarClick, which reads the user from the clicked view's tag, not from the
 * fields kept here.
 */
package quanodor;

import android.view.View;

import java.util.List;
import defPackage.UserRightInterest;

final class TopFirstClickListener implements View.OnClickListener
{
    final UserRightInterest user;
    final UserRankAdapter.TopThreeHolder holder;
    final List items;
    
    @Override
    public final void onClick(final View view) {
        final UserRankAdapter.TopThreeHolder holder = this.holder;
        UserRankAdapter.TopThreeHolder.handleAvatarClick(holder, view);
    }
    
    TopFirstClickListener(final UserRightInterest user, final UserRankAdapter.TopThreeHolder holder, final List items) {
        this.user = user;
        this.holder = holder;
        this.items = items;
    }
}
