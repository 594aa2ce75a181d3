/*
 * Extends the compressed request with the app, device and locale details that RequestInfoFactory
 * gathers. Each time the request passes through it as an interceptor, it records which interface
 * the connection's local socket uses and a network type for that address. It then hands the chain
 * to the base interceptor. The two recorded values always describe the most recent intercept.
 */
package quanodor;

import android.content.Context;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.List;

import okhttp3.Connection;
import okhttp3.Interceptor;
import okhttp3.Response;

public abstract class NetworkAwareRequest extends CompressedRequest {
  @Deprecated
  public NetworkAwareRequest(Context paramContext) {
    super(paramContext, "");
    // Kept apart from the base class context, and getContext is final so every caller here sees
    // this one.
    context22 = paramContext;
  }

  private Context context22;

  private String localIp;

  /**
   * 0 means no type was found, which RequestInfoFactory treats as a signal to look the type up
   * itself.
   */
  private int networkType = 0;

  @Override
  public final Context getContext() {
    return this.context22;
  }

  public abstract String getAppId();

  public abstract String getApiVersion();

  public abstract String getClientVersion();

  public abstract String getDeviceId(Context paramContext);

  public abstract List<String> getHeaderNames(Context paramContext);

  public final String getLocalIp() {
    return this.localIp;
  }

  public final int getNetworkType() {
    return this.networkType;
  }

  public abstract String getPlatformName(Context paramContext);

  public abstract String getUserAgent(Context paramContext);

  public abstract byte[] getPayloadBytes();

  public abstract String getLocaleName();

  @Override
  public final Response intercept(Interceptor.Chain chain) throws IOException {
    String localIp2 = null;
    byte networkType2 = 0;
    try {
      // OkHttp returns null from connection() for application interceptors. The local IP and
      // network type are then reset to null and 0.
      Connection connection = chain.connection();
      if (connection != null) {
        Socket socket = connection.socket();
        if (socket != null) {
          InetAddress inetAddress = socket.getLocalAddress();
          if (inetAddress != null) {
            localIp2 = NetUtils.findInterfaceName(inetAddress);
            networkType2 = NetworkUtils.getNetworkTypeForAddress(context22, inetAddress);
          }
        }
      }
    } catch (Exception ignored) { }
    this.localIp = localIp2;
    this.networkType = networkType2;
    return super.intercept(chain);
  }
}
