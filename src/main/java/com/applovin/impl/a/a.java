/*
 * Extends ar with two parsed parts, j (o_2) and k (f), two prebuilt sets l and m, two strings, a k
 * value and a long. Instances come only from the c_2 builder. a(e, keys) picks which set of l
 * entries to return, sending keyed requests to the maps held by j or k. c() chooses one r from j
 * by the index from ar(), and b() and d() both depend on that choice. Several accessors read
 * values from the inherited field a through by.a, each with its own default.
 */
package com.applovin.impl.a;

import android.net.Uri;

import com.applovin.impl.sdk.ad;
import com.applovin.impl.sdk.ar;
import com.applovin.impl.sdk.by;
import com.applovin.impl.sdk.ei;
import com.applovin.impl.sdk.gh;
import com.applovin.sdk.AppLovinSdk;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import quanodor.StringDecryptor;

public class a extends ar {
    private final Set<l> m;
    private final k h;
    private final Set<l> l;
    private final o_2 j;
    private final f k;
    private final long i;
    private final String f;
    private final String g;

    /**
     * Builder fields do not match by letter: builder.i goes to j, builder.j to k, builder.k to l,
     * builder.l to m and builder.e to i.
     */
    a(c_2 builder) {
        super(builder.a, builder.b, builder.c, builder.d);
        this.f = builder.f;
        this.h = builder.h;
        this.g = builder.g;
        this.j = builder.i;
        this.k = builder.j;
        this.l = builder.k;
        this.m = builder.l;
        this.i = builder.e;
    }

    /**
     * Merges the sets stored under each key in the keyed map of j (category d.a) or of k (category
     * d.b). A null or empty key array, any other category, a null part or an empty map all give an
     * empty set. Keys missing from the map are skipped, and entries shared by several keys appear
     * once because a HashSet is used. Example: keys {"x","y"} against a map holding only "x" give
     * just the entries under "x".
     */
    private Set<l> a(d category, String[] keys) {
        Map<String, Set<l>> map;
        if (keys == null) return Collections.emptySet();
        if (keys.length <= 0) return Collections.emptySet();
        if (category == d.a && this.j != null) {
            map = this.j.e();
        } else if (category == d.b && this.k != null) {
            map = this.k.d();
        } else {
            map = null;
        }
        HashSet<l> hashSet = new HashSet<>();
        if (map != null && !map.isEmpty()) {
            for (String str : keys) {
                if (map.containsKey(str)) {
                    hashSet.addAll(map.get(str));
                }
            }
        }
        // The merged set is wrapped as read-only, so callers cannot add to it.
        return Collections.unmodifiableSet(hashSet);
    }

    /**
     * Entry point for building; c_2.a() then passes the builder to the package-private
     * constructor.
     */
    public static c_2 aq() {
        return new c_2();
    }

    // Picks the policy at the configured index, falling back to q.a when it is out of range.
    private q ar() {
        q[] values = q.a();
        int index = new ei(c).Y();
        // Example: with three policies, an index of 3 or -1 gives q.a, while an index of 2 gives
        // values[2].
        if (index < 0 || index >= values.length) {
            return q.a;
        }
        return values[index];
    }

    /**
     * Gives an empty set instead of null when j is absent, so callers can iterate without a null
     * check.
     */
    private Set<l> as() {
        if (this.j != null) {
            return this.j.d();
        }
        return Collections.emptySet();
    }

    /**
     * Same null-to-empty rule as as(), applied to k.
     */
    private Set<l> at() {
        if (this.k != null) {
            return this.k.c();
        }
        return Collections.emptySet();
    }

    @Override
    public boolean F() {
        // True only when j exists and its c() gives a non-null Uri, because g() follows that
        // chain.
        return g() != null;
    }

    public o_2 a() {
        return this.j;
    }

