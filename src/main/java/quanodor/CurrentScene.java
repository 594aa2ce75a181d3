/*
 * Holds one Scene in a static field so any code can set, read or clear it. get() returns null
 * until set() is called or after clear().
 */
package quanodor;

import com.ellevan.bean.Scene;
import kotlin.jvm.internal.Intrinsics;

/**
 * 保存当前的Scene，可以从应用的任何地方获取到。
 */
public final class CurrentScene {
    private static Scene scene;

    public static final void set(Scene scene) {
        // A null argument throws here before the field changes, so clear() is the only way to
        // unset the scene.
        Intrinsics.checkNotNullParameter(scene, StringDecryptor.decrypt(""));
        CurrentScene.scene = scene;
    }

    public static final Scene get() {
        return scene;
    }

    public static final void clear() {
        scene = (Scene) null;
    }
}
