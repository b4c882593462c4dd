/*
 * Holds typed references to eleven views of the radio_options3 layout under a LinearLayout root.
 * They are an image button, title and message texts, two radio buttons each with a price text, a
 * plain View, and three buttons. inflate inflates the layout and forwards the root to bind, and
 * bind can also be called on a root the caller already has. bind resolves the ids one after
 * another and builds the binding only when all are non-null; otherwise it throws a
 * NullPointerException naming the first id that failed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravel.ashleymadison.xgen.R;

/** Binding for layout radio_options3. */
public final class RadioOptionsBinding3 implements ViewBinding {
  /**
   * Types in this class are written fully qualified rather than imported. The root is the view
   * bind received, cast to LinearLayout, and it leaves this class only through getRoot.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;
  @NonNull
  public final android.widget.ImageButton backButton;
  @NonNull
  public final android.widget.TextView titleText;
  @NonNull
  public final android.widget.TextView messageText;
  @NonNull
  public final android.widget.RadioButton firstRadioButton;
  @NonNull
  public final android.widget.TextView firstPriceText;
  @NonNull
  public final android.widget.RadioButton secondRadioButton;
  @NonNull
  public final android.widget.TextView secondPriceText;
  /**
   * Typed as a plain View, so callers get only View methods without a cast; bind accepts a view of
   * any type under extra_view.
   */
  @NonNull
  public final android.view.View extraView;
  @NonNull
  public final android.widget.Button primaryCtaButton;
  @NonNull
  public final android.widget.Button secondaryCtaButton;
  @NonNull
  public final android.widget.Button saveButton;

  /**
   * Private; bind is its only caller, so every field is set to a view found under the root.
   */
  private RadioOptionsBinding3(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageButton backButton, @NonNull android.widget.TextView titleText, @NonNull android.widget.TextView messageText, @NonNull android.widget.RadioButton firstRadioButton, @NonNull android.widget.TextView firstPriceText, @NonNull android.widget.RadioButton secondRadioButton, @NonNull android.widget.TextView secondPriceText, @NonNull android.view.View extraView, @NonNull android.widget.Button primaryCtaButton, @NonNull android.widget.Button secondaryCtaButton, @NonNull android.widget.Button saveButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleText = titleText;
    this.messageText = messageText;
    this.firstRadioButton = firstRadioButton;
    this.firstPriceText = firstPriceText;
    this.secondRadioButton = secondRadioButton;
    this.secondPriceText = secondPriceText;
    this.extraView = extraView;
    this.primaryCtaButton = primaryCtaButton;
    this.secondaryCtaButton = secondaryCtaButton;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioOptionsBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflated with parent but not attached, so the root's layout params match parent's type;
   * attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static RadioOptionsBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.radio_options3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioOptionsBinding3 bind(@NonNull View rootView) {
    // Tracks the id being tried, so the throw after a break reports the view that was not found.
    int id;
    missingId: {
      // The order matters for reporting: if first_price_text and save_button are both missing, the
      // lookups stop at first_price_text, and that is the id named.
      id = R.id.back_button;
      android.widget.ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) break missingId;
      id = R.id.title_text;
      android.widget.TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) break missingId;
      id = R.id.message_text;
      android.widget.TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) break missingId;
      id = R.id.first_radio_button;
      android.widget.RadioButton firstRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (firstRadioButton == null) break missingId;
      id = R.id.first_price_text;
      android.widget.TextView firstPriceText = ViewBindings.findChildViewById(rootView, id);
      if (firstPriceText == null) break missingId;
      id = R.id.second_radio_button;
      android.widget.RadioButton secondRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (secondRadioButton == null) break missingId;
      id = R.id.second_price_text;
      android.widget.TextView secondPriceText = ViewBindings.findChildViewById(rootView, id);
      if (secondPriceText == null) break missingId;
      id = R.id.extra_view;
      android.view.View extraView = ViewBindings.findChildViewById(rootView, id);
      if (extraView == null) break missingId;
      id = R.id.primary_cta_button;
      android.widget.Button primaryCtaButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryCtaButton == null) break missingId;
      id = R.id.secondary_cta_button;
      android.widget.Button secondaryCtaButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryCtaButton == null) break missingId;
      id = R.id.save_button;
      android.widget.Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) break missingId;
      // Reached only when all eleven lookups have succeeded; the cast fails with
      // ClassCastException if the root is not a LinearLayout.
      return new RadioOptionsBinding3((android.widget.LinearLayout) rootView, backButton, titleText, messageText, firstRadioButton, firstPriceText, secondRadioButton, secondPriceText, extraView, primaryCtaButton, secondaryCtaButton, saveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
