/*
 * Wraps the profiles array from a JSON response. The getter hands out that same array, and
 * toString prints it through Arrays.toString, which shows null when the array is absent.
 */
package com.norravel.ashleymadison.models;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class ProfileResult {

  @SerializedName("profiles") private AMUser.Profile[] profiles;

  public AMUser.Profile[] getProfiles() {
    return profiles;
  }

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder("ProfileResult{");
    sb.append("profiles=").append(Arrays.toString(profiles));
    sb.append('}');
    return sb.toString();
  }
}
