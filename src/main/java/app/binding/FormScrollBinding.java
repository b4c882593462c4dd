/*
 * Gives typed access to the views of the form_scroll layout under a ScrollView root: a button, a
 * checkbox, two linear layouts, a progress bar, a spinner and two text views. inflate builds the
 * layout and passes its root to bind. bind finds each of the eight required children by id in a
 * fixed order, casts the root to ScrollView and stores the results in final fields. A missing
 * child ends the lookup at once and is reported by its resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FormScrollBinding implements ViewBinding {
  /**
   * Typed as ScrollView because bind casts the root to that class; getRoot is the only way to
   * reach it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatSpinner spinner;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  private FormScrollBinding(@NonNull ScrollView rootView, @NonNull Button button,
      @NonNull AppCompatCheckBox checkBox, @NonNull LinearLayout firstLayout,
      @NonNull LinearLayout secondLayout, @NonNull ProgressBar progressBar,
      @NonNull AppCompatSpinner spinner, @NonNull TextView titleText,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.button = button;
    this.checkBox = checkBox;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.progressBar = progressBar;
    this.spinner = spinner;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FormScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the inflater returns the layout root, not parent, while parent still
    // shapes the layout params. The manual addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.form_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormScrollBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookups search only the descendants of rootView, so an id carried by the root itself is
      // not matched.
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.form_scroll_check_box;
      AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.form_scroll_first_layout;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.form_scroll_second_layout;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.spinner;
      AppCompatSpinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.form_scroll_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.form_scroll_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Runs only if all eight lookups returned views. The cast throws ClassCastException for a
      // root of any other type.
      return new FormScrollBinding((ScrollView) rootView, button, checkBox, firstLayout,
          secondLayout, progressBar, spinner, titleText, subtitleText);
    }
    // id names the first failed lookup. For example, with the spinner absent the message names the
    // spinner id, and the two text-view ids are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
