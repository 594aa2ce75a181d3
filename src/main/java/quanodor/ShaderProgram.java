/*
 * Compiles a vertex shader and a fragment shader and links them into one GL program. The
 * constructor compiles both sources and creates the program with them attached, but linking is a
 * separate step. Callers bind attribute names with bindAttribute, then call linkProgram, then use.
 * A failed compile yields shader id 0. A failed link deletes the program and leaves programId at
 * 0, which turns use into a no-op.
 */
package quanodor;

import android.opengl.GLES20;
import android.util.Log;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

/**
 * OpenGL ES Shader 程序封装，负责编译、链接并暴露 attribute/uniform 辅助函数。
 *
 * @property vertexShader 顶点着色器
 * @property fragmentShader 片段着色器
 */
public final class ShaderProgram {
    private int vertexShaderId;

    private int fragmentShaderId;

    private int programId;

    private boolean linked;

    /**
     * Attribute names in binding order; each name's list index is its attribute location.
     */
    private ArrayList<String> attribNames;

    public final boolean isLinked() {
        return this.linked;
    }

    /**
     * Must be called before linkProgram, since glBindAttribLocation takes effect at link time.
     * Binding "p" then "q" gives 0 and 1, and binding "p" again returns 0 without another GL call.
     */
    public final int bindAttribute(String name) {
        Intrinsics.checkParameterIsNotNull(name, StringDecryptor.decrypt(""));
        int index;
        if (!this.attribNames.contains(name)) {
            this.attribNames.add(name);
            index = this.attribNames.indexOf(name);
            GLES20.glBindAttribLocation(this.programId, index, name);
        } else {
            index = this.attribNames.indexOf(name);
        }
        return index;
    }

    public final int getUniformLocation(String name) {
        Intrinsics.checkParameterIsNotNull(name, StringDecryptor.decrypt(""));
        // Returns -1 if the linked program has no active uniform with that name.
        return GLES20.glGetUniformLocation(this.programId, name);
    }

    public final int compileShader(String source, int type) {
        Intrinsics.checkParameterIsNotNull(source, StringDecryptor.decrypt(""));
        int[] compiled = new int[1];
        int shader = GLES20.glCreateShader(type);

        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        // 35713 is GL_COMPILE_STATUS; zero means compilation failed.
        GLES20.glGetShaderiv(shader, 35713, compiled, 0);
        if (compiled[0] == 0) {
            if (Flags.companion.isEnabled()) {
                Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + GLES20.glGetShaderInfoLog(shader));
            }
            // The failed shader is deleted and 0 is returned; the info log is written only when
            // the flag is on.
            GLES20.glDeleteShader(shader);
            return 0;
        } else {
            return shader;
        }
    }

    public final void loadShaders(String vertexSource, String fragmentSource) {
        Intrinsics.checkParameterIsNotNull(vertexSource, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(fragmentSource, StringDecryptor.decrypt(""));
        // 35633 is GL_VERTEX_SHADER; 35632, used below, is GL_FRAGMENT_SHADER.
        this.vertexShaderId = this.compileShader(vertexSource, 35633);
        if (this.vertexShaderId == 0) {
            if (Flags.companion.isEnabled()) {
                Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
        } else if (Flags.companion.isEnabled()) {
            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        this.fragmentShaderId = this.compileShader(fragmentSource, 35632);
        if (this.fragmentShaderId == 0) {
            if (Flags.companion.isEnabled()) {
                Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
        } else if (Flags.companion.isEnabled()) {
            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }

        this.programId = GLES20.glCreateProgram();
        GLES20.glAttachShader(this.programId, this.vertexShaderId);
        GLES20.glAttachShader(this.programId, this.fragmentShaderId);
    }

    public final boolean linkProgram() {
        int[] linkStatus = new int[1];
        GLES20.glLinkProgram(this.programId);
        // 35714 is GL_LINK_STATUS.
        GLES20.glGetProgramiv(this.programId, 35714, linkStatus, 0);
        // Deleting attached shaders only marks them; GL frees them once they are detached, which
        // happens when the program is deleted.
        GLES20.glDeleteShader(this.vertexShaderId);
        GLES20.glDeleteShader(this.fragmentShaderId);
        if (linkStatus[0] <= 0) {
            if (Flags.companion.isEnabled()) {
                Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
            GLES20.glDeleteProgram(this.programId);
            this.programId = 0;
            return false;
        } else {
            // linked is never reset, so it stays true once set.
            this.linked = true;
            return true;
        }
    }

    public final void use() {
        if (this.programId != 0) {
            GLES20.glUseProgram(this.programId);
        }
    }

    public ShaderProgram(String vertexShader, String fragmentShader) {
        Intrinsics.checkParameterIsNotNull(vertexShader, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(fragmentShader, StringDecryptor.decrypt(""));
        this.attribNames = new ArrayList();
        this.loadShaders(vertexShader, fragmentShader);
    }
}
