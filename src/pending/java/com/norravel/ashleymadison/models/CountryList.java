/*
 * Serializable country entry read from JSON with an id, code, name and url. The static helpers
 * turn a list of entries into a list holding one field from each entry.
 */
package com.norravel.ashleymadison.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CountryList implements Serializable {
    @SerializedName("id") public String id;
    @SerializedName("code") public String code;
    @SerializedName("name") public String name;
    @SerializedName("url") public String url;

    /**
     * Each result keeps the input's order and size, with null added at the index of a null entry.
     * For example, [{code "CA"}, null] becomes ["ca", null].
     */
    public static ArrayList<String> getCountryListCode(ArrayList<CountryList> countryList) {
        ArrayList<String> listOfCountryCode = new ArrayList<String>();
        for (CountryList country : countryList) {
            listOfCountryCode.add(country != null ? country.code.toLowerCase() : null);
        }
        return listOfCountryCode;
    }

    /**
     * Uses the same index-for-index mapping, taking each id unchanged.
     */
    public static ArrayList<String> getCountryListId(ArrayList<CountryList> countryList) {
        ArrayList<String> listOfCountryCode = new ArrayList<String>();
        for (CountryList country : countryList) {
            listOfCountryCode.add(country != null ? country.id : null);
        }
        return listOfCountryCode;
    }

    /**
     * Works as above, with each name unchanged.
     */
    public static ArrayList<String> getCountryListName(ArrayList<CountryList> countryList) {
        ArrayList<String> listOfCountryCode = new ArrayList<String>();
        for (CountryList country : countryList) {
            listOfCountryCode.add(country != null ? country.name : null);
        }
        return listOfCountryCode;
    }

    @Override
    public String toString() {
        return "CountryList{" +
                "id='" + id + '\'' +
                ", code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
