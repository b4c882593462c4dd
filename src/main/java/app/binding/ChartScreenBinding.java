/*
 * Binds the chart_screen layout, which holds three RecyclerViews, eight TextViews, a
 * MaterialButton, two inner layouts and two nested bindings. inflate builds the tree with the
 * parent used only for layout params, attaches by hand if asked, and passes the root to bind. bind
 * resolves all sixteen children by ID and hands the header and progress_bar views to
 * ItemImageTwoTextBinding and ContainerFrameBinding. It calls the constructor only after every
 * lookup passes. Only the three-argument inflate exists here, so callers always state the parent
 * and the attach choice.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class ChartScreenBinding implements ViewBinding {
    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final LinearLayout headerLayout;

    /**
     * Nested binding for the view with ID header; ItemImageTwoTextBinding.bind resolves that
     * view's own children.
     */
    @NonNull
    public final ItemImageTwoTextBinding header;

    /**
     * Nested binding for the view with ID progress_bar, whose children are resolved by
     * ContainerFrameBinding.
     */
    @NonNull
    public final ContainerFrameBinding footer;

    @NonNull
    public final RecyclerView firstList;

    @NonNull
    public final RecyclerView secondList;

    @NonNull
    public final RecyclerView thirdList;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final TextView footnoteText;

    @NonNull
    public final TextView statusText;

    /**
     * The top-level view from the layout, distinct from contentLayout, which is a descendant found
     * by its own ID.
     */
    @NonNull
    private final ConstraintLayout root;

    /**
     * Private, so instances come only from bind, after every argument has been looked up and
     * checked non-null.
     */
    private ChartScreenBinding(
            @NonNull final ConstraintLayout root,
            @NonNull final MaterialButton actionButton,
            @NonNull final ConstraintLayout contentLayout,
            @NonNull final LinearLayout headerLayout,
            @NonNull final ItemImageTwoTextBinding header,
            @NonNull final ContainerFrameBinding footer,
            @NonNull final RecyclerView firstList,
            @NonNull final RecyclerView secondList,
            @NonNull final RecyclerView thirdList,
            @NonNull final TextView titleText,
            @NonNull final TextView subtitleText,
            @NonNull final TextView valueText,
            @NonNull final TextView descriptionText,
            @NonNull final TextView labelText,
            @NonNull final TextView captionText,
            @NonNull final TextView footnoteText,
            @NonNull final TextView statusText
    ) {
        this.root = root;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.headerLayout = headerLayout;
        this.header = header;
        this.footer = footer;
        this.firstList = firstList;
        this.secondList = secondList;
        this.thirdList = thirdList;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.descriptionText = descriptionText;
        this.labelText = labelText;
        this.captionText = captionText;
        this.footnoteText = footnoteText;
        this.statusText = statusText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ChartScreenBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            final boolean attachToParent
    ) {
        // The parent only supplies LayoutParams for the inflated root; the inflater never attaches
        // it here.
        final View root = inflater.inflate(R.layout.chart_screen, parent, false);
        // Passing true with a null parent throws at addView, so attaching needs a real container.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChartScreenBinding bind(@NonNull final View root) {
        // Each step looks up one ID among the root's descendants and throws NullPointerException
        // on the first one absent, so once one fails the later IDs are not checked and no binding
        // is returned.
        final int actionButtonId = R.id.chart_screen_action_button;
        final MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(root, actionButtonId);
        if (actionButton == null) {
            throw new NullPointerException(missingView(root, actionButtonId));
        }
        final int contentLayoutId = R.id.chart_screen_content_layout;
        final ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, contentLayoutId);
        if (contentLayout == null) {
            throw new NullPointerException(missingView(root, contentLayoutId));
        }
        final int headerLayoutId = R.id.chart_screen_header_layout;
        final LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(root, headerLayoutId);
        if (headerLayout == null) {
            throw new NullPointerException(missingView(root, headerLayoutId));
        }
        final int headerId = R.id.header;
        // The header is fetched as a plain View and null-checked before the nested bind, which may
        // throw again if the included layout lacks its own children.
        final View headerView = ViewBindings.findChildViewById(root, headerId);
        if (headerView == null) {
            throw new NullPointerException(missingView(root, headerId));
        }
        final ItemImageTwoTextBinding header = ItemImageTwoTextBinding.bind(headerView);
        // The footer field is filled from the progress_bar ID, so renaming that ID in the layout
        // breaks this lookup even though the field is called footer.
        final int footerId = R.id.progress_bar;
        final View footerView = ViewBindings.findChildViewById(root, footerId);
        if (footerView == null) {
            throw new NullPointerException(missingView(root, footerId));
        }
        final ContainerFrameBinding footer = ContainerFrameBinding.bind(footerView);
        // The three lists are looked up independently in first, second, third order; bind only
        // finds them and sets no adapters or layout managers.
        final int firstListId = R.id.first_list;
        final RecyclerView firstList = (RecyclerView) ViewBindings.findChildViewById(root, firstListId);
        if (firstList == null) {
            throw new NullPointerException(missingView(root, firstListId));
        }
        final int secondListId = R.id.second_list;
        final RecyclerView secondList = (RecyclerView) ViewBindings.findChildViewById(root, secondListId);
        if (secondList == null) {
            throw new NullPointerException(missingView(root, secondListId));
        }
        final int thirdListId = R.id.third_list;
        final RecyclerView thirdList = (RecyclerView) ViewBindings.findChildViewById(root, thirdListId);
        if (thirdList == null) {
            throw new NullPointerException(missingView(root, thirdListId));
        }
        // Each text lookup casts to TextView, so any TextView subclass in the layout passes while
        // another view type throws ClassCastException rather than the missing-view error.
        final int titleTextId = R.id.chart_screen_title_text;
        final TextView titleText = (TextView) ViewBindings.findChildViewById(root, titleTextId);
        if (titleText == null) {
            throw new NullPointerException(missingView(root, titleTextId));
        }
        final int subtitleTextId = R.id.chart_screen_subtitle_text;
        final TextView subtitleText = (TextView) ViewBindings.findChildViewById(root, subtitleTextId);
        if (subtitleText == null) {
            throw new NullPointerException(missingView(root, subtitleTextId));
        }
        final int valueTextId = R.id.chart_screen_value_text;
        final TextView valueText = (TextView) ViewBindings.findChildViewById(root, valueTextId);
        if (valueText == null) {
            throw new NullPointerException(missingView(root, valueTextId));
        }
        final int descriptionTextId = R.id.chart_screen_description_text;
        final TextView descriptionText = (TextView) ViewBindings.findChildViewById(root, descriptionTextId);
        if (descriptionText == null) {
            throw new NullPointerException(missingView(root, descriptionTextId));
        }
        final int labelTextId = R.id.chart_screen_label_text;
        final TextView labelText = (TextView) ViewBindings.findChildViewById(root, labelTextId);
        if (labelText == null) {
            throw new NullPointerException(missingView(root, labelTextId));
        }
        final int captionTextId = R.id.chart_screen_caption_text;
        final TextView captionText = (TextView) ViewBindings.findChildViewById(root, captionTextId);
        if (captionText == null) {
            throw new NullPointerException(missingView(root, captionTextId));
        }
        // footnote_text is the one text ID here without the chart_screen_ prefix; it is still
        // searched among the same descendants as the rest.
        final int footnoteTextId = R.id.footnote_text;
        final TextView footnoteText = (TextView) ViewBindings.findChildViewById(root, footnoteTextId);
        if (footnoteText == null) {
            throw new NullPointerException(missingView(root, footnoteTextId));
        }
        final int statusTextId = R.id.chart_screen_status_text;
        final TextView statusText = (TextView) ViewBindings.findChildViewById(root, statusTextId);
        if (statusText == null) {
            throw new NullPointerException(missingView(root, statusTextId));
        }
        // The root cast requires a ConstraintLayout at the top of the layout and is checked only
        // after all sixteen child lookups succeed.
        return new ChartScreenBinding(
                (ConstraintLayout) root,
                actionButton,
                contentLayout,
                headerLayout,
                header,
                footer,
                firstList,
                secondList,
                thirdList,
                titleText,
                subtitleText,
                valueText,
                descriptionText,
                labelText,
                captionText,
                footnoteText,
                statusText
        );
    }

    @NonNull
    private static String missingView(@NonNull final View root, final int id) {
        // Resolving the name can throw Resources.NotFoundException if the ID is absent from the
        // resources of root's context, which would replace the intended message.
        final String name = root.getResources().getResourceName(id);
        return "Missing required view with ID: " + name;
    }
}
