/*
 * A process-wide singleton for session values. One Bundle holds the token, user id, page sizes,
 * server URLs, an enabled flag and arbitrary string keys, and a separate map holds the session
 * headers. The instance is created when Holder is first loaded through getInstance. Interceptors
 * write the user id and headers, and AuthManager reads the server URLs.
 */
package quanodor;

import android.os.Bundle;

import java.util.Map;

public class SessionStore2 {

    private Bundle store = new Bundle();
    /**
     * Holds the very map given to setHeaders, not a copy. clear therefore empties the caller's map
     * as well.
     */
    private Map<String, String> headers;
    private SessionStore2(){}
    public static SessionStore2 getInstance(){
        return Holder.instance;
    }
    static class Holder {
        private static SessionStore2 instance = new SessionStore2();
    }
    public void setToken(String token){
        store.putString(StringDecryptor.decrypt(""), token);
    }
    public String getToken(){
        return store.getString(StringDecryptor.decrypt(""));
    }
    public void setUserId(String id){
        store.putString(StringDecryptor.decrypt(""), id);
    }
    public String getUserId(){
        return store.getString(StringDecryptor.decrypt(""));
    }

    public void setPageSizes(int[] arrays){
        store.putIntArray(StringDecryptor.decrypt(""), arrays);
    }

    public int[] getPageSizes(){
        return store.getIntArray(StringDecryptor.decrypt(""));
    }

    /**
     * Returns null when nothing is stored, and AuthManager then falls back to its built-in hosts.
     */
    public String[] getServerUrls(){
        return store.getStringArray(StringDecryptor.decrypt(""));
    }

    /**
     * Empties the bundle and the current header map, but keeps the same header map object.
     */
    public void clear(){
        if (null != store){
            store.clear();
        }
        if (null != headers){
            headers.clear();
        }

    }
    public void setHeaders(Map<String, String> headers){
        this.headers = headers;
    }
    public Map<String, String> getHeaders(){
        return headers;
    }

    public void putValue(String key, String value){
        store.putString(key, value);
    }

    public String getValue(String key){
        // Returns null for an absent key.
        return store.getString(key);
    }

    public void removeValue(String key){
        store.remove(key);
    }

    public void setEnabled(boolean isEnabled){
        store.putBoolean(StringDecryptor.decrypt(""), isEnabled);
    }

    public boolean isEnabled(){
        // Bundle.getBoolean gives false for an absent key, so this is false until setEnabled runs.
        return store.getBoolean(StringDecryptor.decrypt(""));
    }
}
