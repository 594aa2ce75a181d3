/*
 * LoadingView2 plus one onFinished notice for screens that report completion.
 */
package defPackage;

import quanodor.LoadingView2;

public interface LoadingView extends LoadingView2 {

    void onFinished();

}
