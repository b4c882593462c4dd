/*
 * Holds the public and private photo lists of a section, each with its title text, found under a
 * view that was inflated elsewhere; the class has no inflate method of its own. bind looks up the
 * four children by ID and is the only way to build an instance, since the constructor is private.
 * getRoot returns the same view that was passed to bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.norravel.ashleymadison.xgen.R;

/**
 * View binding for layout (bound from a parent root).
 */
public final class SectionPhotosBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView publicPhotosTitle;

  @NonNull
  public final RecyclerView publicPhotosList;

  @NonNull
  public final TextView privatePhotosTitle;

  @NonNull
  public final RecyclerView privatePhotosList;

  private SectionPhotosBinding(@NonNull View rootView, @NonNull TextView publicPhotosTitle, @NonNull RecyclerView publicPhotosList, @NonNull TextView privatePhotosTitle, @NonNull RecyclerView privatePhotosList) {
    this.rootView = rootView;
    this.publicPhotosTitle = publicPhotosTitle;
    this.publicPhotosList = publicPhotosList;
    this.privatePhotosTitle = privatePhotosTitle;
    this.privatePhotosList = privatePhotosList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Each ID is looked up in turn. The first lookup that returns null breaks out of the labeled
   * block with id still holding that ID, so the exception names the first missing view in this
   * order. For example, if public_photos_title is found but public_photos_list is not, the message
   * ends in the resource name of public_photos_list.
   */
  @NonNull
  public static SectionPhotosBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.public_photos_title;
      TextView publicPhotosTitle = ViewBindings.findChildViewById(rootView, id);
      if (publicPhotosTitle == null) {
        break missingId;
      }
      id = R.id.public_photos_list;
      RecyclerView publicPhotosList = ViewBindings.findChildViewById(rootView, id);
      if (publicPhotosList == null) {
        break missingId;
      }
      id = R.id.private_photos_title;
      TextView privatePhotosTitle = ViewBindings.findChildViewById(rootView, id);
      if (privatePhotosTitle == null) {
        break missingId;
      }
      id = R.id.private_photos_list;
      RecyclerView privatePhotosList = ViewBindings.findChildViewById(rootView, id);
      if (privatePhotosList == null) {
        break missingId;
      }
      return new SectionPhotosBinding(rootView, publicPhotosTitle, publicPhotosList, privatePhotosTitle, privatePhotosList);
    }
    // getResourceName gives the package:id/name form, so the message shows the ID's name rather
    // than its integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
