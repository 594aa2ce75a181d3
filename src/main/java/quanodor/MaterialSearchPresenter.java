/*
 * Loads a single material and a user's material page through MaterialRepository, and pushes the
 * results to the attached view when it is a MaterialListView. Every callback re-reads the view and
 * casts it, treating any other view type as absent, so a detached or different view simply
 * receives nothing. reportExposure sends a statistics event at most once per material id for the
 * lifetime of this presenter, using the materialIds set as memory. openEditor forwards to
 * ArtifactNavigator.
 */
package quanodor;

import android.content.Context;

import com.belsaren.quanodor.materialugc.bean.MaterialBean;
import com.belsaren.quanodor.materialugc.bean.MaterialPage;
import com.belsaren.quanodor.materialugc.bean.MaterialSummary;

import defPackage.ArtifactNavigator;
import defPackage.MaterialListView;

import java.util.Collection;
import java.util.HashSet;
import kotlin.jvm.internal.Intrinsics;

public final class MaterialSearchPresenter extends BasePresenterImpl {

    /**
     * Ids already reported by reportExposure; nothing here removes entries, so repeat exposures of
     * the same id are ignored.
     */
    private HashSet<Long> materialIds = new HashSet();

    public final void loadMaterials(String materialId) {
        Intrinsics.checkParameterIsNotNull(materialId, StringDecryptor.decrypt(""));
        LoadingView2 view = getView();
        if (!(view instanceof MaterialListView)) {
            view = null;
        }
        MaterialListView materialListView = (MaterialListView) view;
        // The loading indicator is shown and onLoadSuccess is called before the fetch starts; the
        // real outcome arrives later in the callback.
        if (materialListView != null) {
            materialListView.showLoading();
        }
        LoadingView2 view2 = getView();
        if (!(view2 instanceof MaterialListView)) {
            view2 = null;
        }
        MaterialListView materialListView2 = (MaterialListView) view2;
        if (materialListView2 != null) {
            materialListView2.onLoadSuccess();
        }
        MaterialRepository.Companion.getInstance().fetchMaterial(materialId, new NetRequests.ResultCallback<MaterialBean>() {
            public void handleMaterial(MaterialBean materialData) {
                Intrinsics.checkParameterIsNotNull(materialData, StringDecryptor.decrypt(""));
                LoadingView2 view3 = MaterialSearchPresenter.this.getView();
                if (!(view3 instanceof MaterialListView)) {
                    view3 = null;
                }
                MaterialListView materialListView3 = (MaterialListView) view3;
                // On success the loading state is hidden before the material is shown; both steps
                // are skipped when no MaterialListView is attached.
                if (materialListView3 != null) {
                    materialListView3.hideLoading();
                }
                if (materialListView3 != null) {
                    materialListView3.showMaterial(materialData);
                }
            }

            @Override
            public void onFailure2(int code, String msg) {
                LoadingView2 view3 = MaterialSearchPresenter.this.getView();
                if (!(view3 instanceof MaterialListView)) {
                    view3 = null;
                }
                MaterialListView materialListView3 = (MaterialListView) view3;
                // Codes -992 and -993 go to onLoadFailed; any other code goes to showLoadFailed.
                if (code == -992 || code == -993) {
                    if (materialListView3 != null) {
                        materialListView3.onLoadFailed();
                        return;
                    }
                    return;
                }
                if (materialListView3 != null) {
                    materialListView3.showLoadFailed();
                }

            }

            @Override
            public void onSuccess(MaterialBean result) {
                handleMaterial(result);
            }
        });
    }

    public final void reportExposure(MaterialSummary materialSummary, int position, String path, String loaderType) {
        Intrinsics.checkParameterIsNotNull(materialSummary, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(path, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(loaderType, StringDecryptor.decrypt(""));
        // The duplicate check and the insert use the same set: e.g. reporting id 42 twice at
        // different positions sends only the first event.
        if (materialIds.contains(materialSummary.getMaterialId())) {
            return;
        }

        materialIds.add(materialSummary.getMaterialId());

        // Two of the ten fields are passed as empty literals; the id and the position are
        // converted to strings.
        StatsReporter.reportTenFields(StringDecryptor.decrypt(""), "", String.valueOf(materialSummary.getMaterialId()), StringDecryptor.decrypt(""), "", String.valueOf(position), materialSummary.getThumbUrl(), path, materialSummary.getCoverUrl(), loaderType);
    }

    public final void openEditor(Context context, long materialId, String path, String thumb) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        ArtifactNavigator.openArtifactById(context, materialId, path, thumb);
    }

    public final void searchMaterials(String materialId, String userInfo) {
        Intrinsics.checkParameterIsNotNull(materialId, StringDecryptor.decrypt(""));
        // ConfigManager5.isEnabled() is read once when the request is made; failures are ignored,
        // so the view is not told about them.
        MaterialRepository.Companion.getInstance().fetchMaterials(materialId, userInfo, ConfigManager5.isEnabled(), new NetRequests.ResultCallback<MaterialPage>() {
            @Override
            public void onFailure2(int code, String msg) {
            }

            public void handlePage(MaterialPage pageBean) {
                Intrinsics.checkParameterIsNotNull(pageBean, StringDecryptor.decrypt(""));
                Collection<MaterialSummary> summaries = pageBean.getSummaries();
                // The page is dropped only when both summaries and materials are null or empty;
                // e.g. no summaries but two materials still shows it.
                if (summaries == null || summaries.isEmpty()) {
                    Collection<MaterialBean> materials = pageBean.getMaterials();
                    if (materials == null || materials.isEmpty()) {
                        return;
                    }
                }
                LoadingView2 view = MaterialSearchPresenter.this.getView();
                if (!(view instanceof MaterialListView)) {
                    view = null;
                }
                MaterialListView materialListView = (MaterialListView) view;
                if (materialListView != null) {
                    materialListView.showUserInfo(pageBean);
                }

            }

            @Override
            public void onSuccess(MaterialPage result) {
                handlePage(result);
            }
        });
    }

    /**
     * Holds no resources to free, so release does nothing.
     */
    @Override
    public void onRelease() {
    }

}
