/*
 * Exposes the name-to-uniform map that UniformUploader.uploadUniforms sends to GL.
 */
package quanodor;

import java.util.Map;

public interface UniformSource {
   Map<String, UniformValue> getUniformValues();
}
