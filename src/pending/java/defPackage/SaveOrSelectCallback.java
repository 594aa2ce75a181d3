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
        if (this.editorCallback.pendingTemplate != null) {
            if (!UserRightInterestManager.hasUserRight()) {
                ResourceStore.saveResource(this.editorCallback.pendingTemplate.getLocalPath());
            }
            EditorPresenter.access$10400(this.editorCallback.presenter, this.editorCallback.pendingTemplate, new Runnable() {
                @Override
                public final void run() {
                    SaveOrSelectCallback.this.selectPendingTemplate();
                }
            });
            this.editorCallback.presenter.clearCurrentSource();
        }
    }

    private void selectPendingTemplate() {
        this.editorCallback.presenter.presenterFactory.getTemplateStore().select(this.editorCallback.pendingTemplate);
        this.editorCallback.changed = true;
        this.editorCallback.selectedTemplate = this.editorCallback.pendingTemplate;
        this.editorCallback.presenter.editorView.getStickerView().setBackgroundLayerMask(null);
    }
}
