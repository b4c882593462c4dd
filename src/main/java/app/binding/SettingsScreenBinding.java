/*
 * Gives typed access to the settings_screen layout: a LinearLayout root with a nested
 * SubMenuHeaderBinding, a progress bar, a scroll view, five SwitchCompat toggles and two TextView
 * labels. inflate creates the tree and passes its root to bind. bind looks up every view in order
 * and returns a binding only when all ten were found; otherwise it throws with the missing id's
 * name.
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

/** Binding for layout settings_screen. */
public final class SettingsScreenBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;
  /**
   * A nested binding, not a View: bind builds it with SubMenuHeaderBinding.bind from the view with
   * id switch_group.
   */
  @NonNull
  public final app.binding.SubMenuHeaderBinding switchGroup;
  @NonNull
  public final android.widget.ProgressBar progress;
  @NonNull
  public final android.widget.ScrollView scroll;
  @NonNull
  public final androidx.appcompat.widget.SwitchCompat togglePush;
  @NonNull
  public final androidx.appcompat.widget.SwitchCompat toggleEmail;
  @NonNull
  public final androidx.appcompat.widget.SwitchCompat toggleMarketing;
  @NonNull
  public final androidx.appcompat.widget.SwitchCompat toggleAlerts;
  @NonNull
  public final android.widget.TextView labelMarketing;
  @NonNull
  public final androidx.appcompat.widget.SwitchCompat toggleSms;
  @NonNull
  public final android.widget.TextView labelSms;

  private SettingsScreenBinding(@NonNull android.widget.LinearLayout rootView, @NonNull app.binding.SubMenuHeaderBinding switchGroup, @NonNull android.widget.ProgressBar progress, @NonNull android.widget.ScrollView scroll, @NonNull androidx.appcompat.widget.SwitchCompat togglePush, @NonNull androidx.appcompat.widget.SwitchCompat toggleEmail, @NonNull androidx.appcompat.widget.SwitchCompat toggleMarketing, @NonNull androidx.appcompat.widget.SwitchCompat toggleAlerts, @NonNull android.widget.TextView labelMarketing, @NonNull androidx.appcompat.widget.SwitchCompat toggleSms, @NonNull android.widget.TextView labelSms) {
    this.rootView = rootView;
    this.switchGroup = switchGroup;
    this.progress = progress;
    this.scroll = scroll;
    this.togglePush = togglePush;
    this.toggleEmail = toggleEmail;
    this.toggleMarketing = toggleMarketing;
    this.toggleAlerts = toggleAlerts;
    this.labelMarketing = labelMarketing;
    this.toggleSms = toggleSms;
    this.labelSms = labelSms;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root by hand, so the returned view is the layout's root and
    // not parent. attachToParent true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.settings_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsScreenBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id, searches under rootView and breaks on null. The break skips the return,
    // so control lands on the throw with id naming the failure.
    missingId: {
      id = R.id.switch_group;
      View switchGroupView = ViewBindings.findChildViewById(rootView, id);
      if (switchGroupView == null) break missingId;
      // The nested binding is built right after its view is found. Exceptions from
      // SubMenuHeaderBinding.bind pass through this method unchanged.
      app.binding.SubMenuHeaderBinding switchGroup = app.binding.SubMenuHeaderBinding.bind(switchGroupView);
      id = R.id.progress;
      android.widget.ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) break missingId;
      id = R.id.scroll;
      android.widget.ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) break missingId;
      id = R.id.toggle_push;
      androidx.appcompat.widget.SwitchCompat togglePush = ViewBindings.findChildViewById(rootView, id);
      if (togglePush == null) break missingId;
      id = R.id.toggle_email;
      androidx.appcompat.widget.SwitchCompat toggleEmail = ViewBindings.findChildViewById(rootView, id);
      if (toggleEmail == null) break missingId;
      id = R.id.toggle_marketing;
      androidx.appcompat.widget.SwitchCompat toggleMarketing = ViewBindings.findChildViewById(rootView, id);
      if (toggleMarketing == null) break missingId;
      id = R.id.toggle_alerts;
      androidx.appcompat.widget.SwitchCompat toggleAlerts = ViewBindings.findChildViewById(rootView, id);
      if (toggleAlerts == null) break missingId;
      // labelMarketing is searched after all four earlier toggles. For example, a missing
      // label_marketing is reported only when switch_group, progress, scroll and those four
      // toggles were all found.
      id = R.id.label_marketing;
      android.widget.TextView labelMarketing = ViewBindings.findChildViewById(rootView, id);
      if (labelMarketing == null) break missingId;
      id = R.id.toggle_sms;
      androidx.appcompat.widget.SwitchCompat toggleSms = ViewBindings.findChildViewById(rootView, id);
      if (toggleSms == null) break missingId;
      id = R.id.label_sms;
      android.widget.TextView labelSms = ViewBindings.findChildViewById(rootView, id);
      if (labelSms == null) break missingId;
      // The cast requires the root to be a LinearLayout; otherwise ClassCastException is thrown
      // instead of the missing-view message.
      return new SettingsScreenBinding((android.widget.LinearLayout) rootView, switchGroup, progress, scroll, togglePush, toggleEmail, toggleMarketing, toggleAlerts, labelMarketing, toggleSms, labelSms);
    }
    // The message carries the full resource name of whichever id the lookups stopped on.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
