package org.n.account.core.model;

/** A country for phone login: ISO code, international dialling code and name; sorted by name. */
public class CountryInfo implements Comparable<CountryInfo> {
    public String code;
    public int dialCode;
    public String name;

    @Override
    public int compareTo(CountryInfo other) {
        return String.valueOf(name).compareTo(String.valueOf(other.name));
    }
}
