/*
 * Callback interface for changes to story elements: added, changed (together with its view element
 * and a position), replaced, all cleared, selected, deleted, copied, edited, moved up or down,
 * flipped and locked. Every method except onAllCleared receives the Element2 concerned.
 */
package quanodor;

import com.ellevan.bean.Element2;

public interface StoryElementListener {
    void onElementAdded(Element2 element);
    void onElementChanged(Element2 element, StoryElement viewElement, int position);

    void onElementReplaced(Element2 element);

    void onAllCleared();

    void onElementSelected(Element2 element);

    void onElementDeleted(Element2 element);

    void onElementCopied(Element2 element);

    void onElementEdited(Element2 element);

    void onElementMovedUp(Element2 element);

    void onElementMovedDown(Element2 element);

    void onElementFlipped(Element2 element);

    void onElementLocked(Element2 element);


}
