package defPackage;

import android.graphics.Path;

import quanodor.Function0;
import quanodor.Lambda;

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
