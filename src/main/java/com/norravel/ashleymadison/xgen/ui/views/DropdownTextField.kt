/*
 * Presents a TextInputLayout-wrapped AutoCompleteTextView as a pick-from-list field. The init
 * block wires click, focus and dismiss listeners that open and close the menu. Callers fill the
 * menu with setItems and read or write the value through text and setText, which can also flag an
 * empty value.
 */
package com.norravel.ashleymadison.xgen.ui.views

import tracing.ClickTracer
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.FrameLayout
import app.attrs.AttributeIds
import app.keyboard.RequestCodeGenerator
import common.TextChangedWatcher
import app.ui.common.hideKeyboard
import app.ui.common.setNeutralState
import app.ui.common.setValidState
import com.norravel.ashleymadison.xgen.R
import com.google.android.material.textfield.TextInputLayout

class DropdownTextField @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private val inputLayout: TextInputLayout
    private val dropdown: AutoCompleteTextView
    private var hint: String? = null

    init {
        inflate(context, R.layout.dropdown_text_field, this)
        inputLayout = findViewById(R.id.input_layout)
        dropdown = findViewById(R.id.dropdown)
        // Being focusable lets requestFieldFocus move focus onto this container itself, which
        // takes it off the dropdown.
        isFocusable = true
        isFocusableInTouchMode = true

        // The findViewById lookups above must run first, because these lines replace the layout
        // ids with values from RequestCodeGenerator.next().
        inputLayout.id = RequestCodeGenerator.next()
        dropdown.id = RequestCodeGenerator.next()

        attrs?.let {
            val array = context.obtainStyledAttributes(it, AttributeIds.dropdownTextFieldAttrs)
            // Index 0 of dropdownTextFieldAttrs is read as the hint; it stays null when unset,
            // which leaves the layout's own hint in place.
            hint = array.getString(0)
            array.recycle()
        }

        hint?.let { inputLayout.hint = it }

        // Show the menu on click or focus, and take focus back when it is dismissed
        dropdown.setOnClickListener { view -> handleClick(this, view) }
        // When the menu closes, focus moves to the container, so a dropdown that held focus loses
        // it and focusing it again reopens the menu.
        dropdown.setOnDismissListener { requestFieldFocus(this) }
        dropdown.setOnFocusChangeListener { view, hasFocus -> onFocusChanged(this, view, hasFocus) }
    }

    val text: String get() = dropdown.text.toString()
    fun setOnTextChanged(action: (CharSequence?, Int, Int, Int) -> Unit) = dropdown.addTextChangedListener(
        TextChangedWatcher(action)
    )

    fun setItems(items: List<String>, listener: AdapterView.OnItemClickListener) {
        dropdown.setAdapter(ArrayAdapter(dropdown.context, R.layout.dropdown_list_view_item, items))
        dropdown.onItemClickListener = listener
    }

    fun showError() = inputLayout.setNeutralState(true)
    fun hideError() = inputLayout.setValidState(false)

    fun setText(text: CharSequence, validate: Boolean = false) {
        // Passing false as the filter argument sets the text without filtering the list or popping
        // the menu open.
        dropdown.setText(text, false)

        // With validate true, "" calls showError and "Paris" calls hideError; otherwise the error
        // state is left as it was.
        if (!validate) return

        if (text.isNotEmpty()) {
            hideError()
        } else {
            showError()
        }
    }

    private fun showDropDownOnClick(field: DropdownTextField, view: View): Unit = field.dropdown.showDropDown()

    private fun requestFieldFocus(field: DropdownTextField): Unit {
        field.requestFocus()
    }

    private fun onFocusChanged(field: DropdownTextField, view: View, hasFocus: Boolean): Unit {
        if (hasFocus) view.hideKeyboard()

        field.dropdown.apply {
            if (hasFocus) showDropDown() else dismissDropDown()
        }
    }

    private fun handleClick(field: DropdownTextField, view: View) {
        ClickTracer.begin(
            view
        )

        // end runs in finally so that ClickTracer.end pairs with begin even if showDropDown
        // throws.
        try {
            field.showDropDownOnClick(field, view)
        } finally {
            ClickTracer.end()
        }
    }
}
