/*
 * Pairs a fixed uniform location with a non-null value that can change; the uploader reads both at
 * upload time.
 */
package quanodor;

import kotlin.jvm.internal.Intrinsics;

public final class UniformValue {
   /**
    * Set once at construction; setValue changes only the value.
    */
   private final int location;
   private Object value;

   public final int getLocation() {
      return this.location;
   }

   /**
    * Rejects null, so getValue never returns null, since the constructor checks its value the same
    * way.
    */
   public final void setValue(Object value) {
      Intrinsics.checkParameterIsNotNull(value, StringDecryptor.decrypt(""));
      this.value = value;
   }

   public final Object getValue() {
      return this.value;
   }

   public UniformValue(int location, Object value) {
      Intrinsics.checkParameterIsNotNull(value, StringDecryptor.decrypt(""));
      this.location = location;
      this.value = value;
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof UniformValue) {
            UniformValue that = (UniformValue)other;
            if (this.location == that.location && Intrinsics.areEqual(this.value, that.value)) {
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
      // The hash follows the current value, so it changes after setValue; equals also compares the
      // current value.
      int hash = Integer.hashCode(this.location) * 31;
      Object value = this.value;
      return hash + (value != null ? value.hashCode() : 0);
   }

   @Override
   public String toString() {
      return StringDecryptor.decrypt("") + this.location + StringDecryptor.decrypt("") + this.value + StringDecryptor.decrypt("");
   }
}
