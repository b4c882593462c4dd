/*
 * Binds a keyword search screen: an avatar, a text field and its input wrapper, a submit button, a
 * results RecyclerView and an empty-state text, all under a NestedScrollView root. inflate builds
 * the tree from the search layout and hands it to bind. bind finds each child by id in order and
 * throws naming the first missing one. The root also fills the scrollView field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravel.ashleymadison.xgen.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class SearchFormBinding2 implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextInputEditText etKeyword;

  @NonNull
  public final TextInputLayout etKeywordWrapper;

  /**
   * Same object as rootView. bind casts the root into this field instead of searching the children
   * for it, so scrollView and getRoot() return one view.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView searchResultsRv;

  @NonNull
  public final MaterialButton submitBtn;

  @NonNull
  public final TextView tvEmpty;

  private SearchFormBinding2(@NonNull NestedScrollView rootView, @NonNull ImageView avatar,
      @NonNull TextInputEditText etKeyword, @NonNull TextInputLayout etKeywordWrapper,
      @NonNull NestedScrollView scrollView, @NonNull RecyclerView searchResultsRv,
      @NonNull MaterialButton submitBtn, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.etKeyword = etKeyword;
    this.etKeywordWrapper = etKeywordWrapper;
    this.scrollView = scrollView;
    this.searchResultsRv = searchResultsRv;
    this.submitBtn = submitBtn;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFormBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the root, not parent, comes back for bind. Requesting
    // attachment with a null parent throws at addView.
    View root = inflater.inflate(R.layout.search_form2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFormBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // The text field is looked up before its wrapper, and both are required. A layout that has
      // et_keyword but no et_keyword_wrapper still fails.
      id = R.id.et_keyword;
      TextInputEditText etKeyword = ViewBindings.findChildViewById(rootView, id);
      if (etKeyword == null) {
        break missingId;
      }

      id = R.id.et_keyword_wrapper;
      TextInputLayout etKeywordWrapper = ViewBindings.findChildViewById(rootView, id);
      if (etKeywordWrapper == null) {
        break missingId;
      }

      // No lookup and no break here; the cast root is used. id still holds et_keyword_wrapper at
      // this point, but the next lookup resets it before any break can happen. A root of another
      // type throws ClassCastException at this line.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.search_results_rv;
      RecyclerView searchResultsRv = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsRv == null) {
        break missingId;
      }

      id = R.id.submit_btn;
      MaterialButton submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      // Required like the others: bind fails if the layout lacks tv_empty.
      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      return new SearchFormBinding2((NestedScrollView) rootView, avatar, etKeyword, etKeywordWrapper,
          scrollView, searchResultsRv, submitBtn, tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
