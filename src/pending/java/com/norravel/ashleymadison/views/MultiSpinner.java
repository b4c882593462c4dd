/*
 * Spinner that lets the user check several strings in a dialog and then shows them as one
 * comma-joined line. setItems must run first: it stores the items and listener, shows a given
 * selection or the hint, and fills a boolean array parallel to the items. A tap opens a dialog
 * whose check toggles write straight into that array; OK or cancel then rebuilds a one-row adapter
 * with the summary and passes the array to the listener. A feature flag picks between a
 * RecyclerView list in a message layout and the dialog's built-in multi-choice list.
 */
package com.norravel.ashleymadison.views;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ashleymadison.mobile.R;

import java.util.List;

import adapters.SelectionAdapter;
import attrs.MultiSpinnerAttrs;
import di.ServiceLocator;
import features.FeatureFlags;

public class MultiSpinner extends AppCompatSpinner implements DialogInterface.OnMultiChoiceClickListener, DialogInterface.OnCancelListener {

    /**
     * Items shown in the dialog; selected[i] tells whether items.get(i) is checked. Both are
     * assigned only by setItems.
     */
    private List<String> items;
    private boolean[] selected;
    /**
     * Row layout for every one-row adapter built here; defaults to the platform simple spinner
     * item.
     */
    private int layoutId;
    private String title;
    private String hintText;
    private int hintColor;
    private int bodyColor;

    public MultiSpinner(@NonNull final Context context, @NonNull final AttributeSet attributeSet) {
        super(context, attributeSet);
        // Styleable entries are read by index: 0 body colour, 1 hint text, 2 hint colour, 3
        // layout, 4 title; any missing one falls back to the default given.
        final TypedArray array = context.obtainStyledAttributes(attributeSet, MultiSpinnerAttrs.MULTI_SPINNER);
        this.layoutId = array.getResourceId(3, android.R.layout.simple_spinner_item);
        this.title = array.getString(4);
        this.hintText = array.getString(1);
        if (this.hintText == null) {
            this.hintText = this.getContext().getText(R.string.sign_up_label_please_select).toString();
        }
        this.hintColor = array.getColor(2, context.getResources().getColor(R.color.hint_color));
        this.bodyColor = array.getColor(0, context.getResources().getColor(R.color.body_text));
        // Frees the TypedArray once every value has been copied into fields.
        array.recycle();
    }

    public int getBodyColor() {
        return bodyColor;
    }

    public int getHintColor() {
        return hintColor;
    }

