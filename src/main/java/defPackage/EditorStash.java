/*
 * Process-wide holder for one Bitmap and one CustomTextInfo, reached through the single instance
 * created when the class loads.
 */
package defPackage;

import android.graphics.Bitmap;

import com.belsaren.quanodor.free.text.model.CustomTextInfo;

public final class EditorStash {
    /**
     * Both fields are static, so setBitmap's this.bitmap still writes the one shared value; each
     * stays null until set.
     */
    private static Bitmap bitmap;
    private static CustomTextInfo textInfo;

    public static final EditorStash instance;

    private EditorStash() {
    }

    public final Bitmap getBitmap() {
        return bitmap;
    }

    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public final void setTextInfo(CustomTextInfo customTextInfo) {
        textInfo = customTextInfo;
    }

    public final CustomTextInfo getTextInfo() {
        return textInfo;
    }

    static {
        EditorStash stash = new EditorStash();
        instance = stash;
    }
}
