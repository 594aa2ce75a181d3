/*
 * Snapshot of one text element for the edit history. create copies from a StoryElement the text,
 * font path, color, alignment, a copy of the bounds and the rotation angle. The text comes from
 * the edit info when it is present, and otherwise from the element's audio text. equals compares
 * all six fields in turn, and toString lists them for debugging.
 */
package quanodor;

import android.graphics.Rect;
import android.text.TextUtils;

import com.ellevan.bean.Element2;

public class TextState extends EditItem {
    public String text;
    public Rect bounds;
    public int color;
    public float angle;
    public String fontPath;
    public int alignment;

    public TextState(int id) {
        super(id);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (obj instanceof TextState) {
            TextState state = (TextState) obj;

            boolean result = TextUtils.equals(text, state.text);
            if (!result) {
                return false;
            }

            result = TextUtils.equals(fontPath, state.fontPath);

            if (!result) {
                return false;
            }

            result = color == state.color;

            if (!result) {
                return false;
            }

            result = angle == state.angle;

            if (!result) {
                return false;
            }

            result = alignment == state.alignment;

            if (!result) {
                return false;
            }

            // This object's bounds must be non-null, which create always ensures. The other
            // object's bounds may be null, which Rect.equals treats as unequal.
            result = bounds.equals(state.bounds);

            if (!result) {
                return false;
            }

            return true;
        }

        return false;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        String str1 = StringDecryptor.decrypt("");
        sb.append(str1);
        sb.append(itemId);
        str1 = StringDecryptor.decrypt("");
        sb.append(str1);
        sb.append(text);
        str1 = StringDecryptor.decrypt("");
        sb.append(str1);
        sb.append(fontPath);
        str1 = StringDecryptor.decrypt("");
        sb.append(str1);
        sb.append(color);
        str1 = StringDecryptor.decrypt("");
        sb.append(str1);
        sb.append(bounds);
        str1 = StringDecryptor.decrypt("");
        sb.append(str1);
        sb.append(alignment);
        str1 = StringDecryptor.decrypt("");
        sb.append(str1);
        sb.append(angle);
        str1 = StringDecryptor.decrypt("");
        sb.append(str1);

        return sb.toString();
    }

    public static TextState create(Element2 element, StoryElement storyElement) {
        if (element == null || storyElement == null) {
            return null;
        }

        TextState itemState = new TextState(element.index);

        if (storyElement.editInfo != null) {
            itemState.text = storyElement.editInfo.getInputText();
        } else {
            // In this fallback, element.audio must be non-null.
            itemState.text = element.audio.text;
        }

        // stickerBean and its style must be non-null here.
        itemState.fontPath = storyElement.stickerBean.style.fontPath;
        itemState.color = storyElement.stickerBean.style.color;
        itemState.alignment = storyElement.stickerBean.style.gravity;

        // Copies the bounds, so moving the element later does not change this snapshot.
        itemState.bounds = new Rect(storyElement.bounds);
        itemState.angle = storyElement.rotation;

        return itemState;
    }
}
