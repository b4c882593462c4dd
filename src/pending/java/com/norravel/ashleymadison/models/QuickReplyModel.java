/*
 * Describes a quick-reply setting parsed from JSON, with its name, type, label, value and option
 * list. Static helpers turn an option list into parallel lists of ids and names.
 */
package com.norravel.ashleymadison.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class QuickReplyModel {

  public class QuickReplyOption {
    @SerializedName("id") public String id;
    @SerializedName("name") public String name;
    @SerializedName("custom_text") public String custom_text;
    @SerializedName("editable") public String editable;
  }

  @SerializedName("name") public String name;
  @SerializedName("type") public String type;
  @SerializedName("label") public String label;
  @SerializedName("value") public String value;
  @SerializedName("options") public List<QuickReplyOption> options = new ArrayList<>();

  /**
   * Keeps one entry per option, in order, with null for a null option, so index i here and in
   * getOptionsName refers to the same option. The options list itself must not be null.
   */
  public static List<String> getOptionsId(List<QuickReplyOption> options) {
    List<String> list = new ArrayList<>();
    for (QuickReplyOption q : options) {
      String id = q != null ? q.id : null;
      list.add(id);
    }
    return list;
  }

  public static List<String> getOptionsName(List<QuickReplyOption> options) {
    List<String> list = new ArrayList<>();
    for (QuickReplyOption q : options) {
      String name = q != null ? q.name : null;
      list.add(name);
    }
    return list;
  }
}
