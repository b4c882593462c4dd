/*
 * Binds an existing view tree with a LinearLayout root to its single required chat button. There
 * is no inflate method here, so callers must pass a view already built from the matching layout.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravel.ashleymadison.xgen.R;

public final class ButtonBarBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnChat;

  private ButtonBarBinding2(@NonNull LinearLayout rootView, @NonNull Button btnChat) {
    this.rootView = rootView;
    this.btnChat = btnChat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonBarBinding2 bind(@NonNull View rootView) {
    // A missing button is reported by resource name in a NullPointerException. The root cast below
    // throws ClassCastException if the root is not a LinearLayout.
    int id = R.id.btn_chat;
    Button btnChat = ViewBindings.findChildViewById(rootView, id);
    if (btnChat == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ButtonBarBinding2((LinearLayout) rootView, btnChat);
  }
}
