/*
 * Base class for loading a dynamic module and obtaining its service interface; a(Context) must be
 * called first, since a() throws until it has set the host context. c() asks the loader returned
 * by m() for a module context and caches the chosen context in f, falling back to the host context
 * when a local copy exists and the loaded one is not accepted. b() loads class k() through that
 * context's class loader, instantiates it as an IBinder and converts it with the subclass
 * a(IBinder), caching the result in g. h() clears both caches so the next call loads again.
 */
package com.huawei.hms.mlsdk.a;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

import com.huawei.hms.feature.dynamic.DynamicModule;
import com.huawei.hms.ml.common.base.SmartLog;
import com.huawei.hms.mlsdk.a.f.b;
import com.huawei.hms.mlsdk.a.f.c_2;
import com.huawei.hms.mlsdk.a.f.d;
import com.huawei.hms.mlsdk.a.f.e;
import com.huawei.hms.mlsdk.a.f.f;

import java.util.Locale;

import quanodor.StringDecryptor;

public abstract class a_2 implements b_2 {

   /**
    * These four loader strategies are returned by m(); the default is d, and f() does nothing when
    * m() returns a_10.
    */
   public static final b a_10 = new c_2();

   public static final b b = new f();

   public static final b c = new d();

   public static final b d = new e();

   private Context e;

   /**
    * The caches are volatile so readers see published values, but nothing locks the load in b() or
    * c(), so two threads may both load and the later write wins.
    */
   private volatile Context f;

   private volatile IInterface g;

   protected Context a() {
      if (e == null) {
         throw new IllegalStateException(StringDecryptor.decrypt(""));
      }
      return e;
   }

   @Override
   public void a(Context context) {
      if (context == null) {
         throw new IllegalArgumentException(StringDecryptor.decrypt(""));
      }
      // The application context is stored when one exists, and the given context is kept
      // otherwise.
      Context realContext = context.getApplicationContext();
      e = realContext != null ? realContext : context;
   }

   @Override
   public IInterface b() {
      if (g != null) {
         return g;
      }

      Context moduleContext = c();
      if (moduleContext == null) {
         return null;
      }

      try {
         IBinder impl = (IBinder) moduleContext.getClassLoader().loadClass(k()).newInstance();
         g = a(impl);
      } catch (Exception ex) {
         SmartLog.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + ex);
         // Reselects with forceHost set, so when a local module exists f becomes the host context;
         // g stays null, so this call returns null and the next b() loads from the host.
         a(moduleContext, true);
      }

      return g;

   }

   @Override
   public Context c() {
      if (f != null) {
         return f;
      }

      Context loadedContext = m().a(a(), l());
      // With forceHost false, the host replaces the loaded context only when the loader is not the
      // accepted kind and a local module exists.
      a(loadedContext, false);

      return f;

   }

   // Falls back to the host context when a local module exists and the loaded one is forced out or not accepted
   private Context a(Context loadedContext, boolean forceHost) {
      // A null result, or one that is already the host context, skips the checks and is stored as
      // is; when isRemote is false and hasLocal is false, the loaded context is kept anyway.
      if (loadedContext != null && loadedContext != a()) {
         boolean isRemote = b(loadedContext);
         boolean hasLocal = e();

         SmartLog.e(StringDecryptor.decrypt(""),
               String.format(Locale.ENGLISH, StringDecryptor.decrypt(""),
                     l(), forceHost, isRemote, hasLocal));

         if (forceHost || !isRemote) {
            if (hasLocal) {
               loadedContext = a();
               SmartLog.e(StringDecryptor.decrypt(""),
                     String.format(Locale.ENGLISH, StringDecryptor.decrypt(""),
                           l()));
            }
         }
      } else {
         SmartLog.e(StringDecryptor.decrypt(""),
               String.format(Locale.ENGLISH, StringDecryptor.decrypt(""),
                     l()));
      }

      SmartLog.e(StringDecryptor.decrypt(""),
            String.format(Locale.ENGLISH, StringDecryptor.decrypt(""), l(),
                  StringDecryptor.decrypt(loadedContext == null ? ""
                        : (loadedContext == a() ? "" : ""))));
      f = loadedContext;
      return loadedContext;
   }

   // Checks the name of the class loader that loaded the module class
   private boolean b(Context moduleContext) {
      try {
         Class<?> privacyStringClass = moduleContext.getClassLoader().loadClass(k());
         ClassLoader moduleClassLoader = privacyStringClass.getClassLoader();
         if (moduleClassLoader != null) {
            String classLoaderClassName = moduleClassLoader.getClass().getName();
            // true only when the loader's class name contains the fixed string; a missing class is
            // logged and gives false.
            return classLoaderClassName.contains(StringDecryptor.decrypt(""));
         }
      } catch (ClassNotFoundException ex) {
         SmartLog.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + ex);
      }
      return false;
   }

   public int d() {
      return DynamicModule.getLocalVersion(a(), l());
   }

   @Override
   public boolean e() {
      // A positive local version means a copy of the module is present in the host package.
      return d() > 0;
   }

   @Override
   public synchronized Bundle f() {
      if (f != null || m() == a_10) {
         return null;
      }

      Bundle result = null;

      Context context = c();

      // Only when c() produced no context does it reload with PREFER_REMOTE, which captures the
      // bundle of a LoadingException; a successful load returns null.
      if (context != null) {
         return null;
      }
      try {
         DynamicModule contextHolder = DynamicModule.load(a(), DynamicModule.PREFER_REMOTE,
               l());
         contextHolder.getModuleContext();
      } catch (DynamicModule.LoadingException ex) {
         SmartLog.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + ex);
         result = ex.getBundle();
      }

      return result;
   }

   @Override
   public boolean g() {
      return b() != null;
   }

   @Override
   public void h() {
      // Clears the context before the interface, so the next b() reloads both through c().
      i();
      j();
   }

   protected void i() {
      f = null;
   }

   protected void j() {
      g = null;
   }

   protected b m() {
      return d;
   }

   protected abstract String l();

   protected abstract String k();

   protected abstract IInterface a(IBinder impl) throws Exception;

}
