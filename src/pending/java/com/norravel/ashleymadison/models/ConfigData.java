/*
 * Holds three values read from JSON: interval, nativeavailable and the "native" key, exposed
 * through getters and printed by toString.
 */
package com.norravel.ashleymadison.models;

import com.google.gson.annotations.SerializedName;

public class ConfigData {
    @SerializedName("interval")
    public int interval;
    @SerializedName("nativeavailable")
    public int nativeavailable;
    /**
     * The JSON key "native" is a Java reserved word, so it maps to a field with a different name.
     */
    @SerializedName("native")
    public String updateAction;

    public int getInterval() {
        return interval;
    }

    public int getNativeavailable() {
        return nativeavailable;
    }

    public String getUpdateAction() {
        return updateAction;
    }

    @Override
    public String toString() {
        return "{" +
                "updateAction='" + updateAction + '\'' +
                ", interval=" + interval +
                ", nativeavailable=" + nativeavailable +
                '}';
    }
}
