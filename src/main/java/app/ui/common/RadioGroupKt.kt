package app.ui.common

import android.text.Spanned
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioGroup
import app.binding.RadioButtonBinding
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.RadioOption

//inflate an option, add it to the group and return the id of its radio button
//clicking the option row checks its radio button
fun RadioGroup.addRadioOption(
    layoutInflater: LayoutInflater,
    radioOption: RadioOption,
    color: Int
): Int {
    // attachToRoot is false so the row can be given its id and text before addView.
    val radioBinding = RadioButtonBinding.inflate(layoutInflater, this, false)
    // Each option needs a unique id so the group can report and check it; the caller keeps the
    // returned value.
    radioBinding.radioButton.id = View.generateViewId()
    radioBinding.radioButton.text = buildOptionText(radioOption, color)
    // The listener sits on the whole row, so taps outside the button itself still check it.
    radioBinding.root.setOnClickListener { selectOption(radioBinding, it) }
    addView(radioBinding.root)

    return radioBinding.radioButton.id
}

private fun selectOption(radioBinding: RadioButtonBinding, it: View?) {
    radioBinding.radioButton.isChecked = true
}

// build the text for the radio button from the given value
//set the style of the title and description
fun RadioGroup.buildOptionText(
    radioOption: RadioOption,
    color: Int
): SpannableString {
    val titleText = radioOption.title
    val descriptionText = radioOption.description
    // Exactly two newlines separate title and description; the offsets below (length, length + 2)
    // depend on that.
    val text = "$titleText\n\n$descriptionText"
    val spannable = SpannableString(text)

    // If title or description is empty, the text is returned with no styling or color at all.
    if (titleText.isEmpty()) return spannable
    if (descriptionText.isEmpty()) return spannable
    //set the style of the title
    spannable.setSpan(
        TextAppearanceSpan(context, R.style.TextAppearance_Am_Body2),
        0,
        titleText.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    // set size of \n to small
    spannable.setSpan(
        AbsoluteSizeSpan(7, true),
        titleText.length,
        titleText.length + 2,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    //set the style of the description
    spannable.setSpan(
        TextAppearanceSpan(context, R.style.TextAppearance_Am_Body2_Roboto),
        titleText.length + 2,
        text.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    // Color covers the whole text; INCLUSIVE_INCLUSIVE also extends it over text inserted at
    // either end.
    spannable.setSpan(
        ForegroundColorSpan(color),
        0,
        text.length,
        Spanned.SPAN_INCLUSIVE_INCLUSIVE
    )
    return spannable
}
