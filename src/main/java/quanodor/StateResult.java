/*
 * Records one edit step as a before/after pair for an editing history. kind tags which factory
 * built it (101 step, 102 image, 103 text), code carries the caller's code, and status is set to 0
 * by every factory. Each factory builds the new state, reads the old one from EditHistory, then
 * writes the new one back, so the history holds the latest state and the result keeps what it
 * replaced. The text and image factories return null when nothing changed, and the three getters
 * return null when the chosen side is of another type.
 */
package quanodor;

import com.ellevan.bean.Element2;

public class StateResult {

    public EditItem previous;

    public EditItem current;

    public int kind;

    public int status;

    public int code;

    private StateResult() {
    }

    /**
     * true selects the replaced earlier state and false selects the new one.
     */
    public TextState getTextState(boolean previous) {
        EditItem editItem = previous ? this.previous : this.current;
        return editItem instanceof TextState
                ? (TextState) editItem
                : null;
    }

    public ImageState getImageState(boolean previous) {
        EditItem editItem = previous ? this.previous : this.current;
        return editItem instanceof ImageState
                ? (ImageState) editItem
                : null;
    }

    public StepItem getBackgroundStep(boolean previous) {
        EditItem editItem = previous ? this.previous : this.current;

        return editItem instanceof StepItem
                ? (StepItem) editItem
                : null;
    }

    /**
     * Returns null when TextState.create yields null or when the new state equals the one stored
     * for element.index; only otherwise is the history map updated. For example, two calls with
     * the same unchanged element give a result the first time and null the second.
     */
    public static StateResult createInterstitial(EditHistory editHistory, Element2 element, StoryElement storyElement, int code) {
        StateResult res = new StateResult();
        res.kind = 103;
        res.status = 0;
        res.code = code;
        res.current = TextState.create(element, storyElement);
        // Read before the put below, so previous holds the state being replaced.
        res.previous = editHistory.textStates.get(element.index);
        if (res.current == null) {
            return null;
        }
        if (res.current.equals(res.previous)) {
            return null;
        }
        editHistory.textStates.put(element.index, (TextState) res.current);
        return res;
    }

    /**
     * Same flow as createInterstitial, but for image states; ImageState.create also receives the
     * history and the code.
     */
    public static StateResult createSplash(EditHistory editHistory, Element2 element, StoryElement storyElement, int code) {
        StateResult res = new StateResult();
        res.kind = 102;
        res.status = 0;
        res.code = code;
        res.current = ImageState.create(editHistory, element, code, storyElement);
        res.previous = editHistory.imageStates.get(element.index);
        if (res.current == null) {
            return null;
        }
        if (res.current.equals(res.previous)) {
            return null;
        }
        editHistory.imageStates.put(element.index, (ImageState) res.current);
        return res;
    }

    /**
     * Unlike the other factories, this one has no equality check: the same id twice still yields a
     * result and replaces currentStep, and code is always 3001.
     */
    public static StateResult createNative(EditHistory editHistory, int id) {
        StateResult res = new StateResult();
        res.kind = 101;
        res.status = 0;
        res.code = 3001;
        res.current = StepItem.create(id);
        if (res.current == null) {
            return null;
        }
        // currentStep is read before it is overwritten so the prior step is kept; a null from
        // StepItem.create returns before the history is touched.
        res.previous = editHistory.currentStep;
        editHistory.currentStep = (StepItem) res.current;
        return res;
    }

    /**
     * An unknown kind, status or code describes as null, which string concatenation prints as
     * "null".
     */
    @Override
    public String toString() {
        return StringDecryptor.decrypt("")
                + describeKind() + StringDecryptor.decrypt("") + describeStatus() + StringDecryptor.decrypt("") + describeCode()
                + StringDecryptor.decrypt("") + StringDecryptor.decrypt("")
                + previous + StringDecryptor.decrypt("") + StringDecryptor.decrypt("")
                + current + StringDecryptor.decrypt("");
    }

    private String describeKind() {
        switch (kind) {
            case 101: return StringDecryptor.decrypt("");
            case 102: return StringDecryptor.decrypt("");
            case 103: return StringDecryptor.decrypt("");
            default: return null;
        }
    }

    private String describeStatus() {
        switch (status) {
            case 0 : return StringDecryptor.decrypt("");
            default: return null;
        }
    }

    private String describeCode() {
        switch (code) {
            case 1001:
                return StringDecryptor.decrypt("");
            case 1002:
                return StringDecryptor.decrypt("");
            case 1003:
                return StringDecryptor.decrypt("");
            case 1004:
                return StringDecryptor.decrypt("");
            case 1005:
                return StringDecryptor.decrypt("");
            case 1006:
                return StringDecryptor.decrypt("");
            case 2001:
                return StringDecryptor.decrypt("");
            case 2002:
                return StringDecryptor.decrypt("");
            case 2003:
                return StringDecryptor.decrypt("");
            case 2004:
                return StringDecryptor.decrypt("");
            case 2005:
                return  StringDecryptor.decrypt("");
            case 2006:
                return StringDecryptor.decrypt("");
            case 3001:
                return StringDecryptor.decrypt("");
            default: return null;
        }
    }
}
