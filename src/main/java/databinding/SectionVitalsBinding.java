/*
 * Binds the vitals section of a profile. It has a title text view and nine text views, each paired
 * with an image view; new status carries a second, tooltip image, for twenty view fields in all.
 * The views are found under a root inflated elsewhere, since bind is the only factory. bind fills
 * every field or throws, so a built instance never holds a null view, and getRoot returns the view
 * given to bind, whatever its type.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.norravel.ashleymadison.xgen.R;

/**
 * View binding for layout (bound from a parent root).
 */
public final class SectionVitalsBinding implements ViewBinding {
  /**
   * Kept as a plain View because bind never casts the root, so any view type works as long as the
   * lookups below succeed.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView detailsTitle;

  @NonNull
  public final TextView status;

  @NonNull
  public final ImageView imageStatus;

  /**
   * newStatus is the only text view with two image views beside it, imageNewStatus and
   * imageTooltipNewStatus.
   */
  @NonNull
  public final TextView newStatus;

  @NonNull
  public final ImageView imageNewStatus;

  @NonNull
  public final ImageView imageTooltipNewStatus;

  @NonNull
  public final TextView age;

  @NonNull
  public final ImageView imageAge;

  @NonNull
  public final TextView height;

  @NonNull
  public final ImageView imageHeight;

  @NonNull
  public final TextView weight;

  @NonNull
  public final ImageView imageWeight;

  @NonNull
  public final TextView body;

  @NonNull
  public final ImageView imageBody;

  @NonNull
  public final TextView limits;

  @NonNull
  public final ImageView imageLimits;

  @NonNull
  public final TextView ethnicity;

  @NonNull
  public final ImageView imageEthnicity;

  @NonNull
  public final TextView languages;

  @NonNull
  public final ImageView imageLanguages;

  /**
   * Private, so an instance only comes from bind after every lookup succeeded. The parameter order
   * matches the field order and the lookup order in bind.
   */
  private SectionVitalsBinding(@NonNull View rootView, @NonNull TextView detailsTitle, @NonNull TextView status, @NonNull ImageView imageStatus, @NonNull TextView newStatus, @NonNull ImageView imageNewStatus, @NonNull ImageView imageTooltipNewStatus, @NonNull TextView age, @NonNull ImageView imageAge, @NonNull TextView height, @NonNull ImageView imageHeight, @NonNull TextView weight, @NonNull ImageView imageWeight, @NonNull TextView body, @NonNull ImageView imageBody, @NonNull TextView limits, @NonNull ImageView imageLimits, @NonNull TextView ethnicity, @NonNull ImageView imageEthnicity, @NonNull TextView languages, @NonNull ImageView imageLanguages) {
    this.rootView = rootView;
    this.detailsTitle = detailsTitle;
    this.status = status;
    this.imageStatus = imageStatus;
    this.newStatus = newStatus;
    this.imageNewStatus = imageNewStatus;
    this.imageTooltipNewStatus = imageTooltipNewStatus;
    this.age = age;
    this.imageAge = imageAge;
    this.height = height;
    this.imageHeight = imageHeight;
    this.weight = weight;
    this.imageWeight = imageWeight;
    this.body = body;
    this.imageBody = imageBody;
    this.limits = limits;
    this.imageLimits = imageLimits;
    this.ethnicity = ethnicity;
    this.imageEthnicity = imageEthnicity;
    this.languages = languages;
    this.imageLanguages = imageLanguages;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Walks the twenty IDs in field order, keeping the current one in id. The first null result
   * breaks out of the labeled block, skipping all later lookups and the constructor. For example,
   * a root that holds every view but image_tooltip_new_status stops after the sixth lookup and
   * throws with that ID's name. This happens even if later views are also missing, so the message
   * reports only the first gap.
   */
  @NonNull
  public static SectionVitalsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches the root's children and their subtrees, not the
      // root itself. A root that is not a ViewGroup finds nothing, and this first lookup fails.
      id = R.id.details_title;
      TextView detailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailsTitle == null) {
        break missingId;
      }
      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }
      id = R.id.image_status;
      ImageView imageStatus = ViewBindings.findChildViewById(rootView, id);
      if (imageStatus == null) {
        break missingId;
      }
      id = R.id.new_status;
      TextView newStatus = ViewBindings.findChildViewById(rootView, id);
      if (newStatus == null) {
        break missingId;
      }
      id = R.id.image_new_status;
      ImageView imageNewStatus = ViewBindings.findChildViewById(rootView, id);
      if (imageNewStatus == null) {
        break missingId;
      }
      id = R.id.image_tooltip_new_status;
      ImageView imageTooltipNewStatus = ViewBindings.findChildViewById(rootView, id);
      if (imageTooltipNewStatus == null) {
        break missingId;
      }
      // The typed locals rely on the generic return of findChildViewById. A view with the right ID
      // but the wrong class throws ClassCastException at the assignment, not the
      // NullPointerException below.
      id = R.id.age;
      TextView age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }
      id = R.id.image_age;
      ImageView imageAge = ViewBindings.findChildViewById(rootView, id);
      if (imageAge == null) {
        break missingId;
      }
      id = R.id.height;
      TextView height = ViewBindings.findChildViewById(rootView, id);
      if (height == null) {
        break missingId;
      }
      id = R.id.image_height;
      ImageView imageHeight = ViewBindings.findChildViewById(rootView, id);
      if (imageHeight == null) {
        break missingId;
      }
      id = R.id.weight;
      TextView weight = ViewBindings.findChildViewById(rootView, id);
      if (weight == null) {
        break missingId;
      }
      id = R.id.image_weight;
      ImageView imageWeight = ViewBindings.findChildViewById(rootView, id);
      if (imageWeight == null) {
        break missingId;
      }
      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }
      id = R.id.image_body;
      ImageView imageBody = ViewBindings.findChildViewById(rootView, id);
      if (imageBody == null) {
        break missingId;
      }
      id = R.id.limits;
      TextView limits = ViewBindings.findChildViewById(rootView, id);
      if (limits == null) {
        break missingId;
      }
      id = R.id.image_limits;
      ImageView imageLimits = ViewBindings.findChildViewById(rootView, id);
      if (imageLimits == null) {
        break missingId;
      }
      id = R.id.ethnicity;
      TextView ethnicity = ViewBindings.findChildViewById(rootView, id);
      if (ethnicity == null) {
        break missingId;
      }
      id = R.id.image_ethnicity;
      ImageView imageEthnicity = ViewBindings.findChildViewById(rootView, id);
      if (imageEthnicity == null) {
        break missingId;
      }
      id = R.id.languages;
      TextView languages = ViewBindings.findChildViewById(rootView, id);
      if (languages == null) {
        break missingId;
      }
      id = R.id.image_languages;
      ImageView imageLanguages = ViewBindings.findChildViewById(rootView, id);
      if (imageLanguages == null) {
        break missingId;
      }
      // Reached only when all twenty lookups succeeded. Many adjacent parameters share a type, so
      // a swapped pair here would still compile and bind the wrong views.
      return new SectionVitalsBinding(rootView, detailsTitle, status, imageStatus, newStatus, imageNewStatus, imageTooltipNewStatus, age, imageAge, height, imageHeight, weight, imageWeight, body, imageBody, limits, imageLimits, ethnicity, imageEthnicity, languages, imageLanguages);
    }
    // Nothing touches id after a failed lookup, so it still holds the missing ID when its name is
    // built for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
