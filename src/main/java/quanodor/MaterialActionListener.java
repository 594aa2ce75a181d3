/*
 * Callback contract for user actions on a MaterialBean (profile, delete, like, report, download),
 * extending LoginAction; MaterialUgcPresenter implements it.
 */
package quanodor;

import android.content.Context;

import com.belsaren.quanodor.materialugc.bean.MaterialBean;

public interface MaterialActionListener extends LoginAction {

    void openProfile(Context context, MaterialBean bean);

    void deleteMaterial(MaterialBean bean);

    void likeMaterial(MaterialBean bean, boolean like);

    void reportMaterial(Context context, MaterialBean bean);

    void downloadMaterial(Context context, MaterialBean bean);

}
