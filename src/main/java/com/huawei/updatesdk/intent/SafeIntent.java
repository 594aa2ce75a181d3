/*
 * Wraps a possibly null Intent so callers can read its action and extras without null checks. Each
 * getter falls back to a default when there is no intent, and the int, string and boolean getters
 * also catch any exception thrown while reading an extra, log it and return the fallback.
 */
package com.huawei.updatesdk.intent;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import quanodor.StringDecryptor;

public final class SafeIntent
{
    private Intent intent;

    private SafeIntent(Intent intent)
    {
        this.intent = intent;
    }

    public static SafeIntent of(Intent intent)
    {
        return new SafeIntent(intent);
    }

    /**
     * Returns defaultVal both when the intent is null and when reading the extra throws.
     */
    public int getIntExtra(String name, int defaultVal)
    {
        int ret = defaultVal;
        if (true == hasIntent())
        {
            try
            {
            	ret = intent.getIntExtra(name, defaultVal);
            }
            catch (Exception e)
            {
            	Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
        }
        return ret;
    }

    public Bundle getExtras()
    {
        return true == hasIntent() ? intent.getExtras() : null;
    }

    public String getStringExtra(String name)
    {
        // The fallback is the empty string, but an intent that lacks this extra still yields null
        // from Intent.getStringExtra.
        String ret = "";
        if (true == hasIntent())
        {
            try
            {
            	ret = intent.getStringExtra(name);
            }
            catch (Exception e)
            {
            	Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
        }
        return ret;
    }

    public boolean getBooleanExtra(String name, boolean defaultVal)
    {
        boolean ret = defaultVal;

        if (true == hasIntent())
        {
            try
            {
            	ret = intent.getBooleanExtra(name, defaultVal);
            }
            catch (Exception e)
            {
            	Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
        }
        return ret;
    }

    public String getAction()
    {
        String action = hasIntent() ? intent.getAction() : null;
        // Never returns null: a missing intent and a missing action both give the empty string.
        return null == action ? "" : action;
    }

    public Intent getIntent()
    {
        return intent;
    }

    public boolean hasIntent()
    {
        return null != intent;
    }
}
