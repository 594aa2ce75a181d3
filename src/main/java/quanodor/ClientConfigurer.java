package quanodor;

import okhttp3.OkHttpClient;

/** Lets a caller of RequestExecutor adjust the HTTP client (timeouts …) before a request runs. */
public interface ClientConfigurer {
    void configure(OkHttpClient.Builder builder);
}
