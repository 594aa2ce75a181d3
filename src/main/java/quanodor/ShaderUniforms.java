/*
 * Setters a shader wrapper takes before drawing: texture, alpha, two matrices and named uniforms.
 */
package quanodor;

public interface ShaderUniforms extends DisplaySource {
   void setTextureId(int textureId);

   void setAlpha(float alpha);

   void setMatrixA(AffineMatrix matrix);

   void setMatrixB(AffineMatrix matrix);

   void setUniform(Object value, String name);
}
