/*
 * Models one sign-up form field as sent from the server: its Name, type, label, value, options,
 * validators, default seeking ages and a captcha key. setup stores the whole array of fields in a
 * static list that get searches by Name, so setup must run before get. checkValidation tests one
 * entered value against one validator's type and value. The option helpers flatten option lists
 * into parallel id and name lists.
 */
package com.norravel.ashleymadison.models;

import android.text.TextUtils;
import android.util.Patterns;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SignUpForm implements Serializable {

  /**
   * Gson maps each JSON name to a constant through these values, and a name not listed comes back
   * as a null name.
   */
  public enum Name {
    @SerializedName("seeking") SEEKING,
    @SerializedName("username") USERNAME,
    @SerializedName("password") PASSWORD,
    @SerializedName("zip") ZIP,
    @SerializedName("city") CITY,
    @SerializedName("greeting") GREETING,
    @SerializedName("date_of_birth") DATE_OF_BIRTH,
    @SerializedName("limits") LIMITS,
    @SerializedName("height") HEIGHT,
    @SerializedName("weight") WEIGHT,
    @SerializedName("body_type") BODY_TYPE,
    @SerializedName("ethnicity") ETHNICITY,
    @SerializedName("eye_color") EYE_COLOR,
    @SerializedName("hair_color") HAIR_COLOR,
    @SerializedName("email") EMAIL,
    @SerializedName("chk_promo_emails") PROMO_EMAILS,
    @SerializedName("agree_to_terms") AGREE_TO_TERMS,
    @SerializedName("chk_privacy_and_terms") CHK_PRIVACY_AND_TERMS,
    @SerializedName("legal_prompt") LEGAL_PROMPT,
    @SerializedName("version_legal_prompt") VERSION_LEGAL_PROMPT,
    @SerializedName("version_privacy_policy") VERSION_PRIVACY_POLICY,
    @SerializedName("version_terms_and_conditions") VERSION_TERMS_AND_CONDITIONS,
    @SerializedName("version_sensitive_info_processing") VERSION_SENSITIVE_INFO_PROCESSING,
    @SerializedName("sensitive_info_processing") SENSITIVE_INFO_PROCESSING,
    @SerializedName("consent_type") CONSENT_TYPE,
    @SerializedName("notify_special_offers") NOTIFY_SPECIAL_OFFERS,
    @SerializedName("captcha_token") CAPTCHA_TOKEN,
    @SerializedName("show_new_terms") SHOW_NEW_TERMS;
  }

  public class Options implements Serializable {
    @SerializedName("id") public String id;
    @SerializedName("name") public String name;
  }

  public class validators implements Serializable {
    @SerializedName("type") public String type;
    @SerializedName("message") public String message;
    @SerializedName("value") public String value;
  }

  @SerializedName("info")
  public CaptchaKey captchaKey;

  @SerializedName("defaults")
  public Defaults defaults;

  @SerializedName("name")
  public Name name;

  @SerializedName("type")
  public String type = "";

  @SerializedName("label")
  public String label = "";

  @SerializedName("value")
  public String value;

  @SerializedName("emailVerifyStatement")
  public String emailVerifyStatement = "";

  /**
   * This has no SerializedName, so the JSON key is validators, the field name. Both lists start
   * empty rather than null.
   */
  public ArrayList<validators> validators = new ArrayList<>();

  public ArrayList<Options> options = new ArrayList<>();

  private static ArrayList<SignUpForm> signUpForms;

  /**
   * A null or blank value always fails. "regex" must match the rule type exactly, ignoring case;
   * other types match by substring. Any exception while checking, such as a non-numeric value for
   * a minimum rule, counts as failing.
   */
  public static boolean checkValidation(String valType, String valValue, String val) {
    if (val == null || val.trim().isEmpty()) {
      return false;
    }
    boolean result;
    try {
      if (valType.equalsIgnoreCase("regex")) {
        // the pattern comes wrapped in delimiters; keep what lies between the first character and the trailing '$'
        valValue = valValue.substring(1, valValue.lastIndexOf("$") + 1);
        Pattern p = Pattern.compile(valValue, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(val);
        // matches needs the whole value to fit the pattern.
        result = m.matches();
      } else {
        // minimum is tested before maximum, so a type containing both words is treated as a
        // minimum. For a minimum with value 18, input 21 passes and 17 fails.
        if (valType.contains("minimum")) {
          int i = Integer.parseInt(val);
          int max = Integer.parseInt(valValue);
          result = i >= max;
        } else if (valType.contains("maximum")) {
          int i = Integer.parseInt(val);
          int max = Integer.parseInt(valValue);
          result = i <= max;
        } else if (valType.contains("email")) {
          // The earlier blank check already rules out an empty value, so the email pattern decides
          // the result.
          result = !TextUtils.isEmpty(val);
          if (result) {
            result = Patterns.EMAIL_ADDRESS.matcher(val).matches();
          }
        } else if (valType.contains("password")) {
          // Any non-blank value passes a password rule.
          result = true;
        } else {
          // Unknown rule types fail every value.
          result = false;
        }
      }
    } catch (Exception ex) {
      result = false;
    }
    return result;
  }

  public static SignUpForm get(Name name) {
    // Needs setup to have run, since it walks the static list directly. With no match it returns a
    // fresh form whose name and value are null, whose type, label and emailVerifyStatement are
    // empty, and whose lists are empty.
    for(SignUpForm signUpFormItem : signUpForms) {
      if (signUpFormItem.getName() == name) {
        return signUpFormItem;
      }
    }
    return new SignUpForm();
  }

  /**
   * Gives one entry per option in order, with null for a null option, so the id list and
   * getOptionsName stay aligned by index.
   */
  public static ArrayList<String> getOptionsId(ArrayList<Options> options) {
    ArrayList<String> list = new ArrayList<>();
    for(Options o : options) {
      String id = o != null ? o.id : null;
      list.add(id);
    }
    return list;
  }

  public static ArrayList<String> getOptionsName(ArrayList<Options> options) {
    ArrayList<String> list = new ArrayList<>();
    for(Options o : options) {
      String name = o != null ? o.name : null;
      list.add(name);
    }
    return list;
  }

  public static ArrayList<SignUpForm> setup(SignUpForm[] _signUpForm) {
    // The array must not be null. It is copied into a new list, and that shared list is what gets
    // returned, so changes the caller makes to it are seen by get.
    List<SignUpForm> optionsList = Arrays.asList(_signUpForm);
    signUpForms = new ArrayList<>(optionsList);
    return signUpForms;
  }

  public Name getName() {
    return this.name;
  }

  public static class Defaults implements Serializable {
    @SerializedName("femaleSeekingAge") public String femaleSeekingAge;
    @SerializedName("maleSeekingAge") public String maleSeekingAge;
  }
}
