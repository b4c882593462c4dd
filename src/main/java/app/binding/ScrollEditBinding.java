/*
 * Binds a RelativeLayout-rooted form. It holds a ScrollView, an EditText, four LinearLayout rows
 * and an included header bound by ItemImageTwoTextBinding. It also holds a caption, a ProgressBar,
 * and name, email, phone, address, note and status texts. inflate creates the tree and calls bind.
 * bind resolves fifteen children in order, turns the header include into a nested binding as soon
 * as its view is found, and stops at the first missing ID with an exception naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScrollEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Resolved from the chart_screen_header_layout ID, which in this layout must refer to a
   * ScrollView.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final LinearLayout firstRow;

  @NonNull
  public final LinearLayout secondRow;

  @NonNull
  public final LinearLayout thirdRow;

  @NonNull
  public final LinearLayout fourthRow;

  /**
   * Nested binding for the included header; its own views are reached through this field.
   */
  @NonNull
  public final ItemImageTwoTextBinding headerSection;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView statusText;

  private ScrollEditBinding(@NonNull RelativeLayout rootView, @NonNull ScrollView scrollView,
      @NonNull EditText editText, @NonNull LinearLayout firstRow, @NonNull LinearLayout secondRow,
      @NonNull LinearLayout thirdRow, @NonNull LinearLayout fourthRow,
      @NonNull ItemImageTwoTextBinding headerSection, @NonNull TextView captionText,
      @NonNull ProgressBar progressBar, @NonNull TextView nameText, @NonNull TextView emailText,
      @NonNull TextView phoneText, @NonNull TextView addressText, @NonNull TextView noteText,
      @NonNull TextView statusText) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.editText = editText;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.thirdRow = thirdRow;
    this.fourthRow = fourthRow;
    this.headerSection = headerSection;
    this.captionText = captionText;
    this.progressBar = progressBar;
    this.nameText = nameText;
    this.emailText = emailText;
    this.phoneText = phoneText;
    this.addressText = addressText;
    this.noteText = noteText;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params. attachToRoot false keeps the returned view
    // as the RelativeLayout root that bind casts. parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.scroll_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollEditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Trace: if every view up to progress_bar exists but progress_bar does not, id equals
      // progress_bar at the break. The message names it, and the six text lookups after it never
      // run. The header's nested binding, already built by then, is discarded.
      id = R.id.chart_screen_header_layout;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.scroll_edit_edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.first_row;
      LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = R.id.second_row;
      LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = R.id.third_row;
      LinearLayout thirdRow = ViewBindings.findChildViewById(rootView, id);
      if (thirdRow == null) {
        break missingId;
      }

      id = R.id.fourth_row;
      LinearLayout fourthRow = ViewBindings.findChildViewById(rootView, id);
      if (fourthRow == null) {
        break missingId;
      }

      id = R.id.header;
      // The include is fetched as a plain View because the nested bind needs only its root.
      // ItemImageTwoTextBinding.bind runs immediately, before the caption lookup, so its work
      // happens before any later missing-ID failure.
      View headerSection = ViewBindings.findChildViewById(rootView, id);
      if (headerSection == null) {
        break missingId;
      }
      ItemImageTwoTextBinding binding_headerSection = ItemImageTwoTextBinding.bind(headerSection);

      id = R.id.scroll_edit_caption_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scroll_edit_name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.scroll_edit_email_text;
      TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.phone_text;
      TextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.address_text;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.note_text;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.scroll_edit_status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a different root type throws ClassCastException
      // here after all lookups have succeeded.
      return new ScrollEditBinding((RelativeLayout) rootView, scrollView, editText, firstRow,
          secondRow, thirdRow, fourthRow, binding_headerSection, captionText, progressBar,
          nameText, emailText, phoneText, addressText, noteText, statusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
