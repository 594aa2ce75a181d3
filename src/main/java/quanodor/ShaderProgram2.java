/*
 * Wraps a ShaderProgram together with a texture id, an alpha value, two 3x3 matrices and a map of
 * extra named uniforms. The constructor binds two attributes, links the program, looks up the
 * uniform locations and keeps only those extra uniforms with a non-negative location. The setters
 * only store values. Nothing reaches GL until release, which uses the program, binds the textures,
 * uploads the matrices and alpha, and then passes the extra uniforms to UniformUploader.
 */
package quanodor;

import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public class ShaderProgram2 implements ShaderUniforms, UniformSource {
   public static final String ALPHA_UNIFORM;
   public static final String POSITION_ATTRIBUTE;
   public static final String TEXTURE_COORD_ATTRIBUTE;
   public static final String MATRIX_B_UNIFORM;
   public static final String DEFAULT_FRAGMENT_SHADER;
   public static final String DEFAULT_VERTEX_SHADER;
   public static final String TEXTURE_UNIFORM;
   public static final String MATRIX_A_UNIFORM;
   private final ShaderProgram program;
   private int vertexLoc;
   private int coordLoc;
   /**
    * Uniform locations start at -1 and stay there if linking fails or if the program was already
    * linked.
    */
   private int matrixLocA;
   private int matrixLocB;
   private int textureLoc;
   private int alphaLoc;
   /**
    * A value of -1 means no texture is set, and release does nothing in that state.
    */
   private int textureId;
   private float alpha;
   private AffineMatrix matrixA;
   private AffineMatrix matrixB;
   /**
    * Keyed by uniform name; the LinkedHashMap keeps the order in which the constructor added
    * entries, and uploads follow that order.
    */
   private Map<String, UniformValue> uniformValues;
   public static final Companion companion;

   public final ShaderProgram getProgram() {
      return this.program;
   }

   @Override
   public final int getWidth() {
      return this.vertexLoc;
   }

   @Override
   public final int getHeight() {
      return this.coordLoc;
   }

   /**
    * Both optional getters return null here, so release skips the second texture; a subclass must
    * override both to have one bound.
    */
   public Integer getOptionalLoc() {
      return null;
   }

   public Texture getOptionalTexture() {
      return null;
   }

   @Override
   public void setTextureId(int textureId) {
      this.textureId = textureId;
   }

   public int getTextureId() {
      return this.textureId;
   }

   @Override
   public void setAlpha(float alpha) {
      this.alpha = alpha;
   }

   public float getAlpha() {
      return this.alpha;
   }

   @Override
   public void setMatrixA(AffineMatrix matrix) {
      Intrinsics.checkParameterIsNotNull(matrix, StringDecryptor.decrypt(""));
      this.matrixA = matrix;
   }

   public AffineMatrix getMatrixA() {
      return this.matrixA;
   }

   @Override
   public void setMatrixB(AffineMatrix matrix) {
      Intrinsics.checkParameterIsNotNull(matrix, StringDecryptor.decrypt(""));
      this.matrixB = matrix;
   }

   public AffineMatrix getMatrixB() {
      return this.matrixB;
   }

   @Override
   public final Map<String, UniformValue> getUniformValues() {
      return this.uniformValues;
   }

   public ShaderProgram2(String vertexShader, String fragmentShader, HashMap<String, Object> uniforms) {
      Intrinsics.checkParameterIsNotNull(vertexShader, StringDecryptor.decrypt(""));
      Intrinsics.checkParameterIsNotNull(fragmentShader, StringDecryptor.decrypt(""));
      this.matrixLocA = -1;
      this.matrixLocB = -1;
      this.textureLoc = -1;
      this.alphaLoc = -1;
      this.textureId = -1;
      this.alpha = 1.0F;
      this.matrixA = AffineMatrix.IDENTITY;
      this.matrixB = AffineMatrix.IDENTITY;
      this.uniformValues = (Map)(new LinkedHashMap());
      this.program = new ShaderProgram(vertexShader, fragmentShader);
      // Attributes are bound and the program linked only when it is not linked yet; otherwise
      // every location keeps its initial value.
      if (!this.program.isLinked()) {
         this.vertexLoc = this.program.bindAttribute(StringDecryptor.decrypt(""));
         this.coordLoc = this.program.bindAttribute(StringDecryptor.decrypt(""));
         // If linking fails, the uniform locations stay -1 and no extra uniforms are stored.
         if (this.program.linkProgram()) {
            this.matrixLocA = this.program.getUniformLocation(StringDecryptor.decrypt(""));
            this.matrixLocB = this.program.getUniformLocation(StringDecryptor.decrypt(""));
            this.textureLoc = this.program.getUniformLocation(StringDecryptor.decrypt(""));
            this.alphaLoc = this.program.getUniformLocation(StringDecryptor.decrypt(""));
            if (uniforms != null) {

               Set<Map.Entry<String, Object>> entries = uniforms.entrySet();
               Iterator<Map.Entry<String, Object>> iterator = entries.iterator();

               while(iterator.hasNext()) {
                  Map.Entry<String, Object> entry = iterator.next();
                  String name = entry.getKey();
                  Object value = entry.getValue();
                  int loc = this.program.getUniformLocation(name);
                  // Names with a negative location are dropped, so a later setUniform with such a
                  // name has no effect.
                  if (loc >= 0) {
                     this.uniformValues.put(name, new UniformValue(loc, value));
                  }
               }

            }
         }

      }
   }

   // Applies the default arguments selected by the mask bits
   public ShaderProgram2(String vertexShader, String fragmentShader, HashMap uniforms, int mask, Object marker) {
      // Example: mask 5 sets bits 1 and 4, so the default vertex shader is used, the given
      // fragment shader is kept and there are no extra uniforms. The marker is never read.
      this((mask & 1) != 0
            ? StringDecryptor.decrypt("")
            : vertexShader,
            (mask & 2) != 0
            ? StringDecryptor.decrypt("")
            : fragmentShader, (mask & 4) != 0 ? (HashMap)null : uniforms);
   }

   /**
    * Only names stored by the constructor are updated, and unknown names are ignored without
    * error. The new value reaches GL at the next release.
    */
   @Override
   public void setUniform(Object value, String name) {
      Intrinsics.checkParameterIsNotNull(value, StringDecryptor.decrypt(""));
      Intrinsics.checkParameterIsNotNull(name, StringDecryptor.decrypt(""));
      UniformValue uniformValue = this.uniformValues.get(name);
      if (uniformValue != null) {
         uniformValue.setValue(value);
      }

   }

   @Override
   public void release() {
      if (this.getTextureId() != -1) {
         // The program must be in use before the glUniform calls, because GL applies them to the
         // current program.
         this.program.use();
         GLES20.glActiveTexture(33985);
         GLES20.glBindTexture(3553, this.getTextureId());
         // The main sampler is set to 1 and the secondary sampler below to 3, so the two textures
         // use separate units.
         GLES20.glUniform1i(this.textureLoc, 1);
         Texture secondaryTexture = this.getOptionalTexture();
         Integer secondaryLoc = this.getOptionalLoc();
         if (secondaryTexture != null && secondaryLoc != null) {
            GLES20.glActiveTexture(33987);
            GLES20.glBindTexture(3553, secondaryTexture.getId());
            GLES20.glUniform1i(secondaryLoc, 3);
         }

         // Both matrices are turned into new float buffers on every call and uploaded with
         // transpose false.
         FloatBuffer bufferA = GlUtils.INSTANCE.createFloatBuffer(this.getMatrixA().toFloatArray());
         GLES20.glUniformMatrix3fv(this.matrixLocA, 1, false, bufferA);
         FloatBuffer bufferB = GlUtils.INSTANCE.createFloatBuffer(this.getMatrixB().toFloatArray());
         GLES20.glUniformMatrix3fv(this.matrixLocB, 1, false, bufferB);
         int alphaLoc = this.alphaLoc;
         // Alpha is sent only when the program has that uniform.
         if (alphaLoc != -1) {
            GLES20.glUniform1f(alphaLoc, this.getAlpha());
         }

         // Extra uniforms go last, after the built-in ones.
         UniformUploader.uploadUniforms((UniformSource)this);
      }
   }

   static {
      ALPHA_UNIFORM = StringDecryptor.decrypt("");
      POSITION_ATTRIBUTE = StringDecryptor.decrypt("");
      TEXTURE_COORD_ATTRIBUTE = StringDecryptor.decrypt("");
      MATRIX_B_UNIFORM = StringDecryptor.decrypt("");
      DEFAULT_FRAGMENT_SHADER = StringDecryptor.decrypt("");
      DEFAULT_VERTEX_SHADER = StringDecryptor.decrypt("");
      TEXTURE_UNIFORM = StringDecryptor.decrypt("");
      MATRIX_A_UNIFORM = StringDecryptor.decrypt("");
      companion = new Companion((Object)null);
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(Object marker) {
         this();
      }
   }
}
