/*
 * Shared base for edit panels that decides whether the current edit may be loaded by a user
 * without a paid right, and offers helpers for event logging, layer type labels and waiting for
 * layout. templateCache is filled through putTemplate under each template's local path.
 * isLoadBlocked then reads it both for the whole template and for each LayerProxy's template key,
 * so entries must be put before the check runs. isResourceLocked checks one filter parameter
 * against the filter repository or the filter factory, depending on its type. onPageSelected and
 * onSelectionChanged are empty hooks for subclasses.
 */
package quanodor;

import android.view.View;
import android.view.ViewTreeObserver;

import com.camera.lite.business.filter.Filter;
import com.camera.lite.business.filter.FilterRepository;
import com.l.camera.lite.business.view.FilterFactory;
import com.belsaren.quanodor.free.CameraApp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import defPackage.UserRightInterestManager;

public abstract class BaseEditFragment<T> extends BaseFragment2<T> {
    /**
     * Holds the lock flag and primary filter that isLoadBlocked checks for the edit as a whole.
     */
    protected MaterialItem dataLoader = new MaterialItem();
    /**
     * Keyed by local path as written by putTemplate; a lookup with any other key form misses and
     * so counts as not blocking.
     */
    protected Map<String, MaterialItem2> templateCache = new HashMap<>();

    protected String getTypeLabel(Layer layer) {
        if (layer == null) {
            return null;
        }
        // Default label, kept when the layer has no background config or its type matches none of
        // the cases below.
        String typeLabel = StringDecryptor.decrypt("");
        BackgroundConfig source = layer.getBackgroundConfig();
        if (source != null) {
            switch (source.type) {
                case 2:
                    typeLabel = StringDecryptor.decrypt("");
                    break;
                case 8:
                    typeLabel = StringDecryptor.decrypt("");
                    break;
                case 3:
                    typeLabel = StringDecryptor.decrypt("");
                    break;
                // Types 1 and 5 share one label.
                case 1:
                case 5:
                    typeLabel = StringDecryptor.decrypt("");
                    break;
                case 0:
                    typeLabel = StringDecryptor.decrypt("");
                    break;
            }
        }
        return typeLabel;
    }

    protected void logEvent(String eventId, String sourceId, String actionId, String labelId) {
        EventReporter3.reportEventFive(eventId, sourceId, actionId, labelId, null);
    }

    protected void logEventWithExtra(String eventId, String sourceId, String actionId, String labelId, String extraLabel) {
        EventReporter3.reportEventFive(eventId, sourceId, actionId, labelId, extraLabel);
    }

    /**
     * Goes to the ten-argument reporter with the three extras in slots seven, eight and ten and
     * null in slots five, six and nine.
     */
    protected void logEventFull(String eventId, String sourceId, String actionId, String labelId, String extraLabel, String extraKey, String extraValue) {
        EventReporter3.reportEventTen(eventId, sourceId, actionId, labelId, null, null, extraLabel, extraKey, null, extraValue);
    }

    /**
     * Returns false at once when the user holds the right or the save-state flag is set. Otherwise
     * returns true on the first paid item found, in this order: a non-local cached template for
     * templatePath, a non-local templateInfo, a locked dataLoader, a locked primary filter, then
     * for each LayerProxy a non-local template under its key, a locked filter or its own locked
     * flag. Other layer types are skipped, and an empty list only skips the loop.
     */
    protected boolean isLoadBlocked(List<Layer> layers, String templatePath, MaterialItem2 templateInfo) {
        if (UserRightInterestManager.hasUserRight()) {
            return false;
        }
        if (SaveState.instance.getFlag()) {
            return false;
        }
        MaterialItem2 cached = templateCache.get(templatePath);
        if (cached != null && !cached.isLocal()) {
            return true;
        }
        if (templateInfo != null && !templateInfo.isLocal()) {
            return true;
        }
        if (dataLoader.locked) {
            return true;
        }
        if (isResourceLocked(dataLoader.primaryAttribute)) {
            return true;
        }
        for (Layer layer : layers) {
            if (layer instanceof LayerProxy) {
                BackgroundConfig source = layer.getBackgroundConfig();
                if (source != null) {
                    MaterialItem2 layerTemplate = templateCache.get(source.templateKey);
                    if (layerTemplate != null && !layerTemplate.isLocal()) {
                        return true;
                    }
                    if (source.filterParam != null && isResourceLocked(source.filterParam)) {
                        return true;
                    }
                    if (source.locked) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Type 0 filters are looked up by id in FilterRepository and count as locked when vip; any
     * other type is built through FilterFactory and counts as locked when premium. A null param,
     * or an id neither source resolves, counts as unlocked.
     */
    private boolean isResourceLocked(FilterParam filterParam) {
        if (filterParam == null) {
            return false;
        }
        int resourceId = filterParam.filterId;
        if (filterParam.type == 0) {
            Filter filter = FilterRepository.instance.findFilter(resourceId);
            if (filter != null && filter.vip) {
                return true;
            }
        } else {
            CFilter cFilter = FilterFactory.createFilter(CameraApp.getAppContext(), resourceId);
            if (cFilter != null && cFilter.premium) {
                return true;
            }
        }
        return false;
    }

    public void putTemplate(MaterialItem2 materialInfo) {
        templateCache.put(materialInfo.getLocalPath(), materialInfo);
    }

    /**
     * Calls holder.onDetach once, on the first global layout in which the view has nonzero width
     * and height; earlier passes with a zero size are ignored and leave the listener attached.
     */
    protected void waitForLayout(final View targetView, final Holder holder) {
        targetView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (targetView.getWidth() > 0 && targetView.getHeight() > 0) {
                    // Removing the listener before the call keeps later layout passes from calling
                    // onDetach again.
                    ViewHelper4.removeViewTreeObserver(targetView, this);
                    holder.onDetach();
                }
            }
        });
    }

    public void onPageSelected(int position) {
    }

    protected void onSelectionChanged(String templatePath, boolean status, int interactionCount) {
    }
}
