/*
 * Resolves twelve views of mic_cancellation_dialog by id and packages them into an instance whose
 * fields are all non-null, with the loading view wrapped in a ProgressMessageBinding. A caller
 * either inflates the layout through the three-argument inflate, the sole inflate overload here,
 * or passes an existing root to bind. Both paths end in bind, which is the only way to reach the
 * private constructor and fails on the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravel.ashleymadison.xgen.R;

/**
 * Binding for the MIC (subscription) cancellation page, layout mic_cancellation_dialog: the page
 * title, the benefits list, the notice, the customer-support card, the two CTAs, the back button
 * and an included loading overlay.
 */
public final class MicCancellationDialogBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout after all lookups, so a root of another type fails
   * with ClassCastException even when every child is present.
   */
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final ImageButton backButton;
  @NonNull
  public final TextView titleTextView;
  /**
   * bind sets nothing on the RecyclerView itself; its adapter and items are left to the caller.
   */
  @NonNull
  public final RecyclerView benefitsRecyclerView;
  @NonNull
  public final TextView noticeTitleTextView;
  @NonNull
  public final TextView noticeDescriptionTextView;
  /**
   * The card and its three text views are each found by their own id under the root. The texts are
   * held as direct fields rather than reached through the card.
   */
  @NonNull
  public final CardView supportCardView;
  @NonNull
  public final TextView supportTitleTextView;
  @NonNull
  public final TextView supportDescriptionTextView;
  @NonNull
  public final TextView supportPhoneTextView;
  @NonNull
  public final Button confirmCtaButton;
  @NonNull
  public final Button cancelCtaButton;
  /**
   * Holds the nested binding rather than the raw view; the loading view itself is
   * loadingLayout.getRoot().
   */
  @NonNull
  public final ProgressMessageBinding loadingLayout;

  private MicCancellationDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull TextView titleTextView,
      @NonNull RecyclerView benefitsRecyclerView, @NonNull TextView noticeTitleTextView,
      @NonNull TextView noticeDescriptionTextView, @NonNull CardView supportCardView,
      @NonNull TextView supportTitleTextView, @NonNull TextView supportDescriptionTextView,
      @NonNull TextView supportPhoneTextView, @NonNull Button confirmCtaButton,
      @NonNull Button cancelCtaButton, @NonNull ProgressMessageBinding loadingLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleTextView = titleTextView;
    this.benefitsRecyclerView = benefitsRecyclerView;
    this.noticeTitleTextView = noticeTitleTextView;
    this.noticeDescriptionTextView = noticeDescriptionTextView;
    this.supportCardView = supportCardView;
    this.supportTitleTextView = supportTitleTextView;
    this.supportDescriptionTextView = supportDescriptionTextView;
    this.supportPhoneTextView = supportPhoneTextView;
    this.confirmCtaButton = confirmCtaButton;
    this.cancelCtaButton = cancelCtaButton;
    this.loadingLayout = loadingLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MicCancellationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the layout root for bind to search. There is no one-argument overload,
    // so callers pass a parent or null explicitly. With attachToParent true the parent must be
    // non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.mic_cancellation_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MicCancellationDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup, so a break reports the first absent view. For
    // example, if support_card_view is missing, the message names it and the support texts, CTAs
    // and loading view are never searched.
    missingId: {
      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) break missingId;
      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) break missingId;
      id = R.id.benefits_recycler_view;
      RecyclerView benefitsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (benefitsRecyclerView == null) break missingId;
      id = R.id.notice_title_text_view;
      TextView noticeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (noticeTitleTextView == null) break missingId;
      id = R.id.notice_description_text_view;
      TextView noticeDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (noticeDescriptionTextView == null) break missingId;
      id = R.id.support_card_view;
      CardView supportCardView = ViewBindings.findChildViewById(rootView, id);
      if (supportCardView == null) break missingId;
      id = R.id.support_title_text_view;
      TextView supportTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (supportTitleTextView == null) break missingId;
      id = R.id.support_description_text_view;
      TextView supportDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (supportDescriptionTextView == null) break missingId;
      id = R.id.support_phone_text_view;
      TextView supportPhoneTextView = ViewBindings.findChildViewById(rootView, id);
      if (supportPhoneTextView == null) break missingId;
      id = R.id.confirm_cta_button;
      Button confirmCtaButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmCtaButton == null) break missingId;
      id = R.id.cancel_cta_button;
      Button cancelCtaButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelCtaButton == null) break missingId;
      id = R.id.loading_layout;
      View loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) break missingId;
      // The nested binding is built last, after all eleven direct lookups. An exception it throws
      // leaves this method directly and bypasses the missing-id message.
      ProgressMessageBinding binding_loadingLayout = ProgressMessageBinding.bind(loadingLayout);
      return new MicCancellationDialogBinding((ConstraintLayout) rootView, backButton, titleTextView,
          benefitsRecyclerView, noticeTitleTextView, noticeDescriptionTextView, supportCardView,
          supportTitleTextView, supportDescriptionTextView, supportPhoneTextView, confirmCtaButton,
          cancelCtaButton, binding_loadingLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
