/*
 * Picks an EGL framebuffer configuration for a GLSurfaceView from requested colour, depth and
 * stencil sizes. The constructor builds the EGL attribute list once and keeps the sizes for later
 * matching. For version 2 the list also gets a renderable-type entry. chooseConfig asks EGL twice,
 * first for the match count and then for the configs, and findMatchingConfig takes the first exact
 * colour match. Each failure on that path throws IllegalArgumentException, so a null config is
 * never returned.
 */
package quanodor;

import android.opengl.EGL14;
import android.opengl.GLSurfaceView;
import android.os.Build;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public class EglConfigChooser implements GLSurfaceView.EGLConfigChooser {

    /**
     * Parses the SDK level string once, at class load. Level 17 or above makes the short
     * constructor ask for 8/8/8 colour, and anything lower asks for 5/6/5.
     */
    private final static boolean highColor = Integer.parseInt(Build.VERSION.SDK) >= 17;

    private final int[] attribs;
    private final int redSize;
    private final int greenSize;
    private final int blueSize;
    private final int alphaSize;
    private final int depthSize;
    private final int stencilSize;

    /**
     * Alpha and stencil are fixed at 0, and depth is 16 when pDepth is true, else 0.
     */
    public EglConfigChooser(boolean pDepth, int pVersion) {
        this(highColor ? 8 : 5, highColor ? 8 : 6, highColor ? 8 : 5, 0, pDepth ? 16 : 0, 0, pVersion);
    }

    public EglConfigChooser(int pRedSize, int pGreenSize, int pBlueSize, int pAlphaSize, int pDepthSize, int pStencilSize, int pVersion) {
        this.attribs = this.appendRenderableType(new int[]{
                EGL10.EGL_RED_SIZE, pRedSize,
                EGL10.EGL_GREEN_SIZE, pGreenSize,
                EGL10.EGL_BLUE_SIZE, pBlueSize,
                EGL10.EGL_ALPHA_SIZE, pAlphaSize,
                EGL10.EGL_DEPTH_SIZE, pDepthSize,
                EGL10.EGL_STENCIL_SIZE, pStencilSize,
                EGL10.EGL_NONE
        }, pVersion);

        this.redSize = pRedSize;
        this.greenSize = pGreenSize;
        this.blueSize = pBlueSize;

        this.alphaSize = pAlphaSize;
        this.depthSize = pDepthSize;
        this.stencilSize = pStencilSize;
    }

    /**
     * Only version 2 changes the list, and any other version gets the same array back. Example:
     * the 13-entry list from the constructor becomes 15 entries. The first 12 are copied, the
     * renderable-type key goes at index 12, its value at 13 and EGL_NONE at 14.
     */
    private int[] appendRenderableType(int[] pAttribs, int pVersion) {
        switch (pVersion) {
            case 2:
                // replace the trailing EGL_NONE with EGL_RENDERABLE_TYPE = EGL_OPENGL_ES2_BIT (4)
                int len = pAttribs.length;
                int[] newAttribs = new int[len + 2];
                System.arraycopy(pAttribs, 0, newAttribs, 0, len - 1);
                newAttribs[len - 1] = EGL14.EGL_RENDERABLE_TYPE;
                newAttribs[len] = 4;
                newAttribs[len + 1] = EGL10.EGL_NONE;
                return newAttribs;
            default:
                break;
        }
        return pAttribs;
    }

    public EGLConfig chooseConfig(EGL10 pEgl, EGLDisplay pDisplay) {
        int[] attr = new int[1];

        // A null config array with size 0 makes EGL report only the count in attr[0], so the array
        // below can be sized exactly.
        if (!pEgl.eglChooseConfig(pDisplay, this.attribs, null, 0, attr)) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        } else {
            final int count = attr[0];
            if (count <= 0) {
                throw new IllegalArgumentException(StringDecryptor.decrypt(""));
            } else {
                EGLConfig[] configs = new EGLConfig[count];
                if (!pEgl.eglChooseConfig(pDisplay, this.attribs, configs, count, attr)) {
                    throw new IllegalArgumentException(StringDecryptor.decrypt(""));
                } else {
                    EGLConfig config = this.findMatchingConfig(pEgl, pDisplay, configs);
                    if (config == null) {
                        throw new IllegalArgumentException(StringDecryptor.decrypt(""));
                    } else {
                        return config;
                    }
                }
            }
        }
    }

    /**
     * Depth and stencil only need to reach the requested sizes, while red, green, blue and alpha
     * must match exactly. So an 8/8/8/8 config is skipped when 8/8/8/0 was asked for. The first
     * match in EGL's order wins, and null means none matched.
     */
    EGLConfig findMatchingConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs) {
        for (EGLConfig config : configs) {
            int d = this.getConfigAttrib(egl, display, config, EGL10.EGL_DEPTH_SIZE, 0);
            int s = this.getConfigAttrib(egl, display, config, EGL10.EGL_STENCIL_SIZE, 0);
            if (d >= this.depthSize && s >= this.stencilSize) {

                int r = this.getConfigAttrib(egl, display, config, EGL10.EGL_RED_SIZE, 0);
                int g = this.getConfigAttrib(egl, display, config, EGL10.EGL_GREEN_SIZE, 0);
                int b = this.getConfigAttrib(egl, display, config, EGL10.EGL_BLUE_SIZE, 0);
                int a = this.getConfigAttrib(egl, display, config, EGL10.EGL_ALPHA_SIZE, 0);
                if (r == this.redSize && g == this.greenSize && b == this.blueSize && a == this.alphaSize) {
                    return config;
                }
            }
        }

        return null;
    }

    /**
     * Returns pDefaultValue when EGL cannot report the attribute. Every caller passes 0, so an
     * unreadable depth or stencil still satisfies a request of 0.
     */
    private int getConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config, int pAttribute, int pDefaultValue) {
        final int[] attr = new int[1];
        if (egl.eglGetConfigAttrib(display, config, pAttribute, attr)) {
            return attr[0];
        } else {
            return pDefaultValue;
        }
    }
}
