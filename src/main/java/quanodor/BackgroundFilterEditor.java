/*
 * Applies filters and effects to a photo edit view's background image and sticker layers, for
 * previews, commits, cancels and templates. bind must come first, because nearly every other
 * method reads the operation, view and layer store it stores. Preview and commit methods render on
 * ExecutorHolder2's executor, then update the view on the UI thread through bolts continuations.
 * The cached original background, the hasAppliedFilter flag and the lazily built effect pipeline
 * are shared across these calls. reset clears that state, either after a commit or after
 * applyOperation has put the original bitmaps back.
 */
package quanodor;

import android.graphics.Bitmap;

import bolts.Task;

import com.camera.lite.business.filter.Filter;
import com.camera.lite.business.filter.FilterRepository;
import com.camera.lite.business.filter.TextureOverlayFilter;
import com.l.camera.lite.business.view.FilterFactory;
import com.belsaren.quanodor.free.CameraApp;

import defPackage.PhotoEditView;
import defPackage.ToastView;

import java.util.List;
import java.util.Map;

public class BackgroundFilterEditor {

    /**
     * Menu node whose position picks the scope of every operation; it is compared with the codes
     * listed in applyOperation.
     */
    private ItemNode operation;
    private PhotoEditView editView;
    private ToastView historyRecorder;
    private StickerLayerManager layerStore;

    /**
     * Original background, captured from the view on the first render. Each preview copies it, so
     * a new filter starts from the original instead of stacking on the last preview.
     * applyOperation uses it to restore the view, and reset sets it back to null.
     */
    public Bitmap backgroundBitmap;

    /**
     * Taken from isDefaultBackground at bind time. When false, background rendering returns null,
     * finish methods leave the background alone and applyFilterData records no background
     * parameters.
     */
    private boolean filterEnabled;
    /**
     * Built on first use by applyEffectPipeline and torn down by reset or releasePipeline.
     */
    private FilterRenderPipeline renderPipeline;

    private final boolean initialized = false;
    private final String name = "";
    /**
     * Set true whenever a render yields a bitmap, and false when the default filter or effect id
     * 1000 is picked. applyFilterAsync skips the commit while it is false.
     */
    private boolean hasAppliedFilter = false;

    public interface ApplyCallback {
        void onApply(Bitmap bitmap);
    }

    public interface FinishCallback {
        void onFinish();
    }

    /**
     * The filterEnabled snapshot is not refreshed afterwards, so a later change to the view's
     * default-background state needs another bind.
     */
    public void bind(ItemNode operation, PhotoEditView editView, ToastView historyRecorder,
                     StickerLayerManager store) {
        this.operation = operation;
        this.editView = editView;
        this.historyRecorder = historyRecorder;
        this.filterEnabled = editView.isDefaultBackground();
        this.layerStore = store;
    }

