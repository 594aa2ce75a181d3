/*
 * Moves uniform values toward GL. setUniform forwards a named value to a holder's ShaderUniforms.
 * uploadUniforms sends each stored value with the glUniform call that matches its runtime type.
 * Because uploadUniforms calls GL directly, it belongs on the thread that has the current GL
 * context.
 */
package quanodor;

import android.opengl.GLES20;
import android.util.Log;

import java.nio.FloatBuffer;
import java.util.Iterator;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class UniformUploader {
   public static final void setUniform(ProgramHolder holder, Object value, String name) {
      Intrinsics.checkParameterIsNotNull(holder, StringDecryptor.decrypt(""));
      Intrinsics.checkParameterIsNotNull(value, StringDecryptor.decrypt(""));
      Intrinsics.checkParameterIsNotNull(name, StringDecryptor.decrypt(""));
      holder.getSource().setUniform(value, name);
   }

   public static final void uploadUniforms(UniformSource source) {
      Intrinsics.checkParameterIsNotNull(source, StringDecryptor.decrypt(""));
      // Iterates in the map's own order and reads each value at call time, so the most recent
      // setUniform value is the one sent.
      Iterator<Map.Entry<String, UniformValue>> iterator = source.getUniformValues().entrySet().iterator();

      while(iterator.hasNext()) {
         Map.Entry<String, UniformValue> entry = iterator.next();
         int location = entry.getValue().getLocation();
         Object value = entry.getValue().getValue();
         // Only boxed Float and Integer match these branches; a Double such as 0.5, or a Long,
         // falls through to the last branch and is not uploaded.
         if (value instanceof Float) {
            GLES20.glUniform1f(location, ((Number)value).floatValue());
         } else if (value instanceof Integer) {
            GLES20.glUniform1i(location, ((Number)value).intValue());
         } else if (value instanceof float[]) {
            // An array is sent as a float uniform array whose count is its length, so five floats
            // fill five elements.
            GLES20.glUniform1fv(location, ((float[])value).length, FloatBuffer.wrap((float[])value));
         } else {
            float[] values;
            if (value instanceof Vec2) {
               values = new float[2];
               values[0] = ((Vec2)value).getX();
               values[1] = ((Vec2)value).getY();
               GLES20.glUniform2fv(location, 1, values, 0);
            } else if (value instanceof Vector3f) {
               values = new float[3];
               values[0] = ((Vector3f)value).getX();
               values[1] = ((Vector3f)value).getY();
               values[2] = ((Vector3f)value).getZ();
               GLES20.glUniform3fv(location, 1, values, 0);
            } else if (value instanceof AffineMatrix) {
               GLES20.glUniformMatrix3fv(location, 1, true, GlUtils.INSTANCE.createFloatBuffer(((AffineMatrix)value).toFloatArray()));
            } else if (Flags.companion.isEnabled()) {
               Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + value.getClass().getSimpleName());
            }
         }
      }

   }
}
