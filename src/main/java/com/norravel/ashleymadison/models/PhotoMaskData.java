/*
 * Holds a photo's mask placement as read from JSON by Gson: the photo it belongs to, the cropped
 * photo it links to, its size, offset, rotation and mask id. All values stay Strings and nothing
 * sets them after parsing, so consumers parse numbers themselves.
 */
package com.norravel.ashleymadison.models;

import com.google.gson.annotations.SerializedName;

public class PhotoMaskData {

  @SerializedName("photo_id") private String photo_id;
  @SerializedName("crop_photo_id") private String crop_photo_id;
  @SerializedName("height") private String height;
  @SerializedName("width") private String width;
  /**
   * Without SerializedName, Gson uses the field names, so the keys x and y are still read.
   */
  private String x;
  private String y;
  @SerializedName("rotate") private String rotate;
  @SerializedName("mask_id") private String mask_id;

  public String getCrop_photo_id() {
    return crop_photo_id;
  }

  public String getHeight() {
    return height;
  }

  public String getMask_id() {
    return mask_id;
  }

  public String getPhoto_id() {
    return photo_id;
  }

  public String getRotate() {
    return rotate;
  }

  public String getWidth() {
    return width;
  }

  public String getX() {
    return x;
  }

  public String getY() {
    return y;
  }

  /**
   * Labels itself MaskData and prints every field, showing a null field as the text null.
   */
  @Override public String toString() {
    final StringBuilder sb = new StringBuilder("MaskData{");
    sb.append("photo_id='").append(photo_id).append('\'');
    sb.append(", crop_photo_id='").append(crop_photo_id).append('\'');
    sb.append(", height='").append(height).append('\'');
    sb.append(", width='").append(width).append('\'');
    sb.append(", x='").append(x).append('\'');
    sb.append(", y='").append(y).append('\'');
    sb.append(", rotate='").append(rotate).append('\'');
    sb.append(", mask_id='").append(mask_id).append('\'');
    sb.append('}');
    return sb.toString();
  }
}