    /**
     * Puts back the bitmaps held before previewing and then calls reset. Layer originals come from
     * the configs in layerStore, which previews only copy and never overwrite. Does nothing before
     * bind.
     */
    public void applyOperation() {
        if (operation == null) {
            return;
        }

        // 21100: background and all layers, 21101: background only, 21102 and >= 21150: a single layer
        if (operation.position == 21100) {
            // A null cache means no background preview ever ran, so there is nothing to put back.
            if (backgroundBitmap != null) {
                editView.applyBitmap(backgroundBitmap, editView.getBackgroundEditRendererBean(), !filterEnabled);
            }

            Layer bgMask = editView.getStickerView().getBackgroundLayerMask();

            BackgroundConfig savedBgConfig = layerStore.getLayerInfo(bgMask);
            // The mask is restored only when both the mask and its saved config exist.
            if (savedBgConfig != null && bgMask != null) {
                Bitmap savedBgBitmap = savedBgConfig.getBitmap();
                if (savedBgBitmap != null) {
                    bgMask.setBitmap(savedBgBitmap);
                    editView.clearEditState();
                }
            }

            // Every tracked layer is restored. A LayerProxy's mask child has its own entry and is
            // restored as well, because the effect preview changes masks too.
            for (Layer layer : layerStore.getEntries().keySet()) {
                BackgroundConfig savedConfig = layerStore.getLayerInfo(layer);
                if (savedConfig != null) {
                    Bitmap savedBitmap = savedConfig.getBitmap();
                    if (savedBitmap != null) {
                        layer.setBitmap(savedBitmap);
                    }
                }
                if (layer instanceof LayerProxy) {
                    EdgeMaskLayer child = ((LayerProxy) layer).getMaskLayer();
                    if (child != null) {
                        BackgroundConfig childConfig = layerStore.getLayerInfo(child);
                        if (childConfig != null) {
                            Bitmap childBitmap = childConfig.getBitmap();
                            if (childBitmap != null) {
                                child.setBitmap(childBitmap);
                            }
                        }
                    }
                }
            }

            // Called once after the loop, even if no layer had a saved bitmap.
            editView.clearEditState();
        } else if (operation.position == 21101) {
            if (backgroundBitmap != null) {
                editView.applyBitmap(backgroundBitmap, editView.getBackgroundEditRendererBean(), !filterEnabled);
            }
        } else if (operation.position >= 21150
                || operation.position == 21102) {
            // Single-layer scope: the layer is looked up from the menu node itself.
            Layer item0 = layerStore.findLayerByMenuItem(operation);

            BackgroundConfig itemConfig = layerStore.getLayerInfo(item0);
            if (itemConfig != null && item0 != null) {
                Bitmap itemBitmap = itemConfig.getBitmap();
                if (itemBitmap != null) {
                    item0.setBitmap(itemBitmap);
                    editView.clearEditState();
                }
            }
        }

        // Must stay last, because reset discards the saved originals that the restore above reads.
        reset();
    }

