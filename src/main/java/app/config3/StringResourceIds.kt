/*
 * Maps dotted text keys to Android string resource ids, so a key can be resolved to a localized
 * resource. getResourceIds hands out the backing HashMap itself, so any change a caller makes is
 * seen by every other caller.
 */
package app.config3

import com.norravel.ashleymadison.xgen.R

object StringResourceIds {

    // Some keys deliberately share one string resource
    private val resourceIds: HashMap<String, Int> = hashMapOf(
        "profile.moreabout.header" to R.string.profile_moreabout_header,
        "profile.label.moreabout" to R.string.profile_label_moreabout,
        "profile.label.greeting" to R.string.profile_label_greeting,
        "profile.tooltip.greeting" to R.string.profile_tooltip_greeting,
        "profile.label.limits" to R.string.profile_label_moreabout,
        "profile.tooltip.limits" to R.string.profile_tooltip_limits,
        "profile.label.aboutme" to R.string.profile_label_aboutme,
        "profile.tooltip.aboutme" to R.string.profile_tooltip_aboutme,
        "profile.label.ethnicity" to R.string.profile_label_ethnicity,
        "profile.tooltip.ethnicity" to R.string.profile_tooltip_ethnicity,
        "profile.label.height" to R.string.profile_label_height,
        "profile.tooltip.height" to R.string.profile_tooltip_height,
        "profile.label.weight" to R.string.profile_label_weight,
        "profile.tooltip.weight" to R.string.profile_tooltip_weight,
        "profile.button.next" to R.string.profile_button_next,
        "label.error.required.greeting" to R.string.label_error_required_greeting,
        "label.error.required.aboutme" to R.string.label_error_required_greeting
    )

    /**
     * Returns the same instance on each call. For example, "label.error.required.aboutme" yields
     * R.string.label_error_required_greeting, and an unknown key gives null from get.
     */
    fun getResourceIds(): HashMap<String, Int> {
        return resourceIds
    }
}
