package com.applovin.impl.a;

import android.net.Uri;
import android.webkit.URLUtil;

import com.applovin.impl.sdk.gh;
import com.applovin.impl.sdk.gj;
import com.applovin.sdk.AppLovinSdk;

import java.util.Locale;

import quanodor.StringDecryptor;

public class r
{
    private Uri a;
    private Uri b;
    private s c;
    private String d;
    private int e;
    private int f;
    private int g;

    private r() {}

    public static r a(final gj mediaFileNode, final AppLovinSdk sdk)
    {
        if (mediaFileNode == null)
        {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }

        if (sdk == null)
        {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }

        try
        {
            final String mediaFileUrl = mediaFileNode.c();
            if (URLUtil.isValidUrl(mediaFileUrl))
            {
                final Uri mediaFileUri = Uri.parse(mediaFileUrl);

                final r mediaFile = new r();
                mediaFile.a = mediaFileUri;
                mediaFile.b = mediaFileUri; // Default to source URL
                mediaFile.g = gh.e((String) mediaFileNode.b().get(StringDecryptor.decrypt("")));
                mediaFile.c = a((String) mediaFileNode.b().get(StringDecryptor.decrypt("")));
                mediaFile.f = gh.e((String) mediaFileNode.b().get(StringDecryptor.decrypt("")));
                mediaFile.e = gh.e((String) mediaFileNode.b().get(StringDecryptor.decrypt("")));
                mediaFile.d = ((String) mediaFileNode.b().get(StringDecryptor.decrypt(""))).toLowerCase(Locale.ENGLISH);

                return mediaFile;
            }
            else
            {
                sdk.getLogger().e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
        }
        catch (Throwable th)
        {
            sdk.getLogger().e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), th);
        }

        return null;
    }

    private static s a(final String deliveryTypeString)
    {
        if (gh.isValidString(deliveryTypeString))
        {
            if (StringDecryptor.decrypt("").equalsIgnoreCase(deliveryTypeString))
            {
                return s.a;
            }
            else if (StringDecryptor.decrypt("").equalsIgnoreCase(deliveryTypeString))
            {
                return s.b;
            }
        }

        return s.a;
    }

    public Uri a()
    {
        return a;
    }

    public void a(final Uri destinationUri)
    {
        this.b = destinationUri;
    }

    public Uri b()
    {
        return b;
    }

    public boolean c()
    {
        return c == s.b;
    }

    public String d()
    {
        return d;
    }

    public int e()
    {
        return g;
    }

    @Override
    public boolean equals(final Object o)
    {
        if (this == o) return true;
        if (!(o instanceof r)) return false;

        final r that = (r) o;

        if (e != that.e) return false;
        if (f != that.f) return false;
        if (g != that.g) return false;
        if (a != null ? !a.equals(that.a) : that.a != null) return false;
        if (b != null ? !b.equals(that.b) : that.b != null)
        {
            return false;
        }
        if (c != that.c) return false;
        return d != null ? d.equals(that.d) : that.d == null;

    }

    @Override
    public int hashCode()
    {
        int result = a != null ? a.hashCode() : 0;
        result = 31 * result + (b != null ? b.hashCode() : 0);
        result = 31 * result + (c != null ? c.hashCode() : 0);
        result = 31 * result + (d != null ? d.hashCode() : 0);
        result = 31 * result + e;
        result = 31 * result + f;
        result = 31 * result + g;
        return result;
    }

    @Override
    public String toString()
    {
        return StringDecryptor.decrypt("") + a
                + StringDecryptor.decrypt("") + b
                + StringDecryptor.decrypt("") + c
                + StringDecryptor.decrypt("") + d + '\''
                + StringDecryptor.decrypt("") + e
                + StringDecryptor.decrypt("") + f
                + StringDecryptor.decrypt("") + g
                + "}";
    }
}
