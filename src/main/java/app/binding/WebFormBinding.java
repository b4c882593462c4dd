/*
 * Binds the web_form layout, a ConstraintLayout holding a WebView, a Toolbar, two Material text
 * input pairs, buttons, images, text views, two bare views and a ConstraintLayout Group. inflate
 * builds the tree with the parent used only for layout params and passes the root to bind. bind
 * resolves eighteen descendants by ID in a fixed order and throws on the first one missing. The
 * private constructor runs only after all lookups succeed, so every public field is non-null once
 * a binding exists.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class WebFormBinding implements ViewBinding {
    @NonNull
    public final AppCompatImageView avatarImage;

    /**
     * Held as a plain View, as is separator, so the layout may use any view class for these IDs
     * without a cast failing.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final View separator;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView emailText;

    /**
     * A ConstraintLayout Group, found by ID like any child; it is a helper that sets the
     * visibility of the views it references, not a container of them.
     */
    @NonNull
    public final Group detailsGroup;

    @NonNull
    public final MaterialButton saveButton;

    /**
     * Typed as AppCompatButton, so the element under its ID must be that class or a subclass or
     * bind throws ClassCastException.
     */
    @NonNull
    public final AppCompatButton cancelButton;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final AppCompatImageView clearImage;

    @NonNull
    public final TextView errorText;

    /**
     * The edit text and its TextInputLayout are looked up separately by their own IDs; nothing
     * here checks that one sits inside the other.
     */
    @NonNull
    public final TextInputEditText inputEdit;

    @NonNull
    public final TextInputLayout inputLayout;

    /**
     * Returned exactly as found; bind does no WebView setup such as settings or clients.
     */
    @NonNull
    public final WebView webView;

    @NonNull
    public final TextView linkText;

    /**
     * The androidx.appcompat Toolbar, so a platform android.widget.Toolbar under this ID would
     * fail the cast.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextInputEditText secondInputEdit;

    @NonNull
    public final TextInputLayout secondInputLayout;

    /**
     * The top-level ConstraintLayout returned by getRoot.
     */
    @NonNull
    private final ConstraintLayout root;

    private WebFormBinding(
            @NonNull final ConstraintLayout root,
            @NonNull final AppCompatImageView avatarImage,
            @NonNull final View divider,
            @NonNull final View separator,
            @NonNull final TextView nameText,
            @NonNull final TextView emailText,
            @NonNull final Group detailsGroup,
            @NonNull final MaterialButton saveButton,
            @NonNull final AppCompatButton cancelButton,
            @NonNull final TextView hintText,
            @NonNull final AppCompatImageView clearImage,
            @NonNull final TextView errorText,
            @NonNull final TextInputEditText inputEdit,
            @NonNull final TextInputLayout inputLayout,
            @NonNull final WebView webView,
            @NonNull final TextView linkText,
            @NonNull final Toolbar toolbar,
            @NonNull final TextInputEditText secondInputEdit,
            @NonNull final TextInputLayout secondInputLayout
    ) {
        this.root = root;
        this.avatarImage = avatarImage;
        this.divider = divider;
        this.separator = separator;
        this.nameText = nameText;
        this.emailText = emailText;
        this.detailsGroup = detailsGroup;
        this.saveButton = saveButton;
        this.cancelButton = cancelButton;
        this.hintText = hintText;
        this.clearImage = clearImage;
        this.errorText = errorText;
        this.inputEdit = inputEdit;
        this.inputLayout = inputLayout;
        this.webView = webView;
        this.linkText = linkText;
        this.toolbar = toolbar;
        this.secondInputEdit = secondInputEdit;
        this.secondInputLayout = secondInputLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static WebFormBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            final boolean attachToParent
    ) {
        // The parent only supplies LayoutParams; attaching happens below, and a true flag with a
        // null parent throws at addView.
        final View root = inflater.inflate(R.layout.web_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebFormBinding bind(@NonNull final View root) {
        // Each step looks up one ID among the root's descendants. A null result throws
        // NullPointerException naming that ID, and a view of the wrong class throws
        // ClassCastException, so the first failing view stops bind.
        final int avatarImageId = R.id.avatar_image;
        final AppCompatImageView avatarImage = (AppCompatImageView) ViewBindings.findChildViewById(root, avatarImageId);
        if (avatarImage == null) {
            throw new NullPointerException(missingView(root, avatarImageId));
        }
        final int dividerId = R.id.web_form_divider;
        // No cast here, so only absence can make this lookup fail.
        final View divider = ViewBindings.findChildViewById(root, dividerId);
        if (divider == null) {
            throw new NullPointerException(missingView(root, dividerId));
        }
        final int separatorId = R.id.web_form_separator;
        final View separator = ViewBindings.findChildViewById(root, separatorId);
        if (separator == null) {
            throw new NullPointerException(missingView(root, separatorId));
        }
        final int nameTextId = R.id.web_form_name_text;
        final TextView nameText = (TextView) ViewBindings.findChildViewById(root, nameTextId);
        if (nameText == null) {
            throw new NullPointerException(missingView(root, nameTextId));
        }
        final int emailTextId = R.id.email_text;
        final TextView emailText = (TextView) ViewBindings.findChildViewById(root, emailTextId);
        if (emailText == null) {
            throw new NullPointerException(missingView(root, emailTextId));
        }
        final int detailsGroupId = R.id.details_group;
        // Group views are found like any other child; a missing Group fails bind even though it
        // draws nothing.
        final Group detailsGroup = (Group) ViewBindings.findChildViewById(root, detailsGroupId);
        if (detailsGroup == null) {
            throw new NullPointerException(missingView(root, detailsGroupId));
        }
        final int saveButtonId = R.id.save_button;
        final MaterialButton saveButton = (MaterialButton) ViewBindings.findChildViewById(root, saveButtonId);
        if (saveButton == null) {
            throw new NullPointerException(missingView(root, saveButtonId));
        }
        // cancelButton comes from the frame_actions_second_button ID rather than a cancel-named
        // ID, so that ID must stay on the button in web_form.
        final int cancelButtonId = R.id.frame_actions_second_button;
        final AppCompatButton cancelButton = (AppCompatButton) ViewBindings.findChildViewById(root, cancelButtonId);
        if (cancelButton == null) {
            throw new NullPointerException(missingView(root, cancelButtonId));
        }
        final int hintTextId = R.id.hint_text;
        final TextView hintText = (TextView) ViewBindings.findChildViewById(root, hintTextId);
        if (hintText == null) {
            throw new NullPointerException(missingView(root, hintTextId));
        }
        final int clearImageId = R.id.clear_image;
        final AppCompatImageView clearImage = (AppCompatImageView) ViewBindings.findChildViewById(root, clearImageId);
        if (clearImage == null) {
            throw new NullPointerException(missingView(root, clearImageId));
        }
        final int errorTextId = R.id.error_text;
        final TextView errorText = (TextView) ViewBindings.findChildViewById(root, errorTextId);
        if (errorText == null) {
            throw new NullPointerException(missingView(root, errorTextId));
        }
        final int inputEditId = R.id.input_edit;
        final TextInputEditText inputEdit = (TextInputEditText) ViewBindings.findChildViewById(root, inputEditId);
        if (inputEdit == null) {
            throw new NullPointerException(missingView(root, inputEditId));
        }
        // The input layout ID carries the web_form_ prefix while its edit text uses the plain
        // input_edit ID; the second pair follows the same pattern.
        final int inputLayoutId = R.id.web_form_input_layout;
        final TextInputLayout inputLayout = (TextInputLayout) ViewBindings.findChildViewById(root, inputLayoutId);
        if (inputLayout == null) {
            throw new NullPointerException(missingView(root, inputLayoutId));
        }
        final int webViewId = R.id.web_view;
        final WebView webView = (WebView) ViewBindings.findChildViewById(root, webViewId);
        if (webView == null) {
            throw new NullPointerException(missingView(root, webViewId));
        }
        final int linkTextId = R.id.link_text;
        final TextView linkText = (TextView) ViewBindings.findChildViewById(root, linkTextId);
        if (linkText == null) {
            throw new NullPointerException(missingView(root, linkTextId));
        }
        final int toolbarId = R.id.toolbar;
        final Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(root, toolbarId);
        if (toolbar == null) {
            throw new NullPointerException(missingView(root, toolbarId));
        }
        final int secondInputEditId = R.id.second_input_edit;
        final TextInputEditText secondInputEdit = (TextInputEditText) ViewBindings.findChildViewById(root, secondInputEditId);
        if (secondInputEdit == null) {
            throw new NullPointerException(missingView(root, secondInputEditId));
        }
        final int secondInputLayoutId = R.id.web_form_second_input_layout;
        final TextInputLayout secondInputLayout = (TextInputLayout) ViewBindings.findChildViewById(root, secondInputLayoutId);
        if (secondInputLayout == null) {
            throw new NullPointerException(missingView(root, secondInputLayoutId));
        }
        // The root cast requires a ConstraintLayout at the top of web_form and is reached only
        // after all eighteen lookups succeed.
        return new WebFormBinding(
                (ConstraintLayout) root,
                avatarImage,
                divider,
                separator,
                nameText,
                emailText,
                detailsGroup,
                saveButton,
                cancelButton,
                hintText,
                clearImage,
                errorText,
                inputEdit,
                inputLayout,
                webView,
                linkText,
                toolbar,
                secondInputEdit,
                secondInputLayout
        );
    }

    @NonNull
    private static String missingView(@NonNull final View root, final int id) {
        // Builds the exception text from the full resource name; an ID unknown to root's resources
        // throws Resources.NotFoundException instead.
        final String name = root.getResources().getResourceName(id);
        return "Missing required view with ID: " + name;
    }
}
