package quanodor;

import android.text.TextUtils;
import android.util.Log;

import java.util.List;

/**
 * 通过反射加载统计配置实现并代理其调用.
 */
public class ReflectiveAnalyticsWrapper implements org.alex.analytics.e {
    private final org.alex.analytics.e delegate;

    private String cachedName;
    private int cachedVersion;

    /**
     * 以反射构建代理类.
     *
     * @param name 代理类名称
     * @throws IllegalAccessException IllegalAccessException
     * @throws InstantiationException InstantiationException
     * @throws ClassNotFoundException ClassNotFoundException
     */
    public ReflectiveAnalyticsWrapper(final String name) throws
            IllegalAccessException, InstantiationException, ClassNotFoundException {
        delegate = (org.alex.analytics.e) Class.forName(name).newInstance();
        cachedName = delegate.j();
        cachedVersion = delegate.i();
    }

    @Override
    public List<String> d() {
        return delegate.d();
    }

    @Override
    public String a() {
        return delegate.a();
    }

    @Override
    public String c() {
        return delegate.c();
    }

    @Override
    public boolean k() {
        return delegate.k();
    }

    /**
     * 获取 APP 版本号.
     *
     * @return 版本号
     */
    @Override
    public int i() {
        if (cachedVersion <= 0) {
            cachedVersion = PackageUtils.getVersionCode(AppUtils.getContext());
        }
        return cachedVersion;
    }


    @Override
    public String j() {
        if (TextUtils.isEmpty(cachedName)) {
            cachedName = delegate.j();
        }
        if (TextUtils.isEmpty(cachedName)) {
            Log.e(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
        }
        return cachedName;
    }

    @Override
    public String f() {
        return AppIdentity.getAppId(delegate);
    }

    @Override
    public String e() {
        return AppIdentity.getAppSecret(delegate);
    }

    @Override
    public String h() {
        return AppIdentity.getChannel(delegate);
    }

    @Override
    public String g() {
        return  delegate.g();
    }

    @Override
    public String b() {
        return  delegate.b();
    }

    /** The id that AdReporter hands the device-check SDK: the configuration's b() (none when it gives none). */
    public String getAuditId() {
        return delegate.b();
    }

    /** The report type that goes with the audit id: the configuration's g(). */
    public String getAdType() {
        return delegate.g();
    }

    @Override
    public String toString() {
        return "";
    }
}
