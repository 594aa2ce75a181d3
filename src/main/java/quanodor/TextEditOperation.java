package quanodor;

import android.graphics.Typeface;

/** The story editor's font panel (TextEditPanel). */
public interface TextEditOperation extends Session {

    void onPanelCreated();

    /** name of the font of the current text */
    String getCurrentFont();

    void setFont(Typeface typeface, String name);
}
