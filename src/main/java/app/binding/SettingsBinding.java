/*
 * Binds the settings layout and exposes each child as a final field. Under a ConstraintLayout root
 * it holds an icon, a nested section, four spinners, two seek bars, a Group, seven separator views
 * and sixteen text views. inflate creates the layout and hands the root to bind. bind looks up the
 * children by ID one after another, in the same order as the fields. The first missing ID stops
 * the search and is thrown as a NullPointerException with its resource name. The section child is
 * passed to ImagePairDetailBinding.bind and stored as that binding rather than as a view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class SettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Wrapper around the child under R.id.section, built by ImagePairDetailBinding.bind; its inner
   * views are reached through it.
   */
  @NonNull
  public final ImagePairDetailBinding section;

  @NonNull
  public final ImageView icon;

  /**
   * Separators are typed as plain View, so a widget of any type under these IDs binds without a
   * type mismatch.
   */
  @NonNull
  public final View separator1;

  @NonNull
  public final TextView label;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final View separator2;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

  @NonNull
  public final View separator3;

  /**
   * A ConstraintLayout Group, found by R.id.main_text like any other child.
   */
  @NonNull
  public final Group mainText;

  @NonNull
  public final TextView label5;

  @NonNull
  public final Spinner spinner2;

  @NonNull
  public final View separator4;

  @NonNull
  public final TextView label6;

  @NonNull
  public final TextView label7;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView label8;

  @NonNull
  public final TextView label9;

  @NonNull
  public final TextView label10;

  @NonNull
  public final View separator5;

  @NonNull
  public final TextView label11;

  @NonNull
  public final Spinner spinner3;

  @NonNull
  public final View separator6;

  @NonNull
  public final TextView label12;

  @NonNull
  public final TextView label13;

  @NonNull
  public final Spinner spinner4;

  @NonNull
  public final View separator7;

  @NonNull
  public final TextView label14;

  @NonNull
  public final TextView label15;

  /**
   * The underscore matches R.id.seekBar_day; the constructor receives this value as seekBarDay.
   */
  @NonNull
  public final SeekBar seekBar_day;

  @NonNull
  public final TextView label16;

  /**
   * The 32 child arguments after the root are matched by position only. The sixteen TextView
   * parameters and the View slots accept one another's arguments without a compile error. A new
   * child must therefore go at the same position in the fields, the parameters, the assignments
   * and the call in bind.
   */
  private SettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImagePairDetailBinding section, @NonNull ImageView icon,
      @NonNull View separator1, @NonNull TextView label, @NonNull Spinner spinner,
      @NonNull View separator2, @NonNull TextView label2, @NonNull TextView label3,
      @NonNull TextView label4, @NonNull View separator3, @NonNull Group mainText,
      @NonNull TextView label5, @NonNull Spinner spinner2, @NonNull View separator4,
      @NonNull TextView label6, @NonNull TextView label7, @NonNull SeekBar seekBar,
      @NonNull TextView label8, @NonNull TextView label9, @NonNull TextView label10,
      @NonNull View separator5, @NonNull TextView label11, @NonNull Spinner spinner3,
      @NonNull View separator6, @NonNull TextView label12, @NonNull TextView label13,
      @NonNull Spinner spinner4, @NonNull View separator7, @NonNull TextView label14,
      @NonNull TextView label15, @NonNull SeekBar seekBarDay, @NonNull TextView label16) {
    this.rootView = rootView;
    this.section = section;
    this.icon = icon;
    this.separator1 = separator1;
    this.label = label;
    this.spinner = spinner;
    this.separator2 = separator2;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.separator3 = separator3;
    this.mainText = mainText;
    this.label5 = label5;
    this.spinner2 = spinner2;
    this.separator4 = separator4;
    this.label6 = label6;
    this.label7 = label7;
    this.seekBar = seekBar;
    this.label8 = label8;
    this.label9 = label9;
    this.label10 = label10;
    this.separator5 = separator5;
    this.label11 = label11;
    this.spinner3 = spinner3;
    this.separator6 = separator6;
    this.label12 = label12;
    this.label13 = label13;
    this.spinner4 = spinner4;
    this.separator7 = separator7;
    this.label14 = label14;
    this.label15 = label15;
    this.seekBar_day = seekBarDay;
    this.label16 = label16;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives parent-based layout params. attachToParent
    // true calls addView on parent, so parent must then be non-null.
    View root = inflater.inflate(R.layout.settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // Each missing child breaks out to report its ID.
    int id;
    // With 32 lookups, only the first absent ID in this order is reported. Once that view is
    // supplied, a later run can stop at the next absent one.
    missingId: {
      id = R.id.section;
      // Checked for null before the nested bind, so an absent section is reported by its own ID.
      View sectionView = ViewBindings.findChildViewById(rootView, id);
      if (sectionView == null) {
        break missingId;
      }
      ImagePairDetailBinding section = ImagePairDetailBinding.bind(sectionView);

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Because the target type is View, this lookup and the other separator lookups succeed for a
      // view of any type found under the ID.
      id = R.id.separator1;
      View separator1 = ViewBindings.findChildViewById(rootView, id);
      if (separator1 == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.separator2;
      View separator2 = ViewBindings.findChildViewById(rootView, id);
      if (separator2 == null) {
        break missingId;
      }

      id = R.id.label2;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.label3;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.label4;
      TextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = R.id.separator3;
      View separator3 = ViewBindings.findChildViewById(rootView, id);
      if (separator3 == null) {
        break missingId;
      }

      id = R.id.main_text;
      // The implicit cast to Group throws ClassCastException if the view under main_text has
      // another type. The same applies to each typed lookup in this block.
      Group mainText = ViewBindings.findChildViewById(rootView, id);
      if (mainText == null) {
        break missingId;
      }

      id = R.id.label5;
      TextView label5 = ViewBindings.findChildViewById(rootView, id);
      if (label5 == null) {
        break missingId;
      }

      id = R.id.spinner2;
      Spinner spinner2 = ViewBindings.findChildViewById(rootView, id);
      if (spinner2 == null) {
        break missingId;
      }

      id = R.id.separator4;
      View separator4 = ViewBindings.findChildViewById(rootView, id);
      if (separator4 == null) {
        break missingId;
      }

      id = R.id.label6;
      TextView label6 = ViewBindings.findChildViewById(rootView, id);
      if (label6 == null) {
        break missingId;
      }

      id = R.id.label7;
      TextView label7 = ViewBindings.findChildViewById(rootView, id);
      if (label7 == null) {
        break missingId;
      }

      id = R.id.seekBar;
      // seekBar and seekBar_day are separate IDs, and both must be present.
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.label8;
      TextView label8 = ViewBindings.findChildViewById(rootView, id);
      if (label8 == null) {
        break missingId;
      }

      id = R.id.label9;
      TextView label9 = ViewBindings.findChildViewById(rootView, id);
      if (label9 == null) {
        break missingId;
      }

      id = R.id.label10;
      TextView label10 = ViewBindings.findChildViewById(rootView, id);
      if (label10 == null) {
        break missingId;
      }

      id = R.id.separator5;
      View separator5 = ViewBindings.findChildViewById(rootView, id);
      if (separator5 == null) {
        break missingId;
      }

      id = R.id.label11;
      TextView label11 = ViewBindings.findChildViewById(rootView, id);
      if (label11 == null) {
        break missingId;
      }

      id = R.id.spinner3;
      Spinner spinner3 = ViewBindings.findChildViewById(rootView, id);
      if (spinner3 == null) {
        break missingId;
      }

      id = R.id.separator6;
      View separator6 = ViewBindings.findChildViewById(rootView, id);
      if (separator6 == null) {
        break missingId;
      }

      id = R.id.label12;
      TextView label12 = ViewBindings.findChildViewById(rootView, id);
      if (label12 == null) {
        break missingId;
      }

      id = R.id.label13;
      TextView label13 = ViewBindings.findChildViewById(rootView, id);
      if (label13 == null) {
        break missingId;
      }

      id = R.id.spinner4;
      Spinner spinner4 = ViewBindings.findChildViewById(rootView, id);
      if (spinner4 == null) {
        break missingId;
      }

      id = R.id.separator7;
      View separator7 = ViewBindings.findChildViewById(rootView, id);
      if (separator7 == null) {
        break missingId;
      }

      id = R.id.label14;
      TextView label14 = ViewBindings.findChildViewById(rootView, id);
      if (label14 == null) {
        break missingId;
      }

      id = R.id.label15;
      TextView label15 = ViewBindings.findChildViewById(rootView, id);
      if (label15 == null) {
        break missingId;
      }

      id = R.id.seekBar_day;
      // Stored in the seekBar_day field through the seekBarDay parameter.
      SeekBar seekBarDay = ViewBindings.findChildViewById(rootView, id);
      if (seekBarDay == null) {
        break missingId;
      }

      id = R.id.label16;
      TextView label16 = ViewBindings.findChildViewById(rootView, id);
      if (label16 == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout root is a ConstraintLayout.
      // Argument order here must match the constructor's parameter order exactly.
      return new SettingsBinding((ConstraintLayout) rootView, section, icon, separator1, label,
          spinner, separator2, label2, label3, label4, separator3, mainText, label5, spinner2,
          separator4, label6, label7, seekBar, label8, label9, label10, separator5, label11,
          spinner3, separator6, label12, label13, spinner4, separator7, label14, label15,
          seekBarDay, label16);
    }
    // id still holds the failed lookup's ID. If only label16 is absent, id is R.id.label16 and
    // getResourceName turns it into the package:id/label16 form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
