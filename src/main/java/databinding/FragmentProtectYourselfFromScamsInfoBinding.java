/*
 * Binds the scam-protection info layout: the close button, title, four benefit texts and the
 * go-back button under a LinearLayout root. inflate inflates without attaching, attaches when
 * asked, and passes the root to bind. bind checks the seven views in order inside a labelled
 * block. The first id whose lookup returns null breaks out and the throw reports that id's
 * resource name, so later views are never searched.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.norravel.ashleymadison.xgen.R;

/** Binds fragment_protect_yourself_from_scams_info: the views its screen looks up, under the root LinearLayout. */
public final class FragmentProtectYourselfFromScamsInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView benefitOneText;

  @NonNull
  public final TextView benefitTwoText;

  @NonNull
  public final TextView benefitThreeText;

  @NonNull
  public final TextView benefitFourText;

  @NonNull
  public final Button goBackButton;

  private FragmentProtectYourselfFromScamsInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageButton closeButton, @NonNull TextView titleText, @NonNull TextView benefitOneText, @NonNull TextView benefitTwoText, @NonNull TextView benefitThreeText, @NonNull TextView benefitFourText, @NonNull Button goBackButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.titleText = titleText;
    this.benefitOneText = benefitOneText;
    this.benefitTwoText = benefitTwoText;
    this.benefitThreeText = benefitThreeText;
    this.benefitFourText = benefitFourText;
    this.goBackButton = goBackButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProtectYourselfFromScamsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProtectYourselfFromScamsInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attach false, a non-null parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_protect_yourself_from_scams_info, parent, false);
    // Attaching by hand needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProtectYourselfFromScamsInfoBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the throw can name it.
    int id;
    missingId: {
      id = R.id.close_button;
      // Example: if close_button is missing, the method breaks here and reports close_button
      // without looking up the other six.
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.benefit_one_text;
      TextView benefitOneText = ViewBindings.findChildViewById(rootView, id);
      if (benefitOneText == null) {
        break missingId;
      }

      id = R.id.benefit_two_text;
      TextView benefitTwoText = ViewBindings.findChildViewById(rootView, id);
      if (benefitTwoText == null) {
        break missingId;
      }

      id = R.id.benefit_three_text;
      TextView benefitThreeText = ViewBindings.findChildViewById(rootView, id);
      if (benefitThreeText == null) {
        break missingId;
      }

      id = R.id.benefit_four_text;
      TextView benefitFourText = ViewBindings.findChildViewById(rootView, id);
      if (benefitFourText == null) {
        break missingId;
      }

      // This is the last required view; reaching the return means all seven were found.
      id = R.id.go_back_button;
      Button goBackButton = ViewBindings.findChildViewById(rootView, id);
      if (goBackButton == null) {
        break missingId;
      }

      // Argument order matches the constructor, and the cast throws ClassCastException unless the
      // root is a LinearLayout.
      return new FragmentProtectYourselfFromScamsInfoBinding((LinearLayout) rootView, closeButton, titleText, benefitOneText, benefitTwoText, benefitThreeText, benefitFourText, goBackButton);
    }
    // Only reached through a break, with id set to the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, not as an inflation error.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
