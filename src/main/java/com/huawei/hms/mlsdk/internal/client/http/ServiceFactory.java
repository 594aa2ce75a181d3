/*
 * Creates ApiService instances. It picks a base URL, builds an OkHttp client with a secure socket
 * factory, certificate trust manager, hostname verifier and 20-second timeouts, and wraps a
 * Retrofit instance that converts bodies as scalars. A HeaderFactory made from the MLApplication
 * supplies the settings and context used along the way, and ServiceCache calls createService and
 * caches whatever it returns.
 */
package com.huawei.hms.mlsdk.internal.client.http;

import android.content.Context;

import com.huawei.hms.ml.common.base.SmartLog;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLApplicationSetting;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import quanodor.CertTrustManager;
import quanodor.SecureSslHelper;
import quanodor.StringDecryptor;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public abstract class ServiceFactory {

    protected HeaderFactory headerFactory;

    public ServiceFactory(MLApplication application) {

        this.headerFactory = new HeaderFactory(application);
    }

    /**
     * Starts from a built-in default and replaces it with the first entry of the settings' ML
     * service URL list when that list is non-empty; later entries in the list are not consulted.
     */
    private String getServiceUrl() {

        String serviceUrl = StringDecryptor.decrypt("");
        MLApplicationSetting setting = headerFactory.getSetting();
        if (setting != null) {
            // 应用配置中的ML服务URL
            List<String> valueList = setting.getMLServiceUrls();
            if (valueList != null && !valueList.isEmpty()) {
                serviceUrl = valueList.get(0);
            }
        }
        return serviceUrl;
    }

    /**
     * A null or empty serviceUrl falls back to getServiceUrl. Errors from Retrofit.Builder, such
     * as IllegalArgumentException for a malformed base URL, are RuntimeExceptions and are
     * rethrown. A checked exception is logged and null is returned.
     */
    public ApiService createService(String serviceUrl) {

        try {
            //如果外部不设置URL，就使用应用配置中的URL
            if (serviceUrl == null || "".equals(serviceUrl)) {
                serviceUrl = getServiceUrl();
            }
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(serviceUrl)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .client(createHttpClient())
                    .build();
            return new ApiService(retrofit);
        } catch (RuntimeException ex) {
            throw ex;
        } catch (Exception e) {
            SmartLog.e(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""), e);
            return null;
        }
    }

    /**
     * If setting up the secure socket factory throws any of the caught exceptions, the error is
     * logged and the client is still built with OkHttp's default SSL setup. It keeps the hostname
     * verifier and the timeouts set below.
     */
    private OkHttpClient createHttpClient() {
        Context context = headerFactory.getContext();
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        try {
            //设置安全网络框架的SSLSocketFactory及okhttp3的证书校验回调
            httpClientBuilder.sslSocketFactory(SecureSslHelper.getSocketFactory(context),
                    new CertTrustManager(context));
        } catch (IOException e) {
            SmartLog.e(StringDecryptor.decrypt(""), e.getMessage());
        } catch (NoSuchAlgorithmException e) {
            SmartLog.e(StringDecryptor.decrypt(""), e.getMessage());
        } catch (CertificateException e) {
            SmartLog.e(StringDecryptor.decrypt(""), e.getMessage());
        } catch (KeyStoreException e) {
            SmartLog.e(StringDecryptor.decrypt(""), e.getMessage());
        } catch (IllegalAccessException e) {
            SmartLog.e(StringDecryptor.decrypt(""), e.getMessage());
        } catch (KeyManagementException e) {
            SmartLog.e(StringDecryptor.decrypt(""), e.getMessage());
        }
        //okhttp3设置域名合法性校验对象
        httpClientBuilder.hostnameVerifier(SecureSslHelper.HOSTNAME_VERIFIER)
                //设置网络连接超时时间
                .connectTimeout(20, TimeUnit.SECONDS)
                //设置完整的调用超时时间,包括建立连接，第一字节传输时间以及下载完整个服务包所用时间
                .callTimeout(20, TimeUnit.SECONDS)
                //设置读取超时时间，通常用于设置下载超时时间
                .readTimeout(20, TimeUnit.SECONDS);
        return httpClientBuilder.build();
    }
}
