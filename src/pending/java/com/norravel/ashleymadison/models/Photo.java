/*
 * Describes one photo: its id, approval flags, visibility type, update time, URLs and optional
 * crop, mask and crop-source data. The boolean helpers combine the type with the approved,
 * approvedForPublic and featured flags to say what a photo is and which changes it allows.
 * Deserializer upper-cases the incoming type text before a plain Gson parses the JSON. The nested
 * comparators give orderings for sorting photo lists, and the rated state can change after parsing
 * through setRated.
 */
package com.norravel.ashleymadison.models;

import com.norravel.ashleymadison.activities.AMApplication;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Comparator;

import unnamed.AppPreferences;

public class Photo implements Serializable {

  @SerializedName("id") public String id;
  @SerializedName("approved") public boolean approved;
  public boolean approvedForPublic;
  @SerializedName("featured") public boolean featured;
  /**
   * Gson reads this from a key named rated when present, and setRated can change it later.
   * showBlurredForRatedPicture and the rated comparators read it through isRated.
   */
  private boolean rated;
  @SerializedName("type") public Type type;
  @SerializedName("updatedon") public long updatedon;
  @SerializedName("urls") public Urls urls;
  public PhotoCropData cropData;
  public PhotoMaskData maskData;
  public CropSourceUrls cropSource;

  /**
   * A photo qualifies only when it is not yet featured and is approved for public view; approved
   * alone is not enough.
   */
  public boolean canBeFeatured() {
    return !featured && approvedForPublic;
  }

  /**
   * Hiding and making private need only the approved flag, while canBePublic and canBeFeatured
   * need approvedForPublic.
   */
  public boolean canBeHidden() {
    return !isHidden() && approved;
  }

  public boolean canBePrivate() {
    return !isPrivate() && approved;
  }

  public boolean canBePublic() {
    return !isPublic() && approvedForPublic;
  }

  public boolean isApproved() {
    return approved;
  }

  public boolean isApprovedForPublic() {
    return approvedForPublic;
  }

  public boolean isHidden() {
    return isType(Type.HIDDEN);
  }

  public boolean isPrivate() {
    return isType(Type.PRIVATE);
  }

  /**
   * A profile photo is taken to be a PUBLIC photo with the featured flag set, not a photo of type
   * FEATURED.
   */
  public boolean isProfilePhoto() {
    return isType(Type.PUBLIC) && featured;
  }

  public boolean isPublic() {
    return isType(Type.PUBLIC);
  }

  public boolean isPublicAndNotProfilePhoto() {
    return isType(Type.PUBLIC) && !featured;
  }

  public boolean isRated() {
    return rated;
  }

  public boolean isType(Type type) {
    return this.type == type;
  }

  public boolean isUpdatedOn(long updatedOn) {
    return this.updatedon == updatedOn;
  }

  public void setRated(boolean rated) {
    this.rated = rated;
  }

  /**
   * Returns true only when the photo is rated and the showRatedPhotos preference is off. A rated
   * photo with the preference on, or any unrated photo, gives false. The preference is read
   * through the application instance on each call.
   */
  public boolean showBlurredForRatedPicture() {
    AMApplication app = AMApplication.getInstance();
    // true when rated photos may be shown without blur
    final boolean blurredForRatedPhotos = AppPreferences.instance.showRatedPhotos(app);
    final boolean rated = isRated();
    return rated && !blurredForRatedPhotos;
  }

  @Override public String toString() {
    final StringBuilder sb = new StringBuilder("{");
    sb.append("id='").append(id).append('\'');
    sb.append(", approved=").append(approved);
    sb.append(", approvedForPublic=").append(approvedForPublic);
    sb.append(", featured=").append(featured);
    sb.append(", rated=").append(isRated());
    sb.append(", type=").append(type);
    sb.append(", updatedon=").append(updatedon);
    sb.append(", urls=").append(urls);
    sb.append(", cropData=").append(cropData);
    sb.append(", maskData=").append(maskData);
    sb.append(", cropSource=").append(cropSource);
    sb.append('}');
    return sb.toString();
  }

