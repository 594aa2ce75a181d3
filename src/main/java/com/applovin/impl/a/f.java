/*
 * Merges one or more gj nodes into a single f, either a new one or the previous instance passed
 * in. It keeps the first pair of positive sizes and the first valid Uri. It passes the nested i to
 * i.a so an earlier result can be kept. The set e and the keyed map f are filled through n.a.
 * Calling a(...) again with the returned object therefore adds to it rather than replacing it.
 */
package com.applovin.impl.a;

import android.net.Uri;

import com.applovin.impl.sdk.gh;
import com.applovin.impl.sdk.gj;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import quanodor.StringDecryptor;

public class f {
    private int a;
    private int b;
    private Uri c;
    private i d;
    private Set<l> e = new HashSet<>();
    private Map<String, Set<l>> f = new HashMap<>();

    /**
     * Private, so instances come only from the static a(...).
     */
    private f() {
    }

    /**
     * A null node or sdk throws IllegalArgumentException before the try block, so it is not caught
     * and logged.
     */
    public static f a(gj node, f previous, g response, AppLovinSdk appLovinSdk) {
        if (node == null) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        } else if (appLovinSdk == null) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        } else {
            try {
                f result;
                if (previous == null) {
                    result = new f();
                } else {
                    // The previous object is changed in place and returned, so the caller's
                    // reference sees every update.
                    result = previous;
                }

                // Sizes are taken only while both are still 0, and only if both parsed values are
                // positive. Example: 640 and 0 leave a and b at 0, so a later node can still
                // supply them.
                if (result.a == 0 && result.b == 0) {
                    int first = gh.e((String) node.b().get(StringDecryptor.decrypt("")));
                    int second = gh.e((String) node.b().get(StringDecryptor.decrypt("")));
                    if (first > 0 && second > 0) {
                        result.a = first;
                        result.b = second;
                    }
                }

                // Passes the current d so i.a can return it unchanged once it already holds a Uri
                // or text.
                result.d = i.a(node, result.d, appLovinSdk);
                // Only the first node with a valid child text sets c; later nodes leave it alone.
                if (result.c == null) {
                    gj child = node.b(StringDecryptor.decrypt(""));
                    if (child != null) {
                        String str = child.c();
                        if (AppLovinSdkUtils.isValidString(str)) {
                            result.c = Uri.parse(str);
                        }
                    }
                }

                // e is filled from node.a(...) and f from the node itself; both collections live
                // on result, so they grow with each merged node.
                n.a(node.a(StringDecryptor.decrypt("")), result.e, response, appLovinSdk);
                n.a(node, result.f, response, appLovinSdk);
                return result;
            } catch (Throwable th) {
                appLovinSdk.getLogger().e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), th);
                return null;
            }
        }
    }

    public Uri a() {
        return this.c;
    }

    public i b() {
        return this.d;
    }

    public Set<l> c() {
        return this.e;
    }

    public Map<String, Set<l>> d() {
        return this.f;
    }

    @Override
    public boolean equals(Object object) {
        // Compares a and b by value, then c, d, e and f null-safely.
        boolean equal = true;
        if (this == object) {
            return true;
        } else if (!(object instanceof f)) {
            return false;
        } else {
            f other = (f) object;
            if (this.a != other.a) {
                return false;
            } else if (this.b != other.b) {
                return false;
            } else if (this.c != null) {
                if (!this.c.equals(other.c)) {
                    return false;
                }
            } else if (other.c != null) {
                return false;
            }

            if (this.d != null) {
                if (!this.d.equals(other.d)) {
                    return false;
                }
            } else if (other.d != null) {
                return false;
            }

            if (this.e != null) {
                if (!this.e.equals(other.e)) {
                    return false;
                }
            } else if (other.e != null) {
                return false;
            }

            if (this.f != null) {
                equal = this.f.equals(other.f);
            } else if (other.f != null) {
                equal = false;
            }

            return equal;
        }
    }

    @Override
    public int hashCode() {
        // Example: a = 640 and b = 480 give (31·640 + 480)·31 = 629920 before c's hash is added.
        int result = this.a;
        result = (31 * result + this.b) * 31;
        int part;
        if (this.c != null) {
            part = this.c.hashCode();
        } else {
            part = 0;
        }

        result = (result + part) * 31;
        if (this.d != null) {
            part = this.d.hashCode();
        } else {
            part = 0;
        }

        result = (result + part) * 31;
        if (this.e != null) {
            part = this.e.hashCode();
        } else {
            part = 0;
        }

        part = (result + part) * 31;
        int last;
        if (this.f != null) {
            last = this.f.hashCode();
        } else {
            last = 0;
        }

        return part + last;
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + this.a + StringDecryptor.decrypt("") + this.b + StringDecryptor.decrypt("") + this.c + StringDecryptor.decrypt("") + this.d + StringDecryptor.decrypt("") + this.e + StringDecryptor.decrypt("") + this.f + "}";
    }
}
