/*
 * Screen contract that receives a cache window together with a list of user rights entries to show
 * as mission items.
 */
package defPackage;

import com.belsaren.quanodor.free.square.bean.CacheWindow;

import java.util.List;

import quanodor.LoadingView2;

public interface MissionView extends LoadingView2 {

    void showMissionItems(CacheWindow cacheWindow, List<UserRightInterest> list);

}
