/*
 * Marks an edit step by id. The item id is always -1, so steps differ only by stepId, which
 * toString wraps in separators from StringDecryptor.
 */
package quanodor;

public class StepItem extends EditItem {
    public int stepId;

    public StepItem() {
        super(-1);
    }

    public static StepItem create(int stepId) {
        StepItem stepItem = new StepItem();

        stepItem.stepId = stepId;

        return stepItem;
    }

    @Override
    public String toString() {
        String str = StringDecryptor.decrypt("") + stepId + StringDecryptor.decrypt("");

        return str;
    }
}