    /**
     * When no preview produced a result, nothing is committed: state is reset and cb, which may be
     * null, runs synchronously. Otherwise the recorder is shown while applyFilterData runs on the
     * worker executor, and finishApply then runs on the UI thread.
     */
    public void applyFilterAsync(EditHistory2 hist, String outputPath, FilterParam filterParam,
                                 boolean isPayFilter, FinishCallback cb) {
        if (!hasAppliedFilter) {
            reset();
            if (cb != null) {
                cb.onFinish();
            }
            return;
        }

        historyRecorder.show();
        Task.call(() -> applyFilterData(filterParam, outputPath, isPayFilter, hist), ExecutorHolder2.getExecutor())
                .continueWith(task -> finishApply(cb, task), Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Runs off the UI thread. It stores filterParam into the sources in scope and pushes one
     * history action. Returns null, and finishApply ignores the result.
     */
    private Object applyFilterData(FilterParam filterParam, String outputPath, boolean isPayFilter,
                                   EditHistory2 hist) throws Exception {
        if (operation.position == 21100) {
            if (filterEnabled) {
                editView.setBackgroundFilterData(filterParam);
            }
            Layer bgMask = this.editView.getStickerView().getBackgroundLayerMask();
            // The cast assumes the view's background mask is an EdgeMaskLayer.
            if (bgMask != null) {
                ((EdgeMaskLayer) bgMask).cacheResult();
            }
            List<Layer> item = this.editView.getLayersList();
            for (Layer layer : item) {
                if (layer instanceof LayerProxy) {
                    // Each proxy and each mask gets its own copy, so editing one layer's
                    // parameters later does not change another layer or the caller's object.
                    layer.getSource().filterParam = filterParam.copy();
                    LayerProxy proxy = (LayerProxy) layer;
                    proxy.release();
                    EdgeMaskLayer maskLayer = proxy.getMaskLayer();
                    if (maskLayer != null) {
                        maskLayer.getSource().filterParam = filterParam.copy();
                        maskLayer.cacheResult();
                    }
                }
            }

            // A single history entry covers the background and all layers for this scope.
            hist.push(EditAction.createTextAction(hist, filterEnabled, editView, outputPath,
                    this.layerStore.getEntries()));
        } else if (operation.position == 21101) {
            // With filterEnabled false, this scope pushes no history.
            if (filterEnabled) {
                this.editView.setBackgroundFilterData(filterParam);
                this.editView.resetCanvas();
                BackgroundConfig config = this.editView.buildBackgroundConfig(outputPath);
                config.premium = isPayFilter;
                hist.push(EditAction.createBitmapAction(hist, config));
            }
        } else {
            // Single layer: it stores the caller's filterParam object itself, not a copy. The code
            // assumes the lookup finds a layer.
            Layer op = this.layerStore.findLayerByMenuItem(operation);
            if (op instanceof LayerProxy) {
                ((LayerProxy) op).release();
            } else if (op instanceof EdgeMaskLayer) {
                ((EdgeMaskLayer) op).cacheResult();
            }
            op.getSource().filterParam = filterParam;
            hist.push(EditAction.createLayerUpdate(hist, op, operation, 0));
        }
        return null;
    }

    /**
     * Runs on the UI thread. Bolts continueWith calls it whether applyFilterData finished or
     * threw, so cb still fires after a failure. reset drops the originals, so the commit can no
     * longer be undone through applyOperation.
     */
    private Object finishApply(FinishCallback cb, Task task) throws Exception {
        editView.clearEditState();
        historyRecorder.hide();
        reset();
        if (cb != null) {
            cb.onFinish();
        }
        return null;
    }

    /**
     * The recorder is shown here only for scope 21100, and finishPreview hides it under the same
     * condition, so both checks must stay matched.
     */
    public void previewFilter(Filter filter, float strength) {
        if (operation.position == 21100) {
            historyRecorder.show();
        }

        Task.call(() -> renderFilterBitmap(filter, strength), ExecutorHolder2.getExecutor())
                .continueWith(task -> finishPreview(task), Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Returns the filtered background for scopes 21100 and 21101, and null for a single layer.
     * Layer bitmaps are replaced in place on the worker thread.
     */
    private Bitmap renderFilterBitmap(Filter filter, float strength) throws Exception {
        Bitmap bitmap = null;
        if (operation.position == 21100) {
            bitmap = renderBackgroundFilter(filter, strength);

            // Unlike the effect path, this loop leaves the background mask and proxy mask children
            // untouched.
            for (Layer layer : layerStore.getEntries().keySet()) {
                applyFilterToLayer(layer, filter, strength);
            }
        } else if (operation.position == 21101) {
            bitmap = renderBackgroundFilter(filter, strength);
        } else {
            applyFilterToLayer(layerStore.findLayerByMenuItem(operation), filter, strength);
        }
        return bitmap;
    }

    /**
     * A null result comes from the default filter, a failed render or filterEnabled being false.
     * In that case the cached original is shown again, which undoes any earlier preview.
     */
    private Object finishPreview(Task task) throws Exception {
        if (operation.position == 21100) {
            historyRecorder.hide();
        }

        if (filterEnabled) {
            if (operation.position == 21100
                    || operation.position == 21101) {
                Bitmap resultBitmap = (Bitmap) task.getResult();
                if (resultBitmap != null) {
                    editView.setBitmapWithRenderer(resultBitmap, editView.getBackgroundEditRendererBean());
                } else {
                    editView.setBitmapWithRenderer(backgroundBitmap, editView.getBackgroundEditRendererBean());
                }
            }
        }

        editView.clearEditState();
        return null;
    }

    /**
     * Same flow as previewFilter, but it renders a CFilter effect through the shared
     * renderPipeline.
     */
    public void previewEffect(CFilter effect) {
        if (operation.position == 21100) {
            historyRecorder.show();
        }

        Task.call(() -> renderEffectBitmap(effect), ExecutorHolder2.getExecutor())
                .continueWith(task -> finishEffect(task), Task.UI_THREAD_EXECUTOR);
    }

    private Bitmap renderEffectBitmap(CFilter effect) throws Exception {
        Bitmap bitmap = null;
        if (operation.position == 21100) {
            // Scope 21100 passes true everywhere, so the pipeline is rebuilt for each bitmap it
            // handles. The other scopes pass false and keep reusing the first source.
            bitmap = renderBackgroundEffect(effect, true);

            Layer bgMask = editView.getStickerView().getBackgroundLayerMask();
            applyEffectToLayer(bgMask, effect, true);
            for (Layer layer : layerStore.getEntries().keySet()) {
                applyEffectToLayer(layer, effect, true);
                if (layer instanceof LayerProxy) {
                    // Each proxy's mask child gets the effect as well, so it stays in step with
                    // its layer.
                    applyEffectToLayer(((LayerProxy) layer).getMaskLayer(), effect, true);
                }
            }
        } else if (operation.position == 21101) {
            bitmap = renderBackgroundEffect(effect, false);
        } else {
            applyEffectToLayer(layerStore.findLayerByMenuItem(operation), effect, false);
        }
        return bitmap;
    }

    private Object finishEffect(Task task) throws Exception {
        if (operation.position == 21100) {
            historyRecorder.hide();
        }

        if (filterEnabled) {
            if (operation.position == 21100
                    || operation.position == 21101) {
                Bitmap resultBitmap = (Bitmap) task.getResult();
                if (resultBitmap != null) {
                    editView.setBitmapWithRenderer(resultBitmap, editView.getBackgroundEditRendererBean());
                } else {
                    editView.setBitmapWithRenderer(backgroundBitmap, editView.getBackgroundEditRendererBean());
                }
            }
        }

        editView.clearEditState();
        return null;
    }

    /**
     * Effect id 1000 clears hasAppliedFilter and yields null, the same handling
     * renderBackgroundFilter gives the default filter.
     */
    private Bitmap renderBackgroundEffect(CFilter effect, boolean includeStickers) {
        if (backgroundBitmap == null) {
            backgroundBitmap = editView.getBackgroundBitmap();
        }

        if (!filterEnabled) {
            return null;
        }

        if (effect.id == 1000) {
            hasAppliedFilter = false;
            return null;
        }

        // A mutable copy keeps the cached original unchanged for the next preview or for a
        // restore.
        Bitmap src = backgroundBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap result = applyEffectPipeline(src, effect, includeStickers);

        if (result != null) {
            hasAppliedFilter = true;
            return result;
        }
        return null;
    }

    /**
     * The source is the saved config bitmap, not the layer's current one. A layer with no saved
     * config or bitmap is skipped, and effect id 1000 puts the saved bitmap back.
     */
    private void applyEffectToLayer(Layer layer, CFilter effect, boolean background) {
        if (layer == null) {
            return;
        }

        BackgroundConfig config = layerStore.getLayerInfo(layer);
        if (config == null) {
            return;
        }
        Bitmap srcBitmap = config.getBitmap();
        if (srcBitmap == null) {
            return;
        }

        if (effect.id == 1000) {
            layer.setBitmap(srcBitmap);
            hasAppliedFilter = false;
            return;
        }

        Bitmap workBitmap = srcBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap result = applyEffectPipeline(workBitmap, effect, background);

        if (result != null) {
            hasAppliedFilter = true;
            layer.setBitmap(result);
        }
    }

    private Bitmap applyEffectPipeline(Bitmap source, CFilter effect, boolean includeStickers) {
        if (effect.id == 1000) {
            return source;
        }

        // The first call builds the pipeline with this source. Later calls rebuild it only when
        // includeStickers is true. Otherwise the earlier input is rendered again and this source
        // is ignored. For example, previewing effects A and then B on one layer both draw from the
        // bitmap given on the first call.
        if (renderPipeline == null) {
            renderPipeline = new FilterRenderPipeline();
            renderPipeline.init(source);
        } else if (includeStickers) {
            renderPipeline.release();
            renderPipeline.init(source);
        }

        return renderPipeline.render(effect.effect);
    }

    /**
     * The default filter is detected by identity with the repository's default instance, and it
     * yields null.
     */
    private Bitmap renderBackgroundFilter(Filter filter, float strength) {
        if (backgroundBitmap == null) {
            backgroundBitmap = editView.getBackgroundBitmap();
        }

        if (!filterEnabled) {
            return null;
        }

        FilterRepository repository = FilterRepository.instance;
        if (filter == repository.getDefaultFilter()) {
            hasAppliedFilter = false;
            return null;
        }

        Bitmap src = backgroundBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap result = applyFilterBitmap(src, filter, strength);

        if (result != null) {
            hasAppliedFilter = true;
            return result;
        }
        return null;
    }

    /**
     * Works like applyEffectToLayer: it starts from the saved config bitmap, so repeated previews
     * never stack. The default filter restores the saved bitmap.
     */
    private void applyFilterToLayer(Layer layer, Filter filter, float strength) {
        if (layer == null) {
            return;
        }

        BackgroundConfig programConfig = layerStore.getLayerInfo(layer);
        if (programConfig == null) {
            return;
        }

        Bitmap srcBitmap = programConfig.getBitmap();
        if (srcBitmap == null) {
            return;
        }

        FilterRepository repository = FilterRepository.instance;
        if (filter == repository.getDefaultFilter()) {
            layer.setBitmap(srcBitmap);
            hasAppliedFilter = false;
            return;
        }

        Bitmap workBitmap = srcBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap result = applyFilterBitmap(workBitmap, filter, strength);
        if (result != null) {
            hasAppliedFilter = true;
            layer.setBitmap(result);
        }
    }

    /**
     * Returns null when no loader exists for the filter or when any step throws, because the
     * exception is swallowed. The GL filter, renderer and framebuffer are released in finally on
     * every path. Strength is passed through without clamping.
     */
    private Bitmap applyFilterBitmap(Bitmap source, Filter filter, float strength) {
        int h = source.getHeight();
        int w = source.getWidth();

        TextureOverlayFilter glFilter = null;
        FilterRenderer renderer = null;
        FrameBuffer buffer = null;
        try {
            FilterRepository repository = FilterRepository.instance;
            glFilter = repository.createLoader(CameraApp.getAppContext(), filter);

            if (glFilter != null) {
                glFilter.setStrength(strength);

                renderer = new FilterRenderer(glFilter);
                renderer.setMode(FilterRenderer.Mode.DEFAULT);

                // The framebuffer matches the source size, so the output has the same dimensions
                // as the input.
                buffer = new FrameBuffer(w, h);
                buffer.setInput(renderer);

                renderer.render(source, false);
                Bitmap bmp = buffer.readBitmap();

                return bmp;
            }
        } catch (Exception e) {
        } finally {
            if (glFilter != null) {
                glFilter.release();
            }
            if (renderer != null) {
                renderer.release();
            }
            if (buffer != null) {
                buffer.release();
            }
        }
        return null;
    }

    /**
     * Clamps strength to 0..1, so 1.3 becomes 1.0 and -0.2 becomes 0. It returns source itself
     * when no loader exists. Unlike applyFilterBitmap, exceptions propagate to the caller once the
     * resources are released.
     */
    private Bitmap applyFilterBitmapSafe(Bitmap source, Filter filter, float strength) {
        int h = source.getHeight();
        int w = source.getWidth();

        FilterRepository repository = FilterRepository.instance;
        TextureOverlayFilter glFilter = repository.createLoader(CameraApp.getAppContext(), filter);

        if (glFilter != null) {
            if (strength < 0) {
                strength = 0;
            } else if (strength > 1.0f) {
                strength = 1.0f;
            }
            glFilter.setStrength(strength);

            FilterRenderer renderer = null;
            FrameBuffer buffer = null;
            try {
                renderer = new FilterRenderer(glFilter);
                renderer.setMode(FilterRenderer.Mode.DEFAULT);

                buffer = new FrameBuffer(w, h);
                buffer.setInput(renderer);

                renderer.render(source, false);
                source = buffer.readBitmap();
            } finally {
                glFilter.release();
                if (renderer != null) {
                    renderer.release();
                }
                if (buffer != null) {
                    buffer.release();
                }
            }
        }
        return source;
    }

    /**
     * Ends an editing session by dropping the cached original, the applied flag, the saved layer
     * originals and the effect pipeline.
     */
    public void reset() {
        backgroundBitmap = null;
        hasAppliedFilter = false;
        layerStore.clearLayerInfos();

        if (renderPipeline != null) {
            renderPipeline.release();
            renderPipeline = null;
        }
    }

    /**
     * Frees only the effect pipeline. The cached bitmaps and flags are kept.
     */
    public void releasePipeline() {
        if (renderPipeline != null) {
            renderPipeline.release();
            renderPipeline = null;
        }
    }

    public void applyTemplate(MaterialEntry template, EditHistory2 historyEntry,
                              ApplyCallback callback, EditRendererBean userValue) {
        historyRecorder.show();

        // Renders on the worker executor, then finishTemplate updates the view and history on the
        // UI thread.
        Task.call(() -> renderTemplate(template, historyEntry), ExecutorHolder2.getExecutor())
                .continueWith(task -> finishTemplate(template, historyEntry, callback, task), Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Only the first template attribute is used. Without one, strength defaults to 0.5 and the
     * background is left unfiltered.
     */
    private Bitmap renderTemplate(MaterialEntry template, EditHistory2 historyEntry) throws Exception {
        Filter bgFilter = null;
        float strength = 0.5f;
        MaterialItem item = template.item;

        if (item != null && item.attributes != null && item.attributes.size() > 0) {
            bgFilter = FilterRepository.instance.findFilter(item.attributes.get(0).filterId);
            strength = item.attributes.get(0).strength;
        }

        Bitmap bgResult = null;
        if (bgFilter != null) {
            bgResult = applyFilterBitmapSafe(editView.getBackgroundBitmap(), bgFilter, strength);
            FilterParam filterParam = new FilterParam();
            filterParam.filterId = bgFilter.filterId;
            filterParam.strength = strength;
            editView.setBackgroundFilterData(filterParam);
        }

        // When the template has no layer list, only the background result is returned.
        if (template.layers == null) {
            return bgResult;
        }

        Map<Layer, BaseHolder> layerMap = layerStore.getEntries();

        // Only layers that already store a filterParam are processed. The template strength
        // replaces their own: a layer saved at 0.8 is run again at 0.3 and saved as 0.3. The
        // filter is applied on top of the layer's current bitmap.
        for (Layer layer : layerMap.keySet()) {
            Filter layerFilter = filterOf(layer);
            if (layerFilter != null) {
                Bitmap processed = applyFilterBitmapSafe(layer.getBitmap(), layerFilter, strength);
                layer.setBitmap(processed);
                FilterParam filterParam = new FilterParam();
                filterParam.filterId = layerFilter.filterId;
                filterParam.strength = strength;
                layer.getSource().filterParam = filterParam;
                historyEntry.push(EditAction.createLayerUpdate(historyEntry, layer,
                        layerMap.get(layer).getItem(), 0));
            }
        }

        return bgResult;
    }

    /**
     * A history action is pushed only when the background produced a result. The output path is an
     * empty string without template.item and null without a product. callback is always called,
     * with null, so it must be non-null.
     */
    private Object finishTemplate(MaterialEntry template, EditHistory2 historyEntry,
                                  ApplyCallback callback, Task task) throws Exception {
        historyRecorder.hide();

        Bitmap result = (Bitmap) task.getResult();
        if (result != null) {
            editView.setBitmapWithRenderer(result, editView.getBackgroundEditRendererBean());
            editView.resetCanvas();

            String outputPath = "";
            if (template.item != null) {
                MaterialItem2 item = template.item.product;
                outputPath = item != null ? item.getLocalPath() : null;
            }

            BackgroundConfig config = editView.buildBackgroundConfig(outputPath);
            historyEntry.push(EditAction.createBitmapAction(historyEntry, config));
        }

        callback.onApply(null);
        return null;
    }

    /**
     * Resolves the filter from the id stored in the layer's source. Returns null when the layer,
     * source or parameters are missing, or when the repository knows no such id.
     */
    private Filter filterOf(Layer layer) {
        if (layer == null) {
            return null;
        }

        BackgroundConfig source = layer.getSource();
        if (source != null && source.filterParam != null) {
            return FilterRepository.instance.findFilter(source.filterParam.filterId);
        }

        return null;
    }

    /**
     * Runs on the caller's thread. It uses only the first filter entry and does nothing when that
     * id is unknown.
     */
    public void applyLayerTemplate(LayerProxy layer, ItemNode baseItem, OverlayItem template,
                                   EditHistory2 historyEntry) {
        if (template == null || template.filters == null || template.filters.size() < 1) {
            return;
        }

        FilterRepository repository = FilterRepository.instance;
        Filter filter = repository.findFilter(template.filters.get(0).filterId);
        float strength = template.filters.get(0).strength;

        if (filter != null) {
            Bitmap source = layer.getBitmap();
            Bitmap result = applyFilterBitmapSafe(source, filter, strength);
            layer.setBitmap(result);
            FilterParam filterParam = new FilterParam();
            filterParam.filterId = filter.filterId;
            filterParam.strength = strength;
            layer.getSource().filterParam = filterParam;
            historyEntry.push(EditAction.createLayerUpdate(historyEntry, layer, baseItem, 0));
        }
    }

    /**
     * Works on the editView parameter, not the bound one. Type 1 goes through the effect pipeline
     * and any other type through the filter repository. Rendering runs on the calling thread, and
     * the result is posted to the view.
     */
    public void applyEffectConfig(MaterialItem item, PhotoEditView editView) {
        if (item == null || item.primaryAttribute == null) {
            return;
        }

        FilterParam filterParam = item.primaryAttribute;
        Bitmap srcBitmap = editView.getBackgroundBitmap();

        if (filterParam.type == 1) {
            CFilter cFilter = FilterFactory.createFilter(CameraApp.getAppContext(), filterParam.filterId);
            if (cFilter != null) {
                Bitmap result = applyEffectPipeline(srcBitmap, cFilter, true);
                editView.post(() -> setEffectBitmap(editView, result));
            }
        } else {
            FilterRepository repository = FilterRepository.instance;
            Filter filter = repository.findFilter(filterParam.filterId);
            float strength = filterParam.strength;

            if (filter != null) {
                Bitmap result = applyFilterBitmapSafe(srcBitmap, filter, strength);
                editView.post(() -> setFilteredBitmap(editView, result));
            }
        }
    }

    private static void setEffectBitmap(PhotoEditView editView, Bitmap bitmap) {
        editView.setBitmap(bitmap);
    }

    private static void setFilteredBitmap(PhotoEditView editView, Bitmap bitmap) {
        editView.setBitmap(bitmap);
    }

    /**
     * Starts from the layer's current bitmap, so calling it again applies the filter once more on
     * top of the previous result.
     */
    public void reapplyLayerEffect(Layer layer) {
        if (layer == null || layer.getSource().filterParam == null) {
            return;
        }

        FilterParam param = layer.getSource().filterParam;
        Bitmap currentBitmap = layer.getBitmap();

        if (param.type == 1) {
            CFilter oldFilter = FilterFactory.createFilter(CameraApp.getAppContext(),
                    param.filterId);
            if (oldFilter != null) {
                Bitmap result = applyEffectPipeline(currentBitmap, oldFilter, true);
                layer.setBitmap(result);
            }
        } else {
            FilterRepository repository = FilterRepository.instance;
            Filter filter = repository.findFilter(param.filterId);
            float strength = param.strength;

            if (filter != null) {
                Bitmap result = applyFilterBitmapSafe(currentBitmap, filter, strength);
                layer.setBitmap(result);
            }
        }
    }

    /**
     * Prefers a copy of the saved original so the result does not stack. It falls back to the
     * current bitmap when no saved bitmap exists.
     */
    public void reapplyLayerEffectFromSource(Layer layer) {
        if (layer == null || layer.getSource().filterParam == null) {
            return;
        }

        FilterParam param = layer.getSource().filterParam;
        BackgroundConfig programConfig = layerStore.getLayerInfo(layer);
        Bitmap programBitmap = programConfig != null ? programConfig.getBitmap() : null;
        Bitmap bitmap = programBitmap != null
                ? programBitmap.copy(Bitmap.Config.ARGB_8888, true)
                : layer.getBitmap();

        if (param.type == 1) {
            CFilter oldFilter = FilterFactory.createFilter(CameraApp.getAppContext(),
                    param.filterId);
            if (oldFilter != null) {
                Bitmap result = applyEffectPipeline(bitmap, oldFilter, true);
                layer.setBitmap(result);
            }
        } else {
            FilterRepository repository = FilterRepository.instance;
            Filter filter = repository.findFilter(param.filterId);
            float strength = param.strength;

            if (filter != null) {
                Bitmap result = applyFilterBitmapSafe(bitmap, filter, strength);
                layer.setBitmap(result);
            }
        }
    }
}
