/*
 * Stores a raw width and height with an ActionKind and reports the dimensions as they are after
 * that kind is applied. Equality and the hash use the raw fields.
 */
package quanodor;

import kotlin.jvm.internal.Intrinsics;

public final class TextureSize {
   private final int width;
   private final int height;
   private final ActionKind format;

   public final ActionKind getFormat() {
      return this.format;
   }

   // Kinds other than these four swap width and height
   public final int getWidth() {
      // Example: 640x480 with a kind outside the four reports width 480 and height 640.
      switch (this.format) {
         case NORMAL:
         case FLIP_HORIZONTAL:
         case FLIP_VERTICAL:
         case ROTATE_180:
            return this.width;
         default:
            return this.height;
      }
   }

   public final int getHeight() {
      switch (this.format) {
         case NORMAL:
         case FLIP_HORIZONTAL:
         case FLIP_VERTICAL:
         case ROTATE_180:
            return this.height;
         default:
            return this.width;
      }
   }

   /**
    * Uses the reported dimensions, which may be swapped.
    */
   public final Size2F getSize() {
      return new Size2F(getWidth(), getHeight());
   }

   public TextureSize(int width, int height, ActionKind format) {
      Intrinsics.checkParameterIsNotNull(format, StringDecryptor.decrypt(""));
      this.width = width;
      this.height = height;
      this.format = format;
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof TextureSize) {
            TextureSize that = (TextureSize)other;
            if (this.width == that.width && this.height == that.height && Intrinsics.areEqual(this.format, that.format)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      // Example: width 2 and height 3 give (2 * 31 + 3) * 31 = 2015, and the format's hash is
      // added to that.
      int hash = Integer.hashCode(this.width) * 31 + Integer.hashCode(this.height);
      ActionKind format = this.format;
      return (hash * 31) + (format != null ? format.hashCode() : 0);
   }

   @Override
   public String toString() {
      return StringDecryptor.decrypt("") + this.width + StringDecryptor.decrypt("") + this.height + StringDecryptor.decrypt("") + this.format + StringDecryptor.decrypt("");
   }


}
