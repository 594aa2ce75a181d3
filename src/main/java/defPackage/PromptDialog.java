package defPackage;

/** Prompt of the preview screens; its answers reach a Callback with the prompt's request code. */
public final class PromptDialog {

    public interface Callback {
        void onReset(int code);

        void onDone(int code);
    }

    private PromptDialog() {
    }
}
