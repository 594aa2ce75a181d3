/*
 * Supplies the lazy initializer that creates one fresh, empty android.graphics.Path each time
 * invoke is called, shared through the INSTANCE singleton.
 */
package defPackage;

import android.graphics.Path;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class BackgroundPathFactory extends Lambda implements Function0 {
   public static final BackgroundPathFactory INSTANCE = new BackgroundPathFactory();

   BackgroundPathFactory() {
      super(0);
   }

   @Override
   public final Path invoke() {
      return new Path();
   }
}
