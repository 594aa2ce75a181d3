/*
 * Holds a GL texture id together with its TextureSize. It either wraps an existing id or uploads a
 * Bitmap into a new texture. The bitmap constructor uploads without recycling the bitmap and
 * records the bitmap's pixel size with the given kind.
 */
package quanodor;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import kotlin.jvm.internal.Intrinsics;

public final class Texture {
   private int id;
   private TextureSize size;

   public final int getId() {
      return this.id;
   }

   public final TextureSize getSize() {
      return this.size;
   }

   public final Size2F getTextureSize() {
      return this.size.getSize();
   }

   public Texture(int id, TextureSize size) {
      Intrinsics.checkParameterIsNotNull(size, StringDecryptor.decrypt(""));
      this.id = id;
      this.size = size;
   }

   public Texture(Bitmap bitmap, ActionKind kind) {
      Intrinsics.checkParameterIsNotNull(bitmap, StringDecryptor.decrypt(""));
      Intrinsics.checkParameterIsNotNull(kind, StringDecryptor.decrypt(""));
      this.id = this.upload(bitmap, false);
      this.size = new TextureSize(bitmap.getWidth(), bitmap.getHeight(), kind);
   }

   // Applies the default kind when the mask bit is set
   public Texture(Bitmap bitmap, ActionKind kind, int mask, Object marker) {
      // Mask bit 2 replaces kind with NORMAL. No bit is checked for the bitmap, so the given
      // bitmap is always used.
      this(bitmap, (mask & 2) != 0 ? ActionKind.NORMAL : kind);
   }

   /**
    * Creates one texture, binds it, sets its filter and wrap parameters and copies the bitmap into
    * level 0; the texture is still bound on return. When recycle is true, the bitmap is recycled
    * afterwards.
    */
   private final int upload(Bitmap bitmap, boolean recycle) {
      int[] ids = new int[1];
      GLES20.glDeleteTextures(1, ids, 0);
      GLES20.glGenTextures(1, ids, 0);
      GLES20.glBindTexture(3553, ids[0]);
      GLES20.glTexParameteri(3553, 10241, 9728);
      GLES20.glTexParameteri(3553, 10240, 9729);
      float wrapMode = 33071.0F;
      GLES20.glTexParameterf(3553, 10242, wrapMode);
      GLES20.glTexParameterf(3553, 10243, wrapMode);
      GLUtils.texImage2D(3553, 0, 6408, bitmap, 0);
      if (recycle) {
         bitmap.recycle();
         System.gc();
      }

      return ids[0];
   }

   /**
    * An id of 0 means the texture is already deleted, so a second call does nothing.
    */
   public final void delete() {
      int id = this.id;
      if (id != 0) {
         int[] ids = new int[]{id};
         GLES20.glDeleteTextures(1, ids, 0);
         this.id = 0;
      }

   }
}