    public String getHintText() {
        return hintText;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * OK button: refreshes the summary and notifies the listener; the check states were already
     * stored by onClick.
     */
    private void onPositiveButtonClick(final DialogInterface dialogInterface, final int n) {
        this.updateDisplayText();

    }

    /**
     * Rebuilds the shown text from selected. Example: items [A, B, C] with [true, false, true]
     * builds "A, C, ", cut to "A, C", shown in body colour. An empty item list skips the loop and
     * shows an empty string in body colour.
     */
    private void updateDisplayText() {
        final StringBuilder builder = new StringBuilder();
        boolean hasUnselected = false;
        for (int i = 0; i < this.items.size(); i++) {
            if (this.selected[i]) {
                builder.append(this.items.get(i));
                builder.append(", ");
            } else {
                hasUnselected = true;
            }
        }
        String text = builder.toString();
        // True once something was appended, because each checked item adds at least the
        // two-character separator.
        if (text.length() > 2) {
            // drop the trailing separator
            text = text.substring(0, text.length() - 2);
        }
        ArrayAdapter<String> adapter;
        // Some items are unchecked here. A summary with at least one checked item shows in body
        // colour; with none checked, the fixed please-select string, not hintText, shows in hint
        // colour.
        if (hasUnselected) {
            if (builder.length() > 0) {
                adapter = new ArrayAdapter<String>(this.getContext(), this.layoutId, new String[]{text}) {
                    @Override
                    @NonNull
                    public View getView(final int position, final View convertView, @NonNull final ViewGroup parent) {
                        final View view = super.getView(position, convertView, parent);
                        ((TextView) view).setTextColor(MultiSpinner.bodyColorOf(MultiSpinner.this));
                        return view;
                    }
                };
            } else {
                final String[] values = {this.getContext().getText(R.string.sign_up_label_please_select).toString()};
                adapter = new ArrayAdapter<String>(this.getContext(), this.layoutId, values) {
                    @Override
                    @NonNull
                    public View getView(final int position, final View convertView, @NonNull final ViewGroup parent) {
                        final View view = super.getView(position, convertView, parent);
                        ((TextView) view).setTextColor(MultiSpinner.hintColorOf(MultiSpinner.this));
                        return view;
                    }
                };
            }
        } else {
            // Every item is checked, so the full joined list shows in body colour.
            adapter = new ArrayAdapter<String>(this.getContext(), this.layoutId, new String[]{text}) {
                @Override
                @NonNull
                public View getView(final int position, final View convertView, @NonNull final ViewGroup parent) {
                    final View view = super.getView(position, convertView, parent);
                    ((TextView) view).setTextColor(MultiSpinner.bodyColorOf(MultiSpinner.this));
                    return view;
                }
            };
        }
        // The adapter holds one string, so the spinner shows exactly that summary row.
        this.setAdapter(adapter);
        // Passes the live array, not a copy, so a listener that keeps it sees later toggles too.
        this.listener.onSelectionChanged(this.selected);
    }

    /**
     * A blank or whitespace-only selection shows hintText in hint colour; otherwise the selection
     * string is shown as given, in body colour, without reformatting.
     */
    public void setItems(@NonNull final List<String> items, @NonNull String selection, final OnItemsSelectedListener listener) {
        // Clears the spinner's background drawable.
        this.setBackgroundDrawable(null);
        ArrayAdapter<String> adapter;
        if (selection.trim().isEmpty()) {
            selection = this.hintText;
            adapter = new ArrayAdapter<String>(this.getContext(), this.layoutId, new String[]{selection}) {
                @Override
                @NonNull
                public View getView(final int position, final View convertView, @NonNull final ViewGroup parent) {
                    final View view = super.getView(position, convertView, parent);
                    ((TextView) view).setTextColor(MultiSpinner.hintColorOf(MultiSpinner.this));
                    return view;
                }
            };
        } else {
            adapter = new ArrayAdapter<String>(this.getContext(), this.layoutId, new String[]{selection}) {
                @Override
                @NonNull
                public View getView(final int position, final View convertView, @NonNull final ViewGroup parent) {
                    final View view = super.getView(position, convertView, parent);
                    ((TextView) view).setTextColor(MultiSpinner.bodyColorOf(MultiSpinner.this));
                    return view;
                }
            };
        }
        this.setAdapter(adapter);
        this.items = items;
        this.listener = listener;
        // A fresh array on each call, so checks from an earlier item list do not carry over.
        this.selected = new boolean[items.size()];
        // mark every item named in the comma-separated selection
        final String[] parts = selection.split(",");
        // Names are trimmed, then compared exactly and case-sensitively: selection "Blue , Red"
        // with items [Red, Blue] checks both. In the blank case the hint text is what gets split
        // here.
        for (int i = 0; i < this.selected.length; i++) {
            for (final String part : parts) {
                if (part.trim().equals(items.get(i))) {
                    this.selected[i] = true;
                }
            }
        }
    }

    @Override
    public void onCancel(final DialogInterface dialogInterface) {
        // A cancelled dialog still refreshes and notifies, and keeps toggles made before
        // cancelling, since onClick has already written them.
        this.updateDisplayText();
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int i, final boolean b) {
        // i is the item's index in the list given to the dialog, in the same order as items.
        this.selected[i] = b;

    }

    @Override
    public boolean performClick() {
        // A new dialog is built on each tap, from the current items and selected array.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext(),R.style.AlertDialogCustom);
        final String title = this.title;
        if (title != null) {
            builder.setTitle(title);
        }
        // The flag is looked up on each tap. This branch gives SelectionAdapter the same items,
        // selected array and this spinner; the other uses the dialog's own multi-choice list,
        // which reports toggles to onClick.
        if(ServiceLocator.inject(FeatureFlags.class).getValue().isMultiSelectMessageEnabled()) {
            final View inflate = LayoutInflater.from(this.getContext()).inflate(R.layout.my_profile_multi_select_dialog_with_message, null);
            final RecyclerView recyclerView = inflate.findViewById(R.id.spinnerList);
            recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
            recyclerView.setAdapter(new SelectionAdapter(this.items, this.selected, this));
            builder.setView(inflate);
        }else{
            builder.setMultiChoiceItems(this.items.toArray(new CharSequence[0]), this.selected, this);
        }
        builder.setPositiveButton(android.R.string.ok, (dialogInterface, n) -> this.onPositiveButtonClick(dialogInterface, n));
        builder.setOnCancelListener(this);
        builder.show();
        // Returns true without calling the superclass, so the spinner's own drop-down never opens;
        // the dialog replaces it.
        return true;
    }

    /**
     * Read by the anonymous adapters each time a row view is made, so a colour set later applies
     * to rows drawn afterwards.
     */
    static int bodyColorOf(MultiSpinner spinner) {
        return spinner.bodyColor;
    }

    static int hintColorOf(MultiSpinner spinner) {
        return spinner.hintColor;
    }

    /**
     * The argument goes straight to setTextColor, so it must be a colour value, not a resource id.
     */
    public void setBodyColor(int colorResourceId) {
        this.bodyColor = colorResourceId;
    }

    public void setHintColor(int colorResourceId) {
        this.hintColor = colorResourceId;
    }

    /**
     * Used only by setItems with a blank selection; updateDisplayText shows the fixed
     * please-select string instead.
     */
    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    /**
     * Applies only to adapters built after this call.
     */
    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Receives the selected array, indexed like the items list.
     */
    public interface OnItemsSelectedListener
    {
        void onSelectionChanged(final boolean p0[]);
    }

    private OnItemsSelectedListener listener;
}
