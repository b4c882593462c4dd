/*
 * Keeps profile options in one static list that setup fills from an array and get searches by
 * Name. setup must run before any get call, since get walks the list directly. Each option carries
 * a name, type and label text, and a value whose Java type follows the JSON, Boolean false by
 * default.
 */
package com.norravel.ashleymadison.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Model for profile options.
 */
public class ProfileOptionModel {

  private static ArrayList<ProfileOptionModel> profileOptionModel;

  public enum Name {
    @SerializedName("hidden")
    HIDDEN,
    @SerializedName("show_offline")
    SHOW_OFFLINE,
    @SerializedName("view_rated")
    VIEW_RATED,
    @SerializedName("automaticKeyExchange")
    AUTOMATICKEYEXCHANGE,
    @SerializedName("auto_priority_mail")
    AUTO_PRIORITY_MAIL,
    @SerializedName("optOutQuickReply")
    OPTOUTQUICKREPLY,
    @SerializedName("opt_in_lookingformatch")
    OPT_IN_LOOKINGFORMATCH,
    @SerializedName("use_current_location")
    USE_CURRENT_LOCATION;

    /**
     * Compares against the constant name rather than its SerializedName, ignoring case:
     * show_offline finds SHOW_OFFLINE and optOutQuickReply finds OPTOUTQUICKREPLY. No match,
     * including a null value, returns null.
     */
    public static Name findByValue(String value) {
      for (Name v : values()) {
        if (v.toString().equalsIgnoreCase(value)) {
          return v;
        }
      }
      return null;
    }
  }

  @SerializedName("name")
  public Name name;
  @SerializedName("type")
  public String type = "";
  @SerializedName("label")
  public String label = "";
  @SerializedName("value")
  public Object value = false;

  public static ProfileOptionModel get(Name name) {
    for (ProfileOptionModel option : profileOptionModel) {
      if (option.getName() == name) {
        return option;
      }
    }
    // An unknown name yields a fresh default option rather than null: its name is null, type and
    // label are empty, and value is false.
    return new ProfileOptionModel();
  }

  public static void setup(ProfileOptionModel[] _profileOptionModel) {
    // Null or empty input stores an empty list rather than null, so later get calls return
    // defaults.
    if (_profileOptionModel == null || _profileOptionModel.length == 0) {
      profileOptionModel = new ArrayList<>();
    } else {
      List<ProfileOptionModel> optionsList = Arrays.asList(_profileOptionModel);
      // The array is copied into a new list, so later writes to the caller's array do not reach
      // the stored options.
      profileOptionModel = new ArrayList<>(optionsList);
    }
  }

  public Name getName() {
    return name;
  }
}
