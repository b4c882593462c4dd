/*
 * Collects the profile edit form's status row, measurement fields, spinners and submit button into
 * one binding, with the elre_to_layout view wrapped in an ElreToEditBinding. inflate builds the
 * tree and hands the root to bind. bind looks up sixteen ids in order, breaking on the first
 * absent one, and calls the private constructor only when all are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The my-profile details edit form.
 */
public final class MyProfileEditInfoBinding implements ViewBinding {
  /**
   * The root is cast to LinearLayout only after all sixteen lookups and the nested bind succeed,
   * so a wrong root type shows up as ClassCastException at the end.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView statusLabel;

  @NonNull
  public final ImageView imgTooltipSeeking;

  @NonNull
  public final TextView myProfileInfoStatusGdprInfo;

  @NonNull
  public final Spinner statusSpinner;

  /**
   * The four row views of this nested binding come from ElreToEditBinding.bind on that view's
   * root. A missing row child is reported there under its own id, for example elre_to_value, not
   * elre_to_layout.
   */
  @NonNull
  public final ElreToEditBinding elreToLayout;

  @NonNull
  public final TextView dateOfBirthValue;

  @NonNull
  public final TextView heightValue;

  /**
   * heightValue and heightSeekBar are separate fields, and bind wires no listener between them.
   * The same holds for the weight pair, so keeping a value text in step with its bar is up to the
   * caller.
   */
  @NonNull
  public final SeekBar heightSeekBar;

  @NonNull
  public final TextView weightValue;

  @NonNull
  public final SeekBar weightSeekBar;

  @NonNull
  public final Spinner bodyTypeSpinner;

  @NonNull
  public final Spinner limitsSpinner;

  /**
   * The container and ethnicitySpinner are both required, and bind finds the spinner under the
   * root by its own id rather than through the container.
   */
  @NonNull
  public final LinearLayout ethnicityContainer;

  @NonNull
  public final Spinner ethnicitySpinner;

  @NonNull
  public final TextView languagesValue;

  @NonNull
  public final Button submitButton;

  private MyProfileEditInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView statusLabel, @NonNull ImageView imgTooltipSeeking, @NonNull TextView myProfileInfoStatusGdprInfo, @NonNull Spinner statusSpinner, @NonNull ElreToEditBinding elreToLayout, @NonNull TextView dateOfBirthValue, @NonNull TextView heightValue, @NonNull SeekBar heightSeekBar, @NonNull TextView weightValue, @NonNull SeekBar weightSeekBar, @NonNull Spinner bodyTypeSpinner, @NonNull Spinner limitsSpinner, @NonNull LinearLayout ethnicityContainer, @NonNull Spinner ethnicitySpinner, @NonNull TextView languagesValue, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.statusLabel = statusLabel;
    this.imgTooltipSeeking = imgTooltipSeeking;
    this.myProfileInfoStatusGdprInfo = myProfileInfoStatusGdprInfo;
    this.statusSpinner = statusSpinner;
    this.elreToLayout = elreToLayout;
    this.dateOfBirthValue = dateOfBirthValue;
    this.heightValue = heightValue;
    this.heightSeekBar = heightSeekBar;
    this.weightValue = weightValue;
    this.weightSeekBar = weightSeekBar;
    this.bodyTypeSpinner = bodyTypeSpinner;
    this.limitsSpinner = limitsSpinner;
    this.ethnicityContainer = ethnicityContainer;
    this.ethnicitySpinner = ethnicitySpinner;
    this.languagesValue = languagesValue;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyProfileEditInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyProfileEditInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the layout root that bind searches, with parent still supplying layout
    // params. With attachToParent true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.my_profile_edit_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyProfileEditInfoBinding bind(@NonNull View rootView) {
    int id;
    // id holds the view being sought when a break happens. For example, if height_seek_bar is
    // missing, the message names it and weight_value onward are not searched.
    missingId: {
      id = R.id.status_label;
      TextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }
      id = R.id.img_tooltip_seeking;
      ImageView imgTooltipSeeking = ViewBindings.findChildViewById(rootView, id);
      if (imgTooltipSeeking == null) {
        break missingId;
      }
      id = R.id.my_profile_info_status_gdpr_info;
      TextView myProfileInfoStatusGdprInfo = ViewBindings.findChildViewById(rootView, id);
      if (myProfileInfoStatusGdprInfo == null) {
        break missingId;
      }
      id = R.id.status_spinner;
      Spinner statusSpinner = ViewBindings.findChildViewById(rootView, id);
      if (statusSpinner == null) {
        break missingId;
      }
      id = R.id.elre_to_layout;
      View elreToLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (elreToLayoutView == null) {
        break missingId;
      }
      // The nested bind runs inline, before date_of_birth_value is searched. If it throws, that
      // exception leaves this method directly and skips the remaining lookups.
      ElreToEditBinding elreToLayout = ElreToEditBinding.bind(elreToLayoutView);
      id = R.id.date_of_birth_value;
      TextView dateOfBirthValue = ViewBindings.findChildViewById(rootView, id);
      if (dateOfBirthValue == null) {
        break missingId;
      }
      id = R.id.height_value;
      TextView heightValue = ViewBindings.findChildViewById(rootView, id);
      if (heightValue == null) {
        break missingId;
      }
      id = R.id.height_seek_bar;
      SeekBar heightSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (heightSeekBar == null) {
        break missingId;
      }
      id = R.id.weight_value;
      TextView weightValue = ViewBindings.findChildViewById(rootView, id);
      if (weightValue == null) {
        break missingId;
      }
      id = R.id.weight_seek_bar;
      SeekBar weightSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (weightSeekBar == null) {
        break missingId;
      }
      id = R.id.body_type_spinner;
      Spinner bodyTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (bodyTypeSpinner == null) {
        break missingId;
      }
      id = R.id.limits_spinner;
      Spinner limitsSpinner = ViewBindings.findChildViewById(rootView, id);
      if (limitsSpinner == null) {
        break missingId;
      }
      id = R.id.ethnicity_container;
      LinearLayout ethnicityContainer = ViewBindings.findChildViewById(rootView, id);
      if (ethnicityContainer == null) {
        break missingId;
      }
      id = R.id.ethnicity_spinner;
      Spinner ethnicitySpinner = ViewBindings.findChildViewById(rootView, id);
      if (ethnicitySpinner == null) {
        break missingId;
      }
      id = R.id.languages_value;
      TextView languagesValue = ViewBindings.findChildViewById(rootView, id);
      if (languagesValue == null) {
        break missingId;
      }
      // submit_button is the last id checked, so a message naming it means every earlier view,
      // including the nested row, was found.
      id = R.id.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }
      return new MyProfileEditInfoBinding((LinearLayout) rootView, statusLabel, imgTooltipSeeking, myProfileInfoStatusGdprInfo, statusSpinner, elreToLayout, dateOfBirthValue, heightValue, heightSeekBar, weightValue, weightSeekBar, bodyTypeSpinner, limitsSpinner, ethnicityContainer, ethnicitySpinner, languagesValue, submitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
