/*
 * Finishes a template pick that EditorCallback deferred behind an unlock request. When notified,
 * it loads the pending template and, once loading completes, marks it selected on the
 * EditorCallback it was built with.
 */
package defPackage;

import com.belsaren.quanodor.free.resource.database.ResourceStore;

import quanodor.SaveState;

class SaveOrSelectCallback implements SaveState.SaveListener {
    final EditorCallback editorCallback;

    SaveOrSelectCallback(EditorCallback editorCallback) {
        this.editorCallback = editorCallback;
    }

    @Override
    public void onSaveOrSelectListener() {
        // Does nothing if no template is pending.
        if (this.editorCallback.pendingTemplate != null) {
            // Users without the right have the template recorded in ResourceStore before it loads.
            if (!UserRightInterestManager.hasUserRight()) {
                ResourceStore.saveResource(this.editorCallback.pendingTemplate.getLocalPath());
            }
            this.editorCallback.presenter.loadTemplate(this.editorCallback.pendingTemplate, new Runnable() {
                @Override
                public final void run() {
                    SaveOrSelectCallback.this.selectPendingTemplate();
                }
            });
            this.editorCallback.presenter.clearCurrentSource();
        }
    }

    private void selectPendingTemplate() {
        // Same as EditorCallback.applySelected, except that it also hands the template to the
        // filter panel.
        this.editorCallback.presenter.presenterFactory.getFilterPanel().setTemplate(this.editorCallback.pendingTemplate);
        this.editorCallback.changed = true;
        this.editorCallback.selectedTemplate = this.editorCallback.pendingTemplate;
        this.editorCallback.presenter.editorView.getStickerView().setBackgroundLayerMask(null);
    }
}
