/*
 * Inflates or wraps the messaging layout, exposing its message list plus two included sections.
 * Each included section is wrapped in its own binding rather than kept as a raw view. bind finds
 * the list, then the header view, which it wraps, then the footer view, which it wraps. It throws
 * naming the first id it could not find among these three.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravel.ashleymadison.xgen.ui.views.MessagingRecyclerView;

public final class MessagingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MessagingRecyclerView messageList;

  /**
   * A nested binding, not a view. The header's own child views are reached through it.
   */
  @NonNull
  public final ContainerFrameBinding headerSection;

  @NonNull
  public final ImageTextBinding2 footerSection;

  private MessagingBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final MessagingRecyclerView messageList,
      @NonNull final ContainerFrameBinding headerSection,
      @NonNull final ImageTextBinding2 footerSection) {
    this.rootView = rootView;
    this.messageList = messageList;
    this.headerSection = headerSection;
    this.footerSection = footerSection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessagingBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflated detached so parent's layout parameters apply. The view is added below only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.messaging, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessagingBinding bind(@NonNull final View rootView) {
    // When a lookup fails, id holds the id of the missing view.
    int id;
    missingId: {
      id = R.id.message_list;
      MessagingRecyclerView messageList = ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      id = R.id.header_section;
      // Fetched as a plain View because only its presence is checked at this level.
      // ContainerFrameBinding.bind below builds the nested binding from it, and any exception from
      // that call leaves this method unchanged, since nothing here catches it.
      View headerSection = ViewBindings.findChildViewById(rootView, id);
      if (headerSection == null) {
        break missingId;
      }
      // The header binding is built before the footer is looked up. A failure inside it therefore
      // ends bind before footer_section is ever checked.
      ContainerFrameBinding binding_headerSection = ContainerFrameBinding.bind(headerSection);

      id = R.id.footer_section;
      View footerSection = ViewBindings.findChildViewById(rootView, id);
      if (footerSection == null) {
        break missingId;
      }
      // Like the header, the footer view is wrapped through its own binding class before the outer
      // binding is constructed.
      ImageTextBinding2 binding_footerSection = ImageTextBinding2.bind(footerSection);

      return new MessagingBinding((ConstraintLayout) rootView, messageList,
          binding_headerSection, binding_footerSection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
