package quanodor;

import android.graphics.Typeface;

/**
 * The story editor's handling of the text panels (font, colour, alignment), under the names the editor board gives it;
 * one listener serves all three panels.
 */
public abstract class TextStyleListener implements TextSession, TextEditOperation {

    /** a text panel opened: read the style of the current text */
    public abstract void init();

    public abstract void onAlignChanged(int align);

    public abstract void onTypefaceChanged(Typeface typeface, String name);

    public abstract void onColorChanged(int color);

    /** back to the text's own colour */
    public abstract void onColorReset();

    public abstract String getTypefaceName();

    @Override
    public void refresh() {
        init();
    }

    @Override
    public void onPanelCreated() {
        init();
    }

    @Override
    public void setAlign(int align) {
        onAlignChanged(align);
    }

    @Override
    public void setFont(Typeface typeface, String name) {
        onTypefaceChanged(typeface, name);
    }

    @Override
    public void setColor(int color) {
        onColorChanged(color);
    }

    @Override
    public void clear() {
        onColorReset();
    }

    /** the font tile shows the text's font by name */
    @Override
    public String getText() {
        return getTypefaceName();
    }

    @Override
    public String getCurrentFont() {
        return getTypefaceName();
    }

    @Override
    public void save() {
    }

    @Override
    public void close() {
    }
}
