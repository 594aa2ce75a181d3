/*
 * Fills an i from a gj node by trying three child names in a fixed order. The first usable child
 * sets the kind a and either Uri b or text c. If the passed instance already has a Uri or valid
 * text, it is returned untouched, so over several nodes the first found value wins.
 */
package com.applovin.impl.a;

import android.net.Uri;
import android.webkit.URLUtil;

import com.applovin.impl.sdk.gh;
import com.applovin.impl.sdk.gj;
import com.applovin.sdk.AppLovinSdk;

import quanodor.StringDecryptor;

public class i {
    private j a;
    private Uri b;
    private String c;

    private i() {
    }

    /**
     * A null node or sdk throws IllegalArgumentException; any later Throwable is logged and gives
     * null.
     */
    static i a(gj node, i existing, AppLovinSdk sdk) {
        if (node == null) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        } else if (sdk == null) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        } else {
            try {
                i result;
                if (existing == null) {
                    result = new i();
                } else {
                    result = existing;
                }

                // Stops early once a value exists, which keeps the first node's result when f.a
                // passes the same i again.
                if (result.b != null || gh.isValidString(result.c)) {
                    return result;
                }

                // The first child is used only if it is a valid URL; plain text here is ignored
                // and the search moves on.
                String firstCandidate = a(node, StringDecryptor.decrypt(""));
                if (URLUtil.isValidUrl(firstCandidate)) {
                    result.b = Uri.parse(firstCandidate);
                    result.a = j.b;
                    return result;
                }

                String secondCandidate = a(node, StringDecryptor.decrypt(""));
                // Unlike the first child, any valid string is accepted here. A URL goes to b and
                // other text, such as "abc", goes to c, with kind j.c in both cases.
                if (gh.isValidString(secondCandidate)) {
                    result.a = j.c;
                    if (URLUtil.isValidUrl(secondCandidate)) {
                        result.b = Uri.parse(secondCandidate);
                    } else {
                        result.c = secondCandidate;
                    }

                    return result;
                }

                String thirdCandidate = a(node, StringDecryptor.decrypt(""));
                if (gh.isValidString(thirdCandidate)) {
                    result.a = j.d;
                    if (URLUtil.isValidUrl(thirdCandidate)) {
                        result.b = Uri.parse(thirdCandidate);
                    } else {
                        result.c = thirdCandidate;
                    }
                }

                // If no child qualifies, a, b and c keep their previous values, which are null for
                // a new instance.
                return result;
            } catch (Throwable th) {
                sdk.getLogger().e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), th);
                return null;
            }
        }
    }

    /**
     * Gives the child's text, or null when no child has that name.
     */
    private static String a(gj parent, String childName) {
        gj child = parent.b(childName);
        return child != null ? child.c() : null;
    }

    public j a() {
        return this.a;
    }

    /**
     * Setting b or c here makes later i.a calls on this instance return early.
     */
    public void a(Uri uri) {
        this.b = uri;
    }

    public void a(String value) {
        this.c = value;
    }

    public Uri b() {
        return this.b;
    }

    public String c() {
        return this.c;
    }

    @Override
    public boolean equals(Object object) {
        boolean equal = true;
        if (this == object) {
            return true;
        } else if (!(object instanceof i)) {
            return false;
        } else {
            i other = (i) object;
            // a is compared by identity with !=, while b and c are compared with equals.
            if (this.a != other.a) {
                return false;
            } else if (this.b != null) {
                if (!this.b.equals(other.b)) {
                    return false;
                }
            } else if (other.b != null) {
                return false;
            }

            if (this.c != null) {
                equal = this.c.equals(other.c);
            } else if (other.c != null) {
                equal = false;
            }

            return equal;
        }
    }

    @Override
    public int hashCode() {
        // Combines the hashes of a, b and c with a multiplier of 31, counting nulls as 0, in the
        // same fields equals uses.
        int result;
        if (this.a != null) {
            result = this.a.hashCode();
        } else {
            result = 0;
        }

        result *= 31;
        int part;
        if (this.b != null) {
            part = this.b.hashCode();
        } else {
            part = 0;
        }

        result = (result + part) * 31;
        if (this.c != null) {
            part = this.c.hashCode();
        } else {
            part = 0;
        }

        return result + part;
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + this.a + StringDecryptor.decrypt("") + this.b + StringDecryptor.decrypt("") + this.c + "'}";
    }
}
