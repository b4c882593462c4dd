/*
 * Binds the match filter form: a RelativeLayout root that holds a scroll area of labelled groups
 * (age, height, body type, ethnicity, income, kids, relationship, religion), three spinners, a
 * submit button and an included header. inflate creates the tree from the filter form layout and
 * passes it to bind. bind resolves 29 required children by id in a fixed order and builds the
 * binding in one constructor call. The header is kept as its own nested binding rather than as a
 * view. Any absent child stops binding with an exception naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravel.ashleymadison.xgen.R;

public final class FilterFormBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnMatchFilter;

  @NonNull
  public final ScrollView formScroll;

  @NonNull
  public final LinearLayout groupAgeRange;

  @NonNull
  public final LinearLayout groupBodyType;

  @NonNull
  public final LinearLayout groupEthnicity;

  @NonNull
  public final LinearLayout groupHeightRange;

  @NonNull
  public final LinearLayout groupIncomeLevel;

  @NonNull
  public final LinearLayout groupKidsStatus;

  @NonNull
  public final LinearLayout groupRelationshipStatus;

  @NonNull
  public final LinearLayout groupReligion;

  @NonNull
  public final RelativeLayout layoutFloatingActionButton2;

  @NonNull
  public final AppCompatSpinner spinnerPhotoFilter;

  @NonNull
  public final AppCompatSpinner spinnerPrivatePhoto;

  @NonNull
  public final AppCompatSpinner spinnerSexualOrientation;

  /**
   * Unlike the other fields, this is a binding rather than a view. It wraps the included header
   * subtree, so the header's children are reached through this object's fields.
   */
  @NonNull
  public final IncludedHeaderBinding tbFilter;

  @NonNull
  public final TextView tvAgeRange;

  @NonNull
  public final TextView tvAgeRangeHelp;

  @NonNull
  public final TextView tvBodyType;

  @NonNull
  public final TextView tvBodyTypeHelp;

  @NonNull
  public final TextView tvEthnicity;

  @NonNull
  public final TextView tvEthnicityHelp;

  @NonNull
  public final TextView tvHeightRange;

  /**
   * Typed as EditText despite the tv prefix, so this field takes user input. The layout element
   * must be an EditText or a subclass, or bind fails with a ClassCastException.
   */
  @NonNull
  public final EditText tvIncomeLevel;

  @NonNull
  public final TextView tvIncomeLevelHelp;

  /**
   * Also an EditText, like tvIncomeLevel. A plain TextView under this id would fail the cast in
   * bind.
   */
  @NonNull
  public final EditText tvKidsStatus;

  @NonNull
  public final TextView tvKidsStatusHelp;

  @NonNull
  public final TextView tvRelationshipStatus;

  @NonNull
  public final TextView tvReligion;

  /**
   * An auto-complete text view under view_religion, kept separate from the tvReligion label that
   * bind finds under tv_religion.
   */
  @NonNull
  public final AppCompatAutoCompleteTextView viewReligion;

  /**
   * Private, so a binding can only come from bind, which makes sure every argument is non-null.
   * bind's constructor call must keep this exact argument order: many parameters share the
   * TextView or LinearLayout type, so a swap would still compile.
   */
  private FilterFormBinding(@NonNull RelativeLayout rootView, @NonNull Button btnMatchFilter,
      @NonNull ScrollView formScroll, @NonNull LinearLayout groupAgeRange,
      @NonNull LinearLayout groupBodyType, @NonNull LinearLayout groupEthnicity,
      @NonNull LinearLayout groupHeightRange, @NonNull LinearLayout groupIncomeLevel,
      @NonNull LinearLayout groupKidsStatus, @NonNull LinearLayout groupRelationshipStatus,
      @NonNull LinearLayout groupReligion, @NonNull RelativeLayout layoutFloatingActionButton2,
      @NonNull AppCompatSpinner spinnerPhotoFilter,
      @NonNull AppCompatSpinner spinnerPrivatePhoto,
      @NonNull AppCompatSpinner spinnerSexualOrientation, @NonNull IncludedHeaderBinding tbFilter,
      @NonNull TextView tvAgeRange, @NonNull TextView tvAgeRangeHelp,
      @NonNull TextView tvBodyType, @NonNull TextView tvBodyTypeHelp,
      @NonNull TextView tvEthnicity, @NonNull TextView tvEthnicityHelp,
      @NonNull TextView tvHeightRange,
      @NonNull EditText tvIncomeLevel, @NonNull TextView tvIncomeLevelHelp,
      @NonNull EditText tvKidsStatus, @NonNull TextView tvKidsStatusHelp,
      @NonNull TextView tvRelationshipStatus,
      @NonNull TextView tvReligion,
      @NonNull AppCompatAutoCompleteTextView viewReligion) {
    this.rootView = rootView;
    this.btnMatchFilter = btnMatchFilter;
    this.formScroll = formScroll;
    this.groupAgeRange = groupAgeRange;
    this.groupBodyType = groupBodyType;
    this.groupEthnicity = groupEthnicity;
    this.groupHeightRange = groupHeightRange;
    this.groupIncomeLevel = groupIncomeLevel;
    this.groupKidsStatus = groupKidsStatus;
    this.groupRelationshipStatus = groupRelationshipStatus;
    this.groupReligion = groupReligion;
    this.layoutFloatingActionButton2 = layoutFloatingActionButton2;
    this.spinnerPhotoFilter = spinnerPhotoFilter;
    this.spinnerPrivatePhoto = spinnerPrivatePhoto;
    this.spinnerSexualOrientation = spinnerSexualOrientation;
    this.tbFilter = tbFilter;
    this.tvAgeRange = tvAgeRange;
    this.tvAgeRangeHelp = tvAgeRangeHelp;
    this.tvBodyType = tvBodyType;
    this.tvBodyTypeHelp = tvBodyTypeHelp;
    this.tvEthnicity = tvEthnicity;
    this.tvEthnicityHelp = tvEthnicityHelp;
    this.tvHeightRange = tvHeightRange;
    this.tvIncomeLevel = tvIncomeLevel;
    this.tvIncomeLevelHelp = tvIncomeLevelHelp;
    this.tvKidsStatus = tvKidsStatus;
    this.tvKidsStatusHelp = tvKidsStatusHelp;
    this.tvRelationshipStatus = tvRelationshipStatus;
    this.tvReligion = tvReligion;
    this.viewReligion = viewReligion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the return value is the inflated root and not parent. When
    // attachment is requested, addView does it, and then that same root is bound.
    View root = inflater.inflate(R.layout.filter_form, parent, false);
    // parent is not null-checked, so attachToParent true with a null parent throws a
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterFormBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each lookup first stores its id, and a failed lookup breaks to the throw
    // below with that id still set. For example, if btnMatchFilter exists but form_scroll does
    // not, id holds R.id.form_scroll at the break and the message names it.
    missingId: {
      id = R.id.btnMatchFilter;
      Button btnMatchFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnMatchFilter == null) {
        break missingId;
      }

      id = R.id.form_scroll;
      ScrollView formScroll = ViewBindings.findChildViewById(rootView, id);
      if (formScroll == null) {
        break missingId;
      }

      // The eight group_* containers are looked up one by one. If any of them is missing from the
      // layout, bind throws, so removing one breaks every bind of this form.
      id = R.id.group_age_range;
      LinearLayout groupAgeRange = ViewBindings.findChildViewById(rootView, id);
      if (groupAgeRange == null) {
        break missingId;
      }

      id = R.id.group_body_type;
      LinearLayout groupBodyType = ViewBindings.findChildViewById(rootView, id);
      if (groupBodyType == null) {
        break missingId;
      }

      id = R.id.group_ethnicity;
      LinearLayout groupEthnicity = ViewBindings.findChildViewById(rootView, id);
      if (groupEthnicity == null) {
        break missingId;
      }

      id = R.id.group_height_range;
      LinearLayout groupHeightRange = ViewBindings.findChildViewById(rootView, id);
      if (groupHeightRange == null) {
        break missingId;
      }

      id = R.id.group_income_level;
      LinearLayout groupIncomeLevel = ViewBindings.findChildViewById(rootView, id);
      if (groupIncomeLevel == null) {
        break missingId;
      }

      id = R.id.group_kids_status;
      LinearLayout groupKidsStatus = ViewBindings.findChildViewById(rootView, id);
      if (groupKidsStatus == null) {
        break missingId;
      }

      id = R.id.group_relationship_status;
      LinearLayout groupRelationshipStatus = ViewBindings.findChildViewById(rootView, id);
      if (groupRelationshipStatus == null) {
        break missingId;
      }

      id = R.id.group_religion;
      LinearLayout groupReligion = ViewBindings.findChildViewById(rootView, id);
      if (groupReligion == null) {
        break missingId;
      }

      id = R.id.layout_floating_action_button2;
      // A RelativeLayout nested inside the RelativeLayout root. The declared type must match the
      // element in the layout, or the generic lookup throws ClassCastException.
      RelativeLayout layoutFloatingActionButton2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutFloatingActionButton2 == null) {
        break missingId;
      }

      id = R.id.spinner_photo_filter;
      // At runtime, the view under each of the three spinner ids must be an AppCompatSpinner or a
      // subclass, or the assignment throws ClassCastException.
      AppCompatSpinner spinnerPhotoFilter = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPhotoFilter == null) {
        break missingId;
      }

      id = R.id.spinner_private_photo;
      AppCompatSpinner spinnerPrivatePhoto = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPrivatePhoto == null) {
        break missingId;
      }

      id = R.id.spinner_sexual_orientation;
      AppCompatSpinner spinnerSexualOrientation = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSexualOrientation == null) {
        break missingId;
      }

      id = R.id.tbFilter;
      // The include's root is found as a plain View because only its id is needed here.
      // IncludedHeaderBinding.bind on the next line resolves the header's typed children.
      View tbFilter = ViewBindings.findChildViewById(rootView, id);
      if (tbFilter == null) {
        break missingId;
      }
      // The header is bound partway through the sequence. If the include is found but this nested
      // bind fails, that failure surfaces before any of the tv_* lookups run.
      IncludedHeaderBinding binding_tbFilter = IncludedHeaderBinding.bind(tbFilter);

      // Each label and help pair, such as tv_ageRange and tv_ageRange_help, is looked up label
      // first, so when both are absent the label's id is the one reported.
      id = R.id.tv_ageRange;
      TextView tvAgeRange = ViewBindings.findChildViewById(rootView, id);
      if (tvAgeRange == null) {
        break missingId;
      }

      id = R.id.tv_ageRange_help;
      TextView tvAgeRangeHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvAgeRangeHelp == null) {
        break missingId;
      }

      id = R.id.tv_bodyType;
      TextView tvBodyType = ViewBindings.findChildViewById(rootView, id);
      if (tvBodyType == null) {
        break missingId;
      }

      id = R.id.tv_bodyType_help;
      TextView tvBodyTypeHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvBodyTypeHelp == null) {
        break missingId;
      }

      id = R.id.tv_ethnicity;
      TextView tvEthnicity = ViewBindings.findChildViewById(rootView, id);
      if (tvEthnicity == null) {
        break missingId;
      }

      id = R.id.tv_ethnicity_help;
      TextView tvEthnicityHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvEthnicityHelp == null) {
        break missingId;
      }

      id = R.id.tv_height_range;
      TextView tvHeightRange = ViewBindings.findChildViewById(rootView, id);
      if (tvHeightRange == null) {
        break missingId;
      }

      id = R.id.tv_income_level;
      EditText tvIncomeLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvIncomeLevel == null) {
        break missingId;
      }

      id = R.id.tv_income_level_help;
      TextView tvIncomeLevelHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvIncomeLevelHelp == null) {
        break missingId;
      }

      id = R.id.tv_kids_status;
      EditText tvKidsStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvKidsStatus == null) {
        break missingId;
      }

      id = R.id.tv_kids_status_help;
      TextView tvKidsStatusHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvKidsStatusHelp == null) {
        break missingId;
      }

      id = R.id.tv_relationship_status;
      TextView tvRelationshipStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvRelationshipStatus == null) {
        break missingId;
      }

      id = R.id.tv_religion;
      TextView tvReligion = ViewBindings.findChildViewById(rootView, id);
      if (tvReligion == null) {
        break missingId;
      }

      id = R.id.view_religion;
      // This is the last lookup. Reaching the return below means all 29 children were found.
      AppCompatAutoCompleteTextView viewReligion = ViewBindings.findChildViewById(rootView, id);
      if (viewReligion == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after every lookup, so a root of another
      // type throws ClassCastException even when all children exist. The nested binding_tbFilter
      // is passed for tbFilter, not the raw include view.
      return new FilterFormBinding((RelativeLayout) rootView, btnMatchFilter, formScroll,
          groupAgeRange, groupBodyType, groupEthnicity, groupHeightRange, groupIncomeLevel,
          groupKidsStatus, groupRelationshipStatus, groupReligion, layoutFloatingActionButton2,
          spinnerPhotoFilter, spinnerPrivatePhoto, spinnerSexualOrientation, binding_tbFilter,
          tvAgeRange, tvAgeRangeHelp, tvBodyType, tvBodyTypeHelp, tvEthnicity, tvEthnicityHelp,
          tvHeightRange, tvIncomeLevel, tvIncomeLevelHelp, tvKidsStatus,
          tvKidsStatusHelp, tvRelationshipStatus, tvReligion, viewReligion);
    }
    // Converts the failed id to its package:type/entry resource name for the message. This call
    // itself throws Resources.NotFoundException if the id is not defined in the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
