/*
 * Holds a photo's crop settings as read from JSON by Gson, with read-only getters and a toString
 * for logging. Every value is kept as a String, including the numeric-looking height, width, x and
 * y, so callers must parse them. There are no setters, so the fields are filled only by
 * reflection.
 */
package com.norravel.ashleymadison.models;

import com.google.gson.annotations.SerializedName;

public class PhotoCropData {

  @SerializedName("photo_id") private String photo_id;
  @SerializedName("source_id") private String source_id;
  @SerializedName("height") private String height;
  @SerializedName("width") private String width;
  /**
   * These have no SerializedName, so Gson falls back to the field names and still reads the keys x
   * and y.
   */
  private String x;
  private String y;
  @SerializedName("display_width") private String display_width;

  public String getDisplay_width() {
    return display_width;
  }

  public String getHeight() {
    return height;
  }

  public String getPhoto_id() {
    return photo_id;
  }

  public String getSource_id() {
    return source_id;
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

  @Override public String toString() {
    final StringBuilder sb = new StringBuilder("CropData{");
    sb.append("photo_id='").append(photo_id).append('\'');
    sb.append(", source_id='").append(source_id).append('\'');
    sb.append(", height='").append(height).append('\'');
    sb.append(", width='").append(width).append('\'');
    sb.append(", x='").append(x).append('\'');
    sb.append(", y='").append(y).append('\'');
    sb.append(", display_width='").append(display_width).append('\'');
    sb.append('}');
    return sb.toString();
  }
}
