package app.ui.common

import tracing.ClickTracer
import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.widget.CompoundButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import signup.ui.ChipCheckedData

/**
 * Add a list of choices to the chip group and set the listener.
 * To set all the chips to default, the view state is not saved,
 * so it needs to be done manually if wanted and the call to this method has to be done again.
 *
 * @param items choice list
 * @param onItemChecked list listener to manage the event
 */
internal fun ChipGroup.addChoiceChips(
    items: List<String>,
    onItemChecked: (ChipCheckedData) -> Unit,
) {
    // index is the position in items that is sent in ChipCheckedData. Chips are appended, so
    // calling this again adds after existing chips, and indices restart at 0.
    items.forEachIndexed { index, item ->
        val chip = Chip(context)
        chip.text = item
        chip.isClickable = true
        chip.isCheckable = true
        chip.setTextAppearance(R.style.TextAppearance_SemiBold_16)
        chip.chipMinHeight = chip.context.resources.getDimension(
            R.dimen.dimen_4x
        )
        chip.setCheckedIconVisible(false)
        chip.setTextColor(chip.context.getColor(R.color.profile_profile_chip_secondary_main))
        chip.chipStrokeWidth = chip.context.resources.getDimension(
            R.dimen.dimen_0_25x
        )
        chip.chipStrokeColor = chip.context.getColorStateList(
            R.color.profile_stroke_main
        )
        chip.chipBackgroundColor = chip.context.getColorStateList(
            R.color.profile_primary_main
        )
        // This fires on both checking and unchecking, including changes not made by a tap.
        chip.setOnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
            onItemChecked(
                ChipCheckedData(index, isChecked)
            )
        }
        this.addView(chip)
    }
}

/**
 * Add a list of action chips to the chip group and set the listener
 *
 * @param list chip action list
 * @param onItemClicked listener to manage the event
 */
@SuppressLint("UseCompatLoadingForColorStateLists")
fun ChipGroup.addActionChips(
    list: java.util.ArrayList<String>?,
    onItemClicked: (String) -> Unit,
) {
    // A null list adds nothing.
    list?.forEach { item ->
        val chip = Chip(context)
        chip.text = item
        chip.isClickable = true
        chip.isCheckable = false
        chip.chipStrokeColor = ColorStateList.valueOf(chip.context.getColor(R.color.profile_profile_chip_secondary_main))
        // The stroke width is in raw pixels, unlike the dimension resource used for choice chips,
        // so it looks thinner on denser screens.
        chip.chipStrokeWidth = 4f
        chip.chipBackgroundColor = ColorStateList.valueOf(chip.context.getColor(R.color.profile_profile_chip_background))
        chip.setTextColor(chip.context.getColor(R.color.profile_profile_chip_secondary_main))
        // The try/finally keeps ClickTracer.onClickExit paired with ClickTracer.onClickEnter even if onItemClicked throws.
        chip.setOnClickListener { view ->
            ClickTracer.onClickEnter(view)
            try {
                onItemClicked(item)
            } finally {
                ClickTracer.onClickExit()
            }
        }
        this.addView(chip)
    }
}
