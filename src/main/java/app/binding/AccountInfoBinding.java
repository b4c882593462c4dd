/*
 * Holds typed references to the views of the account_info layout so a screen can use them without
 * its own lookups. A caller gets an instance from inflate, which builds the layout first, or from
 * bind, which takes a root that is already inflated; both ways end in bind, the only caller of the
 * private constructor. bind looks up 29 views in a fixed order and stops at the first one that is
 * absent, throwing a NullPointerException that names its id, so a returned binding has all fields
 * set. The fields are final and never change after construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.norravel.ashleymadison.xgen.R;

/** Binds account_info: the views its screen looks up, under the root LinearLayout. */
public final class AccountInfoBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, cast to LinearLayout; getRoot hands it back.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding, not a view: the bar is found by its include id and its own views are reached
   * through this object.
   */
  @NonNull
  public final SaveBarBinding includedBar;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout sectionOne;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final LinearLayout sectionTwo;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final LinearLayout sectionThree;

  @NonNull
  public final TextView labelSix;

  @NonNull
  public final Spinner spinnerOne;

  @NonNull
  public final LinearLayout sectionFour;

  @NonNull
  public final TextView labelEight;

  @NonNull
  public final EditText inputOne;

  @NonNull
  public final LinearLayout sectionFive;

  @NonNull
  public final TextView labelSeven;

  @NonNull
  public final EditText txtSecurityAnswerValue;

  @NonNull
  public final LinearLayout sectionSix;

  @NonNull
  public final TextView labelNine;

  @NonNull
  public final Spinner spinnerTwo;

  @NonNull
  public final LinearLayout sectionSeven;

  @NonNull
  public final TextView labelTen;

  @NonNull
  public final Spinner spinnerThree;

  @NonNull
  public final LinearLayout sectionEight;

  @NonNull
  public final TextView labelEleven;

  /**
   * Set by the 28th of the 29 lookups in bind; only footer is checked after it.
   */
  @NonNull
  public final AutoCompleteTextView txtUserNameValue;

  @NonNull
  public final LinearLayout footer;

  /**
   * Stores the arguments as given, with no checks of its own; non-null values come from bind,
   * which returns early only when every lookup succeeded.
   */
  private AccountInfoBinding(@NonNull LinearLayout rootView, @NonNull SaveBarBinding includedBar, @NonNull ScrollView scrollView, @NonNull LinearLayout sectionOne, @NonNull TextView labelThree, @NonNull LinearLayout sectionTwo, @NonNull TextView labelFour, @NonNull TextView labelFive, @NonNull TextView labelOne, @NonNull Button actionButton, @NonNull TextView labelTwo, @NonNull LinearLayout sectionThree, @NonNull TextView labelSix, @NonNull Spinner spinnerOne, @NonNull LinearLayout sectionFour, @NonNull TextView labelEight, @NonNull EditText inputOne, @NonNull LinearLayout sectionFive, @NonNull TextView labelSeven, @NonNull EditText txtSecurityAnswerValue, @NonNull LinearLayout sectionSix, @NonNull TextView labelNine, @NonNull Spinner spinnerTwo, @NonNull LinearLayout sectionSeven, @NonNull TextView labelTen, @NonNull Spinner spinnerThree, @NonNull LinearLayout sectionEight, @NonNull TextView labelEleven, @NonNull AutoCompleteTextView txtUserNameValue, @NonNull LinearLayout footer) {
    this.rootView = rootView;
    this.includedBar = includedBar;
    this.scrollView = scrollView;
    this.sectionOne = sectionOne;
    this.labelThree = labelThree;
    this.sectionTwo = sectionTwo;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.labelOne = labelOne;
    this.actionButton = actionButton;
    this.labelTwo = labelTwo;
    this.sectionThree = sectionThree;
    this.labelSix = labelSix;
    this.spinnerOne = spinnerOne;
    this.sectionFour = sectionFour;
    this.labelEight = labelEight;
    this.inputOne = inputOne;
    this.sectionFive = sectionFive;
    this.labelSeven = labelSeven;
    this.txtSecurityAnswerValue = txtSecurityAnswerValue;
    this.sectionSix = sectionSix;
    this.labelNine = labelNine;
    this.spinnerTwo = spinnerTwo;
    this.sectionSeven = sectionSeven;
    this.labelTen = labelTen;
    this.spinnerThree = spinnerThree;
    this.sectionEight = sectionEight;
    this.labelEleven = labelEleven;
    this.txtUserNameValue = txtUserNameValue;
    this.footer = footer;
  }

  /**
   * Returns the LinearLayout type rather than plain View, so callers can use the root's
   * LinearLayout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is neither attached nor given layout params from a parent; the caller
   * must add it to a view tree itself.
   */
  @NonNull
  public static AccountInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, or parent.addView throws a
   * NullPointerException.
   */
  @NonNull
  public static AccountInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is still passed so the root's layout attributes are read against it, while false
    // makes inflate return the layout's own root instead of the parent, which bind needs as its
    // root.
    View root = inflater.inflate(R.layout.account_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException if any required view is missing, and ClassCastException if the
   * root is not a LinearLayout.
   */
  @NonNull
  public static AccountInfoBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the id of the view that was not found.
    int id;
    // A labeled block: break skips the final return and lands on the throw below it.
    missingId: {
      id = R.id.included_bar;
      // findChildViewById returns null when nothing with this id is found under the root; that
      // null is the only failure this method checks for.
      View includedBarView = ViewBindings.findChildViewById(rootView, id);
      if (includedBarView == null) {
        break missingId;
      }
      // The included bar's own views are bound here, before the remaining lookups run.
      SaveBarBinding includedBar = SaveBarBinding.bind(includedBarView);

      // Every following lookup repeats this pattern, and their order decides the message: if both
      // scroll_view and footer are missing, the exception names scroll_view, because the check
      // stops at the first null.
      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.section_one;
      LinearLayout sectionOne = ViewBindings.findChildViewById(rootView, id);
      if (sectionOne == null) {
        break missingId;
      }

      id = R.id.label_three;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.section_two;
      LinearLayout sectionTwo = ViewBindings.findChildViewById(rootView, id);
      if (sectionTwo == null) {
        break missingId;
      }

      id = R.id.label_four;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = R.id.label_five;
      TextView labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = R.id.label_one;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.label_two;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.section_three;
      LinearLayout sectionThree = ViewBindings.findChildViewById(rootView, id);
      if (sectionThree == null) {
        break missingId;
      }

      id = R.id.label_six;
      TextView labelSix = ViewBindings.findChildViewById(rootView, id);
      if (labelSix == null) {
        break missingId;
      }

      id = R.id.spinner_one;
      Spinner spinnerOne = ViewBindings.findChildViewById(rootView, id);
      if (spinnerOne == null) {
        break missingId;
      }

      id = R.id.section_four;
      LinearLayout sectionFour = ViewBindings.findChildViewById(rootView, id);
      if (sectionFour == null) {
        break missingId;
      }

      id = R.id.label_eight;
      TextView labelEight = ViewBindings.findChildViewById(rootView, id);
      if (labelEight == null) {
        break missingId;
      }

      id = R.id.input_one;
      EditText inputOne = ViewBindings.findChildViewById(rootView, id);
      if (inputOne == null) {
        break missingId;
      }

      id = R.id.section_five;
      LinearLayout sectionFive = ViewBindings.findChildViewById(rootView, id);
      if (sectionFive == null) {
        break missingId;
      }

      id = R.id.label_seven;
      TextView labelSeven = ViewBindings.findChildViewById(rootView, id);
      if (labelSeven == null) {
        break missingId;
      }

      id = R.id.txt_security_answer_value;
      EditText txtSecurityAnswerValue = ViewBindings.findChildViewById(rootView, id);
      if (txtSecurityAnswerValue == null) {
        break missingId;
      }

      id = R.id.section_six;
      LinearLayout sectionSix = ViewBindings.findChildViewById(rootView, id);
      if (sectionSix == null) {
        break missingId;
      }

      id = R.id.label_nine;
      TextView labelNine = ViewBindings.findChildViewById(rootView, id);
      if (labelNine == null) {
        break missingId;
      }

      id = R.id.spinner_two;
      Spinner spinnerTwo = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTwo == null) {
        break missingId;
      }

      id = R.id.section_seven;
      LinearLayout sectionSeven = ViewBindings.findChildViewById(rootView, id);
      if (sectionSeven == null) {
        break missingId;
      }

      id = R.id.label_ten;
      TextView labelTen = ViewBindings.findChildViewById(rootView, id);
      if (labelTen == null) {
        break missingId;
      }

      id = R.id.spinner_three;
      Spinner spinnerThree = ViewBindings.findChildViewById(rootView, id);
      if (spinnerThree == null) {
        break missingId;
      }

      id = R.id.section_eight;
      LinearLayout sectionEight = ViewBindings.findChildViewById(rootView, id);
      if (sectionEight == null) {
        break missingId;
      }

      id = R.id.label_eleven;
      TextView labelEleven = ViewBindings.findChildViewById(rootView, id);
      if (labelEleven == null) {
        break missingId;
      }

      id = R.id.txt_user_name_value;
      AutoCompleteTextView txtUserNameValue = ViewBindings.findChildViewById(rootView, id);
      if (txtUserNameValue == null) {
        break missingId;
      }

      // The last of the 29 lookups; getting past it means every required view exists.
      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // Only the children were checked by id; the root itself is checked only by this cast.
      return new AccountInfoBinding((LinearLayout) rootView, includedBar, scrollView, sectionOne, labelThree, sectionTwo, labelFour, labelFive, labelOne, actionButton, labelTwo, sectionThree, labelSix, spinnerOne, sectionFour, labelEight, inputOne, sectionFive, labelSeven, txtSecurityAnswerValue, sectionSix, labelNine, spinnerTwo, sectionSeven, labelTen, spinnerThree, sectionEight, labelEleven, txtUserNameValue, footer);
    }
    // getResourceName turns the numeric id into its full name in the form package:id/entry, so a
    // missing footer shows up as one ending in id/footer.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a view this binding expects fails here, when bind is called, not later
    // when the field would be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