    /**
     * Takes a template string from field a. It replaces one marker with the encoded n() value and
     * a second marker with the encoded str, or with nothing when str is not a valid string. An
     * invalid template, or any Throwable (which is logged), makes the method return the empty
     * string.
     */
    public String a(String str) {
        try {
            String template = by.a(this.a, StringDecryptor.decrypt(""), "", this.c);
            if (gh.isValidString(template)) {
                String encoded = gh.c(n());
                String replaced = template.replace(StringDecryptor.decrypt(""), encoded);
                String result;
                if (gh.isValidString(str)) {
                    String encoded2 = gh.c(str);
                    result = replaced.replace(StringDecryptor.decrypt(""), encoded2);
                } else {
                    result = replaced.replace(StringDecryptor.decrypt(""), "");
                }
                return result;
            }
        } catch (Throwable e) {
            c.getLogger().e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e);
        }
        return "";
    }

    public Set<l> a(e type, String key) {
        return a(type, new String[]{key});
    }

    /**
     * e.a returns l and e.f returns m exactly as the builder stored them, which is null if they
     * were never set. e.b and e.c return the whole set from j or k. e.d and e.e do a keyed lookup
     * in j or k. Any other type is logged as an error and gives an empty set.
     */
    public Set<l> a(e type, String[] keys) {
        this.c.getLogger().d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + type + StringDecryptor.decrypt("") + keys + StringDecryptor.decrypt(""));
        if (type == e.a) {
            return this.l;
        }
        if (type == e.b) {
            return as();
        }
        if (type == e.c) {
            return at();
        }
        if (type == e.d) {
            return a(d.a, keys);
        }
        if (type == e.e) {
            return a(d.b, keys);
        }
        if (type == e.f) {
            return this.m;
        }
        this.c.getLogger().e(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + type + StringDecryptor.decrypt("") + keys + StringDecryptor.decrypt(""));
        return Collections.emptySet();
    }

    /**
     * Defaults to true when by.a finds no value; b(AppLovinSdk) below uses the same default.
     */
    public boolean a(AppLovinSdk appLovinSdk) {
        return by.a(this.a, StringDecryptor.decrypt(""), Boolean.valueOf(true), appLovinSdk);
    }

    @Override
    public boolean b() {
        // Needs the r chosen by c(); if j is missing or its choice is null, the result is false.
        r selected = c();
        return selected != null && selected.c();
    }

    public boolean b(AppLovinSdk appLovinSdk) {
        return by.a(this.a, StringDecryptor.decrypt(""), Boolean.valueOf(true), appLovinSdk);
    }

    /**
     * Returns null without j; otherwise asks j for the entry matching the policy chosen by ar().
     */
    public r c() {
        if (this.j != null) {
            return this.j.a(ar());
        }
        return null;
    }

    public void c(String value) {
        try {
            // The write is made while holding e_3. Any Throwable is swallowed, so a failed write
            // leaves no trace.
            synchronized (this.e_3) {
                this.a.put(StringDecryptor.decrypt(""), value);
            }
        } catch (Throwable th) {
        }
    }

    @Override
    public Uri d() {
        r selected = c();
        if (selected != null) {
            return selected.b();
        }
        return null;
    }

    public f e() {
        return this.k;
    }

    @Override
    public boolean equals(Object object) {
        // Compares the superclass state first, then f, g, h, j, k, l and m with null-safe checks;
        // i is not part of equality.
        boolean z = true;
        if (this == object) {
            return true;
        }
        if (!(object instanceof a)) {
            return false;
        }
        if (!super.equals(object)) {
            return false;
        }
        a other = (a) object;
        if (this.f != null) {
            if (!this.f.equals(other.f)) {
                return false;
            }
        } else if (other.f != null) {
            return false;
        }
        if (this.g != null) {
            if (!this.g.equals(other.g)) {
                return false;
            }
        } else if (other.g != null) {
            return false;
        }
        if (this.h != null) {
            if (!this.h.equals(other.h)) {
                return false;
            }
        } else if (other.h != null) {
            return false;
        }
        if (this.j != null) {
            if (!this.j.equals(other.j)) {
                return false;
            }
        } else if (other.j != null) {
            return false;
        }
        if (this.k != null) {
            if (!this.k.equals(other.k)) {
                return false;
            }
        } else if (other.k != null) {
            return false;
        }
        if (this.l != null) {
            if (!this.l.equals(other.l)) {
                return false;
            }
        } else if (other.l != null) {
            return false;
        }
        if (this.m != null) {
            z = this.m.equals(other.m);
        } else if (other.m != null) {
            z = false;
        }
        return z;
    }

    @Override
    public boolean f() {
        // True only when j exists and its list is non-null with at least one entry.
        if (this.j == null) {
            return false;
        }
        List<r> list = this.j.a();
        return list != null && list.size() > 0;
    }

    @Override
    public Uri g() {
        if (this.j != null) {
            return this.j.c();
        }
        return null;
    }

    public List<String> h() {
        // Uses null as the default, so ad.a receives null when no value is found.
        return ad.a(by.a(this.a, StringDecryptor.decrypt(""), (String) null, (AppLovinSdk) this.c));
    }

    @Override
    public int hashCode() {
        // Chains the superclass hash and f, g, h, j, k, l and m with a multiplier of 31, counting
        // null fields as 0 and leaving out i to match equals. The two locals swap roles between
        // steps, and int overflow wraps silently.
        int hashCode = super.hashCode() * 31;
        int hashCode2;
        if (this.f != null) {
            hashCode2 = this.f.hashCode();
        } else {
            hashCode2 = 0;
        }
        hashCode2 = (hashCode + hashCode2) * 31;
        if (this.g != null) {
            hashCode = this.g.hashCode();
        } else {
            hashCode = 0;
        }
        hashCode2 = (hashCode2 + hashCode) * 31;
        if (this.h != null) {
            hashCode = this.h.hashCode();
        } else {
            hashCode = 0;
        }
        hashCode2 = (hashCode2 + hashCode) * 31;
        if (this.j != null) {
            hashCode = this.j.hashCode();
        } else {
            hashCode = 0;
        }
        hashCode = (hashCode2 + hashCode) * 31;
        if (this.k != null) {
            hashCode2 = this.k.hashCode();
        } else {
            hashCode2 = 0;
        }
        hashCode2 = (hashCode + hashCode2) * 31;
        if (this.l != null) {
            hashCode = this.l.hashCode();
        } else {
            hashCode = 0;
        }
        hashCode2 = (hashCode2 + hashCode) * 31;
        if (this.m != null) {
            hashCode = this.m.hashCode();
        } else {
            hashCode = 0;
        }
        return hashCode2 + hashCode;
    }

    public boolean i() {
        // Unlike the two a/b checks above, this one defaults to false.
        return by.a(this.a, StringDecryptor.decrypt(""), Boolean.valueOf(false), this.c);
    }

    public String j() {
        return by.a(this.a, StringDecryptor.decrypt(""), "", this.c);
    }

    public Uri k() {
        // Returns null unless gh.isValidString accepts the string, so Uri.parse never sees an
        // invalid value.
        String uriString = by.a(this.a, StringDecryptor.decrypt(""), (String) null, (AppLovinSdk) this.c);
        if (gh.isValidString(uriString)) {
            return Uri.parse(uriString);
        }
        return null;
    }

    @Override
    public long l() {
        // Returns the builder's e value, which is 0 if the builder never set it.
        return this.i;
    }

    @Override
    public String toString() {
        // Lists f, g, h, j, k, l and m but not i.
        return StringDecryptor.decrypt("") + this.f + "'" + StringDecryptor.decrypt("") + this.g + "'" + StringDecryptor.decrypt("") + this.h + StringDecryptor.decrypt("") + this.j + StringDecryptor.decrypt("") + this.k + StringDecryptor.decrypt("") + this.l + StringDecryptor.decrypt("") + this.m + "}";
    }
}
