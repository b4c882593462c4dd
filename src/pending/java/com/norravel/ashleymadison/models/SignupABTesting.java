/*
 * Holds a sign-up test assignment from JSON; the Integer fields stay null when their keys are
 * missing.
 */
package com.norravel.ashleymadison.models;

import com.google.gson.annotations.SerializedName;

public class SignupABTesting {

  @SerializedName("groupCount")
  public Integer groupCount;

  @SerializedName("groupId")
  public Integer groupId;

  @SerializedName("testName")
  public String testName;

  @SerializedName("amvid")
  public String amvid;
}
