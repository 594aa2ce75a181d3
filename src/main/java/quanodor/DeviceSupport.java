/*
 * Static OpenGL ES 2.0 helpers. Every method except isSupported issues GL calls and so needs a
 * current GL context on the calling thread. loadProgram compiles two shaders through loadShader
 * and links them. The loadTexture overloads upload bitmaps to 2D textures, and createTextureId
 * makes an external texture for camera frames. Failures return 0 for programs and shaders, and
 * NO_TEXTURE for pictures that can't be decoded.
 */
package quanodor;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.io.InputStream;

/** GL helpers: device support, programs and textures. */
public final class DeviceSupport {
    /**
     * Used both as the "no texture yet" input to loadTexture and as the failure result of the path
     * overload.
     */
    public static final int NO_TEXTURE = -1;

    private DeviceSupport() {
    }

    /** Whether the device runs OpenGL ES 2.0 or later. */
    public static boolean isSupported(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // 0x20000 is version 2.0 packed with the major number in the upper 16 bits and the minor
        // in the lower 16, so 3.0 (0x30000) also passes.
        return manager != null && manager.getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000;
    }

    public static int loadProgram(String vertexSource, String fragmentSource) {
        int vertexShader = loadShader(vertexSource, GLES20.GL_VERTEX_SHADER);
        int fragmentShader = loadShader(fragmentSource, GLES20.GL_FRAGMENT_SHADER);
        // If either compile failed, the other shader is deleted as well. glDeleteShader ignores 0,
        // so passing the failed one does no harm.
        if (vertexShader == 0 || fragmentShader == 0) {
            GLES20.glDeleteShader(vertexShader);
            GLES20.glDeleteShader(fragmentShader);
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] linked = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
        // A linked program keeps its compiled code, so the shaders are released here whatever the
        // link result. Deleting an attached shader only marks it for deletion until the program
        // goes.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        // A failed link deletes the program and returns 0, the same failure value the shader step
        // uses.
        if (linked[0] == 0) {
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    private static int loadShader(String source, int type) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        // On a compile failure the shader is deleted and 0 is returned; the info log is not read.
        if (compiled[0] == 0) {
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    /** Uploads the bitmap into usedTextureId, or into a new texture when it is NO_TEXTURE. */
    public static int loadTexture(Bitmap bitmap, int usedTextureId, boolean recycle) {
        int[] textures = new int[]{usedTextureId};
        // A new texture gets linear filtering and edge clamping, and texImage2D allocates storage
        // sized to the bitmap. An existing id only gets texSubImage2D at 0,0, so the bitmap must
        // fit inside the size that texture was first given.
        if (usedTextureId == NO_TEXTURE) {
            GLES20.glGenTextures(1, textures, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, usedTextureId);
            GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, bitmap);
        }
        // Recycling happens after the upload, so a caller that passes true must not use the bitmap
        // afterwards.
        if (recycle) {
            bitmap.recycle();
        }
        return textures[0];
    }

    /** Loads a picture from a file path, or from the assets when no such file exists. */
    public static int loadTexture(Context context, String path) {
        Bitmap bitmap = null;
        // The path is tried first as a file on disk, and otherwise as an asset name. A null path,
        // an undecodable file or a missing asset all give NO_TEXTURE.
        if (path != null && new java.io.File(path).exists()) {
            bitmap = BitmapFactory.decodeFile(path);
        } else if (path != null) {
            try (InputStream in = context.getAssets().open(path)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                bitmap = null;
            }
        }
        // The decoded bitmap belongs to this method, so it is recycled once uploaded.
        return bitmap == null ? NO_TEXTURE : loadTexture(bitmap, NO_TEXTURE, true);
    }

    /** A new external (camera preview) texture. */
    public static int createTextureId() {
        // External textures allow only linear or nearest filtering and clamp-to-edge wrapping,
        // with no mipmaps, which is why these parameters are set. The texture is left bound to
        // GL_TEXTURE_EXTERNAL_OES.
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return textures[0];
    }
}
