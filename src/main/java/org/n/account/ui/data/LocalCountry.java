/*
 * Builds country entries from the ISO country codes that Locale knows, each paired with its name
 * in the device's default language. It also passes them between Android components as Parcelables.
 * loadAll gives the full list sorted by name, and fromCode rebuilds a single entry from a stored
 * code.
 */
package org.n.account.ui.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/** A country of the profile's region: ISO code and its name in the device's language. */
public class LocalCountry implements Parcelable {
    public final String code;
    public final String name;

    public LocalCountry(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public static List<LocalCountry> loadAll(Context context) {
        List<LocalCountry> countries = new ArrayList<>();
        for (String code : Locale.getISOCountries()) {
            // The name comes from getDisplayCountry in the default locale, so the same code gets a
            // different name when the device language changes.
            countries.add(new LocalCountry(code, new Locale("", code).getDisplayCountry()));
        }
        Collections.sort(countries, new Comparator<LocalCountry>() {
            @Override
            public int compare(LocalCountry a, LocalCountry b) {
                // Plain String.compareTo orders by character code, not by locale collation, so a
                // name starting with an accented letter sorts after every name starting with A to
                // Z.
                return a.name.compareTo(b.name);
            }
        });
        return countries;
    }

    public static LocalCountry fromCode(Context context, String code) {
        // A null or empty code gives null rather than an entry with a blank name, so callers must
        // check the result.
        if (TextUtils.isEmpty(code)) {
            return null;
        }
        return new LocalCountry(code, new Locale("", code).getDisplayCountry());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(code);
        out.writeString(name);
    }

    public static final Creator<LocalCountry> CREATOR = new Creator<LocalCountry>() {
        @Override
        public LocalCountry createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the code is read before the name,
            // matching the order writeToParcel wrote them.
            return new LocalCountry(in.readString(), in.readString());
        }

        @Override
        public LocalCountry[] newArray(int size) {
            return new LocalCountry[size];
        }
    };
}
