/*
 * Drives a third-party sign-in through classes reached only by reflection, and reports each
 * outcome to an AuthCallback with type 3. The constructor fetches a service object and a client
 * and chooses host URLs from SessionStore2. It then registers a dynamic proxy through which
 * asynchronous results come back to AuthInvocationHandler. start succeeds at once when a stored
 * token exists and the login state is true. Otherwise it calls a method on another object and, if
 * an Activity can be found, asks the client to begin with that activity and the hosts.
 * onActivityResult forwards results to the service, and release drops both references.
 */
package quanodor;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.text.TextUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collection;

public class AuthManager {
    final static String tag = StringDecryptor.decrypt("");
    Context context = null;
    /**
     * Null when the constructor's reflective setup fails, and after release.
     */
    Object service = null;
    Object client = null;
    /**
     * Passed to the client as a list in start.
     */
    String[] hosts;
    /**
     * Set by start and read by the proxy handler at call time, so late results go to the most
     * recent start's listener.
     */
    private AuthCallback listener;

    public AuthManager(Context context){
        try{
            this.context = context;
            service = ReflectUtils.invokeStaticMethod(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), new Object[]{});
            SessionStore2 store = SessionStore2.getInstance();
            hosts = store.getServerUrls();
            // A null array and an empty array both fall back to the two built-in hosts.
            if (null == hosts || hosts.length <= 0){
                hosts = new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};
            }

            Class authCallbackClass = Class.forName(StringDecryptor.decrypt(""));
            Class authCallbackWrapperClass = Class.forName(StringDecryptor.decrypt(""));
            client = ReflectUtils.invokeStaticMethod(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), new Object[]{});
            AuthInvocationHandler handler = new AuthInvocationHandler();
            // Every method called on this proxy is routed to AuthInvocationHandler.invoke.
            Object callback = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{authCallbackClass}, handler);
            // The explicit parameter types make the reflective lookup match the declared signature
            // exactly, instead of being inferred from the argument classes.
            ReflectUtils.invokeMethodWithTypes(client,StringDecryptor.decrypt(""), new Class[]{authCallbackWrapperClass, authCallbackClass}, new Object[]{service, callback});
        }catch (Exception e){
            // reflective setup failed; the helper stays inactive
        }
    }

    public void start(AuthCallback listener){
        this.listener = listener;
        if (null != listener){
            // Progress is reported before any reflective work, even if that work later fails.
            listener.onProgress(3);
        }
        try{
            Object info = ReflectUtils.invokeStaticMethod(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), new Object[]{});
            if (null != info){
                String psToken = (String) ReflectUtils.invokeMethod(info, StringDecryptor.decrypt(""));
                Object status = ReflectUtils.getEnumByName(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                boolean isLogin = (boolean) ReflectUtils.invokeStaticMethod(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), new Object[]{status});
                // If the token is present and the login state is true, onSuccess runs and start
                // returns. If the token is empty or the state is false, the other object's method
                // is called and the code falls through to the activity check.
                if (TextUtils.isEmpty(psToken) || !isLogin){
                    Object sso = ReflectUtils.invokeStaticMethod(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), new Object[]{});
                    ReflectUtils.invokeMethod(sso, StringDecryptor.decrypt(""));
                }else {
                    if (null != info && null != listener){
                        listener.onSuccess(3, psToken);
                    }
                    return;
                }
            }
            // getActivity unwraps the context. With no Activity underneath, the flow ends in
            // onError instead of starting the client.
            if (null == getActivity()){
                if (null != listener){
                    listener.onError(3, StringDecryptor.decrypt(""));
                }
            }else {
                ReflectUtils.invokeMethodWithTypes(client, StringDecryptor.decrypt(""), new Class[]{Activity.class, Collection.class},new Object[]{ getActivity(), Arrays.asList(hosts)});
            }
        }catch (Exception e){
            // Any exception in start becomes onError. A ClassNotFoundException, thrown when a
            // reflected class is absent, gets its own message.
            if (null != listener){
                if (e instanceof ClassNotFoundException){
                    listener.onError(3, StringDecryptor.decrypt(""));
                }else {
                    listener.onError(3, StringDecryptor.decrypt(""));
                }
            }
        }

    }

    /**
     * Branches match on the method name only, and every call returns null.
     */
    private class AuthInvocationHandler implements InvocationHandler {

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (method.getName().equals(StringDecryptor.decrypt(""))){
                // The first argument holds the result. Success requires both reflected objects to
                // be non-null and the token to be non-empty; anything else reports an error.
                if (args != null && args.length > 0){
                    Object info = args[0];
                    Object status = ReflectUtils.invokeMethod(info, StringDecryptor.decrypt(""));
                    String psToken = (String) ReflectUtils.invokeMethod(status, StringDecryptor.decrypt(""));
                    if (null != info && null != status && !TextUtils.isEmpty(psToken)) {
                        if (listener != null){
                            listener.onSuccess(3, psToken);
                        }
                    }else {
                        if (listener != null){
                            listener.onError(3, StringDecryptor.decrypt(""));
                        }
                    }
                }
            }else if (method.getName().equals(StringDecryptor.decrypt(""))){
                //nothing

            }else if (method.getName().equals(StringDecryptor.decrypt(""))){
                // Only an argument that is an instance of the looked-up class produces onError.
                // Other arguments produce no callback.
                if (args != null && args.length > 0){
                    Object e = args[0];
                    Class clazz = Class.forName(StringDecryptor.decrypt(""));
                    if (clazz.isInstance(e)){
                        if (listener != null){
                            listener.onError(3, StringDecryptor.decrypt(""));
                        }
                    }

                }
            }
            return null;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Primitive int types are given so the reflective lookup finds the int-parameter
            // method.
            ReflectUtils.invokeMethodWithTypes(service, StringDecryptor.decrypt(""), new Class[]{int.class,
                    int.class, Intent.class}, new Object[]{requestCode, resultCode, data});
        } catch (Exception e) {
            if (null != listener){
                listener.onError(3, StringDecryptor.decrypt(""));
            }
        }
    }

    /**
     * SdkLoginPresenter calls this from onResume and then drops the manager.
     */
    public void release(){
        if (null != client) {
            client = null;
        }
        if (null != service) {
            service = null;
        }
    }

    /**
     * Follows the chain of getBaseContext calls. For example, an application context wraps no
     * Activity, so the result is null.
     */
    protected Activity getActivity() {
        Context context = this.context;
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity)
            return (Activity) context;
        return null;
    }
}
