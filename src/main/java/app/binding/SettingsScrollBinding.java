/*
 * Binds the settings_scroll screen: a RelativeLayout holding a scroll view, a linear container,
 * nine rows, an included panel bound through ItemImageTwoTextBinding, a progress bar, nine
 * switches and nine labels. inflate creates the layout and passes the root to bind. bind looks up
 * thirty-one children in a fixed order and throws a NullPointerException naming the first one that
 * is absent, or else hands them all to the constructor. Rows, switches and labels are checked
 * independently, so their matching digits carry no link that the code enforces.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingsScrollBinding implements ViewBinding {
  /**
   * The root is a RelativeLayout, kept apart from scrollView, which is a child of it found by ID.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under chart_screen_header_layout, so that ID, not one named after scrollView, must exist
   * in this layout.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout container;

  /**
   * row1 through row9 are RelativeLayouts, each looked up and checked on its own in bind.
   */
  @NonNull
  public final RelativeLayout row1;

  @NonNull
  public final RelativeLayout row2;

  @NonNull
  public final RelativeLayout row3;

  @NonNull
  public final RelativeLayout row4;

  @NonNull
  public final RelativeLayout row5;

  @NonNull
  public final RelativeLayout row6;

  @NonNull
  public final RelativeLayout row7;

  @NonNull
  public final RelativeLayout row8;

  @NonNull
  public final RelativeLayout row9;

  /**
   * A nested binding for the include found under header; its inner views are reached through this
   * object.
   */
  @NonNull
  public final ItemImageTwoTextBinding includedPanel;

  /**
   * Looked up under progress_bar; lookups search only within this root, so the same ID name can
   * sit on a different view type in another layout.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * switch1 through switch9 are SwitchCompat toggles; bind only finds them and sets no checked
   * state or listener.
   */
  @NonNull
  public final SwitchCompat switch1;

  @NonNull
  public final SwitchCompat switch2;

  @NonNull
  public final SwitchCompat switch3;

  @NonNull
  public final SwitchCompat switch4;

  @NonNull
  public final SwitchCompat switch5;

  @NonNull
  public final SwitchCompat switch6;

  @NonNull
  public final SwitchCompat switch7;

  @NonNull
  public final SwitchCompat switch8;

  @NonNull
  public final SwitchCompat switch9;

  /**
   * label1 through label6 use IDs with a settings_scroll_ prefix and label7 through label9 use
   * plain ones, and all nine must exist in the layout.
   */
  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

  @NonNull
  public final TextView label5;

  @NonNull
  public final TextView label6;

  @NonNull
  public final TextView label7;

  @NonNull
  public final TextView label8;

  @NonNull
  public final TextView label9;

  /**
   * This takes thirty-two views in a fixed order; since many share a type, two swapped arguments
   * of the same type would still compile and would put views in the wrong fields, so this
   * signature and the call in bind must change together.
   */
  private SettingsScrollBinding(@NonNull RelativeLayout rootView, @NonNull ScrollView scrollView,
      @NonNull LinearLayout container, @NonNull RelativeLayout row1, @NonNull RelativeLayout row2,
      @NonNull RelativeLayout row3, @NonNull RelativeLayout row4, @NonNull RelativeLayout row5,
      @NonNull RelativeLayout row6, @NonNull RelativeLayout row7, @NonNull RelativeLayout row8,
      @NonNull RelativeLayout row9, @NonNull ItemImageTwoTextBinding includedPanel,
      @NonNull ProgressBar progressBar, @NonNull SwitchCompat switch1,
      @NonNull SwitchCompat switch2, @NonNull SwitchCompat switch3, @NonNull SwitchCompat switch4,
      @NonNull SwitchCompat switch5, @NonNull SwitchCompat switch6, @NonNull SwitchCompat switch7,
      @NonNull SwitchCompat switch8, @NonNull SwitchCompat switch9, @NonNull TextView label1,
      @NonNull TextView label2, @NonNull TextView label3, @NonNull TextView label4,
      @NonNull TextView label5, @NonNull TextView label6, @NonNull TextView label7,
      @NonNull TextView label8, @NonNull TextView label9) {
    // Every field is final, so these references cannot be pointed at other views after
    // construction.
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.container = container;
    this.row1 = row1;
    this.row2 = row2;
    this.row3 = row3;
    this.row4 = row4;
    this.row5 = row5;
    this.row6 = row6;
    this.row7 = row7;
    this.row8 = row8;
    this.row9 = row9;
    this.includedPanel = includedPanel;
    this.progressBar = progressBar;
    this.switch1 = switch1;
    this.switch2 = switch2;
    this.switch3 = switch3;
    this.switch4 = switch4;
    this.switch5 = switch5;
    this.switch6 = switch6;
    this.switch7 = switch7;
    this.switch8 = switch8;
    this.switch9 = switch9;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
    this.label6 = label6;
    this.label7 = label7;
    this.label8 = label8;
    this.label9 = label9;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater takes layout params from parent but does not attach, so it returns the new root
    // for bind to search.
    View root = inflater.inflate(R.layout.settings_scroll, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsScrollBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so the error can name the missing one
    int id;
    // With thirty-one lookups, the reported ID is the first missing one in this order; a layout
    // lacking both row4 and switch2, for example, reports row4.
    missingId: {
      id = R.id.chart_screen_header_layout;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.settings_scroll_container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.row1;
      RelativeLayout row1 = ViewBindings.findChildViewById(rootView, id);
      if (row1 == null) {
        break missingId;
      }

      id = R.id.row2;
      RelativeLayout row2 = ViewBindings.findChildViewById(rootView, id);
      if (row2 == null) {
        break missingId;
      }

      id = R.id.row3;
      RelativeLayout row3 = ViewBindings.findChildViewById(rootView, id);
      if (row3 == null) {
        break missingId;
      }

      id = R.id.row4;
      RelativeLayout row4 = ViewBindings.findChildViewById(rootView, id);
      if (row4 == null) {
        break missingId;
      }

      id = R.id.row5;
      RelativeLayout row5 = ViewBindings.findChildViewById(rootView, id);
      if (row5 == null) {
        break missingId;
      }

      id = R.id.row6;
      RelativeLayout row6 = ViewBindings.findChildViewById(rootView, id);
      if (row6 == null) {
        break missingId;
      }

      id = R.id.row7;
      RelativeLayout row7 = ViewBindings.findChildViewById(rootView, id);
      if (row7 == null) {
        break missingId;
      }

      id = R.id.row8;
      RelativeLayout row8 = ViewBindings.findChildViewById(rootView, id);
      if (row8 == null) {
        break missingId;
      }

      id = R.id.row9;
      RelativeLayout row9 = ViewBindings.findChildViewById(rootView, id);
      if (row9 == null) {
        break missingId;
      }

      // The include's root is found under header and then bound as a whole; the field stores the
      // resulting binding, not the raw view.
      id = R.id.header;
      View includedPanel = ViewBindings.findChildViewById(rootView, id);
      if (includedPanel == null) {
        break missingId;
      }
      ItemImageTwoTextBinding binding_includedPanel = ItemImageTwoTextBinding.bind(includedPanel);

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The switches are checked only after the rows, the panel and the progress bar, so a missing
      // row is reported before any missing switch.
      id = R.id.switch1;
      SwitchCompat switch1 = ViewBindings.findChildViewById(rootView, id);
      if (switch1 == null) {
        break missingId;
      }

      id = R.id.switch2;
      SwitchCompat switch2 = ViewBindings.findChildViewById(rootView, id);
      if (switch2 == null) {
        break missingId;
      }

      id = R.id.switch3;
      SwitchCompat switch3 = ViewBindings.findChildViewById(rootView, id);
      if (switch3 == null) {
        break missingId;
      }

      id = R.id.switch4;
      SwitchCompat switch4 = ViewBindings.findChildViewById(rootView, id);
      if (switch4 == null) {
        break missingId;
      }

      id = R.id.switch5;
      SwitchCompat switch5 = ViewBindings.findChildViewById(rootView, id);
      if (switch5 == null) {
        break missingId;
      }

      id = R.id.switch6;
      SwitchCompat switch6 = ViewBindings.findChildViewById(rootView, id);
      if (switch6 == null) {
        break missingId;
      }

      id = R.id.switch7;
      SwitchCompat switch7 = ViewBindings.findChildViewById(rootView, id);
      if (switch7 == null) {
        break missingId;
      }

      id = R.id.switch8;
      SwitchCompat switch8 = ViewBindings.findChildViewById(rootView, id);
      if (switch8 == null) {
        break missingId;
      }

      id = R.id.switch9;
      SwitchCompat switch9 = ViewBindings.findChildViewById(rootView, id);
      if (switch9 == null) {
        break missingId;
      }

      // The first six labels use prefixed IDs; from label7 on the IDs have no prefix, so any
      // rename has to follow each ID exactly as written.
      id = R.id.settings_scroll_label1;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.settings_scroll_label2;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.settings_scroll_label3;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.settings_scroll_label4;
      TextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = R.id.settings_scroll_label5;
      TextView label5 = ViewBindings.findChildViewById(rootView, id);
      if (label5 == null) {
        break missingId;
      }

      id = R.id.settings_scroll_label6;
      TextView label6 = ViewBindings.findChildViewById(rootView, id);
      if (label6 == null) {
        break missingId;
      }

      id = R.id.label7;
      TextView label7 = ViewBindings.findChildViewById(rootView, id);
      if (label7 == null) {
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

      // The argument order must match the constructor's parameter order; the cast requires a
      // RelativeLayout root, otherwise ClassCastException is thrown after all lookups have passed.
      return new SettingsScrollBinding((RelativeLayout) rootView, scrollView, container, row1, row2,
          row3, row4, row5, row6, row7, row8, row9, binding_includedPanel, progressBar, switch1,
          switch2, switch3, switch4, switch5, switch6, switch7, switch8, switch9, label1, label2,
          label3, label4, label5, label6, label7, label8, label9);
    }
    // The failed ID becomes its resource name, so a layout without switch5, for example, gets an
    // exception message naming the switch5 entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
