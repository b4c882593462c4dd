/*
 * Carries registration data under the JSON keys named in each SerializedName. These run from
 * account fields such as username, password and email through location, language and tracking
 * values to a login key. Every field is a String, including numeric-looking ones such as height,
 * weight and ids, so whoever fills it must supply text. An authorization object in the JSON lands
 * in userToken.
 */
package com.norravel.ashleymadison.models;

import com.google.gson.annotations.SerializedName;

public class RegisterModel {

  @SerializedName("seeking")
  public String seeking;

  @SerializedName("username")
  public String username;

  @SerializedName("password")
  public String password;

  @SerializedName("zip")
  public String zip;

  @SerializedName("greeting")
  public String greeting;

  @SerializedName("date_of_birth")
  public String date_of_birth;

  @SerializedName("limits")
  public String limits;

  @SerializedName("height")
  public String height;

  @SerializedName("weight")
  public String weight;

  @SerializedName("body_type")
  public String body_type;

  @SerializedName("ethnicity")
  public String ethnicity;

  @SerializedName("email")
  public String email;

  /**
   * Kept as text rather than a boolean, so it is sent or read exactly as the string held here.
   */
  @SerializedName("agree_to_terms")
  public String agree_to_terms;

  @SerializedName("country_id")
  public String country_id;

  @SerializedName("lang_id")
  public String lang_id;

  @SerializedName("vid")
  public String vid;

  @SerializedName("mobile")
  public String mobile;

  @SerializedName("isNative")
  public String isNative;

  @SerializedName("source")
  public String source;

  @SerializedName("referer")
  public String referer;

  @SerializedName("am_utm")
  public String am_utm;

  @SerializedName("interfed")
  public String interfed;

  @SerializedName("pnum")
  public String pnum;

  @SerializedName("city")
  public String city;

  @SerializedName("state_code")
  public String state_code;

  @SerializedName("state_name")
  public String state_name;

  @SerializedName("loginKey")
  public String loginKey;

  /**
   * The Java name differs from the key: the JSON key authorization maps to this field.
   */
  @SerializedName("authorization")
  public UserToken userToken;

  /**
   * Lists every field in declaration order except userToken, quoting each value, so a null field
   * prints as 'null' inside quotes.
   */
  @Override
  public String toString() {
    return "RegisterModel{" +
        "seeking='" + seeking + '\'' +
        ", username='" + username + '\'' +
        ", password='" + password + '\'' +
        ", zip='" + zip + '\'' +
        ", greeting='" + greeting + '\'' +
        ", date_of_birth='" + date_of_birth + '\'' +
        ", limits='" + limits + '\'' +
        ", height='" + height + '\'' +
        ", weight='" + weight + '\'' +
        ", body_type='" + body_type + '\'' +
        ", ethnicity='" + ethnicity + '\'' +
        ", email='" + email + '\'' +
        ", agree_to_terms='" + agree_to_terms + '\'' +
        ", country_id='" + country_id + '\'' +
        ", lang_id='" + lang_id + '\'' +
        ", vid='" + vid + '\'' +
        ", mobile='" + mobile + '\'' +
        ", isNative='" + isNative + '\'' +
        ", source='" + source + '\'' +
        ", referer='" + referer + '\'' +
        ", am_utm='" + am_utm + '\'' +
        ", interfed='" + interfed + '\'' +
        ", pnum='" + pnum + '\'' +
        ", city='" + city + '\'' +
        ", state_code='" + state_code + '\'' +
        ", state_name='" + state_name + '\'' +
        ", loginKey='" + loginKey + '\'' +
        '}';
  }
}
