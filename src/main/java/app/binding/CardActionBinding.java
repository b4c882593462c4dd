/*
 * Keeps typed references to the four views of the card_action layout so callers can reach them
 * without their own lookups. inflate builds the view tree and hands its root to bind. bind
 * searches under that root for each child by id and either builds the binding or throws an error
 * naming the first id it could not find. Every field is final and set once in the private
 * constructor, so a binding never changes after bind returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

public final class CardActionBinding implements ViewBinding {
    /**
     * The root that bind received, cast to CardView; a root of any other type throws
     * ClassCastException before any binding is built.
     */
    private final CardView rootView;

    public final Button actionButton;

    public final MaterialCardView cardView;

    public final TextView titleText;

    public final TextView bodyText;

    private CardActionBinding(
        CardView rootView,
        Button actionButton,
        MaterialCardView cardView,
        TextView titleText,
        TextView bodyText
    ) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.cardView = cardView;
        this.titleText = titleText;
        this.bodyText = bodyText;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }

    /**
     * Lookups run in the order button, card, title, body, and the first failed check ends the
     * search. If both text views are absent, the message names card_action_title_text, because the
     * body is never looked up.
     */
    public static CardActionBinding bind(View view) {
        int id;
        // A missing required view leaves this block with its id set.
        missingId: {
        id = R.id.card_action_action_button;
        Button actionButton = ViewBindings.findChildViewById(view, id);
        if (actionButton == null) {
            break missingId;
        }

        id = R.id.card_view;
        MaterialCardView cardView = ViewBindings.findChildViewById(view, id);
        if (cardView == null) {
            break missingId;
        }

        id = R.id.card_action_title_text;
        TextView titleText = ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            break missingId;
        }

        id = R.id.card_action_body_text;
        TextView bodyText = ViewBindings.findChildViewById(view, id);
        if (bodyText == null) {
            break missingId;
        }

        return new CardActionBinding((CardView) view, actionButton, cardView, titleText, bodyText);
        }

        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static CardActionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false lets parent supply layout parameters for the root without attaching it.
        // Attaching happens below only on request, and parent must then be non-null or addView
        // throws.
        View root = inflater.inflate(R.layout.card_action, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
