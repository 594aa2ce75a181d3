/*
 * Defines a network request that doubles as an OkHttp interceptor. Callers set it up on a request
 * builder, attach its body and resolve its URL. An enabled flag is raised by setup and cleared by
 * reset, and a RequestExecutor can be registered as its listener.
 */
package quanodor;

import android.content.Context;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

public abstract interface ApiRequest2
  extends Interceptor
{
  public abstract void attachBody(Request.Builder paramBuilder);
  
  public abstract String getQueryString();
  
  public abstract String getTag();
  
  public abstract HttpUrl getUrl()
    throws IOException;
  
  public abstract String getUrlPath();
  
  public abstract boolean isEnabled();
  
  public abstract void prepare()
    throws IOException;
  
  public abstract void reset();
  
  public abstract void setListener(RequestExecutor executor);
  
  public abstract void setup(Context paramContext, Request.Builder paramBuilder);
}
