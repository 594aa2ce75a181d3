/*
 * Shader filter that draws a lookup texture, loaded from the Filter's thumbUrl, over its input at
 * a strength from 0 to 1. The constructor passes the filter's name and md5 to GlFilter, or a
 * fallback from defaultMd5 when md5 is empty. initProgram looks up the two uniform locations, and
 * onProgramInitialized then uploads the stored strength and queues the texture load. onPreDraw
 * binds that texture to unit 3 before each draw, and destroy deletes it and resets the id so a
 * later initialisation loads it again.
 */
package com.camera.lite.business.filter;

import android.content.Context;
import android.opengl.GLES20;
import android.text.TextUtils;

import quanodor.DeviceSupport;
import quanodor.GlFilter;
import quanodor.StringDecryptor;

public class TextureOverlayFilter extends GlFilter {
  private Context context;
  private Filter filter;
  private float strength;
  // -1 means the lookup texture has not been loaded yet
  private int lookupTextureId = -1;
  private int textureLocation, strengthLocation;

  public TextureOverlayFilter(Context context, Filter filter) {
    super(filter.name, StringDecryptor.decrypt(""), TextUtils.isEmpty(filter.md5) ? defaultMd5()
        : filter.md5);
    this.context = context;
    // The default of 0.7 is held in the field until onProgramInitialized can upload it.
    this.strength = 0.7f;
    this.filter = filter;
  }

  public void setStrength(float strength) {
    // Clamps to [0, 1] before storing and uploading: 1.4 becomes 1, and -0.2 becomes 0.
    if (strength < 0) {
      strength = 0;
    } else if (strength > 1) {
      strength = 1;
    }
    this.strength = strength;
    setFloat(strengthLocation, strength);
  }

  @Override
  public void initProgram() {
    super.initProgram();
    textureLocation = GLES20.glGetUniformLocation(getProgram(), StringDecryptor.decrypt(""));
    strengthLocation = GLES20.glGetUniformLocation(getProgram(), StringDecryptor.decrypt(""));
  }

  @Override
  protected void onProgramInitialized() {
    super.onProgramInitialized();
    // Uploads the strength again, now that strengthLocation holds a real uniform location.
    setStrength(strength);
    if (filter != null) {
      // The load is queued through runOnDraw rather than done here, and it is skipped when filter
      // is null.
      runOnDraw(() -> loadLookupTexture());
    }
  }

  private void loadLookupTexture() {
    // Only the first load after construction or destroy creates a texture, so extra queued loads
    // do nothing.
    if (lookupTextureId == -1) {
      // Selects unit 3, the same unit that onPreDraw binds and that the sampler uniform points at.
      GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
      lookupTextureId = DeviceSupport.loadTexture(context, filter.thumbUrl);
    }
  }

  @Override
  public void destroy() {
    super.destroy();
    GLES20.glDeleteTextures(1, new int[] { lookupTextureId }, 0);
    lookupTextureId = -1;
  }

  @Override
  protected void onPreDraw() {
    GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, lookupTextureId);
    // The sampler uniform takes the unit index 3, not the texture id, matching GL_TEXTURE3 above.
    GLES20.glUniform1i(textureLocation, 3);
  }

  private final static String defaultMd5() {
    return StringDecryptor.decrypt("");
  }
}
