/*
 * Click action that FollowSocialHelper.showDialog gives the follow dialog. invoke calls openMarket
 * through the defaults helper with mask 1, so unlock becomes true despite the false argument, and
 * then returns Unit.
 */
package quanodor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ShowFollowDialogAction extends Lambda implements Function0 {
    public static final ShowFollowDialogAction INSTANCE = new ShowFollowDialogAction();

    @Override
    public Object invoke() {
        showFollowDialog();
        return Unit.INSTANCE;
    }

    public final void showFollowDialog() {
        FollowSocialHelper.openMarket$default(FollowSocialHelper.INSTANCE, false, 1, null);
    }

    ShowFollowDialogAction() {
        super(0);
    }
}
