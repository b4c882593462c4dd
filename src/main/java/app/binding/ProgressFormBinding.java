/*
 * Binds the progress_form layout, a ConstraintLayout with a button, a check box, an edit text, an
 * image, a progress bar and title, subtitle and footer text views. inflate builds the layout
 * unattached, adds it to the parent only on request, and passes the root to bind. bind resolves
 * the eight children in a fixed order and returns a binding only when each one is found. Otherwise
 * it reports the first missing id through a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProgressFormBinding implements ViewBinding {
    /**
     * This is the view getRoot returns; every other field holds a descendant of it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button button;

    @NonNull
    public final AppCompatCheckBox checkBox;

    @NonNull
    public final EditText editText;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView footerView;

    private ProgressFormBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
            @NonNull AppCompatCheckBox checkBox, @NonNull EditText editText,
            @NonNull TextView titleView, @NonNull ImageView imageView,
            @NonNull ProgressBar progressBar, @NonNull TextView subtitleView,
            @NonNull TextView footerView) {
        this.rootView = rootView;
        this.button = button;
        this.checkBox = checkBox;
        this.editText = editText;
        this.titleView = titleView;
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.subtitleView = subtitleView;
        this.footerView = footerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProgressFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate hand back the new root rather than the parent, while the
        // parent still supplies layout params; the view is attached below only on request, which
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.progress_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProgressFormBinding bind(@NonNull View rootView) {
        // Stops at the first required child view that is missing and reports its id.
        int id;
        missingId: {
            id = R.id.progress_form_button;
            // findChildViewById looks only among the root's descendants, never at the root itself,
            // and casts the match to the declared type, so a wrong widget class surfaces as
            // ClassCastException.
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.check_box;
            AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.progress_form_edit_text;
            EditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.progress_form_title_view;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.progress_form_image_view;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.progress_form_progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.progress_form_subtitle_view;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = R.id.progress_form_footer_view;
            TextView footerView = ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }

            // Reached only after all eight lookups returned non-null, so every field of the new
            // binding is set.
            return new ProgressFormBinding((ConstraintLayout) rootView, button, checkBox, editText,
                    titleView, imageView, progressBar, subtitleView, footerView);
        }
        // If the progress bar were missing while the five views before it resolved, id would hold
        // R.id.progress_form_progress_bar and the message would carry that resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
