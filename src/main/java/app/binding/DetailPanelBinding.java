/*
 * Holds typed references to the detail_panel layout, whose root is a FrameLayout. inflate builds
 * the layout, either detached through the one-argument overload or attached to a given parent, and
 * passes its root to bind. bind finds buttons, images and six text views by id. It wraps two child
 * containers in their own bindings (StatsRowBinding for marketRow, DetailGridBinding for
 * weatherBox), so those fields are nested bindings. The frameBox field is the root itself, cast
 * rather than searched for. Any missing child ends bind with a NullPointerException that names its
 * id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.button.MaterialButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

// ====== 2131558437 ======
public final class DetailPanelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton feedbackButton;

  /**
   * Holds the same object as the private root, so frameBox and getRoot() return one and the same
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout frameBox;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final MaterialButton locationButton;

  /**
   * A nested binding over the marketRow child; its views are reached through this object, not
   * directly from this class.
   */
  @NonNull
  public final StatsRowBinding marketRow;

  @NonNull
  public final ImageView starIcon;

  /**
   * A nested binding over the weatherBox child, built by DetailGridBinding.bind during lookup.
   */
  @NonNull
  public final DetailGridBinding weatherBox;

  @NonNull
  public final TextView weatherText;

  @NonNull
  public final TextView weatherText2;

  @NonNull
  public final TextView weatherText3;

  @NonNull
  public final TextView weatherText4;

  @NonNull
  public final TextView weatherText5;

  @NonNull
  public final TextView weatherText6;

  private DetailPanelBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton feedbackButton, @NonNull MaterialButton locationButton,
      @NonNull StatsRowBinding marketRow, @NonNull ImageView starIcon,
      @NonNull ImageView iconImage, @NonNull FrameLayout frameBox,
      @NonNull DetailGridBinding weatherBox,
      @NonNull TextView weatherText, @NonNull TextView weatherText2, @NonNull TextView weatherText3,
      @NonNull TextView weatherText4, @NonNull TextView weatherText5, @NonNull TextView weatherText6) {
    this.rootView = rootView;
    this.feedbackButton = feedbackButton;
    this.frameBox = frameBox;
    this.iconImage = iconImage;
    this.locationButton = locationButton;
    this.marketRow = marketRow;
    this.starIcon = starIcon;
    this.weatherBox = weatherBox;
    this.weatherText = weatherText;
    this.weatherText2 = weatherText2;
    this.weatherText3 = weatherText3;
    this.weatherText4 = weatherText4;
    this.weatherText5 = weatherText5;
    this.weatherText6 = weatherText6;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: passing a null parent with attach false returns a detached root with
    // no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes inflate return the new root, which bind needs. Attaching
    // is done by addView afterwards, and only when a parent is given.
    View root = inflater.inflate(R.layout.detail_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailPanelBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it names the first missing view.
    missingId: {
      id = R.id.feedbackButton;
      MaterialButton feedbackButton = ViewBindings.findChildViewById(rootView, id);
      if (feedbackButton == null) {
        break missingId;
      }

      id = R.id.locationButton;
      MaterialButton locationButton = ViewBindings.findChildViewById(rootView, id);
      if (locationButton == null) {
        break missingId;
      }

      id = R.id.marketRow;
      View marketRow = ViewBindings.findChildViewById(rootView, id);
      if (marketRow == null) {
        break missingId;
      }
      // Runs only after the null check above, so StatsRowBinding.bind always receives an existing
      // view.
      StatsRowBinding binding_marketRow = StatsRowBinding.bind(marketRow);

      id = R.id.starIcon;
      ImageView starIcon = ViewBindings.findChildViewById(rootView, id);
      if (starIcon == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById searches beneath the
      // root and would not match the root's own id. A root that is not a FrameLayout fails here
      // with ClassCastException.
      FrameLayout frameBox = (FrameLayout) rootView;

      id = R.id.weatherBox;
      View weatherBox = ViewBindings.findChildViewById(rootView, id);
      if (weatherBox == null) {
        break missingId;
      }
      DetailGridBinding binding_weatherBox = DetailGridBinding.bind(weatherBox);

      id = R.id.weatherText;
      TextView weatherText = ViewBindings.findChildViewById(rootView, id);
      if (weatherText == null) {
        break missingId;
      }

      id = R.id.weatherText2;
      TextView weatherText2 = ViewBindings.findChildViewById(rootView, id);
      if (weatherText2 == null) {
        break missingId;
      }

      id = R.id.weatherText3;
      TextView weatherText3 = ViewBindings.findChildViewById(rootView, id);
      if (weatherText3 == null) {
        break missingId;
      }

      id = R.id.weatherText4;
      TextView weatherText4 = ViewBindings.findChildViewById(rootView, id);
      if (weatherText4 == null) {
        break missingId;
      }

      id = R.id.weatherText5;
      TextView weatherText5 = ViewBindings.findChildViewById(rootView, id);
      if (weatherText5 == null) {
        break missingId;
      }

      id = R.id.weatherText6;
      TextView weatherText6 = ViewBindings.findChildViewById(rootView, id);
      if (weatherText6 == null) {
        break missingId;
      }

      // frameBox is passed twice: first as the private root, then as the public frameBox field.
      // The remaining arguments follow the constructor's order, which differs from the lookup
      // order.
      return new DetailPanelBinding(frameBox, feedbackButton, locationButton, binding_marketRow, starIcon, iconImage, frameBox, binding_weatherBox, weatherText, weatherText2, weatherText3, weatherText4, weatherText5, weatherText6);
    }
    // For example, if marketRow is present but starIcon is absent, id holds R.id.starIcon and the
    // message gives its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
