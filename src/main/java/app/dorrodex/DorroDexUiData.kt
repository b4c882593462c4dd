/*
 * Holds the texts and radio options that DorroDexFragment binds into its dialog views.
 */
package app.dorrodex

import com.norravel.ashleymadison.xgen.data.model.RadioOption

internal data class DorroDexUiData(
    val label: String,
    val description: String,
    val items: List<RadioOption>,
    val buttonText: String,
    val disclaimer: String
)
