package app.model

import com.norravel.ashleymadison.xgen.data.model.RadioOption

/**
 * What the discreet-persona (ElreTo) onboarding screen shows: its description, the options to
 * choose from and the confirm button's label.
 */
data class DiscreetMatchContent(
    val description: String,
    val options: List<RadioOption>,
    val ctaLabel: String,
)
