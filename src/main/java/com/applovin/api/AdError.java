/*
 * Defines integer codes for ad loading failures and a small value type that pairs a code with a
 * message. The shared instances for each code are built once when the class initializes, and
 * AppLovinHelper hands them to callers when a request fails.
 */
package com.applovin.api;

import quanodor.StringDecryptor;

/**
 * 错误信息定义
 */

public class AdError {
    /**
     * 出现异常错误
     */
    public static final int EXCEPTION_ERROR_CODE = 11;
    /**
     * 请求参数有误
     */
    public static final int BAD_PARAMETER_ERROR_CODE = 12;
    /**
     * 有网络请求相关错误码
     */
    public static final int RESPONSE_NOT_OK_ERROR_CODE = 13;
    /**
     * 没有广告填充
     */
    public static final int NO_FILL_ERROR_CODE = 14;
    /**
     * 解析失败
     */
    public static final int PARSE_FAILED_ERROR_CODE = 15;
    /**
     * 未知错误
     */
    public static final int UNKNOW_ERROR_CODE = 16;
    /**
     * 网络错误
     */
    public static final int NETWORK_ERROR_CODE = 10;

    /**
     * One shared instance per code, with the message taken from StringDecryptor at class
     * initialization. Every caller of getAdError receives the same object, so results can be
     * compared by reference or by getErrorCode.
     */
    public static final AdError NETWORK_ERROR = new AdError(NETWORK_ERROR_CODE, StringDecryptor.decrypt(""));
    public static final AdError EXCEPTION_ERROR = new AdError(EXCEPTION_ERROR_CODE, StringDecryptor.decrypt(""));
    public static final AdError BAD_PARAMETER = new AdError(BAD_PARAMETER_ERROR_CODE, StringDecryptor.decrypt(""));
    public static final AdError RESPONSE_NOT_OK = new AdError(RESPONSE_NOT_OK_ERROR_CODE, StringDecryptor.decrypt(""));
    public static final AdError NO_FILL = new AdError(NO_FILL_ERROR_CODE, StringDecryptor.decrypt(""));
    public static final AdError PARSE_FAILED = new AdError(PARSE_FAILED_ERROR_CODE, StringDecryptor.decrypt(""));
    public static final AdError UNKNOW = new AdError(UNKNOW_ERROR_CODE, StringDecryptor.decrypt(""));

    private final int mErrorCode;
    private final String mErrorMessage;


    /**
     * Stores the code and message as given, with no check that the code is one of the constants
     * above; a null message stays null.
     */
    public AdError(int errorCode, String errorMessage) {
        this.mErrorCode = errorCode;
        this.mErrorMessage = errorMessage;
    }


    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }
}
