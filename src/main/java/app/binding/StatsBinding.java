/*
 * Binds a statistics tile: four TextViews (heading, subtitle, title and value) found under a
 * ConstraintLayout root. There is no inflate method, so the caller must inflate that root first.
 * bind returns the populated binding or throws naming the first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravel.ashleymadison.xgen.R;

public final class StatsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvHeading;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  private StatsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvHeading,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.tvHeading = tvHeading;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatsBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run heading, subtitle, title, value. With only tv_heading present, the break
    // after the second lookup leaves id at tv_subtitle, and that name is reported.
    missingId: {
      id = R.id.tv_heading;
      TextView tvHeading = ViewBindings.findChildViewById(rootView, id);
      if (tvHeading == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // The root cast happens last. A root that is not a ConstraintLayout but has all four
      // children throws ClassCastException here, not the missing-view exception.
      return new StatsBinding((ConstraintLayout) rootView, tvHeading, tvSubtitle, tvTitle,
          tvValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
