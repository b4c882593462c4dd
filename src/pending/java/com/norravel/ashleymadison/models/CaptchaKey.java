/*
 * Serializable pair read from JSON keys "enabled" and "publicKey": a flag and a string.
 */
package com.norravel.ashleymadison.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CaptchaKey implements Serializable {
    @SerializedName("enabled") public boolean enabled;
    @SerializedName("publicKey") public String publicKey;
}
