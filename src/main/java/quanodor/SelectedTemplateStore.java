package quanodor;

/** Holds the template chosen on another screen until the store list that shows it selects it again. */
public final class SelectedTemplateStore {
    public static final SelectedTemplateStore INSTANCE = new SelectedTemplateStore();

    private MaterialItem2 savedTemplate;

    private SelectedTemplateStore() {
    }

    public MaterialItem2 getSavedTemplate() {
        return savedTemplate;
    }

    public void setSavedTemplate(MaterialItem2 template) {
        savedTemplate = template;
    }
}