  public enum Type {
    @SerializedName("PUBLIC") PUBLIC,
    @SerializedName("PRIVATE") PRIVATE,
    @SerializedName("HIDDEN") HIDDEN,
    @SerializedName("FEATURED") FEATURED,
  }

  public static class Deserializer implements JsonDeserializer<Photo> {

    private Gson gson = new Gson();

    /**
     * Rewrites the type value to upper case inside the given JsonObject, so text such as public
     * matches the PUBLIC constant. It then parses the changed tree with its own Gson rather than
     * the context, so a Gson that has this deserializer registered does not loop back into it. The
     * type key must be present and hold a primitive value.
     */
    @Override public Photo deserialize(JsonElement json, java.lang.reflect.Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
      JsonObject jsonObject = json.getAsJsonObject();
      JsonElement type = jsonObject.get("type");
      String typeAsString = type.getAsString().toUpperCase();
      jsonObject.addProperty("type", typeAsString);

      return gson.fromJson(json, Photo.class);
    }
  }

  public static class HiddenFirst implements Comparator<Photo> {

    /**
     * Hidden photos sort before the rest. Two hidden or two non-hidden photos compare equal, so a
     * stable sort keeps their order.
     */
    @Override public int compare(Photo lhs, Photo rhs) {
      int result = 0;
      boolean lHidden = lhs.isHidden();
      boolean rHidden = rhs.isHidden();
      if ((lHidden ^ rHidden)) {
        result = lHidden ? -1 : 1;
      }
      return result;
    }
  }

  public static class FeaturedFirst implements Comparator<Photo> {

    /**
     * Same scheme as HiddenFirst but on the featured flag: lhs featured and rhs not gives -1.
     */
    @Override public int compare(Photo lhs, Photo rhs) {
      int result = 0;
      boolean lFeatured = lhs.featured;
      boolean rFeatured = rhs.featured;
      if ((lFeatured ^ rFeatured)) {
        result = lFeatured ? -1 : 1;
      }
      return result;
    }
  }

  public static class PrivateFirst implements Comparator<Photo> {

    @Override public int compare(Photo lhs, Photo rhs) {
      // Only a PRIVATE against PUBLIC pair is ordered, with PRIVATE first. Every pair involving
      // HIDDEN, FEATURED or a null type gives 0.
      return lhs.type == Type.PRIVATE && rhs.type == Type.PUBLIC ? -1 : lhs.type == Type.PUBLIC && rhs.type == Type.PRIVATE ? 1 : 0;
    }
  }

  public static class PublicFirst implements Comparator<Photo> {

    @Override public int compare(Photo lhs, Photo rhs) {
      // Mirror of PrivateFirst: PUBLIC comes before PRIVATE, and any other pair of types compares
      // equal.
      return lhs.type == Type.PUBLIC && rhs.type == Type.PRIVATE ? -1 : lhs.type == Type.PRIVATE && rhs.type == Type.PUBLIC ? 1 : 0;
    }
  }

  public static class RatedFirst implements Comparator<Photo> {

    /**
     * Rated photos come first: lhs rated and rhs unrated gives -1, and the reverse gives 1.
     */
    @Override public int compare(Photo lhs, Photo rhs) {
      boolean l = lhs.isRated();
      boolean r = rhs.isRated();

      if (r && !l) {
        return 1;
      } else if (!r && l) {
        return -1;
      }

      return 0;
    }
  }

  public static class RatedLast implements Comparator<Photo> {

    /**
     * Unrated photos come first: lhs rated and rhs unrated gives 1, so the rated one moves back.
     */
    @Override public int compare(Photo lhs, Photo rhs) {
      boolean l = lhs.isRated();
      boolean r = rhs.isRated();

      if (l && !r) {
        return 1;
      } else if (!l && r) {
        return -1;
      }

      return 0;
    }
  }

  /**
   * Larger updatedon sorts first. For example, lhs 100 and rhs 200 give 1, so lhs goes after
   * rhs.
   */
  public static class UpdatedonLatest implements Comparator<Photo> {

    @Override public int compare(Photo lhs, Photo rhs) {
      return rhs.updatedon > lhs.updatedon ? 1 : rhs.updatedon < lhs.updatedon ? -1 : 0;
    }
  }
}
